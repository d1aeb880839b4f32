package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletMachineGun extends Bullet {

	/**
	 * Creates a machine gun bullet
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
	public BulletMachineGun(int id, Sprite sprite, Actor showedByActor, boolean harmfulToPlayer, BulletType bulletType, int playerId, int priority)
	{
		super(id, sprite, showedByActor, harmfulToPlayer, bulletType, playerId,priority);

		setPosition(getX() - getWidth() / 2,
				getY() - getHeight() / 2);
		// Local offset (2, 20) rotated by the shooter's angle, twice the handgun's 10 along the
		// local y axis. At rotation 0 the bullet spawns 2 right and 20 up.
		setX((float) (getX() + (2 * Math.cos(Math.toRadians((double) showedByActor.getRotation())) - 20 * Math.sin(Math.toRadians((double) showedByActor.getRotation())))));
		setY((float) (getY() + (2 * Math.sin(Math.toRadians((double) showedByActor.getRotation())) + 20 * Math.cos(Math.toRadians((double) showedByActor.getRotation())))));

		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));

	}

}
