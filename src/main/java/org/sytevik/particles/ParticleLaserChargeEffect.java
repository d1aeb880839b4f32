/*
 * Shows a charging particle effect that follows another actor. The constructor takes a
 * ParticleEffect from the shared pool on GameScreen, places it, scales it to a quarter and starts
 * it. After that, each update() places it again and draws it.
 */
package org.sytevik.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.sytevik.actors.Actor;
import org.sytevik.screens.GameScreen;

public class ParticleLaserChargeEffect extends Actor
{	
	ParticleEffect particleCharging;
	Actor actorToSpawnFrom;
	float xOffset;
	float yOffset;
	float xRotation;
	float yRotation;
	
	public ParticleLaserChargeEffect(int id, Sprite sprite, Actor actorToSpawnFrom, float xOffset, float yOffset, float xRotation, float yRotation) 
	{
		super(id, sprite);
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.xRotation = xRotation;
		this.yRotation = yRotation;
		this.actorToSpawnFrom = actorToSpawnFrom;
		// The effect is placed before it is scaled and started.
		particleCharging = GameScreen.particleChargingPool.obtain();
		updatePosition();
	    particleCharging.scaleEffect(0.25f);
		particleCharging.start();
	}
	
	/**
	 * Works in two steps. It first sets the effect at the followed actor's position, minus half
	 * this actor's size, plus the fixed offsets. It then reads that point back from the first
	 * emitter and adds (xRotation, yRotation) rotated by the actor's rotation. At 90 degrees that
	 * adds (-yRotation, xRotation). The effect needs at least one emitter.
	 */
	private void updatePosition()
	{
		particleCharging.setPosition(actorToSpawnFrom.getX() - (getWidth() /2) + xOffset, actorToSpawnFrom.getY() - (getHeight() / 2) + yOffset);
		particleCharging.setPosition((float)(particleCharging.getEmitters().first().getX() + ((xRotation * Math.cos(Math.toRadians(actorToSpawnFrom.getRotation())) - (yRotation * Math.sin(Math.toRadians(actorToSpawnFrom.getRotation()))))) ),
								     (float)(particleCharging.getEmitters().first().getY() + ((xRotation * Math.sin(Math.toRadians(actorToSpawnFrom.getRotation()))) + (yRotation * Math.cos(Math.toRadians(actorToSpawnFrom.getRotation()))))));
	}	
	
	/**
	 * Called once per frame. ParticleEffect.draw with a delta also advances the effect, so the
	 * charge animates only while this is called.
	 */
	public void update(SpriteBatch spriteBatch, float delta)
	{
		updatePosition();
		particleCharging.draw(spriteBatch, delta);
	}
	
	public ParticleEffect getParticleEffect() {
		return particleCharging;
	}
}
