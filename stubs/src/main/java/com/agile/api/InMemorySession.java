// Stand-in for the PLM server: a session held in memory, filled by the host, that really runs the library's queries.
package com.agile.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InMemorySession implements IAgileSession, IAdmin {
	private static final Pattern SELECT = Pattern.compile("select\\s+(\\*|\\[[^\\]]+\\](?:\\s*,\\s*\\[[^\\]]+\\])*)\\s+from\\s+\\[(\\d+)\\]"
			+ "\\s*(?:order\\s+by\\s+\\[([^\\]]+)\\](?:\\s+(asc|desc))?)?\\s*", Pattern.CASE_INSENSITIVE);
	private static final Pattern COLUMN = Pattern.compile("\\[([^\\]]+)\\]");
	private static final Pattern CONDITION = Pattern.compile("\\s*\\[([^\\]]+)\\]\\s*==\\s*'([^']*)'\\s*");
	private final Map<String, Integer> classIds = new HashMap<String, Integer>();
	private final Map<Integer, List<Map<String, Object>>> objects = new HashMap<Integer, List<Map<String, Object>>>();

	public void addClass(int id, String className) {
		classIds.put(className, id);
		objects.put(id, new ArrayList<Map<String, Object>>());
	}

	public void addObject(String className, Map<String, Object> attributes) throws APIException {
		objects.get(getAgileClass(className).getId()).add(attributes);
	}

	public IAdmin getAdminInstance() {
		return this;
	}

	public IAgileClass getAgileClass(String className) throws APIException {
		final Integer id = classIds.get(className);
		if (id == null) {
			throw new APIException("Unknown class: " + className);
		}
		return () -> id;
	}

	public Object createObject(int objectType, Object params) throws APIException {
		Matcher select = SELECT.matcher(String.valueOf(params));
		if (objectType != -5 || !select.matches() || !objects.containsKey(Integer.valueOf(select.group(2)))) {
			throw new APIException("Unsupported object: " + objectType + ", " + params);
		}
		return new Query(select);
	}

	private static class Table extends ArrayList<IRow> implements ITable {
	}

	private class Query implements IQuery {
		private final List<String> columns = new ArrayList<String>();
		private final List<String[]> conditions = new ArrayList<String[]>();
		private final List<Map<String, Object>> classObjects;
		private final String orderBy;
		private final boolean descending;
		private boolean caseSensitive;

		Query(Matcher select) {
			for (Matcher column = COLUMN.matcher(select.group(1)); column.find();) {
				columns.add(column.group(1));
			}
			classObjects = objects.get(Integer.valueOf(select.group(2)));
			orderBy = select.group(3);
			descending = "desc".equalsIgnoreCase(select.group(4));
		}

		public void setCaseSensitive(boolean caseSensitive) {
			this.caseSensitive = caseSensitive;
		}

		public void setCriteria(String criteria) throws APIException {
			conditions.clear();
			if (criteria.trim().isEmpty()) {
				return;
			}
			// This stub accepts only [attribute] == 'value' terms joined by and, and throws
			// APIException for anything else. The PLM server's query language also has other
			// operators, such as contains.
			for (String part : criteria.split("(?i)\\s+and\\s+(?=\\[)")) {
				Matcher condition = CONDITION.matcher(part);
				if (!condition.matches()) {
					throw new APIException("Unsupported criteria: " + criteria);
				}
				conditions.add(new String[] { condition.group(1), condition.group(2) });
			}
		}

		public ITable execute() {
			List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> object : classObjects) {
				if (matches(object)) {
					matches.add(object);
				}
			}
			if (orderBy != null) {
				Comparator<Map<String, Object>> order = Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get(orderBy)));
				matches.sort(descending ? order.reversed() : order);
			}
			Table table = new Table();
			for (Map<String, Object> object : matches) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(object);
				if (!columns.isEmpty()) {
					row.keySet().retainAll(columns);
				}
				table.add(row::get);
			}
			return table;
		}

		private boolean matches(Map<String, Object> object) {
			for (String[] condition : conditions) {
				String value = String.valueOf(object.get(condition[0]));
				if (caseSensitive ? !value.equals(condition[1]) : !value.equalsIgnoreCase(condition[1])) {
					return false;
				}
			}
			return true;
		}
	}
}
