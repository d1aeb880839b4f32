package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.codedisaster.steamworks.SteamAPI;

import java.util.ArrayList;
import java.util.Random;

import org.sytevik.actors.MenuButton;
import org.sytevik.actors.Player;
import org.sytevik.controllers.ControllerManager;
import org.sytevik.controllers.CustomController;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

/**
 * Implements Screen for the show, render, resize and hide lifecycle and InputProcessor so the same
 * object can be added to the global multiplexer and receive mouse and key events next to the
 * ControllerManager.
 */
public class MenuScreen implements Screen, InputProcessor {
	
	private Game game;
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;
	private Viewport viewport;
	/**
	 * Upper bound for a frame's delta. render clamps to it, so a stall of 0.5 s advances every
	 * timer, fade and carousel slide by only about 0.033 s that frame; animations slow down for
	 * that frame instead of jumping ahead.
	 */
	private float maxDelta = 1f / 30f;
	/**
	 * Static so any class can read or set the menu state; show resets it to INITIALIZE, or to
	 * HIGHSCORE when the screen was built with highscoreOnly.
	 */
	public static menuState currentState;
	private String text;
	private Random random;
	
	/**
	 * Per-state clocks in seconds. deltaEventLoop is the general clock that most state changes
	 * reset; it can start negative, e.g. -3 before the highscore table, so the 6 s timeout there
	 * gives 9 s on screen. deltaStartGame is set to 10 once a player is active, and in arcade
	 * level select it then restarts at 0 and counts toward livesCreditsCountDown.
	 */
	private float deltaEventLoop, deltaStartGame, deltaSytevikSprite, deltaIntroAnimation, deltaSceneAnimation, deltaResetCredits, deltaResetHighscore, deltaStatsPageTimeout;
	/**
	 * Written only by getControllersActiveInt, which recounts it from zero on every call.
	 */
	private int controllersConnected;
	/**
	 * Column centres as fractions of the 960 px virtual width, used by the highscore table: rank
	 * at 96 px, score at 288, name at 480 and the medal column at 720.
	 */
	private float rankx = .1f;
	private float scorex = .3f;
	private float namex = .5f;
	private float spclx = .75f;
	/**
	 * Set from the constructor; show reads it to open straight on the highscore table instead of
	 * the logo sequence.
	 */
	private boolean gotoHighscore = false;
	/**
	 * Mouse position in the 960x540 world, recomputed with camera.unproject at the start of every
	 * render; touchUp and the button hover tests use it in place of raw window pixels.
	 */
	private Vector3 mousePosition;
	
	/**
	 * Pixels, 0 to 100, that the two player sprites have slid outward since the menu opened; it
	 * also drives how far the title art is dimmed.
	 */
	private float moveCharacters;
	/**
	 * Static and shared: show only creates a new ControllerManager when input devices are not yet
	 * set up or the build is not arcade, so an arcade build after its first show keeps using the
	 * one made earlier.
	 */
	public static ControllerManager controllerManager;
	
	/**
	 * Seconds of logo time after which LOGOS hands over to the intro; a second exit at this value
	 * minus 7 s (8 s) uses it as well.
	 */
	private final float timeToWaitForDisclaimer = 15.0f;
	/**
	 * deltaShootSfx paces the machine-gun sound in LOGOS at one shot per 0.1 s; deltaMouseTimeout
	 * hides the cursor after 3 s without mouse input; deltaIdle counts silent, untouched seconds
	 * on the title menu and restarts the attract loop at 10.
	 */
	private float deltaShootSfx = 0, deltaMouseTimeout = 0, deltaIdle = 0;
	/**
	 * Set on a gamepad confirm; pages reached that way pre-highlight code 1 so the stick can be
	 * used at once, and going back clears it.
	 */
	private boolean confirmedWithController = false;	//have we made a menu selection with controller?
	
	/**
	 * Makes the title vocal play once per visit to MENU; gotoMenu clears it so the next return
	 * plays it again.
	 */
	private boolean playedTitleVocals = false;
	
	/**
	 * INITIALIZE exists to reset the logo timers and falls straight into LOGOS in the same frame.
	 * CREDITS only hands over to CreditsScreen, and ARCADE_DEBUG and STATS_PAGE are reached
	 * through arcade-only key checks in checkButtonDown.
	 */
	public enum menuState {
		INITIALIZE, LOGOS, MENU, PREVIEW, HIGHSCORE, PLAYER_SELECT, CREDITS, LEVEL_SELECT, INTRO, ARCADE_DEBUG, STATS_PAGE
	}
	
	//menu stuff
	private int currentLevelHighlighted = 0;
	/**
	 * Signed pixels the carousel still has to slide. Positive slides the sprites right (highlight
	 * moved left), negative slides them left; while it is not zero every level-select input is
	 * ignored, so each step finishes before the next begins.
	 */
	private float levelSelectMoveAmount = 0;
	/**
	 * Brightness of the highlighted level card, recomputed from a cosine each frame in
	 * showLevelSelectChoices; deltaLevelSelectColor is that cosine's angle.
	 */
	private float levelSelectColor = 1;
	private float deltaLevelSelectColor = 0;
	/**
	 * Opacity of the full-screen logo2 overlay during the intro; 1 covers the scene completely, 0
	 * shows it fully. Scenes fade it down at their start and back up before switching.
	 */
	private float fadeoutAlpha;
	/**
	 * One alpha per story line, indexes 0 to 3 matching line1 to line4 in the intro; each is
	 * clamped to 0..1 after every step.
	 */
	private float[] fadeoutStoryTextAlpha;
	/**
	 * currentScene is the intro scene, 0 to 4; currentSong is the jukebox track on the cheat page,
	 * 1 to 12.
	 */
	private int currentScene, currentSong;
	/**
	 * 0 means nothing pending; 1 or 2 means an intro-only track is playing and render should start
	 * its looping part (bonus stage or alien loop) once it stops.
	 */
	private int playingLoopableSong;
	/**
	 * Random values drawn once in show and joined with the credit counters into the stats page's
	 * debug string.
	 */
	private int randomInt1, randomInt2, randomInt3;
	
	/**
	 * Latches so a 10 s F4 or F7 hold on the debug page performs its reset only once per hold and
	 * shows DONE until the key is released.
	 */
	private boolean resetCreditsInsertedShowText;
	private boolean resetHighscoreShowText;
	
//LOGO TEXTURES
	Texture logo1;
	/**
	 * The "fadeout" atlas region, always drawn stretched to 960x540; it serves as the second logo
	 * page and as the fade overlay over the intro scenes.
	 */
	TextureRegion logo2;
	
//ATLAS TEXTURING
	TextureAtlas atlas;
	TextureAtlas atlasScenes;
	
	Sprite title, player1, player2;
	/**
	 * Gun animation in LOGOS at 0.1 s per frame, drawn at twice its region size.
	 */
	private Animation<TextureRegion> sytevikSprite;
	/**
	 * Four level cards indexed like currentLevelHighlighted: 0 city, 1 lab, 2 hell, 3 mothership;
	 * index -1 stands for levelSelectBackSprite, which exists only as a desktop choice.
	 */
	Sprite levelSelectSprite[], levelSelectBackSprite;
	
	/**
	 * currentFrame always points at the animation of the intro scene being shown; the scene_*
	 * fields hold the five animations built in show.
	 */
	Animation<TextureRegion> currentFrame, scene1_1, scene1_2, scene2, scene3, scene4;
	/**
	 * Rebuilt from scratch by setupMenuSelections; index 0 is always the page title with code -1,
	 * and each other button's code, not its index, is what selection fields store.
	 */
	private ArrayList<MenuButton> menuButtons;
	/**
	 * One pending choice per menu page; -1 means nothing chosen, otherwise it holds the chosen
	 * button's code, with 10 meaning back or exit on every page. Page 3 needs two fields because
	 * player 1 and player 2 pick in turn on the same page.
	 */
	private int menu0selection, menu1selection, menu2selection, menu3selection1, menu3selection2, menu4selection, menu5selection, menu6selection, menu7selection, menu8selection, menu9selection, menu10selection;
	
	/**
	 * menuShown is false while only the title prompt is shown; whichMenu is the page id 0 to 10;
	 * menuChoiceGamepadHighlighted is the code the gamepad cursor sits on, or -1 while the mouse
	 * is in use.
	 */
	private boolean menuShown;
	private int whichMenu;
	private int menuChoiceGamepadHighlighted;
	
	/**
	 * Marks every player inactive so the menu starts with nobody joined; highscoreOnly is only
	 * stored here and read by show.
	 */
	public MenuScreen(Game game, boolean highscoreOnly) {
		this.game = game;
		this.gotoHighscore = highscoreOnly;
		for(Player player : Player.getPlayers()) {
			player.setIsActive(false);
		}
	}
	
	/**
	 * Counts by iterating because Controllers.getControllers returns a libGDX Array; the MENU
	 * prompt uses the count to decide whether to alternate in the controller prompt.
	 */
	private int getControllersActiveInt() {
		controllersConnected = 0;
		for(Controller controller : Controllers.getControllers()) {
			controllersConnected++;
		}
		return controllersConnected;
	}

	@Override
	public void show() {
		// Resets global text, game stats, custom pad configs, sound effects and players before any
		// resources are loaded, so the menu never shows data from the previous game.
		Global.initText();
		Global.resetCurrentGameStats();
		CustomController.setupCustomConfigs();
		SoundFX.checkLoadSFX();
		Player.resetPlayers();
		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		mousePosition = new Vector3(0, 0, 0);
		Global.setMouseGraphics(false);
		
		// On desktop an existing multiplexer is emptied on every show and then refilled below; in
		// arcade it is emptied only before input devices were ever set up.
		if (Global.inputMultiplexer != null && !Global.ARCADE)
			Global.inputMultiplexer.clear();
		if (Global.inputMultiplexer != null && Global.ARCADE && !Global.SET_INPUT_DEVICES)
			Global.inputMultiplexer.clear();
		// The first show creates the multiplexer and installs it; later shows reuse the installed
		// one.
		if (!Global.SET_INPUT_DEVICES) {
			Global.inputMultiplexer = new InputMultiplexer();
			Gdx.input.setInputProcessor(Global.inputMultiplexer);
		}
		
		//ARCADE VERSION - check to see if a controller has been assigned to player 1 or 2, and then assign them. Otherwise, assign other controllers to other players
		if (Global.ARCADE) {
			// Arcade cabinets name their pads, so a controller whose name contains "Player 1" or
			// "Player 2" goes to that player when the slot is still empty.
			for(Controller controller : Controllers.getControllers()) {
				if (controller.getName().contains("Player 1") && Player.getPlayer(0).getController() == null) {
					Player.getPlayer(0).setController(controller);
					Player.getPlayer(0).setUsingController(true, controller, null);
				} else if (controller.getName().contains("Player 2") && Player.getPlayer(1).getController() == null) {
					Player.getPlayer(1).setController(controller);
					Player.getPlayer(1).setUsingController(true, controller, null);
				}
			}
			//ARCADE VERSION - if pre-assigned controllers haven't happened, assign them here
			
			Controller p1Controller = Player.getPlayer(0).getController();
			// Second pass fills any slot still empty with the next controller the other player
			// does not own. Example: three unnamed pads give player 1 the first, player 2 the
			// second, and the third stays unassigned.
			Controller p2Controller = Player.getPlayer(1).getController();
			for(Controller controller : Controllers.getControllers()) {
				if (p1Controller == null && controller != p2Controller) {
					p1Controller = controller;
					Player.getPlayer(0).setController(controller);
					Player.getPlayer(0).setUsingController(true, controller, null);
				} else if (p2Controller == null && controller != p1Controller) {
					p2Controller = controller;
					Player.getPlayer(1).setController(controller);
					Player.getPlayer(1).setUsingController(true, controller, null);
				}
			}
			
		}
		
		// Adds a fresh ControllerManager to both the multiplexer and the libGDX controller
		// listeners; skipped for arcade once devices are set up.
		if (!Global.SET_INPUT_DEVICES || !Global.ARCADE) {
			controllerManager = new ControllerManager();
			Global.inputMultiplexer.addProcessor(controllerManager);
			Controllers.addListener(controllerManager);
		}
		
		if (!Global.SET_INPUT_DEVICES || !Global.ARCADE) {
			// contains(this, true) compares by identity, so this screen is never added twice even
			// if the multiplexer was not cleared.
			if (!Global.inputMultiplexer.getProcessors().contains(this, true)) Global.inputMultiplexer.addProcessor(this);
		}
		// Marks input as set up for every later show, which changes the branches above on the next
		// visit.
		Global.SET_INPUT_DEVICES = true;
		
		camera = new OrthographicCamera();
		// Fixed 960x540 virtual space; the hard-coded coordinates throughout, such as 480 for the
		// horizontal centre, assume it.
		viewport = new FitViewport(960f, 540f, camera);
		viewport.apply();
		// Centres the camera so world (0,0) is the bottom-left of the virtual screen.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);	
		
		if (Global.ARCADE) {
			// Arcade attract volume: 2 while nobody has credits, 5 once anyone has; the same rule
			// is reapplied in gotoMenu and LOGOS.
			if (Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
				SoundFX.setSoundFXVolume(2);
				SoundFX.setMusicVolume(2);
			} else {
				SoundFX.setSoundFXVolume(5);
				SoundFX.setMusicVolume(5);
			}
			// Passing false only clears any pending inserted-credit flags; no navigation happens
			// before the menu is built.
			checkInsertedCreditArcade(false);
		}
		
		whichMenu = 0;
		// whichMenu must be set first because setupMenuSelections reads it to choose which page to
		// build.
		setupMenuSelections();
		resetMenuChoices();
		
		//atlas
		atlas = new TextureAtlas(Gdx.files.internal("data/pack/pack.atlas"));
		// Both atlases must be loaded before any findRegion call below and before
		// resetLevelSelectPosition, which reads the card sprites.
		atlasScenes = new TextureAtlas(Gdx.files.internal("data/scenes/scenes.atlas"));
		
		logo1 = new Texture(Gdx.files.internal("data/titlescreen/Logo1.png"));
		// Nearest filtering keeps texels sharp when the art is scaled up instead of blending
		// neighbours.
		logo1.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		logo2 = new TextureRegion(atlas.findRegion("fadeout"));
		
		title = new Sprite(atlas.findRegion("title"));
		// setFilter acts on the atlas page texture that holds the region, so it affects every
		// region on that page, not just the title.
		title.getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		player1 = new Sprite(new TextureRegion(atlas.findRegion("player1")));
		player1.getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		player2 = new Sprite(new TextureRegion(atlas.findRegion("player2")));
		player2.getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		// Positions are for the unscaled box; a Sprite built from a region has its origin at its
		// centre, so setScale(2) then grows it about that centre.
		title.setPosition(480f - (title.getWidth() / 2), 540f - (title.getHeight() * 2));
		title.setScale(2.0f);
		
		// Player 1's right edge sits at 380 and player 2's left edge at 580, leaving 200 px around
		// the centre for the menu; the MENU branch widens this gap by moveCharacters.
		player1.setPosition(480f - player1.getWidth() - 100, 135);
		player1.setScale(2.0f);
		
		player2.setPosition(580f, 135);
		player2.setScale(2.0f);
		
		sytevikSprite = new Animation<TextureRegion>(0.100f, atlas.findRegions("SytevikGunSpin"));
		
		levelSelectSprite = new Sprite[4];
		levelSelectSprite[0] = new Sprite(atlas.findRegion("levelSelectCity"));
		// Lab is unlocked after one cleared zone or in the demo; hell and mothership need two and
		// three and are always locked in the demo. Example: LEVELS_UNLOCKED 1 in the full game
		// shows city and lab open, hell and mothership locked.
		if (Global.LEVELS_UNLOCKED > 0 || Global.DEMO) levelSelectSprite[1] = new Sprite(atlas.findRegion("levelSelectLab"));
		else levelSelectSprite[1] = new Sprite(atlas.findRegion("levelSelectLabLocked"));
		
		if (Global.LEVELS_UNLOCKED > 1 && !Global.DEMO) levelSelectSprite[2] = new Sprite(atlas.findRegion("levelSelectHell"));
		else levelSelectSprite[2] = new Sprite(atlas.findRegion("levelSelectHellLocked"));
		
		if (Global.LEVELS_UNLOCKED > 2 && !Global.DEMO) levelSelectSprite[3] = new Sprite(atlas.findRegion("levelSelectAlien"));
		else levelSelectSprite[3] = new Sprite(atlas.findRegion("levelSelectAlienLocked"));
		
		levelSelectBackSprite = new Sprite(atlas.findRegion("levelSelectBack"));
		
		scene1_1 = new Animation<TextureRegion>(0.100f, atlasScenes.findRegions("S1"));
		// NORMAL play mode lets isAnimationFinished end scene 0's one-shot opening; the other
		// scenes loop until their timers move on.
		scene1_1.setPlayMode(Animation.PlayMode.NORMAL);
		
		scene1_2 = new Animation<TextureRegion>(0.200f, atlasScenes.findRegions("S1_B"));
		scene1_2.setPlayMode(Animation.PlayMode.LOOP);
		
		scene2 = new Animation<TextureRegion>(0.100f, atlasScenes.findRegions("S2"));
		scene2.setPlayMode(Animation.PlayMode.LOOP);
		
		scene3 = new Animation<TextureRegion>(0.200f, atlasScenes.findRegions("S3"));
		scene3.setPlayMode(Animation.PlayMode.LOOP);
		
		scene4 = new Animation<TextureRegion>(0.100f, atlasScenes.findRegions("S4"));
		scene4.setPlayMode(Animation.PlayMode.LOOP);
		
		// Needs levelSelectSprite and levelSelectBackSprite to exist, so it runs after they are
		// built.
		resetLevelSelectPosition();
		//end atlas stuff
		
		//reset params
		Player.getPlayer(0).setInsertedCredit(false);
		// Clears pending credit-insert flags so a coin from before this screen cannot trigger a
		// jump.
		Player.getPlayer(1).setInsertedCredit(false);
		moveCharacters = 0f;
		deltaEventLoop = 0f;
		deltaStartGame = 0f;
		deltaSytevikSprite = 0f;
		deltaSceneAnimation = 0f;
		deltaIntroAnimation = 0f;
		deltaMouseTimeout = 0f;
		deltaIdle = 0f;
		deltaResetCredits = 0f;
		deltaResetHighscore = 0f;
		deltaStatsPageTimeout = 0f;
		currentScene = 0;
		currentSong = 1;
		playingLoopableSong = 0;
		fadeoutAlpha = 1f;
		// A fresh array each show; gotoMenu only zeroes its entries while gotoIntro replaces it
		// again.
		fadeoutStoryTextAlpha = new float[4];
		fadeoutStoryTextAlpha[0] = 0f;
		fadeoutStoryTextAlpha[1] = 0f;
		fadeoutStoryTextAlpha[2] = 0f;
		fadeoutStoryTextAlpha[3] = 0f;
		
		random = new Random();
		// nextInt(n) gives 0 to n-1, so the debug string pieces are 0-999, 0-99 and 0-999.
		randomInt1 = random.nextInt(1000);
		randomInt2 = random.nextInt(100);
		randomInt3 = random.nextInt(1000);
		
		resetCreditsInsertedShowText = false;
		resetHighscoreShowText = false;
		
		// gotoGameScreen sets it again only when the city level is chosen.
		Global.STARTED_FROM_CITY = false;
		if (!gotoHighscore) {
			currentState = menuState.INITIALIZE;
		} else {
			// Starting the clock at -3 keeps the table up 9 s before its 6 s timeout.
			deltaEventLoop = -3f;
			currentState = menuState.HIGHSCORE;
		}
		
	}
	
