/*
 * Builds a grenade with 5.0 damage and a hit box multiplier of 2.0, centred on its inherited point
 * and then pushed to a muzzle point ahead of the shooter.
 */
package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletGrenadeLauncher extends Bullet {

	/**
	 * Creates a grenade
	 * 
	 * @param sprite
	 *            sprite of the grenade
	 * @param showedByActor
	 *            sets initial bullet spawn position to the actor's position.
	 */
	public BulletGrenadeLauncher(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType,
			int playerId, int priority) {
		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerId,priority);
		hitBoxMultiplier = 2.0f;
		damageDone = 5.0f;
		setPosition(getX() - getWidth() / 2,
				getY() - getHeight() / 2);
		// Rotates the local offset (1.5, 10) by the shooter's angle; at 180 degrees it becomes
		// (-1.5, -10).
		setX((float) (getX() + (1.5 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
				- 10 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
		setY((float) (getY() + (1.5 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
				+ 10 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		// The rectangle takes the final corner, so it must follow the offset.
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}

}
