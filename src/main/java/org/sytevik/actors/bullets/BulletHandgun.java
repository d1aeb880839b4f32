package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletHandgun extends Bullet {

	/**
	 * Creates a handgun bullet
	 * 
	 * @param sprite
	 *            sprite of the bullet
	 * @param showedByActor
	 *            sets initial bullet spawn position to the actor's position.
	 */
	public BulletHandgun(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType,
			int playerId, int priority) {
		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerId,priority);
		setPosition(getX() - getWidth() / 2,
				getY() - getHeight() / 2);
		// Local offset (3, 10) rotated by the shooter's angle in degrees. At rotation 180 the
		// bullet lands 3 left and 10 down.
		setX((float) (getX() + (3.0 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
				- 10 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
		setY((float) (getY() + (3.0 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
				+ 10 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}

}
