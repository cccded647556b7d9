/*
 * Holds a request's session, URL, method and parameter pairs. execute stores the listener and
 * starts a new thread, whose run calls HttpManager.makePostRequest; exceptions thrown there are
 * only printed.
 */
package calsalio.system;

import java.util.Vector;

public class HttpRequest implements Runnable 
{

	
	private HttpRequestResultListener listener;
	
	public String sessionID;
	public Vector parameters;
	public Vector values;
	public String url;
	public String method;
	
	public HttpRequest(String _sessionID, String _url, String _method)
	{
		sessionID = _sessionID;
		parameters = new Vector();
		values = new Vector();
		url = _url;
		method = _method;
	}
	
	/**
	 * Names and values stay aligned by index; duplicates are kept.
	 */
	public void addParam(String param,String value)
	{
		parameters.addElement(param);	
		values.addElement(value);
	}
	
	public void execute(HttpRequestResultListener _listener)
	{
		listener = _listener;
		new Thread(this).start();
	}
	
    public void run() 
	{
		try
		{
			HttpManager.makePostRequest(sessionID,parameters,values,url,method,listener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
	}



}
