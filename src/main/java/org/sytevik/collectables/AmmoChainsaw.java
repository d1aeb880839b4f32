package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The AmmoChainsaw class is an extension of the Ammo class
 */

public class AmmoChainsaw extends Ammo
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public AmmoChainsaw(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		thisType = Player.Weapon.Chainsaw;
		// The chainsaw gives 200 fuel, or 400 on easy, because Ammo doubles it there.
		bullets = 200;
		this.animation = animation;
	}
	
}
