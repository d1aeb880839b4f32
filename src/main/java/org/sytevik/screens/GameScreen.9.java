package org.sytevik.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.codedisaster.steamworks.SteamAPI;
import java.util.Random;
import org.sytevik.actors.Player;
import org.sytevik.collectables.AmmoChainsaw;
import org.sytevik.collectables.AmmoFlameThrower;
import org.sytevik.collectables.AmmoGrenadeLauncher;
import org.sytevik.collectables.AmmoHandGun;
import org.sytevik.collectables.AmmoLaserCannon;
import org.sytevik.collectables.AmmoLaserGun;
import org.sytevik.collectables.AmmoMachineGun;
import org.sytevik.collectables.AmmoShotGun;
import org.sytevik.collectables.Collectable;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

public class GameScreen implements Screen, InputProcessor {

	private SpriteBatch spriteBatchUi;
	
	public static gameState currentState;
	private CharSequence str;
	
	private Random random;
	
	private Array<Collectable> pickups;
	
	public static int currentLevel;
	private boolean gaveScoreForTime, gaveScoreForAccuracy, gaveScoreForKills, gaveScoreForCombo;
	private int targetTime;
	private boolean arenaMode;
	private float time, deltaGunAmmoSpawner, deltaResultsTime;
	
	private TextureRegion resultsP1, resultsP2, player1Hud, player2Hud;
	private Animation<TextureRegion> doubleHandgunIconAnimation, machinegunIconAnimation, shotgunIconAnimation, grenadeLauncherIconAnimation,
	laserGunIconAnimation, flameThrowerIconAnimation, laserCannonIconAnimation, chainsawIconAnimation;
	
	public enum gameState {
		INITIALIZE,
		LEVEL_START,
		PLAYING,
		GAMEOVER,
		STAGE_CLEAR
	}
	
	/**
	 * Shows the end-of-stage results as a timed reveal driven by deltaResultsTime, which grows by
	 * delta every call. Each row appears after its own threshold, and each bonus is added to the
	 * score only once, guarded by a gaveScoreFor* flag. Nothing in this method clears those flags.
	 */
	private void drawResults(float delta) {
		
		deltaResultsTime += delta;
		
		float resultsP1_x = -435;
		// The panels mirror each other: P1's left edge is at -435, 45 in from -480, and P2's right
		// edge is 45 in from 480.
		float resultsP2_x = 480 - resultsP2.getRegionWidth() - 45;
		float resultsP1_y = 270 - resultsP1.getRegionHeight() - player1Hud.getRegionHeight() - 15;
		float resultsP2_y = 270 - resultsP1.getRegionHeight() - player2Hud.getRegionHeight() - 15;
		float resultsY_increment = 3.3f;		
		
		// Everything below draws inside this one begin/end pair, so any early return added before
		// end() would leave the batch open.
		spriteBatchUi.begin();
			
			//P1 results panel
			if (currentState == gameState.STAGE_CLEAR && deltaResultsTime > 0.5f) {
			// The panels are drawn at 75% alpha, and the colour goes back to opaque so the text
			// drawn after them is not translucent.
			spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 0.75f);
			spriteBatchUi.draw(resultsP1, resultsP1_x, resultsP1_y);
			//P2 results panel
			spriteBatchUi.draw(resultsP2, resultsP2_x, resultsP2_y);
			spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			}
			
			if (arenaMode == false) {
			
				//draw time results
				int resultTime = (int)(targetTime - time);
				// Finishing after targetTime would make this negative, so it is clamped to give no
				// time bonus rather than a penalty.
				if (resultTime < 0) resultTime = 0;
				if (deltaResultsTime > 1) {
				//draw time bonus
				Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("timeBonus", resultTime + " x 100"));
				// Up to 3 s the row reads "N x 100", and after that it shows the product. For
				// example, 25 seconds left becomes 2500, which is added once to every active
				// player.
				if(deltaResultsTime > 3) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("timeBonus", resultTime * 100 + ""));
					
