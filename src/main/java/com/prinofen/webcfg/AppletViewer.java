package com.prinofen.webcfg;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/*
*
*-----------------------------------------------------------
* Ordner ../webcfg/AppletViewer.java
*
* Startet ein Applet aus einer html-page (Datei oder URL) in einem
* Fenster, wie es der Browser tut: <applet code width height> und
* die PARAM Tags; weitere Argumente name=value ergaenzen die Tags
*
*/

public class AppletViewer implements AppletStub
{
	private URL page;
	// PARAM Tags, Namen klein geschrieben
	private Hashtable params = new Hashtable();

	public static void main(final String[] args) throws Exception
	{
		// Swing builds and shows the applet on its event thread, as a browser does
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					open(args);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static Applet open(final String[] args) throws Exception
	{
		AppletViewer viewer = new AppletViewer();
		// A first argument naming an existing file is read as that file; anything else must parse
		// as a URL. With no arguments this throws.
		viewer.page = new File(args[0]).exists() ? new File(args[0]).toURI().toURL() : new URL(args[0]);
		String html;
		try (InputStream in = viewer.page.openStream())
		{
			html = new String(in.readAllBytes(), "UTF-8");
		}

		String code = null;
		int width = 0, height = 0;
		// Tags are taken in page order, from anywhere in the page. With several applet tags, the
		// last one sets code and size.
		Matcher tags = Pattern.compile("<(applet|param)\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		while (tags.find())
		{
			String tag = tags.group();
			if (tags.group(1).equalsIgnoreCase("param"))
			{
				String name = attribute(tag, "name"), value = attribute(tag, "value");
				// A PARAM without a name or a value is skipped. Names are kept in lower case so
				// getParameter ignores case.
				if (name != null && value != null) viewer.params.put(name.toLowerCase(), value);
			}
			else
			{
				code = attribute(tag, "code");
				// a size the tag leaves out is the applet's own
				width = attribute(tag, "width") == null ? 0 : Integer.parseInt(attribute(tag, "width"));
				height = attribute(tag, "height") == null ? 0 : Integer.parseInt(attribute(tag, "height"));
			}
		}
		// Extra arguments are put after the tags, so they replace a PARAM of the same name. Each
		// one must contain '='.
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			viewer.params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
		}
		// Without an applet tag, code stays null and loading the class fails.
		System.out.println("starting " + code + " from " + viewer.page);

		// code names the class, or its file: a.b.C.class
		final Applet applet = (Applet)Class.forName(code.replaceAll("\\.class$", "")).getDeclaredConstructor().newInstance();
		applet.setStub(viewer);
		if (width > 0 && height > 0) applet.setPreferredSize(new Dimension(width, height));
		JFrame frame = new JFrame(code);
		// The frame must not close by itself, so the listener can stop and destroy the applet
		// before exiting.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(final WindowEvent event)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.getContentPane().add(applet);
		// The stub is set before init so parameters are readable there. Pack comes after start so
		// that what init adds counts in the frame's size.
		applet.init();
		applet.start();
		frame.pack();
		frame.setVisible(true);
		return applet;
	}

	private static String attribute(final String tag, final String name)
	{
		// the value in double quotes, single quotes, or none
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))", Pattern.CASE_INSENSITIVE).matcher(tag);
		return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return page;
	}

	public URL getCodeBase()
	{
		try
		{
			return new URL(page, ".");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public String getParameter(final String name)
	{
		return (String)params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(final int width, final int height)
	{
	}
}
