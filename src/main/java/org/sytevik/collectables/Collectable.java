package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

/**
 * The collectable class extends the actor class and houses the functionality of objects that can be collected by the player.
 * This includes points, items, ammo etc
 */

public class Collectable extends Actor
{	
	protected Animation<TextureRegion> animation;
	private float deltaAnimation;
	private float deltaWaitToFlash;
	boolean collected;
	private final float timeToFlash = 0.5f;	// the time to wait before flashing the item in seconds
	
	/**
	 * Only the Ammo subclasses set this; it stays null for every other collectable.
	 */
	Player.Weapon thisType;
	
	/**
	 * using the constructors setup variables
	 */
	public Collectable(int ID, Sprite object, int locX, int locY)
	{
		super(ID, object);
		
		setup(object, locX, locY);
		// Subclass constructors assign their animation after this returns, so a collectable with
		// none keeps a still sprite.
		setAnimation(null);	
	}
	
	
	/**
	 * setup method
	 */
	private void setup(Sprite object, int locX, int locY)
	{
		sprite 						= object;
		collected 					= false;
		currentState 				= Actor.State.Alive;
		deltaAnimation				= 0f;
		deltaWaitToFlash 			= 0f;
	
		// set the starting location and automatically adjust the sprite so it draws on it's centre allowing for easier collision detection
		setX(locX * 32);
		setY(locY * 32);
		setPosition((int)(locX * 32 + (32f - object.getWidth()) / 2.0f), (int)(locY * 32 + (32f - object.getHeight()) / 2.0f));
		setRect(new Rectangle(getX(), getY(), object.getWidth(), object.getHeight()));
	}

	
	/**
	 * update method updates the animation and collection of the active map objects (Collectables)
	 */
	public void update(float deltaTime, Player[] players)
	{		
		if (currentState == Actor.State.Alive)
		{
			// if the object has an animated sprite, then animate.
			if (animation != null)
			{
				if (!(this instanceof CollectableCloakingDevice))
				{
					// The frame is read before time advances, so the first frame holds during the
					// timeToFlash wait.
					sprite.setRegion(animation.getKeyFrame(deltaAnimation));
					deltaWaitToFlash += deltaTime;
					
					// wait before flashing the object
					if (deltaWaitToFlash >= timeToFlash)
					{
						deltaAnimation += deltaTime;
								
						// After each full flash both timers reset, so the item rests for another
						// timeToFlash before flashing again.
						if (animation.isAnimationFinished(deltaAnimation))
						{
							deltaAnimation = 0f;
							deltaWaitToFlash = 0f;
							
							// The life icon changes only between flashes. With both players active
							// it alternates; otherwise it shows the active player's icon, and with
							// neither active it is left alone.
							if (this instanceof CollectableLife)
							{
								if (Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive())
								{
									((CollectableLife)this).switchAnimation(-1);
								}
								if (!Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive())
								{
									((CollectableLife)this).switchAnimation(1);
								}
								if (Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive())
								{
									((CollectableLife)this).switchAnimation(0);
								}
							}
						}
					}	
				}
				else  // if the item is the cloaking device, then animate continuously
				{
					// The cloaking device skips the wait and loops continuously.
					sprite.setRegion(animation.getKeyFrame(deltaAnimation));
					deltaAnimation += deltaTime;
				}
			}
			
			// update the rectangle location (to enable collision detection)
			setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()));
			
