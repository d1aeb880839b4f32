package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import java.util.Random;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

public class GameScreen implements Screen, InputProcessor {
	private SpriteBatch spriteBatch;
	private OrthographicCamera camera;

	public enum gameState { INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR };
	public static gameState currentState;
	
	private Random random;
	
	private float offsetRadius;

	private boolean surpriseMode;
	
	public static int currentLevel;
	
	private float deltaFadeoutAlpha;
	private boolean cameraLocked;
	private boolean scrolling;

	private boolean transistionedFromBoss = false;
	
	private int mapWidth, mapHeight;
	
	private boolean needToCameraCorrect;
	
	private Array<Explosion> explosions;
	
	private Animation<TextureRegion> currentFrame;
	private Animation<TextureRegion> scene5_1, scene5_2, scene6_1, scene6_2, scene6_3;
	private Animation<TextureRegion> scene7_1, scene7_2, scene7_3;
	private Animation<TextureRegion> scene8_1, scene8_2;
	
	private float deltaSceneAnimation;
	
	private int playScene;
	
	private boolean doneWithScene;
	
	private Animation<TextureRegion> crateExplosionAnimation;

	private boolean[] sw_level8_cameraPan;
	private boolean[] sw_level8_cameraLocked;
	private boolean[] sw_level8_killedEnemies;
	private boolean sw_level8_spawnedBoss = false;
	
	private boolean sw_level2_toLabOpenDoorSfx = false;
	
	private int sw_finalScene_explosionCount = 0;
	private float sw_finalScene_ExplosionDelta = 0.0f;
	private boolean sw_finalScene_playedExplosion = false;
	
	float camCenterX;
	float camCenterY;
	
