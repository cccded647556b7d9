/*
 * One dust particle whose position and animation frame are computed from elapsed time. Init sets
 * its start point and direction, plus a random speed, deceleration, drift and frame time drawn
 * from ParticleSystem's shared Random. Step adds the elapsed milliseconds, draws the current frame
 * of ParticleSystem's texture and returns 0 once the seven-frame animation has run out.
 */
package calsalio.graphic2d;

import calsalio.alpineski.Engine;

public class Particle
{
	private float m_fStartX,m_fStartY;

	// + to right, - to left
	private float m_fDir;

	private float m_fStartV;

	private float m_faccelerate;

	private int m_nTime;

	private float m_fDY;
	/**
	 * Frame count is shared; each particle draws its own frame time in Init.
	 */
	private static int m_nAnimationSize = 7;
	/**
	 * Milliseconds per frame; Init picks 135..164, and a particle lives seven times that, e.g. 150
	 * gives 1050 ms.
	 */
	private int m_nAnimationSpeed	= 150;

	/**
	 * These defaults are replaced on each Init.
	 */
	public Particle()
	{
		m_fStartV = 150.0f;
		m_faccelerate = -75.0f;
		m_fDY = 4.0f;
	}

	//Time base value
	public void Init(float fStartX,float fStartY, boolean bDir)
	{
		m_fStartX = fStartX;
		m_fStartY = fStartY;
		m_fDir = 1.0f;
		if(bDir)
			m_fDir = -1.0f;

		m_nTime = 0;

		// Start speed is 145..164 and deceleration -70..-79, with drift 3..6 set below; with 150
		// and -75, x moves 75 units in the first second.
		m_fStartV = (145+ParticleSystem.m_rnd.nextInt(20));
		m_faccelerate = -70.0f - ParticleSystem.m_rnd.nextInt(10);

		m_nAnimationSpeed = ParticleSystem.m_rnd.nextInt(30) + 135;

		m_fDY = 3.0f + Math.abs(ParticleSystem.m_rnd.nextInt(4));
	}

	public void Reset()
	{

	}

	//Prerysuj i wylicz kolejne dane.
	public int Step(int nDeltaTime)
	{
		m_nTime += nDeltaTime;

		int nFullTime = m_nAnimationSpeed*m_nAnimationSize;

		// Once the lifetime is used up, Step returns 0 without drawing.
		if(m_nTime >= nFullTime) return 0;

		float dT = m_nTime/1000.0f;

		//Przesuniecie w poziomie: (v + a*t)*t
		float fX = m_fStartX + m_fDir*((m_fStartV+m_faccelerate*dT)*dT);

		// Rises linearly, reaching m_fDY above the start at the end of the lifetime.
		float fY = m_fStartY - m_nTime/(float)nFullTime*m_fDY;
		int nDX = ParticleSystem.m_Texture.GetWidth()/m_nAnimationSize;
		// nK stays within 0..6 because the time is below 7*speed; with speed 150 and time 460 it
		// draws frame 3, at x offset 3*nDX.
		int nK = m_nTime/m_nAnimationSpeed;

		// The cast applies to fX before the division by Engine.m_nDivideScale, so the division is
		// integer.
		Graphic2D.DrawRegion(ParticleSystem.m_Texture,nDX*nK,0
				,nDX,ParticleSystem.m_Texture.GetHeight(),  Graphic2D.TRANS_NONE
				,(int)fX/Engine.m_nDivideScale,(int)fY/Engine.m_nDivideScale,Graphic2D.HCENTER | Graphic2D.VCENTER);

		return 1;
	}
}
