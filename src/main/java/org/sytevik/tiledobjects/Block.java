/*
 * Sets a tile's blocking flags from three switches: a laser-trap blocker lets movement and bullets
 * through, while other blocks stop movement and send the player down, unless they block only the
 * player.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Block extends TiledObject
{			
	public Block(int id, Sprite s, int x, int y, boolean blocksBullets, boolean blocksOnlyPlayerMovement, boolean blocksLaserTrap)
	{			
		super(id, s, x, y);
		
		// On this path the laser-trap flag starts false and turns true only for player-only
		// blocks.
		if (blocksLaserTrap == false)
		{
			setBlocksLaserTrap(blocksLaserTrap);
			setBlocksMovement(true);
			this.setBlocksBullets(blocksBullets);
			if (blocksOnlyPlayerMovement == true)
			{
				setBlocksMovement(false);
				setBlocksLaserTrap(true);
			}
			setBlocksOnlyPlayerMovement(blocksOnlyPlayerMovement);
			setSendsPlayerDown(true);
		}
		else
		{
			setBlocksLaserTrap(blocksLaserTrap);
			setBlocksMovement(false);
			setBlocksBullets(false);
		}
		
		this.tileType = TileType.Block;
	}
}
