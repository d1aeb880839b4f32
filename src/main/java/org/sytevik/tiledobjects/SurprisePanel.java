/*
 * Marks a floor trigger whose 32 by 32 area reports whether a given player's rectangle overlaps
 * it.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.sytevik.actors.Player;

public class SurprisePanel extends TiledObject
{
	public SurprisePanel(int id, Sprite sprite, int x, int y)
	{
		super(id, sprite, x, y);
		
		this.tileType = TileType.SurprisePanel;
		
		// Fixed tile size, whatever the sprite size.
		getRect().set(getX(), getY(), 32, 32);
	}

	public boolean isPlayerOn(Player player)
	{
		if (getRect().overlaps(player.getRect()))
			return true;		
		return false;
	}
}
