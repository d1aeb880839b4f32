/*
 * Configures a tougher hover enemy with the same metal, mine-immune, exploding setup as Hoverbot,
 * and adds shootNextBulletInPattern to fire a sweeping stream. The caller passes a counter and the
 * shared bullet list, and each call with a counter from 0 to 25 adds exactly one bullet. The
 * pattern value given to each bullet rises from 0 to 5, falls to -5, then rises back to 5, so
 * stepping the counter through 0..25 traces one full back-and-forth sweep. The laser charge effect
 * and the sound-started flag are only stored here and exposed for other code.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;

public class HoverbotBulletstorm extends Enemy
{
	private ParticleLaserChargeEffect laserChargeEffect;
	private boolean startedChargingSoundFX;

	public HoverbotBulletstorm(int index, Sprite texture, EnemyType et, int positionX, int positionY, boolean spawnNow)
	{
		super(index, texture, et, positionX, positionY);
		// The hitbox is square, using the sprite width for both sides.
		setRect(new Rectangle(getX(), getY(), texture .getWidth(), texture .getWidth()));

		if (spawnNow)
			this.currentState = State.Spawning;

		this.droplist.put(Drops.Nothing, 940);
		this.droplist.put(Drops.CloakingDevice, 20);
		this.droplist.put(Drops.Points1000, 20);
		this.droplist.put(Drops.ForceShield, 20);
		this.droplist.put(Drops.Life, 3);
		this.droplist.put(Drops.Handgun, 20);
		this.droplist.put(Drops.Shotgun, 20);
		this.droplist.put(Drops.Uzi, 20);

		this.hp = 15.0f;
		this.pointsWorth = 300;
		if (Global.GAME_MODE == Global.GameMode.EASY)
		{
			this.hp = 10.0f;
			this.pointsWorth = 600;
		}
		else if (Global.GAME_MODE == Global.GameMode.NORMAL)
		{
			this.hp = 15.0f;
			this.pointsWorth = 800;
		}
		else if (Global.GAME_MODE == Global.GameMode.HARD)
		{
			this.hp = 15.0f;
			this.pointsWorth = 1000;
		}

		this.speed = (int)(75 * Global.UNIVERSAL_SPEED_MODIFIER);
		// The starting timer runs from 0.5 to 1.4 s in 0.1 s steps; a roll of 6 gives 1.1 s.
		this.deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f; //to prevent Hoverbots from all syncing up and shooting at the exact same time
		this.setOrigin(11, 7);
		this.isMetal = true;
		this.mineImmune = true;
		this.setStartedChargingSoundFX(false);
		// Picks the corpse region suffix, 0 or 1, at random.
		int waffle = rand.nextInt(2);
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("hoverbotCorpse" + waffle));
		// Half of Hoverbot's value for the same field.
		this.animationFrameRate = 0.05f;
		this.animationFrameCount = 5;
		this.explodes = true;
		this.usesFireExplosion = true;
		this.corpseRotatable = true;

		initLaserChargeEffect();
	}

	public void initLaserChargeEffect()
	{
		// Each call replaces the previous effect instance with a new one.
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
	
	/**
	 * Maps the counter to a pattern value through three linear legs: n for 0..5, 10 - n for 5..15,
	 * and n - 20 for 15..25. For example, 13 gives -3 and 22 gives 2. The new bullet is appended
	 * to the shared list, so the caller must step the counter itself and keep it within range.
	 */
	public void shootNextBulletInPattern(int patternCounter, Array<Bullet> bullets)
	{
		switch (patternCounter)
		{
			case 0:
				// Both the first and the last constructor arguments are the list size before the
				// add, which is the index the new bullet takes. The pattern value here is 0.
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 0, bullets.size));
				break;
			case 1:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 1, bullets.size));
				break;
			case 2:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 2, bullets.size));
				break;
			case 3:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 3, bullets.size));
				break;
			case 4:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 4, bullets.size));
				break;
			case 5:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 5, bullets.size));
				break;
			
			// The falling leg follows 10 - n, so 8 gives 2, reaching 0 at counter 10.
			case 6:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 4, bullets.size));
				break;
			case 7:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 3, bullets.size));
				break;
			case 8:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 2, bullets.size));
				break;
			case 9:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 1, bullets.size));
				break;
			case 10:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 0, bullets.size));
				break;
				
			// Keeps falling below zero under the same rule, down to -5 at counter 15.
			case 11:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -1, bullets.size));
				break;
			case 12:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -2, bullets.size));
				break;
			case 13:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -3, bullets.size));
				break;
			case 14:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -4, bullets.size));
				break;
			case 15:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -5, bullets.size));
				break;
			
			// The rising leg follows n - 20, so 17 gives -3, returning to 0 at counter 20.
			case 16:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -4, bullets.size));
				break;
			case 17:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -3, bullets.size));
				break;
			case 18:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -2, bullets.size));
				break;
			case 19:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, -1, bullets.size));
				break;
			case 20:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 0, bullets.size));
				break;
				
			// Keeps rising under n - 20 up to 5 at counter 25, the same value counter 5 gives.
			case 21:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 1, bullets.size));
				break;
			case 22:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 2, bullets.size));
				break;
			case 23:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 3, bullets.size));
				break;
			case 24:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 4, bullets.size));
				break;
			case 25:
				bullets.add(new Bullet(bullets.size, new Sprite(GameScreen.atlas.findRegion("EnemyBullet")), this, true, Bullet.BulletType.HoverBulletStorm, 5, bullets.size));
				break;
				
			// A counter outside 0..25 adds no bullet.
			default:
				break;
		}
	}
}
