/*
 * Holds one key event: its key code and whether it was pressed.
 */
package calsalio.core;

public class KeyCommand {
	public KeyCommand(int kc, boolean press) {
		keyCode = kc;
		pressed = press;
	}
	public int keyCode;
	public boolean pressed;
}
