/*
 * Builds a glass shard when a Breakable breaks. It follows the same scheme as the crate pieces but
 * starts more slowly. The heading is aimed from a killing Bullet and flipped to the other side for
 * a flamethrower, and the shard spawns jittered around the source's centre.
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

public class ParticleGlassPiece extends ThrowableProjectile
{

	public ParticleGlassPiece(int id, Sprite sprite, Breakable actorIOriginateFrom)
	{
		super(id, sprite, new Vector2(actorIOriginateFrom.getX(), actorIOriginateFrom.getY()));

		Random rand = new Random();

		// The speed is 100 to 199.
		speed = 100 + (rand.nextInt(100));
		deltaSpin = 0;
		spinTime = 1;
		// The negations cancel, so the velocity starts along the source's rotation with length
		// speed/85, before the spread turns it.
		velocity.x = (float)-(speed / 85 * -Math.cos(Math.toRadians(actorIOriginateFrom.getRotation())));
		velocity.y = (float)-(speed / 85 * -Math.sin(Math.toRadians(actorIOriginateFrom.getRotation())));

		this.rotation = rand.nextInt(360);
		float spreadDirection;
		ThrowableProjectile bulletThatKilledMe = actorIOriginateFrom.getBulletThatKilledMe();
		// For a bullet at rotation 0, a normal bullet gives 50 to 129 degrees and a flamethrower
		// gives -130 to -51. A missing projectile, or one that is not a Bullet, gives a uniform 0
		// to 359.
		if(bulletThatKilledMe != null && bulletThatKilledMe instanceof Bullet && ((Bullet)bulletThatKilledMe).getType() != Bullet.BulletType.Flamethrower) //the angle to spawn pieces when something is hit is relative to the direction of the projectile.
			spreadDirection = ((actorIOriginateFrom.getBulletThatKilledMe().getRotation() - 40)  + (rand.nextInt(80)) + 90);
		else if(bulletThatKilledMe instanceof Bullet && ((Bullet)bulletThatKilledMe).getType() ==  Bullet.BulletType.Flamethrower)
			spreadDirection = ((actorIOriginateFrom.getBulletThatKilledMe().getRotation() - 40)  + (rand.nextInt(80)) - 90);
		else
			spreadDirection = (float)rand.nextInt(360);
		velocity.rotate(spreadDirection);

		// Spawns at the source's centre, offset by -10 to +9 on each axis. The rectangle is made
		// afterwards so that it sits on that point.
		setPosition(actorIOriginateFrom.getX() + (actorIOriginateFrom.getWidth() / 2) - 10 + rand.nextInt(20), actorIOriginateFrom.getY() + (actorIOriginateFrom.getHeight() / 2) - 10 + rand.nextInt(20));
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}
	
	@Override
	protected void die() 
	{
		currentState = Actor.State.Dead;		
	}
}
