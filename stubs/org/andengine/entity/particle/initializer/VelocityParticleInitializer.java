/* Stand-in for AndEngine's VelocityParticleInitializer: gives new particles a velocity. */
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> {
}
