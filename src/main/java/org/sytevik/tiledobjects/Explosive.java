/*
 * A breakable that explodes, with 1 hit point, one explosion and a 0.05 second interval, that
 * blocks movement unless its type is Mine. Subclasses raise hp after this constructor.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Explosive extends Breakable
{
	public Explosive(int id, Sprite s, int x, int y, TileType tT)
	{
		super(id, s, x, y);
		
		setPosition(getX(), getY());
		
		init(tT);
	}
	
	private void init(TileType tT)
	{
		tileType = tT;
		if (tT == TileType.Mine)
        {
            setBlocksMovement(false);
        }
        else
        {
            setBlocksMovement(true);
        }
		
		explodes = true;
		exploding = false;
		explosions = 0;
		numExplosions = 1;
		maxExplosions = 1;

		hp = 1;
		
		deltaExplosion = 0;
		explosionTime = .05f;
	}
	
	@Override
	public boolean isExploding()
	{
		// Reads explode and exploded rather than the exploding flag that Breakable sets.
		if (explode == true && exploded == false)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
