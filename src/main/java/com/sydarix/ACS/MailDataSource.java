package com.sydarix.ACS;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.util.ByteArrayDataSource;

//Attachment data read once from the stream, so that the part can be read again
public class MailDataSource extends ByteArrayDataSource {
	public MailDataSource(InputStream stream, String contentType) throws IOException {
		super(stream, contentType);
	}
}
