package com.lorrilor.ca.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作助手，建立及升级数据库
 * 
 */
class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 构造函数操作
	 * 
	 * @param context
	 *            Context 上下文
	 * @param name
	 *            String 数据库名称
	 * @param factory
	 *            CursorFactory 游标模式
	 * @param version
	 *            int 版本号
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// Passing a version higher than the one stored in the file makes SQLiteOpenHelper call
		// onUpgrade.
		super(context, name, factory, version);
	}

	/**
	 * 建表过程
	 * 
	 * @param db
	 *            SQLiteDatabase 数据库实例对象
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		CoupletDao.createSchema(db);
	}

	/**
	 * 升级过程
	 * 
	 * @param db
	 *            对象
	 * @param oldVersion
	 *            旧版本号
	 * @param newVersion
	 *            新版本号
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 如果存在旧表的话，就将其删除
		db.execSQL("DROP TABLE IF EXISTS DuiLian");
		// Only DuiLian and UserInfo are dropped. DuiDocs, MyFavor and comments keep their data
		// across upgrades.
		db.execSQL("DROP TABLE IF EXISTS UserInfo");
		// 重新创建表
		onCreate(db);
	}
}
