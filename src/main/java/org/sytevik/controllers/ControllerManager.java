/*
 * Turns libGDX keyboard, mouse-wheel, touch and gamepad events into input flags on the Player
 * objects and into menu and admin flags kept in this manager. The handlers either loop over
 * Player.getPlayers() or look up players 0 and 1, and they pick their behaviour from
 * Global.ARCADE, Global.DEBUG and a CONTROLLER_TYPE. For a pad, that type comes from the pad's
 * name or from the player's stored type. Press handlers raise flags and release handlers lower
 * them. Several getters consume their flag: they return it and clear it, so a menu polling each
 * frame sees one press only once. Axis events feed this manager's left-stick values, which the
 * direction getters read, and also the owning player's facing, shooting, movement and rotation.
 */
package org.sytevik.controllers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

import org.sytevik.actors.Player;
import org.sytevik.actors.Player.PlayerState;
import org.sytevik.actors.Player.Weapon;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

/**
 * Serves as both a libGDX InputProcessor and a ControllerListener. Every boolean handler here
 * returns false, so no event is reported as consumed, and an input multiplexer goes on offering it
 * to later processors.
 */
public class ControllerManager implements InputProcessor, ControllerListener {

    /**
     * assignControllerType can only produce XBOX360, DUALSHOCK4 or UNKNOWN, so CUSTOM0 and CUSTOM1
     * reach the switches below only through Player.getControllerType(). Every switch maps UNKNOWN
     * the same way as CUSTOM0, using the codes of CustomController 0.
     */
    public enum CONTROLLER_TYPE {
        XBOX360,
        DUALSHOCK4,
        CUSTOM0,
        CUSTOM1,
        UNKNOWN
    }

    /**
     * Raw left-stick values written by axisMoved in non-arcade mode from whatever pad sent the
     * event, whether or not a player owns it. getLeftJoystickHorizontalDirection and
     * getLeftJoystickVerticleDirection read them back quantised.
     */
    private float controllerXOrientation;
    private float controllerYOrientation;
    /**
     * Threshold for the two direction getters only. It is static and mutable, so a change applies
     * to every instance at once.
     */
    public static float DEADZONE_VALUE = 0.3f;
    /**
     * Menu flags. buttonDown raises them, buttonUp lowers them, and the consuming getters below
     * also clear them when read.
     */
    private boolean confirmButtonPressed;
    private boolean cancelButtonPressed;
    private boolean startButtonPressed;
    private float deltaMenuScroll;
    /**
     * Admin-key flags, raised and lowered only in arcade mode by keyDown and keyUp. The getters
     * for F3, F8, F9, F10 and F12 consume the flag, while those for F4, F7 and F11 report the held
     * state.
     */
    private boolean f3pressed;
    private boolean f4pressed;
    private boolean f7pressed;
    private boolean f8pressed;
    private boolean f9pressed;
    private boolean f10pressed;
    private boolean f11pressed;
    private boolean f12pressed;

    /**
     * Held-state flags, also arcade-only. escPressed here is driven by the raw keycode 131, not by
     * KB_ESC, which goes to the players instead.
     */
    private boolean zeroPressed;
    private boolean escPressed;
    private boolean shiftDown;
    private boolean ctrlDown;

    /**
     * deadZone is the right-stick threshold for firing, and below it a left-stick value is snapped
     * to zero. arcadeDeadZone is the firing threshold for the single arcade stick on axes 0 and 1.
     */
    final float deadZone = 0.2f;
    final float arcadeDeadZone = 0.5f;

    /**
     * Rebindable keycodes for movement, enter, escape and Q. This class never assigns them, so
     * each holds Java's default of 0 until other code sets it.
     */
    public static int KB_UP;
    public static int KB_DOWN;
    public static int KB_LEFT;
    public static int KB_RIGHT;
    public static int KB_ENTER;
    public static int KB_ESC;
    public static int KB_Q;

    /**
     * History of the letters L, R, D and U fed in by addSecretCode. It is cleared once it grows
     * past 30 characters and on every call to isSecretCodeComplete.
     */
    private String secretInput = "";

