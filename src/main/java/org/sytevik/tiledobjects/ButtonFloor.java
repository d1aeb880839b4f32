/*
 * A floor switch that any active player presses by overlapping it. The press plays the lab door
 * sound and latches, since update never clears it, and switchId links it to indicators with the
 * same id.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.sytevik.actors.Player;
import org.sytevik.global.SoundFX;

public class ButtonFloor extends TiledObject
{
	private int switchId;
	private boolean pressed;
	private boolean trapped;

	public ButtonFloor(int id, Sprite s, int x, int y, int switchId)
	{
		super(id, s, x, y);
		
		setPressed(false);
		setSwitchId(switchId);
		
		// Only -1 marks a trapped button, and any other value leaves trapped false.
		setTrapped(switchId == -1);
		
		this.tileType = TileType.ButtonFloor;
	}

	public void update(Player[] players, float delta)
	{
		if (!pressed)
		{
			for (Player p : players)
			{
				if (p.isActive())
				{
					if (getRect().overlaps(p.getRect()))
					{
						SoundFX.playLabDoorOpen();
						setDeltaAnimation(0.1f);
						pressed = true;
					}
				}
			}
		}
		else
		{
			// Animation time starts at 0.1 on press and advances until it reaches 0.2, then stops.
			if (deltaAnimation < 0.2f)
			{
				deltaAnimation += delta;
			}
		}
	}
	
	public boolean isPressed()
	{
		return pressed;
	}

	public void setPressed(boolean pressed) 
	{
		this.pressed = pressed;
	}
	public int getSwitchId() 
	{
		return switchId;
	}

	public void setSwitchId(int switchId)
	{
		this.switchId = switchId;
	}

	public boolean isTrapped() {
		return trapped;
	}

	public void setTrapped(boolean trapped) {
		this.trapped = trapped;
	}
}
