package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;

import org.sytevik.actors.Actor;

/**
 * Chainsaw hit box that stays in front of the shooter: a 40x36 polygon 30 units ahead, with no
 * travel speed.
 */
public class BulletChainsaw extends Bullet {

	int hitBoxLength, hitBoxWidth; // Width and length for collision rect

	/**
	 * Creates a short-lived chainsaw hit box in front of the shooting actor
	 * 
	 * @param sprite
	 *            sprite of the bullet
	 * @param showedByActor
	 *            sets initial bullet spawn position to the actor's position.
	 * @param inHarmfulToPlayer
	 *            used to process collision detection against different entities.
	 * @param bulletType
	 *            sets the type of bullet. e.g. normal, explosive, flame etc.
	 */
	public BulletChainsaw(int id, Sprite sprite, Actor showedByActor, boolean inHarmfulToPlayer, BulletType bulletType,
			int playerId, int priority) {
		super(id, sprite, showedByActor, inHarmfulToPlayer, bulletType, playerId, priority);
		damageDone = 6.0f;
		timeToLive = .1f; // length bullet is in game and hitbox active
		speed = 0; // bullet travel speed
		velocity.x = 0;
		velocity.y = 0;
		hitBoxLength = 36;
		hitBoxWidth = 40;

		actorWhoShotBullet = showedByActor;
		setLocation();
		// Must follow setLocation, which replaces hitBoxPolyRect with a new Polygon and would drop
		// any rotation set earlier.
		hitBoxPolyRect.setRotation(showedByActor.getRotation());

	}

	/**
	 * Set the position of the bullet within the game based on the current position
	 * of the shooting actor. This method also sets the polygon to be used for
	 * collision detection for the chainsaw.
	 * 
	 */
	public void setLocation() {

		setPosition((getX() - hitBoxWidth / 2), (getY() - hitBoxLength / 2 - 10));

		setOrigin(hitBoxWidth / 2, hitBoxLength / 2);

		// Rotates the local offset (0, 30) by the shooter's rotation in degrees: at 0 the box
		// moves 30 up, at 90 it moves 30 left.
		setX((float) (getX() + (0.0 * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				- 30.0 * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation())))));

		setY((float) (getY() + (0.0 * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				+ 30.0 * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation())))));

		hitBoxPolyRect = new Polygon(new float[] { getX(), getY(), getX() + hitBoxWidth, getY(),
				getX() + hitBoxWidth, getY() + hitBoxLength, getX(), getY() + hitBoxLength });

		// The pivot sits 10 above the box centre. With the 40x36 box at (x, y) it is (x + 20, y +
		// 28).
		hitBoxPolyRect.setOrigin(getX() + hitBoxWidth / 2, getY() + hitBoxLength / 2 + 10);

	}

	/** Update position */
	public void updateLocation() {

		// Recentred on the shooter each update, so the box follows it while alive.
		setPosition((actorWhoShotBullet.getX() + actorWhoShotBullet.getWidth() / 2.0f) - hitBoxWidth / 2,
		(actorWhoShotBullet.getY() + actorWhoShotBullet.getHeight() / 2.0f) - hitBoxLength / 2 - 10);		

		setX((float) (getX() + (0.0 * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				- 30.0 * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation())))));

		setY((float) (getY() + (0.0 * Math.sin(Math.toRadians((double) actorWhoShotBullet.getRotation()))
				+ 30.0 * Math.cos(Math.toRadians((double) actorWhoShotBullet.getRotation())))));

		hitBoxPolyRect.setVertices(new float[] { getX(), getY(), getX() + hitBoxWidth, getY(), getX() + hitBoxWidth,
				getY() + hitBoxLength, getX(), getY() + hitBoxLength });

		// Only vertices and origin change here; the polygon keeps the rotation set in the
		// constructor.
		hitBoxPolyRect.setOrigin(getX() + hitBoxWidth / 2, getY() + hitBoxLength / 2 + 10);

	}

	@Override
	public void drawRect(ShapeRenderer shapeRenderer) {

		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.CYAN);
		// Transformed vertices include rotation and origin, so the outline matches the collision
		// shape. begin/end wrap this call, so it must not run inside another open ShapeRenderer
		// batch.
		shapeRenderer.polygon(hitBoxPolyRect.getTransformedVertices());
		shapeRenderer.end();

	}

}
