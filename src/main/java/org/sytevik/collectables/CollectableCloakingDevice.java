package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.sytevik.actors.Player;

/**
 * The CollectableCloakingDevice class is an extension of the Collectable class
 */

public class CollectableCloakingDevice extends Collectable
{
	
	// pass-through the parameters needun in the constructor of the superclass
	public CollectableCloakingDevice(int ID, Sprite object, int locX, int locY, Animation<TextureRegion> animation)
	{
		super(ID, object, locX, locY);
		
		this.animation = animation;
	}

	
	/**
	 * The cloaking device is a pickup that allows the player to be invulnerable for a short time
	 */
	@Override
	public void giveItem(Player player)
	{
		// All cloaking sounds stop before the startup sound plays again, and both played flags are
		// cleared, so a pickup while already cloaked restarts the sequence.
		player.stopCloakingDeviceLoop();
	    player.stopCloakingDeviceLoopFaster();
	    player.stopCloakingDeviceStartup();
	    player.playCloakingDeviceStartup();
	    player.setInvulnerable(10.0f);
	    player.setPlayedCloakingDeviceFast(false);
	    player.setPlayedCloakingDeviceLoop(false);
	    player.setUsingCloakingDevice(true);
	}
	
}