			// check each player in the list passed in and detect intersection with this Collectable object
			for (Player player : players)
			{
				// if any player has a collision against the ammo, then give the items and kill this object
				if (player.isActive() && getRect().overlaps(player.getRect()) && !collected)
				{
					// except for ammo, ONLY if the player chainsaw is equipped and he is using it right now, then don't allow the fuel to be collected... 
					if (!(this instanceof Ammo) || this instanceof AmmoChainsaw || 
							!(player.getWeaponLeft() == Player.Weapon.Chainsaw && player.isShootingGun()))
					{
						// A pickup reaches here if it is not ammo, if it is chainsaw fuel, or if
						// the player is not firing an equipped chainsaw. Setting collected stops a
						// second overlapping player in the same loop from taking it again.
						logItemCollected();					// log what we've picked up
						giveItem(player);					// give the player the item that's been collected
					
						collected = true;
						die();								// finally, kill this collectable object after it's been collected successfully
					}
				}
			}
		}
	}
	
	
	/**
	 * Update logs the item that the player has picked up
	 */
	private void logItemCollected()
	{
		// Each counter counts from 0 when missing. At most one line matches each class, and
		// AmmoChainsaw has no counter here.
		if (this instanceof CollectablePointsSmall){Global.prefsStats.putInteger("coinsCollected", Global.prefsStats.getInteger("coinsCollected", 0) + 1);};
		if (this instanceof CollectablePointsLarge){Global.prefsStats.putInteger("diamondsCollected", Global.prefsStats.getInteger("diamondsCollected", 0) + 1);};
		if (this instanceof CollectableHolyCross){Global.prefsStats.putInteger("crossesCollected", Global.prefsStats.getInteger("crossesCollected", 0) + 1);};
		if (this instanceof CollectableCloakingDevice){Global.prefsStats.putInteger("invincibilityCollected", Global.prefsStats.getInteger("invincibilityCollected", 0) + 1);};
		if (this instanceof CollectableForceShield){Global.prefsStats.putInteger("forceShieldCollected", Global.prefsStats.getInteger("forceShieldCollected", 0) + 1);};
		if (this instanceof CollectableLife){Global.prefsStats.putInteger("livesCollected", Global.prefsStats.getInteger("livesCollected", 0) + 1);};

		if (this instanceof AmmoHandGun){Global.prefsStats.putInteger("doublePistolCollected", Global.prefsStats.getInteger("doublePistolCollected", 0) + 1);};
		if (this instanceof AmmoShotGun){Global.prefsStats.putInteger("shotgunCollected", Global.prefsStats.getInteger("shotgunCollected", 0) + 1);};
		if (this instanceof AmmoMachineGun){Global.prefsStats.putInteger("machinegunCollected", Global.prefsStats.getInteger("machinegunCollected", 0) + 1);};
		if (this instanceof AmmoGrenadeLauncher){Global.prefsStats.putInteger("grenadeLauncherCollected", Global.prefsStats.getInteger("grenadeLauncherCollected", 0) + 1);};
		if (this instanceof AmmoFlameThrower){Global.prefsStats.putInteger("flamethrowerCollected", Global.prefsStats.getInteger("flamethrowerCollected", 0) + 1);};
		if (this instanceof AmmoLaserGun){Global.prefsStats.putInteger("laserPistolCollected", Global.prefsStats.getInteger("laserPistolCollected", 0) + 1);};
		if (this instanceof AmmoLaserCannon){Global.prefsStats.putInteger("laserCannonCollected", Global.prefsStats.getInteger("laserCannonCollected", 0) + 1);};
		
		// The stats are written out on every pickup, not at the end of the level.
		Global.prefsStats.flush();
	}
	
	
	/**
	 * give the appropriate item to the player
	 */
	void giveItem(Player player)
	{
		// This is only reached by a collectable class that does not override giveItem.
		System.out.println("No item collected;  Override this method.");
	}
	
	
	/**
	 * kill the object after it's been collected
	 */
	@Override
	protected void die()
	{
		// The ammo sound plays for every collectable, not just ammo. Once the state is Dead,
		// update does nothing more.
		SoundFX.playAmmoGet();
		setTexture(null);					// blank the texture
		currentState = Actor.State.Dead;
	}
	
	
	public Animation<TextureRegion> getAnimation()					{return animation;}
	public void setAnimation(Animation<TextureRegion> animation)	{this.animation = animation;}
	@Override
	public float getDeltaAnimation()								{return deltaAnimation;}
}
