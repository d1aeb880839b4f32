/*
 * A path node that stores a parent link and scores for a search over waypoints.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Waypoint extends TiledObject
{
	Waypoint parent;
	float cost, heuristic, g;

	public Waypoint(int id, Sprite sprite, int x, int y)
	{
		super(id, sprite, x, y);
		
		this.tileType = TileType.Waypoint;
	}

	public void setH(float h)
	{
		this.heuristic = h;
	}
	
	public void setG(float g)
	{
		this.g = g;
	}
	
	/**
	 * Total score is heuristic plus g; for example, 3 plus 5 gives 8.
	 */
	public float getCost()
	{
		return heuristic + g;
	}
	
	public float getG()
	{
		return g;
	}
	
	public void setParent(Waypoint waypoint)
	{		
		parent = waypoint;
	}
	
	public Waypoint getParent()
	{
		return parent;
	}
}
