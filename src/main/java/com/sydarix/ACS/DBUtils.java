/*
 * JDBC helpers plus builders for SQL text fragments. The connection and statement methods catch
 * SQLException, print the stack trace and return null or nothing, so callers detect failure by a
 * null result rather than an exception. ExecuteBatch and deleteFromTableByRowID commit and close
 * the connection they are given, so it cannot be reused afterwards. The where-clause builders wrap
 * the column in lower() and lowercase the value so that matches ignore case. The two
 * buildWhereClause overloads end their text with " AND " so pieces can be chained.
 */
package com.sydarix.ACS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBUtils {

	/**
	 * Loads the driver class by name before asking DriverManager for a connection. Any failure is
	 * printed and the method returns null.
	 */
	public static Connection getConnection(String Driver, String Url,
			String Login, String Password) {
		Connection con = null;
		try {
			Class.forName(Driver).newInstance();
			con = DriverManager.getConnection(Url, Login, Password);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		} catch (SQLException e) {
			e.printStackTrace();

		}

		return con;

	}

	/**
	 * Turns auto-commit off so every query in the list runs as one batch under a single commit.
	 * The result holds one update count per query in list order, or null if the batch threw. The
	 * connection is closed on both paths.
	 */
	public static int[] ExecuteBatch(Connection con, ArrayList<String> Queries) {
		Statement stmt = null;
		int[] executed = null;

		try {
			con.setAutoCommit(false);
			stmt = con.createStatement();
			for (String qry : Queries) {
				stmt.addBatch(qry);

			}
			executed = stmt.executeBatch();

		} catch (SQLException e) {

			e.printStackTrace();
			try {
				con.rollback();
				con.close();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} finally {

			try {
				con.commit();
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return executed;
	}

		
		/**
		 * Leaves the Statement open, because closing it would also close the returned ResultSet.
		 * Returns null on SQLException.
		 */
		public static ResultSet getSQLResultSet(Connection con,String sqlstatement) {
			Statement stmt = null;
			try {
				stmt = con.createStatement();
				return stmt.executeQuery(sqlstatement);
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Runs one statement of any kind and discards its result; errors are only printed.
		 */
		public static void Execute(Connection con, String sqlstatement) {
			Statement stmt = null;
			try {
				stmt = con.createStatement();
				stmt.execute(sqlstatement);
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
      
		/**
		 * Binds the row id as a string parameter, while the table and column names are joined into
		 * the text. The finally block commits and closes con whether or not the delete succeeded.
		 */
		public static void deleteFromTableByRowID(String tableName, String colName, String rowID, Connection con) {
			String query = "delete from " + tableName + " WHERE "
					+ colName + "=? ";
			PreparedStatement stmt =null;
			try {
				stmt = con.prepareStatement(query);
				stmt.setString(1, rowID);
				stmt.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				try {
					con.commit();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				try {
					if (stmt != null)
						stmt.close();
					con.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
		}

		/**
		 * Builds OR-joined LIKE conditions rather than an IN list. Values "a,b" with separator ","
		 * on column NAME give "(  lower(NAME) like '%a%' OR  lower(NAME) like '%b%'  ) ". The
		 * separator is a regex, because String.split is used, and blank input returns "".
		 */
		public static String getInClauseQuery(String attrValue, String attrName,String seperator)
		{
			System.out.println("BaseDAL::getInClauseQuery::START");
			if(attrValue.trim().length() == 0) {
				return "";
			}
			String[] attValueList = attrValue.split(seperator);
			String attrNameQuery = "( ";
			for (int i = 0; i < attValueList.length; i++) 
			{
				// With a single value the method returns early, closing the parenthesis itself and
				// skipping the trim of a trailing OR.
				if(attValueList.length == 1)
				{
					attrNameQuery = attrNameQuery + " lower(" + attrName+") like '%"+attValueList[i].toLowerCase()+"%' ) ";
					return attrNameQuery;
				}
				attrNameQuery = attrNameQuery + " lower(" + attrName+") like '%"+attValueList[i].toLowerCase()+"%' OR ";
			}
			// Cutting the last three characters removes the final "OR " left by the loop, before
			// the closing parenthesis is added.
			attrNameQuery = attrNameQuery.substring(0, attrNameQuery.length()-3);
			attrNameQuery = attrNameQuery + " ) ";
			System.out.println("BaseDAL::getInClauseQuery::END");
			return attrNameQuery;
		}
		/**
		 * Blank or null values return "", so the caller can concatenate the result without checks.
		 * Only dataType "string" with operation like, = or in produces a condition; any other
		 * combination returns " AND " alone. For "in", attrValue must already be the list, such as
		 * 'a','b'.
		 */
		public static String buildWhereClause(String attrValue, String attrName, String operation,String dataType)
		{
			String clause= "";
			if(attrValue == null || attrValue.trim().equals("")){
				return "";
			}
			else{
				attrValue = attrValue.trim();
				if(dataType.equalsIgnoreCase("string"))
					if(operation.equalsIgnoreCase("like"))
						clause = " lower("+attrName+") like '%"+attrValue.toLowerCase()+"%' ";
					else if (operation.equalsIgnoreCase("="))
						clause = " lower("+attrName+") ='"+attrValue.toLowerCase()+"' ";
					else if (operation.equalsIgnoreCase("in"))
						clause = " lower("+attrName+") IN ("+attrValue.toLowerCase()+") ";
				
				clause = clause+" AND ";
				return clause;
			}
		}
		/**
		 * Splits the value on splitParameter (a regex) and ORs one LIKE per piece. As with the
		 * four-argument overload, any dataType other than string or any operation other than
		 * likeor yields " AND " alone.
		 */
		public static String buildWhereClause(String attrValue, String attrName, String operation,String dataType,String splitParameter)
		{
			String clause= "";
			if(attrValue == null || attrValue.trim().equals("")){
				return "";
			}
			else{
				attrValue = attrValue.trim();
				if(dataType.equalsIgnoreCase("string"))
					if(operation.equalsIgnoreCase("likeor"))
					{
						String[] params = attrValue.split(splitParameter);
						clause = "( ";
						for (int i = 0; i < params.length; i++) {
							clause = clause + " lower("+attrName+") like '%"+params[i].toLowerCase()+"%' OR ";
						}
						// Drops the "OR " the loop leaves after the last piece.
						if(clause.trim().endsWith("OR"))
							clause = clause.substring(0,clause.length()-3);
						clause = clause + " ) ";
					}
					clause = clause+" AND ";
					return clause;
			}
		}
		/**
		 * Blank input gives null, and a parse failure is printed and also gives null. The result
		 * is a java.sql.Date built from the parsed milliseconds, so it can be passed straight to
		 * JDBC calls.
		 */
		public static Date procDate(String strDate,SimpleDateFormat df){
			Date fromDate = null;
			if(strDate.trim().equals(""))
			  {
				 return null;
			  }
			  try {
					fromDate = df.parse(strDate);
				} catch (ParseException e) {
					e.printStackTrace();
					return null;
				}
				return new java.sql.Date(fromDate.getTime());
		}
		/**
		 * Doubles each single quote so the value can sit inside a quoted SQL literal; it's becomes
		 * it''s. Null or blank input gives an empty string.
		 */
		public static String prepareDataForDB(String input){
			String output = "";
			try {
				if(input == null || input.trim().equals(""))
					return output;
				else{
					output = input.replaceAll("'", "''");
					return output;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return output;
		}
}
