/*
 * Implements an electric hazard that switches on and off on a timer set by game difficulty and
 * hurts touching enemies while on. Each update advances the switch timer, twice as fast for fast
 * zappers. While on, it loops the zap animation, plays a sound on its first frame, and applies a
 * hit to one overlapping enemy.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.RoachMini;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class Zapper extends TiledObject
{
	private boolean isOn;
	private boolean isFast;
	private float deltaSwitch;
	
	private boolean usesElectricGraphic;
	
	private boolean playedZapSFX;
	
	private float timeToSwitch;
	
	public Zapper(int id, Sprite sprite, int x, int y, int direction, boolean startOn, boolean isFast, boolean usesElectricityGraphic)
	{
		super(id, sprite, x, y);
		
		this.tileType = TileType.Zapper;
		
		setOn(startOn);
		this.isFast = isFast;
		deltaSwitch = 0f;
		setUsesElectricGraphic(usesElectricityGraphic);
		
		playedZapSFX = false;
		
		// Seconds between switches: 1.2 normally, 0.7 on hard, 1.5 on easy.
		timeToSwitch = 1.2f;
		if (Global.GAME_MODE == Global.GameMode.HARD)
			timeToSwitch = 0.7f;
		if (Global.GAME_MODE == Global.GameMode.EASY)
			timeToSwitch = 1.5f;
		
		// The hit area is half the sprite's size, centred horizontally for an even direction and
		// vertically otherwise; for example, a 32 by 32 sprite gives a 16 by 16 area shifted 8
		// pixels.
		getRect().width = getRect().width / 2f;
		getRect().height = getRect().height / 2f;
		
		if (direction % 2 == 0)
			getRect().x+=getRect().width/2f;
		else
			getRect().y+=getRect().height/2f;
		
		setRotation(90f * direction);
	}
	
	public void update(float delta, Array<Enemy> enemies, Array<TiledObject> tiledObjects, int bossIsHappening)
	{
		//bossIsHappening has no effect at 0 (not in boss fight)
		
		deltaSwitch+=delta;
		if (isFast)
			deltaSwitch+=delta;
		if (deltaSwitch >= timeToSwitch)
		{
			isOn = !isOn;
			
			//Boss Fight Section
			if (bossIsHappening == 1)
			{
				isOn = true;
			}
				
			if (bossIsHappening == 2)
			{
				isOn = false;
			}
				
			// Reset to 0.05 rather than 0, so after the first switch each period is 0.05 shorter;
			// at 1.2 seconds, a fast zapper then switches every 0.575 seconds.
			deltaSwitch = 0.05f;			
		}
		
		// Animate, if the zapper is on.
		if (isOn)
		{
			// The flag is set even when off camera, so the sound is skipped rather than delayed
			// for that cycle.
			if (deltaAnimation == 0f && !playedZapSFX)
			{
				if (getRect().overlaps(GameScreen.cameraRect))
					SoundFX.playTeslaZap();
				playedZapSFX = true;
			}
			deltaAnimation+=delta;
			// Wraps back by 0.1, so the loop stays between 0.05 and 0.2 and never returns to 0,
			// which keeps the sound from replaying until the zapper turns off; for example, 0.21
			// becomes 0.11.
			if (deltaAnimation >= 0.2f)
				deltaAnimation = 0.05f + (deltaAnimation - 0.15f);
		}
		else
		{
			if (playedZapSFX)
				playedZapSFX = false;
			deltaAnimation=0f;
		}
		
		if (isOn)
		{
			checkIfTouched(delta, enemies, tiledObjects);
		}
	}
	
	protected void checkIfTouched(float delta, Array<Enemy> zombies, Array<TiledObject> tiledObjects)
	{
		// Check all enemies.
		for (Enemy z : zombies)
		{
			if (z.isAlive())
			{
				// Roach, RoachMini and AlienBaby are immune; only the first overlapping enemy
				// takes the hit, with value 5f, each call.
				if (!(z instanceof AlienBaby) && !(z instanceof Roach) && !(z instanceof RoachMini))
				{
					if (getRect().overlaps(z.getRect()))
					{
						z.getHit(this, tiledObjects, 5f, this, delta);
						break;
					}
				}
			}
		}
	}
	
	public boolean isOn()
	{
		return isOn;
	}

	public void setOn(boolean isOn)
	{
		this.isOn = isOn;
	}

	public boolean getUsesElectricGraphic()
	{
		return usesElectricGraphic;
	}

	public void setUsesElectricGraphic(boolean usesElectricGraphic)
	{
		this.usesElectricGraphic = usesElectricGraphic;
	}
}
