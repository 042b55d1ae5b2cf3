/*
 * Sends real mail through a GreenMail SMTP server started for the test and reads back what the
 * server received. It then checks how EmailVO parses contact strings. A contact string can hold
 * several addresses separated by semicolons, and each contact may be Name<address> or a bare
 * address.
 */
package com.sydarix.ACS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sendsHtmlMailWithAttachmentAndHeaderImage() throws Exception {
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try {
			File attachment = folder.newFile("report.txt");
			Files.writeString(attachment.toPath(), "weekly report");
			File header = folder.newFile("header.png");
			Files.write(header.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
			Properties props = new Properties();
			props.put("mail.smtp.host", "localhost");
			props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
			assertTrue(MailUtils.sendMail(props, "Ann<ann@example.com>", "bob@example.com;Carl<carl@example.com>",
					"Dee<dee@example.com>", "High", "Report", "<b>Done</b>", new String[] { attachment.getPath() }, header.getPath()));

			MimeMessage[] received = smtp.getReceivedMessages();
			// GreenMail keeps one copy per recipient: bob and Carl in To plus Dee in Cc make
			// three.
			assertEquals(3, received.length);
			MimeMessage message = received[0];
			assertEquals("[Ann <ann@example.com>]", Arrays.toString(message.getFrom()));
			assertEquals("[bob@example.com, Carl <carl@example.com>]", Arrays.toString(message.getRecipients(RecipientType.TO)));
			assertEquals("[Dee <dee@example.com>]", Arrays.toString(message.getRecipients(RecipientType.CC)));
			// Priority High arrives as X-Priority 1.
			assertEquals("1", message.getHeader("X-Priority")[0]);
			MimeMultipart parts = (MimeMultipart) message.getContent();
			// The three expected parts are: the HTML body with the header image placed above the
			// content and referenced as cid:image; the file attachment; and the image itself with
			// Content-ID <image>.
			assertEquals(3, parts.getCount());
			assertTrue(((String) parts.getBodyPart(0).getContent()).contains("<img width=800 height=140 src=\"cid:image\"></TD></TR><TR><TD><b>Done</b>"));
			assertEquals("report.txt", parts.getBodyPart(1).getFileName());
			try (InputStream content = parts.getBodyPart(1).getInputStream()) {
				assertEquals("weekly report", new String(content.readAllBytes()));
			}
			assertEquals("<image>", parts.getBodyPart(2).getHeader("Content-ID")[0]);

			String[] missing = { attachment.getPath(), new File(folder.getRoot(), "missing.txt").getPath() };
			// One attachment path does not exist, so sendMail gives false. The count staying at
			// three shows that nothing was delivered.
			assertFalse(MailUtils.sendMail(props, "ann@example.com", "bob@example.com", "", "3", "Report", "Done", missing, null));
			assertEquals(3, smtp.getReceivedMessages().length);
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void keepsValidContactsAndDropsInvalidCc() {
		EmailVO email = new EmailVO("Ann<ann@example.com>", "Bob<bob@example.com>;carl@example.com;<eve@example.com>",
				"nobody;Dee<dee@example.com>", "Low", "Subject", "Content");
		assertEquals("Ann<ann@example.com>", email.getFromAddressString());
		assertEquals("Bob<bob@example.com>;<carl@example.com>;<eve@example.com>", email.getToAddressesString());
		// nobody has no address and is dropped from Cc, leaving only Dee.
		assertEquals("Dee<dee@example.com>", email.getCCAddressesString());
		assertEquals(1, email.getCcAddresses().length);
		assertEquals("Low", email.getMsgPriorityString());
		assertNull(EmailVO.parseSingleContact("nobody").getAddress());
	}
}
