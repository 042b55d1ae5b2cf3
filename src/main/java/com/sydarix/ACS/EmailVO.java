/*
 * Holds one outgoing email as parsed InternetAddress objects, plus subject, body, priority and
 * attachment settings; MailMessage reads it to build the message. The constructor parses the from,
 * to and cc strings through parseSingleContact, splitting to and cc into lists on ';'. Priority is
 * stored as "1", "3" or "5" and accepts either those digits or the words High, Regular and Low.
 * The to and cc getters remove null slots from their arrays on each call. The string getters
 * render contacts back as name<address> joined by ';'.
 */
package com.sydarix.ACS;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.mail.internet.InternetAddress;

public class EmailVO {
	private InternetAddress fromAddress;
	private InternetAddress[] toAddresses;
	private InternetAddress[] ccAddresses;
	private String subjectText;
	private String contentText;

	/**
	 * MailMessage uses this as the MIME type of the body part. The header-image wrapper it builds
	 * there is HTML markup.
	 */
	private String contentType = "text/html";
	private String msgPriority = "3";//3=Regular
	/**
	 * Maps each attachment file name to an open stream; MailMessage closes each stream once its
	 * body part is set up.
	 */
	private HashMap<String, InputStream> attachmentStream;
	/**
	 * One type is applied to every attachment in the map alike.
	 */
	private String attachmentType = "application/msword";
	private String attachmentFileName = "DefaultFileName.RTF";
	/**
	 * Separates contacts in the to and cc strings. It is used as a String.split regex, where ';'
	 * matches literally.
	 */
	private String contactStringDelimiter=";";

	public EmailVO(String FromAddress,String ToAddress,
			String CCAddress,String MsgPriority,
			String SubjectText,String ContentText){
		this.setFromAddress(FromAddress);
		this.setToAddresses(ToAddress);
		this.setCcAddresses(CCAddress);
		this.setMsgPriority(MsgPriority);
		this.setSubjectText(SubjectText);
		this.setContentText(ContentText);
	}
	public HashMap<String, InputStream> getAttachmentStream() {
		return attachmentStream;
	}

