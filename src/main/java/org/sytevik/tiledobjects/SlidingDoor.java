/*
 * Models a door tile that blocks movement and bullets except when fully open, animating between
 * closed and open through deltaAnimation. Each update first picks a target state from triggers,
 * then advances the animation, then sets the blocking flags from the resulting state. A proximity
 * door reacts to surprise mode and to what remains on screen; a switch door reacts to a pressed
 * ButtonFloor with the same switch ID. Once a door finishes opening, every later update is ignored
 * and it stays open.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.screens.GameScreen;

public class SlidingDoor extends TiledObject
{
	private boolean horitontal;
	private int switchID;
	
	private enum DoorState
	{
		OPEN, CLOSED, OPENING, CLOSING
	}
	
	/**
	 * Animation time at which the door counts as fully open; deltaAnimation runs from 0 when
	 * closed up to this value.
	 */
	private final float maxAnimationDelta = 0.65f;
	private boolean hasBeenActivated = false; //set once a surprise closed the door; it reopens when the screen is cleared
	/**
	 * Set when an opening animation completes; from then on update does nothing, so the door stays
	 * open for good.
	 */
	private boolean noMoreInput = false;
	private DoorState currentDoorState;
	
	private int doorType;
	
	public SlidingDoor(int id, Sprite sprite, int x, int y, boolean horizontal, boolean open, int doorType, int switchID)
	{
		super(id, sprite, x, y);
		
		setHoritontal(horizontal);
		setSwitchID(switchID);
		
		this.tileType = TileType.SlidingDoor;
		this.doorType = doorType;
		
		this.breakable = false;
		
		setBlocksMovement(!open);
		setBlocksBullets(!open);
		
		this.currentDoorState = open ? DoorState.OPEN : DoorState.CLOSED;
		this.deltaAnimation = open ? maxAnimationDelta : 0;
		
		// Horizontal doors move 12 pixels up in both sprite and collision rectangle; vertical ones
		// rotate 90 degrees about the corner, shift the sprite 20 pixels right, and swap the
		// rectangle's width and height without moving it.
		if (horizontal)
		{
			setX(getX() + 0);
			setY(getY() + 12);
			
			getRect().x+=0;
			getRect().y+=12;
		}
		else
		{
			setOrigin(0, 0);
			setRotation(90);
			
			setX(getX() + 20);
			
			float oldWidth = getRect().width;
			float oldHeight = getRect().height;
			
			getRect().width = oldHeight;
			getRect().height = oldWidth;
		}
	}
	
	@Override
	public void update(float delta, Array<TiledObject> tiledObjects, Array<Enemy> enemies, boolean surprise)
	{
		if (!noMoreInput)
		{
			if (doorType == 0) //proximity door
			{
				if (GameScreen.cameraRect.overlaps(getRect()))
				{
					// Reopens only after a surprise has closed it and nothing counted by
					// getEnemiesLeftOnScreen remains in view.
					if (hasBeenActivated && getEnemiesLeftOnScreen(tiledObjects, enemies) <= 0)
					{
						currentDoorState = DoorState.OPENING;
					}
					
					// Checked after the reopen test, so while surprise mode is still on, CLOSING
					// overrides an OPENING set earlier in the same frame.
					if (surprise)
					{
						if (!(currentDoorState == DoorState.CLOSING) && !(currentDoorState == DoorState.CLOSED))
						{
							hasBeenActivated = true;
							currentDoorState = DoorState.CLOSING;
						}
					}
				}
			}
			else if (doorType == 1) //switch door
			{
				// Any matching button that is pressed starts the opening; an unpressed button
				// never sends the door back to closing.
				for (TiledObject o : tiledObjects)
				{
					if (o instanceof ButtonFloor)
					{
						if (((ButtonFloor) o).getSwitchId() == getSwitchID())
						{
							if (((ButtonFloor) o).isPressed())
								currentDoorState = DoorState.OPENING;
						}
					}
				}
			}
			
			//States:
			switch (currentDoorState)
			{
				case OPENING:
			
					deltaAnimation+=delta;
					if (deltaAnimation >= maxAnimationDelta)
					{
						deltaAnimation = maxAnimationDelta;
						currentDoorState = DoorState.OPEN;
						noMoreInput = true;
					}
					break;
			
				case CLOSING:
			
					deltaAnimation-=delta;
					if (deltaAnimation <= 0)
					{
						deltaAnimation = 0;
						currentDoorState = DoorState.CLOSED;
					}
					break;
			
				default:
					break;
			}
			
			// Runs in the same call that marks the door OPEN, so blocking is cleared before
			// noMoreInput freezes the door; a door still moving keeps blocking.
			switch (currentDoorState)
			{
				case OPEN:
					setBlocksMovement(false);
					setBlocksBullets(false);
					break;
			
				case CLOSED:
				case OPENING:
				case CLOSING:
					setBlocksMovement(true);
					setBlocksBullets(true);
					break;
			
				default:
					break;
			}
		} //no more input
	}

	public boolean isHoritontal()
	{
		return horitontal;
	}

	public void setHoritontal(boolean horitontal)
	{
		this.horitontal = horitontal;
	}
	
	public int getSwitchID()
	{
		return switchID;
	}

	public void setSwitchID(int switchID)
	{
		this.switchID = switchID;
	}
	
	/**
	 * Counts what keeps a proximity door shut: living or spawning enemies in view other than
	 * flamethrower turrets, living spawners in view, and unpressed buttons in view. Example: two
	 * living zombies and one unpressed button on screen give 3, so the door stays closed.
	 */
	private int getEnemiesLeftOnScreen(Array<TiledObject> tiledObjects, Array<Enemy> zombies)
	{
		int num_z = 0;
		
		// Count enemies on screen.
		for (Enemy z : zombies)
		{
			if (z != null)
			{
				if (z.getRect() != null)
				{
					if (((z.isAlive() || z.isSpawning())))
					{
						if (z.getRect().overlaps(GameScreen.cameraRect))
						{
							//flamethrower turrets don't count
							if (!(z instanceof TurretFlamethrower))
								num_z++;
						}
					}
				}
			}
		}
		
		for (TiledObject o : tiledObjects)
		{
			if (o.isAlive() && o.getTileType() == TileType.MobSpawner)
			{
				if (o.getRect().overlaps(GameScreen.cameraRect))
					num_z++;
			}
			
			if (o instanceof ButtonFloor)
			{
				//count pressure plates
				if (!(((ButtonFloor) o).isPressed()))
				{
					if (o.getRect().overlaps(GameScreen.cameraRect))
						num_z++;
				}
			}
		}
	
		return num_z;
	}

	public DoorState getCurrentDoorState()
	{
		return currentDoorState;
	}

	public void setCurrentDoorState(DoorState currentDoorState)
	{
		this.currentDoorState = currentDoorState;
	}
}
