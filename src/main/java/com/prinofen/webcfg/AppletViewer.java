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
		open(args);
	}

	public static Applet open(final String[] args) throws Exception
	{
		AppletViewer viewer = new AppletViewer();
		viewer.page = new File(args[0]).exists() ? new File(args[0]).toURI().toURL() : new URL(args[0]);
		InputStream in = viewer.page.openStream();
		String html = new String(in.readAllBytes(), "UTF-8");
		in.close();

		String code = null;
		int width = 0, height = 0;
		Matcher tags = Pattern.compile("<(applet|param)\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		while (tags.find())
		{
			String tag = tags.group();
			if (tags.group(1).equalsIgnoreCase("param"))
			{
				viewer.params.put(attribute(tag, "name").toLowerCase(), attribute(tag, "value"));
			}
			else
			{
				code = attribute(tag, "code");
				width = Integer.parseInt(attribute(tag, "width"));
				height = Integer.parseInt(attribute(tag, "height"));
			}
		}
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			viewer.params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
		}
		System.out.println("starting " + code + " from " + viewer.page);

		final Applet applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(viewer);
		applet.setPreferredSize(new Dimension(width, height));
		JFrame frame = new JFrame(code);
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
		applet.init();
		applet.start();
		frame.pack();
		frame.setVisible(true);
		return applet;
	}

	private static String attribute(final String tag, final String name)
	{
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
		return m.find() ? m.group(1) : null;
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
