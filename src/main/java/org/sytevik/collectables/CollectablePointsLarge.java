package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The CollectablePointsLarge class is an extension of the Collectable class
 */

public class CollectablePointsLarge extends Collectable
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public CollectablePointsLarge(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		// This is worth 2500, the same as a life picked up when every active player already has 4
		// lives.
		pointsWorth = 2500;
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
