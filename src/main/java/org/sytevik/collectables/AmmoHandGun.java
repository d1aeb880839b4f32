package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoHandGun class is an extension of the Ammo class
 */

public class AmmoHandGun extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoHandGun(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.Handgun;
		// The handgun gives 160 rounds, or 320 on easy, because Ammo doubles it there.
		bullets = 160;
		this.animation = animation;
	}
	
}
