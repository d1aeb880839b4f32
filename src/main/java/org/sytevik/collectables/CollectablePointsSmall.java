package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The CollectablePointsSmall class is an extension of the Collectable class
 */

public class CollectablePointsSmall  extends Collectable
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public CollectablePointsSmall(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		// This is worth 500, a fifth of a large points pickup, and each one also adds to the
		// coinsCollected stat.
		pointsWorth = 500;
		this.animation = animation;
	}

	
	/**
	 * Give the full amount of points to the player
	 */
	@Override
	public void giveItem(Player player)
	{
		player.addScore(pointsWorth);
	}
	
}
