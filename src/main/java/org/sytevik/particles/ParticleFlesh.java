/*
 * Throws a flesh particle out of an actor, and can tint it by enemy type. Its speed and spin time
 * are random, its heading comes only from a spread angle, and it spawns near the actor's centre.
 * die() only marks it Dead.
 */
package org.sytevik.particles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.enemies.Enemy;

public class ParticleFlesh extends ThrowableProjectile
{
	public ParticleFlesh(int id, Sprite sprite, Actor actorIOriginateFrom, Enemy.EnemyType enemyType, boolean changeColor)
	{
		super(id, sprite, new Vector2(actorIOriginateFrom.getX(), actorIOriginateFrom.getY()));

		Random rand = new Random();

		if(changeColor)
			determineColor(enemyType, rand);

		// The speed is 50 to 199, and the spin time runs from 0.2 up to just under 1.2.
		this.speed = 50 + (rand.nextInt(150));
		this.deltaSpin = 0;
		this.spinTime = 0.2f + rand.nextFloat();
		// cos(0) is 1 and sin(0) is 0, so the velocity starts as (speed/85, 0) whatever the
		// source's rotation, and the spread alone sets the heading.
		this.velocity.x = -(speed / 85 * -(float)Math.cos(0));
		this.velocity.y = -(speed / 85 * -(float)Math.sin(0));

		this.rotation = rand.nextInt(360);
		float spreadDirection;
		// Unlike the crate and glass pieces, any killing projectile counts here, with no
		// bullet-type check. A projectile at rotation 0 sends the particle at 50 to 129 degrees.
		if(actorIOriginateFrom.getBulletThatKilledMe() != null)
			spreadDirection = ((actorIOriginateFrom.getBulletThatKilledMe().getRotation() - 40)  + (rand.nextInt(80)) + 90);
		else
			spreadDirection = (float)rand.nextInt(360);
		velocity.rotate(spreadDirection);

		setPosition(actorIOriginateFrom.getX() + (actorIOriginateFrom.getWidth() / 2) - 10 + rand.nextInt(20), actorIOriginateFrom.getY() + (actorIOriginateFrom.getHeight() / 2) - 10 + rand.nextInt(20));
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}
	
	/**
	 * Picks one of two tints for each group of enemy types. nextInt(2) only returns 0 or 1, so the
	 * inner switches cover every roll. Types not listed never reach setColor and keep the sprite's
	 * existing colour.
	 */
	private void determineColor(Enemy.EnemyType enemyType, Random rand)
	{
		final int numColor = rand.nextInt(2);
		switch(enemyType)
		{
			case Zombie:
			case SuperZombie:	
				switch(numColor)
				{
					case 0:
						setColor(0.702f, 0.38f, 0.349f, 1f);
						break;
					case 1:
						setColor(.404f, .502f, .396f, 1f);
						break;
				}
				break;
			case Roach:
			case RoachMini:	
				switch(numColor)
				{
					case 0:
						setColor(0.635f, 0.545f, 0.243f, 1f);
						break;
					case 1:
						setColor(0.49f, 0.416f, 0.176f, 1f);
						break;
				}
				break;
			case Alien1:
				switch(numColor)
				{
					case 0:
						setColor(0.302f, 0.675f, 0.227f, 1f);
						break;
					case 1:
						setColor(0.231f, 0.49f, 0.18f, 1f);
						break;
				}
				break;
		}
	}

	@Override
	protected void die() 
	{
		// The piece is only flagged Dead here; nothing else is cleared.
		currentState = Actor.State.Dead;		
	}
}
