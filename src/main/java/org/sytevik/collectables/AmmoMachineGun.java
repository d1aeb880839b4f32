package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoMachineGun class is an extension of the Ammo class
 */

public class AmmoMachineGun extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoMachineGun(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.Machinegun;
		// The machine gun gives 200 rounds, or 400 on easy, because Ammo doubles it there.
		bullets = 200;
		this.animation = animation;
	}	
	
}
