package org.sytevik.screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.PlayerState;
import org.sytevik.actors.Player.Weapon;

/**
 * This screen draws the game and receives input. Per frame, each active player's body, gun, head
 * and feet are built from the current weapon and rotation.
 */
public class GameScreen implements Screen, InputProcessor {
/***************************
 Class & Engine Variables
***************************/
private SpriteBatch spriteBatch;								// Main sprite batch for the game
/**
 * This is static and shared by all screens. The laser cannon charge loop reads it to stop during
 * STAGE_CLEAR.
 */
public static gameState currentState;							// State of the game at the moment
private boolean arenaMode;										// Is arena mode currently active?

/*************************************
 Animations for all player graphics
*************************************/
private Animation<TextureRegion> pistolSingleAnimation;
private Animation<TextureRegion> pistolDoubleAnimation;
private Animation<TextureRegion> machinegunAnimation;
private Animation<TextureRegion> shotgunAnimation;
private Animation<TextureRegion> grenadeLauncherAnimation;
private Animation<TextureRegion> flameThrowerAnimation;
private Animation<TextureRegion> laserPistolAnimation;
private Animation<TextureRegion> laserCannonAnimation;
private Animation<TextureRegion> chainsawAnimation;

/***********************************
 Final values for the laser cannon
***********************************/
float laserCannonDelta = 1f;						// This is the real value of delta for the animation

public enum gameState {
	INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
}

	
/*********************************************************
 Function: animatePlayers
 Purpose: Used to animate the large sprite for the player
*********************************************************/
	private void animatePlayers(float delta) {
		// Every branch of the switch below assigns this, including default, so it is always set
		// before the finish check.
		Animation<TextureRegion> currentGunAnimation;
		
		// Animate all active players
		for(Player player : Player.getPlayers()) {
			// Inactive players get no animation update and are not drawn.
			if(!player.isActive()) {
				continue;		// Skip this player. They are not available
			}
			
			// Player gun flash animation
			if(player.getAnimateGunFlash()) {
				// Gun frame time only advances while the flash flag is set. It is cleared and
				// reset to 0 once the animation finishes.
				player.setGunAnimationDelta(player.getGunAnimationDelta() + delta);
			}
			
			// Setup the current gun animation variable
			switch(player.getWeaponLeft()) {
				case Handgun:
					// Ammo left for Handgun selects the double pistol; an empty count falls back
					// to the single pistol.
					if(player.getAmmo(Weapon.Handgun) > 0) {
						currentGunAnimation = pistolDoubleAnimation;
					} else {
						currentGunAnimation = pistolSingleAnimation;
					}
					break;
				case Machinegun:
					currentGunAnimation = machinegunAnimation;
					break;
				case Shotgun:
					currentGunAnimation = shotgunAnimation;
					break;
				case GrenadeLauncher:
					currentGunAnimation = grenadeLauncherAnimation;
					break;
				case Flamethrower:
					currentGunAnimation = flameThrowerAnimation;
					break;
				case LaserPistol:
					currentGunAnimation = laserPistolAnimation;
					break;
				case LaserCannon:
					currentGunAnimation = laserCannonAnimation;
					break;
				case Chainsaw:
					currentGunAnimation = chainsawAnimation;
					break;
				default:		// Weapon.NONE or some other new weapon
					currentGunAnimation = pistolSingleAnimation;		// This should never actually be used. Something is probably messed up
					break;
			}
				
			// Finish gun animation
			if(currentGunAnimation.isAnimationFinished(player.getGunAnimationDelta())) {
				player.setAnimateGunFlash(false);
				player.setGunAnimationDelta(0f);
				
				// A flamethrower still being fired restarts its loop at 0.03 rather than at 0.
				if(player.getWeaponLeft() == Weapon.Flamethrower && player.isShootingGun()) {
					player.setGunAnimationDelta(0.03f);
				} else if(player.getWeaponLeft() == Weapon.Flamethrower && !player.isShootingGun()) {
					player.setGunAnimationDelta(0f);
				}
			}
			// These stay 0 for any weapon the switch below does not handle.
			int xGunOffset = 0;				// Offset that is used to place the weapon in the center of the shifted player pic
			int yGunOffset = 0;
			float xGunRotationOffset = 0f;	// Offset that is used for positioning the gun sprite for having different rotation origins
			float yGunRotationOffset = 0f;
			
			// Set all the different values dependent on which gun is being fired
			switch(player.getWeaponLeft()) {
				case NONE:		// I think I should probably have a different graphic for this...
					// NONE falls back to the two-hand body and the single pistol frames so
					// something is still drawn. The error is logged on every frame this case is
					// hit.
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 11;
					yGunOffset = 4;
					
					// Write error message to log
					Gdx.app.log("ERROR", "Player WeaponLeft set to Weapon.NONE!");
					
					break;
				case Handgun:
					if(player.getAmmo(Weapon.Handgun) > 0) {
						player.setRegion((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
						player.setSize(((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
								((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
						
						player.getPlayerGunSprite().setRegion(pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()));
						player.getPlayerGunSprite().setSize(pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
						
						xGunOffset = 0;
						yGunOffset = 4;
						
						// Each weapon moves its rotation origin away from the sprite centre so the
						// gun pivots around the player rather than around its own middle.
						player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+0.75f, player.getPlayerGunSprite().getHeight()/2-20);
						xGunRotationOffset = 10f;
						yGunRotationOffset = 10f;
					} else {
						player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
						player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
								((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
						
						player.getPlayerGunSprite().setRegion(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()));
						player.getPlayerGunSprite().setSize(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
						
						xGunOffset = 3;
						yGunOffset = 8;
						
						player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, player.getPlayerGunSprite().getHeight()/2-18);
						xGunRotationOffset = 6f;
						yGunRotationOffset = 6f;
					}
					break;
				case Machinegun:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 17;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2,
							(float) (player.getPlayerGunSprite().getHeight()/2-(player.getHeight()-2)));
					xGunRotationOffset = 4f;
					yGunRotationOffset = 4f;
					break;
				case Shotgun:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 27;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, (float) 
							(player.getPlayerGunSprite().getHeight()/2-player.getHeight()+2));
					xGunRotationOffset = 12f;
					yGunRotationOffset = 12f;
					break;
				case GrenadeLauncher:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = -12;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, player.getPlayerGunSprite().getHeight()/2-12);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case Flamethrower:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 18;
					
					// The flamethrower pivot y is a fixed 18, not relative to the gun sprite
					// height.
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, 18);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case LaserPistol:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 3;
					yGunOffset = -10;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-3, player.getPlayerGunSprite().getHeight()/2-14);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case LaserCannon:
					// The laser cannon charge loop runs only once getDeltaWeapon() reaches
					// laserCannonDelta - 0.6 (0.4 with the value 1) and the stage is not clear;
					// below that, or on STAGE_CLEAR, the gun frame time is held at 0.
					if(player.getDeltaWeapon() >= laserCannonDelta - 0.6f && currentState != gameState.STAGE_CLEAR) {
						player.setGunAnimationDelta(player.getGunAnimationDelta() + delta);
						
						// Restart the animation a little lower than 0.6f to make the last bit of the animation be constantly repeated to make it look like the player is charging the weapon
						// The timers decrease the last part of the charging so that the animation repeats a smaller interval of the animation rather than just waiting for end of animation
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.4f) {
							player.setGunAnimationDelta(0.24f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.38f) {
							player.setGunAnimationDelta(0.20f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.36f) {
							player.setGunAnimationDelta(0.16f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.15f) {
							player.setGunAnimationDelta(0.20f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.1f) {
							player.setGunAnimationDelta(0.24f);
						}
					} else {
						player.setGunAnimationDelta(0f);
					}
					
					// The body frame and size are taken after the gun time has been adjusted
					// above, so the one-hand body and the cannon stay on the same frame time.
					player.setRegion((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = -9;
					yGunOffset = 15;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+9f, (float) 
							(player.getPlayerGunSprite().getHeight()/2-player.getHeight()+21));
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case Chainsaw:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = -2;
					yGunOffset = -11;
					
					// The chainsaw pivot y is a fixed -1.5, below the sprite's bottom edge.
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+2f, -1.5f);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				default:
					break;
			}
			
			// Position the head
			player.getPlayerHeadSprite().setPosition(player.getX()+2, player.getY()+2);
			// Reposition based on the rotation
			player.getPlayerHeadSprite().setX((float) (player.getPlayerHeadSprite().getX() + 
				(0 * Math.cos(Math.toRadians(player.getRotation())) - -2 * Math.sin(Math.toRadians(player.getRotation())) )));
			// Together with the X update above, this rotates the local offset (0, -2) by the
			// player rotation. At 0 degrees the head moves 2 down; at 90 degrees it moves 2 right.
			player.getPlayerHeadSprite().setY((float) (player.getPlayerHeadSprite().getY() + 
				(0 * Math.sin(Math.toRadians(player.getRotation())) + -2 * Math.cos(Math.toRadians(player.getRotation())) )));
			
			// Set gun location
			player.getPlayerHeadSprite().setRotation(player.getRotation());
			Vector2 gunPosition;
			if(arenaMode == true) {
				gunPosition = new Vector2(
						player.getX() + player.getWidth()/2 - player.getPlayerGunSprite().getWidth()/2 + xGunOffset, 
						player.getY() - player.getHeight()/2 + player.getPlayerGunSprite().getHeight()/2 - yGunOffset);
			} else {
				gunPosition = new Vector2(
					player.getX() + player.getWidth()/2 - player.getPlayerGunSprite().getWidth()/2 + xGunOffset, 
					player.getY() - player.getHeight()/2 + player.getPlayerGunSprite().getHeight()/2 - yGunOffset);
			}
			
			// This sets the gun in the correct place on the center of player as they rotate
			gunPosition.set(gunPosition.x + xGunRotationOffset*-(float) Math.cos(Math.toRadians(player.getRotation() -90.0f)) , 
					gunPosition.y + yGunRotationOffset*-(float) Math.sin(Math.toRadians(player.getRotation() -90.0f)));	
			
			// Set the feet position and rotation
			player.setFeetPosition(new Vector2(
					player.getX() + player.getWidth()/2 - ((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation())).getRegionWidth()/2, 
							player.getY() - player.getHeight()/2 + ((TextureRegion) player.getFeetAnimation().getKeyFrame(
									player.getDeltaFeetAnimation())).getRegionHeight()/2 - 4));			// This - 4 will allow the feet to move back a little bit when rotating
			// The offset (0, -4) is rotated by the feet rotation, not the body rotation. At 0
			// degrees the feet move 4 down; at 90 degrees they move 4 right.
			player.getFeetPosition().x = (float) (player.getFeetPosition().x + 
			// Feet Rot = (x * cosA - y * sinA , x * sinA + y * cosA)
					(0 * Math.cos(Math.toRadians(player.getFeetRotation())) - -4 * Math.sin(Math.toRadians(player.getFeetRotation())) ));
			player.getFeetPosition().y = (float) (player.getFeetPosition().y + 
					(0 * Math.sin(Math.toRadians(player.getFeetRotation())) + -4 * Math.cos(Math.toRadians(player.getFeetRotation())) ));

			// The gun is placed after the rotation shift above and then turned to the player
			// rotation around the origin set in the weapon switch.
			player.getPlayerGunSprite().setPosition(gunPosition.x, gunPosition.y);
			player.getPlayerGunSprite().setRotation(player.getRotation());	// This takes the offset rotation and sets the gun to the rotation
			
			// Draw the player and weapon
			if(player.getInvulnerable() == 0f && !player.getGotHit() && player.getPlayerState() == PlayerState.Playing) {
				// Draw order sets layering: feet, then body, then gun, then head on top.
				spriteBatch.draw((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation()), 
						player.getFeetPosition().x, player.getFeetPosition().y, player.getOriginX(), player.getOriginY(), player.getWidth(), 
						player.getHeight(), 1f, 1f, player.getFeetRotation());
				player.draw(spriteBatch);
				player.getPlayerGunSprite().draw(spriteBatch);
				player.getPlayerHeadSprite().draw(spriteBatch);
			} else if(player.getInvulnerable() > 0f && player.getDeltaAnimation() == 0f && player.getPlayerState() == PlayerState.Playing) {
				// The tint alpha is invulnerable * 2. For example, 0.25 of invulnerability left
				// draws the feet at alpha 0.5, so they fade out as the timer runs down.
				spriteBatch.setColor(1, 1, 1, player.getInvulnerable()*2);
				spriteBatch.draw((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation()), 
						player.getFeetPosition().x, player.getFeetPosition().y, player.getOriginX(), player.getOriginY(), player.getWidth(), 
						player.getHeight(), 1f, 1f, player.getFeetRotation());
				// The batch colour is reset before the sprite draws. Otherwise the fade would
				// carry over to every later region draw in this batch, including the next player's
				// feet.
				spriteBatch.setColor(1, 1, 1, 1f);
				player.draw(spriteBatch, player.getInvulnerable()*2);
				player.getPlayerGunSprite().draw(spriteBatch, player.getInvulnerable()*2);
				player.getPlayerHeadSprite().draw(spriteBatch, player.getInvulnerable()*2);
			} else if(player.getGotHit()) {
				// Player was hit. Nothing is drawn here while that happens
			}
		}
	}
}
