/*
 * Builds a crate fragment when a Breakable breaks. The constructor randomizes the fragment's
 * speed, spin, heading, spread and spawn point. Its heading follows the projectile that broke the
 * source when that projectile is a Bullet, and is random otherwise. die() only marks the fragment
 * Dead.
 */
package org.sytevik.particles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.tiledobjects.Breakable;

public class ParticleCratePiece extends ThrowableProjectile
{

	public ParticleCratePiece(int id, Sprite sprite, Breakable actorIOriginateFrom)
	{
		super(id, sprite, new Vector2(actorIOriginateFrom.getX(), actorIOriginateFrom.getY()));

		Random rand = new Random();

		// nextInt(100) gives 0 to 99, so the speed is 150 to 249.
		speed = 150 + (rand.nextInt(100));
		deltaSpin = 0;
		spinTime = 1;
		// The two negations cancel, so the velocity points along the source's rotation with length
		// speed/85.
		velocity.x = (float)-(speed / 85 * -Math.cos(Math.toRadians(actorIOriginateFrom.getRotation())));
		velocity.y = (float)-(speed / 85 * -Math.sin(Math.toRadians(actorIOriginateFrom.getRotation())));

		this.rotation = rand.nextInt(360);
		float spreadDirection;
		ThrowableProjectile bulletThatKilledMe = actorIOriginateFrom.getBulletThatKilledMe();
		// The spread is added on top of the source's rotation. A non-flamethrower bullet at
		// rotation 0 gives 50 to 129 degrees (0-40+0..79+90). A flamethrower bullet at rotation 0
		// gives -130 to -51. Any other projectile, or none, gives a uniform 0 to 359.
		if(bulletThatKilledMe != null && bulletThatKilledMe instanceof Bullet && ((Bullet)bulletThatKilledMe).getType() != Bullet.BulletType.Flamethrower) //the angle to spawn pieces when something is hit is relative to the direction of the projectile.
			spreadDirection = ((actorIOriginateFrom.getBulletThatKilledMe().getRotation() - 40)  + (rand.nextInt(80)) + 90);
		else if(bulletThatKilledMe instanceof Bullet && ((Bullet)bulletThatKilledMe).getType() ==  Bullet.BulletType.Flamethrower)
			spreadDirection = ((actorIOriginateFrom.getBulletThatKilledMe().getRotation() - 40)  + (rand.nextInt(80)) - 90);
		else
			spreadDirection = (float)rand.nextInt(360);
		velocity.rotate(spreadDirection);

		// Spawns at the source's centre with a jitter of -10 to +9 on each axis.
		setPosition(actorIOriginateFrom.getX() + (actorIOriginateFrom.getWidth() / 2) - 10 + rand.nextInt(20), actorIOriginateFrom.getY() + (actorIOriginateFrom.getHeight() / 2) - 10 + rand.nextInt(20));
		// The rectangle is built after setPosition so that it starts at the final position and
		// matches the sprite's size.
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}

	@Override
	protected void die() 
	{
		currentState = Actor.State.Dead;		
	}
}
