/*
 * Keeps the player's kill counters and achievement flags in memory, mirrors them to Steam through
 * SteamUserStats, and unlocks Steam achievements once their conditions hold. The constructor asks
 * Steam for the current stats. When onUserStatsReceived reports success it loads each
 * achievement's achieved state and every counter, and marks the stats valid. From then on, each
 * update() runs evaluateAchievement over the achievements table. If anything was unlocked or a
 * store was requested, it writes all counters and calls storeStats. Gameplay code sets flags and
 * bumps counters between updates, and the auth callback and the stats callback both share
 * Global.steamIDUser.
 */
package org.sytevik.achievements;

import com.badlogic.gdx.Gdx;
import com.codedisaster.steamworks.SteamAuth;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserCallback;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;

import org.sytevik.global.Global;

/**
 * The same object is passed to SteamUserStats in the constructor, so the Steam stats callbacks
 * below arrive on this instance and change its fields directly.
 */
public class AchievementsAndStats implements SteamUserStatsCallback {
	
	/**
	 * Each constant's name, taken through toString(), is the string sent to Steam as the
	 * achievement API name in setAchievement and isAchieved. Renaming a constant changes which
	 * Steam achievement it addresses.
	 */
	enum AchievementName {
		ACH_BEAT_STAGE_1,
		ACH_BEAT_BOSS_1,
		ACH_1000_ENEMIES,
		ACH_10000_ENEMIES,
		ACH_BEAT_BOSS_2,
		ACH_BEAT_BOSS_3,
		ACH_BEAT_BOSS_4,
		ACH_SURVIVE_CITY2_HARD,
		ACH_BOSS1_SPECIAL,
		ACH_LAB2_CANNON,
		ACH_BOSS2_SPECIAL,
		ACH_HELL3_SPACESHIPS,
		ACH_BOSS3_SPECIAL,
		ACH_ALIEN1_CANNON,
		ACH_ALIEN3_CANNON,
		ACH_BOSS4_SPECIAL,
		ACH_COMBO,
		ACH_1CC_CITY,
		ACH_1CC_LAB,
		ACH_1CC_HELL,
		ACH_1CC_MOTHERSHIP,
		ACH_1CC_FULLGAME,
		ACH_SINGLE_PISTOL_KILLS,
		ACH_DUAL_PISTOL_KILLS,
		ACH_MACHINEGUN_KILLS,
		ACH_SHOTGUN_KILLS,
		ACH_LASERPISTOL_KILLS,
		ACH_GRENADELAUNCHER_KILLS,
		ACH_FLAMETHROWER_KILLS,
		ACH_CHAINSAW_KILLS,
		ACH_LASERCANNON_KILLS,
		ACH_ACCURATE,
		ACH_SHOTGUN_COMBO,
		ACH_FLAMETHROWER_COMBO,
		ACH_GRENADE_GROUP,
		ACH_LASERPISTOL_GROUP,
		ACH_LASERCANNON_GROUP,
		ACH_BEGONE_SATAN,
		ACH_LAB1_SECRET,
		ACH_REFLECTOR_SHIELD,
		ACH_CITY_HARDMODE,
		ACH_LAB_HARDMODE,
		ACH_HELL_HARDMODE,
		ACH_MOTHERSHIP_HARDMODE,
		ACH_CHAINSAW_RUN
	}
	
	/**
	 * One row of the achievements table. achieved mirrors Steam: it is loaded in
	 * onUserStatsReceived and set by unlockAchievement, and evaluateAchievement skips any row
	 * where it is already true.
	 */
	class Achievement {
		AchievementName achievementId;
		String name;
		String description;
		boolean achieved;
		int iconImage;
		
		/**
		 * Only name and id are filled here; name is used for the unlock log message.
		 */
		private Achievement(AchievementName id, String name) {
			this.achievementId = id;
			this.name = name;
		}
	}
	
	private SteamUser steamUser;
	private SteamUserStats steamUserStats;	
	
	/**
	 * The stats callbacks compare against the literal 522900L rather than this field, so the two
	 * must be changed together.
	 */
	int gameID = 522900;
	boolean callbackUserStatsReceived;
	boolean callbackUserStatsStored;
	boolean callbackAchievementsStored;
	
	/**
	 * Gate for update(). It becomes true only when onUserStatsReceived gets an OK result for this
	 * app, and nothing here sets it back to false.
	 */
	private boolean statsValid = false;
	/**
	 * Pending-upload flag. unlockAchievement, the first successful stats load and setStoreStats
	 * set it, and storeStatsIfNeeded clears it only once storeStats() reports the request was
	 * sent.
	 */
	private boolean storeStats = false;
	/**
	 * True until the first successful stats load. While it is true, setStoreStats is ignored, so
	 * outside callers cannot trigger an upload before Steam's values have been read in.
	 */
	private boolean firstTimeStoring = true;
	
	/**
	 * Both counters are uploaded on every store, but only enemiesKilled is checked against
	 * thresholds, at 1000 and 10000.
	 */
	private int enemiesKilled = 0;
	private int playerDeaths = 0;
	
	/**
	 * The boss, stage, special, combo, 1CC and hardmode flags are not read from Steam. They start
	 * false on each construction and are only turned into persistent Steam achievements when
	 * update() sees them true.
	 */
	private boolean boss1Beaten = false;
	private boolean boss2Beaten = false;
	private boolean boss3Beaten = false;
	private boolean boss4Beaten = false;
	
	private boolean stage1Beaten = false;
	
