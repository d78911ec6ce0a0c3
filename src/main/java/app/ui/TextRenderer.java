package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps text into lines of a given width and draws them in a MIDP font.
 */
public final class TextRenderer {
	public int lineHeight;
	public int lineSpacing = 1;

	private Font font;

	public TextRenderer(Font font) {
		this.font = font;
		this.lineHeight = font.getHeight();
	}

	/**
	 * Returns one {start, length} pair per line. A line breaks at '\n' and at the last space that
	 * keeps it within width; a word wider than width is cut. The space or '\n' at a break belongs
	 * to no line.
	 */
	public short[][] wrap(char[] text, int width) {
		Vector lines = new Vector();
		int start = 0;
		int lastSpace = -1;
		int i = 0;

		while (i < text.length) {
			if (text[i] == '\n') {
				lines.addElement(new short[] { (short) start, (short) (i - start) });
				start = ++i;
				lastSpace = -1;
				continue;
			}
			if (text[i] == ' ')
				lastSpace = i;

			if (font.charsWidth(text, start, i + 1 - start) <= width) {
				++i;
			} else if (lastSpace > start) {
				lines.addElement(new short[] { (short) start, (short) (lastSpace - start) });
				start = i = lastSpace + 1;
				lastSpace = -1;
			} else {
				// a word wider than the line is cut, keeping at least one character
				if (i == start)
					++i;
				lines.addElement(new short[] { (short) start, (short) (i - start) });
				start = i;
			}
		}
		if (start < text.length)
			lines.addElement(new short[] { (short) start, (short) (text.length - start) });

		short[][] result = new short[lines.size()][];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Draws lines firstLine to firstLine + numLines - 1 (those that exist) one under another from
	 * y; with Graphics.HCENTER in the anchor a line is centred on x + width / 2.
	 */
	public void drawText(Graphics g, char[] text, short[][] lines, int x, int y, int width,
			int anchor, int firstLine, int numLines) {
		if ((anchor & Graphics.HCENTER) != 0)
			x += width / 2;

		g.setFont(font);
		g.setColor(0x000000);
		for (int i = firstLine; i < firstLine + numLines && i < lines.length; ++i) {
			g.drawChars(text, lines[i][0], lines[i][1], x, y, anchor);
			y += lineHeight + lineSpacing;
		}
	}

	/**
	 * Draws all the lines that fit into height.
	 */
	public void drawText(Graphics g, char[] text, int x, int y, int width, int height,
			int anchor, short[][] lines) {
		drawText(g, text, lines, x, y, width, anchor, 0, height / (lineHeight + lineSpacing));
	}
}
