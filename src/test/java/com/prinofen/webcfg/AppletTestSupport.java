package com.prinofen.webcfg;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;

import device.DeviceStandIn;

/*
* Starts an applet from its page in web/ through the AppletViewer against the
* device stand-in on a free loopback port, and works it as a user would.
*/
public abstract class AppletTestSupport
{
	protected int port = freePort();
	protected DeviceStandIn device;
	protected Applet applet;

	protected interface Action
	{
		void run() throws Exception;
	}

	private static int freePort()
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected DeviceStandIn startDevice(final int accessMode) throws Exception
	{
		device = new DeviceStandIn(port, accessMode);
		return device;
	}

	// a device that answers each save with error 1 and keeps nothing
	protected DeviceStandIn startFailingDevice() throws Exception
	{
		device = new DeviceStandIn(port, 2)
		{
			public synchronized Object execute(final String method, final Vector params) throws Exception
			{
				// Only saves fail; reading still answers with the stored values.
				return method.endsWith(".saveConf") ? Integer.valueOf(1) : super.execute(method, params);
			}
		};
		return device;
	}

	protected void stopDevice()
	{
		device.shutdown();
		device = null;
	}

	protected static Vector values(final Object... values)
	{
		return new Vector(Arrays.asList(values));
	}

	protected Applet open(final String page) throws Exception
	{
		edt(() -> applet = AppletViewer.open(new String[] {"web/" + page, "HOST=localhost:" + port}));
		return applet;
	}

	@After
	public void close() throws Exception
	{
		if (applet != null)
		{
			edt(() -> {
				applet.stop();
				applet.destroy();
				// Disposing the frame directly skips the viewer's close handler, which would exit
				// the JVM.
				SwingUtilities.getWindowAncestor(applet).dispose();
			});
		}
		if (device != null) stopDevice();
	}

	// runs the action on the event thread, as a user's input would be
	protected static void edt(final Action action) throws Exception
	{
		// The action's exception is carried out of the event thread and rethrown here, unwrapped.
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				action.run();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null) throw failure[0];
	}

	// the label or button the user sees whose text starts with text, else null
	protected Component showing(final String text)
	{
		return find(SwingUtilities.getWindowAncestor(applet), text);
	}

	private static Component find(final Container parent, final String text)
	{
		for (Component c : parent.getComponents())
		{
			String shown = c instanceof JLabel ? ((JLabel)c).getText()
				: c instanceof AbstractButton ? ((AbstractButton)c).getText() : null;
			// The search is depth-first and takes the first hit in component order. Hidden cards
			// are skipped, and the text is matched as a trimmed prefix.
			if (c.isShowing() && shown != null && shown.trim().startsWith(text)) return c;
			Component found = c instanceof Container ? find((Container)c, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	protected void click(final String text) throws Exception
	{
		// A matching label that is not a button fails here with ClassCastException.
		final AbstractButton button = (AbstractButton)showing(text);
		if (button == null) throw new AssertionError("no button shown: " + text);
		edt(() -> button.doClick());
	}
}