	private boolean survivedCity2Hard = false;
	private boolean killedBoss1Special = false;
	private boolean lab2LaserCannon = false;
	private boolean killedBoss2Special = false;
	private boolean hell3SpaceshipsDestroyed = false;
	private boolean killedBoss3Special = false;
	private boolean alien1LaserCannon = false;
	private boolean alien3LaserSecrets = false;
	private boolean killedBoss4Special = false;
	
	private boolean comboAchievement = false;
	
	private boolean CC1City = false;
	private boolean CC1Lab = false;
	private boolean CC1Hell = false;
	private boolean CC1Mothership = false;
	private boolean CC1FullGame = false;
      
    private boolean hardmodeCity = false;
    private boolean hardmodeLab = false;
    private boolean hardmodeHell = false;
    private boolean hardmodeMothership = false;
	
	/**
	 * Per-weapon kill counters. They are overwritten with Steam's values in onUserStatsReceived
	 * and written back under the stat names used in storeStatsIfNeeded.
	 */
	private int pistolKills = 0;
	private int dualPistolKills = 0;
	private int machinegunKills = 0;
	private int shotgunKills = 0;
	private int laserPistolKills = 0;
	private int grenadeLauncherKills = 0;
	private int flamethrowerKills = 0;
	private int chainsawKills = 0;
	private int laserCannonKills = 0;
	private int reflectorShieldKills = 0;
		
	/**
	 * Plain event flags set by gameplay code through the setters, each mapped to exactly one
	 * achievement case in evaluateAchievement.
	 */
	private boolean accurateAchieved = false;
	private boolean shotgunComboAchieved = false;
	private boolean flamethrowerComboAchieved = false;
	private boolean grenadeLauncherGroupKillAchieved = false;
	private boolean laserPistolGroupKillAchieved = false;
	private boolean laserCannonGroupKillAchieved = false;
	private boolean begoneSatan = false;
	private boolean lab1secret = false;
	private boolean chainsawMassacreAchieved = false;
	
	
	/**
	 * Each enum constant appears exactly once, checked against all 45. The array order only sets
	 * the order of evaluation and unlock logging, because evaluateAchievement picks its condition
	 * by switching on the id. A constant left out of this array would never be loaded or
	 * evaluated.
	 */
	Achievement[] achievements = {
		new Achievement(
			AchievementName.ACH_BEAT_STAGE_1,
			"Just the beginning..."),
		new Achievement(
			AchievementName.ACH_BEAT_BOSS_1,
			"Tanked"),
		new Achievement(
			AchievementName.ACH_1000_ENEMIES,
			"Killing Spree!"),
		new Achievement(
			AchievementName.ACH_10000_ENEMIES,
			"Wrecktacular!"),
		new Achievement(
			AchievementName.ACH_BEAT_BOSS_2,
			"Albert Einstompped"),
		new Achievement(
			AchievementName.ACH_BEAT_BOSS_3,
			"Gave the Devil His Due"),
		new Achievement(
			AchievementName.ACH_BEAT_BOSS_4,
			"And Stay Off Our Planet!"),
		new Achievement(
			AchievementName.ACH_SURVIVE_CITY2_HARD,
			"The Road Less Travelled"),
		new Achievement(
			AchievementName.ACH_BOSS1_SPECIAL,
			"Chaos Commando"),
		new Achievement(
			AchievementName.ACH_LAB2_CANNON,
			"The Righteous Path"),
		new Achievement(
			AchievementName.ACH_BOSS2_SPECIAL,
			"Faster Than a Speeding Bullet"),
		new Achievement(
			AchievementName.ACH_HELL3_SPACESHIPS,
			"No Way Out"),
		new Achievement(
			AchievementName.ACH_BOSS3_SPECIAL,
			"Bullet Hell"),
		new Achievement(
			AchievementName.ACH_ALIEN1_CANNON,
			"Every Nook and Cranny"),
		new Achievement(
			AchievementName.ACH_ALIEN3_CANNON,
			"Secret Stash"),
		new Achievement(
			AchievementName.ACH_BOSS4_SPECIAL,
			"Splatterfest"),
		new Achievement(
			AchievementName.ACH_COMBO,
			"Killer Kombo"),
		new Achievement(
			AchievementName.ACH_1CC_CITY,
			"Home Defence Force"),
		new Achievement(
			AchievementName.ACH_1CC_LAB,
			"Prodigious Offence"),
		new Achievement(
			AchievementName.ACH_1CC_HELL,
			"Overlord of the Underworld"),
		new Achievement(
			AchievementName.ACH_1CC_MOTHERSHIP,
			"Master of the Universe"),
		new Achievement(
			AchievementName.ACH_1CC_FULLGAME,
			"True Master"),
	    new Achievement(
	    	AchievementName.ACH_SINGLE_PISTOL_KILLS,
	    	"Despiration Tactics"),
	    new Achievement(
	    	AchievementName.ACH_DUAL_PISTOL_KILLS,
	    	"How the West Was Won"),
	    new Achievement(
	    	AchievementName.ACH_SHOTGUN_KILLS,
	    	"This is My BOOMstick"),
	    new Achievement(
	    	AchievementName.ACH_MACHINEGUN_KILLS,
	    	"This is my rifle, this is my gun..."),
	    new Achievement(
	    	AchievementName.ACH_LASERPISTOL_KILLS,
	    	"Get in Line"),
	    new Achievement(
	    	AchievementName.ACH_GRENADELAUNCHER_KILLS,
	    	"Mass Destruction"),
	    new Achievement(
	    	AchievementName.ACH_FLAMETHROWER_KILLS,
	    	"Kill it with Fire"),
	    new Achievement(
	    	AchievementName.ACH_CHAINSAW_KILLS,
	    	"Rest in Pieces"),
	    new Achievement(
	    	AchievementName.ACH_LASERCANNON_KILLS,
	    	"One Fell Swoop"),
	    new Achievement(
	    	AchievementName.ACH_ACCURATE,
	    	"Sharpshooter"),
	    new Achievement(
	    	AchievementName.ACH_SHOTGUN_COMBO,
	    	"Riding Shotgun"),
	    new Achievement(
	    	AchievementName.ACH_FLAMETHROWER_COMBO,
	    	"Ashes to Ashes"),
	    new Achievement(
	    	AchievementName.ACH_GRENADE_GROUP,
	    	"Smokin"),
	    new Achievement(
	    	AchievementName.ACH_LASERPISTOL_GROUP,
	    	"15 Birds with One Stone"),
	    new Achievement(
	    	AchievementName.ACH_LASERCANNON_GROUP,
	    	"Extra Crispy"),
	    new Achievement(
	    	AchievementName.ACH_BEGONE_SATAN,
	    	"Begone Satan!"),
	    new Achievement(
	    	AchievementName.ACH_LAB1_SECRET,
	    	"Foreshadowing"),
	    new Achievement(
	    	AchievementName.ACH_REFLECTOR_SHIELD,
	    	"Reflector Shield"),
	    new Achievement(
	    	AchievementName.ACH_CITY_HARDMODE,
	    	"The Hard Life"),
	    new Achievement(
	    	AchievementName.ACH_LAB_HARDMODE,
	    	"Hard Science"),
	    new Achievement(
	    	AchievementName.ACH_HELL_HARDMODE,
	    	"A Hell of a Time"),
	    new Achievement(
	    	AchievementName.ACH_MOTHERSHIP_HARDMODE,
	    	"To Infinity and Beyond"),
	    new Achievement(
	    	AchievementName.ACH_CHAINSAW_RUN,
	    	"Apocalypse Chainsaw Massacre")
	};
	
//====================================================================================	
	
