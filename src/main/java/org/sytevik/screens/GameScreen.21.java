package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import org.sytevik.actors.Actor;
import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienBlueInvader;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.AlienBossArmSegment;
import org.sytevik.actors.enemies.AlienBossLaserCannon;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.AlienInvader;
import org.sytevik.actors.enemies.DemonBoss;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.MechLaserCannon;
import org.sytevik.actors.enemies.MechMadScientist;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.RoachMini;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Turret;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.actors.enemies.ZombieTankHead;
import org.sytevik.actors.enemies.ZombieTankTurret;

/**
 * One object gets both the libGDX screen lifecycle calls and input events, but input arrives only
 * while it is the active input processor.
 */
public class GameScreen implements Screen, InputProcessor {
    // Stages of play.
    public enum gameState
    {
        /**
         * Java assigns ordinals in declaration order, so reordering or inserting constants changes
         * ordinal() and compareTo results and any switch or saved value keyed on them.
         */
        INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
    }
}
