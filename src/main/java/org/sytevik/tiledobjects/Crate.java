/*
 * A breakable crate with 3 hit points that does not send the player down. Its droplist is filled
 * from one of four tables chosen by CrateType, and each table sets the same fifteen Drops keys
 * with different numbers.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.sytevik.actors.Actor;

public class Crate extends Breakable
{
        
    /**
     * Read only in the constructor, where it picks the drop table.
     */
    CrateType crateType;
    
    /**
     * Selects the drop table, and the constructor has a case for all four values.
     */
    public enum CrateType
    {
        City,
        Lab,
        Hell,
        Alien
    }

    public Crate(int id, Sprite s, int x, int y, CrateType crateType)
    {
        super(id, s, x, y);
        
        this.tileType = TileType.Crate;
        
        this.crateType = crateType;
        this.hp = 3;
        // Overrides the sendsPlayerDown value set by Block.
        setSendsPlayerDown(false);

        // A null crateType makes this switch throw NullPointerException, and the switch has no
        // default branch.
        switch (crateType)
        {
            case City:
            {
                // City values sum to 1320, with Nothing at 500 and Points100 at 250 as the largest
                // entries.
                droplist.put(Actor.Drops.Nothing, 500);
                droplist.put(Actor.Drops.Handgun, 100);
                droplist.put(Actor.Drops.Shotgun, 100);
                droplist.put(Actor.Drops.Uzi, 100);
                droplist.put(Actor.Drops.GrenadeLauncher, 25);
                droplist.put(Actor.Drops.Flamethrower, 25);
                droplist.put(Actor.Drops.Laser, 50);
                droplist.put(Actor.Drops.Cannon, 15);
                droplist.put(Actor.Drops.Chainsaw, 50);
                droplist.put(Actor.Drops.CloakingDevice, 25);
                droplist.put(Actor.Drops.ForceShield, 25);
                droplist.put(Actor.Drops.Cross, 25);
                droplist.put(Actor.Drops.Points100, 250);
                droplist.put(Actor.Drops.Points1000, 25);
                droplist.put(Actor.Drops.Life, 5);
                break;
            }
            case Lab:
            {
                // Lab values sum to 726, with Nothing at 200 and Life only 1.
                droplist.put(Actor.Drops.Nothing, 200);
                droplist.put(Actor.Drops.Handgun, 40);
                droplist.put(Actor.Drops.Shotgun, 50);
                droplist.put(Actor.Drops.Uzi, 50);
                droplist.put(Actor.Drops.GrenadeLauncher, 40);
                droplist.put(Actor.Drops.Flamethrower, 40);
                droplist.put(Actor.Drops.Laser, 30);
                droplist.put(Actor.Drops.Cannon, 20);
                droplist.put(Actor.Drops.Chainsaw, 50);
                droplist.put(Actor.Drops.CloakingDevice, 50);
                droplist.put(Actor.Drops.ForceShield, 50);
                droplist.put(Actor.Drops.Cross, 50);
                droplist.put(Actor.Drops.Points100, 50);
                droplist.put(Actor.Drops.Points1000, 5);
                droplist.put(Actor.Drops.Life, 1);
                break;
            }
            case Hell:
            {
                // Hell values sum to 731, close to Lab but higher for Laser and Cannon and lower
                // for Handgun.
                droplist.put(Actor.Drops.Nothing, 200);
                droplist.put(Actor.Drops.Handgun, 30);
                droplist.put(Actor.Drops.Shotgun, 50);
                droplist.put(Actor.Drops.Uzi, 50);
                droplist.put(Actor.Drops.GrenadeLauncher, 40);
                droplist.put(Actor.Drops.Flamethrower, 40);
                droplist.put(Actor.Drops.Laser, 40);
                droplist.put(Actor.Drops.Cannon, 25);
                droplist.put(Actor.Drops.Chainsaw, 50);
                droplist.put(Actor.Drops.CloakingDevice, 50);
                droplist.put(Actor.Drops.ForceShield, 50);
                droplist.put(Actor.Drops.Cross, 50);
                droplist.put(Actor.Drops.Points100, 50);
                droplist.put(Actor.Drops.Points1000, 5);
                droplist.put(Actor.Drops.Life, 1);
                break;
            }
            case Alien:
            {
                // Alien values sum to 741, with the highest Laser and Cannon and lowest Handgun of
                // the three tables that have Nothing at 200.
                droplist.put(Actor.Drops.Nothing, 200);
                droplist.put(Actor.Drops.Handgun, 25);
                droplist.put(Actor.Drops.Shotgun, 50);
                droplist.put(Actor.Drops.Uzi, 50);
                droplist.put(Actor.Drops.GrenadeLauncher, 40);
                droplist.put(Actor.Drops.Flamethrower, 40);
                droplist.put(Actor.Drops.Laser, 50);
                droplist.put(Actor.Drops.Cannon, 30);
                droplist.put(Actor.Drops.Chainsaw, 50);
                droplist.put(Actor.Drops.CloakingDevice, 50);
                droplist.put(Actor.Drops.ForceShield, 50);
                droplist.put(Actor.Drops.Cross, 50);
                droplist.put(Actor.Drops.Points100, 50);
                droplist.put(Actor.Drops.Points1000, 5);
                droplist.put(Actor.Drops.Life, 1);
                break;
            }
        }
    }
}
