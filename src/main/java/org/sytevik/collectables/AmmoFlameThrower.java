package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoFlameThrower class is an extension of the Ammo class
 */

public class AmmoFlameThrower extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoFlameThrower(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.Flamethrower;
		// The flamethrower gives 240 rounds, or 480 on easy, because Ammo doubles it there.
		bullets = 240;
		this.animation = animation;
	}
	
}