	public void setAttachmentStream(HashMap<String, InputStream> attachmentStream) {
		this.attachmentStream = attachmentStream;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getMsgPriority() {
		return msgPriority;
	}
	
	/**
	 * Maps the stored code back to a word; any code other than "1" or "5" reads as Regular.
	 */
	public String getMsgPriorityString(){
		if(this.msgPriority.equalsIgnoreCase("1"))
			return "High";
		else if(this.msgPriority.equalsIgnoreCase("5"))
			return "Low";
		else
			return "Regular";
	}

	/**
	 * The comparisons are exact and case-sensitive. An unrecognised value such as "high" or "2"
	 * leaves the previous value, which is "3" on a new object.
	 */
	public void setMsgPriority(String msgPriority) {
		
		if(msgPriority.compareTo("High")==0 ||msgPriority.compareTo("1")==0)
			this.msgPriority = "1" ;
	
		if(msgPriority.compareTo("Regular")==0 || msgPriority.compareTo("3")==0)
			this.msgPriority = "3" ;
		
		if(msgPriority.compareTo("Low")==0 || msgPriority.compareTo("5")==0)
			this.msgPriority = "5" ;
	}

	/**
	 * Rebuilds the array without null slots and stores it back, so the field itself is compacted
	 * on read.
	 */
	public InternetAddress[] getCcAddresses() {
		if(ccAddresses!=null){
			ArrayList<InternetAddress> alTemp=new ArrayList<InternetAddress>(0);
			for(int i=0;i<ccAddresses.length;i++){
				if(ccAddresses[i]!=null)
					alTemp.add(ccAddresses[i]);
			}
			this.ccAddresses=alTemp.toArray(new InternetAddress[alTemp.size()]);
		}
		return ccAddresses;
	}

	public void setCcAddresses(String ccAddressesString) {
		if(!ccAddressesString.equalsIgnoreCase("")){
			InternetAddress[] iaddArrTemp=null;
			InternetAddress[] iaddArrFinal=null;
			String[] ccAddressStringArr = ccAddressesString.split(contactStringDelimiter);
			iaddArrTemp=new InternetAddress[ccAddressStringArr.length];
			int dudcount=0;
			for(int i=0;i<iaddArrTemp.length;i++){
				if(parseSingleContact(ccAddressStringArr[i])!=null && parseSingleContact(ccAddressStringArr[i]).getAddress()!=null){
					iaddArrTemp[i]=parseSingleContact(ccAddressStringArr[i]);
				}
				else{
					dudcount++;
				}
			}
			// Sized to the count of valid contacts, so the loop below fills it exactly.
			iaddArrFinal=new InternetAddress[iaddArrTemp.length-dudcount];
			// copy only the valid contacts, wherever they are in the list
			int j=0;
			for(int i=0;i<iaddArrTemp.length;i++){
				if(iaddArrTemp[i]!=null){
					iaddArrFinal[j++]=iaddArrTemp[i];
				}
			}
			this.ccAddresses = iaddArrFinal;
		}
		else{
			return;
		}
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {

		this.contentText = contentText;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public InternetAddress getFromAddress() {
		return fromAddress;
	}
		public String getFromAddressString(){
			String fromAdd="";
			if(fromAddress!=null){
				fromAdd=(fromAddress.getPersonal()==null ? "" : fromAddress.getPersonal())+ "<"+fromAddress.getAddress()+">";
			}	
			return fromAdd;
		}

	/**
	 * An empty string leaves fromAddress null, and MailMessage then sets no sender.
	 */
	public void setFromAddress(String addressString) {
		if(!addressString.equalsIgnoreCase("")){
			this.fromAddress = EmailVO.parseSingleContact(addressString);
		}
	}

	public String getSubjectText() {
		return subjectText;
	}

	public void setSubjectText(String subjectText) {
		this.subjectText = subjectText;
	}

	public InternetAddress[] getToAddresses() {
		if(toAddresses!=null){
			ArrayList<InternetAddress> alTemp=new ArrayList<InternetAddress>(0);
			for(int i=0;i<toAddresses.length;i++){
				if(toAddresses[i]!=null)
					alTemp.add(toAddresses[i]);
			}
			this.toAddresses=alTemp.toArray(new InternetAddress[alTemp.size()]);
		}
		return toAddresses;
	}

	/**
	 * Unlike setCcAddresses, this stores one entry per piece, including entries parsed without an
	 * address. getToAddressesString skips those entries when rendering.
	 */
	public void setToAddresses(String toAddressesString) {
		if(!toAddressesString.equalsIgnoreCase("")){
			String[] toAddressStringArr = toAddressesString.split(contactStringDelimiter);
			toAddresses = new InternetAddress[toAddressStringArr.length];
			for(int i=0;i<toAddresses.length;i++){
				toAddresses[i]=parseSingleContact(toAddressStringArr[i]);
			}
		}
		else{
			return;
		}
	}

	public String getAttachmentFileName() {
		return attachmentFileName;
	}

	public void setAttachmentFileName(String attachmentFileName) {
		this.attachmentFileName = attachmentFileName;
	}
	
	public static InternetAddress parseSingleContact(String addressString){
		System.out.println("EmailVO::parseSingleContact::START");
		InternetAddress inetAddress=new InternetAddress();
		if(addressString!=null && addressString.indexOf("@")>0){
			if(addressString.indexOf("<")==-1 || addressString.indexOf(">")==-1){
				inetAddress.setAddress(addressString);
			}
			else{
				if(addressString.indexOf("<")>0){
					String name=addressString.substring(0,addressString.indexOf("<"));
					try {
						inetAddress.setPersonal(name);
					} catch (UnsupportedEncodingException e) {
						System.out.println("UnsupportedEncodingException: "+e.getMessage());
					}
				}
				String emailAdd=addressString.substring(addressString.indexOf("<")+1,addressString.indexOf(">"));
				inetAddress.setAddress(emailAdd);
			}	
		}
		else{
			System.out.println("EmailVO::parseSingleContact::Contact String does not contain valid email address:"+addressString);
		}
		System.out.println("EmailVO::parseSingleContact::END");
		return inetAddress;
	}
	/**
	 * Joins the entries that have an address as name<address> separated by ';', the same form the
	 * setters parse.
	 */
	public String getToAddressesString(){
		String contacts="";
		if(toAddresses!=null){
			for(int i=0;i<toAddresses.length;i++){
				if(toAddresses[i].getAddress()!=null){
					String contactName=toAddresses[i].getPersonal();
					if(contactName==null){
						contactName="";
					}
					String emadd=toAddresses[i].getAddress();
					if(contacts.equalsIgnoreCase("")){
						contacts= contacts+contactName + "<"+emadd+">";
					}
					else{
						contacts= contacts+";"+contactName + "<"+emadd+">";
					}
				}
			}
			return contacts;
		}
		else{
			return contacts;
		}
	}
	public String getCCAddressesString(){
		String contacts="";
		if(ccAddresses!=null){
			for(int i=0;i<ccAddresses.length;i++){
				// Also skips null slots and entries whose address is the literal text "null".
				if(ccAddresses[i]!=null && ccAddresses[i].getAddress()!=null && !ccAddresses[i].getAddress().equalsIgnoreCase("null")){
					String contactName=ccAddresses[i].getPersonal();
					if(contactName==null){
						contactName="";
					}
					String emadd=ccAddresses[i].getAddress();
					if(contacts.equalsIgnoreCase("")){
						contacts= contacts+contactName + "<"+emadd+">";
					}
					else{
						contacts= contacts+";"+contactName + "<"+emadd+">";
					}
				}
			}
			return contacts;
		}
		else{
			return contacts;
		}
	}
}
