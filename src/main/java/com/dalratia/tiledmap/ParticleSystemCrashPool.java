/*
 * Pools SpriteParticleSystem instances for a battle scene so each burst reuses a system instead of
 * building one. A system is built on first demand, attached once to the scene's last child and
 * kept there. Recycling stops spawning, removes update handlers, hides it, parks it at (-200,
 * -200) and stops its updates. obtainNinjaSprite re-enables it with its emitter centred on the
 * requested point.
 */
package com.dalratia.tiledmap;

import com.weltarix.activity.GameActivity;
import com.dalratia.base.BaseScene;
import com.dalratia.manager.ResourcesManager;
import com.dalratia.scene.BattleGameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemCrashPool extends GenericPool<SpriteParticleSystem> {
 
    private ITextureRegion mTextureRegion;
    protected final GameActivity mParent;
   
    private BaseScene mScene;
       
    // ===========================================================
    // Constructors
    // ===========================================================
    
 public ParticleSystemCrashPool(ITextureRegion pTextureRegion, GameActivity pParent, BattleGameScene gamescene) {
    // A null region fails here instead of at the first allocation.
    if (pTextureRegion == null) {
        throw new IllegalArgumentException("The texture region must not be NULL");
    }
   
    mTextureRegion = pTextureRegion;
    mParent = pParent;
    mScene = gamescene;
              
 }
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    
@Override
public synchronized SpriteParticleSystem obtainPoolItem() {
    SpriteParticleSystem bullet = super.obtainPoolItem();
    // This covers both a freshly allocated system and a recycled one.
    bullet.reset();
    
    return bullet;
}  // reuse a bullet
   

@Override
public synchronized void recyclePoolItem(SpriteParticleSystem bullet) {
    // Spawning is turned off before hiding so the parked system emits nothing.
    bullet.setParticlesSpawnEnabled(false);
  
    // Removes every update handler on the system so none carries over into its next use.
    bullet.clearUpdateHandlers();
   
     
    bullet.setVisible(false);
    
    bullet.setPosition(-200, -200);
    bullet.setIgnoreUpdate(true);
    
    super.recyclePoolItem(bullet);
} // return a reusable item to the pool of reusable items
   

/**
 * The 80x80 rectangle emitter spawns 220 to 280 particles per second, with at most 800 alive at
 * once.
 */
@Override
protected SpriteParticleSystem onAllocatePoolItem() {
    // create our new bullet
	// Each system gets its own 80x80 emitter, so setCenter in obtainNinjaSprite moves only its
	// spawn area.
	SpriteParticleSystem bullet = new SpriteParticleSystem(new RectangleParticleEmitter(0, 0, 80, 80),220,280, 800, mTextureRegion, ResourcesManager.getInstance().vbom);
    
    // add bullet to a layer
    
    mScene.getLastChild().attachChild(bullet);
   
    
    return bullet; // for further processing
}
    
    // ===========================================================
    // Methods
    // ===========================================================
                
    public SpriteParticleSystem obtainNinjaSprite(final float pX, final float pY) {
        SpriteParticleSystem bs = this.obtainPoolItem();

        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        
       // move the emitter to the requested point and start spawning
       BaseParticleEmitter baseEmitter = (BaseParticleEmitter)bs.getParticleEmitter();
       // The cast holds because every system here is built with a RectangleParticleEmitter.
       baseEmitter.setCenter(pX, pY);
       bs.setParticlesSpawnEnabled(true);
    
        
        return bs;
    }
}
