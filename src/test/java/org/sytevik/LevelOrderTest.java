package org.sytevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.Test;
import org.sytevik.actors.Actor;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.CreditsScreen;
import org.sytevik.screens.GameScreen;
import org.sytevik.screens.MenuScreen;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.Waypoint;

/**
 * Plays the level order from the city to the end credits. Player 1 stands where each level's
 * script waits for a player, and every enemy and spawner on the map is shot down as it appears, so
 * each level must load, run its script to the stage clear and hand on to the next one.
 */
public class LevelOrderTest {
	static final int[] ORDER = {3, 0, 4, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
	static final float CAMERA = -1;

	/**
	 * Where player 1 stands in each level: x and y in map pixels and for how many seconds, one
	 * point after the other; CAMERA stands in the middle of the view. After the last point the
	 * player follows the view.
	 */
	static float[][] route(int level) {
		switch (level) {
		case 3: return new float[][] {{7500, 320, 2}};
		case 4: return new float[][] {{1000, 800, 1}, {2500, 800, 1}, {4900, 1216, 8}, {4900, 1000, 2}};
		case 2: return new float[][] {{640, 3700, 2}};
		case 5: return new float[][] {{2500, 900, 15}, {5100, 3500, 2}};
		case 7: return new float[][] {{700, 864, 105}, {8900, 864, 4}, {9000, 1100, 4}, {9900, 1100, 4}, {9900, 1600, 4},
				{10850, 1600, 4}, {11800, 1600, 4}};
		case 8: return new float[][] {{1952, 600, 6}, {400, 900, 20}, {3700, 800, 30}, {1950, 1900, 25}, {1950, 3000, 20},
				{3350, 2500, 20}, {4000, 3100, 20}};
		case 9: return new float[][] {{2450, 928, 1}, {3600, 928, 1}, {5650, 928, 1}, {8690, 900, 2}};
		case 11: return new float[][] {{600, 1600, 1}, {CAMERA, CAMERA, 110}, {10260, 2000, 2}};
		case 12: return new float[][] {{6400, 4150, 2}};
		case 13: return new float[][] {{600, 900, 15}, {1900, 300, 25}, {6200, 400, 30}};
		case 15: return new float[][] {{2368, 400, 20}, {2368, 1600, 20}, {2368, 3260, 20}, {2368, 4900, 3}};
		case 16: return new float[][] {{2368, 560, 2}, {2368, 1104, 2}, {2368, 1648, 2}, {2368, 2192, 2}, {2368, 2736, 2}};
		case 17: return climb(10);
		default: return new float[0][];
		}
	}

	static float[][] climb(int rooms) {
		float[][] route = new float[rooms][];
		for (int i = 0; i < rooms; i++) route[i] = new float[] {416, 496 + i * 544 + 64, 2};
		return route;
	}

	@Test
	public void everyLevelLeadsToTheNextUpToTheEndCredits() {
		HeadlessGame.game();
		HeadlessGame.run(() -> {
			// From the menu, as the game starts a stage.
			HeadlessGame.game().setScreen(new MenuScreen(HeadlessGame.game(), false));
			SoundFX.playMusic("data/music/title_screen.ogg", false);
			Player.getPlayer(0).setIsActive(true);
			HeadlessGame.game().setScreen(new GameScreen(HeadlessGame.game(), 3, 0));
			return null;
		});
		for (int level : ORDER) {
			assertEquals(level, GameScreen.currentLevel);
			float[][] route = route(level);
			int[] frame = {0};
			while (GameScreen.currentLevel == level && HeadlessGame.game().getScreen() instanceof GameScreen) {
				assertTrue("level " + level + " did not end", frame[0] < 60 * 400);
				HeadlessGame.run(() -> {
					for (int i = 0; i < 60 && GameScreen.currentLevel == level && HeadlessGame.game().getScreen() instanceof GameScreen; i++) {
						GameScreen screen = (GameScreen) HeadlessGame.game().getScreen();
						shootDown(screen);
						stand(Player.getPlayer(0), route, frame[0]++);
						screen.render(1 / 60f);
					}
					return null;
				});
			}
		}
		assertTrue(HeadlessGame.game().getScreen() instanceof CreditsScreen);
	}

	static void stand(Player player, float[][] route, int frame) {
		float seconds = frame / 60f;
		float[] at = null;
		for (float[] point : route) {
			if (seconds < point[2]) {
				at = point;
				break;
			}
			seconds -= point[2];
		}
		if (at == null || at[0] == CAMERA) {
			player.setPosition(GameScreen.cameraRect.x + 464, GameScreen.cameraRect.y + 254);
		} else {
			player.setPosition(at[0], at[1]);
		}
		player.setInvulnerable(5f);
	}

	@SuppressWarnings("unchecked")
	static void shootDown(GameScreen screen) throws Exception {
		Array<TiledObject> tiledObjects = (Array<TiledObject>) field(screen, "tiledObjects");
		for (Enemy z : (Array<Enemy>) field(screen, "zombies")) {
			if (z.isAlive()) z.getHit(new Waypoint(0, new Sprite(), 0, 0), tiledObjects, 1000000f, Player.getPlayer(0), 1 / 60f);
		}
		for (TiledObject o : tiledObjects) {
			if (o instanceof MobSpawner && o.isAlive()) o.setCurrentState(Actor.State.Dead);
			if (o instanceof ButtonFloor) ((ButtonFloor) o).setPressed(true);
		}
	}

	static Object field(Object o, String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
