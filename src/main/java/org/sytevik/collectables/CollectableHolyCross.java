package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The CollectableHolyCross class is an extension of the Collectable class
 */

public class CollectableHolyCross extends Collectable
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public CollectableHolyCross(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		this.animation = animation;
	}

	/**
	 * Give the holy cross to the player
	 */
	@Override
	public void giveItem(Player player)
	{
		// The number of crosses is decided by Player, since this pickup passes no count.
		player.giveCrosses();
	}
	
}
