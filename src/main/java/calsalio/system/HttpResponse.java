/*
 * Holds one HTTP response; only the content type is set at construction.
 */
package calsalio.system;

import calsalio.graphic2d.CGTexture;

public class HttpResponse 
{
	public String contentType;
	public String textData;
	public int statusCode;
	public CGTexture imageData;
	public String sessionID;

	public HttpResponse(String _contentType)
	{
		contentType = _contentType;

	}
	
	
}
