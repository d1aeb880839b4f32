package org.sytevik.collectables;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.sytevik.actors.Player;
import org.sytevik.global.Global;

/**
 * The Ammo class is an extension of the Collectable class
 */

public class Ammo extends Collectable
{	
	/**
	 * Each Ammo subclass constructor sets this; it stays 0 for a plain Ammo.
	 */
	int bullets;
	
	// pass-through the parameters needun in the constructor of the superclass
	public Ammo(int ID, Sprite object, int locX, int locY)
	{
		super(ID, object, locX, locY);
	}
	
	
	/**
	 * give the items to the player
	 */
	@Override
	void giveItem(Player player)
	{
		giveBullets(player);
	}
	
	
	/**
	 * Using the giveItem method above, this determines which bullet type to assign based on the instace passed in (the bullets are subtracted/added from current amount
	 */
	private void giveBullets(Player player)
	{
		// This stays 0 unless the pickup matches the weapon already held on the left, so switching
		// weapons starts from the pickup's amount alone.
		int savedAmmo = 0;
		
		// if the player is already using the same weapon, then for multiples, give the player the correct amount
		if (player.getWeaponLeft() == thisType)
		{
			savedAmmo = player.getAmmo(thisType);
		}
		
		// savedAmmo has to be read before this call.
		player.removeAmmo();
		
		// if the player is easy and the weapons isn't the laser canon, then double the ammo supplies
		if (Global.GAME_MODE == Global.GameMode.EASY && !(this instanceof AmmoLaserCannon))
		{
			// This doubles the field itself, so 160 handgun rounds become 320, and getBulletAmount
			// reports 320 afterwards.
			bullets = bullets * 2;
		}
		
		player.addAmmo(thisType, bullets, savedAmmo, false);
		
		// The weapon is marked as owned in the left-hand list before it is equipped.
		if (!player.getWeaponListLeft().get(thisType))
		{
			player.getWeaponListLeft().put(thisType, true);
		}
		
		player.setEquippedWeaponLeft(thisType);
		player.setGunAnimationDelta(0);
	}


	public int getAmmoGiven() 
	{
		return getBulletAmount();
	}
	
	public int getBulletAmount() 
	{
		return bullets;
	}
	
	
}
