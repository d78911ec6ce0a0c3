package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.ui.MessageBox;
import app.ui.UiUtils;

public class MainTest {
	@Test
	public void startShowsTheMessageThenEndsOnNo() throws Exception {
		Host.startMain();

		MessageBox box = Host.waitForBox(0);
		assertEquals(UiUtils.replace(UiUtils.lines[0], "¬", "\n"), MessageBox.text);
		assertTrue(box.scrollable);
		Host.press(-2, 1);
		assertEquals(1, box.firstLine);

		Host.press(-5, 1);
		Host.waitForBox(1);
		assertEquals(UiUtils.lines[1], MessageBox.text);
		Host.press(-7, 1);

		// Key -7 on the yes/no box gives 2, which ends the program's loop and the MIDlet.
		assertEquals(2, MessageBox.result);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
	}
}