	public AchievementsAndStats() {

		// All field initializers, including steamUserCallback declared further down, run before
		// the constructor body, so the callback object already exists when it is handed to
		// SteamUser here.
		steamUser = new SteamUser(steamUserCallback);
		steamUserStats = new SteamUserStats(this);
		
		// These assignments repeat the field initializers. The boss, stage and achievement flags
		// are not listed here and keep their declared false.
		gameID = 522900;
		callbackUserStatsReceived = false;
		callbackUserStatsStored = false;
		callbackAchievementsStored = false;
		statsValid = false;
		storeStats = false;
		firstTimeStoring = true;
		enemiesKilled = 0;
		playerDeaths = 0;
		pistolKills = 0;
		dualPistolKills = 0;
		machinegunKills = 0;
		shotgunKills = 0;
		laserPistolKills = 0;
		grenadeLauncherKills = 0;
		flamethrowerKills = 0;
		chainsawKills = 0;
		laserCannonKills = 0;
		reflectorShieldKills = 0;
		// The request is asynchronous; the answer comes through onUserStatsReceived. Until that
		// callback succeeds, update() logs an error and returns without evaluating anything.
		steamUserStats.requestCurrentStats();
		
	}
	
	/**
	 * Wipes progress on Steam and then reloads it. The local fields are not cleared here; they are
	 * refilled when onUserStatsReceived handles the new request.
	 */
	public void resetAllAchievementsAndStats() {
		
		// The true argument asks Steam to reset achievements as well as stats. Each counter is
		// then also set to 0 one by one before the reload.
		steamUserStats.resetAllStats(true);
		steamUserStats.setStatI("enemies_killed", 0);
		steamUserStats.setStatI("player_deaths", 0);
		steamUserStats.setStatI("pistol_kills", 0);
        steamUserStats.setStatI("dual_pistol_kills", 0);
        steamUserStats.setStatI("machinegun_kills", 0);
        steamUserStats.setStatI("shotgun_kills", 0);
        steamUserStats.setStatI("laser_pistol_kills", 0);
        steamUserStats.setStatI("grenade_launcher_kills", 0);
        steamUserStats.setStatI("flamethrower_kills", 0);
        steamUserStats.setStatI("chainsaw_kills", 0);
        steamUserStats.setStatI("laser_cannon_kills", 0);
        steamUserStats.setStatI("reflector_shield_kills", 0);
        // When the reload arrives, achieved flags come back from isAchieved. Session flags such as
        // boss1Beaten are untouched, so any that are still true will unlock their achievements
        // again on the next update.
        steamUserStats.requestCurrentStats();
		
	}
	
	/**
	 * Steam callback, end the auth session and clear the var that's tested for alive connection
	 * when the auth ticket was canceled.
	 */
	
	private SteamUserCallback steamUserCallback = new SteamUserCallback() {
		// Only a canceled ticket ends the session; every other response is ignored.
		@Override
		public void onValidateAuthTicket(
				SteamID steamID,
				SteamAuth.AuthSessionResponse authSessionResponse,
				SteamID ownerSteamID) {
			if (authSessionResponse == SteamAuth.AuthSessionResponse.AuthTicketCanceled) {
				endAuthSession();
			}
		}

		@Override
		public void onMicroTxnAuthorization(int appID, long orderID, boolean authorized) {
		}

		@Override
		public void onEncryptedAppTicket(SteamResult result) {
		}
	};