	/**
	 * Lays the carousel out from scratch with the city card in the centre. Cards sit one step d
	 * apart, d = half the city card's width + 200; with a 300 px card, d = 350, so the lab card is
	 * centred at 830 and the back sprite at 130. Only the highlighted card gets full size and
	 * alpha.
	 */
	private void resetLevelSelectPosition() {
		currentLevelHighlighted = 0;
		levelSelectColor = 1f;
		deltaLevelSelectColor = 0f;
		levelSelectMoveAmount = 0f;
		levelSelectDistanceToMove = levelSelectSprite[0].getWidth() / 2 + 200;
		
		levelSelectBackSprite.setPosition(480f - (levelSelectBackSprite.getWidth() / 2) + (levelSelectDistanceToMove * -1), 254f);
		levelSelectBackSprite.setAlpha(0.6f);
		levelSelectBackSprite.setScale(0.8f);
		for (int i = 0; i < levelSelectSprite.length; i ++) {
			levelSelectSprite[i].setPosition(480f - (levelSelectSprite[i].getWidth() / 2) + (levelSelectDistanceToMove * i), 270f - (levelSelectSprite[i].getHeight() / 2));
			levelSelectSprite[i].setAlpha(0.6f);
			levelSelectSprite[i].setScale(0.8f);
		}
		levelSelectSprite[currentLevelHighlighted].setAlpha(1f);
		levelSelectSprite[currentLevelHighlighted].setScale(1f);
	}
	
	/**
	 * Guarded by levelSelectMoveAmount == 0 so a step cannot start mid-slide. Moving past the last
	 * card clamps the index back and starts no slide: from index 3, the index becomes 4, is reset
	 * to 3, and nothing moves.
	 */
	private void levelSelectMovePositionRight() {
		if (levelSelectMoveAmount == 0) {
			currentLevelHighlighted++;
			if (currentLevelHighlighted > levelSelectSprite.length - 1) {
				currentLevelHighlighted = levelSelectSprite.length - 1;
			} else {
				levelSelectMoveAmount = levelSelectMoveAmount - levelSelectDistanceToMove;
			}
		}
	}
	
	/**
	 * Desktop can go one past the city card to -1, the back choice; arcade stops at 0 because the
	 * back sprite is not drawn there.
	 */
	private void levelSelectMovePositionLeft() {
		if (levelSelectMoveAmount == 0) {
			currentLevelHighlighted--;
			if (!Global.ARCADE) {
				if (currentLevelHighlighted < -1) {
					currentLevelHighlighted = -1;
				} else {
					levelSelectMoveAmount = levelSelectMoveAmount + levelSelectDistanceToMove;
				}
			} else {		//ARCADE
				if (currentLevelHighlighted < 0) {
					currentLevelHighlighted = 0;
				} else {
					levelSelectMoveAmount = levelSelectMoveAmount + levelSelectDistanceToMove;
				}
			}
		}
	}
	
	/**
	 * Distance of one carousel step in pixels, computed in resetLevelSelectPosition from the city
	 * card width.
	 */
	private float levelSelectDistanceToMove;
	
	/**
	 * Slides every card and the back sprite at 2000 px/s toward the target held in
	 * levelSelectMoveAmount. At 60 fps that is 33.3 px a frame, so a 350 px step takes about 11
	 * frames; all cards dim and shrink while sliding.
	 */
	private void levelSelectMove(float delta) {
		int speed = 2000;
		float amountToMoveBy = (delta * speed);
		boolean stopMoving = false;
		
		// When the remaining distance is shorter than this frame's step, the step becomes exactly
		// the remaining magnitude so the slide ends on zero. Example: -10 left and a 33.3 step
		// gives a 10 px move and 0 left. When idle, 0 - 33.3 < 0 also sets stopMoving with a zero
		// step, so the highlighted card is restored to full size every idle frame.
		if ((Math.abs(levelSelectMoveAmount) - Math.abs(amountToMoveBy)) < 0) {		//would overrun the distance left to move
			stopMoving = true;
			if (levelSelectMoveAmount > 0) {
				amountToMoveBy = levelSelectMoveAmount;
			} else {
				amountToMoveBy = -levelSelectMoveAmount;
			}
		}
		
		if (levelSelectMoveAmount > 0) {				//image moves right
			for (int i = 0; i < levelSelectSprite.length; i++) {
				levelSelectSprite[i].setX(levelSelectSprite[i].getX() + amountToMoveBy);
				levelSelectSprite[i].setAlpha(0.6f);
				levelSelectSprite[i].setScale(0.8f);
			}
			levelSelectBackSprite.setX(levelSelectBackSprite.getX() + amountToMoveBy);
			levelSelectBackSprite.setAlpha(0.6f);
			levelSelectBackSprite.setScale(0.8f);
			levelSelectMoveAmount -= amountToMoveBy;
		} else if (levelSelectMoveAmount < 0) {			//image moves left
			for (int i = 0; i < levelSelectSprite.length; i++) {
				levelSelectSprite[i].setX(levelSelectSprite[i].getX() - amountToMoveBy);
				levelSelectSprite[i].setAlpha(0.6f);
				levelSelectSprite[i].setScale(0.8f);
			}
			levelSelectBackSprite.setX(levelSelectBackSprite.getX() - amountToMoveBy);
			levelSelectBackSprite.setAlpha(0.6f);
			levelSelectBackSprite.setScale(0.8f);
			levelSelectMoveAmount += amountToMoveBy;
		}
		
		// Once the slide ends, the card (or back sprite, at -1) now in the centre is shown at full
		// alpha and scale.
		if (stopMoving) {
			if (currentLevelHighlighted > -1) {
				levelSelectSprite[currentLevelHighlighted].setAlpha(1f);
				levelSelectSprite[currentLevelHighlighted].setScale(1f);
			} else if (currentLevelHighlighted == -1) {
				levelSelectBackSprite.setAlpha(1f);
				levelSelectBackSprite.setScale(1f);
			}
		}
		
	}
	
	/**
	 * Maps the carousel index to the level number GameScreen receives: city 3, lab 5, hell 9,
	 * mothership 13. Locked entries only play a sound and stay on this screen; arcade and debug
	 * builds open every level except hell and mothership in the demo.
	 */
	private void levelSelectConfirm() {
		
		switch(currentLevelHighlighted) {
		case -1:
			levelSelectCancel();
			break;
		case 0:
			gotoGameScreen(3, 0);
			break;
		case 1:
			if (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 0 || Global.DEMO) {
				gotoGameScreen(5,  0);
			} else {
				SoundFX.playDevilAppear();
			}
			break;
		case 2:
			if (!Global.DEMO && (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 1)) gotoGameScreen(9, 0);
			else SoundFX.playDevilAppear();
			break;
		case 3:
			if (!Global.DEMO && (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 2)) gotoGameScreen(13, 0);
			else SoundFX.playDevilAppear();
			break;
		}
		
	}
	
	/**
	 * Returns to the title menu page 0 with a fresh carousel; pending page choices are cleared but
	 * the menu stays open.
	 */
	private void levelSelectCancel() {
		resetLevelSelectPosition();
		whichMenu = 0;
		if (confirmedWithController)
			confirmedWithController = false;
		resetMenuChoicesOnly();
		currentState = menuState.MENU;
	}
	
