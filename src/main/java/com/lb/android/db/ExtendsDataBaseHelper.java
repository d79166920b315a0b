/*
 * Queries the bundled location database and builds lists from string and integer resources. Each
 * database method fetches the shared connection from ExtendsDataBase, runs one query, maps rows by
 * column name, and closes the cursor in finally. They return null when the connection or cursor is
 * null, but on an exception they print it and return whatever rows were read so far. Provinces,
 * cities and areas form a hierarchy: a citys row's pid is a province id, and an areas row's cid is
 * a city id.
 */
package com.lb.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lb.andriod.R;
import com.lb.android.entity.City;
import com.lb.android.entity.Location;
import com.lb.android.util.PreferencesUtil;

import java.util.ArrayList;

public class ExtendsDataBaseHelper {
	/**
	 * Builds the city picker list from the city table sorted by idx; with hasHot the order becomes
	 * located city, hot cities, then table rows, so a saved location A and two hot cities give [A,
	 * hot1, hot2, rows...].
	 */
	public static ArrayList<City> getCity(Context context, boolean hasHot) {
		SQLiteDatabase sqlDatabase = ExtendsDataBase.getInstance()
				.getExtendsDB();
		if (sqlDatabase == null) {
			return null;
		}
		String sql = "select * from city order by idx;";
		ArrayList<City> citys = new ArrayList<City>();
		Cursor cursor = null;
		try {
			cursor = sqlDatabase.rawQuery(sql, null);
			if (cursor == null) {
				return null;
			}
			final int ID_IDX = cursor.getColumnIndex("id");
			final int NAME_IDX = cursor.getColumnIndex("name");
			final int INDEX_IDX = cursor.getColumnIndex("idx");

			while (cursor.moveToNext()) {
				int id = cursor.getInt(ID_IDX);
				String name = cursor.getString(NAME_IDX);
				String index = cursor.getString(INDEX_IDX);
				City item = new City(id, name, index);
				citys.add(item);
			}
			if (hasHot) {
				// Hot cities are inserted first so the located city, inserted next at index 0,
				// lands ahead of them.
				citys.addAll(0, getHotCity(context));
				String loc = PreferencesUtil.getInstance(context).getString(
						PreferencesUtil.LOCATED_CITY);
				if (!TextUtils.isEmpty(loc)) {
					// Id 0 and index "#" mark the saved-location entry, which is also flagged
					// through setLoction.
					City item = new City(0, loc, "#");
					item.setLoction(true);
					citys.add(0, item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return citys;
	}

	public static ArrayList<City> getHotCity(Context ctx) {
		ArrayList<City> hotCity = new ArrayList<City>();
		// names and ids are parallel arrays; the loop runs over names, so ids needs at least as
		// many entries.
		String[] names = ctx.getResources().getStringArray(R.array.hot_citys);
		int[] ids = ctx.getResources().getIntArray(R.array.hot_city_ids);
		for (int i = 0; i < names.length; i++) {
			// Every hot city gets the same index label from R.string.hot, grouping them under one
			// heading.
			hotCity.add(new City(ids[i], names[i], ctx.getString(R.string.hot)));
		}
		return hotCity;
	}

	public static ArrayList<Location> getProvince(Context context) {
		SQLiteDatabase sqlDatabase = ExtendsDataBase.getInstance()
				.getExtendsDB();
		if (sqlDatabase == null) {
			return null;
		}
		// Only the id and name columns are read from each province row.
		String sql = "select * from provinces ;";
		ArrayList<Location> data = new ArrayList<Location>();
		Cursor cursor = null;
		try {
			cursor = sqlDatabase.rawQuery(sql, null);
			if (cursor == null) {
				return null;
			}
			final int ID_IDX = cursor.getColumnIndex("id");
			final int NAME_IDX = cursor.getColumnIndex("name");

			while (cursor.moveToNext()) {
				Location loc = new Location();
				loc.setId(cursor.getInt(ID_IDX));
				loc.setName(cursor.getString(NAME_IDX));
				data.add(loc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	public static ArrayList<Location> getCitys(Context context, int provinceId) {
		SQLiteDatabase sqlDatabase = ExtendsDataBase.getInstance()
				.getExtendsDB();
		if (sqlDatabase == null) {
			return null;
		}
		// provinceId is an int, so the concatenated SQL can only contain a number.
		String sql = "select * from citys where pid = " + provinceId + ";";
		ArrayList<Location> data = new ArrayList<Location>();
		Cursor cursor = null;
		try {
			cursor = sqlDatabase.rawQuery(sql, null);
			if (cursor == null) {
				return null;
			}
			final int ID_IDX = cursor.getColumnIndex("id");
			final int NAME_IDX = cursor.getColumnIndex("name");
			final int PID_IDX = cursor.getColumnIndex("pid");
			while (cursor.moveToNext()) {
				Location loc = new Location();
				loc.setId(cursor.getInt(ID_IDX));
				loc.setName(cursor.getString(NAME_IDX));
				// The index field carries the parent province id as text, so pid 12 becomes "12".
				loc.setIndex(cursor.getInt(PID_IDX) + "");
				data.add(loc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	public static ArrayList<Location> getAreas(Context context, int cityId) {
		SQLiteDatabase sqlDatabase = ExtendsDataBase.getInstance()
				.getExtendsDB();
		if (sqlDatabase == null) {
			return null;
		}
		String sql = "select * from areas where cid = " + cityId + ";";
		ArrayList<Location> data = new ArrayList<Location>();
		Cursor cursor = null;
		try {
			cursor = sqlDatabase.rawQuery(sql, null);
			if (cursor == null) {
				return null;
			}
			final int ID_IDX = cursor.getColumnIndex("id");
			final int NAME_IDX = cursor.getColumnIndex("name");
			final int CID_IDX = cursor.getColumnIndex("cid");
			while (cursor.moveToNext()) {
				Location loc = new Location();
				loc.setId(cursor.getInt(ID_IDX));
				loc.setName(cursor.getString(NAME_IDX));
				// Same pattern as getCitys: the index field holds the parent city id as text.
				loc.setIndex(cursor.getInt(CID_IDX) + "");
				data.add(loc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	public static ArrayList<String> getAreas(Context context, String city,
			boolean hasAll) {
		SQLiteDatabase sqlDatabase = ExtendsDataBase.getInstance()
				.getExtendsDB();
		if (sqlDatabase == null) {
			return null;
		}
		// Resolves the city by name through a subquery, with the name bound as a parameter instead
		// of concatenated.
		String sql = "select * from areas where cid = "
				+ "(select id from citys where name = ?);";
		ArrayList<String> data = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = sqlDatabase.rawQuery(sql,
					new String[] { String.valueOf(city) });
			if (cursor == null) {
				return null;
			}
			final int NAME_IDX = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				String name = cursor.getString(NAME_IDX);
				data.add(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The all-cities label is prepended after the query, so it appears even when no areas
		// matched.
		if (hasAll) {
			data.add(0, context.getString(R.string.all_city));
		}
		return data;
	}

	public static ArrayList<String> getSorts(Context context) {
		// Copies the resource array into a list; a null array yields an empty list.
		ArrayList<String> result = new ArrayList<String>();
		String[] sorts = context.getResources().getStringArray(R.array.sorts);
		if (sorts != null) {
			for (int i = 0; i < sorts.length; i++) {
				result.add(sorts[i]);
			}
		}
		return result;
	}

}
