package app.ui;

/**
 * Reads a text line by line. A delimiter at the very end starts no further line.
 */
public final class LineReader {
	public int lineCount;

	private String text;
	private char delimiter;
	private int position;

	public LineReader(String text, char delimiter) {
		this.text = text;
		this.delimiter = delimiter;

		for (int i = 0; i < text.length(); ++i)
			if (text.charAt(i) == delimiter)
				++lineCount;
		if (text.length() > 0 && text.charAt(text.length() - 1) != delimiter)
			++lineCount;
	}

	/**
	 * Returns the next line, without its delimiter.
	 */
	public String readLine() {
		int end = text.indexOf(delimiter, position);
		if (end < 0)
			end = text.length();

		String line = text.substring(position, end);
		position = end + 1;
		return line;
	}
}
