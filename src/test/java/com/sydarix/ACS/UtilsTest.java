/*
 * Checks how Utils finds the settings file, reads properties, reformats dates, percent-decodes
 * text and decrypts a cookie. The lookup test changes AGILE_PROPERTIES in place and restores its
 * first value in finally, so later tests see the environment unchanged.
 */
package com.sydarix.ACS;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// the process's environment can't be set from Java: write to the map behind System.getenv()
	@SuppressWarnings("unchecked")
	private static void setAgileProperties(String value) throws Exception {
		Map<String, String> env = System.getenv();
		// System.getenv() returns an unmodifiable wrapper whose field m is the map it reads from,
		// so writing to m changes what later getenv calls return.
		Field field = env.getClass().getDeclaredField("m");
		field.setAccessible(true);
		Map<String, String> writable = (Map<String, String>) field.get(env);
		if (value == null) {
			writable.remove("AGILE_PROPERTIES");
		} else {
			writable.put("AGILE_PROPERTIES", value);
		}
	}

	@Test
	public void findsSettingsFileEnvironmentFirstThenWindowsThenUnix() throws Exception {
		String original = System.getenv("AGILE_PROPERTIES");
		String windows = folder.newFile("windows.properties").getPath();
		String unix = folder.newFile("unix.properties").getPath();
		String missing = new File(folder.getRoot(), "missing").getPath();
		try {
			setAgileProperties("/opt/plm/agile.properties");
			assertEquals("/opt/plm/agile.properties", Utils.getPropertyFilePath(windows, unix));
			// While the variable is set, validatePath keeps the path up to its last slash or
			// backslash, so /opt/plm/agile.properties gives /opt/plm/.
			assertEquals("/opt/plm/", Utils.validatePath(windows, unix));
			setAgileProperties("C:\\plm\\agile.properties");
			assertEquals("C:\\plm\\", Utils.validatePath(windows, unix));
			setAgileProperties(null);
			// With the variable unset, an existing Windows path wins over the Unix one. A missing
			// Windows path falls back to Unix, and if neither path exists, the result is empty
			// text.
			assertEquals(windows, Utils.getAgilePath(windows, unix));
			assertEquals(unix, Utils.getPropertyFilePath(missing, unix));
			assertEquals(unix, Utils.validatePath(missing, unix));
			assertEquals("", Utils.getPropertyFilePath(missing, missing));
			assertEquals("", Utils.validatePath(missing, missing));
		} finally {
			setAgileProperties(original);
		}
	}

	@Test
	public void loadsPropertiesAndReadsValues() throws Exception {
		File file = folder.newFile("agile.properties");
		Files.writeString(file.toPath(), "mail.host=localhost\n");
		Properties props = Utils.loadPropertyFile(file.getPath());
		assertEquals("localhost", Utils.getValueByKey(props, "mail.host"));
		// A key absent from the file gives empty text, not null.
		assertEquals("", Utils.getValueByKey(props, "mail.port"));
	}

	@Test
	public void reformatsDates() {
		assertEquals("17-12-2026", Utils.formatDate("20261217", "yyyyMMdd", "dd-MM-yyyy"));
		assertEquals("17/12/2026", Utils.formatDate("17/12/2026", "yyyyMMdd", "dd-MM-yyyy"));
		assertEquals("", Utils.formatDate("not a date", "yyyyMMdd", "dd-MM-yyyy"));
	}

	@Test
	public void decodesUrlEncodedUtf8() {
		// %C3%A9 and %E2%82%AC are read as UTF-8 byte sequences, and each becomes a single
		// character.
		assertEquals("café €!", Utils.unescape("caf%C3%A9%20%E2%82%AC!"));
	}

	@Test
	public void decryptsDesCookie() throws Exception {
		byte[] key = "8bytekey".getBytes();
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		// The cookie is made here with the same key and transformation that the method receives,
		// both Base64-encoded, so decryption must give back user=ann.
		String cookie = Base64.getEncoder().encodeToString(cipher.doFinal("user=ann".getBytes()));
		assertEquals("user=ann", Utils.decryptBroadcomCookie(cookie, Base64.getEncoder().encodeToString(key), "DES", "DES/ECB/PKCS5Padding"));
	}
}
