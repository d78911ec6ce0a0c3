package app;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.ui.MessageBox;
import app.ui.ScreenManager;

/**
 * Test helper: runs the program in MicroEmulator and presses keys on its canvas as the emulator
 * does.
 */
public final class Host {
	public static void startMain() {
		Headless.main(new String[] { "--appclassloader", "system", "app.Main" });
	}

	/**
	 * Brings the emulator's device up for the tests that need it, through the program's own start
	 * run to its end, so no box of the start is left open.
	 */
	public static void up() throws Exception {
		if (ScreenManager.canvas == null)
			new MainTest().startShowsTheMessageThenEndsOnNo();
		// the start has ended: its canvas is shown again, so that boxes can be painted
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(ScreenManager.canvas);
	}

	public static MessageBox waitForBox(int mode) throws InterruptedException {
		for (int i = 0; i < 1000; ++i) {
			MessageBox box = MessageBox.me;
			if (box != null && ScreenManager.canvas.screen == box && MessageBox.mode == mode)
				return box;
			Thread.sleep(10);
		}
		throw new AssertionError("no box in mode " + mode);
	}

	public static void press(int keyCode, int times) throws InterruptedException {
		for (int i = 0; i < times; ++i) {
			ScreenManager.canvas.keyPressed(keyCode);
			ScreenManager.canvas.keyReleased(keyCode);
		}
		Thread.sleep(200);
	}
}
