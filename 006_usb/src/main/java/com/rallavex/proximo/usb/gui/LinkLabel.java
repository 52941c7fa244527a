package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.utils.Logger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * A <code>JLabel</code> that acts like an HTML Link. The text of the label
 * appears underlined and light blue by default; while the mouse is over the
 * label the underline is removed and the text turns gray. The cursor also
 * changes to a hand when it hovers over the label. Clicking on the label
 * opens up a URL that has been associated with the label.
 */
public class LinkLabel extends JLabel
{
	private static final long serialVersionUID = -160682019731775981L;

	private static final Cursor CURSOR_NORMAL = new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Cursor CURSOR_HOVER = new Cursor(Cursor.HAND_CURSOR);

	private static final Color COLOR_NORMAL = new Color(0x9BB7D2);
	private static final Color COLOR_HOVER = new Color(0x666666);

	private static final Font FONT_NORMAL;
	private static final Font FONT_HOVER;

	static
	{
		// Prepare the fonts
		final Map<TextAttribute, Integer> attr = new HashMap<TextAttribute, Integer>();
		attr.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		FONT_NORMAL = GuiConstants.DEFAULT_NORMAL_FONT.deriveFont(attr);
		FONT_HOVER = GuiConstants.DEFAULT_NORMAL_FONT;
	}

	private String url = null;

	/**
	 * Field initialisers run before the constructor body, so the adapter already exists when it is
	 * registered below.
	 */
	private MouseAdapter mouseAdapter = new LinkLabelMouseAdapter();

	/**
	 * Creates a new instance of this <code>LinkLabel</code>, with all relevant
	 * listeners added and configured for the display style.
	 */
	public LinkLabel()
	{
		super();

		setFont(FONT_NORMAL);
		setForeground(COLOR_NORMAL);

		// The listener reads url only when a click happens, so setURL can be called after
		// construction.
		addMouseListener(mouseAdapter);
	}

	public String getURL()
	{
		return url;
	}

	public void setURL(final String value)
	{
		url = value;
	}

	/**
	 * Opens the given URL with the desktop's default browser.
	 * 
	 * @param urlToOpen
	 *            the URL to open.
	 */
	private static void openURL(final String urlToOpen) throws RuntimeException
	{
		// A label with no URL set only logs the click; nothing is opened.
		if(null == urlToOpen)
		{
			Logger.error("Open URL: No URL specified.");
			return;
		}

		// Make sure that a Desktop actually exists before executing this...
		if(!Desktop.isDesktopSupported())
		{
			Logger.error("Open URL: This system does not support the AWT Desktop and cannot open URLs.");
			return;
		}

		// Open the URL!
		URI uri = null;

		try
		{
			uri = new URI(urlToOpen);
		}
		catch(final Exception ex)
		{
			Logger.error("Open URL: Unable to form valid URI from specified URL.", ex);
			return;
		}

		final Desktop desktop = Desktop.getDesktop();

		// Browse failures are caught and logged rather than propagated to the mouse handler.
		try
		{
			desktop.browse(uri);
		}
		catch(final Exception ex)
		{
			Logger.error("Open URL: Browse to URL (" + urlToOpen + ") failed.", ex);
		}
	}

	/**
	 * This is a non-static inner class, so its handlers change the enclosing label's font, colour
	 * and cursor and read its current url.
	 */
	class LinkLabelMouseAdapter extends MouseAdapter
	{
		@Override
		public void mouseClicked(final MouseEvent e)
		{
			LinkLabel.openURL(url);
		}

		@Override
		public void mouseEntered(final MouseEvent e)
		{
			setFont(FONT_HOVER);
			setForeground(COLOR_HOVER);
			setCursor(CURSOR_HOVER);
		}

		@Override
		public void mouseExited(final MouseEvent e)
		{
			setFont(FONT_NORMAL);
			setForeground(COLOR_NORMAL);
			setCursor(CURSOR_NORMAL);
		}
	}
}