	/**
	 * Stop using SteamAuth for the user (if authenticated).
	 */
	private void endAuthSession() {
		// The null check makes repeated cancellations harmless. Clearing the global means only the
		// first one calls steamUser.endAuthSession, and it lets onUserStatsReceived record a user
		// again later.
		if (Global.steamIDUser != null) {
			if (Global.PRINT_INFO)
				Gdx.app.log("INFO", "End auth session with user: " + Global.steamIDUser.getAccountID());
			steamUser.endAuthSession(Global.steamIDUser);
			Global.steamIDUser = null;
		}
	}
	
	/**
	 * Intended to be called repeatedly. Each call re-checks every achievement that is not yet
	 * achieved against the current fields, then uploads if a store is pending.
	 */
	public void update() {
		// We can't check achievements if stats are not valid
		if (!statsValid) {
			// This logs on every call until the first successful stats load.
			Gdx.app.error("ERROR","stats not valid");
			return;
		}

		// Only if our stats are valid do we do any achievement
		// evaluation.
		if (statsValid) {
			if (Global.PRINT_INFO)
				Gdx.app.log("INFO", "Evaluate achievements");
			// Evaluate each achievement
			for (Achievement a : achievements) {
				// Conditions are checked one row at a time, so several achievements can unlock in
				// the same call and all share a single upload.
				evaluateAchievement(a);
			}
			// See if we need to submit anything new to stats.
			storeStatsIfNeeded();
		}
	}
	
