/*
 * Ejects a shell casing from the player. Its speed is fixed and it follows the player's aim,
 * turned by up to 30 degrees. It starts at one of two points around the player's centre, chosen by
 * bulletNumber. die() only marks it Dead.
 */
package org.sytevik.particles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.ThrowableProjectile;

public class ParticleShell extends ThrowableProjectile
{
	public ParticleShell(int id, Sprite sprite, Player player, int bulletNumber)
	{
		super(id, sprite, new Vector2(player.getX(), player.getY()));
		speed = 250;
		deltaSpin = 0;
		spinTime = 1;
		// The negations cancel, so the velocity is speed/85 along the player's rotation.
		velocity.x = (float)-(speed / 85 * -Math.cos(Math.toRadians(player.getRotation())));
		velocity.y = (float)-(speed / 85 * -Math.sin(Math.toRadians(player.getRotation())));
		
		Random rand = new Random();
		
		rotation = rand.nextInt(360);
		// nextInt(31)-30 gives -30 to 0 degrees, so casings always turn one way from the aim.
		velocity.rotate(rand.nextInt(31) - 30);
	
		setPosition(player.getX() + (player.getWidth() / 2), player.getY() + (player.getHeight() / 2));
		//Offset from the player's centre, rotated with the player.
		if(bulletNumber == 0)
		{
			setX((float)(getX() + (3 * Math.cos(Math.toRadians(player.getRotation())) - (10 * Math.sin(Math.toRadians(player.getRotation()))))));
			setY((float)(getY() + ((3 * Math.sin(Math.toRadians(player.getRotation()))) + (10 * Math.cos(Math.toRadians(player.getRotation()))))));
		}
		else
		{
			setX((float)(getX() + ((-15 * Math.cos(Math.toRadians(player.getRotation()))) - (10 * Math.sin(Math.toRadians(player.getRotation()))))));
			setY((float)(getY() + ((-15 * Math.sin(Math.toRadians(player.getRotation()))) + (10 * Math.cos(Math.toRadians(player.getRotation()))))));
		}
		// The rectangle is created after both offsets are applied, so it matches the final spawn
		// point.
		setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
	}

	@Override
	protected void die() {
		// The shell is only marked Dead; no other state changes.
		currentState = Actor.State.Dead;
	}
}
