/*
 * Throws a lava-rock particle from an actor. It has a random speed and spin, its heading is turned
 * by a random amount, and it spawns near the actor's centre. die() only marks it Dead.
 */
package org.sytevik.particles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.ThrowableProjectile;

public class ParticleLavaRock extends ThrowableProjectile
{

	public ParticleLavaRock(int id, Sprite sprite, Actor actorIOriginateFrom)
	{
		super(id, sprite, new Vector2(actorIOriginateFrom.getX(), actorIOriginateFrom.getY()));

		Random rand = new Random();

		// The speed is 150 to 249. The velocity starts along the source's rotation with length
		// speed/85.
		speed = 150 + (rand.nextInt(100));
		deltaSpin = 0;
		spinTime = 1;
		velocity.x = (float)-(speed / 85 * -Math.cos(Math.toRadians(actorIOriginateFrom.getRotation())));
		velocity.y = (float)-(speed / 85 * -Math.sin(Math.toRadians(actorIOriginateFrom.getRotation())));

		this.rotation = rand.nextInt(360);
		// No projectile is consulted, so every rock gets a uniform random turn of 0 to 359
		// degrees.
		float spreadDirection = (float)rand.nextInt(360);
		velocity.rotate(spreadDirection);

		// The centre is jittered by -10 to +9 on each axis, and the rectangle is set afterwards to
		// match.
		setPosition(actorIOriginateFrom.getX() + (actorIOriginateFrom.getWidth() / 2) - 10 + rand.nextInt(20), actorIOriginateFrom.getY() + (actorIOriginateFrom.getHeight() / 2) - 10 + rand.nextInt(20));
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}
	
	@Override
	protected void die() 
	{
		currentState = Actor.State.Dead;		
	}
}
