package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletDoubleHandgun extends Bullet {

	/**
	 * Creates a double handgun bullet
	 * 
	 * @param sprite
	 *            sprite of the bullet
	 * @param showedByActor
	 *            sets initial bullet spawn position to the actor's position.
	 * @param playerId
	 *            selects the left (0) or right (1) gun as spawn position.
	 */
	public BulletDoubleHandgun(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType,
			int playerId, int priority) {
		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerId, priority);
		setPosition(getX() - getWidth() / 2,
				getY() - getHeight() / 2);
		// playerId picks the gun. 0 uses local offset (-8, 10) and 1 uses (8, 10), rotated by the
		// shooter's angle. At rotation 0, gun 0 spawns 8 left and 10 up. Any other value leaves
		// the bullet centred with no offset.
		if (playerId == 0) {
			setX((float) (getX() + (-8 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
					- 10 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
			setY((float) (getY() + (-8 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
					+ 10 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		} else if (playerId == 1) {
			setX((float) (getX() + (8 * Math.cos(Math.toRadians((double) showedByActor.getRotation()))
					- 10 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
			setY((float) (getY() + (8 * Math.sin(Math.toRadians((double) showedByActor.getRotation()))
					+ 10 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));
		}
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
		
	}

}
