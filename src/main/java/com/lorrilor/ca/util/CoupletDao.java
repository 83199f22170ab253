package com.lorrilor.ca.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库访问类
 */
public class CoupletDao {
	/**
	 * Both fields are static, so every CoupletDao instance shares one helper and one open handle;
	 * open() on any instance replaces them for all.
	 */
	private static DatabaseHelper helper;
	private static SQLiteDatabase database;
	private Context context;

	/***
	 * 构造数据库访问对象
	 * 
	 * @param ctx
	 *            Context 当前上下文
	 */
	public CoupletDao(Context ctx) {
		context = ctx;
	}

	/**
	 * 建库建表方法，目前不执行任何操作
	 * 
	 * @param db
	 *            SQLiteDatabase 数据库对象
	 */
	static void createSchema(SQLiteDatabase db) {
	}

	/**
	 * 查询某条记录是否已收藏
	 * 
	 * @return int 已收藏为1，否则为0
	 */
	private int hasFavorite(int id, int lei) {
		// Returns 1 when at least one MyFavor row matches both the category and the object id,
		// otherwise 0. The category is stored in f_cat2 (f_cat holds the catalog code).
		String sql = "select id from MyFavor where f_cat2=" + lei
				+ " and f_objid=" + id;
		Cursor curs = database.rawQuery(sql, null);
		int i = curs.getCount() > 0 ? 1 : 0;
		curs.close();
		return i;
	}

	/**
	 * 寻找某分类中第一条记录的id
	 * 
	 * @param tag
	 *            Sting 分类名称
	 */
	public int findIdByTag(String tag) {
		String sql = null;
		Cursor csr = null;
		int id = 0;
		// The tag prefix picks the table: "dui" or "pic" searches DuiLian by DLtag, "doh" or "dot"
		// searches DuiDocs by d_linkto. Any other prefix runs no query and returns 0. The tag must
		// not be null.
		if (tag.startsWith("dui") || tag.startsWith("pic")) {
			// With ascending id order, limit 0,1 returns the lowest matching id.
			sql = "select id from DuiLian where DLtag=? order by id limit 0,1";
		} else if (tag.startsWith("doh") || tag.startsWith("dot")) {
			sql = "select id from DuiDocs where d_linkto=? order by id limit 0,1";
		}
		if (sql != null) {
			csr = database.rawQuery(sql, new String[] { tag });
			if (csr != null) {
				csr.moveToFirst();
				if (!csr.isAfterLast()) { // 记录集为空时保持为0
					id = csr.getInt(0);
				}
				csr.close();
			}
		}
		return id;
	}

	/**
	 * 数据库增加一条记录操作
	 * 
	 * @param table
	 *            String 表名
	 * @param cv
	 *            ContentValues 赋值对象
	 * @return long 新记录的行ID，失败时为-1
	 */
	public long insert(String table, ContentValues cv) {
		long c = database.insert(table, null, cv);
		return c;
	}

	/**
	 * 数据库删除记录操作
	 * 
	 * @param table
	 *            String 表名
	 * @param where
	 *            String 条件
	 * @return long 删除的记录数
	 */
	public long delete(String table, String where) {
		// A null where clause removes every row in the table.
		long c = database.delete(table, where, null);
		return c;
	}

	/**
	 * 查找文集列表
	 * 
	 * @param startAt
	 *            int 开始纪录
	 * @param counts
	 *            int 总数
	 * @return ArrayList<Map<String, Object>>
	 */
	public ArrayList listDocs(int startAt, int counts) {
		// SQLite reads limit ?,? as offset then count, so startAt 20 with counts 10 returns the
		// 21st to 30th rows.
		String sql = "select id,d_name,d_author,d_brief,d_linkto,d_tag,d_date from DuiDocs limit ?,?";
		Cursor curs = database.rawQuery(sql, new String[] {
				String.valueOf(startAt), String.valueOf(counts) });
		ArrayList list = new ArrayList();
		// An empty cursor already reports isAfterLast, so the loop is skipped and an empty list is
		// returned.
		if (curs.getCount() > 0) {
			curs.moveToFirst();
		}
		while (!curs.isAfterLast()) {
			Map map = new HashMap<String, Object>();
			map.put("id", curs.getInt(0));
			map.put("d_name", curs.getString(1));
			map.put("d_author", curs.getString(2));
			map.put("d_brief", curs.getString(3));
			map.put("d_linkto", curs.getString(4));
			map.put("d_tag", curs.getInt(5));
			map.put("d_date", curs.getString(6));
			list.add(map);
			curs.moveToNext();
		}
		curs.close(); // 游标用完即关，释放占用资源
		return list;
	}

