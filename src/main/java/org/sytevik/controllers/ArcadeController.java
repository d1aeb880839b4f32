/*
 * Groups fixed integer input codes; button and gun-axis values overlap (GUN_X equals BUTTON_LEFT),
 * so context decides meaning.
 */
package org.sytevik.controllers;

public class ArcadeController {
	public static final int BUTTON_LEFT = 0;
	public static final int BUTTON_RIGHT = 2;
	public static final int BUTTON_UP = 4;
	public static final int BUTTON_DOWN = 6;
	
	public static final int BUTTON_START = 1;

	public static final int GUN_X = 0;
	public static final int GUN_Y = 1;
	
	public static final int CREDIT_INSERT = 3;
}
