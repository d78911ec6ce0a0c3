package app.ui;

/**
 * Turns a device key code into a control character.
 */
public abstract class KeyMapperBase {
	public abstract char mapKeyCode(int keyCode);
}