					//give 100 points per second if score not given already
					if (gaveScoreForTime == false) {
						for (Player player : Player.getPlayers()) {
							if (player.isActive()) {
								player.addScore(resultTime * 100);
							}
						}
				
						gaveScoreForTime = true;
					}
				}
					
				// Both players share the same time row because resultTime does not depend on the
				// player.
				if(Player.getPlayer(0).isActive()) {
					Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					resultsP1_x + 40,
					resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 0));
				}
				if(Player.getPlayer(1).isActive()) {
					Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					resultsP2_x + 40,
					resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 0));
				}
					
				}
				
				//Draw kills
				if(deltaResultsTime > 1.5f) {
				String p1kills = "";
				String p2kills = "";
				
					if(Player.getPlayer(0).isActive()) {
						p1kills = Global.translationBundle.format("killCount", Player.getPlayer(0).getKillCount() + " x 100");
					}
					if(Player.getPlayer(1).isActive()) {
						p2kills = Global.translationBundle.format("killCount", Player.getPlayer(1).getKillCount() + " x 100");
					}
					
					//Give kill points
					if (deltaResultsTime > 3.5f) {
					// These are built for both players even if one is inactive, but only active
					// players' rows are drawn.
					p1kills = Global.translationBundle.format("killCount", ((Player.getPlayer(0).getKillCount() * 100) + ""));
					p2kills = Global.translationBundle.format("killCount", ((Player.getPlayer(1).getKillCount() * 100) + ""));
					
						if (gaveScoreForKills == false) {
							for (Player player : Player.getPlayers()) {
								if (player.isActive()) {
									player.addScore(player.getKillCount() * 100);
								}
							}
						
							gaveScoreForKills = true;
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1kills);
					
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2kills);
						
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment));
					}
				
				}
				
				//draw accuracy, give score for hit rate
				if (deltaResultsTime > 2) {
					float p1accuracy = 0, p2accuracy = 0;
					int p1accuracyRate = 0, p2accuracyRate = 0;
					String p1acc = "", p2acc = ""; 
					
					if (Player.getPlayer(0).isActive()) {
					// With no shots fired the rate stays 0, which avoids dividing by zero.
					if (Player.getPlayer(0).getShotsFired() != 0) {
						p1accuracy = (float)((float)Player.getPlayer(0).getShotsHit() / (float)Player.getPlayer(0).getShotsFired());
					}
					// The cast truncates. For example, 2 hits from 3 shots gives 0.666, which
					// becomes 66% and 6600 points.
					p1accuracyRate = ( (int)(p1accuracy * 100) );
						p1acc = Global.translationBundle.format("hitRate", p1accuracyRate + "% x 100");
					}
					
					if (Player.getPlayer(1).isActive()) {
					if (Player.getPlayer(1).getShotsFired() != 0) {
						p2accuracy = (float)((float)Player.getPlayer(1).getShotsHit() / (float)Player.getPlayer(1).getShotsFired());
					}
					p2accuracyRate = ( (int)(p2accuracy * 100) );
											
						p2acc = Global.translationBundle.format("hitRate", p2accuracyRate + "% x 100");
					}
					
					// Either player reaching exactly 100% unlocks the achievement. This is checked
					// every frame after 2 s, and only while Steam is running.
					if(SteamAPI.isSteamRunning() && Global.achievementsAndStats.getAccurateAchieved() == false) {
					if(p1accuracyRate == 100 || p2accuracyRate == 100) {
						Global.achievementsAndStats.setAccurateAchieved(true);
					}
					}
					
					if (deltaResultsTime > 4) {
						if(Player.getPlayer(0).isActive()) {
						p1acc = Global.translationBundle.format("hitRate", p1accuracyRate * 100 + "");
						}
						if(Player.getPlayer(1).isActive()) {
						p2acc = Global.translationBundle.format("hitRate", p2accuracyRate * 100 + "");
						}
						
						//give bonus points for hit rate
						if (gaveScoreForAccuracy == false) {
							if (Player.getPlayer(0).isActive()) {
								Player.getPlayer(0).addScore(p1accuracyRate * 100);
							}
							if (Player.getPlayer(1).isActive()) {
								Player.getPlayer(1).addScore(p2accuracyRate * 100);
							}
							
							gaveScoreForAccuracy = true;
						
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1acc);
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 2));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2acc);
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 2));
					}
				
				}
				
				//draw max combo
				if(deltaResultsTime > 2.5f) {
					String p1combo = "";
					String p2combo = "";
				
					if(Player.getPlayer(0).isActive()) {
						p1combo = Global.translationBundle.format("maxCombo", Player.getPlayer(0).getMaxComboThisStage() + " x 100");
					}
					if(Player.getPlayer(1).isActive()) {
						p2combo = Global.translationBundle.format("maxCombo", Player.getPlayer(1).getMaxComboThisStage() + " x 100");
					}
					
					//Give combo points
					if (deltaResultsTime > 4.5f) {
						if (gaveScoreForCombo == false) {
							for (Player player : Player.getPlayers()) {
								if (player.isActive()) {
									player.addScore(player.getMaxComboThisStage() * 100);
								}
							}
						
							gaveScoreForCombo = true;
						}
						
						if(Player.getPlayer(0).isActive()) {
							p1combo = Global.translationBundle.format("maxCombo", Player.getPlayer(0).getMaxComboThisStage() * 100 + "");
						}
						if(Player.getPlayer(1).isActive()) {
							p2combo = Global.translationBundle.format("maxCombo", Player.getPlayer(1).getMaxComboThisStage() * 100 + "");
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1combo);
					
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 3));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2combo);
						
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 3));
					}
				
				}
					
				//draw final scores
				if(Player.getPlayer(0).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(0).getScore() + "")));
					// The total is read live each frame, so it climbs on screen as the bonuses
					// land at 3, 3.5, 4 and 4.5 s.
					if(deltaResultsTime > 3) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 4));
					}
				}
				
				if(Player.getPlayer(1).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(1).getScore() + "")));
					if(deltaResultsTime > 3) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 4));
					}
				}
						
			} //End of not arena
			else {
				//draw final scores
				
				if(Player.getPlayer(0).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(0).getScore() + "")));
					if(deltaResultsTime > 1) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80);
					}
				}
				
				if(Player.getPlayer(1).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(1).getScore() + "")));
					if(deltaResultsTime > 1) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80);
					}
				}
			
			//Add extra points for bonus time
			if(Player.getPlayer(0).isActive()) {
			if(Player.getPlayer(0).getBonusLevelWon()) {
				if(deltaResultsTime > 1.5f) {
					str = Global.translationBundle.get("youSurvived");
				}
			}
			else {
				//fix time preventing code from giving bonus
				int bugTimeScoreFix = 100;
				if (Player.getPlayer(0).getBonusTimeDied() >= targetTime) {
					bugTimeScoreFix = 0;
				}
				if (deltaResultsTime > 1) {
					// targetTime cancels out, so this is |bonusTimeDied| * 100 plus the extra 100.
					// For example, dying at 12 with a target of 30 gives 1300, and dying at 30 or
					// later drops the extra 100.
					str = Global.translationBundle.format("bonusPointText0", (((int)Math.abs(targetTime - (Player.getPlayer(0).getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix) + "");
				}
			}
			// str is a field, so until a condition above assigns it, the text from an earlier
			// assignment is laid out. It is only drawn after 1.5 s.
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			if(deltaResultsTime > 1.5f) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP1_x + 40,
				resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 3));
			}
			}
			if(Player.getPlayer(1).isActive()) {
			if(Player.getPlayer(1).getBonusLevelWon()) {
				if(deltaResultsTime > 1.5f) {
					str = Global.translationBundle.get("youSurvived");
				}
			}
			else {
				//fix time preventing code from giving bonus
				int bugTimeScoreFix = 100;
				if (Player.getPlayer(1).getBonusTimeDied() >= targetTime) {
					bugTimeScoreFix = 0;
				}
				if (deltaResultsTime > 1) {
					str = Global.translationBundle.format("bonusPointText0", (((int)Math.abs(targetTime - (Player.getPlayer(1).getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix) + "");
				}
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			if(deltaResultsTime > 1.5f) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP2_x + 40,
				resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 3));
			}
			}
			
			//draw bonus points text
			if(Player.getPlayer(0).isActive()) {
			if (deltaResultsTime > 2) {
			
			if (Player.getPlayer(0).getBonusLevelWon() && deltaResultsTime > 2) {
					str = Global.translationBundle.get("bonusPointText1");
			} else {
				str = Global.translationBundle.get("bonusPointText2");
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP1_x + 40,
				resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 4.5f));
			}
			}
			if(Player.getPlayer(1).isActive()) {
			if (deltaResultsTime > 2) {
			
			if (Player.getPlayer(1).getBonusLevelWon() && deltaResultsTime > 2) {
					str = Global.translationBundle.get("bonusPointText1");
			} else {
				str = Global.translationBundle.get("bonusPointText2");
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP2_x + 40,
				resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 4.5f));
			}
			}
			
			// The arena bonus is paid once, at 3 s, and reuses gaveScoreForTime as its guard.
			if(deltaResultsTime > 3 && gaveScoreForTime == false) {
				int bugTimeScoreFix = 100;
				for (Player player : Player.getPlayers()) {
					if (player.isActive()) {
					
						//fix time preventing code from giving bonus
						if (player.getBonusTimeDied() >= targetTime) {
							bugTimeScoreFix = 0;
						}
					
						int bonusScore = 0;
						if (player.getBonusLevelWon()) {
							// Winning the bonus round pays a flat 5000, gives a life and plays the
							// pickup sound instead of the time-based score.
							bonusScore = 5000;
							player.addLives();
							SoundFX.playAmmoGet();
							
							// Only levels 0, 6, 10 and 14 have a persistent win counter, and other
							// levels record nothing here.
							if(currentLevel == 0) {
								Global.prefsStats.putInteger("cityBonusTimesFinished", Global.prefsStats.getInteger("cityBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 6) {
								Global.prefsStats.putInteger("labBonusTimesFinished", Global.prefsStats.getInteger("labBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 10) {
								Global.prefsStats.putInteger("hellBonusTimesFinished", Global.prefsStats.getInteger("hellBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 14) {
								Global.prefsStats.putInteger("alienBonusTimesFinished", Global.prefsStats.getInteger("alienBonusTimesFinished",0) + 1);
							}
							
							// The flush writes the counter to storage immediately, so it survives
							// even if the game closes before the next save.
							Global.prefsStats.flush();
							
						}
						else {
							
							// The loss counters use the same four levels as the win counters.
							if(currentLevel == 0) {
								Global.prefsStats.putInteger("cityBonusTimesLost", Global.prefsStats.getInteger("cityBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 6) {
								Global.prefsStats.putInteger("labBonusTimesLost", Global.prefsStats.getInteger("labBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 10) {
								Global.prefsStats.putInteger("hellBonusTimesLost", Global.prefsStats.getInteger("hellBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 14) {
								Global.prefsStats.putInteger("alienBonusTimesLost", Global.prefsStats.getInteger("alienBonusTimesLost",0) + 1);
							}
							
							Global.prefsStats.flush();
							
							bonusScore = ((int)Math.abs(targetTime - (player.getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix;
						}
						player.addScore(bonusScore);
					}
				}
				gaveScoreForTime = true;
			}
			}
		spriteBatchUi.end();
	}
	
	/**
	 * Adds one random ammo pickup each time the accumulated timer reaches 20 seconds.
	 */
	private void spawnArenaAmmo() {
		if (deltaGunAmmoSpawner >= 20) {
			// Subtracting 20 instead of zeroing keeps the overshoot. For example, 20.3 leaves 0.3,
			// so the spawns do not drift later over time. Only one pickup is added per call even
			// if the timer holds 40 or more, and the rest spawn on later calls.
			deltaGunAmmoSpawner -= 20;
			
			// nextInt(7) returns 0 to 6.
			int weapon = random.nextInt(7);
			// x is in the range 11 to 18 and y in the range 4 to 8, in the units the pickup
			// constructors take.
			int x = random.nextInt(8) + 11;
			int y = random.nextInt(5) + 4;
			
			if (weapon == 0) {		
				// pickups.size is read before add, so it equals the index the new pickup will
				// occupy.
				pickups.add(new AmmoMachineGun(pickups.size,
				new Sprite(machinegunIconAnimation.getKeyFrame(0)),
				x, y, machinegunIconAnimation ));
			}
			else if (weapon == 1) {
				pickups.add(new AmmoShotGun(pickups.size,
				new Sprite(shotgunIconAnimation.getKeyFrame(0)),
				x, y, shotgunIconAnimation ));
			}
			else if (weapon == 2) {
				pickups.add(new AmmoHandGun(pickups.size,
				new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)),
				x, y, doubleHandgunIconAnimation ));	
			}
			else if (weapon == 3) {
				pickups.add(new AmmoGrenadeLauncher(pickups.size,
				new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)),
				x, y, grenadeLauncherIconAnimation ));
			}
			else if (weapon == 4) {
				pickups.add(new AmmoLaserGun(pickups.size,
				new Sprite(laserGunIconAnimation.getKeyFrame(0)),
				x, y, laserGunIconAnimation ));
			}
			else if (weapon == 5) {
				pickups.add(new AmmoFlameThrower(pickups.size,
				new Sprite(flameThrowerIconAnimation.getKeyFrame(0)),
				x, y, flameThrowerIconAnimation ));	
			}
			else if (weapon == 6) {
				pickups.add(new AmmoLaserCannon(pickups.size,
				new Sprite(laserCannonIconAnimation.getKeyFrame(0)),
				x, y, laserCannonIconAnimation ));	
			}
			else if (weapon == 7) {
				pickups.add(new AmmoChainsaw(pickups.size,
				new Sprite(chainsawIconAnimation.getKeyFrame(0)),
				x, y, chainsawIconAnimation ));	
			}
			
		}
	}
	
}
