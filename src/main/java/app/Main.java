package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import app.ui.GameCanvas;
import app.ui.MessageBox;
import app.ui.ScreenManager;
import app.ui.TextRenderer;
import app.ui.UiUtils;

/**
 * The MIDlet: loads /text.txt behind a wait box, shows its message and asks whether to show it
 * again.
 */
public final class Main extends MIDlet implements Runnable {
	private GameCanvas canvas;

	protected void startApp() {
		if (canvas != null)
			return;

		canvas = new GameCanvas();
		ScreenManager.canvas = canvas;
		canvas.screen = new ScreenManager();
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(this).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void run() {
		TextRenderer renderer = new TextRenderer(Font.getDefaultFont());
		Thread loader = new Thread() {
			public void run() {
				UiUtils.loadLines("/text.txt");
			}
		};
		loader.start();
		try {
			MessageBox.showAndWait("Loading...", renderer, MessageBox.color, loader);
		} catch (Exception e) {
		}

		// blank placeholder for the two soft-key icons, side by side
		Image softKeys = Image.createImage(32, 12);
		do {
			MessageBox.show(UiUtils.lines[0], renderer, MessageBox.color, 0, null, null);
		} while (MessageBox.show(UiUtils.lines[1], renderer, MessageBox.color, 1, softKeys, null) == 1);
		notifyDestroyed();
	}
}
