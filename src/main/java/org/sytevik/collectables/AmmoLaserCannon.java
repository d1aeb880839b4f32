package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoLaserCannon class is an extension of the Ammo class
 */

public class AmmoLaserCannon extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoLaserCannon(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.LaserCannon;
		// The laser cannon gives 20 shots in every mode, because it is the only class Ammo never
		// doubles.
		bullets = 20;
		this.animation = animation;
	}
	
}
