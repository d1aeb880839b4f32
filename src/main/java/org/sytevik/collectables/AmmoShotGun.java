package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoShotGun class is an extension of the Ammo class
 */

public class AmmoShotGun extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoShotGun(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.Shotgun;
		// The shotgun gives 128 rounds, or 256 on easy, because Ammo doubles it there.
		bullets = 128;
		this.animation = animation;
	}
	
}
