package org.sytevik.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import java.util.Random;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.Global;
import org.sytevik.tiledobjects.TiledObject;

public class GameScreen implements Screen, InputProcessor {
	
	// Sprites and Cameras //
	private SpriteBatch spriteBatchUi;	
	private OrthographicCamera camera;
	
	// Game Engine //
	public static enum gameState {INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR};
	public static gameState currentState;
	private Random random;
	private Vector3 mousePosition;
	
	// Power Ups //
	private float offsetRadius;						// For the screen shaker
	private boolean surpriseMode;

	// Misc //
	private float deltaFadeoutAlpha;
	private boolean cameraLocked;
	private int mapWidth;
	private int mapHeight;
	private boolean arenaMode;	
	private boolean showGoArrows;
	
	private boolean needToCameraCorrect;

	private float deltaScreenShake;
	private float deltaDirectionPointer;

	private Array<Bullet> bullets;
	private Array<Enemy> zombies;
	private Array<TiledObject> tiledObjects;
	
	private Sprite fadeout;	
	private TextureRegion crossSpinTexture;
	
	Vector3 viewportCenter = new Vector3();		// Holds where on the map we are via camera
	Vector3 viewportOffset = new Vector3(0,0,0);	// Holds the offset amount of the camera.  Used to screen shake.
	float camCenterX;
	float camCenterY;
	
	public static Rectangle cameraRect = new Rectangle();
	Vector3 viewportModified;
	
    private void updateGoArrows(float delta)
    {
    	// The timer is reset on every call where an active player moves or an enemy is on screen,
    	// so arrows appear only after 4 seconds of stillness with no enemy in view, and only while
    	// PLAYING.
    	deltaDirectionPointer += delta;
    	
    	for (Player player : Player.getPlayers()) {
			if (player.isActive()) {    			
    			if (player.isMoving()) {
    				deltaDirectionPointer = 0.0f; // keep from showing the stage go arrows
    			}
    		}
    	}
    	  	
    	// check all the enemies, and if one is on screen.. don't show Go arrows
    	if (getEnemiesLeftOnScreen(true) != 0) {
    		deltaDirectionPointer = 0.0f;
    	} 
    	// show them on a 4 second delay.    	
    	if (deltaDirectionPointer > 4.0f && currentState == gameState.PLAYING) {
    	
    		showGoArrows = true;
    	} else {
    		showGoArrows = false;
    	}
    }
    
