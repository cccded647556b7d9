/*
 * Runs the start signal: Start zeroes the elapsed time and value and plays the first beep, each
 * Step adds a frame's milliseconds and recomputes the value, and Draw shows it as a bar centred on
 * the point given at construction. The second beep sounds once, on the step that carries the value
 * across the go mark.
 */
package calsalio.alpineski;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.SoundEngine;

/**
 * The start signal: a bar centred on (x, y) that fills by 40 a second out of 100. It is red below
 * 80 and green from 80 on, the moment Engine starts the race.
 */
public class GoMiniGame
{
	static final int eValuePerSec	= 40;
	static final int eGoValue		= 80;
	static final int eMaxValue		= 100;

	static final int eBackColor		= 0xFF404040;
	static final int eWaitColor		= 0xFFE02020;
	static final int eGoColor		= 0xFF20C020;

	private int m_nX;
	private int m_nY;
	private int m_nTime = 0;
	private int m_nValue = 0;

	public GoMiniGame(int x, int y)
	{
		m_nX = x;
		m_nY = y;
	}
	public void Start()
	{
		m_nTime = 0;
		m_nValue = 0;
		ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_BEEP_1, null);
	}
	// Raises the value by 40 a second, counted from the time summed since Start
	public void Step(int nDeltaTime)
	{
		int nOldValue = m_nValue;
		m_nTime += nDeltaTime;
		// Computed from the total time rather than added per step, so rounding never accumulates;
		// 2000 ms gives 2000 * 40 / 1000 = 80.
		m_nValue = m_nTime * eValuePerSec / 1000;
		if((nOldValue < eGoValue) && (m_nValue >= eGoValue))
		{
			ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_BEEP_2, null);
		}
	}
	public int GetCurrentValue()
	{
		return m_nValue;
	}
	public void Draw()
	{
		int nW = ApplicationData.screenWidth / 3;
		int nH = ApplicationData.screenHeight / 20;
		int nLeft = m_nX - nW / 2;
		int nTop = m_nY - nH / 2;

		Graphic2D.SetColor(eBackColor);
		Graphic2D.FillRect(nLeft, nTop, nW, nH);

		Graphic2D.SetColor((m_nValue < eGoValue) ? eWaitColor : eGoColor);
		Graphic2D.FillRect(nLeft, nTop, nW * m_nValue / eMaxValue, nH);
	}
}