	private void showLevelSelectChoices(float delta) {
		// The angle advances 15 rad/s, so the cosine repeats about every 0.42 s, and /8 + 0.75
		// keeps the brightness between 0.625 and 0.875.
		deltaLevelSelectColor += 15.0f * delta;
		levelSelectColor = (float) Math.cos(deltaLevelSelectColor) / 8f + 0.75f;
		for (int i = 0; i < levelSelectSprite.length; i++) {
			if (currentLevelHighlighted == i) {
				// Only an unlocked highlighted card pulses; locked ones and those not highlighted
				// are drawn at 0.4 grey.
				if (currentLevelHighlighted == 0) {
					levelSelectSprite[i].setColor(levelSelectColor, levelSelectColor, levelSelectColor, 1f);
				} else if (currentLevelHighlighted == 1 && (Global.LEVELS_UNLOCKED > 0 || Global.DEMO)) {
					levelSelectSprite[i].setColor(levelSelectColor, levelSelectColor, levelSelectColor, 1f);
				} else if (currentLevelHighlighted == 2 && Global.LEVELS_UNLOCKED > 1 && !Global.DEMO) {
					levelSelectSprite[i].setColor(levelSelectColor, levelSelectColor, levelSelectColor, 1f);
				} else if (currentLevelHighlighted == 3 && Global.LEVELS_UNLOCKED > 2 && !Global.DEMO) {
					levelSelectSprite[i].setColor(levelSelectColor, levelSelectColor, levelSelectColor, 1f);
				} else {
					levelSelectSprite[i].setColor(0.4f, 0.4f, 0.4f, 1f);
				}
			} else {
				levelSelectSprite[i].setColor(0.4f, 0.4f, 0.4f, 1f);
			}
			levelSelectSprite[i].draw(spriteBatch);
			// Restores white after each draw because the colour stays on the sprite and would
			// otherwise carry into the next frame's alpha and scale logic.
			levelSelectSprite[i].setColor(1f, 1f, 1f, 1f);
		}
		if (!Global.ARCADE) levelSelectBackSprite.draw(spriteBatch);
		
		// The zone label uses the arcade and debug overrides for locks, which the card images do
		// not; hell and mothership still read as locked in the demo because of the extra check
		// after each branch.
		CharSequence strTitle = ""; CharSequence strDifficulty = "";
		switch (currentLevelHighlighted) {
		case -1:
			strTitle = Global.translationBundle.get("back");
			strDifficulty = "";
			break;
		case 0:
			strTitle = Global.translationBundle.get("city");
			strDifficulty = Global.translationBundle.format("zone", "1");
			break;
		case 1:
			strTitle = Global.translationBundle.get("lab");
			if (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 0 || Global.DEMO) {
				strDifficulty = Global.translationBundle.format("zone", "2");
			} else {
				strDifficulty = Global.translationBundle.get("locked");
			}
			break;
		case 2:
			strTitle = Global.translationBundle.get("hell");
			if (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 1) {
				strDifficulty = Global.translationBundle.format("zone", "3");
			} else {
				strDifficulty = Global.translationBundle.get("locked");
			}
			if (Global.DEMO) strDifficulty = Global.translationBundle.get("locked");
			break;
		case 3:
			strTitle = Global.translationBundle.get("mothership");
			if (Global.ARCADE || Global.DEBUG || Global.LEVELS_UNLOCKED > 2) {
				strDifficulty = Global.translationBundle.get("finalZone");
			} else {
				strDifficulty = Global.translationBundle.get("locked");
			}
			if (Global.DEMO) strDifficulty = Global.translationBundle.get("locked");
			break;
		default:
			strTitle = "undefined";
			if (!Global.ARCADE && !Global.DEBUG) break;
			strDifficulty = "undefined";
			break;
		}
		// Titles are drawn only when the carousel is at rest, so they never show the old name
		// during a slide.
		if (levelSelectMoveAmount == 0) {
			Fonts.getGlyphLayout().setText(Fonts.getFontBig(), strTitle);
			Fonts.getFontBig().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 540f - Fonts.getGlyphLayout().height - 75.0f);
			Fonts.getGlyphLayout().setText(Fonts.getFontBig(), strDifficulty);
			Fonts.getFontBig().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), Fonts.getGlyphLayout().height + 100.0f);
		}
	}
	
	/**
	 * Clears only the pending choices; menuShown and the gamepad highlight stay as they are, so
	 * going back keeps the menu open.
	 */
	private void resetMenuChoicesOnly() {
		menu0selection = -1;
		menu1selection = -1;
		menu2selection = -1;
		menu3selection1 = -1;		//need multiple because the player select has two screens at once
		menu3selection2 = -1;
		menu4selection = -1;
		menu5selection = -1;
		menu6selection = -1;
		menu7selection = -1;
		menu8selection = -1;
		menu9selection = -1;
		menu10selection = -1;
	}
	
	/**
	 * Also hides the menu and returns to mouse mode, as when ESC closes the menu.
	 */
	private void resetMenuChoices() {
		resetMenuChoicesOnly();
		menuShown = false;
		menuChoiceGamepadHighlighted = -1;
	}
	
	/**
	 * Stacks the current page's buttons down from y 300 at x 500 in 30 px steps. Codes passed to
	 * MenuButton are selection values, not positions; -1 marks lines that cannot be chosen.
	 * checkMenuSelection calls this every MENU frame while the menu is shown, so labels that
	 * depend on settings or hover update at once.
	 */
	private void setupMenuSelections() {
		int xPos = 500;
		int yPos = 300;
		int yIncrement = 30;
		
		if (menuButtons == null) menuButtons = new ArrayList<MenuButton>();
		// Removing every element of the list from itself empties it, so the page is built from
		// nothing.
		if (!menuButtons.isEmpty()) menuButtons.removeAll(menuButtons);
		
		if (whichMenu == 0) {			//top menu
			// Page 0 codes: 0 single player, 1 multiplayer, 4 options, 5 credits, 7 highscores, 10
			// exit.
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("mainMenu"), -1));
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("singlePlayer"), 0));		//	play game mode
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("multiplayer"), 1));		//	play game mode
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("options"), 4));		//	options menu selection
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("credits"), 5));	// credits screen
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("highscores"), 7));	//highscores
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("exit"), 10));			//	exit game
		} else if (whichMenu == 1) {	//	play select menu	NOT USED
			
		} else if (whichMenu == 2) {	//	options menu
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("optionsTitle"), -1));
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("videoSettings"), 0));	//	video settings
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("audioSettings"), 1));	//	audio settings
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("gameSettings"), 2));	//	game settings
			
			yPos -= yIncrement;
			// The cheat page is offered only when all four zones are unlocked in the full game.
			if (!Global.DEMO && Global.LEVELS_UNLOCKED == 4) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("cheatSettings"), 3));	//cheat settings
				yPos -= yIncrement;
			}
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to main menu
			yPos -= yIncrement;
		} else if (whichMenu == 3) {	//	player 1/2 selection
			// The title line switches to player 2 once player 1's choice has been recorded.
			if (menu3selection1 == -1) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("player1"), -1));				//player 1 selection
			} else {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("player2"), -1));				//player 2 selection
			}
			
			yPos -= yIncrement;
			// Once player 1 has taken keyboard and mouse (code 0), that row is left out for player
			// 2.
			if (menu3selection1 != 0)
				{
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("kbm"), 0));			//	keyboard/mouse
				yPos -= yIncrement;
			}
			int numControllers = 0;
			String controllerName = "";
			// Pads are numbered from 1 in enumeration order and that number is the button code, so
			// later code finds the same pad by counting again. The pad player 1 already took is
			// skipped, and listing stops after pad 4.
			for(Controller controller : Controllers.getControllers()) {
				numControllers++;
				if (numControllers != menu3selection1)
				{
					controllerName = controller.getName() + " ";
					switch(ControllerManager.assignControllerType(controller)) {
					case XBOX360:
						controllerName = "XBOX360";
						menuButtons.add(new MenuButton(xPos, yPos, controllerName + " " + numControllers, numControllers));
						yPos -= yIncrement;
						break;
					case DUALSHOCK4:
						controllerName = "DUALSHOCK";
						menuButtons.add(new MenuButton(xPos, yPos, controllerName + " " + numControllers, numControllers));
						yPos -= yIncrement;
						break;
					default:
						controllerName = "GAMEPAD " + numControllers;
						menuButtons.add(new MenuButton(xPos, yPos, controllerName, numControllers));
						yPos -= yIncrement;
						break;
					}
					if (numControllers >= 4)
						break;
				}
			}
			// Size 1 means only the title line was added, i.e. player 1 took the keyboard and no
			// pad could be listed, so three help lines are shown instead.
			if (menuButtons.size() == 1) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("gamepadNotConnected1"), -1));					// gamepad not connected
				yPos -= yIncrement;
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("gamepadNotConnected2"), -1));					// gamepad not connected
				yPos -= yIncrement;
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("gamepadNotConnected3"), -1));					// gamepad not connected
				yPos -= yIncrement;
			}
			
			yPos -= yIncrement;
			// Counts all enumerated pads, including one player 1 took, when deciding to show the
			// supported-gamepads lines.
			if (numControllers > 0) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("supportedGamepads1"), -1));
				yPos -= yIncrement;
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("supportedGamepads2"), -1));
				yPos -= yIncrement;
			}
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to main menu
			yPos -= yIncrement;
		} else if (whichMenu == 4) {	// video settings
			
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("videoSettingsTitle"), -1));
			yPos -= yIncrement;
			// Label follows Global.FULLSCREEN: 0 windowed, 1 fullscreen windowed, 2 exclusive
			// fullscreen; code 0 toggles it.
			if (Global.FULLSCREEN == 0) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("windowed"), 0));			//	windowed
			} else if (Global.FULLSCREEN == 1) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("fullscreenWindowed"), 0));	//	fullscreen windowed
			} else if (Global.FULLSCREEN == 2) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("fullscreen"), 0));			//	fullscreen exclusive
			}
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("vSync", Global.VSYNC_ENABLED ? "ON" : "OFF"), 1));				//	vsync
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("applyScreenSettings"), 2));			//	apply screen
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to options menu
			yPos -= yIncrement;
		} else if (whichMenu == 5) {	// audio settings
			
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("audioSettingsTitle"), -1));
			yPos -= yIncrement;
			// Volumes are stored 0 to 10 and shown times ten, so 5 reads as 50. The level rows
			// (codes 0 and 3) sit at list indexes 1 and 4, which the render loop keeps
			// unhighlighted.
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("music", "" + SoundFX.getMusicVolume() * 10), 0));			//	music level displayed / no select
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("volumeUp"), 1));				//	volume up
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("volumeDown"), 2));				//	volume down
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("soundfx", "" + SoundFX.getSoundFXVolume() * 10), 3));			//	sound fx level displayed / no select
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("volumeUp"), 4));				//	volume up
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("volumeDown"), 5));				//	volume down
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("defaults"), 9));				//	defaults
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to options menu
			yPos -= yIncrement;
			
		} else if (whichMenu == 6) {	// game settings
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("gameSettingsTitle"), -1));
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("startingCredits", Global.DESKTOP_STARTING_CREDITS + ""), 0));		//	starting credits increment (0-9)
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("shareCredits", Global.SHARE_CREDITS ? "ON" : "OFF"), 1));		//	share credits on/off
			
			// The stats and achievements reset row exists only in debug builds and uses code 8.
			if (Global.DEBUG) {
				yPos -= yIncrement;
				menuButtons.add(new MenuButton(xPos, yPos, "Reset Steam Stats And Achievements (DEBUG)", 8));		//	reset steam stats
			}
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("defaults"), 9));				//	defaults
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to options menu
			yPos -= yIncrement;
			
		} else if (whichMenu == 7) {	// cheat settings
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("cheatSettingsTitle"), -1));				//	title
			
			yPos -= yIncrement;
			// Labels match the jukebox order used when PLAY is chosen, so track n here is the file
			// played for currentSong n.
			switch(currentSong) {
			case 1:
				menuButtons.add(new MenuButton(xPos, yPos, "WHEN IT HITS THE FAN MAIN THEME", 0));					// current song
				break;
			case 2:
				menuButtons.add(new MenuButton(xPos, yPos, "CITY ZONE", 0));					// current song
				break;
			case 3:
				menuButtons.add(new MenuButton(xPos, yPos, "STAGE FANFARE", 0));					// current song
				break;
			case 4:
				menuButtons.add(new MenuButton(xPos, yPos, "BONUS STAGE", 0));					// current song
				break;
			case 5:
				menuButtons.add(new MenuButton(xPos, yPos, "LAB ZONE", 0));					// current song
				break;
			case 6:
				menuButtons.add(new MenuButton(xPos, yPos, "BOSS THEME", 0));					// current song
				break;
			case 7:
				menuButtons.add(new MenuButton(xPos, yPos, "BOSS FANFARE", 0));					// current song
				break;
			case 8:
				menuButtons.add(new MenuButton(xPos, yPos, "HELL ZONE", 0));					// current song
				break;
			case 9:
				menuButtons.add(new MenuButton(xPos, yPos, "ALIEN MOTHERSHIP", 0));					// current song
				break;
			case 10:
				menuButtons.add(new MenuButton(xPos, yPos, "FINAL BOSS", 0));					// current song
				break;
			case 11:
				menuButtons.add(new MenuButton(xPos, yPos, "FINAL BOSS FANFARE", 0));					// current song
				break;
			case 12:
				menuButtons.add(new MenuButton(xPos, yPos, "OPENING / CREDITS THEME", 0));					// current song
				break;
			}

			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, "PLAY", 1));					// play current song
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, "STOP", 2));					// stop music
			
			yPos -= yIncrement;
			// Label follows Global.CHEAT_WEAPON 0 to 9, with 0 meaning all weapons.
			switch(Global.CHEAT_WEAPON) {
			case 0:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("allWeapons")), 3));	//	weapon cheat
				break;
			case 1:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("singlePistol")), 3));	//	weapon cheat
				break;
			case 2:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("dualPistol")), 3));	//	weapon cheat
				break;
			case 3:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("machineGun")), 3));	//	weapon cheat
				break;
			case 4:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("shotgun")), 3));	//	weapon cheat
				break;
			case 5:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("laserPistol")), 3));	//	weapon cheat
				break;
			case 6:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("flamethrower")), 3));	//	weapon cheat
				break;
			case 7:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("grenadeLauncher")), 3));	//	weapon cheat
				break;
			case 8:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("chainsaw")), 3));	//	weapon cheat
				break;
			case 9:
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("guns", Global.translationBundle.get("laserCannon")), 3));	//	weapon cheat
				break;
			}
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.format("maxCreditsMode", Global.MAX_CREDIT_MODE ? "ON" : "OFF"), 4));	//	max credits mode cheat
			
			yPos -= yIncrement;
			// With Steam running and a cheat on, a warning row with code 5 is added at list index
			// 6, which the render loop colours red. With Steam running and no cheat the same gap
			// is left so defaults and back do not move; without Steam neither gap is added.
			if (SteamAPI.isSteamRunning() && (Global.CHEAT_WEAPON != 0 || Global.MAX_CREDIT_MODE)) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("cheatWarning"), 5));	//	cheat warning text
				yPos -= yIncrement;
				yPos -= yIncrement;
			} else if (SteamAPI.isSteamRunning()){
				yPos -= yIncrement;
				yPos -= yIncrement;
			}
			
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("defaults"), 9));				//	defaults
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to options menu
			yPos -= yIncrement;
		} else if (whichMenu == 8) {	// difficulty selection
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("difficultyTitle"), -1));
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("easyMode"), 0));					// easy mode
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("normalMode"), 1));					// normal mode
			
			// Hard mode needs all zones unlocked and the full game.
			if (!Global.DEMO && Global.LEVELS_UNLOCKED > 3) {
				yPos -= yIncrement;
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("hardMode"), 2));					// hard mode
			}
			
			yPos -= yIncrement;
			
			yPos -= yIncrement;
			// The description row follows whichever difficulty the mouse hovers or the gamepad
			// highlights; this works because the page is rebuilt every frame. The unlock test on
			// the hard line must run before menuButtons.get(3), since that index exists only when
			// the hard row was added.
			if (menuButtons.get(1).getRect().contains(mousePosition.x, mousePosition.y) || menuChoiceGamepadHighlighted == 0) {
				menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("easyModeDescription"), 4));	//	descriptions
			} else 
				if (menuButtons.get(2).getRect().contains(mousePosition.x, mousePosition.y) || menuChoiceGamepadHighlighted == 1) {
					menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("normalModeDescription"), 4));	//	descriptions
				} else 
					if (!Global.DEMO && Global.LEVELS_UNLOCKED == 4 && (menuButtons.get(3).getRect().contains(mousePosition.x, mousePosition.y) || menuChoiceGamepadHighlighted == 2)) {
						menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("hardModeDescription"), 4));	//	descriptions
					}
			yPos -= yIncrement;
			yPos -= yIncrement;
			
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	go back - from difficulty menu
			yPos -= yIncrement;
		} else if (whichMenu == 9) {	// controller settings
			// Page 9 offers two custom pad assignments (codes 1 and 2); both lead to page 10.
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("controllerSettingsTitle"), -1));
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("assignCustom") + " 1", 1));	//	assign custom 1
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("assignCustom") + " 2", 2));	//	assign custom 2
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to options menu
			yPos -= yIncrement;
		} else if (whichMenu == 10) {	// controller settings custom sub menu
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("assignCustom") + menu9selection + ":", -1));
			
			yPos -= yIncrement;
			menuButtons.add(new MenuButton(xPos, yPos, Global.translationBundle.get("back"), 10));				//	back to controller settings
			yPos -= yIncrement;
		}
	}

	@Override
	public void resize(int width, int height) {
		// The camera is recentred after the viewport update, and the mouse position is reset until
		// the next render unprojects it.
		viewport.update(width, height);
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);	
		mousePosition = new Vector3(0, 0, 0);
		Global.setMouseGraphics(false);
	}
	
	/**
	 * Returns to the title menu from the intro, highscores or an inserted credit: restores arcade
	 * volume by credits, restarts the title music without looping, and resets every intro timer
	 * and fade so a later intro starts clean.
	 */
	private void gotoMenu() {
		if (Global.ARCADE) {
			if (Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
				SoundFX.setSoundFXVolume(2);
				SoundFX.setMusicVolume(2);
			} else {
				SoundFX.setSoundFXVolume(5);
				SoundFX.setMusicVolume(5);
			}
		}
		SoundFX.playMusic("data/music/title_screen.ogg", false);
		// Cleared so the MENU branch plays the vocal again 0.1 s after arriving.
		playedTitleVocals = false;
		deltaEventLoop = 0f;
		deltaIntroAnimation = 0f;
		deltaSceneAnimation = 0f;
		currentScene = 0;
		fadeoutAlpha = 1f;
		fadeoutStoryTextAlpha[0] = 0f;
		fadeoutStoryTextAlpha[1] = 0f;
		fadeoutStoryTextAlpha[2] = 0f;
		fadeoutStoryTextAlpha[3] = 0f;
		currentState = menuState.MENU;
	}
	
	/**
	 * Starts the story intro with looping music and fresh text alphas; fadeoutAlpha is left as it
	 * was, so coming from show it starts at 1 and scene 0 fades in from the overlay.
	 */
	private void gotoIntro() {
		currentState = menuState.INTRO;
		deltaSceneAnimation = 0f;
		deltaIntroAnimation = 0f;
		currentScene = 0;
		fadeoutStoryTextAlpha = new float[4];
		fadeoutStoryTextAlpha[0] = 0f;
		fadeoutStoryTextAlpha[1] = 0f;
		fadeoutStoryTextAlpha[2] = 0f;
		fadeoutStoryTextAlpha[3] = 0f;
		SoundFX.playMusic("data/music/credits.ogg", true);
	}
	
	@Override
	public void render(float delta) 
	{
		// Clears to a near-black blue before anything is drawn, since no state paints the whole
		// background except the logo pages.
		Gdx.gl.glClearColor(.086f, .086f, .110f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		// Offsets the raw y by half the cursor image's height minus 4 before unprojecting, so the
		// hit point matches the drawn cursor rather than the window pointer. unproject turns
		// y-down window pixels into y-up world coordinates.
		mousePosition.set(Gdx.input.getX(), Gdx.input.getY() + Global.mouseTarget.getHeight() / 2 - 4, 0);
		camera.unproject(mousePosition);		// get mouse position on screen at any time
		// Clamped after the mouse is read but before any timer uses delta.
		if (delta > maxDelta) {
			delta = maxDelta;
		}
		
		// Catches Error as well as Exception so a failure in the Steam check is logged and the
		// frame still renders.
		try {
			Global.checkSteamRunning(delta);
		} catch(Exception ex) {
			Gdx.app.log("ERROR", "Exception", ex);
		} catch(Error er) {
			Gdx.app.log("ERROR", "Error", er);
		}

		
		// Two-part tracks from the jukebox play an intro once; when it stops, its looping part
		// starts and the flag is cleared so the switch happens only once.
		if (playingLoopableSong == 1) {
			if(!SoundFX.getMusic().isPlaying()) {
				SoundFX.playMusic("data/music/bonus_stage_main_loop.ogg", true);
				playingLoopableSong = 0;
			}
		} else if (playingLoopableSong == 2) {
			if(!SoundFX.getMusic().isPlaying()) {
				SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				playingLoopableSong = 0;
			}
		}
		deltaEventLoop += delta;
		// Every state's drawing happens between this begin and the end at the bottom of the
		// method.
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		
		if (Global.FREEPLAY) {
			// Freeplay refills both players to 99 credits every frame, so taking a credit never
			// lowers the count for long.
			Player.getPlayer(0).setCredits(99);
			Player.getPlayer(1).setCredits(99);
		}
		
		// Runs before the state switch, so an input that changes currentState takes effect in this
		// same frame's drawing.
		checkButtonDown(delta);
		
		switch(currentState) {
//INITIALIZE
		case INITIALIZE:
			// Resets the logo timers and character positions, then sets LOGOS and falls through,
			// so the first logo frame is drawn in this same call.
			deltaShootSfx = 0;
			deltaSytevikSprite = 0f;
			deltaIdle = 0;
			deltaEventLoop = 0f;
			player1.setPosition(480f - player1.getWidth() - 100, 135);
			player2.setPosition(580f, 135);
			moveCharacters = 0f;
			currentState = menuState.LOGOS;
			SoundFX.playHandgun(-2);
			checkInsertedCreditArcade(false);
			// falls through to LOGOS
//LOGOS (shows custom made logos)
		case LOGOS:
			// Logo timeline: logo1 alone for the first second, the gun animation from 1 to 4 s,
			// and logo2 once the clock passes endOfLogoTime.
			float endOfLogoTime = 4f;
			if (deltaEventLoop >= 1 && deltaEventLoop < endOfLogoTime) {
				deltaSytevikSprite = deltaSytevikSprite + delta;
				// After 0.7 s of animation time one machine-gun shot plays each 0.1 s; subtracting
				// 0.1 rather than zeroing keeps the rate steady when frames are uneven.
				if (deltaSytevikSprite >= 0.7f) {
					deltaShootSfx += delta;
					if (deltaShootSfx > 0.1f) {
						deltaShootSfx -= 0.1f;
						// In arcade the shot plays at volume 2, then the volume is set back to 2
						// or 5 by the credit rule.
						if (Global.ARCADE) {
							SoundFX.setSoundFXVolume(2);
						}
						SoundFX.playMachinegun(-1);
						if (Global.ARCADE) {
							if (Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
								SoundFX.setSoundFXVolume(2);
								SoundFX.setMusicVolume(2);
							} else {
								SoundFX.setSoundFXVolume(5);
								SoundFX.setMusicVolume(5);
							}
						}
					}
				}
				// Holds the animation time between 0.8 and 1 s, so the same frames keep cycling
				// instead of stopping on the last one.
				if (deltaSytevikSprite > 1) {
					deltaSytevikSprite = 0.8f;
				}
			}
			if (deltaEventLoop <= endOfLogoTime) {
				spriteBatch.draw(logo1, 0, 0);
				spriteBatch.draw(sytevikSprite.getKeyFrame(deltaSytevikSprite), 780f, 210, sytevikSprite.getKeyFrame(deltaSytevikSprite).getRegionWidth() * 2, sytevikSprite.getKeyFrame(deltaSytevikSprite).getRegionHeight() * 2);
			}
			if (deltaEventLoop > endOfLogoTime) {
				spriteBatch.draw(logo2, 0, 0, 960f, 540f);
			}
			if (deltaEventLoop > timeToWaitForDisclaimer) {
				deltaEventLoop = 0f;
				gotoIntro();
			}
			// In arcade, buttons skip the logos only when someone has a credit; on desktop any
			// confirm, cancel or start skips them.
			if (!Global.ARCADE || (Player.getPlayer(0).getCredits() > 0 || Player.getPlayer(1).getCredits() > 0)) {
				if (controllerManager.isConfirmButtonPressed() || controllerManager.getCancelButtonPressed() || controllerManager.isStartButtonPressed()) {
					gotoIntro();
				}
			}
			if (deltaEventLoop > timeToWaitForDisclaimer - 7.0f) {
				gotoIntro();
			}
			// Passing true makes an inserted coin jump straight to the title menu, after any intro
			// switch made above.
			checkInsertedCreditArcade(true);
			
			if (deltaEventLoop > endOfLogoTime) {
				gotoIntro();
			}
			break;
			
//TITLE MENU
		case MENU:
			// Clears coin flags without navigating, since the menu is already the destination.
			checkInsertedCreditArcade(false);
			// Waits 0.1 s into MENU before the vocal, and in arcade first raises the volume to 5
			// when someone has credits.
			if (!playedTitleVocals && (deltaEventLoop > 0.1)) {
				if (Global.ARCADE) {
					if (Player.getPlayer(0).getCredits() != 0 || Player.getPlayer(1).getCredits() != 0) {
						SoundFX.setSoundFXVolume(5);
						SoundFX.setMusicVolume(5);
					}
				}
				SoundFX.playVocalTitleScreen();
				playedTitleVocals = true;
			}
			
			deltaMouseTimeout += delta;
			// After 3 s with no mouse input the cursor graphic is hidden; touchDown, touchUp,
			// touchDragged and mouseMoved show it again.
			if (deltaMouseTimeout >= 3 && !Global.cursorHidden) {
				Global.cursorHidden = true;
				Global.setMouseGraphicsApply(false);
			}
			// Idle time counts only while the title music has stopped, since it plays once; 10 s
			// of silence with no input restarts the attract loop.
			if (!SoundFX.getMusic().isPlaying())
				deltaIdle += delta;
			// An active player pins deltaStartGame at 10, which both stops the idle timer and, in
			// arcade, triggers level select further down.
			if (Player.getPlayer(0).isActive() || Player.getPlayer(1).isActive()) {
				deltaStartGame = 10f;
			}
			
			if (deltaStartGame > 0) {
				deltaIdle = 0f;
			}
			
			if (deltaIdle >= 10) {
				currentState = menuState.INITIALIZE;
			}
			
			if (menuShown) {
				// 5 * 80 = 400 px/s, so the characters reach their 100 px limit in a quarter
				// second.
				if (moveCharacters <= 100) {
					moveCharacters += 5.0f * delta * 80f;
				}
				if (moveCharacters > 100) moveCharacters = 100f;
				
				player1.setPosition(480f - player1.getWidth() - 100 - moveCharacters, 135);
				player2.setPosition(580f + moveCharacters, 135);
			}
			float characterColor = 1f;
			if (moveCharacters != 0) {
				// Dims only in the last 40 px of the slide: 50 px gives 1.1, clamped to 1; 80 px
				// gives 0.8; 100 px gives 0.6.
				characterColor = (100f - moveCharacters) * 0.01f + 0.6f;		//0.6f-1f after clamp
			}
			if (characterColor > 1f) characterColor = 1f;
			title.setColor(characterColor, characterColor, characterColor, 1.0f);
			player1.setColor(characterColor, characterColor, characterColor, 1.0f);
			player2.setColor(characterColor, characterColor, characterColor, 1.0f);
			
			title.draw(spriteBatch);
			player1.draw(spriteBatch);
			player2.draw(spriteBatch);
			
			if (!Global.ARCADE && menuShown) {
				if (menuShown) {
					Fonts.getFont().setColor(1f, 1f, 1f, 1f);
				}
			} else {
				// The alpha is the fractional part of the clock, so the prompt fades in over each
				// second and snaps back to invisible.
				Fonts.getFont().setColor(1f, 1f, 1f, deltaEventLoop % 1f);			//fading text in Press Start to play
			}
			
			if (!Global.ARCADE) {
				if (!menuShown) {
					// With a controller connected the prompt alternates each second, the
					// controller text on odd whole seconds.
					if (((int) deltaEventLoop % 2) != 0 && getControllersActiveInt() > 0) {	//alternate prompt every second
						Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("startOnController"));
					} else {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("clickMouseStart"));
					}
				}
			} else {
				if (Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("insertCreditToStart"));
				} else {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("pressStartToPlay"));
				}
			}
			
			if (Global.ARCADE || !menuShown) {
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 45 - (Fonts.getGlyphLayout().height / 2));
			}
			
			// Arcade shows each player's status in the top corners: insert coin, press start once
			// a credit exists, or ready once joined.
			if (Global.ARCADE) {
				if (!Player.getPlayer(0).isActive()) {
					text = Global.translationBundle.get("insertCoin");
					if (Player.getPlayer(0).getCredits() > 0) {
						text = Global.translationBundle.get("pressp1");
					}
				} else {
					text = Global.translationBundle.get("ready");
				}
				Fonts.getGlyphLayout().setText(Fonts.getFont(), text);
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 2, 534f);
				
				if (!Player.getPlayer(1).isActive()) {
					text = Global.translationBundle.get("insertCoin");
					if (Player.getPlayer(1).getCredits() > 0) {
						text = Global.translationBundle.get("pressp2");
					}
				} else {
					text = Global.translationBundle.get("ready");
				}
				Fonts.getGlyphLayout().setText(Fonts.getFont(), text);
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 960f - Fonts.getGlyphLayout().width - 2, 534f);
			}
			
			// Desktop menu loop: gamepad input is read first and may set a choice, then the
			// buttons are drawn, then checkMenuSelection acts on the choice and rebuilds the page
			// for the next frame.
			if (!Global.ARCADE && menuShown) {
				checkControllerSelection(delta);
				
				for (MenuButton mb : menuButtons) {
					// A button is drawn big when the mouse is over it or its code is the gamepad
					// highlight; both can be true for different buttons at once.
					if (mb.getRect().contains(mousePosition.x, mousePosition.y) || menuChoiceGamepadHighlighted == mb.getNumberSelection()) {
						mb.setBig(true);
					} else {
						mb.setBig(false);		//restore smaller text size when moved out of button selection
					}
					// The title line is never big and is drawn red; the font colours are shared
					// objects, so each button restores white after drawing.
					if (menuButtons.indexOf(mb) == 0) {
						mb.setBig(false);
						Fonts.getFont().setColor(0.949f, 0.11f, 0.139f, 1.0f);
					}
					if (whichMenu == 3 && mb.getNumberSelection() == -1) {
						mb.setBig(false);		//non-selectable lines are never highlighted
					}
					if (whichMenu == 5 && (menuButtons.indexOf(mb) == 1 || menuButtons.indexOf(mb) == 4)) {
						mb.setBig(false);		//volume level lines are display only
						Fonts.getFont().setColor(0.2f, 0.2f, 1f, 1.0f);
					}
					if (whichMenu == 7 && menuButtons.indexOf(mb) == 6 && mb.getNumberSelection() == 5) {
						Fonts.getFont().setColor(0.949f, 0.11f, 0.139f, 1.0f);
					}
					mb.draw(spriteBatch, shapeRenderer, false);
					
					Fonts.getFont().setColor(1f, 1f, 1f, 1f);
					Fonts.getFontBig().setColor(1f, 1f, 1f, 1f);
				}
				checkMenuSelection();
				
				text = Global.translationBundle.format("copyright", "2017");
				Fonts.getGlyphLayout().setText(Fonts.getFontSmall(), text);
				Fonts.getFontSmall().draw(spriteBatch, Fonts.getGlyphLayout(), 8, 16);
			}
			
			if (Global.ARCADE || (!Global.ARCADE && menuShown)) {
				text = "VER 1.0.7";
				if (Global.DEMO) text += " DEMO";
				if (!Global.DEMO) text += " FULL";
				int moveVersionBy = 0;
				// In arcade the version line is raised 32 px so it clears the credits line drawn
				// at the bottom.
				if (Global.ARCADE) moveVersionBy = 32;
				Fonts.getGlyphLayout().setText(Fonts.getFontSmall(), text);
				Fonts.getFontSmall().draw(spriteBatch, Fonts.getGlyphLayout(), 960f - Fonts.getGlyphLayout().width, 16 + moveVersionBy);
			}
			
			// In arcade a joined player moves the menu straight to level select, and the counter
			// restarts at 0 for the level-select countdown.
			if (Global.ARCADE && (deltaStartGame >= 10)) {				//a player has joined, go to level select
				currentState = menuState.LEVEL_SELECT;
				deltaStartGame = 0f;
			}
			
			if (!Global.ARCADE) {
				// The first confirm, cancel or start on desktop opens the menu with the gamepad
				// highlight on code 0 (single player).
				if (!menuShown && (controllerManager.isConfirmButtonPressed() || controllerManager.getCancelButtonPressed() || controllerManager.isStartButtonPressed())) {
					menuShown = true;
					menuChoiceGamepadHighlighted = 0;
				}
			}
			break;