    private void setCameraPosition(float delta) {
    	if (arenaMode == false && cameraLocked == false) {
    	    float targetCenterX = camCenterX;
        	float targetCenterY = camCenterY;
        	
    		///////////////////////////////////
    		// If there are 2 living players //
    		///////////////////////////////////	
       		if (Player.getPlayer(0).isActive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing &&
       			Player.getPlayer(1).isActive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing) {
 
       			int p1camCenterX = (int)(Player.getPlayer(0).getX() + Player.getPlayer(0).getWidth() / 2f);
                int p2camCenterX = (int)(Player.getPlayer(1).getX() + Player.getPlayer(1).getWidth() / 2f);
                // Both centres are truncated to int before averaging and the sum is divided as an
                // int, e.g. 101 and 200 give 150.
                targetCenterX = (p1camCenterX + p2camCenterX) / 2;

                int p1camCenterY = (int)(Player.getPlayer(0).getY() + Player.getPlayer(0).getHeight() / 2f);
                int p2camCenterY = (int)(Player.getPlayer(1).getY() + Player.getPlayer(1).getHeight() / 2f);
                targetCenterY = (p1camCenterY + p2camCenterY) / 2;
        	}
        	
        	//////////////////////////
        	// If only 1 is alive //
        	//////////////////////////
        	else {
        		// With no qualifying player the target stays at the current centre, so the camera
        		// holds still; if more than one qualifies, the last one wins.
        		for (Player player : Player.getPlayers()) {
        			if (player.isActive() && player.getPlayerState() == Player.PlayerState.Playing) {
	        			targetCenterX = (int)(player.getX() + player.getWidth()/2f);
	    		        targetCenterY = (int)(player.getY() + player.getHeight()/2f);
	    		    }
	    		}        		
            }    		
        	
    		//////////////////////////////
        	// make sure it stays in bounds
        	//////////////////////////////
        	if (targetCenterX < 480) {
        		targetCenterX = 480;
        	}
        	
        	// Upper bounds are checked after lower ones, so on a map narrower than 30 tiles the
        	// centre ends up below 480. With mapWidth 50 the centre X stays within 480..1120.
        	if (targetCenterX > mapWidth * 32 - 480) {
        		targetCenterX = mapWidth * 32 - 480;        		
        	}
        	
        	if (targetCenterY < 270) {
        		targetCenterY = 270;
        	} 
        	
        	if (targetCenterY > mapHeight * 32 - 270) {
        		targetCenterY = mapHeight * 32 - 270;
        	}
        	
        	//////////////////
        	// Transition the camera from one place to another //
        	//////////////////        	
        	
        	boolean xCorrect = false;
        	boolean yCorrect = false;
        	
        	// Each axis moves at up to 400 px/s (about 6.7 px per frame at 60 fps) and snaps to
        	// the target once within one step, so it never overshoots. Correction ends only when
        	// both axes land in the same frame.
        	if (needToCameraCorrect) {
		        float camSpeed = 400; 
		        		        		
		        if (targetCenterX < camCenterX) {
		        	if (Math.abs(targetCenterX - camCenterX) < camSpeed * delta) {
		        		camCenterX = targetCenterX;
		        		xCorrect = true;
		        	} else {
		        		camCenterX -= camSpeed * delta;
		        	}
		        } else if (targetCenterX > camCenterX) {        		
		        	if (Math.abs(targetCenterX - camCenterX) < camSpeed * delta) {
		        		camCenterX = targetCenterX;
		        		xCorrect = true;
		        	} else {
		        		camCenterX += camSpeed * delta;
		        	}       		
		        } else {
	        		xCorrect = true;
	        		camCenterX = targetCenterX;
		        }
		        
		        if (targetCenterY < camCenterY) {
		        	if (Math.abs(targetCenterY - camCenterY) < camSpeed * delta) {
		        		camCenterY = targetCenterY;
		        		yCorrect = true;
		        	} else {
		        		camCenterY -= camSpeed * delta;
		        	}
		        } else if (targetCenterY > camCenterY) {        		
		        	if (Math.abs(targetCenterY - camCenterY) < camSpeed * delta) {
		        		camCenterY = targetCenterY;
		        		yCorrect = true;
		        	} else {
		        		camCenterY += camSpeed * delta;
		        	}       		
		        } else {
	        		yCorrect = true;
	        		camCenterY = targetCenterY;		        	
		        }        		        		
		        
		        if (xCorrect && yCorrect) {
		        	needToCameraCorrect = false;
		        }

        	} else {
        		// Normal view following players //        	
	        	camCenterX = targetCenterX;
	        	camCenterY = targetCenterY;
        	}
        	
        	cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
        	viewportCenter.set((int)camCenterX,(int)camCenterY,0);    		
    	}
    		
    	// Freeze the camera //
    	else if (cameraLocked == false || arenaMode) { // Camera should ALWAYS be locked if in arena mode.
    		cameraLocked = true;
    		camCenterX = 480;
        	camCenterY = 270;
        	cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
	    	viewportCenter.set((int)camCenterX,(int)camCenterY,0);
    	}
    	
    }
    
    private void checkSteamRunning(float delta)
    {
    	// Error is caught as well as Exception, so anything the call throws is logged rather than
    	// leaving this method.
    	try {
    		Global.checkSteamRunning(delta);
    	} catch (Exception ex) {
          Gdx.app.log("ERROR", "Exception", ex);    		
    	} catch (Error er) {
    	  Gdx.app.log("ERROR", "Error", er);
    	}
    }
    
    private void setSurpriseModeFalse() {
    	if (surpriseMode) {
    		surpriseMode = false;
    	}
    }
    
