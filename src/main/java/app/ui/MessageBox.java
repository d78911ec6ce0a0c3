package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBox extends ScreenManager {
	public static T9Input t9Input = new T9Input(
		"0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9");

	public static int result = 0;

	public Image image;
	private boolean runMe;
	public static TextRenderer font;
	public static String text = "";
	public static MessageBox me;
	public static short[][] lines;

	public static int mode;
	public static int width;
	public static int height;
	public static int top;

	public static int color = 0xC0C0C0;

	public boolean scrollable;
	public int scrollHeight;
	public int stepHeight;

	public int firstLine;
	public int numLines;
	
	private MessageBox(String text, TextRenderer textRenderer, int mode)
	{
		this.scrollable = false;
		this.scrollHeight = 0;
		this.stepHeight = 0;
		this.firstLine = 0;
		this.numLines = 0;
		this.runMe = true;

		// '¬' marks a line break
		text = UiUtils.replace(text, "¬", "\n");

		MessageBox.text = text;
		MessageBox.font = textRenderer;
		MessageBox.width = 156;
		MessageBox.lines = MessageBox.font.wrap(text.toCharArray(),	MessageBox.width - 5 - 10);

		// count total height of window basing on given text
		MessageBox.height = (MessageBox.font.lineHeight + MessageBox.font.lineSpacing)
			* (MessageBox.lines.length + 1);

		if (MessageBox.height > 165)
		{
			MessageBox.height = 165;
			MessageBox.lines = MessageBox.font.wrap(
				text.toCharArray(),	MessageBox.width - 10 - 9);

			this.numLines = (MessageBox.height - MessageBox.font.lineHeight - MessageBox.font.lineSpacing)
				/ (MessageBox.font.lineHeight + MessageBox.font.lineSpacing);
			this.scrollable = true;
			MessageBox.width += 9;
			this.scrollHeight = MessageBox.height - 10 - 20;
			this.stepHeight = this.scrollHeight
				/ ((MessageBox.lines.length - this.numLines) + 1);

			MessageBox.top = MessageBox.font.lineHeight
				+ ((220 - MessageBox.height) / 2);
		} else
		{
			MessageBox.top = (MessageBox.font.lineHeight >> 1)
				+ ((220 - MessageBox.height) / 2);
		}

		if (mode == 2)
		{
			MessageBox.top = MessageBox.font.lineHeight
					+ ((220 - MessageBox.height) / 2);
		}

		MessageBox.mode = 0;

		if (mode <= 2 && mode >= 0)
			MessageBox.mode = mode;
	}

	public final void paintDialog(Graphics g)
	{
		paintBox(g);
		if (mode != 2)
			paintImages(g);
	}

	private void paintImages(Graphics g)
	{
		if (image != null)
		{
			g.setClip(
				(176 - width) / 2 + 4,
				(220 - height) / 2 + height - 4,
				image.getWidth() / 2,
				image.getHeight());
			
			g.drawImage(image, 
					(176 - width) / 2 + 4,
					(220 - height) / 2 + height - 4,
					Graphics.TOP | Graphics.LEFT);
			
			if (mode == 1){
				g.setClip(
						(176 - width) / 2 + width - image.getWidth() / 2 - 4,
						(220 - height) / 2 + height - 4,
						image.getWidth() / 2,
						image.getHeight());
					
				g.drawImage(image, 
					(176 - width) / 2 + width - image.getWidth() - 4,
					(220 - height) / 2 + height - 4,
					Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	private void paintBox(Graphics g)
	{
		// paint message background
		if (image == null)
			UiUtils.drawBevelBox(g, (176 - MessageBox.width)	/ 2,
					(220 - MessageBox.height) / 2,
					MessageBox.width, MessageBox.height, MessageBox.color, 2);
		else
			UiUtils.drawBevelBox(g, (176 - MessageBox.width)	/ 2,
					(220 - (MessageBox.height + image.getHeight() + 5)) >> 1,
					MessageBox.width, MessageBox.height + image.getHeight() + 5, MessageBox.color, 2);
		
		if (scrollable)
		{
			// paint text
			MessageBox.font.drawText(g,	text.toCharArray(),
					lines,
					(176 - MessageBox.width - 9) / 2,
					MessageBox.top,
					MessageBox.width,
					Graphics.TOP | Graphics.HCENTER,
					firstLine,
					numLines);

			g.setClip(0, 0, 176, 220);
			// scrollbar background
			g.setColor(UiUtils.adjustBrightness(MessageBox.color, 50));
			g.fillRect(((176 + MessageBox.width) / 2) - 9,
					MessageBox.top + 5,	5, scrollHeight);

			g.setClip(((176 + MessageBox.width) / 2) - 9,
					MessageBox.top + 5,	5, scrollHeight - 1);
			// scrollbar bar
			g.setColor(UiUtils.adjustBrightness(MessageBox.color, -50));
			g.fillRect(
					((176 + MessageBox.width) / 2) - 9 + 1,
					MessageBox.top + 1 + 5 + firstLine * this.stepHeight,
					3,
					this.stepHeight);

			g.setClip(0, 0, 176, 220);
			// paint scrollbar arrows
			// paint up arrow
			g.setColor((firstLine == 0) ? 0xC0C0C0 : 0x000000);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 - 1, MessageBox.top +  1, 7, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9, MessageBox.top, 5, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 + 1, MessageBox.top - 1, 3, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 + 2, MessageBox.top - 2, 1, 1);

			// paint bottom arrow
			g.setColor((firstLine + numLines >= lines.length) ? 0xC0C0C0 : 0x000000);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 - 1, MessageBox.top + scrollHeight + 8, 7, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9, MessageBox.top + scrollHeight + 9, 5, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 + 1, MessageBox.top + scrollHeight + 10, 3, 1);
			g.fillRect(((176 + MessageBox.width) / 2) - 9 + 2, MessageBox.top + scrollHeight + 11, 1, 1);
		} else {
			MessageBox.font.drawText(g,
					text.toCharArray(),
					(176 - MessageBox.width) / 2,
					MessageBox.top,
					MessageBox.width - 4,
					MessageBox.height - 4,
					Graphics.TOP | Graphics.HCENTER,
					lines);
		}
	}

	public static int show(String text, TextRenderer textRenderer, int color,
			int mode, Image image, Image image2) 
	{
		ScreenManager previousScreen = ScreenManager.canvas.screen;
		me = new MessageBox(text, textRenderer, mode);
		MessageBox.color = color;

		me.image = image;

		setScreen(me);
		me.redraw();
		canvas.serviceRepaints();
		
		me.runLoop();

		setScreen(previousScreen);
		me = null;
		System.gc();

		return result;
	}

	public static void showAndWait(String text, TextRenderer textRenderer,
			int color, Thread t) throws Exception  {
		ScreenManager previousScreen = ScreenManager.canvas.screen;
		
		me = new MessageBox(text, textRenderer, 2);
		MessageBox.color = color;

		me.image = null;

		setScreen(me);
		me.redraw();
		canvas.serviceRepaints();

		t.join();

		setScreen(previousScreen);
		me = null;
		System.gc();
	}

	private void runLoop(){
		this.runMe = true;
		while (this.runMe)
		  {
			  handleInput();
           try
           {
               Thread.sleep(10L);
           }
           catch (final InterruptedException ex)
           {
           }
		  }
	}

	public final void handleKeyPressed(int keyCode)
	{
		t9Input.press(keyCode);		  
	}

	public final void handleKeyReleased(int keyCode)
	{
		t9Input.release(keyCode);
	}

	private void handleInput()
	{
		if ( mode  == 2) return;
		while (t9Input.available)
		{
			char nextChar = t9Input.nextChar();

			if (t9Input.state != 0)
				continue;

			switch (nextChar)
			{
			case '\0':
			case '\u0002':
				if (mode == 1)
					result = 1;
				else
				if (mode == 0) result = 0;

				runMe = false;
				break;

			case '\u0001':
				if (mode == 1)
					result = 2;
				else
				if (mode == 0) result = 0;

                runMe = false;
			    break;

			case '5':
				if (mode == 1)
					result = 1;
				else
				if (mode == 0) result = 0;

                runMe = false;
				break;

			// scroll up
			case '\u0005':

				if (scrollable)
				{
					this.firstLine--;
					if (this.firstLine < 0) this.firstLine = 0;
				    this.redraw();
				}
				break;

			// scroll down
			case '\u0006':
				if (scrollable)
				{
					this.firstLine++;
					if ((this.firstLine + this.numLines) >= lines.length)
						this.firstLine = lines.length - this.numLines;
				    this.redraw();
				}
				break;
			}
		}
	}
}