    /**
     * Puts every flag at false and both stick values at zero, which are the same values the fields
     * would get by default.
     */
    public ControllerManager() {
        controllerXOrientation = 0;
        controllerYOrientation = 0;
        setConfirmButtonPressed(false);
        setCancelButtonPressed(false);
        setStartButtonPressed(false);
        setDeltaMenuScroll(0f);
        setF3pressed(false);
        setF4pressed(false);
        setF7pressed(false);
        setF8pressed(false);
        setF9pressed(false);
        setF10pressed(false);
        setF12pressed(false);
        setShiftDown(false);
        setCtrlDown(false);
        setZeroPressed(false);
        setEscPressed(false);
        setF11pressed(false);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only the pointer event itself matters here; the coordinates and button are ignored. Each
        // keyboard-driven player entering initials in a non-arcade build moves to the next
        // initial, so two such players would both advance on one click.
        for (Player player : Player.getPlayers()) {
            if (!Global.ARCADE && !player.isUsingController() && player.getPlayerState() == PlayerState.EnterHighscore) {
                // cycle through initials
                player.highscoreControlNextInitial();
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // movement
        for (Player player : Player.getPlayers()) {
            // && binds tighter than ||, so this reads !usingController || (ARCADE && DEBUG).
            // Arcade debug builds thus let the keyboard drive players who also have a pad.
            if (!player.isUsingController() || Global.ARCADE && Global.DEBUG) {
                if (keycode == KB_UP) player.setwPressed(true);
                if (keycode == KB_LEFT) player.setaPressed(true);
                if (keycode == KB_DOWN) player.setsPressed(true);
                if (keycode == KB_RIGHT) player.setdPressed(true);
            }
            // Enter goes to every player in non-arcade builds, whether or not the player uses a
            // pad.
            if (!Global.ARCADE && keycode == KB_ENTER) player.setEnterPressed(true);
            // During highscore entry a keyboard player's Enter both sets enterPressed above and
            // moves to the next initial. Up and down change the current letter.
            if (!Global.ARCADE && !player.isUsingController() && player.getPlayerState() == PlayerState.EnterHighscore) {
                // cycle through initials
                if (keycode == KB_ENTER) player.highscoreControlNextInitial();
                if (keycode == KB_UP) player.highscoreControlUp();
                if (keycode == KB_DOWN) player.highscoreControlDown();
            }
        }

        // Escape and Q each go only to the first active player, because the loop breaks there.
        // keyUp clears them on every player.
        if (keycode == KB_ESC) {
            for (Player player : Player.getPlayers()) {
                if (player.isActive()) {
                    player.setEscPressed(true);
                    break;
                }
            }
        }

        if (keycode == KB_Q) {
            for (Player player : Player.getPlayers()) {
                if (player.isActive()) {
                    player.setqPressed(true);
                    break;
                }
            }
        }

        // Keyboard entry of the code letters works only in arcade debug builds and only while
        // players 0 and 1 both hold zero credits. W, S, A and D map to U, D, L and R.
        if (Global.ARCADE && Global.DEBUG && Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
            // secret code input
            if (keycode == Keys.A) addSecretCode("L");
            if (keycode == Keys.D) addSecretCode("R");
            if (keycode == Keys.S) addSecretCode("D");
            if (keycode == Keys.W) addSecretCode("U");
        }

        if (Global.DEBUG) {
            // toggle debug muting
            if (keycode == Keys.M) {
                // Toggles between 0 and a fixed 5. The earlier volume is not remembered, so
                // unmuting always lands on 5.
                if (SoundFX.getMusicVolume() != 0) SoundFX.setMusicVolume(0);
                else SoundFX.setMusicVolume(5);
            }

            // equip a weapon with extra ammo for the active player
            for (Player player : Player.getPlayers()) {
                // The debug keys in this loop act on each active player in turn. With no active
                // player, none of them, including F1 and F2, has any effect.
                if (!player.isActive()) continue;
                // Each numpad key from 1 to 8 puts its weapon in the left slot and calls addAmmo
                // with 100, or 200 for the chainsaw, together with the player's current ammo for
                // that weapon.
                if (keycode == Keys.NUMPAD_1) {
                    player.setEquippedWeaponLeft(Weapon.Handgun);
                    player.addAmmo(Weapon.Handgun, 100, player.getAmmo(Weapon.Handgun), false);
                }

                if (keycode == Keys.NUMPAD_2) {
                    player.setEquippedWeaponLeft(Weapon.Shotgun);
                    player.addAmmo(Weapon.Shotgun, 100, player.getAmmo(Weapon.Shotgun), false);
                }

                if (keycode == Keys.NUMPAD_3) {
                    player.setEquippedWeaponLeft(Weapon.Machinegun);
                    player.addAmmo(Weapon.Machinegun, 100, player.getAmmo(Weapon.Machinegun), false);
                }

                if (keycode == Keys.NUMPAD_4) {
                    player.setEquippedWeaponLeft(Weapon.GrenadeLauncher);
                    player.addAmmo(Weapon.GrenadeLauncher, 100, player.getAmmo(Weapon.GrenadeLauncher), false);
                }

                if (keycode == Keys.NUMPAD_5) {
                    player.setEquippedWeaponLeft(Weapon.LaserPistol);
                    player.addAmmo(Weapon.LaserPistol, 100, player.getAmmo(Weapon.LaserPistol), false);
                }

                if (keycode == Keys.NUMPAD_6) {
                    player.setEquippedWeaponLeft(Weapon.Flamethrower);
                    player.addAmmo(Weapon.Flamethrower, 100, player.getAmmo(Weapon.Flamethrower), false);
                }

                if (keycode == Keys.NUMPAD_7) {
                    player.setEquippedWeaponLeft(Weapon.LaserCannon);
                    player.addAmmo(Weapon.LaserCannon, 100, player.getAmmo(Weapon.LaserCannon), false);
                }

                if (keycode == Keys.NUMPAD_8) {
                    player.setEquippedWeaponLeft(Weapon.Chainsaw);
                    player.addAmmo(Weapon.Chainsaw, 200, player.getAmmo(Weapon.Chainsaw), false);
                }

                // F1 and F2 break out of the loop, so the start flag of player 0 or player 1 is
                // raised only once however many players are active.
                if (keycode == Keys.F1) {
                    Player.getPlayer(0).setStartPressed(true);
                    break;
                }

                if (keycode == Keys.F2) {
                    Player.getPlayer(1).setStartPressed(true);
                    break;
                }

                if (keycode == Keys.L) {
                    player.addLives();
                }

                if (keycode == Keys.O) {
                    player.setOPressed(true);
                }

                if (keycode == Keys.P) {
                    player.setPPressed(true);
                }

                if (keycode == Keys.C) {
                    player.setCPressed(true);
                }

                if (keycode == Keys.I) {
                    player.setIPressed(true);
                }

                // Any positive invulnerability value is switched off to 0; otherwise it is set to
                // 100000.
                if (keycode == Keys.U) { // invincibility toggle
                    if (player.getInvulnerable() > 0) {
                        player.setInvulnerable(0);
                    } else {
                        player.setInvulnerable(100000);
                    }
                }

                // Prints player 0's hit rate as a truncated percentage, with a zero-shots guard
                // against dividing by zero. For example, 7 hits from 20 shots gives 0.35 and
                // prints 35, and 2 from 3 gives 0.666 and prints 66.
                if (keycode == Keys.V) {
                    float p1accuracy = 0;
                    if (Player.getPlayer(0).getShotsFired() != 0) {
                        p1accuracy = (float) Player.getPlayer(0).getShotsHit() / (float) Player.getPlayer(0).getShotsFired();
                    }
                    int p1accuracyRate = (int) (p1accuracy * 100);

                    System.out.println("DEBUG:  Hit rate: " + p1accuracyRate + ", Fired: " + Player.getPlayer(0).getShotsFired() + ", Hit: " + Player.getPlayer(0).getShotsHit());
                }

                if (keycode == Keys.F) { // show fps
                    Global.SHOW_FPS = !Global.SHOW_FPS;
                }

                if (keycode == Keys.K) {
                    // Calls getHit on the player with a null first argument and false.
                    player.getHit(null, false);
                }
            }

            // F5 credits player 0 in the same way as the arcade coin button. It adds a whole
            // credit when COINS_PER_CREDIT is 1 and a sub-credit otherwise. It then bumps the
            // persisted creditsInserted counter, which starts at 0, and flushes so the count is
            // written at once. Last, it resets deltaGameOver on every active player.
            if (keycode == Keys.F5) {
                Player.getPlayer(0).setInsertedCredit(true);
                if (Global.COINS_PER_CREDIT == 1) Player.getPlayer(0).addCredit();
                else Player.getPlayer(0).addSubCredit();

                Global.prefsStats.putInteger("creditsInserted", Global.prefsStats.getInteger("creditsInserted", 0) + 1);
                Global.prefsStats.flush();

                for (Player player : Player.getPlayers()) {
                    if (player.isActive()) player.setDeltaGameOver(0);
                }
            }
            // Same as F5 but credits player 1.
            if (keycode == Keys.F6) {
                Player.getPlayer(1).setInsertedCredit(true);
                if (Global.COINS_PER_CREDIT == 1) Player.getPlayer(1).addCredit();
                else Player.getPlayer(1).addSubCredit();

                Global.prefsStats.putInteger("creditsInserted", Global.prefsStats.getInteger("creditsInserted", 0) + 1);
                Global.prefsStats.flush();

                for (Player player : Player.getPlayers()) {
                    if (player.isActive()) player.setDeltaGameOver(0);
                }
            }

            // Raises both player 0's start flag and the manager's start flag; keyUp lowers both.
            if (keycode == Keys.DEL) {
                Player.getPlayer(0).setStartPressed(true);
                setStartButtonPressed(true);
            }

            if (keycode == Keys.EQUALS) {
                Player.getPlayer(0).setShootingGun(true);
            }

        }

        // Admin keys are tracked only in arcade builds; in other builds these flags stay false.
        if (Global.ARCADE) {
            if (keycode == Keys.F3) {
                setF3pressed(true);
            }
            if (keycode == Keys.F4) {
                setF4pressed(true);
            }
            if (keycode == Keys.F7) {
                setF7pressed(true);
            }
            if (keycode == Keys.F8) {
                setF8pressed(true);
            }
            if (keycode == Keys.F9) {
                setF9pressed(true);
            }
            if (keycode == Keys.F10) {
                setF10pressed(true);
            }
            if (keycode == Keys.F11) {
                setF11pressed(true);
            }
            if (keycode == Keys.F12) {
                setF12pressed(true);
            }

            if (keycode == Keys.SHIFT_LEFT) {
                setShiftDown(true);
            }

            if (keycode == Keys.CONTROL_LEFT) {
                setCtrlDown(true);
            }

            if (keycode == Keys.NUM_0 || keycode == Keys.NUMPAD_0) {
                setZeroPressed(true);
            }
            // The raw keycode 131 drives the manager's own escPressed, kept apart from the
            // per-player KB_ESC handling above.
            if (keycode == 131) {
                setEscPressed(true);
            }
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // movement
        for (Player player : Player.getPlayers()) {
            // Same precedence as in keyDown: !usingController || (ARCADE && DEBUG).
            if (!player.isUsingController() || Global.ARCADE && Global.DEBUG) {
                if (keycode == KB_UP) player.setwPressed(false);
                if (keycode == KB_LEFT) {
                    player.setaPressed(false);
                    // In arcade debug builds, releasing left steps back one initial and releasing
                    // right steps forward. Acting on release means holding the key does not repeat
                    // the step.
                    if (Global.ARCADE && Global.DEBUG && player.getPlayerState() == PlayerState.EnterHighscore) player.highscoreControlPrevInitial();
                }
                if (keycode == KB_DOWN) player.setsPressed(false);
                if (keycode == KB_RIGHT) {
                    player.setdPressed(false);
                    if (Global.ARCADE && Global.DEBUG && player.getPlayerState() == PlayerState.EnterHighscore) player.highscoreControlNextInitial();
                }
            }
            if (!Global.ARCADE && keycode == KB_ENTER) player.setEnterPressed(false);
            // O, P, C, I, escape and Q are cleared on every player here, even though keyDown
            // raises them only for active players or for the first active one.
            if (keycode == Keys.O) player.setOPressed(false);
            if (keycode == Keys.P) player.setPPressed(false);
            if (keycode == Keys.C) player.setCPressed(false);
            if (keycode == KB_ESC) player.setEscPressed(false);
            if (keycode == KB_Q) player.setqPressed(false);
            if (keycode == Keys.I) player.setIPressed(false);
        }

        // Releases the debug start and fire keys raised in keyDown.
        if (Global.DEBUG) {
            if (keycode == Keys.DEL) {
                Player.getPlayer(0).setStartPressed(false);
                setStartButtonPressed(false);
            }

            if (keycode == Keys.EQUALS) {
                Player.getPlayer(0).setShootingGun(false);
            }

        }

        // Mirrors the arcade admin-key block in keyDown.
        if (Global.ARCADE) {
            if (keycode == Keys.F3) {
                setF3pressed(false);
            }
            if (keycode == Keys.F4) {
                setF4pressed(false);
            }
            if (keycode == Keys.F7) {
                setF7pressed(false);
            }
            if (keycode == Keys.F8) {
                setF8pressed(false);
            }
            if (keycode == Keys.F9) {
                setF9pressed(false);
            }
            if (keycode == Keys.F10) {
                setF10pressed(false);
            }
            if (keycode == Keys.F11) {
                setF11pressed(false);
            }
            if (keycode == Keys.F12) {
                setF12pressed(false);
            }

            if (keycode == Keys.SHIFT_LEFT) {
                setShiftDown(false);
            }

            if (keycode == Keys.CONTROL_LEFT) {
                setCtrlDown(false);
            }

            if (keycode == Keys.NUM_0 || keycode == Keys.NUMPAD_0) {
                setZeroPressed(false);
            }

            if (keycode == 131) {
                setEscPressed(false);
            }
        }

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amount) {
        for (Player player : Player.getPlayers()) {
            if (!Global.ARCADE && !player.isUsingController() && player.getPlayerState() == PlayerState.EnterHighscore) {
                // cycle through initials
                if (amount > 0) player.highscoreControlUp();
                else if (amount < 0) player.highscoreControlDown();
            }
        }
        return false;
    }

    /**
     * Gives the inactive side the first pad in Controllers.getControllers() that is not the active
     * player's, comparing by reference. It stops after one assignment. If player 0 is active, only
     * player 1 is considered, even when both are active. Nothing happens when neither player is
     * active or when no other pad exists.
     */
    public static void assignEmptyControllers() {
        if (Player.getPlayer(0).isActive()) {
            for (Controller controller : Controllers.getControllers()) {
                if (controller != Player.getPlayer(0).getController()) {
                    Player.getPlayer(1).setController(controller);
                    Player.getPlayer(1).setUsingController(true, controller, null);
                    return;
                }
            }
        } else if (Player.getPlayer(1).isActive()) {
            for (Controller controller : Controllers.getControllers()) {
                if (controller != Player.getPlayer(1).getController()) {
                    Player.getPlayer(0).setController(controller);
                    Player.getPlayer(0).setUsingController(true, controller, null);
                    return;
                }
            }
        }
    }

    /**
     * Classifies a pad purely from its name string. The first test needs the lowercased name to
     * contain the first word and the raw name to contain "360", or one of three exact receiver
     * names. The second test is case-sensitive except for its first substring. Order matters: the
     * second receiver name also contains "Wireless Controller" but returns XBOX360 because it is
     * tested first. Any other name gives UNKNOWN. The button and axis handlers call this on every
     * event, so the name is re-read each time.
     */
    public static CONTROLLER_TYPE assignControllerType(Controller controller) {
        // XBOX360
        if ((controller.getName().toLowerCase().contains("xbox") && controller.getName().contains("360")) ||
                controller.getName().contains("Controller (Xbox wireless receiver for windows)") ||
                controller.getName().contains("Xbox Receiver for Windows (Wireless Controller)") ||
                controller.getName().contains("Xbox wireless receiver for windows (Controller)")) {
            return CONTROLLER_TYPE.XBOX360;
        }

        // DUALSHOCK4
        if (controller.getName().toLowerCase().contains("playstation") ||
                controller.getName().contains("dualshock") ||
                controller.getName().contains("Wireless Controller")) {
            return CONTROLLER_TYPE.DUALSHOCK4;
        }

        return CONTROLLER_TYPE.UNKNOWN;
    }

    /**
     * Both hot-plug callbacks are empty, so connecting or removing a pad assigns nothing here.
     */
    @Override
    public void connected(Controller controller) {
    }

    @Override
    public void disconnected(Controller controller) {
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        for (Player player : Player.getPlayers()) {
            if (controller == player.getController()) {
                // In arcade builds button 1 is start for the owning player, and it also sets the
                // manager's confirm and start flags at the end of this method. In other builds the
                // start code depends on the player's stored type: 7 for XBOX360, 9 for DUALSHOCK4,
                // or BUTTON_START from the matching CustomController.
                if (Global.ARCADE && buttonCode == 1) player.setStartPressed(true);
                if (!Global.ARCADE && player != null && player.getControllerType() != null) {
                    switch (player.getControllerType()) {
                    case XBOX360:
                        if (buttonCode == 7) player.setStartPressed(true);
                        break;
                    case DUALSHOCK4:
                        if (buttonCode == 9) player.setStartPressed(true);
                        break;
                    case CUSTOM0:
                    case UNKNOWN:
                        if (buttonCode == CustomController.getCustomController(0).BUTTON_START) player.setStartPressed(true);
                        break;
                    case CUSTOM1:
                        if (buttonCode == CustomController.getCustomController(1).BUTTON_START) player.setStartPressed(true);
                        break;
                    default:
                        break;
                    }

                }
                // Arcade buttons 0, 2, 6 and 4 act as the A, D, S and W movement flags outside
                // highscore entry. During entry they instead step the initial back or forward and
                // change the letter, with button 1 also moving forward.
                if (Global.ARCADE && (player.getPlayerState() != PlayerState.EnterHighscore)) {
                    if (buttonCode == 0) player.setaPressed(true);
                    if (buttonCode == 2) player.setdPressed(true);
                    if (buttonCode == 6) player.setsPressed(true);
                    if (buttonCode == 4) player.setwPressed(true);
                }
                if (Global.ARCADE && (player.getPlayerState() == PlayerState.EnterHighscore)) {
                    if (buttonCode == 2 || buttonCode == 1) player.highscoreControlNextInitial();
                    if (buttonCode == 0) player.highscoreControlPrevInitial();
                    if (buttonCode == 4) player.highscoreControlUp();
                    if (buttonCode == 6) player.highscoreControlDown();
                }
                // Arcade button 3 inserts a coin for the pad's owner. Unlike the F5 and F6 debug
                // keys, the deltaGameOver reset skips players who are entering a highscore.
                if (Global.ARCADE && buttonCode == 3) {
                    // insert credit
                    player.setInsertedCredit(true);
                    if (Global.COINS_PER_CREDIT == 1) player.addCredit();
                    else player.addSubCredit();

                    Global.prefsStats.putInteger("creditsInserted", Global.prefsStats.getInteger("creditsInserted", 0) + 1);
                    Global.prefsStats.flush();

                    for (Player p : Player.getPlayers()) {
                        if (p.isActive() && p.getPlayerState() != PlayerState.EnterHighscore) p.setDeltaGameOver(0);
                    }
                }

                // In arcade builds any button counts as a generic press. In other builds each
                // type's cancel and back codes are left out, so backing out of a menu never counts
                // as a press.
                if (Global.ARCADE) player.setButtonPressed(true);

                if (!Global.ARCADE && player != null && player.getControllerType() != null && player.isUsingController()) {
                    switch (player.getControllerType()) {
                    case XBOX360:
                        if (buttonCode != 1 && buttonCode != 6) player.setButtonPressed(true);
                        break;
                    case DUALSHOCK4:
                        if (buttonCode != 2 && buttonCode != 8) player.setButtonPressed(true);
                        break;
                    case CUSTOM0:
                    case UNKNOWN:
                        if (buttonCode != CustomController.getCustomController(0).BUTTON_CANCEL && buttonCode != CustomController.getCustomController(0).BUTTON_BACK) player.setButtonPressed(true);
                        break;
                    case CUSTOM1:
                        if (buttonCode != CustomController.getCustomController(1).BUTTON_CANCEL && buttonCode != CustomController.getCustomController(1).BUTTON_BACK) player.setButtonPressed(true);
                        break;
                    default:
                        break;
                    }

                }
            }
        }

        // The menu flags use the type resolved from the pad's name, not the player's stored type.
        // Because of the else-if chain, one button code sets at most one flag. For example, code 6
        // on an XBOX360 pad sets cancel only.
        if (!Global.ARCADE && controller != null) {
            CONTROLLER_TYPE controllerType = assignControllerType(controller);

            switch (controllerType) {

            case XBOX360:
                if (buttonCode == 0) setConfirmButtonPressed(true);

                else if (buttonCode == 1 || buttonCode == 6) setCancelButtonPressed(true);

                else if (buttonCode == 7) setStartButtonPressed(true);

                break;

            case DUALSHOCK4:
                if (buttonCode == 1) setConfirmButtonPressed(true);

                else if (buttonCode == 2 || buttonCode == 8) setCancelButtonPressed(true);

                else if (buttonCode == 9) setStartButtonPressed(true);

                break;

            case CUSTOM0:
            case UNKNOWN:
                if (buttonCode == CustomController.getCustomController(0).BUTTON_ACCEPT) {
                    setConfirmButtonPressed(true);
                } else if (buttonCode == CustomController.getCustomController(0).BUTTON_CANCEL || buttonCode == CustomController.getCustomController(0).BUTTON_BACK) {
                    setCancelButtonPressed(true);
                } else if (buttonCode == CustomController.getCustomController(0).BUTTON_START) {
                    setStartButtonPressed(true);
                }

                break;

            case CUSTOM1:
                if (buttonCode == CustomController.getCustomController(1).BUTTON_ACCEPT) {
                    setConfirmButtonPressed(true);
                } else if (buttonCode == CustomController.getCustomController(1).BUTTON_CANCEL || buttonCode == CustomController.getCustomController(1).BUTTON_BACK) {
                    setCancelButtonPressed(true);
                } else if (buttonCode == CustomController.getCustomController(1).BUTTON_START) {
                    setStartButtonPressed(true);
                }

                break;

            default:
                break;
            }
        }

        // Pad entry of the code letters is limited to arcade builds while both players hold zero
        // credits, with no DEBUG requirement. Buttons 0, 2, 6 and 4 map to L, R, D and U, the same
        // buttons that move the player.
        if (Global.ARCADE && Player.getPlayer(0).getCredits() == 0 && Player.getPlayer(1).getCredits() == 0) {
            // secret code input
            if (buttonCode == 0) addSecretCode("L");
            if (buttonCode == 2) addSecretCode("R");
            if (buttonCode == 6) addSecretCode("D");
            if (buttonCode == 4) addSecretCode("U");
        }

        // Arcade button 1 doubles as the menu's confirm and start, alongside the player start flag
        // set above.
        if (Global.ARCADE && buttonCode == 1) {
            setConfirmButtonPressed(true);
            setStartButtonPressed(true);
        }

        return false;
    }

    /**
     * Once the history passes 30 characters, the whole buffer is emptied, the newest letter
     * included. For example, the 31st letter leaves "", so a sequence typed across that point is
     * lost.
     */
    public void addSecretCode(String character) {
        secretInput += character;

        if (secretInput.length() > 30) {
            secretInput = "";
        }
    }

    /**
     * Returns true only when the history ends with the fixed eight-letter sequence. Either way the
     * history is cleared, so the whole sequence must be entered between two consecutive calls.
     */
    public boolean isSecretCodeComplete() {
        if (secretInput.endsWith("UUDDLRLR")) {
            resetSecretCode();
            return true;
        } else {
            resetSecretCode();
            return false;
        }
    }

    public void resetSecretCode() {
        secretInput = "";
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        for (Player player : Player.getPlayers()) {
            if (controller == player.getController()) {
                if (Global.ARCADE && buttonCode == 1) player.setStartPressed(false);
                if (!Global.ARCADE && player != null && player.getControllerType() != null) {
                    switch (player.getControllerType()) {
                    case XBOX360:
                        if (buttonCode == 7) player.setStartPressed(false);
                        break;
                    case DUALSHOCK4:
                        if (buttonCode == 9) player.setStartPressed(false);
                        break;
                    case CUSTOM0:
                    case UNKNOWN:
                        if (buttonCode == CustomController.getCustomController(0).BUTTON_START) player.setStartPressed(false);
                        break;
                    case CUSTOM1:
                        if (buttonCode == CustomController.getCustomController(1).BUTTON_START) player.setStartPressed(false);
                        break;
                    default:
                        break;
                    }

                }
                if (Global.ARCADE && (player.getPlayerState() != PlayerState.EnterHighscore)) {
                    if (buttonCode == 0) player.setaPressed(false);
                    if (buttonCode == 2) player.setdPressed(false);
                    if (buttonCode == 6) player.setsPressed(false);
                    if (buttonCode == 4) player.setwPressed(false);
                }

                // This block has no !ARCADE check. In arcade builds buttonPressed is cleared here
                // only when the player is marked as using a pad and has a stored type, even though
                // buttonDown raises it for any arcade button.
                if (player != null && player.getControllerType() != null && player.isUsingController()) {
                    switch (player.getControllerType()) {
                    case XBOX360:
                        if (buttonCode != 1 && buttonCode != 6) player.setButtonPressed(false);
                        break;
                    case DUALSHOCK4:
                        if (buttonCode != 2 && buttonCode != 8) player.setButtonPressed(false);
                        break;
                    case CUSTOM0:
                    case UNKNOWN:
                        if (buttonCode != CustomController.getCustomController(0).BUTTON_CANCEL && buttonCode != CustomController.getCustomController(0).BUTTON_BACK) player.setButtonPressed(false);
                        break;
                    case CUSTOM1:
                        if (buttonCode != CustomController.getCustomController(1).BUTTON_CANCEL && buttonCode != CustomController.getCustomController(1).BUTTON_BACK) player.setButtonPressed(false);
                        break;
                    default:
                        break;
                    }

                }
            }
        }

        // Resolves the type from the pad's name, as buttonDown does, so the codes lowering a flag
        // match the codes that raised it.
        if (!Global.ARCADE && controller != null) {
            CONTROLLER_TYPE controllerType = assignControllerType(controller);

            switch (controllerType) {

            case XBOX360:
                // A
                if (buttonCode == 0) setConfirmButtonPressed(false);

                // B
                else if (buttonCode == 1 || buttonCode == 6) setCancelButtonPressed(false);

                // Start
                else if (buttonCode == 7) setStartButtonPressed(false);

                break;

            case DUALSHOCK4:
                // A
                if (buttonCode == 1) setConfirmButtonPressed(false);

                // B
                else if (buttonCode == 2 || buttonCode == 8) setCancelButtonPressed(false);

                // Start
                else if (buttonCode == 9) setStartButtonPressed(false);

                break;

            case CUSTOM0:
            case UNKNOWN:
                if (buttonCode == CustomController.getCustomController(0).BUTTON_ACCEPT) {
                    setConfirmButtonPressed(false);
                } else if (buttonCode == CustomController.getCustomController(0).BUTTON_CANCEL || buttonCode == CustomController.getCustomController(0).BUTTON_BACK) {
                    setCancelButtonPressed(false);
                } else if (buttonCode == CustomController.getCustomController(0).BUTTON_START) {
                    setStartButtonPressed(false);
                }
                break;

            case CUSTOM1:
                if (buttonCode == CustomController.getCustomController(1).BUTTON_ACCEPT) {
                    setConfirmButtonPressed(false);
                } else if (buttonCode == CustomController.getCustomController(1).BUTTON_CANCEL || buttonCode == CustomController.getCustomController(1).BUTTON_BACK) {
                    setCancelButtonPressed(false);
                } else if (buttonCode == CustomController.getCustomController(1).BUTTON_START) {
                    setStartButtonPressed(false);
                }
                break;

            default:
                break;
            }
        }

        // Lowers the arcade confirm and start flags raised by button 1 in buttonDown.
        if (Global.ARCADE && buttonCode == 1) {
            setConfirmButtonPressed(false);
            setStartButtonPressed(false);
        }

        return false;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        if (!Global.ARCADE && controller != null) {
            CONTROLLER_TYPE controllerType = assignControllerType(controller);
            switch (controllerType) {
            case XBOX360:
                // base movement using left joystick. vertical is for forward/backward
                if (axisCode == 0) setControllerYOrientation(-value);

                // strafe left and right
                if (axisCode == 1) setControllerXOrientation(value);

                break;

            case DUALSHOCK4:
                // base movement using left joystick. vertical is for forward/backward
                if (axisCode == 2) setControllerYOrientation(-value);

                // strafe left and right
                if (axisCode == 3) setControllerXOrientation(value);

                break;

            case CUSTOM0:
            case UNKNOWN:
                // base movement using left joystick. vertical is for forward/backward
                if (axisCode == CustomController.getCustomController(0).AXIS_LEFT_Y) setControllerYOrientation(-value);

                // strafe left and right
                if (axisCode == CustomController.getCustomController(0).AXIS_LEFT_X) setControllerXOrientation(value);
                break;

            case CUSTOM1:
                // base movement using left joystick. vertical is for forward/backward
                if (axisCode == CustomController.getCustomController(1).AXIS_LEFT_Y) setControllerYOrientation(-value);

                // strafe left and right
                if (axisCode == CustomController.getCustomController(1).AXIS_LEFT_X) setControllerXOrientation(value);
                break;

            default:
                break;
            }
        }

        // Player 0's pad is matched first, then player 1's. Events from a pad neither player owns
        // stop here, after the manager's values have been updated.
        Player player;
        if (Player.getPlayer(0).getController() == controller) {
            player = Player.getPlayer(0);
        } else if (Player.getPlayer(1).getController() == controller) {
            player = Player.getPlayer(1);
        } else {
            return false;
        }

        // The rest runs in arcade builds or when the owner is flagged as using a pad, and the aim
        // step only while the owner is alive and unhit or entering a highscore.
        if (Global.ARCADE || player.isUsingController()) {
            if ((player.isAlive() && !player.getGotHit()) || player.getPlayerState() == PlayerState.EnterHighscore) {
                if (controller == player.getController()) {
                    // turn shooting off until it is proven otherwise
                    player.setShootingGun(false);

                    if (!Global.ARCADE) {
                        if (player != null && player.getControllerType() != null) {
                            switch (player.getControllerType()) {
                            case XBOX360:
                                // face vertical, and horizontal direction using right joystick
                                player.setPlayerFaceX(-controller.getAxis(3));
                                player.setPlayerFaceY(controller.getAxis(2));
                                break;

                            case DUALSHOCK4:
                                // face vertical, and horizontal direction using right joystick
                                player.setPlayerFaceX(-controller.getAxis(1));
                                player.setPlayerFaceY(controller.getAxis(0));
                                break;

                            case CUSTOM0:
                            case UNKNOWN:
                                // face vertical, and horizontal direction using right joystick
                                player.setPlayerFaceX(-controller.getAxis(CustomController.getCustomController(0).AXIS_RIGHT_X));
                                player.setPlayerFaceY(controller.getAxis(CustomController.getCustomController(0).AXIS_RIGHT_Y));
                                break;

                            case CUSTOM1:
                                // face vertical, and horizontal direction using right joystick
                                player.setPlayerFaceX(-controller.getAxis(CustomController.getCustomController(1).AXIS_RIGHT_X));
                                player.setPlayerFaceY(controller.getAxis(CustomController.getCustomController(1).AXIS_RIGHT_Y));
                                break;

                            default:
                                break;
                            }
                        }
                    } else {
                        // is arcade build, read 0,1 joystick
                        player.setPlayerFaceX(-controller.getAxis(0));
                        player.setPlayerFaceY(controller.getAxis(1));
                    }

                    if (Global.ARCADE) {
                        if (Math.abs(controller.getAxis(0)) > arcadeDeadZone || Math.abs(controller.getAxis(1)) > arcadeDeadZone) player.setShootingGun(true);
                    } else {
                        if (player != null && player.getControllerType() != null) {
                            switch (player.getControllerType()) {
                            case XBOX360:
                                // shooting when right joystick
                                if (Math.abs(controller.getAxis(3)) > deadZone || Math.abs(controller.getAxis(2)) > deadZone) player.setShootingGun(true);
                                break;

                            case DUALSHOCK4:
                                // shooting when right joystick
                                if (Math.abs(controller.getAxis(1)) > deadZone || Math.abs(controller.getAxis(0)) > deadZone) player.setShootingGun(true);
                                break;

                            case CUSTOM0:
                            case UNKNOWN:
                                // shooting when right joystick
                                if (Math.abs(controller.getAxis(CustomController.getCustomController(0).AXIS_RIGHT_X)) > deadZone || Math.abs(controller.getAxis(CustomController.getCustomController(0).AXIS_RIGHT_Y)) > deadZone)
                                    player.setShootingGun(true);
                                break;

                            case CUSTOM1:
                                // shooting when right joystick
                                if (Math.abs(controller.getAxis(CustomController.getCustomController(1).AXIS_RIGHT_X)) > deadZone || Math.abs(controller.getAxis(CustomController.getCustomController(1).AXIS_RIGHT_Y)) > deadZone)
                                    player.setShootingGun(true);
                                break;

                            default:
                                break;
                            }
                        }
                    }

                    // Values under deadZone are snapped to zero before they drive movement below.
                    // This happens only inside the alive-or-highscore branch, so otherwise the raw
                    // value passes through.
                    if (Math.abs(value) < deadZone) value = 0;
                }
            }

            if (controller == player.getController()) {
                // Movement applies only in non-arcade builds. The stick value is scaled by the
                // player's speed, and Y is negated; for example, a value of 0.5 at speed 4 gives
                // 2, or -2 on the Y axis.
                if (!Global.ARCADE) {
                    if (player != null && player.getControllerType() != null) {
                        switch (player.getControllerType()) {
                        // strafe left and right
                        case XBOX360:
                            if (axisCode == 1) player.setControllerXOrientation(value * player.getSpeed());

                            // base forward. Inversed so up is forward, down is back
                            if (axisCode == 0) player.setControllerYOrientation(-value * player.getSpeed());
                            break;

                        case DUALSHOCK4:
                            // strafe left and right
                            if (axisCode == 3) player.setControllerXOrientation(value * player.getSpeed());

                            // base forward. Inversed so up is forward, down is back
                            if (axisCode == 2) player.setControllerYOrientation(-value * player.getSpeed());
                            break;

                        case CUSTOM0:
                        case UNKNOWN:
                            // strafe left and right
                            if (axisCode == CustomController.getCustomController(0).AXIS_LEFT_X) player.setControllerXOrientation(value * player.getSpeed());

                            // base forward. Inversed so up is forward, down is back
                            if (axisCode == CustomController.getCustomController(0).AXIS_LEFT_Y) player.setControllerYOrientation(-value * player.getSpeed());
                            break;

                        case CUSTOM1:
                            // strafe left and right
                            if (axisCode == CustomController.getCustomController(1).AXIS_LEFT_X) player.setControllerXOrientation(value * player.getSpeed());

                            // base forward. Inversed so up is forward, down is back
                            if (axisCode == CustomController.getCustomController(1).AXIS_LEFT_Y) player.setControllerYOrientation(-value * player.getSpeed());
                            break;

                        default:
                            break;
                        }
                    }

                    // Exactly one of these two lines fires. The player is moving when either
                    // left-joystick value read back from the player is non-zero, and stops only
                    // when both are zero.
                    if (Math.abs(player.getLeftJoystickXOrientation()) > 0 || Math.abs(player.getLeftJoystickYOrientation()) > 0) player.setMoving(true);
                    if (Math.abs(player.getLeftJoystickXOrientation()) == 0 && Math.abs(player.getLeftJoystickYOrientation()) == 0) player.setMoving(false);
                }

                // Rotation changes only while Playing, with rotation not frozen, no laser cannon
                // firing, and the player alive and unhit.
                if (player.getPlayerState() == PlayerState.Playing && !player.getFreezeRotation() && !player.isShootingLaserCannon()) {
                    if (player.isAlive() && !player.getGotHit() || player.getPlayerState() == PlayerState.EnterHighscore) {
                        if (player.isShootingGun()) {
                            // Adding π/2 to atan2(faceY, faceX) before converting to degrees turns
                            // the aim into a heading. For example, faceX 1 and faceY 0 gives 90°,
                            // and faceX 0 and faceY 1 gives 180°.
                            player.setRotation((float) Math.toDegrees(Math.atan2(player.getPlayerFaceY(), player.getPlayerFaceX()) + Math.PI / 2));
                        } else if (player.isMoving()) {
                            if (player.getTimeSinceLastShot() > 1) { // doesnt rotate if player was just shooting
                                // While moving without firing, the heading uses the negated stick
                                // values plus 90°. For example, X 1 and Y 0 gives atan2(0, -1) =
                                // 180°, so 270°. The time-since-shot check keeps a recent firing
                                // heading in place.
                                player.setRotation((float) Math.toDegrees(Math.atan2(-player.getLeftJoystickYOrientation(), -player.getLeftJoystickXOrientation()) + Math.toRadians(90)));
                            }

                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
        return false;
    }

    @Override
    public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
        return false;
    }

    /**
     * Receives the value already negated by axisMoved.
     */
    public void setControllerYOrientation(float controllerYOrientation) {
        this.controllerYOrientation = controllerYOrientation;
    }

    public void setControllerXOrientation(float controllerXOrientation) {
        this.controllerXOrientation = controllerXOrientation;
    }

    /**
     * Quantises the stored stick value into three steps using DEADZONE_VALUE. For example, 0.25
     * gives 0, -0.5 gives -1, and exactly 0.3 gives 0 because the test is strict.
     */
    public float getLeftJoystickVerticleDirection() {
        if (controllerYOrientation > ControllerManager.DEADZONE_VALUE) {
            return 1;
        } else if (controllerYOrientation < -ControllerManager.DEADZONE_VALUE) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Same three-way mapping as the vertical getter, applied to the X value.
     */
    public float getLeftJoystickHorizontalDirection() {
        if (controllerXOrientation > ControllerManager.DEADZONE_VALUE) {
            return 1;
        } else if (controllerXOrientation < -ControllerManager.DEADZONE_VALUE) {
            return -1;
        } else {
            return 0;
        }
    }

    public boolean isConfirmButtonPressed() {
        // get confirm character first, then set back to false. Think of it like:
        // confirmCharacter = a;
        // a = false;

        final boolean confirmCharacter = confirmButtonPressed;
        // A second call before another press returns false, which lets a menu polling each frame
        // act once per press.
        confirmButtonPressed = false;
        return confirmCharacter;
    }

    public void setConfirmButtonPressed(boolean confirmButtonPressed) {
        this.confirmButtonPressed = confirmButtonPressed;
    }

    /**
     * Consumes the flag like the is- getters, despite the get prefix.
     */
    public boolean getCancelButtonPressed() {
        final boolean cancel = cancelButtonPressed;
        cancelButtonPressed = false;
        return cancel;
    }

    public void setCancelButtonPressed(boolean cancelButtonPressed) {
        this.cancelButtonPressed = cancelButtonPressed;
    }

    public float getDeltaMenuScroll() {
        return deltaMenuScroll;
    }

    public void setDeltaMenuScroll(float deltaMenuScroll) {
        this.deltaMenuScroll = deltaMenuScroll;
    }

    public boolean isStartButtonPressed() {
        // get confirm character first, then set back to false. Think of it like:
        // confirmCharacter = a;
        // a = false;

        final boolean confirmCharacter = startButtonPressed;
        // Consuming read of the start flag. buttonUp, keyUp or this call can each clear it,
        // whichever comes first.
        startButtonPressed = false;
        return confirmCharacter;
    }

    public void setStartButtonPressed(boolean startButtonPressed) {
        this.startButtonPressed = startButtonPressed;
    }

    /**
     * Consuming read, so F3 fires once per press even while the key is held.
     */
    public boolean isF3pressed() {
        final boolean confirmCharacter = f3pressed;
        f3pressed = false;
        return confirmCharacter;
    }

    public void setF3pressed(boolean f3pressed) {
        this.f3pressed = f3pressed;
    }

    /**
     * Not consuming: reports true for as long as F4 is held, until keyUp clears it. F7 behaves the
     * same way.
     */
    public boolean isF4pressed() {
        return f4pressed;
    }

    public void setF4pressed(boolean f4pressed) {
        this.f4pressed = f4pressed;
    }

    public boolean isF7pressed() {
        return f7pressed;
    }

    public void setF7pressed(boolean f7pressed) {
        this.f7pressed = f7pressed;
    }

    /**
     * F8, F9, F10 and F12 use the same consuming read as F3.
     */
    public boolean isF8pressed() {
        final boolean confirmCharacter = f8pressed;
        f8pressed = false;
        return confirmCharacter;
    }

    public void setF8pressed(boolean f8pressed) {
        this.f8pressed = f8pressed;
    }

    public boolean isF9pressed() {
        final boolean confirmCharacter = f9pressed;
        f9pressed = false;
        return confirmCharacter;
    }

    public void setF9pressed(boolean f9pressed) {
        this.f9pressed = f9pressed;
    }

    public boolean isF10pressed() {
        final boolean confirmCharacter = f10pressed;
        f10pressed = false;
        return confirmCharacter;
    }

    public void setF10pressed(boolean f10pressed) {
        this.f10pressed = f10pressed;
    }

    public boolean isF12pressed() {
        final boolean confirmCharacter = f12pressed;
        f12pressed = false;
        return confirmCharacter;
    }

    public void setF12pressed(boolean f12pressed) {
        this.f12pressed = f12pressed;
    }

    /**
     * Held-state getters: shift, ctrl, zero and the keycode-131 escape stay true until keyUp
     * lowers them.
     */
    public boolean isShiftDown() {
        return shiftDown;
    }

    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    public boolean isCtrlDown() {
        return ctrlDown;
    }

    public void setCtrlDown(boolean ctrlDown) {
        this.ctrlDown = ctrlDown;
    }

    public boolean isZeroPressed() {
        return zeroPressed;
    }

    public void setZeroPressed(boolean zeroPressed) {
        this.zeroPressed = zeroPressed;
    }

    public boolean isEscPressed() {
        return escPressed;
    }

    public void setEscPressed(boolean escPressed) {
        this.escPressed = escPressed;
    }

    /**
     * Not consuming, unlike F12; reports whether F11 is still held.
     */
    public boolean isF11pressed() {
        return f11pressed;
    }

    public void setF11pressed(boolean f11pressed) {
        this.f11pressed = f11pressed;
    }

}
