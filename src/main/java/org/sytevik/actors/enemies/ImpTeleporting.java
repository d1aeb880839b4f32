/*
 * Defines an enemy that can jump to a new spot through teleport. Its constructor fills the drop
 * table according to the alwaysDropWeapon flag and sets health and score from the difficulty mode.
 * The newPosition vector works as a pending-target slot, where zero at both coordinates means
 * empty. teleport fills it from the inherited warpToNewPosition, moves the actor there and clears
 * it again, so each call searches afresh.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.tiledobjects.TiledObject;

public class ImpTeleporting extends Enemy {
    private Vector2     newPosition;
    
    public ImpTeleporting(int ID, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean alwaysDropWeapon) {
        super(ID, sprite, spawnEnemyType, x, y);   
        setRect(new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight())); 
        if (!alwaysDropWeapon) {
            // The six entries total 1013, and Nothing holds 960 of them; the weapon branch below
            // has no Nothing entry.
            droplist.put(Drops.Nothing, 960);
            droplist.put(Drops.Cross, 15);
            droplist.put(Drops.Flamethrower, 10);
            droplist.put(Drops.Points100, 20);
            droplist.put(Drops.Points1000, 5);
            droplist.put(Drops.Life, 3);
        } else {
            droplist.put(Drops.Uzi, 90);
            droplist.put(Drops.Shotgun, 90);
            droplist.put(Drops.GrenadeLauncher, 1);
            droplist.put(Drops.Flamethrower, 1);
        }
        hp = 3.0f;
        if (Global.GAME_MODE == Global.GameMode.EASY) {
            hp = 2.0f;
            pointsWorth = 400;
        } else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
            hp = 3.0f;
            pointsWorth = 500;
        } else if (Global.GAME_MODE == Global.GameMode.HARD) {
            hp = 3.0f;
            pointsWorth = 600;
        }
        // The cast truncates, so a modifier of 1.25 gives 187 rather than 187.5.
        speed = (int) (150.0f * Global.UNIVERSAL_SPEED_MODIFIER);
        animationFrameRate = 0.07f;
        animationFrameCount = 4;
        spawnSmoke = false;
        newPosition = new Vector2(0, 0);
        teleportsOnHit = true;
    }

    public void teleport(TiledMapTileLayer coll, Array<TiledObject> tiledObjects) {
        if (newPosition == null || (newPosition.x == 0 && newPosition.y == 0)) {
            newPosition = warpToNewPosition(coll, Player.getPlayers(), true, 200, tiledObjects);
            if (newPosition == null || (newPosition.x == 0 && newPosition.y == 0)) {
                // If no spot is found, the imp stays where it is. A target exactly at the origin
                // counts as no target, so a current position of (0,0) also leaves it unmoved.
                newPosition = new Vector2(getX(), getY());
            }
        } 
        if (newPosition != null && (newPosition.x != 0 || newPosition.y != 0)) {
            this.setActorX(newPosition.x);
            this.setActorY(newPosition.y);
            // Zeroing marks the slot empty again, so the next call runs a new search instead of
            // reusing this spot.
            newPosition.x = 0;
            newPosition.y = 0;
        }
        // Smoke is requested even when the position did not change.
        spawnSmoke = true;
    }
}
