package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Queues the characters that key presses give. Number keys give their digit in state 0 and type
 * letters by multi-tap in any other state; every other key goes through a KeyMapper.
 */
public final class T9Input {
	/** Multi-tap delay: the same key pressed again within it gives the next character. */
	private static final long DELAY = 1000;

	public int state = 0;
	public volatile boolean available;

	private String[] keys;
	private KeyMapperBase keyMapper = new KeyMapper();
	private Vector queue = new Vector();

	private int lastKey = -1;
	private int lastIndex;
	private long releaseTime;

	/**
	 * @param keys
	 *            the characters of number keys 0 to 9, separated by '^'
	 */
	public T9Input(String keys) {
		this.keys = UiUtils.split(keys, '^');
	}

	public synchronized void press(int keyCode) {
		if (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9) {
			lastKey = -1;
			add(keyMapper.mapKeyCode(keyCode));
			return;
		}

		String chars = keys[keyCode - Canvas.KEY_NUM0];
		if (state == 0) {
			add(chars.charAt(chars.length() - 1));
		} else if (keyCode == lastKey
				&& System.currentTimeMillis() - releaseTime <= DELAY) {
			// take the last character back and give the next one of the key
			lastIndex = (lastIndex + 1) % chars.length();
			add('\b');
			add(chars.charAt(lastIndex));
		} else {
			lastIndex = 0;
			add(chars.charAt(0));
		}
		lastKey = keyCode;
	}

	public synchronized void release(int keyCode) {
		releaseTime = System.currentTimeMillis();
	}

	public synchronized char nextChar() {
		char next = ((Character) queue.elementAt(0)).charValue();
		queue.removeElementAt(0);
		available = !queue.isEmpty();
		return next;
	}

	private void add(char c) {
		queue.addElement(new Character(c));
		available = true;
	}
}
