/*
 * Emits particles from a given point at a fixed interval up to a cap and steps the ones it owns.
 * Start returns any owned particles to ParticleSystem and sets the clock to 0; each Step advances
 * every particle, returns those whose Step gives 0, and while running adds one new particle once
 * the interval has passed. Stop sets the clock to -1, so emission ends while existing particles
 * finish.
 */
package calsalio.graphic2d;

import java.util.Vector;

public class Emiter {
    private Vector m_arrParticles = null;

    private int m_nTime = -1;
    private int m_nLastEmitTime = 0;

    private int m_nEmitParticleInterval = 1000;
    private int m_nMaxParticles = 10;
    
    public Emiter(int nMaxParticle, int nEmitInterval) {
        m_arrParticles = new Vector();
        
        m_nEmitParticleInterval = nEmitInterval;
        m_nMaxParticles = nMaxParticle;
    }
    
    public void Destroy() {
        int nS = m_arrParticles.size();
        
        for (int i = 0; i < nS; i++) {
            ParticleSystem.DeleteParticle((Particle)m_arrParticles.elementAt(i));
        }
        
        m_arrParticles.removeAllElements();
    }

    public void Start() {
        Destroy();
        
        m_nTime = 0;
        m_nLastEmitTime = 0;
    }
    
    public void Stop() {
        m_nTime = -1;         
        m_nLastEmitTime = -1;
    }
    
    public void Step(float fX, float fY, boolean bDir, int nDeltaTime) {
        
        // Walking backwards keeps removeElementAt from skipping the next particle.
        for (int i = m_arrParticles.size() - 1; i >= 0; i--) {
            Particle p = (Particle) m_arrParticles.elementAt(i);

            if (p.Step(nDeltaTime)==0) {
                ParticleSystem.DeleteParticle(p);
                m_arrParticles.removeElementAt(i);
            }
        }
        
        if (m_nTime >= 0) {
        
            m_nTime += nDeltaTime;
            if (m_nTime - m_nLastEmitTime >= m_nEmitParticleInterval) {
                // emit
                Particle p;
                int nS = m_arrParticles.size();
                // At the cap the last emit time is not updated, so a particle is emitted on the
                // first Step after one is freed.
                if (nS < m_nMaxParticles) {
                    p = ParticleSystem.NewParticle();
                    p.Init(fX, fY, bDir);
                    m_arrParticles.addElement(p);
                    
                    m_nLastEmitTime = m_nTime;
                }
                
            }
            
        }
    }
    
}