	/**
	 * 列出对联文件
	 * 
	 * @param whereClause
	 *            String 查询条件
	 * @param startAt
	 *            int 开始记录(int)
	 * @param counts
	 *            int 总数(int)
	 * @return ArrayList<Map<String, Object>>
	 * 
	 */
	public ArrayList listCouplets(String whereClause, int startAt, int counts) {
		Cursor csr;
		// Without a condition, paging values are bound as parameters. Otherwise whereClause must
		// be a complete condition without the word "where", and paging is appended as text.
		if (whereClause == null) {
			String sql = "select id,DLlei,DLheng,DLshang,DLxia,DLstory,DLimgs,DLimgnames,DLname,DLtag from DuiLian limit ?,?";

			csr = database.rawQuery(sql, new String[] { String.valueOf(startAt),
					String.valueOf(counts) });
		} else {
			String sql = "select id,DLlei,DLheng,DLshang,DLxia,DLstory,DLimgs,DLimgnames,DLname,DLtag from DuiLian where "
					+ whereClause;
			sql = sql + " limit " + String.valueOf(startAt) + ","
					+ String.valueOf(counts);
			csr = database.rawQuery(sql, null);
		}

		ArrayList list = new ArrayList();
		if (csr != null) {
			// On an empty result moveToFirst leaves the cursor after the last row, so the list
			// stays empty.
			csr.moveToFirst();
			while (!csr.isAfterLast()) {
				Map map = new HashMap<String, Object>();
				map.put("id", csr.getInt(0));
				map.put("DLlei", csr.getInt(1));
				map.put("DLheng", csr.getString(2));
				map.put("DLshang", csr.getString(3));
				map.put("DLxia", csr.getString(4));
				map.put("DLstory", csr.getString(5));
				map.put("DLimgs", csr.getString(6));
				map.put("DLimgnames", csr.getString(7));
				map.put("DLname", csr.getString(8));
				map.put("DLtag", csr.getString(9));
				list.add(map);
				csr.moveToNext();
			}
			csr.close();
		}
		return list;
	}

	/**
	 * 打开数据库
	 * 
	 */
	public void open() {
		// Each call builds a new helper for "LorriLor.db" at schema version 1.
		helper = new DatabaseHelper(context, "LorriLor.db", null, 1);
		try {
			database = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			database = helper.getReadableDatabase();
		}
	}

	/**
	 * 根据分类查询文集内容
	 * 
	 * @param whereClause
	 *            String 分类名称，为空时查询全部
	 * @return ArrayList<Map<String, Object>>
	 */
	public ArrayList listDocsByLink(String whereClause) {
		String[] args = null;
		// An empty string lists every DuiDocs row. Any other value is bound as the d_linkto value.
		// Null is not accepted.
		if (whereClause.length() < 1) {
			whereClause = "";
		} else {
			args = new String[] { whereClause };
			whereClause = " where d_linkto=?";
		}
		String sql = "select id,d_name,d_author,d_brief,d_linkto,d_tag,d_date from DuiDocs"
				+ whereClause;
		Cursor curs = database.rawQuery(sql, args);
		ArrayList list = new ArrayList();
		if (curs.getCount() > 0) {
			curs.moveToFirst();
		}
		while (!curs.isAfterLast()) {
			Map map = new HashMap<String, Object>();
			map.put("id", curs.getInt(0));
			map.put("d_name", curs.getString(1));
			map.put("d_author", curs.getString(2));
			map.put("d_brief", curs.getString(3));
			map.put("d_linkto", curs.getString(4));
			map.put("d_tag", curs.getInt(5));
			map.put("d_date", curs.getString(6));
			list.add(map);
			curs.moveToNext();
		}
		curs.close(); // 游标用完即关，释放占用资源
		return list;
	}

