package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoGrenadeLauncher class is an extension of the Ammo class
 */

public class AmmoGrenadeLauncher extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoGrenadeLauncher(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.GrenadeLauncher;
		// The grenade launcher gives 108 rounds, or 216 on easy, because Ammo doubles it there.
		bullets = 108;
		this.animation = animation;
	}

}
