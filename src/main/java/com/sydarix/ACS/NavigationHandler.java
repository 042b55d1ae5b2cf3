/*
 * Loads navigation.xml from the web application's root path into a table of Navigator records,
 * keyed by page name joined with action, using a SAX parse. startElement raises a flag for one of
 * five element names, characters appends text to the matching buffer, and endElement lowers the
 * flag and copies the buffer into the current Navigator. A pageName end creates the record, and
 * the later action, nextPage and beanName ends fill it in. A process end stores the record and
 * moves to the next one, so each entry needs process to close last. The shared instance is built
 * once, on first request, under the class lock.
 */
package com.sydarix.ACS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class NavigationHandler extends DefaultHandler
{
	
	/**
	 * The request is used only on the first call, to find the file; later calls return the
	 * existing instance whatever request they pass.
	 */
	public static synchronized NavigationHandler getInstance (HttpServletRequest req)
	{
		Logger.info("");
		req.getSession ();
		if (navigationHandler == null)
		{
			navigationHandler = new NavigationHandler (req);
		}
		return navigationHandler;
	}
	
	// Flags telling which element's text is currently being collected
	private boolean getPageName = false;
	private boolean getAction = false;
	private boolean getNextPage = false;
	private boolean getBeanName = false;
	private boolean getProcess = false;
	private String pageName = "";
	private String action = "";
	private String nextPage = "";
	private String beanName = "";
	private String process = "";
	
	/**
	 * navCounter indexes the entry being assembled and advances only when a process element ends;
	 * the array holds 1000 entries.
	 */
	private Navigator [] navigatorArray = new Navigator[1000];
	private int navCounter = 0;
	private Hashtable<String, Navigator> navigators;
	
	private static NavigationHandler navigationHandler = null;
	
	private NavigationHandler (HttpServletRequest req)
	{
		Logger.info ("START");
		navigators = new Hashtable<String, Navigator> ();
		parseNavigationFile (req);
		Logger.info ("END");
		
	} // end of NavigationHandler Constructor Method
	
	/**
	 * SAX may split one element's text over several calls, so text is appended and the buffers are
	 * reset only in endElement.
	 */
	public void characters (char[] chars, int start, int length) throws SAXException
	{
		// get the string from characters Array
		String data = new String (chars, start, length);
		
		if ((data != null) && (data.length () > 0))
		{
			if (getPageName)
			{
				pageName = pageName + data;
			}
			
			if (getAction)
			{
				action = action + data;
			}
			
			if (getNextPage)
			{
				nextPage = nextPage + data;
			}
			
			if (getBeanName)
			{
				beanName = beanName + data;
			}
			
			if (getProcess)
			{
				process = process + data;
			}
		}
	}
	
	public void endElement (String namespaceURI, String localName, String qName) throws SAXException
	{
		if (localName.compareTo ("pageName") == 0)
		{
			getPageName = false;
			Navigator nav = new Navigator ();
			nav.setPageName (pageName);
			navigatorArray [navCounter] = nav;
			pageName = "";
		}
		else if (localName.compareTo ("action") == 0)
		{
			getAction = false;
			// Reads the slot created by the last pageName end; if no pageName has ended for this
			// entry the slot is null.
			Navigator nav = navigatorArray [navCounter];
			nav.setAction (action);
			action = "";
		}
		else if (localName.compareTo ("nextPage") == 0)
		{
			getNextPage = false;
			Navigator nav = navigatorArray [navCounter];
			nav.setNextPage (nextPage);
			nextPage = "";
		}
		else if (localName.compareTo ("beanName") == 0)
		{
			getBeanName = false;
			Navigator nav = navigatorArray [navCounter];
			nav.setBeanName (beanName);
			beanName = "";
		}
		else if (localName.compareTo ("process") == 0)
		{
			getProcess = false;
			Navigator nav = navigatorArray [navCounter];
			nav.setProcess (process);
			process = "";
			// For pageName "login" and action "submit" the key is "loginsubmit"; a repeated key
			// replaces the earlier entry.
			navigators.put (navigatorArray [navCounter].getPageName ()
					+ navigatorArray [navCounter].getAction (), navigatorArray [navCounter]);
			navCounter++;
		}
		
	}// end of endElement method
	
	/**
	 * navId must be the page name and action concatenated the same way; returns null when no entry
	 * matches.
	 */
	public Navigator getNavigator (String navId)
	{
		Logger.info("");
		return navigators.get (navId);
	}
	
	private void parseNavigationFile (HttpServletRequest req)
	{
		Logger.info ("START");
		// Fallback used when the container cannot map "/" to a real directory.
		String path = "C:/";
		if (req.getSession ().getServletContext ().getRealPath ("/") != null)
		{
			path = req.getSession ().getServletContext ().getRealPath ("/");
		}
		String fileName = path + "navigation.xml";
		Logger.info (fileName);
		XMLReader reader = new SAXParser ();
		reader.setContentHandler (this);
		try
		{
			File file = new File (fileName);
			Logger.info ("File Made");
			InputStream iStream = new FileInputStream (file);
			Logger.info ("Stream created");
			reader.parse (new InputSource (iStream));
			Logger.info ("Parsed");
			iStream.close ();
		}
		catch (SAXException se)
		{
			// Errors are logged and swallowed, so the instance is still created, holding only the
			// entries stored before the failure.
			se.printStackTrace ();
			Logger.debug (se.getMessage ());
		}
		catch (IOException ie)
		{
			ie.printStackTrace ();
			Logger.debug (ie.getMessage ());
		}
		Logger.info ("END");
	}
	
	public void startElement (String namespaceURI, String localName, String qName, Attributes att)
			throws SAXException
	{
		if (localName.compareTo ("pageName") == 0)
		{
			getPageName = true;
		}
		else if (localName.compareTo ("action") == 0)
		{
			getAction = true;
		}
		else if (localName.compareTo ("nextPage") == 0)
		{
			getNextPage = true;
		}
		else if (localName.compareTo ("beanName") == 0)
		{
			getBeanName = true;
		}
		else if (localName.compareTo ("process") == 0)
		{
			getProcess = true;
		}
	}
	
	
}
