/*
 * Reads the province, city and district lists out of a local SQLite file. openDatabase must run
 * before any of the three getters, and all of them go through query. Each getter returns names in
 * the order their rows first appear, and close releases the handle.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区数据库：读取首次启动时从 assets 复制到 databases 目录的 citychina.db。表 region 每行为一个
 * 区县及其所属的省份和城市（province, city, district），三级按行号顺序列出。
 */
public class CategoryDatabase {
	private static final String DB_NAME = "citychina.db";
	private Context context;
	private SQLiteDatabase database;

	public CategoryDatabase(Context context) {
		this.context = context;
	}

	/**
	 * 以只读方式打开数据库
	 */
	public void openDatabase() {
		String path = context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
		// The path lies under the app's data directory, so the file must already have been copied
		// there, and read-only mode means nothing here can change it.
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * 第一级：省份
	 */
	public List getFirstLevelItems() {
		// Grouping drops repeated names, and ordering by min(id) keeps each province at its first
		// row: rows 1 to 3 for one province and row 4 for another list those two in that order.
		return query("select province from region group by province order by min(id)", null);
	}

	/**
	 * 第二级：某省份的城市
	 */
	public List getSecondLevelItems(String first) {
		return query("select city from region where province = ? group by city order by min(id)",
				new String[] { first });
	}

	/**
	 * 第三级：某城市的区县
	 */
	public List getThirdLevelItems(String second) {
		// There is no grouping here, so a district listed twice for a city comes back twice.
		return query("select district from region where city = ? order by id",
				new String[] { second });
	}

	private List query(String sql, String[] args) {
		List<String> items = new ArrayList<String>();
		// database is null before openDatabase and after close, so a getter called then throws
		// NullPointerException; column 0 is the one selected column.
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			items.add(cursor.getString(0));
		}
		cursor.close();
		return items;
	}
}
