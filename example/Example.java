// Example: the host fills the in-memory stand-in session, then a customisation calls the library.
import java.util.HashMap;
import java.util.Map;

import com.agile.api.IRow;
import com.agile.api.InMemorySession;
import com.sydarix.ACS.AgileDBUtils;

public class Example {
	public static void main(String[] args) throws Exception {
		// Classes must be added before objects, because addObject looks up the class by name and
		// throws APIException for an unknown one.
		InMemorySession session = new InMemorySession();
		session.addClass(11, "Users");
		session.addClass(12, "User Groups");
		add(session, "Users", "ann", "Ann Lee");
		add(session, "Users", "bob", "Bob Stone");
		add(session, "User Groups", "admins", "Administrators");

		// This prints ann and then bob, in the order they were added.
		for (IRow user : AgileDBUtils.getAllUser(session)) {
			System.out.println("User: " + user.getValue("Id") + " (" + user.getValue("Name") + ")");
		}
		// The last argument false makes the criteria case-insensitive, so 'BOB' still matches the
		// Id bob. Only [Name] is selected, so the matching row prints Bob Stone.
		for (IRow user : AgileDBUtils.selectWithIQuery(session, "Users", "[Name]", "[Id] == 'BOB'", false)) {
			System.out.println("Found: " + user.getValue("Name"));
		}
	}

	private static void add(InMemorySession session, String className, String id, String name) throws Exception {
		Map<String, Object> object = new HashMap<String, Object>();
		object.put("Id", id);
		object.put("Name", name);
		session.addObject(className, object);
	}
}
