/*
 * Configures a slow, metal, mine-immune hover enemy that explodes into a rotatable corpse. It
 * holds a laser charge particle effect and a flag for whether its charging sound has started. This
 * class only stores and exposes both, for other code to drive.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;

public class Hoverbot extends Enemy
{
	private ParticleLaserChargeEffect laserChargeEffect;
	private boolean startedChargingSoundFX;

	public Hoverbot(int index, Sprite texture, EnemyType et, int positionX, int positionY, boolean spawnNow)
	{
		super(index, texture, et, positionX, positionY);
		// The hitbox is square, using the sprite width for both sides.
		setRect(new Rectangle(getX(), getY(), texture .getWidth(), texture .getWidth()));

		if (spawnNow)
			this.currentState = State.Spawning;

		this.droplist.put(Drops.Nothing, 940);
		this.droplist.put(Drops.CloakingDevice, 20);
		this.droplist.put(Drops.Points100, 20);
		this.droplist.put(Drops.Points1000, 5);
		this.droplist.put(Drops.ForceShield, 20);
		this.droplist.put(Drops.Handgun, 20);
		this.droplist.put(Drops.Shotgun, 20);
		this.droplist.put(Drops.Uzi, 20);
		this.droplist.put(Drops.Life, 1);

		this.hp = 5.0f;
		this.pointsWorth = 150;
		if (Global.GAME_MODE == Global.GameMode.EASY)
		{
			this.hp = 4.0f;
			this.pointsWorth = 400;
		}
		else if (Global.GAME_MODE == Global.GameMode.NORMAL)
		{
			this.hp = 5.0f;
			this.pointsWorth = 500;
		}
		else if (Global.GAME_MODE == Global.GameMode.HARD)
		{
			this.hp = 5.0f;
			this.pointsWorth = 600;
		}

		this.speed = (int)(75 * Global.UNIVERSAL_SPEED_MODIFIER);
		// The starting timer runs from 0.5 to 1.4 s in 0.1 s steps; a roll of 3 gives 0.8 s.
		this.deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; //to prevent Hoverbots from all syncing up and shooting at the exact same time
		this.setOrigin(11, 7);
		this.isMetal = true;
		this.mineImmune = true;
		this.setStartedChargingSoundFX(false);
		// Picks the corpse region suffix, 0 or 1, at random.
		int waffle = rand.nextInt(2);
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("hoverbotCorpse" + waffle));
		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 5;
		this.explodes = true;
		this.usesFireExplosion = true;
		this.corpseRotatable = true;

		initLaserChargeEffect();
	}

	/**
	 * Each call replaces the previous effect instance with a new one.
	 */
	public void initLaserChargeEffect()
	{
		this.laserChargeEffect = new ParticleLaserChargeEffect(0, new Sprite(), this, 6.0f, 4.0f, 0f, 24);
	}
	
	public ParticleLaserChargeEffect getLaserChargeEffect()
	{
		return laserChargeEffect;
	}
	
	public boolean getStartedChargingSoundFX()
	{
		return startedChargingSoundFX;
	}
	
	public void setStartedChargingSoundFX(boolean b)
	{
		this.startedChargingSoundFX = b;
	}
}
