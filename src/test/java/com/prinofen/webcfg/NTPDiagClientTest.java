/*
 * Runs NTPDiagClient against DeviceStandIn, whose ntp.getDiag derives status, server in use, link
 * and last error from the first two ntpConf entries, and checks the panels, the light and the
 * periodic refresh.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class NTPDiagClientTest extends AppletTestSupport
{
	private NTPDiagClient client;

	private static String text(final java.awt.Container panel, final int index)
	{
		java.awt.Component c = panel.getComponent(index);
		return c instanceof JLabel ? ((JLabel)c).getText() : ((JTextField)c).getText();
	}

	/**
	 * invokeAndWait returns only after loadDiagnostics has run, so the panels can be read right
	 * away.
	 */
	private void load(final Object... ntpConf) throws Exception
	{
		device.ntpConf = values(ntpConf);
		edt(() -> client.loadDiagnostics());
	}

	@Test
	public void showsStatusServerLinkZoneDstAndClockOfTheDevice() throws Exception
	{
		startDevice(2);
		client = (NTPDiagClient)open("ntpdiag.html");
		// First server set: status 2 shows OK, server 1 Primary, link 1 a green light, adjust 1
		// On, and an empty last error.
		load(0x0A000001, 0, 5, 4, 1);
		assertEquals("OK", text(client.statusPanel, 1));
		assertEquals("Primary", text(client.primaryPanel, 0));
		assertEquals(Color.green, client.indicatorLight.color);
		assertEquals("(GMT-09:00)Alaskan Standard Time[Anchorage]", text(client.timezonePanel, 1));
		assertEquals("On", text(client.dateTimePanel, 5));
		assertEquals("", text(client.statusPanel, 2));
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), text(client.dateTimePanel, 1));
		assertTrue(text(client.dateTimePanel, 3).matches("\\d\\d:\\d\\d:\\d\\d"));

		// Only the second server: status 1 is Not OK, server 2 is Secondary, and link stays 1.
		load(0, 0x0A000002, 5, 24, 0);
		assertEquals("Not OK", text(client.statusPanel, 1));
		assertEquals("Secondary", text(client.primaryPanel, 0));
		assertEquals(Color.green, client.indicatorLight.color);
		assertEquals("Off", text(client.dateTimePanel, 5));

		// No server: server 0 shows Unknown, link 0 a red light, and the device's last error text.
		load(0, 0, 5, 24, 0);
		assertEquals("Unknown", text(client.primaryPanel, 0));
		assertEquals(Color.red, client.indicatorLight.color);
		assertEquals("no server", text(client.lastErrorValuePanel, 0));
	}

	@Test
	public void noAnswerShowsNoResponseInRed() throws Exception
	{
		// No startDevice, so nothing answers on the port.
		client = (NTPDiagClient)open("ntpdiag.html");
		JLabel message = (JLabel)client.statusPanel.getComponent(2);
		assertEquals("No response from the device", message.getText().trim());
		assertEquals(Color.red, message.getForeground());
	}

	@Test(timeout = 30000)
	public void startRefreshesEveryFiveSecondsUntilDestroy() throws Exception
	{
		startDevice(2);
		client = (NTPDiagClient)open("ntpdiag.html");
		// one load from init(), one at once from the worker, the next after 5 seconds
		while (device.requests < 3) Thread.sleep(100);
		client.destroy();
		// Six seconds outlasts the five-second period, so an unchanged count shows no load ran
		// after destroy.
		int requests = device.requests;
		Thread.sleep(6000);
		assertEquals(requests, device.requests);
	}
}