	/**
	 * 关闭数据库操作
	 * 
	 */
	public void close() {
		// Clearing the shared static handle means every instance must call open() again before
		// querying.
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * 查询评论表
	 * 
	 * @param whereClause
	 *            String 查询条件
	 * @return ArrayList<Map<String, Object>>
	 */
	public ArrayList listComments(String whereClause) {
		String sql = "select id,c_face,c_content,c_author,c_authorid,c_pubdate,c_appclient,c_cat,c_idto,c_refers,c_idre from comments";
		// whereClause is required and is appended as written. Higher ids come first.
		sql = sql + " where " + whereClause + " ORDER BY id desc";
		Cursor curs = database.rawQuery(sql, null);
		ArrayList list = new ArrayList();
		if (curs.getCount() > 0) {
			curs.moveToFirst();
		}
		while (!curs.isAfterLast()) {
			Map map = new HashMap<String, Object>();
			map.put("id", curs.getInt(0));
			map.put("face", curs.getString(1));
			map.put("c_content", curs.getString(2));
			map.put("author", curs.getString(3));
			map.put("c_authorid", curs.getInt(4));
			map.put("c_pubdate", curs.getString(5));
			map.put("c_appclient", curs.getInt(6));
			map.put("c_cat", curs.getInt(7));
			map.put("c_idto", curs.getInt(8));
			map.put("c_refers", curs.getString(9));
			map.put("c_idre", curs.getInt(10));
			// 本地评论没有顶踩计数
			map.put("z_ups", 0);
			map.put("z_downs", 0);
			list.add(map);
			curs.moveToNext();
		}
		curs.close(); // 游标用完即关，释放占用资源
		return list;
	}

	/**
	 * 执行SQL运算
	 * 
	 * @param sql
	 *            String SQL执行语句
	 */
	public void execute(String sql) {
		database.execSQL(sql);
	}

	/**
	 * 返回ID第一条ID
	 * 
	 * @param whereClause
	 *            String 查询条件
	 * @return int 返回ID
	 */
	public int findFirstCoupletId(String whereClause) {
		Cursor csr;
		int id = 0;
		// With a null condition this returns the lowest id in DuiLian. It returns 0 when nothing
		// matches.
		if (whereClause != null) {
			csr = database
					.rawQuery("select id from DuiLian where " + whereClause
							+ " order by id limit 0,1", null);
		} else {
			csr = database.rawQuery("select id from DuiLian order by id limit 0,1",
					null);
		}
		if (csr != null) {
			csr.moveToFirst();
			if (!csr.isAfterLast()) { // 记录集为空时保持为0
				id = csr.getInt(0);
			}
			csr.close();
		}
		return id;
	}

	/**
	 * 返回最后一条ID
	 * 
	 * @param whereClause
	 *            String 查询条件
	 * @return int 返回ID
	 */
	public int findLastCoupletId(String whereClause) {
		Cursor csr;
		int id = 0;
		// Same as findFirstCoupletId but descending, so the highest matching id is returned, or 0.
		if (whereClause != null) {
			csr = database
					.rawQuery("select id from DuiLian where " + whereClause
							+ " order by id desc limit 0,1", null);
		} else {
			csr = database.rawQuery(
					"select id from DuiLian order by id desc limit 0,1", null);
		}
		if (csr != null) {
			csr.moveToFirst();
			if (!csr.isAfterLast()) { // 记录集为空时保持为0
				id = csr.getInt(0);
			}
			csr.close();
		}
		return id;
	}

	/**
	 * 获取对联内容详情
	 * 
	 * @param whereClause
	 *            String 查询条件
	 * @return Map<String, Object>
	 */
	public Map getCoupletDetail(String whereClause) {
		// whereClause is a full condition such as "id=5", not a bare id. Only the first row is read;
		// with no matching row the map stays empty.
		String sql = "select id,DLlei,DLheng,DLshang,DLxia,DLstory,DLimgs,DLimgnames,DLname,DLtag  from DuiLian where "
				+ whereClause;
		Cursor c = database.rawQuery(sql, null);
		Map map = new HashMap<String, Object>();
		if (c != null && c.moveToFirst()) {
			map.put("id", c.getInt(0));
			map.put("DLlei", c.getInt(1));
			map.put("DLheng", c.getString(2));
			map.put("DLshang", c.getString(3));
			map.put("DLxia", c.getString(4));
			map.put("DLstory", c.getString(5));
			map.put("DLimgs", c.getString(6));
			map.put("DLimgnames", c.getString(7));
			map.put("DLname", c.getString(8));
			map.put("DLtag", c.getString(9));
			// The row's id and DLlei are looked up as f_objid and f_cat2 in MyFavor, giving 1 or 0.
			map.put("favor", hasFavorite(c.getInt(0), c.getInt(1)));
		}
		if (c != null) {
			c.close();
		}
		return map;
	}

}
