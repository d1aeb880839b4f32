package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoLaserGun class is an extension of the Ammo class
 */

public class AmmoLaserGun extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoLaserGun(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.LaserPistol;
		// The laser pistol gives 180 rounds, or 360 on easy, because Ammo doubles it there.
		bullets = 180;
		this.animation = animation;
	}
	
}
