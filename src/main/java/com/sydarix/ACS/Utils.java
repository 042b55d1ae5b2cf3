package com.sydarix.ACS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Utils {
	
	
	/*
	 * Returns the path of the Agile properties file. The environment
	 * variable "AGILE_PROPERTIES" is checked first, then the Windows path,
	 * then the Unix path. Never returns null; returns "" if nothing exists.
	 */
	public static String getPropertyFilePath(String WindowsPath,String UnixPath)
	{
		String envPath = System.getenv("AGILE_PROPERTIES");
		
		if(envPath != null  && !envPath.trim().equals(""))
		{
			System.out.println("Environment Variable Path '" + envPath + "' .... EXISTS !!!");
			return envPath;
		}
		else
		{
			boolean exists = new File(WindowsPath).exists();
			if(exists)
			{
				System.out.println(WindowsPath + " .... EXISTS !!!");
				return WindowsPath;
			}
			else
			{
				exists = new File(UnixPath).exists();
				
				if(exists)
				{
					System.out.println(UnixPath + " .... EXISTS !!!");
					return UnixPath;
				}
				else
				{
					System.out.println("NO PATH EXISTS !!!");
					return "";
				}
			}
		}
		
		
	}
	
	
	public static String getAgilePath(String WindowsPath,String UnixPath)
	{
		return getPropertyFilePath(WindowsPath,UnixPath);
	}
	
	
	public static String validatePath(String windowsPath,String unixPath)
	{
		String envPath = System.getenv("AGILE_PROPERTIES");
		
		if(envPath != null  && !envPath.trim().equals(""))
		{
			// Directory part of the environment path, including the trailing / or backslash
			int index = Math.max(envPath.lastIndexOf("/"), envPath.lastIndexOf("\\"));
			
			return envPath.substring(0, index+1);
		}
		else
		{
			boolean exists = new File(windowsPath).exists();
			
		
			if(exists)
			{
				return windowsPath;
				
			}
			else
			{
				exists = new File(unixPath).exists();
				
				if(exists)
				{
					return unixPath;
				}
				else
				{
					System.out.println("NO PATH EXISTS !!!");
					
					return "";
				}
				
			}
		}
	}
	
	public static Properties loadPropertyFile(String AgPropertyLocation)
	{  
		Properties props = new Properties();
		
		try {
			//load a properties file
			InputStream propFile = new FileInputStream(AgPropertyLocation);
			
			props.load(propFile);
			propFile.close();
		}catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return props;
	}
	
	public static String getValueByKey(Properties props,String str)
	{
		String value = "";
		
		if(!str.trim().equalsIgnoreCase(""))
		{
			if(props.getProperty(str) != null)
				value = props.getProperty(str);
		}
		
		return value;
	}
	
	public static String formatDate(String originalDateString,String inputDateFormat,String outputDateFormat)
	{
		String uiDateString = "";
		Date originalDate;
		
		if (originalDateString == null || originalDateString.trim().equals(""))
		{
			return uiDateString;
		}
		else
		{
			if(originalDateString.indexOf('/') != -1)
			{
				// Indicates that data does not needs to be formatted
				// We are assuming that a Date of format d/M/yyyy does not exist
				
				return originalDateString;
			}
			else
			{
				SimpleDateFormat originalDateFormatter = new SimpleDateFormat(inputDateFormat);
				
				try
				{
					originalDate = originalDateFormatter.parse(originalDateString);
					
					SimpleDateFormat targetDateFormatter = new SimpleDateFormat(outputDateFormat);
					uiDateString = targetDateFormatter.format(originalDate);
				}
				catch (ParseException e)
				{
					System.out.println("Parse Exception: " + e.getMessage() + ", string: " + originalDateString + ", formatString: " + inputDateFormat);
					return "";
				}
			}
		}
		
		return uiDateString;
	}
	
	public static String unescape(String s)
    {
        // Decodes URL-encoded (%XX) UTF-8 data back into a readable string.

    	StringBuffer sbuf = new StringBuffer ();
         int l = s.length();
         int ch = -1;
         int b, sumb = 0;
         for (int i = 0, more = -1; i < l; i++)
         {
           /* Get next byte b from URL segment s */
             switch (ch = s.charAt(i))
             {
           case '%':
               ch = s.charAt(++i);
               int hb = (Character.isDigit ( ( char ) ch) ? ch - '0'
                 : 10 + Character.toLowerCase( ( char ) ch) - 'a') & 0xF;
               ch = s.charAt(++i);
               int lb = (Character.isDigit ( ( char ) ch) ? ch - '0'
                 : 10 + Character.toLowerCase( ( char ) ch) - 'a') & 0xF;
               b = (hb << 4) | lb;
               break;

              default:
            b = ch;
             }

                /* Decode byte b as UTF-8, sumb collects incomplete chars */
         if ((b & 0xc0) == 0x80)
         {            // 10xxxxxx (continuation byte)
                     sumb = (sumb << 6) | (b & 0x3f);        // Add 6 bits to sumb
                     if (--more == 0)
                     {
                 if (Character.isSupplementaryCodePoint(sumb))
                     sbuf.append(Character.toChars(sumb)); // 4-byte forms need a surrogate pair
                 else
                     sbuf.append((char) sumb); // Add char to sbuf
          }
            }
            else if ((b & 0x80) == 0x00)
            {                 // 0xxxxxxx (yields 7 bits)
                    sbuf.append( ( char ) b);  // Store in sbuf
            }
            else if ((b & 0xe0) == 0xc0)
            {             // 110xxxxx (yields 5 bits)
                   sumb = b & 0x1f;
                   more = 1;                 // Expect 1 more byte
            }
            else if ((b & 0xf0) == 0xe0)
            {             // 1110xxxx (yields 4 bits)
                   sumb = b & 0x0f;
                   more = 2;                 // Expect 2 more bytes
            }
            else if ((b & 0xf8) == 0xf0)
            {             // 11110xxx (yields 3 bits)
                   sumb = b & 0x07;
                   more = 3;                 // Expect 3 more bytes
            }
            else if ((b & 0xfc) == 0xf8)
            {             // 111110xx (yields 2 bits)
                   sumb = b & 0x03;
                   more = 4;                 // Expect 4 more bytes
            }
            else
            {      // 1111110x (yields 1 bit)
                   sumb = b & 0x01;
                   more = 5;                 // Expect 5 more bytes
            }
            /* We don't test if the UTF-8 encoding is well-formed */
         }
         return sbuf.toString();
   }
	
	public static String decryptBroadcomCookie(String source,String key,String keyprovider,String provider) throws Exception
    {
        Base64.Decoder base64Decoder = Base64.getMimeDecoder();
        byte[] key1 = base64Decoder.decode(key);
        DESKeySpec pass = new DESKeySpec(key1);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(keyprovider);
        SecretKey s = skf.generateSecret(pass);
        byte[] encryptedtext = base64Decoder.decode(source);
        Cipher desCipherd = Cipher.getInstance(provider);
        desCipherd.init(Cipher.DECRYPT_MODE, s);
        byte[] cleartextd = desCipherd.doFinal(encryptedtext);
        return new String(cleartextd);
    }
	
	
}
