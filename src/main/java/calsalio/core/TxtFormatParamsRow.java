/*
 * Holds one table row as a list of string columns split from a line at tab characters.
 */
package calsalio.core;

import java.util.Vector;

class TxtFormatParamsRow
{
    private Vector m_Row;
    public TxtFormatParamsRow()
    {
        m_Row=null;
        m_Row = new Vector();
    }
    
    public void Destroy()
    {
        m_Row.removeAllElements();
        m_Row=null;
    }
    
    public int AddColumn (String str)
    {
        m_Row.addElement(str);
        return m_Row.size()-1;
    }
    
    public String GetColumn (int nColumn)
    {
        // Columns past the end read as an empty string.
        if (nColumn>=m_Row.size())
        {
            return new String("");
        }
        else
        {
            return (String)m_Row.elementAt(nColumn);
        }
    }
    public int Find (String str)
    {
        int nS=m_Row.size();
        for (int i=0; i<nS; i++)
        {
            // Interned strings are identical exactly when their text is equal, so this compares
            // content. The first match wins, and -1 means no match.
            if (GetColumn(i).intern()==str.intern())
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Appends to any existing columns and returns the total count. "a\t\tb" gives "a", "" and "b"
     * (3), a trailing tab adds an empty last column, and an empty line gives one empty column.
     */
    public int CreateFromString(String str)
    {
        int nL=str.length();
        StringBuffer sub=new StringBuffer ();
        int nOffset=0;
        char cc;
        String szX;
        // Split the line into tab-separated columns
        for (int j=nOffset; j<nL; j++)
        {
            cc=str.charAt(j);
            if (cc=='\t')
            {
                szX=sub.toString();
                m_Row.addElement(szX);
                sub.delete(0, sub.length());
                
            }
            else
            {
                sub.append(cc);
            }
        }
        szX=sub.toString();
        m_Row.addElement(szX);
        return m_Row.size();
    }
    
    public int GetSize()
    {
        return m_Row.size();
    }
}
