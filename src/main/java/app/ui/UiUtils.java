package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shared helpers for loading text, handling strings, patching PNG palettes and drawing bevelled
 * boxes.
 */
public final class UiUtils {
	public static String[] lines;

	private static int[] crcTable;

	/**
	 * Load text file into array of strings.
	 */
	public static boolean loadLines(String fileName) {
		// Cleared first, so if decoding throws, lines is left null instead of holding the previous
		// file's content.
		UiUtils.lines = null;

		LineReader tokenizer = new LineReader(new String(
				Codec.getInstance().decode(fileName)), '\n');
		UiUtils.lines = new String[tokenizer.lineCount];

		for (int i = 0; i < UiUtils.lines.length; ++i) {
			UiUtils.lines[i] = tokenizer.readLine();

			// Trim '\r' character (if any)
			if (UiUtils.lines[i].endsWith("\r"))
				UiUtils.lines[i] = UiUtils.lines[i].substring(0,
						UiUtils.lines[i].length() - 1);
		}

		return true;
	}

	/**
	 * Replace each substring of the source string that matches the specified
	 * literal target sequence with the specified literal replacement sequence.
	 * 
	 * @param text
	 *            String to search on
	 * @param target
	 *            String to find
	 * @param replacement
	 *            String to replace <target> to
	 */
	public static String replace(String text, String target, String replacement) {
		if (text.length() == 0)
			return text;

		int targetLength = target.length();
		// An empty target must return here, because indexOf("") is 0 and the loop would never
		// advance.
		if (targetLength == 0)
			return text;

		StringBuffer result = new StringBuffer();

		int index = -1;
		// Matches are replaced left to right without overlap. For example, "aaa" with "aa"
		// replaced by "X" gives "Xa".
		while (((index = text.indexOf(target)) != -1)) {
			if (index != 0)
				result.append(text.substring(0, index)
						+ replacement);
			else
				result.append(replacement);

			text = text.substring(index + targetLength);
		}

		result.append(text);

		return result.toString();
	}

	/**
	 * Split string into pieces (substrings) using given delimiter. Empty
	 * pieces are returned as null.
	 */
	public static String[] split(String source, char delimiter) {
		Vector pieces = new Vector();
		String next;
		int index;
		int fromIndex = 0;

		// Each delimiter ends a piece, so "a,,b" gives {"a", null, "b"} and "a," gives {"a",
		// null}.
		while ((index = source.indexOf(delimiter, fromIndex)) >= 0) {
			next = source.substring(fromIndex, index);
			// Empty pieces become null
			if (next.equals(""))
				next = null;
			pieces.addElement(next);
			fromIndex = index + 1;
		}

		// The tail after the last delimiter is always added, so "" yields {null}.
		next = source.substring(fromIndex, source.length());
		if (next.equals(""))
			next = null;
		pieces.addElement(next);

		String[] result = new String[pieces.size()];
		for (int i = 0; i < result.length; ++i)
			result[i] = (String) pieces.elementAt(i);

		return result;
	}

