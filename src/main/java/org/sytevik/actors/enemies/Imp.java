/*
 * Configures the weakest enemy, with one hit point, 100 points and a base speed of 150 scaled by
 * the global modifier.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class Imp extends Enemy
{
	public Imp(int index, Sprite texture, EnemyType et, int positionX, int positionY)
	{
		super(index, texture, et, positionX, positionY);
		// The hitbox uses the sprite's full width and height. There is no spawn flag, so the
		// starting state is whatever Enemy sets.
		setRect(new Rectangle(getX(), getY(), texture .getWidth(), texture .getHeight()));

		// Nothing carries 4800 here, against 60 for the other entries combined.
		this.droplist.put(Drops.Nothing, 4800);
		this.droplist.put(Drops.Cross, 10);
		this.droplist.put(Drops.Points100, 20);
		this.droplist.put(Drops.Shotgun, 10);
		this.droplist.put(Drops.Uzi, 10);
		this.droplist.put(Drops.Handgun, 10);

		this.hp = 1.0f;
		this.pointsWorth = 100;
		this.speed = (int)(150 * Global.UNIVERSAL_SPEED_MODIFIER);

		this.animationFrameRate = 0.07f;
		this.animationFrameCount = 4;
	}
}