//PREVIEW
		case PREVIEW:
			checkInsertedCreditArcade(false);
			// PREVIEW only passes through to the highscore table with a fresh clock.
			currentState = menuState.HIGHSCORE;
			deltaEventLoop = 0f;
			
			break;

//HIGH SCORES
		case HIGHSCORE:
			// A coin inserted during the highscore table returns to the title menu at once.
			if (Global.ARCADE) {
				for(Player player : Player.getPlayers()) {
					if(player.getInsertedCredit()) {
						Player.getPlayer(0).setInsertedCredit(false);
						Player.getPlayer(1).setInsertedCredit(false);
						gotoMenu();
					}
				}
			}
			
			// title is a Sprite, which is also a TextureRegion, so this overload draws it unscaled
			// at its region size; the half alpha comes from the batch colour, which is then
			// restored.
			spriteBatch.setColor(1, 1, 1, 0.5f);
			spriteBatch.draw(title, 480f - title.getWidth() / 2,  270f - title.getHeight() / 2);
			spriteBatch.setColor(1, 1, 1, 1f);
			Fonts.getFont().setColor(1f, 1f, 1f, 1f);
			
			Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("rankText"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f);
			
			Fonts.getGlyphLayout().setText(Fonts.getFont(),Global.translationBundle.get("score"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * scorex) - (Fonts.getGlyphLayout().width / 2), 432f);
			
			Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("name"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * namex) - (Fonts.getGlyphLayout().width / 2), 432f);
			
			Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.get("bossKills"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * spclx) - (Fonts.getGlyphLayout().width / 2), 432f);
			
			drawRanks(rankx);
			
			// Rows are 10 preference entries keyed HS1 to HS10, row i placed 2i glyph heights
			// below the header at 432, the same spacing drawRanks uses.
			for (int i = 1; i < 11; i++) {
				Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.prefsHighscore.getString("HS" + i));
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * scorex) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * (i * 2)));
			}

			for (int i = 1; i < 11; i++) {
				Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.prefsHighscore.getString("HS_name" + i));
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * namex) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * (i * 2)));
			}

			for (int i = 1; i < 11; i++) {
				String medalText = "";
				// Medal values 1 to 4 show that many X marks and 5 shows the translated perfect
				// text; any other value leaves the cell blank.
				if (Global.prefsHighscore.getInteger("HS_medal" + i) == 1) medalText = "X";
				if (Global.prefsHighscore.getInteger("HS_medal" + i) == 2) medalText = "XX";
				if (Global.prefsHighscore.getInteger("HS_medal" + i) == 3) medalText = "XXX";
				if (Global.prefsHighscore.getInteger("HS_medal" + i) == 4) medalText = "XXXX";
				if (Global.prefsHighscore.getInteger("HS_medal" + i) == 5) {
					medalText = Global.translationBundle.get("perfect");
				}
				Fonts.getGlyphLayout().setText(Fonts.getFont(), medalText);
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * spclx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * (i * 2)));					
			}
			
			// After 6 s on the clock the attract loop restarts from the logos.
			if (deltaEventLoop >= 6.0f) {
				currentState = menuState.INITIALIZE;
				deltaEventLoop = 0f;
			}

			if (!Global.ARCADE) {
				if (controllerManager.isConfirmButtonPressed() || controllerManager.getCancelButtonPressed() || controllerManager.isStartButtonPressed()) {
					currentState = menuState.INITIALIZE;
					deltaEventLoop = 0f;
				}
			}
			break;

		case PLAYER_SELECT:

			checkInsertedCreditArcade(false);
			title.draw(spriteBatch);
			player1.draw(spriteBatch);
			player2.draw(spriteBatch);

			break;

		// Removes this processor before handing over, so the credits screen does not also receive
		// this screen's input; setScreen then calls hide, which disposes this screen.
		case CREDITS:

			checkInsertedCreditArcade(false);
			Global.inputMultiplexer.removeProcessor(this);
			game.setScreen(new CreditsScreen(game, true));

			break;
			
		case LEVEL_SELECT:
			checkInsertedCreditArcade(false);
			
			// In arcade the countdown starts on entry: the value shown is ceil(20 - t), so at 4.3
			// s it reads 16, and at 20 s the highlighted level is confirmed automatically.
			if (Global.ARCADE) deltaStartGame += delta;
			
			if (Global.ARCADE) {
				if (!Player.getPlayer(0).isActive()) {
					text = Global.translationBundle.get("insertCoin");
					if (Player.getPlayer(0).getCredits() > 0) {
						text = Global.translationBundle.get("pressp1");
					}
				} else {
					text = Global.translationBundle.get("ready");
				}
				Fonts.getGlyphLayout().setText(Fonts.getFont(), text);
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 2, 534f);
				
				if (!Player.getPlayer(1).isActive()) {
					text = Global.translationBundle.get("insertCoin");
					if (Player.getPlayer(1).getCredits() > 0) {
						text = Global.translationBundle.get("pressp2");
					}
				} else {
					text = Global.translationBundle.get("ready");
				}
				Fonts.getGlyphLayout().setText(Fonts.getFont(), text);
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 960f - Fonts.getGlyphLayout().width - 2, 534f);
				
				int timeLeft = (int) Math.ceil(livesCreditsCountDown - deltaStartGame);
				
				text = "" + timeLeft;
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), text);
				Fonts.getFontMega().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - Fonts.getGlyphLayout().width / 2, 540f - Fonts.getGlyphLayout().height + 30f);

				if (deltaStartGame >= livesCreditsCountDown) {
					levelSelectConfirm();
				}
			}
			
			// The slide advances before input is read, so a step started this frame moves on the
			// next frame.
			levelSelectMove(delta);
			
			if (!Global.ARCADE) {
				checkControllerSelectionLevelSelect(delta);
			}
			if (Global.ARCADE) {
				checkArcadeLevelSelect(delta);
			}
			// Drawn last so the cards reflect both the slide and any highlight change made above.
			showLevelSelectChoices(delta);
			
			break;
		
		case INTRO:
			// Passing true lets a coin inserted during the story jump to the title menu.
			checkInsertedCreditArcade(true);
			
			deltaMouseTimeout += delta;
			if (deltaMouseTimeout >= 3 && !Global.cursorHidden) {
				Global.cursorHidden = true;
				Global.setMouseGraphicsApply(false);
			}
			deltaIntroAnimation += delta;
			
			CharSequence line1 = "";
			CharSequence line2 = "";
			CharSequence line3 = "";
			CharSequence line4 = "";

			if (currentScene == 0) {
				currentFrame = scene1_1;
				line1 = Global.translationBundle.get("S1_P1_L1");
				line2 = Global.translationBundle.get("S1_P1_L2");
				line3 = Global.translationBundle.get("S1_P1_L3");
				line4 = Global.translationBundle.get("S1_P1_L4");
				if (deltaIntroAnimation < 7.0f) {
					fadeoutAlpha -= delta;
					if (fadeoutAlpha < 0) {
						fadeoutAlpha = 0;
					}
				}
				if (deltaIntroAnimation > 1.0f && deltaIntroAnimation <= 6.0f) {
					fadeoutStoryTextAlpha[0] += delta;
					if (fadeoutStoryTextAlpha[0] > 1.0f) fadeoutStoryTextAlpha[0] = 1.0f;
				}
				if (deltaIntroAnimation > 6.0f) {
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
				}
				if (deltaIntroAnimation > 7.0f) {
					deltaSceneAnimation += delta;
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
					// The scene checks below are plain ifs, not else-ifs, so a switch made here
					// starts running the next scene in the same frame.
					if (scene1_1.isAnimationFinished(deltaSceneAnimation)) {
						currentFrame = scene1_2;
						currentScene = 1;
						deltaSceneAnimation = 0f;
					}
				}
			} if (currentScene == 1) {
				currentFrame = scene1_2;
				currentFrame.setPlayMode(Animation.PlayMode.LOOP);
				line1 = Global.translationBundle.get("S1_P2_L1");
				line2 = Global.translationBundle.get("S1_P2_L2");
				line3 = Global.translationBundle.get("S1_P2_L3");
				line4 = Global.translationBundle.get("S1_P2_L4");
				deltaSceneAnimation += delta;
				
				if (deltaSceneAnimation > 1.0f && deltaSceneAnimation <= 6.0f) {
					fadeoutStoryTextAlpha[0] += delta;
					if (fadeoutStoryTextAlpha[0] > 1.0f) fadeoutStoryTextAlpha[0] = 1.0f;
				}
				
				if (deltaSceneAnimation > 3.0f && deltaSceneAnimation <= 6.0f) {
					fadeoutStoryTextAlpha[1] += delta;
					if (fadeoutStoryTextAlpha[1] > 1.0f) fadeoutStoryTextAlpha[1] = 1.0f;
				}
				
				if (deltaSceneAnimation > 6.0f) {
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
					fadeoutStoryTextAlpha[1] -= delta;
					if (fadeoutStoryTextAlpha[1] < 0) {
						fadeoutStoryTextAlpha[1] = 0;
					}
				}
				if (deltaSceneAnimation > 7.0f) {
					fadeoutAlpha += delta;
					if (fadeoutAlpha > 1f) {
						fadeoutAlpha = 1f;
						deltaSceneAnimation = 0f;
						currentScene = 2;
					}
				}
			} if (currentScene == 2) {
				// Scene 2: the overlay clears in its first second, the four lines fade in from 1,
				// 3, 5 and 7 s, fade out from 13 s, and from 14 s the overlay covers the frame
				// before scene 3.
				currentFrame = scene2;
				currentFrame.setPlayMode(Animation.PlayMode.LOOP);
				line1 = Global.translationBundle.get("S2_P1_L1");
				line2 = Global.translationBundle.get("S2_P1_L2");
				line3 = Global.translationBundle.get("S2_P1_L3");
				line4 = Global.translationBundle.get("S2_P1_L4");
				deltaSceneAnimation += delta;
				if (deltaSceneAnimation < 13.0f) {
					fadeoutAlpha -= delta;
					if (fadeoutAlpha < 0) {
						fadeoutAlpha = 0;
					}
				}
				
				if (deltaSceneAnimation > 1.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[0] += delta;
					if (fadeoutStoryTextAlpha[0] > 1.0f) fadeoutStoryTextAlpha[0] = 1.0f;
				}
				
				if (deltaSceneAnimation > 3.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[1] += delta;
					if (fadeoutStoryTextAlpha[1] > 1.0f) fadeoutStoryTextAlpha[1] = 1.0f;
				}
				
				if (deltaSceneAnimation > 5.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[2] += delta;
					if (fadeoutStoryTextAlpha[2] > 1.0f) fadeoutStoryTextAlpha[2] = 1.0f;
				}
				
				if (deltaSceneAnimation > 7.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[3] += delta;
					if (fadeoutStoryTextAlpha[3] > 1.0f) fadeoutStoryTextAlpha[3] = 1.0f;
				}
				
				if (deltaSceneAnimation >= 13.0f) {
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
					fadeoutStoryTextAlpha[1] -= delta;
					if (fadeoutStoryTextAlpha[1] < 0) {
						fadeoutStoryTextAlpha[1] = 0;
					}
					fadeoutStoryTextAlpha[2] -= delta;
					if (fadeoutStoryTextAlpha[2] < 0) {
						fadeoutStoryTextAlpha[2] = 0;
					}
					fadeoutStoryTextAlpha[3] -= delta;
					if (fadeoutStoryTextAlpha[3] < 0) {
						fadeoutStoryTextAlpha[3] = 0;
					}
				}
				if (deltaSceneAnimation >= 14.0f) {
					fadeoutAlpha += delta;
					if (fadeoutAlpha > 1f) {
						fadeoutAlpha = 1f;
						deltaSceneAnimation = 0f;
						currentScene = 3;
					}
				}
			} if (currentScene == 3) {
				// Scene 3 shows three lines, fading them out from 11 s. Between 12 and 13 s the
				// fade-out step above and the fade-in step below both run and cancel, so the
				// overlay starts rising only after 13 s.
				currentFrame = scene3;
				currentFrame.setPlayMode(Animation.PlayMode.LOOP);
				line1 = Global.translationBundle.get("S3_P1_L1");
				line2 = Global.translationBundle.get("S3_P1_L2");
				line3 = Global.translationBundle.get("S3_P1_L3");
				line4 = Global.translationBundle.get("S3_P1_L4");
				deltaSceneAnimation += delta;
				if (deltaSceneAnimation < 13.0f) {
					fadeoutAlpha -= delta;
					if (fadeoutAlpha < 0) {
						fadeoutAlpha = 0;
					}
				}
				
				if (deltaSceneAnimation > 1.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[0] += delta;
					if (fadeoutStoryTextAlpha[0] > 1.0f) fadeoutStoryTextAlpha[0] = 1.0f;
				}
				
				if (deltaSceneAnimation > 3.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[1] += delta;
					if (fadeoutStoryTextAlpha[1] > 1.0f) fadeoutStoryTextAlpha[1] = 1.0f;
				}
				
				if (deltaSceneAnimation > 5.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[2] += delta;
					if (fadeoutStoryTextAlpha[2] > 1.0f) fadeoutStoryTextAlpha[2] = 1.0f;
				}
				
				if (deltaSceneAnimation >= 11.0f) {
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
					fadeoutStoryTextAlpha[1] -= delta;
					if (fadeoutStoryTextAlpha[1] < 0) {
						fadeoutStoryTextAlpha[1] = 0;
					}
					fadeoutStoryTextAlpha[2] -= delta;
					if (fadeoutStoryTextAlpha[2] < 0) {
						fadeoutStoryTextAlpha[2] = 0;
					}
					fadeoutStoryTextAlpha[3] -= delta;
					if (fadeoutStoryTextAlpha[3] < 0) {
						fadeoutStoryTextAlpha[3] = 0;
					}
				}
				if (deltaSceneAnimation >= 12.0f) {
					fadeoutAlpha += delta;
					if (fadeoutAlpha > 1f) {
						fadeoutAlpha = 1f;
						deltaSceneAnimation = 0f;
						currentScene = 4;
					}
				}
			} if (currentScene == 4) {
				// Scene 4 runs like scene 2, but from 13 s it also fades the music and raises the
				// overlay, and at 14 s returns to the title menu.
				currentFrame = scene4;
				currentFrame.setPlayMode(Animation.PlayMode.LOOP);
				line1 = Global.translationBundle.get("S4_P1_L1");
				line2 = Global.translationBundle.get("S4_P1_L2");
				line3 = Global.translationBundle.get("S4_P1_L3");
				line4 = Global.translationBundle.get("S4_P1_L4");
				deltaSceneAnimation += delta;
				if (deltaSceneAnimation < 13.0f) {
					fadeoutAlpha -= delta;
					if (fadeoutAlpha < 0) {
						fadeoutAlpha = 0;
					}
				}
				
				if (deltaSceneAnimation > 1.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[0] += delta;
					if (fadeoutStoryTextAlpha[0] > 1.0f) fadeoutStoryTextAlpha[0] = 1.0f;
				}
				
				if (deltaSceneAnimation > 3.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[1] += delta;
					if (fadeoutStoryTextAlpha[1] > 1.0f) fadeoutStoryTextAlpha[1] = 1.0f;
				}
				
				if (deltaSceneAnimation > 5.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[2] += delta;
					if (fadeoutStoryTextAlpha[2] > 1.0f) fadeoutStoryTextAlpha[2] = 1.0f;
				}
				
				if (deltaSceneAnimation > 7.0f && deltaSceneAnimation <= 10.0f) {
					fadeoutStoryTextAlpha[3] += delta;
					if (fadeoutStoryTextAlpha[3] > 1.0f) fadeoutStoryTextAlpha[3] = 1.0f;
				}
				
				if (deltaSceneAnimation >= 13.0f) {
					SoundFX.fadeOutCurrentTrack(delta);
					fadeoutStoryTextAlpha[0] -= delta;
					if (fadeoutStoryTextAlpha[0] < 0) {
						fadeoutStoryTextAlpha[0] = 0;
					}
					fadeoutStoryTextAlpha[1] -= delta;
					if (fadeoutStoryTextAlpha[1] < 0) {
						fadeoutStoryTextAlpha[1] = 0;
					}
					fadeoutStoryTextAlpha[2] -= delta;
					if (fadeoutStoryTextAlpha[2] < 0) {
						fadeoutStoryTextAlpha[2] = 0;
					}
					fadeoutStoryTextAlpha[3] -= delta;
					if (fadeoutStoryTextAlpha[3] < 0) {
						fadeoutStoryTextAlpha[3] = 0;
					}
					fadeoutAlpha += delta;
					if (fadeoutAlpha > 1f) {
						fadeoutAlpha = 1f;
					}
				}
				if (deltaSceneAnimation >= 14.0f) {
					gotoMenu();
				}
			}

			// The current frame is centred horizontally with its top 45 px below the top edge; the
			// four lines sit 10, 8, 6 and 4 glyph heights above y = 5, each with its own alpha.
			spriteBatch.draw(currentFrame.getKeyFrame(deltaSceneAnimation), 480 - currentFrame.getKeyFrame(deltaSceneAnimation).getRegionWidth() / 2, 540 - currentFrame.getKeyFrame(deltaSceneAnimation).getRegionHeight() - 45);
			Fonts.getFont().setColor(1f, 1f, 1f, fadeoutStoryTextAlpha[0]);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), line1);
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 5 + (Fonts.getGlyphLayout().height * 10.0f));
			Fonts.getFont().setColor(1f, 1f, 1f, fadeoutStoryTextAlpha[1]);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), line2);
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 5 + (Fonts.getGlyphLayout().height * 8.0f));
			Fonts.getFont().setColor(1f, 1f, 1f, fadeoutStoryTextAlpha[2]);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), line3);
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 5 + (Fonts.getGlyphLayout().height * 6.0f));
			Fonts.getFont().setColor(1f, 1f, 1f, fadeoutStoryTextAlpha[3]);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), line4);
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 480f - (Fonts.getGlyphLayout().width / 2), 5 + (Fonts.getGlyphLayout().height * 4.0f));
			Fonts.getFont().setColor(1f, 1f, 1f, 1f);
			
			// The overlay is drawn last so it covers scene and text alike; the batch colour is
			// restored for later draws.
			spriteBatch.setColor(1, 1, 1, fadeoutAlpha);
			spriteBatch.draw(logo2, 0, 0, 960f, 540f);
			spriteBatch.setColor(1, 1, 1, 1);
			
			break;
			
		// Text-only arcade debug page; the key handling that changes these settings lives in
		// checkButtonDown.
		case ARCADE_DEBUG:
			checkInsertedCreditArcade(false);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "ARCADE DEBUG MENU:");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 535f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "FREEPLAY MODE (F3): " + (Global.FREEPLAY ? "ON" : "OFF"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 490f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "CREDITS INSERTED SINCE LAST RESET: " + Global.prefsStats.getInteger("creditsInserted"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 445f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESET CREDITS (HOLD F4)");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 400f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "TIMES CREDITS RESET: " + Global.prefsStats.getInteger("creditsReset"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 355f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESET HIGHSCORE LIST (HOLD F7)");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 310f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "COINS PER CREDIT (F8 TOGGLE/MAX 8): " + Global.prefsPreferences.getInteger("coinsPerCredit"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 265f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "CREDITS PER COIN (PER CREDIT) MET (F9 TOGGLE/MAX 4): " + Global.prefsPreferences.getInteger("creditsPerCoin"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 220f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "COIN SLOTS USED (F10): " + Global.prefsPreferences.getInteger("coinSlots"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 175f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "GOTO GAMEPLAY STATS PAGE (F11)");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 130f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "EXIT MENU (F12)");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 85f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), " ");
			// Holding F4 and F7 together zeroes both hold timers each frame; checkButtonDown adds
			// time before this runs, so neither reset can complete while both are held.
			if (controllerManager.isF4pressed() && controllerManager.isF7pressed()) {
				deltaResetCredits = 0;
				deltaResetHighscore = 0;
				Fonts.getGlyphLayout().setText(Fonts.getFont(), "PLEASE RESET ONE THING AT A TIME");
			} else {
				if (controllerManager.isF4pressed()) {
					if (resetCreditsInsertedShowText) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESETTING CREDITS INSERTED IN: DONE!");
					} else {
						// Countdown shows 10 minus the whole seconds held, so 3.6 s held reads 7.
						Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESETTING CREDITS INSERTED IN: " + (10 - (int) deltaResetCredits));
					}
				} else if (controllerManager.isF7pressed()) {
					if (resetHighscoreShowText) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESETTING HIGHSCORE TABLE IN: DONE!");
					} else {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), "RESETTING HIGHSCORE TABLE IN: " + (10 - (int) deltaResetHighscore));
					}
				} else {
					deltaResetCredits = 0;
					deltaResetHighscore = 0;
				}
			}
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 45f - (Fonts.getGlyphLayout().height / 2));
			break;
			
			
		case STATS_PAGE:
			checkInsertedCreditArcade(false);
			// The stats page returns to the logo loop after 10 s, or sooner on F12 or start.
			deltaStatsPageTimeout += delta;
			if (deltaStatsPageTimeout >= 10f) {
				deltaStatsPageTimeout = 0f;
				currentState = menuState.INITIALIZE;
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "ARCADE STATS:");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 535f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "ENEMY DEATHS: " + Global.getEnemiesKilled());
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 490f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "PLAYER DEATHS: " + Global.prefsStats.getInteger("totalPlayerDeaths"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 445f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "CITY ZONE COMPLETED: " + Global.prefsStats.getInteger("city3completed"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 400f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "LAB ZONE COMPLETED: " + Global.prefsStats.getInteger("lab3completed"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 355f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "HELL ZONE COMPLETED: " + Global.prefsStats.getInteger("hell3completed"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 310f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "MOTHERSHIP COMPLETED: " + Global.prefsStats.getInteger("alien4completed"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 265f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "FULL GAME COMPLETED (START TO FINISH): " + Global.prefsStats.getInteger("fullGameCleared"));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 220f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "DEBUG STRING: " + randomInt1 + "." + Global.prefsStats.getInteger("creditsInserted") + "." + randomInt2 + "." + Global.prefsStats.getInteger("creditsReset") + "." + randomInt3);
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 175f - (Fonts.getGlyphLayout().height / 2));
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "F12 OR START TO EXIT");
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 5, 130f - (Fonts.getGlyphLayout().height / 2));
			break;
			
		} //end switch currentState
		
		//draw credits left
		if (!(currentState == menuState.LOGOS || currentState == menuState.INTRO || currentState == menuState.ARCADE_DEBUG) && Global.ARCADE) {
			// Credits line for arcade everywhere except logos, intro and the debug page. When a
			// credit needs more than one coin step it shows the partial count, e.g. "2 (1/4)"; the
			// right-hand line for player 2 appears only with two coin slots.
			String creditsFormatted = Player.getPlayer(0).getCredits() + "";
			if (Global.ARCADE) {
				if (Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
					creditsFormatted = Player.getPlayer(0).getCredits() + " (" + Player.getPlayer(0).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
				}
			}
			Fonts.getFont().setColor(1, 1, 1, 0.7f);
			Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("creditsLeft", creditsFormatted));
			Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 6, 0 + Fonts.getGlyphLayout().height + 6f);
			Fonts.getFont().setColor(1, 1, 1, 1f);
			if (Global.COIN_SLOTS == 2) {
				creditsFormatted = Player.getPlayer(1).getCredits() + "";
				if (Global.ARCADE) {
					if (Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
						creditsFormatted = Player.getPlayer(1).getCredits() + " (" + Player.getPlayer(1).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
					}
				}
				Fonts.getFont().setColor(1, 1, 1, 0.7f);
				Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("creditsLeft", creditsFormatted));
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), 960f - Fonts.getGlyphLayout().width - 6, 0 + Fonts.getGlyphLayout().height + 6f);
			}
			Fonts.getFont().setColor(1, 1, 1, 1f);
		}
		spriteBatch.end();
	}

	/**
	 * Consumes any pending coin flag from either player. Both flags are cleared on the first hit,
	 * so with both set gotoMenu still runs only once per call; with false the flags are cleared
	 * and nothing else happens.
	 */
	private void checkInsertedCreditArcade(boolean gotoMenu) {
		if (Global.ARCADE) {
			for(Player player : Player.getPlayers()) {
				if(player.getInsertedCredit()) {
					Player.getPlayer(0).setInsertedCredit(false);
					Player.getPlayer(1).setInsertedCredit(false);
					if (gotoMenu) gotoMenu();
				}
			}
		}
	}
	
	/**
	 * Binds controllers for multiplayer once a difficulty is chosen, using the two page-3 choices;
	 * the three accepted pairings are the same ones checkMenuSelection lets through on page 3.
	 */
	private void setupMultiplayerControllers() {
		if (menu3selection1 == 0 && (menu3selection2 > 0 && menu3selection2 < 10)) {					//	keyboard / mouse
			
			Player.getPlayer(0).setIsActive(true);
			Player.getPlayer(0).setUsingController(false, null, null);
			
			Player.getPlayer(1).setIsActive(true);
			int whichController = 0;
			// Finds the pad by counting the enumeration again until the count equals the stored
			// code, matching how page 3 numbered its buttons.
			for(Controller controller : Controllers.getControllers()) {
				whichController++;
				if (whichController == menu3selection2)
				{
					Player.getPlayer(1).setController(controller);
					ControllerManager.CONTROLLER_TYPE type = null;
					// A button text containing CUSTOM 0 or CUSTOM 1 selects that custom mapping;
					// otherwise null is passed as the type.
					if (menuButtons.get(menu3selection2).getButtonText().contains("CUSTOM 0")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM0;
					if (menuButtons.get(menu3selection2).getButtonText().contains("CUSTOM 1")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM1;
					
					Player.getPlayer(1).setUsingController(true, controller, type);
					break;
				}
			}
		} else if (menu3selection1 > 0 && menu3selection1 < 5 && (menu3selection2 > 0 && menu3selection2 < 5)) {			//two controllers
			Player.getPlayer(0).setIsActive(true);
			int whichController = 0;
			for(Controller controller : Controllers.getControllers()) {
				whichController++;
				if (whichController == menu3selection1)
				{
					Player.getPlayer(0).setController(controller);
					ControllerManager.CONTROLLER_TYPE type = null;
					if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 0")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM0;
					if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 1")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM1;
					
					Player.getPlayer(0).setUsingController(true, controller, type);
					break;
				}
			}
			Player.getPlayer(1).setIsActive(true);
			whichController = 0;
			for(Controller controller : Controllers.getControllers()) {
				whichController++;
				if (whichController == menu3selection2)
				{
					Player.getPlayer(1).setController(controller);
					ControllerManager.CONTROLLER_TYPE type = null;
					if (menuButtons.get(menu3selection2).getButtonText().contains("CUSTOM 0")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM0;
					if (menuButtons.get(menu3selection2).getButtonText().contains("CUSTOM 1")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM1;
					
					Player.getPlayer(1).setUsingController(true, controller, type);
					break;
				}
			}
		} else if (menu3selection1 > 0 && menu3selection1 < 5 && menu3selection2 == 0) {			//one controller, other keyboard
			Player.getPlayer(0).setIsActive(true);
			int whichController = 0;
			for(Controller controller : Controllers.getControllers()) {
				whichController++;
				if (whichController == menu3selection1)
				{
					Player.getPlayer(0).setController(controller);
					ControllerManager.CONTROLLER_TYPE type = null;
					if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 0")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM0;
					if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 1")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM1;
					
					Player.getPlayer(0).setUsingController(true, controller, type);
					break;
				}
			}
			Player.getPlayer(1).setIsActive(true);
			Player.getPlayer(1).setUsingController(false, null, null);
		}
	}

	private void stageSelectOrStart(int gameMode) {
		// Multiplayer choices are only recorded on page 3, so the controllers are bound here;
		// single player was already bound on page 3.
		if (menu0selection == 1) {
			//multiplayer selected
			setupMultiplayerControllers();
		}
		// A gamepad user arriving at level select gets the highlight set to 1.
		if (confirmedWithController) menuChoiceGamepadHighlighted = 1;
		currentState = menuState.LEVEL_SELECT;
	}
	
	/**
	 * Runs every MENU frame while the menu is shown and acts on the pending choice for the current
	 * page; most pages reset their field to -1 afterwards so an action happens once. It always
	 * ends by rebuilding the buttons for whatever page is now current.
	 */
	private void checkMenuSelection() {
		if (whichMenu == 0) {	//main menu
			if (menu0selection == -1) {
				//nothing selected yet
			} else  if (menu0selection == 0) {
				// Single player: with no pads the keyboard is bound and difficulty is next;
				// otherwise the player picks an input device on page 3. menu0selection keeps its
				// value so page 3 knows single from multiplayer.
				deltaEventLoop = 0f;
				int numGamepads = 0;
				for(Controller c : Controllers.getControllers()) {
					numGamepads++;
				}
				if (numGamepads == 0) {
					Player.getPlayer(0).setIsActive(true);
					Player.getPlayer(0).setUsingController(false, null, null);		//default to player 1 using keyboard / mouse if no controllers
					whichMenu = 8;	//go straight to difficulty level selection
				} else {
					if (confirmedWithController) menuChoiceGamepadHighlighted = 1;
					whichMenu = 3;	//	player 1 and 2 selection
				}
			} else if (menu0selection == 1) {
				if (confirmedWithController) {
					confirmedWithController = false;
					menuChoiceGamepadHighlighted = 1;
				}
				whichMenu = 3;	//	player 1 and 2 selection
			} else if (menu0selection == 2) {
				//survival arena
				System.out.println("survival arena");
			} else if (menu0selection == 3) {
				//verses arena
				System.out.println("verses arena");
			} else if (menu0selection == 4) {
				whichMenu = 2;	//	options menu
			} else if (menu0selection == 5) {
				// Cleared before leaving so the credits choice does not fire again when this page
				// is next processed.
				menu0selection = -1;
				currentState = menuState.CREDITS;
			} else if (menu0selection == 10) {
				closeGame();
			} else if (menu0selection == 7) {
				// Hides the menu and stops the music before showing the table, which starts at -3
				// s to stay up 9 s.
				menuShown = false;
				menu0selection = -1;
				currentState = menuState.HIGHSCORE;
				deltaEventLoop = -3f;
				SoundFX.stopMusic();
			} else {
				Gdx.app.log("ERROR", "menu0selection = " + menu0selection);
			}
		} else if (whichMenu == 1) {	//	play select options NOT USED
			if (menu1selection == 0) menu1selection = -1;
			else if (menu1selection == 1) {
				gotoGameScreen(3, 0);
			} else if (menu1selection == 2) {
				gotoGameScreen(5, 0);
			} else if (menu1selection == 3) {
				if (!Global.DEMO) gotoGameScreen(9, 0);
			} else if (menu1selection == 4) {
				if (!Global.DEMO) gotoGameScreen(13, 0);
			} else if (menu1selection == 10) {
				whichMenu = 0;
				if (confirmedWithController) confirmedWithController = false;
				resetMenuChoicesOnly();
			}
		} else if (whichMenu == 2) {	//	options menu
			// Options page only routes to subpages; the choice is cleared every pass, whether or
			// not it matched.
			if (menu2selection == 0) whichMenu = 4;		//	goto video settings
			else if (menu2selection == 1) whichMenu = 5;	// audio settings
			else if (menu2selection == 2) whichMenu = 6;	//	game settings
			else if (menu2selection == 3) whichMenu = 7;	//	cheat settings
			else if (menu2selection == 4) whichMenu = 9;	//	controller settings
			else if (menu2selection == 10) {
				whichMenu = 0;
				menu0selection = -1;
			}
				menu2selection = -1;
		} else if (whichMenu == 3) {		//player 1/2 selection
			// Single player: keyboard goes straight to difficulty; a pad code 1 to 9 is bound to
			// player 1 and difficulty opens with normal highlighted.
			if (menu0selection == 0) {		//	single player
				Player.getPlayer(1).setIsActive(false);
				if (menu3selection1 == 0) {			//keyboard / mouse
					Player.getPlayer(0).setIsActive(true);
					Player.getPlayer(0).setUsingController(false, null, null);
					whichMenu = 8;			//	difficulty setting
				}
				else if (menu3selection1 > 0 && menu3selection1 < 10) {		//controllers
					Player.getPlayer(0).setIsActive(true);
					int whichController = 0;
					for(Controller controller : Controllers.getControllers()) {
						whichController++;
						if (whichController == menu3selection1)
						{
							Player.getPlayer(0).setController(controller);
							ControllerManager.CONTROLLER_TYPE type = null;
							if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 0")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM0;
							if (menuButtons.get(menu3selection1).getButtonText().contains("CUSTOM 1")) type = ControllerManager.CONTROLLER_TYPE.CUSTOM1;
							
							Player.getPlayer(0).setUsingController(true, controller, type);
							break;
						}
					}
					menuChoiceGamepadHighlighted = 1;
					whichMenu = 8;
				}
			} else if (menu0selection == 1) {
				// Multiplayer moves on only once both choices fit a valid pairing: keyboard plus a
				// pad, two pads 1 to 4, or a pad plus keyboard.
				if (menu3selection1 == 0 && (menu3selection2 > 0 && menu3selection2 < 10)) {					//	keyboard / mouse
					menuChoiceGamepadHighlighted = 1;
					whichMenu = 8;
				} else if (menu3selection1 > 0 && menu3selection1 < 5 && (menu3selection2 > 0 && menu3selection2 < 5)) {			//two controllers
					menuChoiceGamepadHighlighted = 1;
					whichMenu = 8;
				} else if (menu3selection1 > 0 && menu3selection1 < 5 && menu3selection2 == 0) {			//one controller, other keyboard
					menuChoiceGamepadHighlighted = 1;
					whichMenu = 8;
				} else {
					// -1 means a choice is still missing and 10 is back, handled below; any other
					// combination is logged.
					if (menu3selection1 == -1 || menu3selection2 == -1 || menu3selection1 == 10 || menu3selection2 == 10) {
						//still selecting, or going back (handled below)
					}
					else {
						//shouldn't be none of the above
						Gdx.app.log("TitleScreenMenu", "Error:  menu0selection = " + menu0selection);
						Gdx.app.log("TitleScreenMenu", "Error:  menu3selection1 = " + menu3selection1);
						Gdx.app.log("TitleScreenMenu", "Error:  menu3selection2 = " + menu3selection2);
					}
				}
			}
			// Back from either player's choice returns to the main page and clears both choices
			// and the mode.
			if (menu3selection1 == 10 || menu3selection2 == 10) {
				whichMenu = 0;
				menu3selection1 = -1;
				menu3selection2 = -1;
				menu0selection = -1;
				if (confirmedWithController) confirmedWithController = false;
			}
		} else if (whichMenu == 4) {		//	video settings
			if (menu4selection == 0) {
				Global.toggleFullscreen();
			} else if (menu4selection == 1) {
				// Toggles vsync, applies it at once and stores it; flush writes the preferences
				// out.
				Global.VSYNC_ENABLED = !Global.VSYNC_ENABLED;
				Gdx.graphics.setVSync(Global.VSYNC_ENABLED);
				Global.prefsPreferences.putBoolean("vsyncOn", Global.VSYNC_ENABLED);
				Global.prefsPreferences.flush();
			} else if (menu4selection == 2) {
				Global.applyFullscreen();				//	apply screen 
			} else if (menu4selection == 10) {
				whichMenu = 2;
				menu2selection = -1;
			}
			menu4selection = -1;
		} else if (whichMenu == 5) {		//	audio settings
			// Volumes wrap within 0 to 10: 10 + 1 becomes 0 and 0 - 1 becomes 10. A short fanfare
			// plays when no music is playing so the new level can be heard.
			if (menu5selection == 1) {
				SoundFX.setMusicVolume(SoundFX.getMusicVolume() + 1);
				if (SoundFX.getMusicVolume() > 10) {
					SoundFX.setMusicVolume(0);
				}
				Global.prefsPreferences.putInteger("musicVolumeInt", SoundFX.getMusicVolume());
				Global.prefsPreferences.flush();
				if(!SoundFX.getMusic().isPlaying()) {
					SoundFX.playMusic("data/music/fanfare.ogg", false);
				}
			} else if (menu5selection == 2) {
				SoundFX.setMusicVolume(SoundFX.getMusicVolume() - 1);
				if (SoundFX.getMusicVolume() < 0) {
					SoundFX.setMusicVolume(10);
				}
				Global.prefsPreferences.putInteger("musicVolumeInt", SoundFX.getMusicVolume());
				Global.prefsPreferences.flush();
				if(!SoundFX.getMusic().isPlaying()) {
					SoundFX.playMusic("data/music/fanfare.ogg", false);
				}
			} else if (menu5selection == 4) {
				// The effects volume wraps the same way and fires a handgun shot as a sample.
				SoundFX.setSoundFXVolume(SoundFX.getSoundFXVolume() + 1);
				if (SoundFX.getSoundFXVolume() > 10) {
					SoundFX.setSoundFXVolume(0);
				}
				Global.prefsPreferences.putInteger("soundFXVolumeInt", SoundFX.getSoundFXVolume());
				Global.prefsPreferences.flush();
				SoundFX.playHandgun(0);
			} else if (menu5selection == 5) {
				SoundFX.setSoundFXVolume(SoundFX.getSoundFXVolume() - 1);
				if (SoundFX.getSoundFXVolume() < 0) {
					SoundFX.setSoundFXVolume(10);
				}
				Global.prefsPreferences.putInteger("soundFXVolumeInt", SoundFX.getSoundFXVolume());
				Global.prefsPreferences.flush();
				SoundFX.playHandgun(0);
			} else if (menu5selection == 9) {
				// Defaults are music 5 and effects 10, stored at once.
				SoundFX.setMusicVolume(5);
				SoundFX.setSoundFXVolume(10);
				Global.prefsPreferences.putInteger("musicVolumeInt", SoundFX.getMusicVolume());
				Global.prefsPreferences.putInteger("soundFXVolumeInt", SoundFX.getSoundFXVolume());
				Global.prefsPreferences.flush();
			} else if (menu5selection == 10) {
				whichMenu = 2;
				menu2selection = -1;
			}

			menu5selection = -1;
		} else if (whichMenu == 6) {		//	game settings
			if (menu6selection == 0) {
				// Starting credits cycle 0 to 9, so 9 + 1 becomes 0.
				Global.DESKTOP_STARTING_CREDITS++;
				if (Global.DESKTOP_STARTING_CREDITS >= 10) Global.DESKTOP_STARTING_CREDITS = 0;
				Global.prefsPreferences.putInteger("startingCredits", Global.DESKTOP_STARTING_CREDITS);
				Global.prefsPreferences.flush();
			} else if (menu6selection == 1) {
				Global.SHARE_CREDITS = !Global.SHARE_CREDITS;
				Global.prefsPreferences.putBoolean("shareCredits", Global.SHARE_CREDITS);
				Global.prefsPreferences.flush();
			} else if (menu6selection == 2) {
				// Language cycles through Global.LANGUAGES and wraps at its size.
				Global.CURRENT_LANGUAGE++;
				if (Global.CURRENT_LANGUAGE == Global.LANGUAGES.size()) {
					Global.CURRENT_LANGUAGE = 0;
				}
				Global.LANGUAGE = Global.LANGUAGES.get(Global.CURRENT_LANGUAGE);
			} else if (menu6selection == 8) {
				// The Steam reset runs only while Steam is running; the sound plays either way.
				if (SteamAPI.isSteamRunning()) {
					Global.achievementsAndStats.resetAllAchievementsAndStats();
				}
				SoundFX.playAlienBossDie();
			} else if (menu6selection == 9) {
				Global.DESKTOP_STARTING_CREDITS = 4;
				Global.prefsPreferences.putInteger("startingCredits", Global.DESKTOP_STARTING_CREDITS);
				Global.prefsPreferences.flush();
			} else if (menu6selection == 10) {
				whichMenu = 2;
				menu2selection = -1;
			}
			menu6selection = -1;
		} else if (whichMenu == 7) {
			//cheat settings
			if (menu7selection == 0) {
				// Jukebox track cycles 1 to 12; 12 + 1 becomes 1.
				if (currentSong < 12) {
					currentSong++;
				} else {
					currentSong = 1;
				}
			} else if (menu7selection == 1) {
				// The loop flag is cleared first so a pending two-part track from an earlier PLAY
				// cannot start its loop over the new one.
				playingLoopableSong = 0;
				switch(currentSong) {
				case 1:
					SoundFX.playMusic("data/music/title_screen.ogg", false);
					break;
				case 2:
					SoundFX.playMusic("data/music/level1_city.ogg", true);
					break;
				case 3:
					SoundFX.playMusic("data/music/fanfare.ogg", false);
					break;
				case 4:
					SoundFX.playMusic("data/music/bonus_stage_intro.ogg", false);
					playingLoopableSong = 1;
					break;
				case 5:
					SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
					break;
				case 6:
					SoundFX.playMusic("data/music/boss_theme.ogg", true);
					break;
				case 7:
					SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
					break;
				case 8:
					SoundFX.playMusic("data/music/level3_hell.ogg", true);
					break;
				case 9:
					SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
					playingLoopableSong = 2;
					break;
				case 10:
					SoundFX.playMusic("data/music/final_boss_theme.ogg", true);
					break;
				case 11:
					SoundFX.playMusic("data/music/final_boss_fanfare.ogg", false);
					break;
				case 12:
					SoundFX.playMusic("data/music/credits.ogg", true);
					break;
				}
			} else if (menu7selection == 2) {
				SoundFX.stopMusic();
			} else if (menu7selection == 3) {
				// Weapon cheat cycles 0 to 9, 0 meaning all weapons.
				if (Global.CHEAT_WEAPON < 9) {
					Global.CHEAT_WEAPON++;
				} else {
					Global.CHEAT_WEAPON = 0;
				}
			} else if (menu7selection == 4) {
				Global.MAX_CREDIT_MODE = !Global.MAX_CREDIT_MODE;	//toggle max credit mode
			} else if (menu7selection == 5) {
				//cheat warning text
			} else if (menu7selection == 9) {
				currentSong = 1;
				Global.CHEAT_WEAPON = 0;
				Global.MAX_CREDIT_MODE = false;
			} else if (menu7selection == 10) {
				whichMenu = 2;
				menu2selection = -1;
			}
			menu7selection = -1;
		} else if (whichMenu == 8) {		//	difficulty level selection
			if (menu8selection == 0) {
				// Each difficulty sets Global.GAME_MODE and moves to level select through
				// stageSelectOrStart.
				Global.GAME_MODE = Global.GameMode.EASY;
				stageSelectOrStart(0);
			} else if (menu8selection == 1) {
				Global.GAME_MODE = Global.GameMode.NORMAL;
				stageSelectOrStart(0);
			} else if (menu8selection == 2) {
				Global.GAME_MODE = Global.GameMode.HARD;
				stageSelectOrStart(0);
			} else if (menu8selection == 10) {
				whichMenu = 0;
				resetMenuChoicesOnly();
				if (confirmedWithController) confirmedWithController = false;
			}
			menu8selection = -1;
		} else if (whichMenu == 9) {		// controller settings: menu9selection 1 = custom1, 2 = custom2, 10 = back
			// Both custom assignments open page 10.
			if (menu9selection == 1) {
				whichMenu = 10;
			} else if (menu9selection == 2) {
				whichMenu = 10;
			} else if (menu9selection == 10) {
				whichMenu = 2;
				resetMenuChoicesOnly();
			}
			menu9selection = -1;
		} else if (whichMenu == 10) {		// controller settings custom sub menu: 10 = back
			if (menu10selection == 10) {
				whichMenu = 9;
				resetMenuChoicesOnly();
			}
		} else {
			// An unknown page is logged and replaced with the main page.
			Gdx.app.log("TitleScreenMenu", "Error:  whichMenu = " + whichMenu);
			whichMenu = 0;
		}
		setupMenuSelections();
	}

	/**
	 * Arcade carousel input: any active player's left or right moves one step and start confirms.
	 * checkButtonDown also moves on the same keys each frame, but the idle test on
	 * levelSelectMoveAmount lets only the first one start a step.
	 */
	private void checkArcadeLevelSelect(float delta) {
		if (levelSelectMoveAmount == 0) {
			for(Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.isaPressed()) {
						levelSelectMovePositionLeft();
					} else if (player.isdPressed()) {
						levelSelectMovePositionRight();
					}
					if (player.getStartPressed()) {
						levelSelectConfirm();
					}
				}
			}
		}
		
	}
	
	/**
	 * Desktop gamepad input for the carousel, read only while it is at rest; confirm is checked
	 * before cancel.
	 */
	private void checkControllerSelectionLevelSelect(float delta) {
		if (!Global.ARCADE) {
			if (levelSelectMoveAmount == 0) {
				if (controllerManager.isConfirmButtonPressed()) {
					levelSelectConfirm();
				}
				if (controllerManager.getCancelButtonPressed()) {
					levelSelectCancel();
				}
				
				if (controllerManager.getLeftJoystickHorizontalDirection() == 1) {
					levelSelectMovePositionRight();
				} else if (controllerManager.getLeftJoystickHorizontalDirection() == -1) {
					levelSelectMovePositionLeft();
				}
			}
		}
	}
	
	private void checkControllerSelection(float delta) {
		//check controller input
		if (menuChoiceGamepadHighlighted != -1) {
			// A move happens only while the scroll timer reads 0; a move stores the frame delta in
			// it, and it returns to 0 when the stick centres or its value passes 0.2 s.
			if (controllerManager.getLeftJoystickVerticleDirection() != 0 && controllerManager.getDeltaMenuScroll() == 0f) {
				deltaIdle = 0;			//reset idle timer for title screen
				boolean foundSelection = false;
				// Steps the highlight through codes 0 to 10, wrapping at both ends, until it lands
				// on a code some button carries. Example on page 0 from code 1: 2 and 3 have no
				// button, so it stops on 4 (options).
				do {
					menuChoiceGamepadHighlighted += -controllerManager.getLeftJoystickVerticleDirection();
					if (menuChoiceGamepadHighlighted > 10) {		// 10 max
						menuChoiceGamepadHighlighted = 0;
					}
					if (menuChoiceGamepadHighlighted < 0) {
						menuChoiceGamepadHighlighted = 10;
					}
					for (MenuButton mb : menuButtons) {
						if (mb.getNumberSelection() == menuChoiceGamepadHighlighted) {
							foundSelection = true;
							break;
						}
					}
				} while (!foundSelection);
				controllerManager.setDeltaMenuScroll(controllerManager.getDeltaMenuScroll() + delta);
			} else if (controllerManager.getLeftJoystickVerticleDirection() == 0) {
				controllerManager.setDeltaMenuScroll(0f);
			}
			// Cancel on any subpage selects the last button, which each page builds as back (code
			// 10).
			if (controllerManager.getCancelButtonPressed()) {
				deltaIdle = 0;			//reset idle timer for title screen
				if (whichMenu != 0) {
					setMenuSelection(menuButtons.get(menuButtons.size() - 1));
				}
			}
			if (controllerManager.isConfirmButtonPressed() || controllerManager.isStartButtonPressed()) {
				deltaIdle = 0;			//reset idle timer for title screen
				confirmedWithController = true;
				MenuButton selectedButton = null;
				// Confirm picks the button whose code matches the highlight. On pages 0, 1, 2, 3
				// and 8, or when the choice is back, the highlight returns to 0 because a new page
				// is about to be built.
				for (MenuButton mb : menuButtons) {
					if (mb.getNumberSelection() == menuChoiceGamepadHighlighted) {
						selectedButton = mb;
						//reset menu choice after these pages if a choice had been made
						if (whichMenu == 0 || whichMenu == 1 || whichMenu == 2 || whichMenu == 3 || whichMenu == 8 || selectedButton.getNumberSelection() == 10) {
							menuChoiceGamepadHighlighted = 0;
						}
						break;
					}
				}
				if (selectedButton != null)
					setMenuSelection(selectedButton);
			}
		}
		else if ((controllerManager.getLeftJoystickVerticleDirection() != 0 && controllerManager.getDeltaMenuScroll() == 0f) || controllerManager.getCancelButtonPressed() || controllerManager.isConfirmButtonPressed() || controllerManager.isStartButtonPressed()) {
			//first gamepad input starts gamepad highlighting
			if (controllerManager.getLeftJoystickVerticleDirection() != 0 && controllerManager.getDeltaMenuScroll() == 0f) {
				// With no highlight yet, the first gamepad input only turns highlighting on at
				// code 0 without choosing anything.
				controllerManager.setDeltaMenuScroll(controllerManager.getDeltaMenuScroll() + delta);
			}
			menuChoiceGamepadHighlighted = 0;
		} else if (controllerManager.getLeftJoystickVerticleDirection() == 0) {
			controllerManager.setDeltaMenuScroll(0f);
		}
		if (controllerManager.getDeltaMenuScroll() > 0.2f) {	//reset the menu delta so that it doesn't jump many indices past one detection
			controllerManager.setDeltaMenuScroll(0f);
		}
		//end check controller input
	}

	/**
	 * Rank labels for the highscore table, row n placed 2n glyph heights below the header line at
	 * 432, the same spacing used by the score, name and medal columns.
	 */
	private void drawRanks(float rankx) {
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "1ST");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 2.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "2ND");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 4.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "3RD");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 6.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "4TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 8.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "5TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 10.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "6TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 12.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "7TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 14.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "8TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 16.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "9TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 18.0f));
		Fonts.getGlyphLayout().setText(Fonts.getFont(), "10TH");
		Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), (960f * rankx) - (Fonts.getGlyphLayout().width / 2), 432f - (Fonts.getGlyphLayout().height * 20.0f));
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// ESC on the bare title prompt quits the game; with the menu open it closes it back to the
		// prompt. Returning false lets later processors in the multiplexer see the key as well.
		if (keycode == ControllerManager.KB_ESC) {
			if (!menuShown) {
				closeGame();
			} else {
				whichMenu = 0;
				resetMenuChoices();
				menuShown = false;
			}
		}
		return false;
	}
	
	/**
	 * Seconds of the arcade level-select countdown before the highlighted level starts by itself.
	 */
	private int livesCreditsCountDown = 20;
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Any press brings back a hidden cursor and resets the cursor and idle timers.
		if (Global.cursorHidden) {
			Global.cursorHidden = false;
			Global.setMouseGraphicsApply(false);
		}
		deltaMouseTimeout = 0f;
		deltaIdle = 0;
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Replaces the window coordinates with the world position from the last render, since
		// buttons and cards are laid out in the 960x540 world.
		screenX = (int) mousePosition.x; screenY = (int) mousePosition.y;
		if (Global.cursorHidden) {
			Global.cursorHidden = false;
			Global.setMouseGraphicsApply(false);
		}
		deltaMouseTimeout = 0f;
		deltaIdle = 0;
		// Mouse clicks drive navigation only in desktop builds; arcade reacts to players and
		// controllers.
		if (!Global.ARCADE) {
			switch(currentState) {
			case LOGOS:
				deltaEventLoop = 0f;
				gotoIntro();
				break;
			case MENU:
				// Buttons react only while the menu is shown, and the menu opens after the loop,
				// so the click that opens the menu cannot also choose a button.
				for(MenuButton mb : menuButtons) {
					if (menuShown && mb.getRect().contains(screenX, screenY)) {
						setMenuSelection(mb);
					}
				}
				if (!menuShown) {		// if press anywhere on screen will bring up main menu (pc only)
					menuShown = true;
				}
				break;
			case PREVIEW:
				gotoMenu();
				break;
			case HIGHSCORE:
				// A click on the table adds 3 s to its clock, so the 6 s timeout comes sooner.
				deltaEventLoop += 3.0f;
				break;
			case CREDITS:
				gotoMenu();
				break;
			case LEVEL_SELECT:
				if (levelSelectMoveAmount == 0) {
					// A click left of the centred card moves left, right of it moves right, and on
					// it confirms; the city card's width stands in for all cards.
					if (screenX < 480f - levelSelectSprite[0].getWidth() / 2) {
						levelSelectMovePositionLeft();		
					} else if (screenX > 480f + levelSelectSprite[0].getWidth() / 2) {
						levelSelectMovePositionRight();
					} else {
						levelSelectConfirm();
					}
					break;
				}
				break;
			case INTRO:
				// The intro can be skipped only after its first second.
				if (deltaIntroAnimation > 1.0f) {
					gotoMenu();		//press anykey to skip intro
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Stores the clicked or confirmed button's code in the current page's field. On page 3 the
	 * first choice goes to player 1 and any later one to player 2.
	 */
	private void setMenuSelection(MenuButton mb) {
		if (whichMenu == 0) {
			menu0selection = mb.getNumberSelection();
		} if (whichMenu == 1) {
			menu1selection = mb.getNumberSelection();
		} if (whichMenu == 2) {
			menu2selection = mb.getNumberSelection();
		} if (whichMenu == 3) {
			if (menu3selection1 == -1 && menu3selection2 == -1) {
				menu3selection1 = mb.getNumberSelection();			//player1 controller selection
			} else if (menu3selection1 != -1) {
				menu3selection2 = mb.getNumberSelection();			//player2 controller selection
			}
		} if (whichMenu == 4) {
			menu4selection = mb.getNumberSelection();
		} if (whichMenu == 5) {
			menu5selection = mb.getNumberSelection();
		} if (whichMenu == 6) {
			menu6selection = mb.getNumberSelection();
		} if (whichMenu == 7) {
			menu7selection = mb.getNumberSelection();
		} if (whichMenu == 8) {
			menu8selection = mb.getNumberSelection();
		} if (whichMenu == 9) {
			menu9selection = mb.getNumberSelection();
		}
	}
	
	/**
	 * Per-frame input handling that runs before the state switch. On the logos, menu and intro, an
	 * arcade ctrl + shift + 0 opens the debug page and stops the music; the return value is always
	 * false.
	 */
	public boolean checkButtonDown(float delta) {
		switch(currentState) {
		case LOGOS:
			for(Player player : Player.getPlayers()) {
				if (player.getButtonPressed()) {
					gotoIntro();
				}
			}
			if (Global.ARCADE) {
				if (controllerManager.isCtrlDown() && controllerManager.isShiftDown() && controllerManager.isZeroPressed()) {
					currentState = menuState.ARCADE_DEBUG;
					SoundFX.getMusic().stop();
				}
			}
			break;
		case MENU:
			for(Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.getButtonPressed()) {
						// Each button press of an active player adds 1; the MENU branch of render
						// pins the value at 10 anyway once a player is active.
						deltaStartGame += 1;
					}
				}
			}
			if (Global.ARCADE) {
				if (controllerManager.isCtrlDown() && controllerManager.isShiftDown() && controllerManager.isZeroPressed()) {
					currentState = menuState.ARCADE_DEBUG;
					SoundFX.getMusic().stop();
					// Leaving the switch here skips the stats and join checks for this frame.
					break;
				}
				// The stats page opens from the title only when no one has credits and the code
				// entry is complete.
				if (controllerManager.isStartButtonPressed() && controllerManager.isSecretCodeComplete() && (Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0)) {
					currentState = menuState.STATS_PAGE;
					deltaStatsPageTimeout = 0f;
					SoundFX.getMusic().stop();
				}
				// Start with a credit joins that player, spends one credit and restarts the menu
				// clock; the flag is cleared so it is not consumed twice.
				if (Player.getPlayer(0).getStartPressed() && !Player.getPlayer(0).isActive()) {
					if (Player.getPlayer(0).getCredits() > 0) {
						deltaEventLoop = 0f;
						Player.getPlayer(0).setStartPressed(false);
						Player.getPlayer(0).setIsActive(true);
						Player.getPlayer(0).takeCredit();
					}
				}
				if (Player.getPlayer(1).getStartPressed() && !Player.getPlayer(1).isActive()) {
					if (Player.getPlayer(1).getCredits() > 0) {
						deltaEventLoop = 0;
						Player.getPlayer(1).setStartPressed(false);
						Player.getPlayer(1).setIsActive(true);
						Player.getPlayer(1).takeCredit();
					}
				}
			}
			break;
		case PREVIEW:
			for(Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.getButtonPressed()) {
						gotoMenu();
					}
				}
			}
			break;
		case HIGHSCORE:
			for(Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.getButtonPressed()) {
						gotoMenu();		//on click anykey go back to main menu
					}
				}
			}
			break;
		case PLAYER_SELECT:
			
			break;
		case CREDITS:
			break;
		case LEVEL_SELECT:
			if (levelSelectMoveAmount == 0) {
				for(Player player : Player.getPlayers()) {
					if (player.isActive()) {
						if (player.isaPressed()) {
							levelSelectMovePositionLeft();
						} else if (player.isActive() && player.isdPressed()) {
							levelSelectMovePositionRight();
						} 
					}
				}
			}
			break;
			
		case INTRO:
			// Same skip rule as LOGOS: arcade needs a credit, and the first second of the intro
			// cannot be skipped.
			if (!Global.ARCADE || (Player.getPlayer(0).getCredits() > 0 || Player.getPlayer(1).getCredits() > 0)) {
				if (controllerManager.isConfirmButtonPressed() || controllerManager.getCancelButtonPressed() || controllerManager.isStartButtonPressed()) {
					if (deltaIntroAnimation > 1.0f) {
						gotoMenu();		//press anykey to skip intro
					}
				}
			}
			if (Global.ARCADE) {
				if (controllerManager.isCtrlDown() && controllerManager.isShiftDown() && controllerManager.isZeroPressed()) {
					currentState = menuState.ARCADE_DEBUG;
					SoundFX.getMusic().stop();
				} else if (controllerManager.isStartButtonPressed() && controllerManager.isSecretCodeComplete()) {
					currentState = menuState.STATS_PAGE;
					deltaStatsPageTimeout = 0f;
					SoundFX.getMusic().stop();
				}
			}
			break;
		case ARCADE_DEBUG:
			if (controllerManager.isF3pressed()) {
				// Turning freeplay off zeroes both players' credits, since freeplay had held them
				// at 99.
				Global.FREEPLAY = !Global.FREEPLAY;
				if (!Global.FREEPLAY) {
					Player.getPlayer(0).setCredits(0);
					Player.getPlayer(1).setCredits(0);
				}
			}
			if (controllerManager.isF4pressed()) {
				// F4 must be held 10 s; the reset counter is increased and the inserted count
				// zeroed once, guarded by the latch, and releasing the key clears both timer and
				// latch.
				deltaResetCredits += delta;
				if (deltaResetCredits >= 10f) {
					if (!resetCreditsInsertedShowText) {
						Global.prefsStats.putInteger("creditsReset", Global.prefsStats.getInteger("creditsReset") + 1);
						Global.prefsStats.putInteger("creditsInserted", 0);
						Global.prefsStats.flush();
					}
					resetCreditsInsertedShowText = true;
				}
			} else {
				deltaResetCredits = 0f;
				resetCreditsInsertedShowText = false;
			}
			if (controllerManager.isF7pressed()) {
				// F7 must be held 10 s to clear the highscore table, once per hold.
				deltaResetHighscore += delta;
				if (deltaResetHighscore >= 10f) {
					if (!resetHighscoreShowText)
						Global.resetHighscores();
					resetHighscoreShowText = true;
				}
			} else {
				deltaResetHighscore = 0f;
				resetHighscoreShowText = false;
			}
			if (controllerManager.isF8pressed()) {
				// Coin settings each cycle and are stored at once: coins per credit 1 to 8,
				// credits per coin 1 to 4, coin slots 1 to 2.
				Global.COINS_PER_CREDIT++;
				if (Global.COINS_PER_CREDIT > 8) Global.COINS_PER_CREDIT = 1;
				Global.prefsPreferences.putInteger("coinsPerCredit", Global.COINS_PER_CREDIT);
				Global.prefsPreferences.flush();
			}
			if (controllerManager.isF9pressed()) {
				Global.CREDITS_PER_COIN_PER_CREDIT++;
				if (Global.CREDITS_PER_COIN_PER_CREDIT > 4) Global.CREDITS_PER_COIN_PER_CREDIT = 1;
				Global.prefsPreferences.putInteger("creditsPerCoin", Global.CREDITS_PER_COIN_PER_CREDIT);
				Global.prefsPreferences.flush();
			}
			if (controllerManager.isF10pressed()) {
				Global.COIN_SLOTS++;
				if (Global.COIN_SLOTS > 2) Global.COIN_SLOTS = 1;
				Global.prefsPreferences.putInteger("coinSlots", Global.COIN_SLOTS);
				Global.prefsPreferences.flush();
			}
			if (controllerManager.isF11pressed()) {
				currentState = menuState.STATS_PAGE;
				deltaStatsPageTimeout = 0f;
			}
			if (controllerManager.isF12pressed()) {
				currentState = menuState.INITIALIZE;
			}
			break;
		case STATS_PAGE:
			if (controllerManager.isF12pressed()) {
				currentState = menuState.INITIALIZE;
			}
			if (controllerManager.isStartButtonPressed()) {
				currentState = menuState.INITIALIZE;
			}
			break;
		}
		return false;
	}

	private void gotoGameScreen(int levelSelected, int gameMode) {
		// Exactly one active player, i.e. one or the other but not both. Desktop then marks the
		// inactive player to receive credits the first time they join.
		if ((Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive()) || !Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive()) {
			ControllerManager.assignEmptyControllers();
			
			if (!Global.ARCADE) {
				Player.getPlayer(0).setAddCreditsForFirstTimeJoined(!Player.getPlayer(0).isActive());
				Player.getPlayer(1).setAddCreditsForFirstTimeJoined(!Player.getPlayer(1).isActive());
			}
		}
		if (!Global.ARCADE) {	//PC VERSION ONLY - arcade should use credit inserted through inserting credit
			// Desktop gives both players the configured starting credits. At 0, an inactive player
			// still gets 1 so they can join later; e.g. only player 1 active gives player 1 0
			// credits and player 2 1.
			Player.getPlayer(0).setCredits(Global.DESKTOP_STARTING_CREDITS);
			Player.getPlayer(1).setCredits(Global.DESKTOP_STARTING_CREDITS);
			if (Global.DESKTOP_STARTING_CREDITS == 0) {		//give inactive players one credit so they can join
				if (!Player.getPlayer(0).isActive()) {
					Player.getPlayer(0).setCredits(1);
					Player.getPlayer(0).setAddCreditsForFirstTimeJoined(false);
				}
				if (!Player.getPlayer(1).isActive()) {
					Player.getPlayer(1).setCredits(1);
					Player.getPlayer(1).setAddCreditsForFirstTimeJoined(false);
				}
			}
		}
		
		//clear inputprocessors
		Global.inputMultiplexer.removeProcessor(this);
		// This screen is removed from the multiplexer before the switch so the game screen does
		// not also receive its input.
		if (Global.ARCADE) {
			SoundFX.setMusicVolume(5);
			SoundFX.setSoundFXVolume(5);
		}
		// Play counters default to 0 when the key is missing and are flushed together after the
		// join counts.
		Global.prefsStats.putInteger("timesGameStarted", Global.prefsStats.getInteger("timesGameStarted", 0) + 1);
		if (Player.getPlayer(0).isActive()) {
			Global.prefsStats.putInteger("player1Joined", Global.prefsStats.getInteger("player1Joined", 0) + 1);
		}
		if (Player.getPlayer(1).isActive()) {
			Global.prefsStats.putInteger("player2Joined", Global.prefsStats.getInteger("player2Joined", 0) + 1);
		}
		Global.prefsStats.flush();
		if (levelSelected == 3) Global.STARTED_FROM_CITY = true;
		// Any weapon cheat or max-credit mode marks the run as cheating for the rest of the game.
		if (Global.CHEAT_WEAPON == 0 && !Global.MAX_CREDIT_MODE) {
			Global.CHEATING = false;
		} else {
			Global.CHEATING = true;
		}
		// Max-credit mode overrides every credit value set above.
		if (Global.MAX_CREDIT_MODE) {
			Player.getPlayer(0).setCredits(99);
			Player.getPlayer(1).setCredits(99);
		}
		game.setScreen(new GameScreen(game, levelSelected, gameMode));
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Dragging counts as mouse activity the same way a press does.
		if (Global.cursorHidden) {
			Global.cursorHidden = false;
			Global.setMouseGraphicsApply(false);
		}
		deltaMouseTimeout = 0f;
		deltaIdle = 0;
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Moving the mouse also drops the gamepad highlight, so hover alone decides which button
		// is big.
		if (Global.cursorHidden) {
			Global.cursorHidden = false;
			Global.setMouseGraphicsApply(false);
		}
		deltaMouseTimeout = 0f;
		deltaIdle = 0;
		menuChoiceGamepadHighlighted = -1;
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void hide() {
		// setScreen calls hide when leaving, so leaving this screen releases its renderer, logo
		// texture, batch and atlases.
		dispose();
	}
	
	private void closeGame(){
		// Shuts Steam down before exiting; an exception from it is logged and the exit still
		// happens.
		if (SteamAPI.isSteamRunning()) {
			try {
				SteamAPI.shutdown();
			} catch (Exception ex) {
				Gdx.app.log("ERROR", "Exception", ex);
			}
		}
		Gdx.app.exit();
	}
	
	@Override
	public void dispose() {
		shapeRenderer.dispose();
		logo1.dispose();
		// hide() runs in the middle of render when the menu hands over, and the rest of that frame
		// still draws, so the batch and the atlases go once the frame is done.
		Gdx.app.postRunnable(() -> {
			spriteBatch.dispose();
			atlas.dispose();
			atlasScenes.dispose();
		});
	}

}
