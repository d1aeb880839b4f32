package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletLaserPistol extends Bullet {

	/**
	 * Creates a laser pistol bullet
	 * 
	 * @param sprite
	 *            sprite of the bullet
	 * @param showedByActor
	 *            sets initial bullet spawn position to the actor's position.
	 * @param harmfulToPlayer
	 *            used to process collision detection against different entities.
	 * @param bulletType
	 *            sets the type of bullet. e.g. normal, explosive, flame etc.
	 */
	public BulletLaserPistol(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType,
			int playerNumber, int priority) {

		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerNumber,priority);
		setPosition(getX() - getWidth() / 2,
				getY() - getHeight() / 2);
		// Local offset (4, 10) rotated by the shooter's angle. At rotation 90 the bullet spawns 10
		// left and 4 up.
		setX((float) (getX() + (4 * Math.cos(Math.toRadians((double) showedByActor.getRotation())) - 10 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
		setY((float) (getY() + (4 * Math.sin(Math.toRadians((double) showedByActor.getRotation())) + 10 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		// The rect is built after the offset, so it starts at the final spawn position.
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
		
	}

}
