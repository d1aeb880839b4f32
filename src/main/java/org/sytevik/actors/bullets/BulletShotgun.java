/*
 * Builds one shotgun pellet that lives 0.3 seconds and does 1.5 damage. Its direction fans out
 * from the owner's facing by its tag, and it starts ahead of the owner.
 */
package org.sytevik.actors.bullets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;

public class BulletShotgun extends Bullet {
	
	public BulletShotgun(int id, Sprite sprite, Actor owner, boolean harmfulToPlayer, BulletType bulletType, int tag, int customHandler) {
		super(id, sprite, owner, harmfulToPlayer, bulletType, tag, customHandler);
		damageDone = 1.5f;
		timeToLive = 0.3f;
		
		// each pellet gets its own spread angle from its tag
		setPosition(this.getX() - this.getWidth() / 2, this.getY() - this.getHeight() / 2);
		// The spread is -10 + tag * 5 degrees, so tag 0 gives -10, tag 2 goes straight along the
		// owner's rotation, and tag 4 gives +10.
		this.velocity.x = (float) ((float) (speed / 85) * -Math.cos(Math.toRadians(owner.getRotation() + (-10 + tag * 5) - 90)));
		this.velocity.y = (float) ((float) (speed / 85) * -Math.sin(Math.toRadians(owner.getRotation() + (-10 + tag * 5) - 90)));
		// Rotates the local offset (1, 20) by the owner's rotation; at rotation 0 the pellet moves
		// by +1 in x and +20 in y.
		this.setX((float) (this.getX() + (1.0 *  Math.cos(Math.toRadians(owner.getRotation())) - 20.0 * Math.sin(Math.toRadians(owner.getRotation())))));
		this.setY((float) (this.getY() + (1.0 * Math.sin(Math.toRadians(owner.getRotation())) + 20.0 * Math.cos(Math.toRadians(owner.getRotation())))));
		
		// Built after the offset, so the hitbox starts where the sprite now sits.
		this.setRect(new Rectangle(this.getX(),this.getY(),sprite.getWidth(), sprite.getHeight()));
	}

}
