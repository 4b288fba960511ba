/*
 * Opens the bookkeeping SQLite database and defines its single table, which holds one row per
 * entry with a date, five category amounts, a free-text name and a total.
 */
package com.telnonix.accountbook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 该类主要是用来定义和方法返回SQLiteOpenHelper类的子类实例实现抽象,以数据库服务的各种方法
 **/
public class BookJDBC extends SQLiteOpenHelper {
	private static final String DATABASENAME="acctountBook.db";//数据库名
	private static final int DATABASEVERSION=1;             //版本号
    private static final String TABLENAME="myBook";
	
	/** 构造函数,注意传人参数..*/
	public BookJDBC(Context context){
		// No cursor factory is passed, so queries use the default cursors; raising DATABASEVERSION
		// triggers onUpgrade.
		super(context,DATABASENAME,null,DATABASEVERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// bookdate takes up to eight characters; every amount and the total are not null, while
		// otherName may be null.
		String sql = "CREATE TABLE myBook(id integer primary key,bookdate varchar(8) not null,food float not null,friend float not null,bike float not null,shop float not null,other float not null,otherName String ," +
                "total float not null)";
		db.execSQL(sql);//执行建表语句
	}

	@Override
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored row: the table is dropped, and onCreate then rebuilds
		// it empty.
		String sql = "drop table if exists "+TABLENAME;
		db.execSQL(sql);
		onCreate(db);
		System.out.println("****************onUpgrade");
	}
}
