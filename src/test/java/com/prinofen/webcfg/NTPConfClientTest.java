/*
 * Drives NTPConfClient as a user would: tests set what DeviceStandIn holds, open ntpconf.html so
 * the load that open triggers sees it, type into the form and pick a zone on the event thread,
 * click buttons by their shown text, then check both the form and the vector the device stored.
 * The device's ntpConf holds the first and second server address as packed ints, polling seconds,
 * zone index and the adjust flag, and ntp.getConf puts the access mode in front of them.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.Test;

public class NTPConfClientTest extends AppletTestSupport
{
	private NTPConfClient client;

	/**
	 * First octet in the high byte: 0xC0A8010A is 192.168.1.10.
	 */
	private static final int IP_192_168_1_10 = 0xC0A8010A;
	private static final int IP_10_0_0_2 = 0x0A000002;

	private void openPage() throws Exception
	{
		client = (NTPConfClient)open("ntpconf.html");
	}

	private void type(final String ip, final String secondIp, final String polling) throws Exception
	{
		edt(() -> {
			NTPConfClient.getIpField(client).setText(ip);
			NTPConfClient.getSecondIpField(client).setText(secondIp);
			NTPConfClient.getPollingField(client).setText(polling);
		});
	}

	// a user's pick in the time zone list
	private void pick(final int zone) throws Exception
	{
		final Choice choice = NTPConfClient.getTimeZoneChoice(client);
		edt(() -> {
			// Choice.select does not fire an ItemEvent, so the event a user's pick would raise is
			// dispatched by hand to reach the applet's listener.
			choice.select(zone);
			choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(zone), ItemEvent.SELECTED));
		});
	}

	private void assertForm(final String ip, final String secondIp, final String polling)
	{
		assertEquals(ip, NTPConfClient.getIpField(client).getText());
		assertEquals(secondIp, NTPConfClient.getSecondIpField(client).getText());
		assertEquals(polling, NTPConfClient.getPollingField(client).getText());
	}

	@Test
	public void loadShowsTheDeviceValuesEditable() throws Exception
	{
		startDevice(2).ntpConf = values(IP_192_168_1_10, IP_10_0_0_2, 30, 40, 0);
		openPage();
		assertForm("192.168.1.10", "10.0.0.2", "30");
		assertEquals(40, NTPConfClient.getTimeZoneChoice(client).getSelectedIndex());
		assertFalse(client.adjustCheckBox.isSelected());
		assertTrue(NTPConfClient.getIpField(client).isEditable());
		assertTrue(showing("Save").isEnabled());
	}

	@Test
	public void accessModeZeroDisablesAndOneShowsReadOnly() throws Exception
	{
		startDevice(0);
		openPage();
		assertNotNull(showing("NTP configuration is disabled"));
		device.accessMode = 1;
		click("Try again");
		assertForm("0.0.0.0", "0.0.0.0", "5");
		assertFalse(NTPConfClient.getIpField(client).isEditable());
		assertFalse(NTPConfClient.getPollingField(client).isEditable());
		assertFalse(NTPConfClient.getTimeZoneChoice(client).isEnabled());
		assertFalse(showing("Save").isEnabled());
		assertFalse(showing("Cancel").isEnabled());
		assertFalse(showing("Delete configuration").isEnabled());
	}

	@Test
	public void pickingAZoneTicksTheDstBoxAndEnablesItOnlyWhereAdjustable() throws Exception
	{
		startDevice(2).ntpConf = values(0, 0, 5, 24, 0);
		openPage();
		pick(1);   // Dateline Standard Time: no daylight saving
		assertTrue(client.adjustCheckBox.isSelected());
		assertFalse(client.adjustCheckBox.isEnabled());
		// Unticked first, so the next assertions show that picking zone 4 ticks it again.
		edt(() -> client.adjustCheckBox.setSelected(false));
		pick(4);   // Alaskan Standard Time
		assertTrue(client.adjustCheckBox.isSelected());
		assertTrue(client.adjustCheckBox.isEnabled());
	}

	@Test
	public void saveSendsTheFormAndOkReloads() throws Exception
	{
		startDevice(2);
		openPage();
		type("192.168.1.10", "10.0.0.2", "120");
		pick(4);
		edt(() -> client.adjustCheckBox.setSelected(false));
		click("Save");
		assertNotNull(showing("The NTP configuration has been saved."));
		// Addresses go back as packed ints, polling as the int 120, zone 4, and adjust 0 from the
		// unticked box.
		assertEquals(values(IP_192_168_1_10, IP_10_0_0_2, 120, 4, 0), device.ntpConf);
		// Emptied so that the values seen after OK can only come from the reload.
		type("", "", "");
		click("OK");
		assertForm("192.168.1.10", "10.0.0.2", "120");
		assertEquals(4, NTPConfClient.getTimeZoneChoice(client).getSelectedIndex());
	}

	@Test
	public void wrongInputShowsItsCardSendsNothingAndTryAgainKeepsTheTypedValues() throws Exception
	{
		startDevice(2);
		openPage();
		// ntp.saveConf replaces ntpConf with the sent vector, so equality at the end shows no case
		// changed what the device holds.
		Vector stored = device.ntpConf;
		String[][] cases = {
			{"255.1.1.1", "10.0.0.2", "5", "The first server IP address is not valid."},
			{"127.0.0.1", "10.0.0.2", "5", "The first server IP address is not valid."},
			{"10.0.0.1", "10.0.0", "5", "The second server IP address is not valid."},
			{"10.0.0.1", "10.0.0.2", "121", "The polling period must be 1 to 120 seconds."},
			{"10.0.0.1", "10.0.0.2", "x", "The polling period must be 1 to 120 seconds."}};
		for (String[] c : cases)
		{
			// Each case fails one check: a first octet of 255, a loopback address, only three
			// octets, 121 above the range, and a non-number.
			type(c[0], c[1], c[2]);
			click("Save");
			assertNotNull(c[3], showing(c[3]));
			click("Try again");
			assertNotNull(showing("Save"));
			assertForm(c[0], c[1], c[2]);
		}
		assertEquals(stored, device.ntpConf);
	}

	@Test
	public void cancelReloadsFromTheDevice() throws Exception
	{
		startDevice(2).ntpConf = values(IP_10_0_0_2, 0, 30, 40, 0);
		openPage();
		type("10.0.0.9", "10.0.0.8", "7");
		click("Cancel");
		// The stored second address 0 shows as 0.0.0.0.
		assertForm("10.0.0.2", "0.0.0.0", "30");
	}

	@Test
	public void deleteAsksThenYesStoresTheDefaultsAndCancelKeepsThem() throws Exception
	{
		startDevice(2).ntpConf = values(IP_10_0_0_2, 0, 30, 40, 0);
		openPage();
		click("Delete configuration");
		assertNotNull(showing("Delete the NTP configuration?"));
		click("Cancel");
		assertForm("10.0.0.2", "0.0.0.0", "30");
		click("Delete configuration");
		click("Yes");
		// Yes sends the same five values DeviceStandIn starts with, adjust 1 included.
		assertEquals(values(0, 0, 5, 24, 1), device.ntpConf);
		assertForm("0.0.0.0", "0.0.0.0", "5");
		assertEquals(24, NTPConfClient.getTimeZoneChoice(client).getSelectedIndex());
	}

	@Test
	public void unreachableDeviceShowsErrorOnLoadAndSaveErrorOnSave() throws Exception
	{
		openPage();
		// No device listens on the free port yet, so the load fails with a refused connection.
		assertNotNull(showing("JavaClient: java.net.ConnectException"));
		startDevice(2);
		click("Try again");
		assertNull(showing("JavaClient:"));
		assertForm("0.0.0.0", "0.0.0.0", "5");
		stopDevice();
		type("10.0.0.1", "10.0.0.2", "60");
		click("Save");
		assertNotNull(showing("JavaClient: java.net.ConnectException"));
		click("OK");
		// OK after a failed save is expected to return to the form with the typed values kept.
		assertForm("10.0.0.1", "10.0.0.2", "60");
		assertNotNull(showing("Save"));
		// Answers saveConf with 1, which the client shows as error #1.
		startFailingDevice();
		click("Save");
		assertNotNull(showing("JavaClient: ntp.saveConf failed, error #1"));
	}
}