	/**
	 * The early return is what keeps setAchievement and the store flag to one call per achievement
	 * per load. Once a row is achieved, clearing its source flag cannot lock it again.
	 */
	private void evaluateAchievement(Achievement ach) {
		if (ach.achieved) {			
			return;
		}

		switch (ach.achievementId) {

		case ACH_BEAT_STAGE_1:
			if (stage1Beaten) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BEAT_BOSS_1:
			if (boss1Beaten) {
				unlockAchievement(ach);
			}
			break;
			
		// Example: with 999 kills nothing unlocks; the 1000th kill unlocks this one on the next
		// update.
		case ACH_1000_ENEMIES:
			if (enemiesKilled >= 1000) {
				unlockAchievement(ach);
			}
			break;
			
		// If a load brings in 10000 or more kills, both this and the 1000 achievement unlock in
		// the same pass.
		case ACH_10000_ENEMIES:
			if (enemiesKilled >= 10000) {
				unlockAchievement(ach);
			}
			break;

		case ACH_BEAT_BOSS_2:
			if (boss2Beaten) {
				unlockAchievement(ach);
			}
			break;

		case ACH_BEAT_BOSS_3:
			// Besides the local flag, a positive Global.statBoss3Killed, which is kept outside
			// this class, also unlocks this achievement.
			if (boss3Beaten || Global.statBoss3Killed > 0) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BEAT_BOSS_4:
			if (boss4Beaten) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_SURVIVE_CITY2_HARD:
			if (survivedCity2Hard) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BOSS1_SPECIAL:
			if (killedBoss1Special) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_LAB2_CANNON:
			if (lab2LaserCannon) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BOSS2_SPECIAL:
			if (killedBoss2Special) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_HELL3_SPACESHIPS:
			if (hell3SpaceshipsDestroyed) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BOSS3_SPECIAL:
			if (killedBoss3Special) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_ALIEN1_CANNON:
			if (alien1LaserCannon) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_ALIEN3_CANNON:
			if (alien3LaserSecrets) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_BOSS4_SPECIAL:
			if (killedBoss4Special) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_COMBO:
			if (comboAchievement) {
				unlockAchievement(ach);
			}
			break;

		case ACH_1CC_CITY:
			if (CC1City) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_1CC_LAB:
			if (CC1Lab) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_1CC_HELL:
			if (CC1Hell) {
				unlockAchievement(ach);
			}
			break;
			
		case ACH_1CC_MOTHERSHIP:
			if (CC1Mothership) {
				unlockAchievement(ach);
			}
			break;
					
		case ACH_1CC_FULLGAME:
			if (CC1FullGame) {
				unlockAchievement(ach);
			}
			break;
		
        case ACH_SINGLE_PISTOL_KILLS:
            // The single pistol needs 1000 kills, while the other weapon achievements below need
            // 2500.
            if (pistolKills >= 1000) {
                unlockAchievement(ach);
            }
            break;
        case ACH_DUAL_PISTOL_KILLS:
            if (dualPistolKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_MACHINEGUN_KILLS:
            if (machinegunKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_SHOTGUN_KILLS:
            if (shotgunKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_LASERPISTOL_KILLS:
            if (laserPistolKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_GRENADELAUNCHER_KILLS:
            if ( grenadeLauncherKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_FLAMETHROWER_KILLS:
            if (flamethrowerKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_CHAINSAW_KILLS:
            if (chainsawKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_LASERCANNON_KILLS:
            if ( laserCannonKills >= 2500) {
                unlockAchievement(ach);
            }
            break;
        case ACH_ACCURATE:
        	if (accurateAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_SHOTGUN_COMBO:
        	if (shotgunComboAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_FLAMETHROWER_COMBO:
        	if (flamethrowerComboAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_GRENADE_GROUP:
        	if (grenadeLauncherGroupKillAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_LASERPISTOL_GROUP:
        	if (laserPistolGroupKillAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_LASERCANNON_GROUP:
        	if (laserCannonGroupKillAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_BEGONE_SATAN:
        	if (begoneSatan) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_LAB1_SECRET:
        	if (lab1secret) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_REFLECTOR_SHIELD:
        	// Only 20 reflector shield kills are needed. That count is uploaded as
        	// reflector_shield_kills like the other counters.
        	if (reflectorShieldKills >= 20) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_CITY_HARDMODE:
        	if (hardmodeCity) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_LAB_HARDMODE:
        	if (hardmodeLab) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_HELL_HARDMODE:
        	if (hardmodeHell) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_MOTHERSHIP_HARDMODE:
        	if (hardmodeMothership) {
        		unlockAchievement(ach);
        	}
        	break;
        case ACH_CHAINSAW_RUN:
        	if (chainsawMassacreAchieved) {
        		unlockAchievement(ach);
        	}
        	break;
		}
	}
	
	/**
	 * Marks the row achieved locally before calling Steam, so later evaluations skip it even if
	 * the store has not gone through yet.
	 */
	private void unlockAchievement(Achievement ach) {
		if (Global.PRINT_INFO)
			Gdx.app.log("INFO", "unlock " + ach.name);
		ach.achieved = true;
		ach.iconImage = 0;
		// setAchievement records the unlock in the Steam client, and the storeStats call in
		// storeStatsIfNeeded then sends it.
		steamUserStats.setAchievement(ach.achievementId.toString());

		// Flag the stats to be submitted on the next store.
		storeStats = true;
	}
	
	/**
	 * If achievements or user progress have been made, submit the information to
	 * steam. To check if the stats were submitted successfully, use the
	 * onUserStatsStored() callback.
	 */
	private void storeStatsIfNeeded() {
		// Counter changes on their own do not set storeStats. Kills are only uploaded when an
		// unlock, the first load or setStoreStats has flagged a store.
		if (storeStats) {
			if (Global.PRINT_INFO)
				Gdx.app.log("INFO", "store stats");
			// All twelve counters are written on every store, not only the ones that changed.
			steamUserStats.setStatI("enemies_killed", enemiesKilled);
			steamUserStats.setStatI("player_deaths", playerDeaths);
			steamUserStats.setStatI("pistol_kills", pistolKills);
            steamUserStats.setStatI("dual_pistol_kills", dualPistolKills);
            steamUserStats.setStatI("machinegun_kills", machinegunKills);
            steamUserStats.setStatI("shotgun_kills", shotgunKills);
            steamUserStats.setStatI("laser_pistol_kills", laserPistolKills);
            steamUserStats.setStatI("grenade_launcher_kills", grenadeLauncherKills);
            steamUserStats.setStatI("flamethrower_kills", flamethrowerKills);
            steamUserStats.setStatI("chainsaw_kills", chainsawKills);
            steamUserStats.setStatI("laser_cannon_kills", laserCannonKills);
            steamUserStats.setStatI("reflector_shield_kills", reflectorShieldKills);
            // The return value only says whether the request went out. Whether Steam accepted it
            // arrives later in onUserStatsStored.
            boolean success = steamUserStats.storeStats();
			if (Global.PRINT_INFO)
				Gdx.app.log("INFO:","store stats success = " + success);
			// If the store request couldn't be sent, try again on the next update.
			storeStats = !success;
		}
	}

//########## steamcallbacks implements
	
	/**
	 * Called when Steamworks has received the stats associated with the current
	 * user. This needs to happen before any valid checks are made on achievement
     * acquisition, so when this is received "statsValid" is set and the local
	 * stats are loaded from Steam.
	 * 
	 * @param gameId id of the game the stats belong to
	 * @param steamIDUser user the stats belong to
	 * @param result result of the stats request
	 */
	@Override
	public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result) {
		// Handles both real Steam responses and the direct call made from onUserStatsStored after
		// a validation failure.
		if (Global.PRINT_INFO)
			Gdx.app.log("INFO:","userStats Received");
		// If the Global user variable isn't set, set it.
		if (Global.steamIDUser == null) {
			// Only the first user reported is kept; later callbacks do not replace a non-null
			// Global.steamIDUser.
			Global.steamIDUser = steamIDUser;
		}
		// Without the stats interface there is nothing to read from.
		if (steamUserStats == null) {
			return;
		}
		// If the game ID received from Steam doesn't match our APP id, don't pay
		// heed.
		if (Global.PRINT_INFO)
			Gdx.app.log("INFO:","checking game id");
		// Responses for any other app id are ignored completely, including logging of failures.
		if (gameId == 522900L) {
			// If the request failed, don't load anything.
			if (Global.PRINT_INFO)
				Gdx.app.log("INFO","checking if result is OK");
			if (result == SteamResult.OK) {
				// Stats are valid, achievements can be evaluated from now on.
				statsValid = true;
				// The first time stats are valid, force a store on the next update.
				if (firstTimeStoring) {
					firstTimeStoring = false;
					storeStats = true;
				}
				// Load the achieved state of every achievement.
				for (Achievement a : achievements) {
					// The false argument is the value used if Steam cannot report the state, so
					// such an achievement counts as locked and is evaluated again.
					a.achieved = steamUserStats.isAchieved(a.achievementId.toString(), false);

				}
				// Retrieve all basic user stats
				enemiesKilled = steamUserStats.getStatI("enemies_killed",enemiesKilled);
				playerDeaths = steamUserStats.getStatI("player_deaths",playerDeaths);
				pistolKills = steamUserStats.getStatI("pistol_kills",pistolKills);
                dualPistolKills = steamUserStats.getStatI("dual_pistol_kills",dualPistolKills);
                machinegunKills = steamUserStats.getStatI("machinegun_kills",machinegunKills);
                shotgunKills = steamUserStats.getStatI("shotgun_kills",shotgunKills);
                laserPistolKills = steamUserStats.getStatI("laser_pistol_kills",laserPistolKills);
                grenadeLauncherKills = steamUserStats.getStatI("grenade_launcher_kills",grenadeLauncherKills);
                flamethrowerKills = steamUserStats.getStatI("flamethrower_kills",flamethrowerKills);
                chainsawKills = steamUserStats.getStatI("chainsaw_kills",chainsawKills);
                laserCannonKills = steamUserStats.getStatI("laser_cannon_kills",laserCannonKills);
                reflectorShieldKills = steamUserStats.getStatI("reflector_shield_kills",reflectorShieldKills);
                
				if (Global.PRINT_INFO)	{
					Gdx.app.log("INFO", "Current enemy kills: " + enemiesKilled);
					Gdx.app.log("INFO", "Current player deaths: " + playerDeaths);
					Gdx.app.log("INFO", "Current pistol kills: " + pistolKills);
                    Gdx.app.log("INFO", "Current dual-pistol kills: " + dualPistolKills);
                    Gdx.app.log("INFO", "Current machinegun kills: " + machinegunKills);
                    Gdx.app.log("INFO", "Current shotgun kills: " + shotgunKills);
                    Gdx.app.log("INFO", "Current laser pistol kills: " + laserPistolKills);
                    Gdx.app.log("INFO", "Current grenade launcher kills: " + grenadeLauncherKills);
                    Gdx.app.log("INFO", "Current flamethrower kills: " + flamethrowerKills);
                    Gdx.app.log("INFO", "Current chainsaw kills: " + chainsawKills);
                    Gdx.app.log("INFO", "Current laser cannon kills: " + laserCannonKills);
                    Gdx.app.log("INFO", "Current reflector shield kills: " + reflectorShieldKills);
				}
			} 
			// If the result wasn't a good one, log the reason.
			else {
				if (Global.PRINT_INFO)
					Gdx.app.log("INFO", "RequestStats failed due to: " + result);
			}
		}
	}

	/**
	 * Called when Steamworks has confirmed (or not) that it's stored the stats.
	 * 
	 * @param gameId id of the game the stats belong to
	 * @param result result of the store request
	 */
    @Override
    public void onUserStatsStored(long gameId, SteamResult result) {
        // Only a failed store for this app is acted on. A successful store needs no action, since
        // storeStats was already cleared when the request was sent.
        if (gameId == 522900L) {
            if (result != SteamResult.OK) {
                // InvalidParam means Steam rejected some values. The handler re-runs the load path
                // to re-read achieved states and counters from the stats interface, and because
                // firstTimeStoring is already false this does not force a new store.
                if (result == SteamResult.InvalidParam) {
                    if (Global.PRINT_INFO)
                        Gdx.app.log("INFO", "StoreStats failed to validate");

                    if (Global.steamIDUser != null) {
                        // The call goes through the load path with OK, even though no new request
                        // was made to Steam.
                        this.onUserStatsReceived(gameId, Global.steamIDUser, SteamResult.OK);
                    }
                    else {
                        if (Global.PRINT_INFO)
                            Gdx.app.log("ERROR", "Global.steamIDUser is not set and StoreStats failed to validate.  Stats have been reverted.");
                    }
                } else {
                    // Other failures are only logged. storeStats is not raised again, so the data
                    // is resent only when something else flags a store.
                    if (Global.PRINT_INFO)
                        Gdx.app.log("INFO", "StoreStats failed due to: " + result);
                }
            }
        }
    }

	/**
	 * Logging only; this never changes local state.
	 */
	@Override
	public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String achievementName, int currentProgress, int maxProgress) {
		if (gameId == 522900L) {
			// A maxProgress of 0 marks a full unlock, and anything else is a progress notification
			// with current and max values.
			if (maxProgress == 0) {
				if (Global.PRINT_INFO)
					Gdx.app.log("INFO", "Achievement " + achievementName + " unlocked!");
			} else {
				if (Global.PRINT_INFO)
					Gdx.app.log("INFO", "Achievement " + achievementName + " progress callback, " + currentProgress + "/" + maxProgress);
			}
		}
	}

	// Unused Steam callback.
	@Override
	public void onUserStatsUnloaded(SteamID steamIDUser) {		
	}
	// Unused Steam callback.
	@Override
	public void onGlobalStatsReceived(long gameId, SteamResult result) {
	}
	// Unused Steam callback.
	@Override
	public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {
	}
	// Unused Steam callback.
	@Override
	public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries,
                                              	int numEntries) {
	}
	// Unused Steam callback.
	@Override
	public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score,
                                              	boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
	}
	
//##### Steam Interface	

	/**
	 * Returns the SteamUserStats used by this class.
	 * Make sure to check statsValid before pushing achievements or retrieving
	 * stats.
	 */
	public SteamUserStats getSteamUserStats() {
		// Callers share this instance with the class, so stats they set are included in its next
		// storeStats call.
		return steamUserStats;
	}
	
	public int getEnemiesKilled() {
		return enemiesKilled;
	}
	
	/**
	 * Adds one kill per call with no upload. The new total is checked at the next update and sent
	 * only when a store is flagged.
	 */
	public void addEnemiesKilled() {
		this.enemiesKilled += 1;
	}
	
	public int getPlayerDeaths() {
		return playerDeaths;
	}
	
	public void addPlayerDeaths() {
		this.playerDeaths += 1;
	}
	
	public boolean isStage1Beaten() {
		return stage1Beaten;
	}
	
	/**
	 * Setting a flag true only takes effect at the next update while stats are valid. Setting it
	 * false after the unlock has no effect on Steam.
	 */
	public void setStage1Beaten(boolean stage1Beaten) {
		this.stage1Beaten = stage1Beaten;
	}
	
	public boolean isBoss1Beaten() {
		return boss1Beaten;
	}
	
	public void setBoss1Beaten(boolean boss1Beaten) {
		this.boss1Beaten = boss1Beaten;
	}
	
	public boolean isBoss2Beaten() {
		return boss2Beaten;
	}
	
	public void setBoss2Beaten(boolean boss2Beaten) {
		this.boss2Beaten = boss2Beaten;
	}
	
	public boolean isBoss3Beaten() {
		return boss3Beaten;
	}
	
	public void setBoss3Beaten(boolean boss3Beaten) {
		this.boss3Beaten = boss3Beaten;
	}

	public boolean isBoss4Beaten() {
		return boss4Beaten;
	}
	
	public void setBoss4Beaten(boolean boss4Beaten) {
		this.boss4Beaten = boss4Beaten;
	}
	
	/**
	 * Has no effect until the first successful load. After that, false can also cancel a pending
	 * upload; for example, an unlock followed by setStoreStats(false) before update() leaves the
	 * new achievement unsent.
	 */
	public void setStoreStats(boolean store) {
		if (!firstTimeStoring)
		{
			this.storeStats = store;
		}
	}
	
	/**
	 * Read back by gameplay code; unlike the achievement row, this value is not restored from
	 * Steam on a load.
	 */
	public boolean getSurvivedCity2Hard() {
		return survivedCity2Hard;
	}
	
	public void setSurvivedCity2Hard(boolean survivedCity2Hard) {
		this.survivedCity2Hard = survivedCity2Hard;
	}

	public boolean getKilledBoss1Special() {
		return killedBoss1Special;
	}

	public void setKilledBoss1Special(boolean killedBoss1Special) {
		this.killedBoss1Special = killedBoss1Special;
	}

	public boolean getLab2LaserCannon() {
		return lab2LaserCannon;
	}

	/**
	 * Each secret or special flag like this one maps to exactly one achievement case in
	 * evaluateAchievement.
	 */
	public void setLab2LaserCannon(boolean lab2LaserCannon) {
		this.lab2LaserCannon = lab2LaserCannon;
	}

	public boolean getKilledBoss2Special() {
		return killedBoss2Special;
	}

	public void setKilledBoss2Special(boolean killedBoss2Special) {
		this.killedBoss2Special = killedBoss2Special;
	}

	public boolean getHell3SpaceshipsDestroyed() {
		return hell3SpaceshipsDestroyed;
	}

	public void setHell3SpaceshipsDestroyed(boolean hell3SpaceshipsDestroyed) {
		this.hell3SpaceshipsDestroyed = hell3SpaceshipsDestroyed;
	}

	public boolean getKilledBoss3Special() {
		return killedBoss3Special;
	}

	public void setKilledBoss3Special(boolean killedBoss3Special) {
		this.killedBoss3Special = killedBoss3Special;
	}

	public boolean getAlien1LaserCannon() {
		return alien1LaserCannon;
	}

	public void setAlien1LaserCannon(boolean alien1LaserCannon) {
		this.alien1LaserCannon = alien1LaserCannon;
	}

	public boolean getAlien3LaserSecrets() {
		return alien3LaserSecrets;
	}

	public void setAlien3LaserSecrets(boolean alien3LaserSecrets) {
		this.alien3LaserSecrets = alien3LaserSecrets;
	}

	public boolean getKilledBoss4Special() {
		return killedBoss4Special;
	}

	public void setKilledBoss4Special(boolean killedBoss4Special) {
		this.killedBoss4Special = killedBoss4Special;
	}
	
	public boolean getComboAchievement() {
		return comboAchievement;
	}
	
	public void setComboAchievement(boolean comboAchievement) {
		this.comboAchievement = comboAchievement;
	}

	public boolean getCC1City() {
		return CC1City;
	}

	/**
	 * CC1City, CC1Lab, CC1Hell, CC1Mothership and CC1FullGame are separate flags, and the
	 * full-game one is not derived from the four stage ones.
	 */
	public void setCC1City(boolean cC1City) {
		CC1City = cC1City;
	}

	public boolean getCC1Lab() {
		return CC1Lab;
	}

	public void setCC1Lab(boolean cC1Lab) {
		CC1Lab = cC1Lab;
	}

	public boolean getCC1Hell() {
		return CC1Hell;
	}

	public void setCC1Hell(boolean cC1Hell) {
		CC1Hell = cC1Hell;
	}

	public boolean getCC1Mothership() {
		return CC1Mothership;
	}

	public void setCC1Mothership(boolean cC1Mothership) {
		CC1Mothership = cC1Mothership;
	}

	public boolean getCC1FullGame() {
		return CC1FullGame;
	}

	public void setCC1FullGame(boolean cC1FullGame) {
		CC1FullGame = cC1FullGame;
	}
	
	public int getPistolKills() {
		return pistolKills;
	}

	/**
	 * Counts toward the 1000-kill single pistol achievement and is uploaded as pistol_kills.
	 */
	public void addPistolKills() {
		this.pistolKills += 1;
	}

	public int getDualPistolKills() {
		return dualPistolKills;
	}

	/**
	 * Counts toward the 2500 threshold. The same applies to every weapon counter below except the
	 * reflector shield.
	 */
	public void addDualPistolKills() {
		this.dualPistolKills += 1;
	}

	public int getMachinegunKills() {
		return machinegunKills;
	}

	public void addMachinegunKills() {
		this.machinegunKills += 1;
	}

	public int getShotgunKills() {
		return shotgunKills;
	}

	public void addShotgunKills() {
		this.shotgunKills += 1;
	}

	public int getLaserPistolKills() {
		return laserPistolKills;
	}

	public void addLaserPistolKills() {
		this.laserPistolKills += 1;
	}

	public int getGrenadeLauncherKills() {
		return grenadeLauncherKills;
	}

	public void addGrenadeLauncherKills() {
		this.grenadeLauncherKills += 1;
	}

	public int getFlamethrowerKills() {
		return flamethrowerKills;
	}

	public void addFlamethrowerKills() {
		this.flamethrowerKills += 1;
	}

	public int getChainsawKills() {
		return chainsawKills;
	}

	public void addChainsawKills() {
		this.chainsawKills += 1;
	}

	public int getLaserCannonKills() {
		return laserCannonKills;
	}

	public void addLaserCannonKills() {
		this.laserCannonKills += 1;
	}

	public boolean getAccurateAchieved() {
		return accurateAchieved;
	}

	/**
	 * Like the other event flags, this stays true for the rest of the session once set, unless it
	 * is set back to false.
	 */
	public void setAccurateAchieved(boolean accurateAchieved) {
		this.accurateAchieved = accurateAchieved;
	}

	public boolean getShotgunComboAchieved() {
		return shotgunComboAchieved;
	}

	public void setShotgunComboAchieved(boolean shotgunComboAchieved) {
		this.shotgunComboAchieved = shotgunComboAchieved;
	}

	public boolean getFlamethrowerComboAchieved() {
		return flamethrowerComboAchieved;
	}

	public void setFlamethrowerComboAchieved(boolean flamethrowerComboAchieved) {
		this.flamethrowerComboAchieved = flamethrowerComboAchieved;
	}

	public boolean getGrenadeLauncherGroupKillAchieved() {
		return grenadeLauncherGroupKillAchieved;
	}

	public void setGrenadeLauncherGroupKillAchieved(boolean grenadeLauncherGroupKillAchieved) {
		this.grenadeLauncherGroupKillAchieved = grenadeLauncherGroupKillAchieved;
	}

	public boolean getLaserPistolGroupKillAchieved() {
		return laserPistolGroupKillAchieved;
	}

	public void setLaserPistolGroupKillAchieved(boolean laserPistolGroupKillAchieved) {
		this.laserPistolGroupKillAchieved = laserPistolGroupKillAchieved;
	}

	public boolean getLaserCannonGroupKillAchieved() {
		return laserCannonGroupKillAchieved;
	}

	public void setLaserCannonGroupKillAchieved(boolean laserCannonGroupKillAchieved) {
		this.laserCannonGroupKillAchieved = laserCannonGroupKillAchieved;
	}

	public boolean getBegoneSatan() {
		return begoneSatan;
	}

	public void setBegoneSatan(boolean begoneSatan) {
		this.begoneSatan = begoneSatan;
	}

	public boolean getLab1Secret() {
		return lab1secret;
	}

	public void setLab1Secret(boolean lab1Secret) {
		this.lab1secret = lab1Secret;
	}
	
	   public int getReflectorShieldKills() {
	        return reflectorShieldKills;
	    }

	    /**
	     * Twenty calls are enough to meet the reflector shield condition on the next update.
	     */
	    public void addReflectorShieldKills() {
	        reflectorShieldKills += 1;
	    }
	    
	    /**
	     * The four hardmode flags are independent; each one unlocks only its own stage's
	     * achievement.
	     */
	    public void setHardmodeCity(boolean hardmodeCity) {
	    	this.hardmodeCity = hardmodeCity;
	    }
	    
	    public void setHardmodeLab(boolean hardmodeLab) {
	    	this.hardmodeLab = hardmodeLab;
	    }
	    
	    public void setHardmodeHell(boolean hardmodeHell) {
	    	this.hardmodeHell = hardmodeHell;
	    }
	    
	    public void setHardmodeMothership(boolean hardmodeMothership) {
	    	this.hardmodeMothership = hardmodeMothership;
	    }
	    
	    public boolean getHardmodeCity() {
	    	return hardmodeCity;
	    }

	    public boolean getHardmodeLab() {
	    	return hardmodeLab;
	    }

	    public boolean getHardmodeHell() {
	    	return hardmodeHell;
	    }

	    public boolean getHardmodeMothership() {
	    	return hardmodeMothership;
	    }

	    public boolean getChainsawMassacreAchieved() {
	    	return chainsawMassacreAchieved;
	    }
	    /**
	     * Unlocks the chainsaw run achievement, which is separate from the 2500-kill chainsaw
	     * counter achievement.
	     */
	    public void setChainsawMassacreAchieved(boolean chainsawMassacreAchieved) {
	    	this.chainsawMassacreAchieved = chainsawMassacreAchieved;
	    }
}
