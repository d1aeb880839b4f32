package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;
import org.sytevik.screens.GameScreen;

/**
 * The CollectableLife class is an extension of the Collectable class
 */

public class CollectableLife extends Collectable
{
	/**
	 * A value of 0 means p1 is showing and 1 means p2 is showing.
	 */
	int whichImage;
	Animation<TextureRegion> p1, p2;

	// pass-through the parameters needun in the constructor of the superclass
	public CollectableLife(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		this.animation = animation;
		
		whichImage = 0;
		
		p1 = animation;
		// GameScreen.atlas must already be loaded when a life pickup is built, because p2 is made
		// from its regions at 0.05 per frame and loops.
		p2 = new Animation<TextureRegion>(0.05f, GameScreen.atlas.findRegions("extraLifeIcon2"));
		p2.setPlayMode(Animation.PlayMode.LOOP);
	}

	
	/**
	 * if we have multiple players, then switch the animation to show only the animation of the active player
	 */
	public void switchAnimation(int whichPlayerAlive)
	{
		// A value of -1 toggles between the two icons, 0 or 1 pins that player's icon, and any
		// other value changes nothing.
		if (whichPlayerAlive == -1)
		{
			if (whichImage == 0)
			{
				animation = p2;
				whichImage = 1;
			}
			else
			{
				if (whichImage == 1)
				{
					animation = p1;
					whichImage = 0;
				}
			}
		}
		else
		{
			if (whichPlayerAlive == 0)
			{
				animation = p1;
				whichImage = 0;
			}
			else
			{
				if (whichPlayerAlive == 1)
				{
					animation = p2;
					whichImage = 1;
				}
			}
		}
	}
	
	
	/**
	 * if the player already has 4 lives (and so has the other player, or it is inactive), then the item is worth 2500 points
	 */
	@Override
	public void giveItem(Player player)
	{
		// Exactly 4 lives, with the other player at 4 or more or inactive, sets the worth to 2500.
		// addLives still runs in every case.
		if (player.getLives() == 4)
		{
			if ((Player.getPlayer(0) == player  && (Player.getPlayer(1).getLives() >= 4 || !Player.getPlayer(1).isActive()))     || 
				(Player.getPlayer(1) == player && (Player.getPlayer(0).getLives() >= 4 || !Player.getPlayer(0).isActive())))
			{
					pointsWorth = 2500;
			}
		}
		
		player.addLives();
	}
	
}
