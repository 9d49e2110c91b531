/*
 * Static helpers shared across the app: a connectivity check, small SharedPreferences stores for
 * user and session values, bitmap rounding and EXIF-based rotation, a MIME lookup and an email
 * format check. Each save/get pair keeps one string under a fixed key inside its own preferences
 * file, named by the public static field declared just above the pair. Getters return a default
 * when nothing is saved. Nothing is cached in memory, so every call reopens the preferences file.
 */
package briredor.asia.andriod.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class MyUtility 
{
	/**
	 * Returns true only when an active network exists and is connected; a known but disconnected
	 * network, or none at all, gives false. The services call this before showing their spinner.
	 */
	public static boolean isNetworkAvailable(Context context) 
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	public static String U_ID="uid";
	public static void saveUId(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(U_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("id",id);
		// commit writes synchronously before returning; its success flag is ignored here and in
		// every other save method in this class.
		accessTokenEditor.commit();
	}
	public static String getUId(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(U_ID, Context.MODE_PRIVATE);
		// Returns null when no id has been saved; the removal services send this value as user_id.
		return accessTokenSharedPref.getString("id", null);
	}
	
	public static String CONTACT_ID="contact_id";
	public static void saveContactId(Context context,String contact_id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(CONTACT_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("contact_id",contact_id);
		accessTokenEditor.commit();
	}
	public static String getContactId(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(CONTACT_ID, Context.MODE_PRIVATE);
		return accessTokenSharedPref.getString("contact_id", null);
	}
	
	   public static String DEVICE_TOKEN = "device_token";
	    public static void saveDeviceToken(Context context,String id)
	    {
	        SharedPreferences accessTokenSharedPref = context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
	        SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
	        accessTokenEditor.putString("devicetoken",id);
	        accessTokenEditor.commit();
	    }
	    
	    public static String getDeviceToken(Context con)
	    {
	        SharedPreferences accessTokenSharedPref = con.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
	        // Unlike the id and name getters, this one and several below fall back to a non-null
	        // default when the key is absent.
	        return accessTokenSharedPref.getString("devicetoken", "");
	    }
	
	public static String LANGUAGE = "language";
	public static void saveLanguage(Context context,String language)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("language",language);
		accessTokenEditor.commit();
	}
	public static String getLanguage(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
		// Defaults to English until saveLanguage stores another value.
		return accessTokenSharedPref.getString("language", "English");
	}
	
	public static String NOTIFICATION = "notification";
	public static void saveNotification(Context context,String notification)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(NOTIFICATION, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("notification",notification);
		accessTokenEditor.commit();
	}
	public static String getNotification(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(NOTIFICATION, Context.MODE_PRIVATE);
		// Defaults to the string on until saveNotification stores another value.
		return accessTokenSharedPref.getString("notification", "on");
	}
	
	
	public static String USERNAME = "Username";
	public static void saveUserName(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(USERNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("name",id);
		accessTokenEditor.commit();
	}
	public static String getUserName(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(USERNAME, Context.MODE_PRIVATE);
		return accessTokenSharedPref.getString("name", null);
	}
	
	
	
	public static String PASSWORD = "password";
	public static void saveUserPassword(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(PASSWORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		// Only a salted PBKDF2 hash is kept, as "salt:hash" in Base64, never the password itself.
		byte[] salt = new byte[16];
		// A fresh random 16-byte salt on each save means two saves of the same password store
		// different strings.
		new SecureRandom().nextBytes(salt);
		try {
			// PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key length yields a 32-byte
			// hash; checking a password means splitting the stored value at the colon, decoding
			// the salt and repeating this same derivation.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(id.toCharArray(), salt, 10000, 256)).getEncoded();
			// NO_WRAP leaves out line breaks, so the stored value is exactly salt, colon, hash: 24
			// Base64 characters for the 16-byte salt and 44 for the 32-byte hash.
			accessTokenEditor.putString("password", Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(hash, Base64.NO_WRAP));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// If the key factory is unavailable nothing was put, so this commit leaves any earlier
		// stored value unchanged.
		accessTokenEditor.commit();
	}
	public static String getUserPassword(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(PASSWORD, Context.MODE_PRIVATE);
		// Returns the stored salt and hash text, not the password, so a candidate password can
		// only be matched by re-deriving it with that salt.
		return accessTokenSharedPref.getString("password", "");
	}
	
	public static String FACEBOOK_ID = "facebookId";
	public static void saveFacebookId(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(FACEBOOK_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("facebookId",id);
		accessTokenEditor.commit();
	}
	public static String getFacebookId(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(FACEBOOK_ID, Context.MODE_PRIVATE);
		return accessTokenSharedPref.getString("facebookId", "");
	}
	
	
	public static String FACEBOOK_ACCESS_TOKEN = "facebookAcessToken";
	public static void saveFacebookAccessToken(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(FACEBOOK_ACCESS_TOKEN, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("facebookAcessToken",id);
		accessTokenEditor.commit();
	}
	public static String getFacebookAccessToken(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(FACEBOOK_ACCESS_TOKEN, Context.MODE_PRIVATE);
		return accessTokenSharedPref.getString("facebookAcessToken", "");
	}
	
	public static String AUTH_TOKEN = "";
	public static void saveAuthToken(Context context,String id)
	{
		SharedPreferences accessTokenSharedPref = context.getSharedPreferences(AUTH_TOKEN, Context.MODE_PRIVATE);
		SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
		accessTokenEditor.putString("auth_token",id);
		accessTokenEditor.commit();
	}
	public static String getAuthToken(Context con)
	{
		SharedPreferences accessTokenSharedPref = con.getSharedPreferences(AUTH_TOKEN, Context.MODE_PRIVATE);
		return accessTokenSharedPref.getString("auth_token", "");
	}
	
	
	
	/**
	 * Masks the bitmap to rounded corners: draws an opaque rounded rectangle with an 8-pixel
	 * corner radius into a same-size ARGB_8888 copy, then draws the source with SRC_IN so its
	 * pixels survive only where the rectangle is opaque. The paint colour matters only for its
	 * alpha. Null input, or running out of memory, returns null.
	 */
	public static Bitmap getRoundedCornerImage(Bitmap bitmap) 
	{
		Bitmap output = null;
		if(bitmap != null){
			try {
				output = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				final int color = 0xff424242;
				final Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				final RectF rectF = new RectF(rect);
				final float roundPx = 8;
				paint.setAntiAlias(true);
				// Starts every pixel fully transparent, so the corners outside the arcs stay
				// see-through after SRC_IN.
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(color);
				canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rect, paint);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				output = null;
			}
		}

		return output;
	}
	
	/**
	 * Looks up the MIME type from the URL's extension, e.g. photo.jpg gives jpg and then
	 * image/jpeg; an extension the map does not know gives null.
	 */
	public static String getMimeType(String url) 
	{
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) 
		{
			Log.i("EventApp", "Extension is not null");
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
			Log.i("EventApp", "TYpe in getMimeType: " + type);

		} 
		else
		{
			Log.i("EventApp", "Extension is null");
		}
		return type;
	}
	
	/**
	 * Rotates by the photo's EXIF angle, but only when the bitmap is wider than tall; a portrait
	 * or square bitmap comes back unchanged whatever its tag says. Example: a 4000x3000 bitmap
	 * tagged ROTATE_90 comes back as 3000x4000, or null if every retry runs out of memory.
	 */
	public static Bitmap getRotatedBitmap(Context context,String filePath,Bitmap imageBitmap)
	{
		int rotate = getCameraPhotoOrientation(context,Uri.parse(filePath),filePath);
		Matrix matrix = new Matrix(); 
		matrix.postRotate(rotate);

		if (imageBitmap.getWidth()>imageBitmap.getHeight()) 
		{
			Runtime.getRuntime().maxMemory();
			System.out.println(" height   " +imageBitmap.getHeight()+" and width " +imageBitmap.getWidth()); 
			imageBitmap = setImageToImageView(imageBitmap, 2, matrix);
	                    
	    }
		return imageBitmap;
	}
	

	 /**
	  * Maps the EXIF orientation tag to degrees: 90, 180 or 270 for the matching rotate tags, and
	  * 0 for normal, mirrored or missing tags or for any exception such as an unreadable file.
	  * imagePath must be a plain file path, since it is opened directly.
	  */
	 public static int getCameraPhotoOrientation(Context context,Uri imageUri, String imagePath)
		{
			int rotate = 0;
			
			try
			{
				context.getContentResolver().notifyChange(imageUri, null);
				File imageFile = new File(imagePath);
				ExifInterface exif = new ExifInterface (imageFile.getAbsolutePath());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				
				switch (orientation)
				{
				
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
					
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
						
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					
				
				}
				Log.i("RotateImage", "Exif orientation: " + orientation);
				Log.i("RotateImage", "Rotate value: " + rotate);

			
			
			}
			
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return rotate;
		}
	 
	 /**
	  * Returns a copy of the bitmap transformed by matrix. Running out of memory triggers a gc and
	  * a recursive retry with numberOfLoop doubled; starting from the 2 that getRotatedBitmap
	  * passes, that gives attempts at 2, 4 and 8, and a failure at 8 returns null.
	  */
	 public static Bitmap setImageToImageView(Bitmap imageBitmap,int numberOfLoop,Matrix matrix) 
	  {
			Bitmap bitmapLarge = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = numberOfLoop;
				options.inPurgeable = true;
				bitmapLarge= Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, false);
			} catch(OutOfMemoryError error){
				System.gc();
				if(numberOfLoop==8){
					return null;
				}
				// retry with a doubled sample size
				bitmapLarge = setImageToImageView(imageBitmap, numberOfLoop*2, matrix);
			}
			return bitmapLarge;
	  }
	 
	 /**
	  * Checks the address shape by index arithmetic, without regular expressions; a null argument
	  * throws NullPointerException.
	  */
	 public static boolean validateEmail(String strMail) 
		{
			boolean status = false;
			int flag1 = 0;        
			// An index of 0 also fails the test below, so at least one character must come before
			// the '@'.
			int atrate = strMail.indexOf("@");
			if (atrate > 0) 
			{
				// indexOf returns -1 when nothing is found, so the first test passes only when
				// there is no second '@', and the second test needs some '.' after the '@'.
				if ((strMail.indexOf("@", atrate + 1) <= atrate)&& (strMail.indexOf(".", atrate + 1) > atrate)) 
				{
					flag1 = 0;
					// reject a dot directly after '@' or two consecutive dots
					while (strMail.indexOf(".", atrate + 1) > atrate) 
					{
						if (strMail.indexOf(".", atrate + 1) - atrate < 2) 
						{
							flag1 = 1;
							break;
						}
						// Moves atrate to each dot in turn, so after the loop it holds the index
						// of the last dot.
						atrate = strMail.indexOf(".", atrate + 1);
					}
					if ((flag1 != 1) && (strMail.length()- atrate - 1) >= 2)
					{
						status = true;
					}
				}
			}
			return status;
		}
	
	 public static String myLatitude = "";
	 
	 public static void saveMyLatitude(Context context,String latitude)
		{
			SharedPreferences accessTokenSharedPref = context.getSharedPreferences(myLatitude, Context.MODE_PRIVATE);
			SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
			accessTokenEditor.putString("latitude",latitude);
			accessTokenEditor.commit();
		}
		public static String getMyLatitude(Context con)
		{
			SharedPreferences accessTokenSharedPref = con.getSharedPreferences(myLatitude, Context.MODE_PRIVATE);
			// Coordinates are stored and returned as strings; nothing here checks that they are
			// numeric.
			return accessTokenSharedPref.getString("latitude", "");
		}
		
		
		public static String myLongitude = "";
		 
		 public static void saveMyLongitude(Context context,String longitude)
			{
				SharedPreferences accessTokenSharedPref = context.getSharedPreferences(myLongitude, Context.MODE_PRIVATE);
				SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
				accessTokenEditor.putString("longitude",longitude);
				accessTokenEditor.commit();
			}
			public static String getMyLongitude(Context con)
			{
				SharedPreferences accessTokenSharedPref = con.getSharedPreferences(myLongitude, Context.MODE_PRIVATE);
				return accessTokenSharedPref.getString("longitude", "");
			}
			
			public static String FIRST_TIME = "first_time";
				public static void setIsFirst(Context context,String first)
				{
					SharedPreferences accessTokenSharedPref = context.getSharedPreferences(FIRST_TIME, Context.MODE_PRIVATE);
					SharedPreferences.Editor accessTokenEditor = accessTokenSharedPref.edit();
					// Stores whatever text the caller passes; isFirst reads it back unchanged.
					accessTokenEditor.putString("first_time", first);
					accessTokenEditor.commit();
				}
				
				public static String isFirst(Context context)
				{
					SharedPreferences accessTokenSharedPref = context.getSharedPreferences(FIRST_TIME, Context.MODE_PRIVATE);
					// When nothing was set this returns the literal four-letter string null, not a
					// Java null, so callers must compare text rather than test for null.
					return accessTokenSharedPref.getString("first_time", "null");
				}
			
	 
}
