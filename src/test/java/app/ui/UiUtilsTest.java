/*
 * Checks UiUtils on text loading, replace and split, patching a PNG palette, brightness and the
 * bevel box. Real PNGs are built with ImageIO, patched in place and read back, so each palette
 * change is checked through a decoder and the chunk CRC is checked by hand. The bevel test needs
 * the emulator device up, through Host.up, before it draws into a MIDP image.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.Host;

public class UiUtilsTest {
	@Test
	public void loadLinesTrimsCarriageReturnsAndLeavesNullForAMissingFile() {
		assertTrue(UiUtils.loadLines("/text.txt"));
		assertEquals(2, UiUtils.lines.length);
		assertEquals("Show the message again?", UiUtils.lines[1]);

		// Carriage returns are stripped, and the blank middle line stays as an empty string.
		UiUtils.loadLines("/crlf.txt");
		assertArrayEquals(new String[] { "first", "", "last" }, UiUtils.lines);

		// A missing resource must throw and leave lines null.
		try {
			UiUtils.loadLines("/missing.txt");
			fail();
		} catch (RuntimeException e) {
			assertNull(UiUtils.lines);
		}
	}

	@Test
	public void replaceAndSplit() {
		// Matches are replaced left to right without overlap: "aaa" yields "X" for the first "aa",
		// then the last "a". An empty pattern changes nothing.
		assertEquals("Xa", UiUtils.replace("aaa", "aa", "X"));
		assertEquals("abc", UiUtils.replace("abc", "", "X"));
		assertEquals("", UiUtils.replace("", "a", "X"));

		// An empty field comes back as null, and so does the field after a trailing delimiter.
		assertArrayEquals(new String[] { "a", null, "b" }, UiUtils.split("a,,b", ','));
		assertArrayEquals(new String[] { "a", null }, UiUtils.split("a,", ','));
	}

	private static byte[] png(BufferedImage image) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@Test
	public void patchPaletteRewritesEntriesAndCrc() throws Exception {
		// Sets up a two-entry palette, black then white, with pixel 1 set to the white entry.
		byte[] rgb = { 0, (byte) 255 };
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_INDEXED,
				new IndexColorModel(1, 2, rgb, rgb, rgb));
		image.getRaster().setSample(1, 0, 0, 1);
		byte[] png = png(image);

		// Each row is {index, red, green, blue}, so entry 1 becomes red while pixel 0 stays black.
		assertTrue(UiUtils.patchPalette(png, new short[][] { { 1, 255, 0, 0 } }));
		BufferedImage patched = ImageIO.read(new ByteArrayInputStream(png));
		assertEquals(0xFFFF0000, patched.getRGB(1, 0));
		assertEquals(0xFF000000, patched.getRGB(0, 0));

		// This palette is 6 bytes long, so the length fits in the one byte before "PLTE". The CRC
		// covers the type and the data and is stored big-endian after them.
		int plte = new String(png, "ISO-8859-1").indexOf("PLTE");
		int length = png[plte - 1];
		CRC32 crc = new CRC32();
		crc.update(png, plte, length + 4);
		int end = plte + 4 + length;
		assertEquals(crc.getValue(), ((png[end] & 0xFFL) << 24) | ((png[end + 1] & 0xFF) << 16)
				| ((png[end + 2] & 0xFF) << 8) | (png[end + 3] & 0xFF));

		// a private chunk of 32768 bytes between IHDR and PLTE
		byte[] big = new byte[png.length + 12 + 0x8000];
		// The first 33 bytes are the signature and IHDR. The new chunk's length field at 33 to 36
		// reads 0x00008000, its type sits at 37, and the 12 added bytes are length, type and CRC.
		// patchPalette must skip a chunk by its full length to reach PLTE.
		System.arraycopy(png, 0, big, 0, 33);
		big[35] = (byte) 0x80;
		System.arraycopy("prVt".getBytes("ISO-8859-1"), 0, big, 37, 4);
		System.arraycopy(png, 33, big, 33 + 12 + 0x8000, png.length - 33);
		assertTrue(UiUtils.patchPalette(big, new short[][] { { 0, 0, 0, 255 } }));
		assertEquals(0xFF0000FF, ImageIO.read(new ByteArrayInputStream(big)).getRGB(0, 0));

		// An RGB PNG has no palette, so the call must return false and leave every byte as it was.
		byte[] noPalette = png(new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB));
		byte[] copy = (byte[]) noPalette.clone();
		assertFalse(UiUtils.patchPalette(noPalette, new short[][] { { 0, 1, 2, 3 } }));
		assertArrayEquals(copy, noPalette);
	}

	@Test
	public void bevelBoxHasLightTopLeftAndDarkBottomRightEdges() throws Exception {
		// Each channel is shifted and clamped to 0..255, with alpha set to 0xFF: 0xC0 + 50 = 0xF2,
		// and 0xF0 + 50 clamps to 0xFF.
		assertEquals(0xFFF2F2F2, UiUtils.adjustBrightness(0xC0C0C0, 50));
		assertEquals(0xFFFF4242, UiUtils.adjustBrightness(0xF01010, 50));
		assertEquals(0xFF000000, UiUtils.adjustBrightness(0x102030, -200));

		Host.up();
		Image box = Image.createImage(20, 20);
		UiUtils.drawBevelBox(box.getGraphics(), 0, 0, 20, 20, 0x808080, 2);
		int[] rgb = new int[400];
		box.getRGB(rgb, 0, 20, 0, 0, 20, 20);
		// rgb holds rows of 20 pixels, so row * 20 + column picks a pixel. Pixels at column 1 and
		// row 1 fall in the light left and top edges, column 18 and row 18 in the dark right and
		// bottom edges, and the centre in the fill colour.
		assertEquals(UiUtils.adjustBrightness(0x808080, 50), rgb[5 * 20 + 1]);
		assertEquals(UiUtils.adjustBrightness(0x808080, 50), rgb[1 * 20 + 5]);
		assertEquals(UiUtils.adjustBrightness(0x808080, -100), rgb[5 * 20 + 18]);
		assertEquals(UiUtils.adjustBrightness(0x808080, -100), rgb[18 * 20 + 5]);
		assertEquals(0xFF808080, rgb[10 * 20 + 10]);
	}
}