	/**
	 * Runs one locked room in three stages, each kept once per whichRoom in its own flag array:
	 * the trigger, then the camera pan, then a battle until no enemies are left. Pass points and
	 * camera targets are in 32 px tiles.
	 */
	private void lockRoomLogic(int whichRoom, float passPointX, float passPointY, boolean abovePoint, boolean verticalPan, float camCenterXTarget, float camCenterYTarget, float delta) {
		// Lock the room once passed certain point
		if(abovePoint) {
			if(hasOnePlayerPassedPoint(passPointX*32, passPointY*32) && sw_level8_cameraPan[whichRoom] == false) {
				sw_level8_cameraPan[whichRoom] = true;
				cameraLocked = true;
			}
		} else {
			// A pass point of -1 stands for the map edge. This is read only when abovePoint is
			// false.
			if(passPointX == -1) passPointX = mapWidth;
			if(passPointY == -1) passPointY = mapHeight;
			
			if(hasOnePlayerPassedBelowPoint(passPointX*32, passPointY*32) && sw_level8_cameraPan[whichRoom] == false) {
				sw_level8_cameraPan[whichRoom] = true;
				cameraLocked = true;
			}
		}
		
		// Camera panning to get over there
		if(sw_level8_cameraPan[whichRoom] && sw_level8_cameraLocked[whichRoom] == false) {
			cameraLocked = true;
			scrolling = true;
			
			if(verticalPan) {
				if(abovePoint) {
					// A player still behind the pass point is moved onto the other player, so both
					// end up inside the room.
					if(Player.getPlayer(0).getY() < passPointY * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getY() < passPointY * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				} else {
					if(Player.getPlayer(0).getY() > passPointY * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getY() > passPointY * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				}
			} else {
				if(abovePoint) {
					if(Player.getPlayer(0).getX() < passPointX * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getX() < passPointX * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				} else {
					if(Player.getPlayer(0).getX() > passPointX * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getX() > passPointX * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				}
			}
			
			if(camCenterX > camCenterXTarget*32) camCenterX -= 2 * delta * 80;
			else if(camCenterX < (camCenterXTarget-0.1f)*32) camCenterX += 2 * delta * 80;
			
			if(camCenterY > camCenterYTarget*32) camCenterY -= 2 * delta * 80;
			else if(camCenterY < (camCenterYTarget-0.1f)*32) {
				camCenterY += 2 * delta * 80;
				// After the boss spawns, upward panning nets 1 * 80 * delta instead of 2 * 80 *
				// delta, so the camera rises at half speed.
				if(sw_level8_spawnedBoss) camCenterY -= 1 * delta * 80;
			}
			
			boolean xTargetReached = false, yTargetReached = false;
			// The target counts as reached inside a band 0.1 tile wide just below it. For a target
			// of 10 tiles that is 316.8 to 320 px. The fixed 160 px/s steps land in this band
			// instead of swinging across the target.
			if(camCenterX >= (camCenterXTarget-0.1f)*32 && camCenterX <= camCenterXTarget*32) xTargetReached = true;
			if(camCenterY >= (camCenterYTarget-0.1f)*32 && camCenterY <= camCenterYTarget*32) yTargetReached = true;
			
			if(abovePoint) {
				for(Player player : Player.getPlayers()) {
					if(player.isActive()) {
						if(verticalPan) {
							// Active players are pushed 2.1 tiles past the pass point at 320 px/s,
							// keeping them clear of the room's entrance line.
							if(player.getY() < (passPointY+2.1f)*32) player.setY(player.getY() + 4 * 80 * delta);
						} else {
							if(player.getX() < (passPointX+2.1f)*32) player.setX(player.getX() + 4 * 80 * delta);
						}
					}
				}
			} else {
				for(Player player : Player.getPlayers()) {
					if(player.isActive()) {
						if(verticalPan) {
							if(player.getY() > (passPointY-2.1f)*32) player.setY(player.getY() - 4 * 80 * delta);
						} else {
							if(player.getX() > (passPointX-2.1f)*32) player.setX(player.getX() - 4 * 80 * delta);
						}
					}
				}
			}

			if(xTargetReached && yTargetReached) {
				if(sw_level8_cameraLocked[whichRoom] == false) {
					// The door-close sound plays once per room, because the locked flag is set
					// right after. Door sounds stay off once the boss has spawned.
					if(sw_level8_spawnedBoss == false) SoundFX.playLabDoorClose();
				}
				
				sw_level8_cameraLocked[whichRoom] = true;
				scrolling = false;
			}
		}
		
		// Mini battle, lock players until all enemies defeated
		if(sw_level8_cameraLocked[whichRoom] && sw_level8_killedEnemies[whichRoom] == false) {
			cameraLocked = true;
			surpriseMode = true;
			
			for(Player player : Player.getPlayers()) {
				if(player.isActive()) {
					if(abovePoint) {
						if(verticalPan) {
							if(player.getY() < (passPointY+2.1f)*32) player.setY(player.getY() + 4 * 80 * delta);
						} else {
							if(player.getX() < (passPointX+2.1f)*32) player.setX(player.getX() + 4 * 80 * delta);
						}
					} else {
						if(verticalPan) {
							if(player.getY() > (passPointY-2.1f)*32) player.setY(player.getY() - 4 * 80 * delta);
						} else {
							if(player.getX() > (passPointX-2.1f)*32) player.setX(player.getX() - 4 * 80 * delta);
						}
					}
				}
			}
				
			// The room frees the camera only after every enemy is gone. needToCameraCorrect is set
			// so the camera can be moved back.
			if(getEnemiesLeftOnScreen(true) == 0) {
				cameraLocked = false;
				needToCameraCorrect = true;
				
				if(sw_level8_killedEnemies[whichRoom] == false) {
					if(sw_level8_spawnedBoss == false) SoundFX.playLabDoorOpen();
				}
				sw_level8_killedEnemies[whichRoom] = true;
			}
		}
	}

	private void transistionNextLevel(float delta, int level) {
		boolean playerEnteringInitials = false;
		for(Player player : Player.getPlayers()) {
			// Only active players count. Entering initials covers EnterHighscore and a Gameover
			// player who is still eligible for a high score.
			if((player.getPlayerState() == Player.PlayerState.EnterHighscore || (player.getPlayerState() == Player.PlayerState.Gameover && player.isHighScoreEligibile(false))) && player.isActive()) {
				playerEnteringInitials = true;
				break;
			}
		}
		
		boolean atLeastOnePlayerAlive = false;
		if((Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive()) ||
				(Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive())) atLeastOnePlayerAlive = true;
		
		// Neither advancing nor game over happens while anyone is entering initials.
		if(!playerEnteringInitials && atLeastOnePlayerAlive) {
			// Levels 2, 8 and 12 fade for 1 s and then start a cutscene (5, 7 or 8). playScene at
			// -1 means no scene has started yet, so it is set only once.
			if(currentLevel == 2 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 5;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
					
					transistionedFromBoss = true;
				}
			} else if(currentLevel == 8 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 7;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level3_hell.ogg", true);
					
					transistionedFromBoss = true;
				}
			} else if(currentLevel == 12 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 8;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
					
					transistionedFromBoss = true;
				}	
			} else {
				// Other levels fade for 1.5 s, then record the completion stats and load the next
				// level.
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha >= 1.5f) {
					
					// Set city stats
					if(currentLevel == 3) Global.prefsStats.putInteger("city1completed", Global.prefsStats.getInteger("city1completed", 0) + 1);
					if(currentLevel == 4) Global.prefsStats.putInteger("city2completed", Global.prefsStats.getInteger("city2completed", 0) + 1);
					if(currentLevel == 2) Global.prefsStats.putInteger("city3completed", Global.prefsStats.getInteger("city3completed", 0) + 1);
					
					// Set labo stats
					if(currentLevel == 5) Global.prefsStats.putInteger("lab1completed", Global.prefsStats.getInteger("lab1completed", 0) + 1);
					if(currentLevel == 7) Global.prefsStats.putInteger("lab2completed", Global.prefsStats.getInteger("lab2completed", 0) + 1);
					if(currentLevel == 8) Global.prefsStats.putInteger("lab3completed", Global.prefsStats.getInteger("lab3completed", 0) + 1);

					// Set Hell stats
					if(currentLevel == 9) Global.prefsStats.putInteger("hell1completed", Global.prefsStats.getInteger("hell1completed", 0) + 1);
					if(currentLevel == 11) Global.prefsStats.putInteger("hell2completed", Global.prefsStats.getInteger("hell2completed", 0) + 1);
					if(currentLevel == 12) Global.prefsStats.putInteger("hell3completed", Global.prefsStats.getInteger("hell3completed", 0) + 1);

					// Set Alien stats
					if(currentLevel == 13) Global.prefsStats.putInteger("alien1completed", Global.prefsStats.getInteger("alien1completed", 0) + 1);
					if(currentLevel == 15) Global.prefsStats.putInteger("alien2completed", Global.prefsStats.getInteger("alien2completed", 0) + 1);
					if(currentLevel == 16) Global.prefsStats.putInteger("alien3completed", Global.prefsStats.getInteger("alien3completed", 0) + 1);
				
					// Writes the updated counters to preferences storage.
					Global.prefsStats.flush();
					
					// currentLevel is set before init so that init loads the new level.
					currentLevel = level;
					cameraLocked = false;
					init(currentLevel);
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) player.setTransitionedLevels(true);
					}
					return; // init has reset the level state
				}
			}
		} else if(!playerEnteringInitials && !atLeastOnePlayerAlive) {
			// Reached only when nobody is entering initials and no active player is alive.
			currentState = gameState.GAMEOVER;
		}
	}
	
	private void drawScene(float delta) {
		if(playScene == 5) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 2.5f) currentFrame = scene5_1;
			// Switching to scene 6 resets the timer, and scene6 keeps scene5_2 as the current
			// animation.
			if(deltaSceneAnimation >= 2.5f) {
				currentFrame = scene5_2;
				deltaSceneAnimation = 0;
				playScene = 6;
			}
			drawSceneAnimation(deltaSceneAnimation);
		} else if(playScene == 6) {
			deltaSceneAnimation += delta;
			if(deltaSceneAnimation < 2.0f) drawSceneAnimation(0);
			if(deltaSceneAnimation >= 2.0f && deltaSceneAnimation < 4.0f) {
				if(sw_level2_toLabOpenDoorSfx == false) {
					sw_level2_toLabOpenDoorSfx = true;
					SoundFX.playLabDoorOpen();
				}
					
				currentFrame = scene5_2;
			}
			if(deltaSceneAnimation >= 4.0f) doneWithScene = true;
			// Scene 6 plays its animation from its start once 2 s have passed.
			if(deltaSceneAnimation >= 2.0f) drawSceneAnimation(deltaSceneAnimation - 2.0f);
		} else if(playScene == 7) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 2.5f) {
				currentFrame = scene6_1;
				drawSceneAnimation(deltaSceneAnimation);
			}
			// Between 2.5 s and 5 s scene6_2 is held on two fixed frames, time 0 and then time 1.
			if(deltaSceneAnimation >= 2.5f && deltaSceneAnimation < 3.5f) {
				currentFrame = scene6_2;
				drawSceneAnimation(0);
			}
			if(deltaSceneAnimation >= 3.5f && deltaSceneAnimation < 5.0f) {
				currentFrame = scene6_2;
				drawSceneAnimation(1);
			}
			if(deltaSceneAnimation >= 5.0f && deltaSceneAnimation < 8.0f) {
				currentFrame = scene6_3;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 8.0f) doneWithScene = true;
			
		} else if(playScene == 8) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 3.8f) {
				currentFrame = scene7_1;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 3.8f && deltaSceneAnimation < 7.5f) {
				float amountToTakeOffDelta = 3.8f;
				// Each part gets the timer minus its start time. At 5.0 s, scene7_3 is given 1.0
				// s.
				if(deltaSceneAnimation > 4.0f) {
					currentFrame = scene7_3;
					amountToTakeOffDelta = 4.0f;
				} else {
					currentFrame = scene7_2;
				}
				drawSceneAnimation(deltaSceneAnimation - amountToTakeOffDelta);
			}
			if(deltaSceneAnimation >= 7.5f) doneWithScene = true;

		} else if(playScene == 9) { // Final cinematic scene
			
			// Explosions spawn only while the scene timer is still exactly 0. Once the block below
			// starts the timer at 32 explosions, this branch stops running, so the spawn count
			// stays at 32.
			if(sw_finalScene_explosionCount >= 48 && deltaSceneAnimation >= 0.0f && deltaSceneAnimation <= 1.2f) {
				currentFrame = scene8_1;
				deltaSceneAnimation += delta;
				drawSceneAnimation(deltaSceneAnimation);
			} else if(deltaSceneAnimation == 0.0f && sw_finalScene_explosionCount < 48) {
				currentFrame = scene8_1;
				drawSceneAnimation(0);
				
				if(sw_finalScene_explosionCount < 48) sw_finalScene_ExplosionDelta += delta;
				
				// One explosion every 0.05 s, so 32 explosions take about 1.6 s. Each lands at a
				// random point with x in [200, 500) and y in [5700, 5950).
				if(sw_finalScene_ExplosionDelta >= 0.05f) {
					sw_finalScene_ExplosionDelta = 0.0f;
					sw_finalScene_explosionCount++;

					if(sw_finalScene_explosionCount < 48) {
						SoundFX.playBoxExplode();
						float randX = 200 + (random.nextInt(300));
						float randY = 5700 + (random.nextInt(250));
						explosions.add(new Explosion(explosions.size, new Sprite(crateExplosionAnimation.getKeyFrame(0.0f)), randX, randY, 0.0f, 0, crateExplosionAnimation, Explosion.ExplosionType.Bullet));
						offsetRadius = 2;
					}
				}
			}
			
			// At 32 explosions the scene timer starts, and the large explosion sound plays once.
			if(sw_finalScene_explosionCount >= 32 && deltaSceneAnimation < 1.2f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_1;
				drawSceneAnimation(deltaSceneAnimation);

				if(sw_finalScene_playedExplosion == false) {
					sw_finalScene_playedExplosion = true;
					SoundFX.playExplosion();
				}
			}
			
			if(deltaSceneAnimation >= 1.2f && deltaSceneAnimation < 3.0f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_2;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 3.0f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_2;
				// From 3 s the second argument fades the frame out, and it is fully transparent at
				// 4 s. The scene ends at 4.5 s.
				drawSceneAnimation(deltaSceneAnimation, deltaSceneAnimation - 3.0f);
			}
			if(deltaSceneAnimation >= 4.5f) doneWithScene = true;
			
			// Explosions are drawn in world coordinates with the full camera matrix, while scene
			// frames use the bare projection.
			spriteBatch.setProjectionMatrix(camera.combined);
			spriteBatch.begin();
			// Updated from the end backwards over the explosions array.
			for(int i = explosions.size-1; i >= 0; i--) {
				if(explosions.get(i).isAlive()) explosions.get(i).update(delta, spriteBatch);
			}
			
			spriteBatch.end();
			spriteBatch.setProjectionMatrix(camera.combined);
		}
	}
	
	private void drawSceneAnimation(float whichDelta) {
		drawSceneAnimation(whichDelta, -1);
	}
	
	private void drawSceneAnimation(float whichDelta, float alpha) {
		if(currentFrame != null) {
			// -1 leaves the batch colour as it is. Otherwise alpha is clamped to 0..1 and the
			// opacity becomes 1 - alpha, so alpha 0.25 draws at 0.75.
			if(alpha != -1) {
				float alphaColor = alpha;
				if(alphaColor > 1) alphaColor = 1;
				if(alphaColor < 0) alphaColor = 0;		
				spriteBatch.setColor(1, 1, 1, 1-alphaColor);
			}
			// The projection matrix alone draws relative to the camera centre. The frame is
			// centred horizontally, and its top edge sits 45 px below y = 270.
			spriteBatch.setProjectionMatrix(camera.projection);
			
			spriteBatch.begin();
			spriteBatch.draw(currentFrame.getKeyFrame(whichDelta), 0 - (currentFrame.getKeyFrame(whichDelta).getRegionWidth() / 2), (270) - (currentFrame.getKeyFrame(whichDelta).getRegionHeight()) - 45);
			spriteBatch.end();
			// Restores the world matrix for whatever is drawn next.
			spriteBatch.setProjectionMatrix(camera.combined);
		}
	}

}
