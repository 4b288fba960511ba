/*
 * Wraps SQLite access to the myBook table for the SQLiteDatabase passed in. Reads match bookdate
 * either exactly or with LIKE '%key%', which lets a yyyyMM key select a whole month of yyyyMMdd
 * rows. Every method except getCount closes db when done, so an instance serves one call and
 * callers construct a new one around a fresh database. Writes store total as the sum of the five
 * category amounts, and that column is what findAccount and likefind return.
 */
package com.telnonix.accountbook;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * myBook表的管理类
 */
public class mybook { 
	private SQLiteDatabase db=null;
	public mybook(SQLiteDatabase db) {
		super();
		this.db = db;
	}
	private static final String TABLENAME = "myBook";

	/**
	 * 删除方法
	 * @param bookdate 要删除的记录的bookdate
	 */
	public void delete(String bookdate) {
		// Removes every row with exactly that bookdate.
		String sqlString = "delete from myBook where bookdate=?";
		Object[] args = { bookdate };
		db.execSQL(sqlString, args);
		db.close();
	}
	/**
	 * 模糊查询bookdate数据个数
	 * @param likedate
	 */
	public int getCount(String likedate)
	{
		int i=0;
		// Returns 0 when the cursor is empty; otherwise i takes the single count row.
		String sql="select count(id) from myBook where bookdate like ?";
		String[] args = { "%" + likedate + "%" };
		Cursor result = db.rawQuery(sql, args);
		result.moveToFirst();
		while (!result.isAfterLast()) {
		i=(result.getInt(0));
		result.moveToNext();
		}
		result.close();
		 return i;
	}

	/**
	 * 模糊查询一月或一周或一天每天的消费数据
	 * @param date
	 */
	public List<String> likefind(String date) {
		List<String> all = new ArrayList<String>();
		String sql = "select total from myBook where bookdate like ?";
		// Wrapping the key in % matches it anywhere in bookdate, so 202403 matches 20240301
		// through 20240331.
		String[] args = { "%" + date + "%" };
		Cursor result = db.rawQuery(sql, args);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			all.add(result.getString(0));
			result.moveToNext();
		}
		result.close();
		db.close();
		return all;
	}
	public List<String> findAccount(String bookdate) {
		List<String> all = new ArrayList<String>();
		// Exact match on the full date; when nothing matches, an empty list is returned rather
		// than null.
		String sql = "select total from myBook where bookdate = ?";
		String[] args = { String.valueOf(bookdate) };
		Cursor result = db.rawQuery(sql, args);
		if (result != null) {
			result.moveToFirst();
			while (!result.isAfterLast()) {
				all.add(result.getString(0));
				result.moveToNext();
			}
			result.close();
		}
		db.close();
		return all;
	}

	/**
	 * 模糊查询给第page开始的size个数据
	 * @param page
	 * @param size
	 * @param likedate
	 * @return map
	 */
	public List<Map<String, Object>> find(int page, int size,String likedate) {
		
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		String sql = "select food,friend,shop,bike,other,otherName,bookdate from"
				+ " myBook where bookdate like ?  order by bookdate DESC  "
				+ " limit ?,?";
		// LIMIT offset,count with a 1-based page: page 2 with size 10 skips 10 rows and returns
		// the next 10, newest date first.
		String[] args = { "%" + likedate + "%", String.valueOf((page - 1) * size),
				String.valueOf(size) };
		Cursor result = db.rawQuery(sql, args);
		result.moveToFirst();
		Map<String, Object> map;
			
		while (!result.isAfterLast()) {
			map = new HashMap<String, Object>();
			// Turns a yyyyMMdd bookdate into a month-day label, with parseInt dropping leading
			// zeros, so 20240305 becomes 3月5日; this label is the bookdate value left in the map.
			String dateString=result.getString(6);
			String monthString=dateString.substring(4, 6);
			String dayString=dateString.substring(6, 8);
			dateString=String.valueOf(Integer.parseInt(monthString))+"月"+String.valueOf(Integer.parseInt(dayString))+"日";
			map.put("bookdate", likedate);
			map.put("food", result.getString(0));
			
			map.put("friend", result.getString(1));
			
			map.put("shop", result.getString(2));
			
			map.put("bike", result.getString(3));
			
			map.put("other", result.getString(4));
			
			map.put("otherName", result.getString(5));
			
			map.put("bookdate", dateString);
			all.add(map);
			result.moveToNext();
		}
		result.close();
		db.close();
		return all;
	}
	/**
	 * 查找某天的记录
	 * @param bookdate
	 */
	public Map<String, Object> listfind(String bookdate) {
		// Returns null when no row has that date. If several rows match, each one replaces the
		// map, so the last row read is returned.
		Map<String, Object> all = null;
		String sql = "select food,friend,shop,bike,other,otherName from myBook where bookdate = ?";
		String[] args = { String.valueOf(bookdate) };
		Cursor result = db.rawQuery(sql, args);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			all = new HashMap<String, Object>();
			all.put("food", result.getString(0));
			all.put("friend", result.getString(1));
			all.put("shop", result.getString(2));
			all.put("bike", result.getString(3));
			all.put("other", result.getString(4));
			all.put("otherName", result.getString(5));
			result.moveToNext();
		}
		result.close();
		db.close();
		return all;
	}

	/**
	 * 插入数据
	 * @param bookdate
	 */
	public void insert(String bookdate, float food, float friend, float shop,float bike, float other, String otherName) {
		ContentValues cv = new ContentValues();
		cv.put("bookdate", bookdate);
		cv.put("food", food);
		cv.put("friend", friend);
		cv.put("shop", shop);
		cv.put("bike", bike);
		cv.put("other", other);
		cv.put("otherName", otherName);
		cv.put("total", food+friend+shop+bike+other);
		db.insert(TABLENAME, null, cv);
		db.close();
	}

	/**
	 * 修改指定日期的记录
	 * @param bookdate 日期
	 */
	public void update(String bookdate, float food,
			float friend, float shop, float bike,
			float other, String otherName) {
		ContentValues cv = new ContentValues();
		cv.put("food", food);
		cv.put("friend", friend);
		cv.put("shop", shop);
		cv.put("bike", bike);
		cv.put("other", other);
		cv.put("otherName", otherName);
		cv.put("total", food+friend+shop+bike+other);
		String whereClause = "bookdate=?";
		String[] whereArgs = { String.valueOf(bookdate) };
		// Rewrites every row with that bookdate, not just one.
		db.update(TABLENAME, cv, whereClause, whereArgs);
		db.close();
	}
}
