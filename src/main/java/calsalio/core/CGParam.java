package calsalio.core;

/**
 * A key-value pair.
 */
class CGParam
{
	/**
	 * Key of parameter.
	 */
	public String m_szKey;
	/**
	 * Value of parameter.
	 */
	public String m_szValue;
	
	/**
	 * Starts with empty strings, not null. The other constructor stores its arguments as given.
	 */
	public CGParam()
	{
		m_szKey = new String("");
		m_szValue = new String("");
	}
	
	/**
	 * @param k name of Parameter
	 * @param v value of Parameter
	 */
	public CGParam(String k, String v)
	{
		m_szKey = k;
		m_szValue = v;
	}
}
