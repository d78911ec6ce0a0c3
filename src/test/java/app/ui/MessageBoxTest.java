/*
 * Drives MessageBox on the emulator's canvas and checks its answers, scrolling, painting and wait
 * mode, plus TextRenderer's wrapping. Each box is shown from a second thread, because the test
 * thread must press keys while show waits for an answer. Host.waitForBox is called before any key
 * is pressed, and pixels are read back by painting the canvas into a 176 by 220 image.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Host;

public class MessageBoxTest {
	private static TextRenderer renderer;
	/**
	 * Written by the showing thread; it is read only after a join, so the value seen is the box's
	 * return value.
	 */
	private static int answer;

	@BeforeClass
	public static void up() throws Exception {
		Host.up();
		renderer = new TextRenderer(Font.getDefaultFont());
	}

	private static Thread showInThread(final String text, final int mode, final Image image) {
		Thread thread = new Thread() {
			public void run() {
				answer = MessageBox.show(text, renderer, MessageBox.color, mode, image, null);
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * Shows a box, waits until it is current in the given mode, presses one key and returns the
	 * box's answer.
	 */
	private static int answer(String text, int mode, int keyCode) throws Exception {
		Thread thread = showInThread(text, mode, null);
		Host.waitForBox(mode);
		Host.press(keyCode, 1);
		thread.join(5000);
		return answer;
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	@Test
	public void okBoxScrollsBetweenItsEndsAndReturnsZero() throws Exception {
		assertEquals(2, answer("Sure?", 1, -7));

		// After the '¬' newline, sixty words give more wrapped lines than the box can hold, so the
		// box must scroll.
		StringBuffer text = new StringBuffer("First line¬");
		for (int i = 0; i < 60; ++i)
			text.append("word ");
		Thread thread = showInThread(text.toString(), 0, null);
		MessageBox box = Host.waitForBox(0);
		assertTrue(box.scrollable);
		// lines[0] is a {start, length} pair, and the first line ends at the newline.
		assertEquals("First line", MessageBox.text.substring(0, MessageBox.lines[0][1]));

		// Up at the top must leave firstLine at 0.
		Host.press(-1, 1);
		assertEquals(0, box.firstLine);
		// Pressing down more times than there are lines must stop at the last full page,
		// lines.length - numLines.
		Host.press(-2, MessageBox.lines.length + 3);
		assertEquals(MessageBox.lines.length - box.numLines, box.firstLine);

		// at the end the bar is at the bottom and the up arrow is black
		Image screen = Image.createImage(176, 220);
		ScreenManager.canvas.paint(screen.getGraphics());
		// The box is centred on the 176-pixel-wide screen, so its right edge is at (176 + width) /
		// 2, and the bar is taken 9 pixels to the left of that edge.
		int barX = (176 + MessageBox.width) / 2 - 9;
		assertEquals(UiUtils.adjustBrightness(MessageBox.color, -50), pixel(screen, barX + 2,
				MessageBox.top + 6 + box.firstLine * box.stepHeight));
		assertEquals(0xFF000000, pixel(screen, barX + 2, MessageBox.top - 2));

		// Key -5 closes the scrolling box with answer 0.
		Host.press(-5, 1);
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertEquals(0, answer);
	}

	@Test
	public void yesNoBoxAnswersAndShowsTheSoftKeyIcons() throws Exception {
		assertEquals(1, answer("Sure?", 1, -6));
		assertEquals(1, answer("Sure?", 1, Canvas.KEY_NUM5));
		assertEquals(2, answer("Sure?", 1, -7));

		// A new mutable image is white, so white pixels mark where the icons were drawn.
		Image icons = Image.createImage(20, 10);
		Thread thread = showInThread("Sure?", 1, icons);
		Host.waitForBox(1);
		Image screen = Image.createImage(176, 220);
		ScreenManager.canvas.paint(screen.getGraphics());
		// The icons are expected 4 pixels in from the box's left edge, at the box's bottom. 20
		// pixels to the right of that, the box colour shows between the two icon halves.
		int left = (176 - MessageBox.width) / 2 + 4;
		int y = (220 - MessageBox.height) / 2 + MessageBox.height;
		assertEquals(0xFFFFFFFF, pixel(screen, left, y));
		assertEquals(0xFFFFFFFF, pixel(screen, left + MessageBox.width - 9, y));
		assertEquals(0xFF000000 | MessageBox.color, pixel(screen, left + 20, y));
		Host.press(-6, 1);
		thread.join(5000);
	}

	@Test
	public void waitBoxTakesNoKeysAndReturnsWhenItsThreadHasEnded() throws Exception {
		// Kept so the test can check that the screen under the wait box comes back once the box
		// closes.
		ScreenManager previous = ScreenManager.canvas.screen;
		final Thread work = new Thread() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		};
		Thread waiter = new Thread() {
			public void run() {
				try {
					MessageBox.showAndWait("Wait", renderer, MessageBox.color, work);
				} catch (Exception e) {
				}
			}
		};
		work.start();
		waiter.start();

		Host.waitForBox(2);
		// Mode 2 takes no answer: the box stays current and its thread keeps waiting until work
		// ends, about 500 ms later.
		Host.press(-5, 1);
		assertTrue(waiter.isAlive());
		assertSame(MessageBox.me, ScreenManager.canvas.screen);

		waiter.join(5000);
		assertFalse(work.isAlive());
		assertSame(previous, ScreenManager.canvas.screen);
		// Takes the character that the -5 press queued out of the shared input, so it is not left
		// in the queue.
		MessageBox.t9Input.nextChar();
	}

	@Test
	public void wrapBreaksAtNewlinesAndSpacesAndCutsLongWords() {
		Font font = Font.getDefaultFont();
		// The width of "one tw" cannot hold "one two", so the line breaks at the space, giving
		// {0,3}, then {4,3} up to the newline, then {8,5}.
		assertArrayEquals(new short[][] { { 0, 3 }, { 4, 3 }, { 8, 5 } },
				renderer.wrap("one two\nthree".toCharArray(), font.stringWidth("one tw")));
		assertArrayEquals(new short[][] { { 0, 7 }, { 8, 5 } },
				renderer.wrap("one two\nthree".toCharArray(), font.stringWidth("one two")));
		// With no space to break at, "abcdefgh" is cut after the four characters that fit.
		assertArrayEquals(new short[][] { { 0, 4 }, { 4, 4 } },
				renderer.wrap("abcdefgh".toCharArray(), font.stringWidth("abcd")));
	}
}
