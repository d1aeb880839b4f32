/*
 * A tile that mirrors the ButtonFloor with the same switchId. On its first update it scans the
 * tile list once and keeps the last matching button. Once that button is pressed, the indicator
 * latches pressed and copies groupDelta as its animation time. With no match it logs once and
 * stops updating.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

public class ButtonIndicator extends TiledObject
{
	private int switchId;
	private boolean pressed;
	private boolean foundButton;
	private ButtonFloor myButton;
	private boolean failSafeActived;

	public ButtonIndicator(int id, Sprite s, int x, int y, int switchId)
	{
		super(id, s, x, y);
		
		setPressed(false);
		foundButton = false;
		setSwitchId(switchId);
		this.tileType = TileType.ButtonIndicator;
		
		failSafeActived = false;
	}

	public void update(Array<TiledObject> tiledObjects, float groupDelta)
	{
		if (!failSafeActived)
		{
			if (!foundButton)
			{
				for (TiledObject o : tiledObjects)
				{
					if (o instanceof ButtonFloor)
					{
						if (((ButtonFloor)o).getSwitchId() == switchId)
						{
							myButton = (ButtonFloor)o;
						}
					}
				}
				// Set even when nothing matched, so buttons added to the list later are never
				// picked up.
				foundButton = true;
			}
			if (myButton != null && (pressed || myButton.isPressed()))
			{
				if (!pressed)
				{
					pressed = true;
				}
				// The time is assigned, not added, so it follows whatever groupDelta the caller
				// passes.
				deltaAnimation = groupDelta;
			}
			else
			{
				if (myButton == null)
				{
					Gdx.app.log("DeveloperScrewedSomethingUp", "ButtonIndicator " + switchId + " does not have a corrisponding button.");
					failSafeActived = true;
				}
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
}
