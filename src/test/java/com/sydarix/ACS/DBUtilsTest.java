/*
 * Tests the JDBC helpers against an H2 in-memory database named acs. DB_CLOSE_DELAY=-1 keeps that
 * database alive between connections, so rows written through one connection can be read through
 * another. Before each test the item table is dropped and created again, so every test starts
 * empty. names reads every name ordered by id and joins them with semicolons; most tests check
 * what was stored this way.
 */
package com.sydarix.ACS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class DBUtilsTest {
	private static Connection connect() {
		return DBUtils.getConnection("org.h2.Driver", "jdbc:h2:mem:acs;DB_CLOSE_DELAY=-1", "sa", "");
	}

	private static String names() throws SQLException {
		try (Connection con = connect()) {
			ResultSet rs = DBUtils.getSQLResultSet(con, "select name from item order by id");
			String names = "";
			while (rs.next()) {
				names += rs.getString(1) + ";";
			}
			return names;
		}
	}

	@Before
	public void createTable() throws SQLException {
		try (Connection con = connect()) {
			DBUtils.Execute(con, "drop table if exists item");
			DBUtils.Execute(con, "create table item(id varchar(10) primary key, name varchar(20))");
		}
	}

	@Test
	public void opensConnectionOrNullForUnknownDriver() throws SQLException {
		try (Connection con = connect()) {
			assertTrue(con.isValid(1));
		}
		// A driver class that cannot be loaded gives null rather than an exception.
		assertNull(DBUtils.getConnection("no.such.Driver", "jdbc:none", "sa", ""));
	}

	@Test
	public void executesStatementAndQueriesRows() throws SQLException {
		try (Connection con = connect()) {
			DBUtils.Execute(con, "insert into item values('1', 'bolt')");
		}
		assertEquals("bolt;", names());
	}

	@Test
	public void batchAppliesAllOrNone() throws SQLException {
		int[] counts = DBUtils.ExecuteBatch(connect(), new ArrayList<String>(Arrays.asList(
				"insert into item values('1', 'bolt')", "insert into item values('2', 'nut')")));
		assertArrayEquals(new int[] { 1, 1 }, counts);
		// The second batch repeats primary key '1', so the call gives null. The washer row from
		// the same batch is not kept either, and the table still holds only bolt and nut.
		assertNull(DBUtils.ExecuteBatch(connect(), new ArrayList<String>(Arrays.asList(
				"insert into item values('3', 'washer')", "insert into item values('1', 'again')"))));
		assertEquals("bolt;nut;", names());
	}

	@Test
	public void deletesOnlyThatRow() throws SQLException {
		DBUtils.ExecuteBatch(connect(), new ArrayList<String>(Arrays.asList(
				"insert into item values('1', 'bolt')", "insert into item values('2', 'nut')")));
		DBUtils.deleteFromTableByRowID("item", "id", "1", connect());
		assertEquals("nut;", names());
	}

	@Test
	public void buildsClausesAndEscapesQuotes() {
		// In each expected clause the value is trimmed and lowercased and the column is wrapped in
		// lower(). like puts % on both sides of the value, and every clause ends with AND. An
		// empty value adds nothing.
		assertEquals(" lower(name) like '%bolt%'  AND ", DBUtils.buildWhereClause(" Bolt ", "name", "like", "string"));
		assertEquals(" lower(name) ='bolt'  AND ", DBUtils.buildWhereClause("Bolt", "name", "=", "string"));
		assertEquals(" lower(name) IN ('a','b')  AND ", DBUtils.buildWhereClause("'A','B'", "name", "in", "string"));
		assertEquals("", DBUtils.buildWhereClause("", "name", "like", "string"));
		// likeor splits the value on the separator passed last and joins one like term per part
		// with OR inside brackets.
		assertEquals("(  lower(name) like '%a%' OR  lower(name) like '%b%'  )  AND ", DBUtils.buildWhereClause("A,B", "name", "likeor", "string", ","));
		assertEquals("(  lower(name) like '%a%' OR  lower(name) like '%b%'  ) ", DBUtils.getInClauseQuery("A;B", "name", ";"));
		assertEquals("(  lower(name) like '%a%' ) ", DBUtils.getInClauseQuery("A", "name", ";"));
		assertEquals("O''Brien", DBUtils.prepareDataForDB("O'Brien"));
	}

	@Test
	public void parsesDateIntoSqlDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// procDate returns a java.sql.Date, whose toString gives back the yyyy-MM-dd form.
		Date date = DBUtils.procDate("2026-12-17", format);
		assertEquals(java.sql.Date.class, date.getClass());
		assertEquals("2026-12-17", date.toString());
		assertNull(DBUtils.procDate("", format));
		assertNull(DBUtils.procDate("not a date", format));
	}
}
