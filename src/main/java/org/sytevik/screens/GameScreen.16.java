package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;
import java.util.Random;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.AlienBossArmSegment;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {

	private SpriteBatch spriteBatch;
	private Random random;
	public static int currentLevel;
	private boolean scrolling;
	public static TiledMapTileLayer objectLayer;

	private Array<Bullet> bullets;
	private Array<Enemy> zombies;
	private Array<TiledObject> tiledObjects;

	// Level 17 boss variables
	private boolean sw_level17_spawnedBoss = false;
	private boolean sw_level17_bossExploding = false;
	private AlienBoss sw_level17_bossObject;
	private boolean sw_level17_bossSetup = false;
	private float sw_level17_bossColorValue = 0f;
	public static Animation<TextureRegion> slimeAnimation;
	private boolean sw_level17_bossPhase2Active = false;
	private boolean sw_level17_endLevel = false;

	// Level 17: updates the boss, spawns summoned slimes and draws the boss and its parts
	private void updateBoss4Body(float delta) {
		if (sw_level17_spawnedBoss) {

			// Update boss
			if (sw_level17_bossColorValue == 1f) {
				// The boss only updates once its fade-in value is exactly 1. While it explodes
				// outside phase 2 it is updated with stop set.
				boolean stop = false;
				if (sw_level17_bossExploding && !sw_level17_bossPhase2Active)
					stop = true;
				sw_level17_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, sw_level17_bossSetup, scrolling, zombies, currentLevel, stop);
			}

			// Spawn new enemies
			if (sw_level17_bossObject.getSummonNewEnemies() > 0) {
				// Counts down from the summon count, and only even values of i drop a weapon. For
				// example, 3 summons give i=3,2,1, so only one slime drops a weapon.
				for (int i = sw_level17_bossObject.getSummonNewEnemies(); i > 0; i--) {
					boolean dropWeapon = false;
					if (i % 2 == 0)
						dropWeapon = true;
					// Each slime lands within -16..+15 px of the boss's horizontal centre, shifted
					// 15 px left, and 26 px below to 5 px above the boss's y. For example, boss
					// x=100 and width=64 gives x from 101 to 132. The list size before the add
					// becomes the slime's first argument.
					zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, (int)(sw_level17_bossObject.getX() - 16 + random.nextInt(32) + sw_level17_bossObject.getWidth() / 2f - 15f), (int)(sw_level17_bossObject.getY() - 16 + random.nextInt(32)) -10, false, currentLevel, dropWeapon));
				}
				// Clearing the request means each summon spawns its slimes once; otherwise the
				// same batch would spawn again every frame.
				sw_level17_bossObject.setSummonNewEnemies(0);
			}

			// Render boss
			if ((sw_level17_spawnedBoss || sw_level17_bossExploding) && !sw_level17_endLevel) {

				// Fade-in color
				float color = sw_level17_bossColorValue;
				// During fade-in all four channels, alpha included, follow the fade value. Once
				// fully faded in, green and blue take the red value so the boss can be tinted
				// toward red.
				if (color != 1f)
					spriteBatch.setColor(color, color, color, color);
					
				// Render Boss	
				if (color == 1f) 
					spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getAlphaValue());

				// Left/right arm segments
				if (sw_level17_bossObject.getAlphaValue() == 1f && sw_level17_bossColorValue == 1f) {
					for (AlienBossArmSegment s : sw_level17_bossObject.getAlienBossArmSegmentsLeft()) {
						if (s.getTexture() != null) 
							spriteBatch.draw(s, s.getX(), s.getY());
					}
					for (AlienBossArmSegment s : sw_level17_bossObject.getAlienBossArmSegmentsRight()) {
						if (s.getTexture() != null) 
							spriteBatch.draw(s, s.getX(), s.getY());
					}
				}

				// Boss cannons
				color = sw_level17_bossColorValue;
				// A negative fade value counts as 0. At 0 the batch keeps the colour set above for
				// the boss.
				if (color < 0f) color = 0f;
				if (color > 0f) spriteBatch.setColor(color, color, color, color);
				// Cannons stay visible while phase 1 HP remains or the boss is still spawning.
				if (sw_level17_bossObject.getHpPhase1() > 0 || sw_level17_bossObject.isSpawning()) {
					if (sw_level17_bossObject.getAlienBossCannonLeft().getTexture() != null) 
						if (sw_level17_bossObject.getAlienBossCannonLeft().getTexture() != null)
							spriteBatch.draw(sw_level17_bossObject.getAlienBossCannonLeft().getWalkingAnimation().getKeyFrame(sw_level17_bossObject.getAlienBossCannonLeft().getDeltaAnimation()), 
									sw_level17_bossObject.getAlienBossCannonLeft().getX(),
									sw_level17_bossObject.getAlienBossCannonLeft().getY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getOriginX(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getOriginY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getWidth(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getHeight(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getScaleX(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getScaleY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getRotation()); 
					if (sw_level17_bossObject.getAlienBossCannonRight().getTexture() != null) 
						if (sw_level17_bossObject.getAlienBossCannonRight().getTexture() != null)
							spriteBatch.draw(sw_level17_bossObject.getAlienBossCannonRight().getWalkingAnimation().getKeyFrame(sw_level17_bossObject.getAlienBossCannonRight().getDeltaAnimation()), 
									sw_level17_bossObject.getAlienBossCannonRight().getX(), sw_level17_bossObject.getAlienBossCannonRight().getY(),
									sw_level17_bossObject.getAlienBossCannonRight().getOriginX(), 
									sw_level17_bossObject.getAlienBossCannonRight().getOriginY(), 
									sw_level17_bossObject.getAlienBossCannonRight().getWidth(), 
									sw_level17_bossObject.getAlienBossCannonRight().getHeight(), 
									sw_level17_bossObject.getAlienBossCannonRight().getScaleX(), 
									sw_level17_bossObject.getAlienBossCannonRight().getScaleY(), 
									sw_level17_bossObject.getAlienBossCannonRight().getRotation()); 
					// The laser charge effect is updated through the sprite batch only while its
					// cannon is shooting.
					if (sw_level17_bossObject.getAlienBossCannonLeft().isShooting())
						if (sw_level17_bossObject.getAlienBossCannonLeft().getLaserChargeEffect() != null)	
							sw_level17_bossObject.getAlienBossCannonLeft().getLaserChargeEffect().update(spriteBatch, delta);
					if (sw_level17_bossObject.getAlienBossCannonRight().isShooting())
						if (sw_level17_bossObject.getAlienBossCannonRight().getLaserChargeEffect() != null)	
							sw_level17_bossObject.getAlienBossCannonRight().getLaserChargeEffect().update(spriteBatch, delta);
				}

				// Boss body
				spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), 1f);
				if (color != 1f)
					spriteBatch.setColor(color, color, color, color);	
					
				// Render bosshead
				if (color == 1f) 
					spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getAlphaValue());
				// Invisibility hides only the head and face tendrils, not the arms or cannons.
				if (!sw_level17_bossObject.isInvisible()) {
					spriteBatch.draw(sw_level17_bossObject.getAlienBossHeadAnimation().getKeyFrame(sw_level17_bossObject.getDeltaAnimation()), sw_level17_bossObject.getX(), sw_level17_bossObject.getY());
					spriteBatch.draw(sw_level17_bossObject.getAlienBossFaceTendralAnimationLeft().getKeyFrame(sw_level17_bossObject.getAlienBossDeltaFaceTendralLeft()), sw_level17_bossObject.getLeftTendralPos().x, sw_level17_bossObject.getLeftTendralPos().y);
					spriteBatch.draw(sw_level17_bossObject.getAlienBossFaceTendralAnimationRight().getKeyFrame(sw_level17_bossObject.getAlienBossDeltaFaceTendralRight()), sw_level17_bossObject.getRightTendralPos().x, sw_level17_bossObject.getRightTendralPos().y);
				}
				// Reset to white so sprites drawn after the boss are not tinted or faded.
				spriteBatch.setColor(1f, 1f, 1f, 1f);
			}
		}
	}

}
