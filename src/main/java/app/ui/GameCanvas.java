/*
 * Full-screen MIDP canvas that delegates painting, key presses and releases, and hide/show
 * notifications to the ScreenManager held in screen, while ignoring pointer and key-repeat events.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
	/**
	 * Must be set before the canvas is shown, since paint and the key and visibility handlers call
	 * it without a null check.
	 */
	public ScreenManager screen;

	public final void pointerDragged(int x, int y) {
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void pointerReleased(int x, int y) {
	}

	public GameCanvas() {
		super.setFullScreenMode(true);
	}

	public final void keyRepeated(int keyCode) {
	}

	public final void paint(Graphics g) {
		this.screen.paintDialog(g);
	}

	public final void hideNotify() {
		this.screen.pause();
	}

	public final void keyPressed(int keyCode) {
		this.screen.handleKeyPressed(keyCode);
	}

	public final void keyReleased(int keyCode) {
		this.screen.handleKeyReleased(keyCode);
	}

	public final void showNotify() {
		this.screen.resume();
	}
}
