package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A screen drawn on the shared canvas. The plain screen clears the display and ignores keys;
 * MessageBox extends it.
 */
public class ScreenManager {
	public static GameCanvas canvas;

	/**
	 * Makes the screen current and paints it at once, so a screen that comes back after a box is
	 * shown again.
	 */
	public static void setScreen(ScreenManager screen) {
		canvas.screen = screen;
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public void redraw() {
		canvas.repaint();
	}

	public void paintDialog(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, 176, 220);
	}

	public void pause() {
	}

	public void resume() {
		redraw();
	}

	public void handleKeyPressed(int keyCode) {
	}

	public void handleKeyReleased(int keyCode) {
	}
}
