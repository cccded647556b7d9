/*
 * A pool of reusable Particle objects, plus the dust texture and Random shared by every particle.
 * Init fills the pool and loads the texture; it must run before NewParticle or DeleteParticle,
 * both of which use the pool.
 */
package calsalio.graphic2d;

import java.util.Random;
import java.util.Vector;

public class ParticleSystem
{
	public static CGTexture m_Texture;
	private static int m_nParticleCacheSize = 10;

	private static Vector m_arrCacheParticles = null;

	public static Random m_rnd = new Random();

	public static void Init(int nParticleCacheSize)
	{
		m_arrCacheParticles = new Vector();

		m_nParticleCacheSize = nParticleCacheSize;

		//Pre-load particle list...
		for(int i=0;i<m_nParticleCacheSize;i++)
		{
			Particle p = new Particle();
			m_arrCacheParticles.addElement(p);
		}

		m_Texture = TextureManager.AddTexture("/gameplay/dust.png");
	}

	public static void Destroy()
	{
		m_arrCacheParticles.removeAllElements();

		// A cap of 0 makes DeleteParticle stop refilling the pool; the texture stays registered.
		m_nParticleCacheSize = 0;
	}

	public static Particle NewParticle()
	{
		Particle p = null;

		if(m_arrCacheParticles.size() > 0)
		{
			p = (Particle)m_arrCacheParticles.elementAt(0);
			m_arrCacheParticles.removeElementAt(0);

			// Reset does nothing; the caller's Particle.Init sets the state.
			p.Reset();
		}
		else
		{
			p = new Particle();
		}

		return p;
	}

	public static void DeleteParticle(Particle p)
	{
		// Particles beyond the cap are dropped. There is no duplicate check, so returning the same
		// particle twice pools it twice.
		if(m_arrCacheParticles.size() < m_nParticleCacheSize)
		{
			m_arrCacheParticles.addElement(p);
		}
	}
}