	/**
	 * Replaces palette in PNG image. Palette should be an array, like
	 * short[][] { { 0, 255, 255, 255 }, { 1, 0, 0, 0 }, { 255, 255, 0, 255 },
	 * { 254, 255, 0, 0 } } Each member of an array is a tuple containing entry
	 * number, R, G and B values. Note that not each byte-array (PNG file)
	 * contains palette chunk - the method will return 'false' if this
	 * condition's met.
	 * 
	 * @param png
	 *            Array with PNG image
	 * @param palette
	 *            Array with a palette
	 * @return True on success, false otherwise
	 */
	public static boolean patchPalette(byte[] png, short[][] palette) {
		// It should contain 'PLTE' section
		int offset = 8;

		// Search for palette
		while (offset < png.length) {
			// Length of section
			int length = (png[offset] << 24) + ((png[offset + 1] & 0xFF) << 16)
					+ ((png[offset + 2] & 0xFF) << 8) + (png[offset + 3] & 0xFF);

			// Each chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC. Scanning
			// starts past the 8-byte PNG signature.
			if (png[offset + 4] == (byte) 'P'
					&& png[offset + 5] == (byte) 'L'
					&& png[offset + 6] == (byte) 'T'
					&& png[offset + 7] == (byte) 'E') {
				offset += 8;

				for (int i = 0; i < palette.length; ++i) {
					// Palette entries are three bytes (R, G, B), so entry n starts 3*n bytes into
					// the PLTE data.
					int index = offset + palette[i][0] * 3;
					png[index + 0] = (byte) (palette[i][1] & 0xFF);
					png[index + 1] = (byte) (palette[i][2] & 0xFF);
					png[index + 2] = (byte) (palette[i][3] & 0xFF);
				}

				// The CRC covers the type and the data, so it starts 4 bytes before the data and
				// spans length + 4 bytes.
				long crc = crc32(png, offset - 4, length + 4);

				// Write new crc
				int index = offset + length;
				// Stored big-endian right after the data, so the chunk matches its altered
				// content.
				png[index + 0] = (byte) ((crc & 0xFF000000) >> 24);
				png[index + 1] = (byte) ((crc & 0x00FF0000) >> 16);
				png[index + 2] = (byte) ((crc & 0x0000FF00) >> 8);
				png[index + 3] = (byte) ((crc & 0x000000FF));

				return true;
			} else {
				// Skip to next section: 8 bytes of length and type, the data
				// and 4 bytes of CRC
				offset += length + 8 + 4;
			}
		}

		return false;
	}

	/**
	 * Computes the CRC-32 of the given range of the array.
	 */
	private static long crc32(byte[] array, int start, int length) {
		// The table is built once, on first use.
		if (UiUtils.crcTable == null) {
			UiUtils.crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;

				for (int k = 8; --k >= 0;) {
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				}

				UiUtils.crcTable[n] = c;
			}
		}

		// Starts from all ones and is complemented at the end. The mask keeps the result unsigned
		// in a long.
		int crc = 0xffffffff;

		while (--length >= 0) {
			crc = UiUtils.crcTable[(crc ^ array[start++]) & 0xff] ^ (crc >>> 8);
		}

		return ~crc & 0xFFFFFFFFL;
	}

	public static void drawBevelBox(Graphics g, int x, int y, int w, int h,
			int color, int bevelSize) {
		g.setColor(color);

		// window body
		g.fillRect(x, y, w, h);

		int colorLight = adjustBrightness(color, 50);
		int colorDark = adjustBrightness(color, -100);

		// bevel corners and edges line on top of it
		g.setColor(colorLight);

		// top + left
		g.fillRect(x, y, bevelSize, h);
		g.fillRect(x, y, w, bevelSize);

		// bottom + right
		g.setColor(colorDark);

		// Dark edges are drawn last, so they cover the light ones at the top-right and bottom-left
		// corners.
		g.fillRect(x, y + h - bevelSize, w, bevelSize);
		g.fillRect(x + w - bevelSize, y, bevelSize, h);
	}

	/**
	 * Each channel is shifted by delta and clamped to 0..255, and alpha is forced opaque. For
	 * example, 0xC0C0C0 with +50 gives 0xFFF2F2F2.
	 */
	public static int adjustBrightness(int color, int delta) {
		int b = (0x000000FF & (color)) + delta;
		int g = ((0x0000FF00 & (color)) >> 8) + delta;
		int r = ((0x00FF0000 & (color)) >> 16) + delta;

		if (r > 255)
			r = 255;
		if (r < 0)
			r = 0;
		if (g > 255)
			g = 255;
		if (g < 0)
			g = 0;
		if (b > 255)
			b = 255;
		if (b < 0)
			b = 0;

		return (0xFF000000 | ((0xFF & r) << 16) | ((0xFF & g) << 8) | (0xFF & b));
	}
}
