/*
 * Central table of server endpoint strings plus a switchable verbose logger. Services build a
 * request URL by joining one of the two base URLs with a path name, e.g. BASE_URL_FOR_ADDS +
 * REMOVE_AD gives BASE followed by postads/removead.
 */
package briredor.asia.andriod.utils;

import android.util.Log;

public class ServerUrl 
{
	// The server's address is a setting: the system property "server.base" replaces the default.
	public static String BASE = System.getProperty("server.base", "https://backend.example/Admin/");
	/**
	 * Both base URLs are computed once when the class loads, so the server.base property must be
	 * set before first use, and reassigning BASE afterwards does not change them.
	 */
	public static String BASE_URL = BASE + "users/";
	public static String BASE_URL_FOR_ADDS = BASE + "postads/";
	
	public static String TAG = "MyanmarFinda";
	static boolean flag = true;
      
	public static String REGISTER = "register";
	public static String FACEBOOK_REGISTER = "facebook_register";
	public static String LOGIN = "login";	
	public static String FACEBOOK_LOGIN = "facebook_login";
	
	public static String GET_ADDS = "getads";
	public static String GET_ADD_PROFILE = "adprofile";
	public static String FAVOURITE = "favourite";
	public static String ADD_LIKES = "addlikes";
	public static String NOTIFICATION_ON_OFF = "notificationsetting";
	public static String GET_TERMS_STATIC_TEXTS = "staticpages";
	
	public static String ASK_QUESTION = "askmore";
	public static String MY_FAVORITES = "myfavourite";
	public static String NEAR_ME = "nearme";
	public static String NOTIFICATIONS_LIST = "allnotification";
	
	public static String MY_ADS = "myads";
	public static String AD_SELECTION = "adselection";
	public static String POST_AD = "postad";
	public static String UPDATE_AD = "updatead";
	public static String REMOVE_AD = "removead";
	public static String REMOVE_COMMENT = "removeComment";
	
	public static String CREDIT_POINT_LIST = "creditPointList";
	
	public static String FORGOT_PASSWORD = "forgotpassword";
	public static String RESET_PASSWORD = "resetpassword";
	
	public static String GET_ACTIVE_INACTIVE = "adsaccount";
	
	public static String GET_MANAGED_AD = "getmanagedad";
	
	
	public static String GET_CONTACT_LIST = "contactList";
	
	public static String MY_INFO = "myinfo";
	
	
	

	/**
	 * Writes the message at verbose level under TAG only while flag is true; flag is
	 * package-private, so only code in this package can switch logging off.
	 */
	public static void sendLog(String message) 
	{
		if(flag)
		{
			Log.v(TAG,message);
		}
	}
}
