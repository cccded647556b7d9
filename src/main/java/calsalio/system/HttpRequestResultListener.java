/*
 * Receives either an error message or a response for an HTTP request.
 */
package calsalio.system;

public interface HttpRequestResultListener 
{
	void OnHttpError(String message);
	void OnHttpResultAvailable(HttpResponse response);
	
}
