/*
 * Writes a navigation.xml with two login-page entries into a temporary folder. It then checks that
 * NavigationHandler finds each entry by page name followed directly by action, such as
 * loginsubmit.
 */
package com.sydarix.ACS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NavigationHandlerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void resolvesPageFlowFromNavigationXml() throws Exception {
		File root = folder.getRoot();
		Files.writeString(new File(root, "navigation.xml").toPath(), "<navigation>"
				+ "<navigator><pageName>login</pageName><action>submit</action><nextPage>home.jsp</nextPage><beanName>LoginBean</beanName><process>authenticate</process></navigator>\n"
				+ "<navigator><pageName>login</pageName><action>cancel</action><nextPage>index.jsp</nextPage><beanName>LoginBean</beanName><process>reset</process></navigator>"
				+ "</navigation>");
		// one object serving as the container's request, session and servlet context
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class, HttpSession.class, ServletContext.class },
				(proxy, method, args) -> method.getName().equals("getRealPath") ? root.getPath() + "/" : proxy);

		// Every proxy call except getRealPath returns the proxy itself, so the request's session
		// and context are the same object. getRealPath answers with the temporary folder that
		// holds navigation.xml.
		NavigationHandler handler = NavigationHandler.getInstance(request);
		Navigator submit = handler.getNavigator("loginsubmit");
		assertEquals("home.jsp", submit.getNextPage());
		assertEquals("LoginBean", submit.getBeanName());
		assertEquals("authenticate", submit.getProcess());
		assertEquals("index.jsp", handler.getNavigator("logincancel").getNextPage());
		// No entry has the action back, so the key loginback gives null.
		assertNull(handler.getNavigator("loginback"));
	}
}
