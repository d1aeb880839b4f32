/*
 * Builds one flame projectile that deals 1.0 damage, is turned half a turn from its inherited
 * rotation and scaled by 0.5, and is moved to a muzzle point ahead of the shooter before its
 * collision rectangle is fixed.
 */
package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.TurretFlamethrower;

public class BulletFlameThrower extends Bullet {

	/**
	 * Create a bullet entity
	 */
	public BulletFlameThrower(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType,
			int playerId, int priority) {
		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerId, priority);
		this.damageDone = 1.0f; // how much damage the bullet does
		setRotation(getRotation() - 180);
		scale(0.50f);

		actorWhoShotBullet = showedByActor;
		// The local offset (-0.5, 25) is rotated by the shooter's angle: at 0 degrees the flame
		// moves 0.5 left and 25 up, at 90 degrees 25 left and 0.5 down. Other shooters keep the
		// inherited position.
		if (actorWhoShotBullet instanceof Player) {
			setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2);
			setX((float) (getX() + (-0.5 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
					- 25 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
			setY((float) (getY() + (-0.5 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
					+ 25 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		} else if (actorWhoShotBullet instanceof TurretFlamethrower) {
			// A turret's flame starts 10 units lower before the same rotated offset.
			setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2 - 10);
			setX((float) (getX() + (-0.5 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
					- 25 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
			setY((float) (getY() + (-0.5 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
					+ 25 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		} 

		// Built after positioning so the rectangle starts at the final corner.
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));

	}
}
