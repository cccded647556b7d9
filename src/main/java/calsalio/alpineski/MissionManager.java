/*
 * Holds the career state in public fields that other code reads and sets directly; Start and Reset
 * move the mission between 0 and -1, and SetCurrentMission sets any index unchecked.
 */
package calsalio.alpineski;

/**
 * The career's state: m_nCurrentMission is -1 while there is no career and 0 or more during one.
 */
public class MissionManager
{
	public int		m_nCurrentMission = -1;
	public int		m_nNationality = 0;
	public int		m_nMaleFemale = 0;

	public MissionManager()
	{
	}
	// Begins a career at mission 0
	public void Start()
	{
		m_nCurrentMission = 0;
	}
	// Ends the career
	public void Reset()
	{
		m_nCurrentMission = -1;
	}
	public void SetCurrentMission(int nMission)
	{
		m_nCurrentMission = nMission;
	}
	public void Destroy()
	{
	}
}
