/*
 * Sends a mail from plain strings. It builds an EmailVO, opens each file to attach as a buffered
 * stream keyed by its base file name, and hands the value object to MailMessage with or without a
 * header image file. Returns false when a file cannot be opened; otherwise returns what
 * MailMessage reports.
 */
package com.sydarix.ACS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class MailUtils {

	private static char pathSeparator = '/';
	/**
	 * Takes the text after the last '/': "/tmp/a.pdf" gives "a.pdf", and a path with no '/' is
	 * kept whole.
	 */
	protected static String filename(String Path) {
	 int sep = Path.lastIndexOf(pathSeparator);
	 return Path.substring(sep + 1, Path.length());
	}
	public static boolean sendMail(Properties props,String From, String TO, String CC, String Importance,
			String Subject, String Content, String[] FilestoAttach,String HeaderFilePath) 
	{
		EmailVO eVO=new EmailVO(From, TO, CC, Importance, Subject, Content);
		if (FilestoAttach != null) {
			try{
			HashMap<String, InputStream> attachments = new HashMap<String, InputStream>();

			for (String file : FilestoAttach) {
						InputStream is = new BufferedInputStream(
								new FileInputStream(file));
						// Because keys are base names, two files with the same name in different
						// folders leave only the later stream in the map.
						attachments.put(filename(file), is);
			}
			eVO.setAttachmentStream(attachments);
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
		if (HeaderFilePath != null)
		{
				File headerFile = new File(HeaderFilePath);
				return MailMessage.sendMailMessage(eVO, props,headerFile);
		}else{
			return MailMessage.sendMailMessage(eVO, props);
		}
	}
}
