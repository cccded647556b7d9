/*
 * Performs one blocking form request per call on the calling thread: it encodes the parameter
 * pairs as the body, reads the whole answer into memory and wraps it in an HttpResponse with the
 * status and the caller's session ID. Exactly one listener callback follows: the result or, when
 * any step threw, the error.
 */
package calsalio.system;

import android.graphics.BitmapFactory;

import calsalio.graphic2d.CGTexture;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Sends an HttpRequest's parameters to its server and hands the answer to the request's listener.
 */
public class HttpManager
{
	/**
	 * Sends the parameters as a URL-encoded form body with the given method. Any answer, whatever
	 * its status, reaches OnHttpResultAvailable: text as textData, an image/* answer as imageData;
	 * when no answer can be had, OnHttpError gets the reason.
	 */
	public static void makePostRequest(String sessionID, Vector parameters, Vector values, String url, String method,
			HttpRequestResultListener listener)
	{
		HttpResponse response;
		try
		{
			StringBuffer body = new StringBuffer();
			// Parameters and values pair by index, so values needs at least as many entries.
			for (int i = 0; i < parameters.size(); i++)
			{
				if (i > 0) body.append('&');
				body.append(URLEncoder.encode((String) parameters.elementAt(i), "UTF-8"));
				body.append('=');
				body.append(URLEncoder.encode((String) values.elementAt(i), "UTF-8"));
			}
			byte[] bodyBytes = body.toString().getBytes("UTF-8");

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = connection.getOutputStream();
			os.write(bodyBytes);
			os.close();

			int status = connection.getResponseCode();
			// HttpURLConnection's input stream throws for error statuses, so their body is read
			// from the error stream, which may be null when there is none.
			InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (is != null)
			{
				byte[] buffer = new byte[4096];
				int n;
				while ((n = is.read(buffer)) > 0) data.write(buffer, 0, n);
				is.close();
			}
			connection.disconnect();

			String contentType = connection.getContentType();
			response = new HttpResponse(contentType);
			response.statusCode = status;
			response.sessionID = sessionID;
			byte[] bytes = data.toByteArray();
			if (contentType != null && contentType.startsWith("image/"))
			{
				response.imageData = new CGTexture();
				// BitmapFactory returns null for bytes it cannot decode, and that null is what
				// SetBitmap then gets.
				response.imageData.SetBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			}
			else
			{
				response.textData = new String(bytes, "UTF-8");
			}
		}
		catch (Exception e)
		{
			listener.OnHttpError(e.toString());
			return;
		}
		// Outside the try, so an exception thrown by the listener itself is not turned into
		// OnHttpError.
		listener.OnHttpResultAvailable(response);
	}
}
