/*
 * Stores string key/value pairs that are read from a binary stream or added directly, and looks up
 * values by key.
 */
package calsalio.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class MissionParams 
{
    private Vector m_array;
    
    public MissionParams()
    {
        m_array= new Vector(3,2);
    }

    public void deSerialize (DataInputStream dis)  throws java.io.IOException
    {
        int i;
        int nL;
        String szKey;
        String szValue;
        char b;
        // Stream format: an int count, then for each pair an int length followed by that many
        // bytes for the key, and the same again for the value. Each byte becomes one char, and a
        // truncated stream throws while keeping the pairs already added.
        int nSize=dis.readInt();
        for (int k=0; k<nSize; k++)
        {
          nL=dis.readInt();
          char[] szName1=new char [nL];
          for (i=0; i<nL; i++) 
          {
                b=(char) dis.readByte();
                szName1[i]=b;
          }
          szKey=new String (szName1);
          nL=dis.readInt();
          char[] szName2=new char [nL];
          for (i=0; i<nL; i++) 
          {
                b=(char) dis.readByte();
                szName2[i]=b;
          }
          szValue=new String(szName2);
          Add (szKey, szValue);
        }
    }
    
    public void Add (String szKey, String szValue)
    {
        CGParam p=new CGParam(szKey, szValue);
        m_array.addElement(p);
    }
    /**
     * Duplicate keys are kept in order, so the first match wins; an unknown key gives an empty
     * string.
     */
    public String GetValue (String szKey)
    {
        int nSize=m_array.size();
        int i;
        for (i=0; i<nSize; i++)
        {
            if (((CGParam)m_array.elementAt(i)).m_szKey.equals(szKey))
            return  ((CGParam)m_array.elementAt(i)).m_szValue;
        }
        return  new String ("");
    }
    
};
