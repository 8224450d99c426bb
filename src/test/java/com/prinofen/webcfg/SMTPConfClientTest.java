/*
 * Drives SMTPConfClient through smtpconf.html against DeviceStandIn, typing into the thirteen text
 * fields in the order smtp.saveConf takes them and checking the form and the fifteen-value vector
 * the device stores: address, port, auth flag, login, password, header flag, then sender,
 * recipients and subject for each of three mail headers. Most tests start the device before
 * opening the page, so the load that open triggers sees its values.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Test;

public class SMTPConfClientTest extends AppletTestSupport
{
	private SMTPConfClient client;

	private static final int IP_192_168_1_5 = 0xC0A80105;

	private void openPage() throws Exception
	{
		client = (SMTPConfClient)open("smtpconf.html");
	}

	// the form's fields in the order smtp.saveConf takes their texts
	private JTextField[] fields()
	{
		return new JTextField[] {
			SMTPConfClient.getIpField(client), SMTPConfClient.getPortField(client),
			SMTPConfClient.getLoginField(client), SMTPConfClient.getPasswordField(client),
			SMTPConfClient.getHeader1SenderField(client), SMTPConfClient.getHeader1RecipientsField(client),
			SMTPConfClient.getHeader1SubjectField(client), SMTPConfClient.getHeader2SenderField(client),
			SMTPConfClient.getHeader2RecipientsField(client), SMTPConfClient.getHeader2SubjectField(client),
			SMTPConfClient.getHeader3SenderField(client), SMTPConfClient.getHeader3RecipientsField(client),
			SMTPConfClient.getHeader3SubjectField(client)};
	}

	/**
	 * Fills fields from the first; fewer texts leave the later fields as they were.
	 */
	private void type(final String... texts) throws Exception
	{
		final JTextField[] fields = fields();
		edt(() -> {
			for (int i = 0; i < texts.length; i++) fields[i].setText(texts[i]);
		});
	}

	/**
	 * Checks only as many fields as texts are given.
	 */
	private void assertForm(final String... texts)
	{
		JTextField[] fields = fields();
		for (int i = 0; i < texts.length; i++) assertEquals(texts[i], fields[i].getText());
	}

	@Test
	public void loadShowsTheDeviceValuesEditable() throws Exception
	{
		// Auth 1 with a login and password, and header flag 1 with only header 1 filled.
		startDevice(2).smtpConf = values(IP_192_168_1_5, 2525, 1, "user", "secret", 1,
			"device", "ops@example.com", "Alarm", "", "", "", "", "", "");
		openPage();
		assertForm("192.168.1.5", "2525", "user", "secret", "device", "ops@example.com", "Alarm", "", "", "", "", "", "");
		assertTrue(SMTPConfClient.getAuthCheckBox(client).isSelected());
		assertTrue(SMTPConfClient.getLoginField(client).isEditable());
		assertTrue(SMTPConfClient.getIpField(client).isEditable());
		assertTrue(showing("Save").isEnabled());
	}

	@Test
	public void lockStateZeroDisablesAndOneShowsReadOnly() throws Exception
	{
		startDevice(0);
		openPage();
		assertNotNull(showing("SMTP configuration is disabled"));
		device.accessMode = 1;
		click("Try again");
		assertForm("0.0.0.0", "25");
		assertFalse(SMTPConfClient.getIpField(client).isEditable());
		assertFalse(SMTPConfClient.getHeader1SenderField(client).isEnabled());
		assertFalse(SMTPConfClient.getAuthCheckBox(client).isEnabled());
		assertFalse(showing("Save").isEnabled());
		assertFalse(showing("Cancel").isEnabled());
		assertFalse(showing("Delete configuration").isEnabled());
	}

	@Test
	public void enableBoxSwitchesLoginAndPassword() throws Exception
	{
		startDevice(2);
		openPage();
		// The starting auth flag is 0, so login starts read-only.
		assertFalse(SMTPConfClient.getLoginField(client).isEditable());
		click("Enable");
		assertTrue(SMTPConfClient.getLoginField(client).isEditable());
		assertTrue(SMTPConfClient.getPasswordField(client).isEditable());
		click("Enable");
		assertFalse(SMTPConfClient.getLoginField(client).isEditable());
		assertFalse(SMTPConfClient.getPasswordField(client).isEditable());
	}

	@Test
	public void saveSendsFifteenValuesWithTheHeaderFlagAndOkReloads() throws Exception
	{
		startDevice(2);
		openPage();
		click("Enable");
		type("192.168.1.5", "587", "user", "secret", "plant-7", "ops@example.com, boss@example.org", "Alarm",
			"", "", "", "dev_2", "log@example.com", "Log");
		click("Save");
		assertNotNull(showing("The SMTP configuration has been saved."));
		// Port goes as an int, auth 1 from the ticked box, header flag 5 with headers 1 and 3
		// filled and header 2 empty, and recipient lists exactly as typed.
		assertEquals(values(IP_192_168_1_5, 587, 1, "user", "secret", 5,
			"plant-7", "ops@example.com, boss@example.org", "Alarm", "", "", "", "dev_2", "log@example.com", "Log"),
			device.smtpConf);
		// Emptying the first four fields means the values seen after OK come from the reload.
		type("", "", "", "");
		click("OK");
		assertForm("192.168.1.5", "587", "user", "secret", "plant-7");
		assertTrue(SMTPConfClient.getAuthCheckBox(client).isSelected());
	}

	@Test
	public void wrongInputShowsItsCardSendsNothingAndTryAgainKeepsTheTypedValues() throws Exception
	{
		startDevice(2);
		openPage();
		Vector stored = device.smtpConf;
		// Message first, then the typed texts: a multicast address, port 0, a sender with a space,
		// a recipient with no dot after the @, and header 2 with sender and subject but no
		// recipients.
		String[][] cases = {
			{"The SMTP server IP address is not valid.", "224.0.0.1", "25", "", "", "", "", ""},
			{"The port is not valid.", "10.0.0.1", "0", "", "", "", "", ""},
			{"Mail header 1:  The sender may hold only", "10.0.0.1", "25", "", "", "dev ice", "a@example.com", ""},
			{"Mail header 1:  An e-mail address is not valid.", "10.0.0.1", "25", "", "", "dev", "a@example.com, b@example", ""},
			{"Mail header 2:  Give both a sender and recipients", "10.0.0.1", "25", "", "", "", "", "", "dev", "", "S"}};
		for (String[] c : cases)
		{
			// Drops the message so only the typed texts fill the form.
			String[] typed = Arrays.copyOfRange(c, 1, c.length);
			type(typed);
			click("Save");
			assertNotNull(c[0], showing(c[0]));
			click("Try again");
			assertNotNull(showing("Save"));
			assertForm(typed);
		}
		// smtp.saveConf would replace smtpConf with the sent vector, so equality shows nothing was
		// stored.
		assertEquals(stored, device.smtpConf);
	}

	@Test
	public void cancelReloadsAndDeleteStoresTheEmptyConfiguration() throws Exception
	{
		startDevice(2).smtpConf = values(IP_192_168_1_5, 2525, 0, "", "", 1,
			"device", "ops@example.com", "Alarm", "", "", "", "", "", "");
		openPage();
		type("10.0.0.9", "26");
		click("Cancel");
		// Only the typed address and port were changed; Cancel brings back the stored ones.
		assertForm("192.168.1.5", "2525");
		click("Delete configuration");
		assertNotNull(showing("Delete the SMTP configuration?"));
		click("Cancel");
		assertForm("192.168.1.5", "2525", "", "", "device");
		click("Delete configuration");
		click("Yes");
		// The empty configuration equals what DeviceStandIn starts with: port 25, all flags 0 and
		// all texts empty.
		assertEquals(values(0, 25, 0, "", "", 0, "", "", "", "", "", "", "", "", ""), device.smtpConf);
		assertForm("0.0.0.0", "25", "", "", "");
	}

	@Test
	public void fieldsTakeAtMost32Or128Or64Characters() throws Exception
	{
		startDevice(2);
		openPage();
		// 200 characters, longer than any field takes.
		String text = "abcdefghij".repeat(20);
		type("", "", text, text, text, text, text);
		// Login and password keep 64 characters, sender and subject 32, recipients 128.
		assertForm("", "", text.substring(0, 64), text.substring(0, 64),
			text.substring(0, 32), text.substring(0, 128), text.substring(0, 32));
	}

	@Test
	public void unreachableDeviceShowsErrorOnLoadAndSaveErrorOnSave() throws Exception
	{
		openPage();
		assertTrue(SMTPConfClient.getErrorLabel(client).isShowing());
		assertTrue(SMTPConfClient.getErrorLabel(client).getText().startsWith("JavaClient: java.net.ConnectException"));
		// Disposes the first applet's window before a device is started and the page opened again.
		close();

		startDevice(2);
		openPage();
		// Stopped after the load, so only the save meets the refused connection.
		stopDevice();
		type("10.0.0.1", "25");
		click("Save");
		assertTrue(SMTPConfClient.getSaveErrorLabel(client).getText().startsWith("JavaClient: java.net.ConnectException"));
		assertTrue(SMTPConfClient.getSaveErrorLabel(client).isShowing());
		click("OK");
		assertForm("10.0.0.1", "25");
		// A device that answers saveConf with 1 brings the save error label back with error #1.
		startFailingDevice();
		click("Save");
		assertTrue(SMTPConfClient.getSaveErrorLabel(client).getText().startsWith("JavaClient: smtp.saveConf failed, error #1"));
		assertTrue(SMTPConfClient.getSaveErrorLabel(client).isShowing());
	}
}
