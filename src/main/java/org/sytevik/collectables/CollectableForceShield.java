package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The CollectableForceShield class is an extension of the Collectable class
 */

public class CollectableForceShield extends Collectable
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public CollectableForceShield(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		this.animation = animation;
	}

	
	/**
	 * Activate the force shield on the player
	 */
	@Override
	public void giveItem(Player player)
	{
		// This only switches the shield on; no duration or score is set here.
		player.setForceShieldActive(true);
	}
	
}
