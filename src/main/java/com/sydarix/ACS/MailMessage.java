/*
 * Turns an EmailVO into a MIME message and sends it with Transport.send, through a mail session
 * built from the given properties. Sender, recipients and subject are set only when present, and
 * the X-Priority header always carries the stored priority code. Body text, attachment streams and
 * an optional header image become parts of one multipart; the body refers to the image by the
 * content id "image". Any exception is printed and reported as false, so callers get a boolean
 * rather than an error.
 */
package com.sydarix.ACS;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailMessage {

	public static boolean sendMailMessage(EmailVO eVO,Properties props) {
		return prepareMailMessage(eVO,props,null);
	}
	public static boolean sendMailMessage(EmailVO eVO,Properties props, File Header) {
		return prepareMailMessage(eVO,props,Header);
	}

	/**
	 * Header may be null; when it is given, the body is wrapped in a table and an inline image
	 * part is added.
	 */
	protected static boolean prepareMailMessage(EmailVO eVO,Properties props, File Header) {
		Message msg = null;
		boolean success = false;
		try {
			// new up a session
			Session mailSession = Session.getInstance(props, null);

			// Create a new message
			msg = new MimeMessage(mailSession);

			// Set From 
			if (eVO.getFromAddress() != null && eVO.getFromAddress().getAddress()!= null) {
				msg.setFrom(eVO.getFromAddress());
			}

			// Set TO addresses
			if (eVO.getToAddresses() != null && !eVO.getToAddressesString().equalsIgnoreCase("")) {
				msg.setRecipients(Message.RecipientType.TO, eVO.getToAddresses());
			}

			// Set CC addresses
			if (eVO.getCcAddresses() != null && !eVO.getCCAddressesString().equalsIgnoreCase("")) {
				msg.setRecipients(Message.RecipientType.CC, eVO.getCcAddresses());
			}

			// set the subject
			if (eVO.getSubjectText() != null) {
				msg.setSubject(eVO.getSubjectText());
			}
			// The value is the "1", "3" or "5" code kept by EmailVO.
			msg.addHeader("X-Priority", eVO.getMsgPriority());
			// Set up a multipart message for the Body and attachments
			if (eVO.getContentText() != null || eVO.getAttachmentStream() != null) {
				Multipart messageTextAndAttachments = new MimeMultipart();
				//Set up body part with text content
				if (eVO.getContentText() != null) {
					BodyPart messageTextBodyPart = new MimeBodyPart();
					// The table's first cell shows the image part whose Content-ID is <image>;
					// that part is added after the attachments below.
					if(Header!=null)
					messageTextBodyPart.setContent("<TABLE><TR><TD><img width=800 height=140 src=\"cid:image\"></TD></TR><TR><TD>" +eVO.getContentText()+ "</TD></TR></TABLE>", eVO.getContentType());
					else
					messageTextBodyPart.setContent(eVO.getContentText(), eVO.getContentType());
					messageTextAndAttachments.addBodyPart(messageTextBodyPart);
				}
				// get the map of attachment streams
				if (eVO.getAttachmentStream() != null) {
					// loop through the attachment elements
					for (Map.Entry<String, InputStream> entry : eVO.getAttachmentStream().entrySet()) {
						String fileName = entry.getKey();
						InputStream fileStream = entry.getValue();
						BodyPart messageAttBodyPart = new MimeBodyPart();
						// Add attachment to the body
						messageAttBodyPart.setDataHandler (new DataHandler(new MailDataSource(fileStream, eVO.getAttachmentType())));
						// Each stream is closed as soon as its part is set up, before the message
						// is sent.
						fileStream.close();
						messageAttBodyPart.setFileName(fileName);
						messageTextAndAttachments.addBodyPart(messageAttBodyPart);
					}
				}
				
				if(Header!=null){
					BodyPart messageImgBodyPart = new MimeBodyPart();
					DataSource fds = new FileDataSource(Header);
					messageImgBodyPart.setDataHandler(new DataHandler(fds));
					// Matches the cid:image reference in the body table.
					messageImgBodyPart.setHeader("Content-ID","<image>");
					messageTextAndAttachments.addBodyPart(messageImgBodyPart);
				}
				msg.setContent(messageTextAndAttachments);
			}
			// Ship it !!
			Transport.send(msg);
			// Reached only when Transport.send returns without throwing.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
