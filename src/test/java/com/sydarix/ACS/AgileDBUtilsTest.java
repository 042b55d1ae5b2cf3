/*
 * Runs the library's query helpers against an in-memory session filled with three classes before
 * every test. The tests check rows, column choice, ordering, case handling, lookup by class id and
 * errors. Each expectation is a string built by values, which joins one attribute of every row
 * with a trailing semicolon.
 */
package com.sydarix.ACS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.agile.api.APIException;
import com.agile.api.IRow;
import com.agile.api.ITable;
import com.agile.api.InMemorySession;

public class AgileDBUtilsTest {
	/**
	 * JUnit makes a new instance for every test, so each test starts from a new session that
	 * fillSession has filled.
	 */
	private InMemorySession session = new InMemorySession();

	@Before
	public void fillSession() throws APIException {
		session.addClass(10, "Parts");
		session.addClass(11, "Users");
		session.addClass(12, "User Groups");
		// Parts are added as P-2, P-1, P-3 so that insertion order and sorted order differ. The
		// unordered query must keep P-2 first; the ordered one must not.
		add("Parts", "P-2", "Nut");
		add("Parts", "P-1", "Bolt");
		add("Parts", "P-3", "Bolt cap");
		add("Users", "ann", "Ann");
		add("Users", "bob", "Bob");
		add("User Groups", "admins", "Admins");
	}

	private void add(String className, String number, String description) throws APIException {
		Map<String, Object> object = new HashMap<String, Object>();
		object.put("Number", number);
		object.put("Description", description);
		session.addObject(className, object);
	}

	private static String values(ITable table, String attribute) {
		StringBuilder values = new StringBuilder();
		for (IRow row : table) {
			values.append(row.getValue(attribute)).append(';');
		}
		return values.toString();
	}

	@Test
	public void selectsAllColumnsOrChosenOnesInOrder() throws APIException {
		ITable all = AgileDBUtils.selectAllWithIQuery(session, "Parts", "", false);
		assertEquals("P-2;P-1;P-3;", values(all, "Number"));
		assertEquals("Nut;Bolt;Bolt cap;", values(all, "Description"));
		ITable ordered = AgileDBUtils.selectWithIQuery(session, "Parts", "[Number]", "", false, "order by [Number] desc");
		assertEquals("P-3;P-2;P-1;", values(ordered, "Number"));
		// Only [Number] was selected, so the first row (P-3) has no Description and getValue gives
		// null.
		assertNull(ordered.iterator().next().getValue("Description"));
	}

	@Test
	public void criteriaHonourCaseSensitivity() throws APIException {
		// Without case sensitivity, equality matches Bolt but not Bolt cap, so only P-1 comes
		// back. With case sensitivity on, BOLT matches no description.
		assertEquals("P-1;", values(AgileDBUtils.selectWithIQuery(session, "Parts", "[Number], [Description]", "[Description] == 'BOLT'", false), "Number"));
		assertEquals(0, AgileDBUtils.selectWithIQuery(session, "Parts", "[Number]", "[Description] == 'BOLT'", true).size());
	}

	@Test
	public void selectsByClassId() throws APIException {
		assertEquals("P-3;", values(AgileDBUtils.selectWithIQueryandClassID(session, 10, "*", "[Number] == 'P-3'", true), "Number"));
	}

	@Test
	public void listsUsersAndUserGroupsApart() throws APIException {
		assertEquals("ann;bob;", values(AgileDBUtils.getAllUser(session), "Number"));
		assertEquals("admins;", values(AgileDBUtils.getAllUserGroups(session), "Number"));
	}

	@Test(expected = APIException.class)
	public void unknownClassNameIsRefused() throws APIException {
		AgileDBUtils.selectAllWithIQuery(session, "Widgets", "", false);
	}
}
