/*
 * Eruption timer for a lava vent that exposes its state for other code to spawn rocks from. On
 * screen a 15 s cycle runs: the eruption starts at 5 s, rock drops are flagged every 0.03 s from
 * 10 s, and the cycle resets at 15 s. Off screen the countdown before an eruption is held at 0,
 * but an eruption already under way keeps running. triggerDropNewRock is only set true here, so
 * clearing it is left to its setter.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.sytevik.screens.GameScreen;

public class LavaVent extends Block {
	// ERUPTION STATE
	private float deltaTimeToErupt;
	private final float timeToErupt = 5.0f;
	private final float timeToRestart = 10.0f;
	private boolean startedEruption;
	private boolean triggeredEruption;

	// ROCK DROPPING
	private final float timeToDropNewRock = 0.03f;
	private float deltaFireNewRock;
	private float deltaDropNewRock;
	private boolean triggerDropNewRock;

	public LavaVent(int id, Sprite sprite, int x, int y) {
		super(id, sprite, x, y, true, false, false);
	}

	public void update(float delta) {

		// UPDATE GRAPHICS
		if (getRect().overlaps(GameScreen.cameraRect)) {

			// Both clocks advance here; animateLavaVent adds twice as much again to the animation
			// clock during an eruption.
			deltaTimeToErupt += delta;
			deltaAnimation += delta;

			// START THE ERUPTION
			startEruption();

			// CHECK TO DROP A NEW ROCK
			checkToDropNewRock(delta);

			// GRAPHICS
			animateLavaVent(delta);

			// RESTART THE ERUPTION CYCLE
			restartCycle();

		} else {

			// Past 5 s the timer keeps running off screen so the eruption finishes; below 5 s it
			// is reset, so a vent only counts down while visible.
			if (deltaTimeToErupt >= timeToErupt) {
				deltaTimeToErupt += delta;
			} else {
				// RESET THE ERUPTION CYCLE
				deltaTimeToErupt = 0.0f;
				startedEruption = false;
				triggeredEruption = false;
			}

			// START THE ERUPTION
			startEruption();

			// CHECK TO DROP A NEW ROCK
			checkToDropNewRock(delta);

			// RESTART THE ERUPTION CYCLE
			restartCycle();
		}

	}

	protected void animateLavaVent(float delta) {
		// With the base increment in update, the animation clock runs at three times real time
		// during an eruption, looping from just past 1 back to 0.25.
		if (startedEruption && deltaTimeToErupt >= timeToErupt) {
			deltaAnimation += delta * 2.0f;
			if (deltaAnimation > 1.0f) {
				deltaAnimation = 0.25f;
			}
		}
	}

	protected void startEruption() {
		// The startedEruption guard makes the trigger fire only once per cycle.
		if (deltaTimeToErupt >= timeToErupt && !startedEruption) {
			startedEruption = true;
			triggeredEruption = true;
		}
	}

	protected void restartCycle() {
		// At 15 s the cycle restarts, and the rock clocks are cleared so the next eruption starts
		// fresh.
		if (startedEruption && deltaTimeToErupt >= timeToErupt + timeToRestart) {
			// RESET THE ERUPTION CYCLE
			deltaTimeToErupt = 0.0f;
			startedEruption = false;
			triggeredEruption = false;
			deltaDropNewRock = 0.0f;
			deltaFireNewRock = 0.0f;
		}
	}

	private void checkToDropNewRock(float delta) {
		// Rocks drop only in the second half of the restart window, from 10 s to 15 s.
		if (startedEruption && deltaTimeToErupt >= timeToErupt + timeToRestart / 2.0f) {
			// CLOCK FOR DROPPING A NEW ROCK
			deltaDropNewRock += delta;
			if (deltaDropNewRock > timeToDropNewRock) {
				// Subtracting the period keeps the remainder: a 0.05 s frame sets the flag and
				// leaves 0.02 s. Only one drop is flagged per call, even when delta spans several
				// periods.
				deltaDropNewRock -= timeToDropNewRock;
				triggerDropNewRock = true;
			}
		}
	}

	public float getDeltaTimeToErupt() {
		return deltaTimeToErupt;
	}

	public void setDeltaTimeToErupt(float deltaTimeToErupt) {
		this.deltaTimeToErupt = deltaTimeToErupt;
	}

	public boolean getTriggeredEruption() {
		return triggeredEruption;
	}

	public void setTriggeredEruption(boolean triggeredEruption) {
		this.triggeredEruption = triggeredEruption;
	}

	public boolean getStartedEruption() {
		return startedEruption;
	}

	public float getTimeToErupt() {
		return timeToErupt;
	}

	public float getTimeToRestart() {
		return timeToRestart;
	}

	public float getDeltaFireNewRock() {
		return deltaFireNewRock;
	}

	public void setDeltaFireNewRock(float deltaFireNewRock) {
		this.deltaFireNewRock = deltaFireNewRock;
	}

	public float getDeltaDropNewRock() {
		return deltaDropNewRock;
	}

	public void setDeltaDropNewRock(float deltaDropNewRock) {
		this.deltaDropNewRock = deltaDropNewRock;
	}

	public boolean getTriggerDropNewRock() {
		return triggerDropNewRock;
	}

	public void setTriggerDropNewRock(boolean triggerDropNewRock) {
		this.triggerDropNewRock = triggerDropNewRock;
	}

}
