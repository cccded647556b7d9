/*
 * Keeps an ordered list of integer points in a Vector. Sort turns an arbitrary set of points into
 * a chain: each next point is the nearest one left to the previous point, and a copy of the first
 * point is appended at the end.
 */
package calsalio.alpineski;

import java.util.Vector;

class ControllCurve
{
	private Vector m_arrPoints = null;
	public ControllCurve()
	{
		this.m_arrPoints = new Vector();
	}
	public void Destroy()
	{
		m_arrPoints.removeAllElements();
		// After Destroy the list is null, so no other method may be called on this curve.
		m_arrPoints = null;
	}
	public int GetSize()
	{
		return m_arrPoints.size();
	}
	public ControllPoint Get(int nIndex)
	{
		// An index outside 0..size-1 gives null instead of an exception.
		if((nIndex < 0) || (nIndex >= m_arrPoints.size()))
			return null;
		return (ControllPoint)m_arrPoints.elementAt(nIndex);
	}
	public void Add(int x, int y)
	{
		ControllPoint p = new ControllPoint();
		p.m_nX = x;
		p.m_nY = y;
		m_arrPoints.addElement(p);
	}

	// Reorders the points by nearest neighbour starting from the first one and closes the curve
	void Sort()
	{
		if(m_arrPoints.size() < 2)
			return;

		Vector arrPoints = new Vector();

		arrPoints.addElement(m_arrPoints.elementAt(0));
		m_arrPoints.removeElementAt(0);

		do
		{
			int nLastX = ((ControllPoint)arrPoints.elementAt(arrPoints.size()-1)).m_nX;
			int nLastY = ((ControllPoint)arrPoints.elementAt(arrPoints.size()-1)).m_nY;
			int nMinDist = 100*1000*1000;
			int nMinIndex = -1;
			for(int j=0; j < m_arrPoints.size(); j++)
			{
				int x = ((ControllPoint)m_arrPoints.elementAt(j)).m_nX;
				int y = ((ControllPoint)m_arrPoints.elementAt(j)).m_nY;

				// Squared distance is enough to compare, so no square root is taken; (0,0) to
				// (3,4) gives 25.
				int nD = (x - nLastX)*(x - nLastX) +
						 (y - nLastY)*(y - nLastY);

				// Strict less-than keeps the lowest index among equally near points.
				if(nD < nMinDist)
				{
					nMinDist = nD;
					nMinIndex = j;
				}
			}
			arrPoints.addElement(m_arrPoints.elementAt(nMinIndex));
			m_arrPoints.removeElementAt(nMinIndex);
		}
		while(m_arrPoints.size() > 0);
		m_arrPoints = arrPoints;

		// The closing point is a new object with only X and Y copied, so its m_bDir and m_Obj keep
		// their defaults.
		ControllPoint first = new ControllPoint();
		first.m_nX = ((ControllPoint)m_arrPoints.elementAt(0)).m_nX;
		first.m_nY = ((ControllPoint)m_arrPoints.elementAt(0)).m_nY;
		m_arrPoints.addElement(first);
	}
}
