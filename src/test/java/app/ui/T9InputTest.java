package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class T9InputTest {
	private final T9Input input = new T9Input("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9");

	private String type(int keyCode) {
		input.press(keyCode);
		input.release(keyCode);
		StringBuffer chars = new StringBuffer();
		while (input.available)
			chars.append(input.nextChar());
		return chars.toString();
	}

	@Test
	public void keysGiveControlCharactersDigitsAndMultiTapLetters() throws Exception {
		assertEquals("\u0005\u0006\u0002\0\u0001\b", type(-1) + type(-2) + type(-5) + type(-6)
				+ type(-7) + type(99));
		assertEquals("250", type(Canvas.KEY_NUM2) + type(Canvas.KEY_NUM5) + type(Canvas.KEY_NUM0));

		input.state = 1;
		assertEquals("A", type(Canvas.KEY_NUM2));
		assertEquals("\bB", type(Canvas.KEY_NUM2));
		Thread.sleep(1100);
		assertEquals("A", type(Canvas.KEY_NUM2));
		assertEquals("1", type(Canvas.KEY_NUM1));
		assertFalse(input.available);
	}
}
