package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the program's resources. They are stored plain, so decode returns them as stored.
 */
public final class Codec {
	private static Codec instance;

	public static Codec getInstance() {
		if (instance == null)
			instance = new Codec();
		return instance;
	}

	/**
	 * Returns the whole content of the named resource; a missing one throws.
	 */
	public byte[] decode(String fileName) {
		InputStream in = getClass().getResourceAsStream(fileName);
		if (in == null)
			throw new RuntimeException("missing resource " + fileName);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		return out.toByteArray();
	}
}
