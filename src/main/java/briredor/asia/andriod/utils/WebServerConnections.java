package briredor.asia.andriod.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts request bodies to the backend and returns its reply as text.
 */
public class WebServerConnections {

	/**
	 * Sends the object as a JSON body to the url. Returns the reply body, or "" when no answer
	 * comes (refused connection, an HTTP error).
	 */
	public static String postJsonObjectToServer(JSONObject jsonObject, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(jsonObject.toString().getBytes("UTF-8"));
			// The body is closed before the response code is read, because reading it completes
			// the request.
			out.close();
			// Any status other than 200, 201 included, gives "" just as a failed connection does.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset it declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// This runs on every path, including the early return for a non-200 status.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
