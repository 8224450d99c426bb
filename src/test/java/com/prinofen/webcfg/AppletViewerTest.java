/*
 * Writes small pages to temporary files and opens them through AppletViewer.open, checking how it
 * reads the applet and param tags and that the applet ends up in a shown window.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AppletViewerTest extends AppletTestSupport
{
	private void openPage(final String html) throws Exception
	{
		final File page = File.createTempFile("page", ".html");
		page.deleteOnExit();
		Files.writeString(page.toPath(), html);
		// An existing file path is opened as a file URL, and HOST goes in as an extra name=value
		// argument.
		edt(() -> applet = AppletViewer.open(new String[] {page.getPath(), "HOST=localhost:" + port}));
	}

	@Test
	public void startsFromTagsWithUnquotedSingleQuotedOrMissingValuesAndAClassFile() throws Exception
	{
		openPage("<applet code=com.prinofen.webcfg.NTPDiagClient.class width=300 height='200'>\n"
			+ "<param name=ok value=Fine>\n<param name='nok'>\n</applet>");
		assertTrue(applet instanceof NTPDiagClient);
		assertEquals("Fine", applet.getParameter("ok"));
		assertNull(applet.getParameter("nok"));
		assertEquals(new Dimension(300, 200), applet.getPreferredSize());
		close();

		openPage("<applet code=\"com.prinofen.webcfg.NTPDiagClient\">\n</applet>");
		assertTrue(applet.isShowing());
	}
}
