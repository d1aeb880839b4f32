package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

// invisible, damageless bullet that travels one pixel per step and is used to trace a line of fire
public class BulletRaycast  extends Bullet {

	/**
	 * Reported through getDiedToDistance; the constructor always starts it false.
	 */
	private boolean diedToDistance;
	
	public BulletRaycast(int id, Sprite sprite, Actor owner, boolean harmfulToPlayer, BulletType bulletType, int tag, int customHandler, float distance) {
		super(id, sprite, owner, harmfulToPlayer, bulletType, tag, customHandler);
		// The ray deals no damage, so hitting anything along the line of fire is harmless.
		damageDone = 0f;
		
		setDiedToDistance(false);
	
		// start the ray at the owner's gun and point it along the owner's rotation
		if (owner instanceof Player) {
			setPosition(this.getX() - this.getWidth() / 2, this.getY() - this.getHeight() / 2 - 10);
			// Unit-length velocity, so the ray moves one pixel per update. Rotation 0 gives (0, 1)
			// and rotation 90 gives (-1, 0).
			velocity.x = (float) (1 * -Math.cos(Math.toRadians(owner.getRotation() - 90)));
			velocity.y = (float) (1 * -Math.sin(Math.toRadians(owner.getRotation() - 90)));
			// Rotates the muzzle offset (3, 16) by the owner's rotation. At rotation 0 the ray
			// starts 3 right and 16 up.
			setX((float) (getX() + (3.0 * Math.cos(Math.toRadians(owner.getRotation())) - 16.0 * Math.sin(Math.toRadians(owner.getRotation())))));
			setY((float) (getY() + (3.0 * Math.sin(Math.toRadians(owner.getRotation())) + 16.0 * Math.cos(Math.toRadians(owner.getRotation())))));
		} else if (owner instanceof AlienHulk) {
			setPosition(this.getX() - this.getWidth() / 2 + 3, this.getY() - this.getHeight() / 2 - 24);
			velocity.x = (float) (1 * -Math.cos(Math.toRadians(owner.getRotation() - 90 + 0)));
			velocity.y = (float) (1 * -Math.sin(Math.toRadians(owner.getRotation() - 90 + 0)));
			// Same rotation with a muzzle offset of (-10, 30).
			setX((float) (getX() + (-10.0 * Math.cos(Math.toRadians(owner.getRotation())) - 30.0 * Math.sin(Math.toRadians(owner.getRotation())))));
			setY((float) (getY() + (-10.0 * Math.sin(Math.toRadians(owner.getRotation())) + 30.0 * Math.cos(Math.toRadians(owner.getRotation())))));
		}

		// tiny hitbox, the ray only needs a point to test against
		this.setRect(new Rectangle(this.getX(), this.getY(), 2, 2));
	}
	
	/**
	 * Advances one pixel and tests the new position. Returns true whenever the ray was alive on
	 * entry, even if it died on this step.
	 */
	public boolean update(Array<TiledObject> objects) {
		if (currentState == State.Alive) {
			this.setX(this.getX() + velocity.x);
			this.setY(this.getY() + velocity.y);
			
			getRect().x = getX();
			getRect().y = getY();
			
			// stop at the edge of the map or at a blocking tile, all in object layer coordinates
			if (getX() / 32 < 0 || getY() / 32 < 0 || getX() / 32 > GameScreen.objectLayer.getWidth() || getY() / 32 > GameScreen.objectLayer.getHeight()) {
				die();
				return true;
			} else if (GameScreen.objectLayer.getCell((int) (getX() / 32), (int) (getY() / 32)) != null && (GameScreen.objectLayer.getCell((int) (getX() / 32), (int) (getY() / 32)).getTile().getProperties().containsKey("block") || GameScreen.objectLayer.getCell((int) (getX() / 32), (int) (getY() / 32)).getTile().getProperties().containsKey("blocksMovement"))) {
				die();
				return true;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean getDiedToDistance() {
		return diedToDistance;
	}

	@Override
	public void setDiedToDistance(boolean diedToDistance) {
		this.diedToDistance = diedToDistance;
	}
}