    private void updatePlayers(float delta) {
		if (Player.getPlayer(0).isActive()) {
			Player.getPlayer(0).update(delta, zombies, mousePosition, tiledObjects, bullets, cameraLocked, arenaMode);
		} else if (Player.getPlayer(0).getCheckForMouseCursor()) {
			this.determineHideMouse();
			Player.getPlayer(0).setCheckForMouseCursor(false);
		}
		
		if (Player.getPlayer(1).isActive()) {
			Player.getPlayer(1).update(delta, zombies, mousePosition, tiledObjects, bullets, cameraLocked, arenaMode);      	
		} else if (Player.getPlayer(1).getCheckForMouseCursor()) {
			this.determineHideMouse();
			Player.getPlayer(1).setCheckForMouseCursor(false);
		}
    }
    
    private void activateCrossPowerup() {
    	/////////////////////////////////////////////
    	// Determine if a player needs to activate a holy cross
    	for (Player player : Player.getPlayers()) {			
			if (player.isActive() && player.needsToActivateCross()) {
			
				// Go through all the bullets, if any of this players holy cross bullets are active, kill them off
				for (Bullet b : bullets) {				
					// Old crosses are flagged to die on their next update rather than removed
					// here, so indices in bullets stay unchanged while the new group is appended.
					if (b.isAlive() && b.getType() == BulletType.HolyCross) {
						if (b.getActorWhoShotBullet() == player) {
							b.setDieNextUpdate(true);
						}
					}								
				}
			
				// Create a group of 5 holy crosses
				int groupId = bullets.size; // Gets the index at which the holy crosses will be created.  They will be numbered using this id. 
				// Each cross takes the current size as its id, so with 12 bullets the group gets
				// ids 12..16 and groupId 12. The 0..4 argument is the position within the group.
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 0, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 1, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 2, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 3, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 4, groupId));		
				
				// Clearing the request limits it to one group per activation.
				player.setCrossActivation(false);
			}			
		}
    }
    
    private void shakeScreen(float delta) {    	
		// Reset the offset that gets applied to the viewport center
		viewportOffset.set(0,0,0);		
		
		// Screen shaking code.
		if( offsetRadius > 0f ) {
				deltaScreenShake += delta;		
				// nextInt(361) yields 0 to 360 inclusive.
				int randomAngle = random.nextInt(360+1);
			
		        float intensity = 1f;
		        
		        viewportOffset.set((int)(((float)Math.sin(randomAngle) * intensity) * offsetRadius), 
		        		           (int)(((float)Math.sin(randomAngle) * intensity) * offsetRadius), 0); 
		        
		        // Every 0.015 s the radius shrinks to 60 percent, at most once per frame. Starting
		        // at 10 it goes 6, 3.6, 2.16 and reaches about 0.17 after eight steps, which the
		        // next check snaps to 0.
		        if (deltaScreenShake > 0.015f) {
		        	offsetRadius *= 0.6f;
		        	deltaScreenShake -= 0.015f;
		        }
		        
		        if (offsetRadius < .2f) {
		        	offsetRadius = 0;
		        }
		}
		       
		viewportModified = viewportCenter;
		viewportModified.add(viewportOffset); // Apply the offset
		camera.position.set(viewportModified);
    }    
    
    private void fadeInAndOut() {
    	float alpha = deltaFadeoutAlpha;
		// Only the local copy is capped at 1; deltaFadeoutAlpha itself is left unchanged.
		if (alpha > 1) {
			alpha = 1; // Don't let the alpha get greater than 1
		}
		
    	fadeout.setPosition(-480, -270);
    	fadeout.setSize(cameraRect.width, cameraRect.height);
    	fadeout.setColor(1, 1, 1, alpha);
    	
    	if (alpha > 0) { // If alpha is greater than 0, apply some alpha transparency to a fadeout rectangle.
	    	// Only the projection is used, not the combined view matrix, so drawing is in
	    	// coordinates centred on the camera. Placing the sprite at (-480,-270) with the
	    	// 960x540 size covers the whole view wherever the camera is.
	    	spriteBatchUi.setProjectionMatrix(camera.projection);	      
	      	spriteBatchUi.begin();	  
	      	    	
	      	spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, alpha);
	      	// Passing the sprite as a region ignores its own colour, so the batch colour carries
	      	// the alpha. It is reset to white afterwards so later draws are not faded.
	      	spriteBatchUi.draw(fadeout, fadeout.getX(), fadeout.getY(), fadeout.getWidth(), fadeout.getHeight());
	      	spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	      	
	      	spriteBatchUi.end();  
    	}			
    }
	
}
