/*
 * Builds and runs Agile queries. Every public method funnels into one of two executors. Each
 * executor creates a query object from a select string, applies case sensitivity and the criteria,
 * and returns the result table. The by-name path first resolves the class name to its numeric base
 * id through AgileUtils.lookUpBaseId. The by-id path puts the given id straight into the brackets.
 * The column list, criteria and order-by text are joined into the query string as given.
 */
package com.sydarix.ACS;

import com.agile.api.APIException;
import com.agile.api.IAgileSession;
import com.agile.api.IQuery;
import com.agile.api.ITable;

public class AgileDBUtils {
	//SELECT ALL with IQuery passing All Parameters especially IsCaseSensitive
		public static ITable selectAllWithIQuery(IAgileSession session,
				String className, String whereClause, Boolean isCaseSensitive) throws APIException{
			// Selects every column by passing "*", with no order-by text.
			return executeQuery(session, className, "*", whereClause, isCaseSensitive,"");
		}
		//SELECT With IQuery passing All Parameters especially IsCaseSensitive
		public static ITable selectWithIQuery(IAgileSession session,
				String className, String ColumnToSelect, String whereClause,
				Boolean isCaseSensitive) throws APIException{
			return executeQuery(session, className, ColumnToSelect, whereClause, isCaseSensitive,"");
		}
		/**
		 * orderBy is appended after the bracketed id and a space, so it must hold the whole clause
		 * including its keyword. An empty string adds nothing but that space.
		 */
		public static ITable selectWithIQuery(IAgileSession session,
				String className, String ColumnToSelect, String whereClause,
				Boolean isCaseSensitive, String orderBy) throws APIException{
			return executeQuery(session, className, ColumnToSelect, whereClause, isCaseSensitive,orderBy);
		}
		public static ITable selectWithIQueryandClassID(IAgileSession session,
				Integer ClassID, String ColumnToSelect, String whereClause,
				Boolean isCaseSensitive) throws APIException{
			return executeQueryWithClassID(session, ClassID, ColumnToSelect, whereClause, isCaseSensitive);
		}
//EXECUTE IQuery
	protected static ITable executeQuery(IAgileSession session, String className, 
			String ColumnToSelect, String whereClause, Boolean isCaseSensitive,String orderBy) throws APIException {
			// Resolves the class name to the number the select string puts in brackets; a class
			// resolving to 10000 gives "select * from [10000] ".
			Integer objectId = AgileUtils.lookUpBaseId(session, className);
			// -5 is the object type of a query
			IQuery query = (IQuery) session.createObject(-5,
					"select " + ColumnToSelect + " from [" + objectId + "] "+orderBy);
			query.setCaseSensitive(isCaseSensitive);
			// An empty whereClause, as getAllUserGroups and getAllUser pass, is handed to
			// setCriteria as it is.
			query.setCriteria(whereClause);
			return query.execute();
	}
	//EXECUTE IQuery
	protected static ITable executeQuery(IAgileSession session, String className, 
			String ColumnToSelect, String whereClause, Boolean isCaseSensitive) throws APIException {
		return executeQuery(session, className, ColumnToSelect, whereClause, isCaseSensitive,"");
	}
	/**
	 * Unlike executeQuery, this skips the name lookup, puts ClassID straight into the brackets and
	 * takes no order-by text.
	 */
	protected static ITable executeQueryWithClassID(IAgileSession session, Integer ClassID, 
			String ColumnToSelect, String whereClause, Boolean isCaseSensitive) throws APIException {
			// -5 is the object type of a query
			IQuery query = (IQuery) session.createObject(-5,
					"select " + ColumnToSelect + " from [" + ClassID + "]");
			query.setCaseSensitive(isCaseSensitive);
			query.setCriteria(whereClause);
			return query.execute();
	}
	/**
	 * Lists all user groups with empty criteria and case-insensitive matching; getAllUser below
	 * does the same for the Users class.
	 */
	public static ITable getAllUserGroups(IAgileSession session) throws APIException {
		return  executeQuery(session,"User Groups","*", "", false,"");
	}
	public static ITable getAllUser(IAgileSession session) throws APIException {
		return  executeQuery(session,"Users","*", "", false,"");
	}
}
