/*
 * Shows a spending summary: one row per month of the current year with its total, plus week and
 * month totals with per-day averages. onCreate binds the views and sets currentTime to today as
 * yyyyMMdd. It then builds the month list through showAll and sums the daily totals through
 * TakeTotal. Both summing methods read through mybook, whose queries close the database they were
 * given, so each call wraps a fresh readable database from helper. onCreate sets countingWeek
 * before each TakeTotal call to choose which day counter that call bumps.
 */
package com.telnonix.accountbook;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RedBookActivity extends Activity implements View.OnClickListener {
private TextView weekacton=null;
private TextView monthacton=null;
private String currentTime=null;
private SQLiteOpenHelper helper=null;
private mybook mybook=null;
private SimpleAdapter simpleAdapter=null;
private LinearLayout layout=null;
private ListView listView=null;
private TextView DateFree=null;
private ImageView left;
private TextView MonthFree=null;
/**
 * Count of days with at least one record; TakeTotal adds to weekDays while countingWeek is true
 * and to monthDays otherwise, so the daily averages divide by days that had records, not by 7 or
 * 30.
 */
private int weekDays=0;
private boolean countingWeek=false;
private int monthDays=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redbook_main);
		weekacton=(TextView)findViewById(R.id.weekacton);
		monthacton=(TextView)findViewById(R.id.monthacton);
		layout=(LinearLayout)findViewById(R.id.tabLayout);
		left=(ImageView)findViewById(R.id.left);
		DateFree=(TextView)this.findViewById(R.id.DateFree);
		MonthFree=(TextView)this.findViewById(R.id.MonthFree);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				RedBookActivity.this.finish();
			}
		});
		
		// currentTime must be set before showAll, which slices the year and month out of it.
		currentTime=getDateBeforeDay("now");
		helper =new BookJDBC(this);
		showAll();
		// The week total is today plus the six days before it (offsets -1 to -6), seven dates in
		// all.
		float tot=TakeTotal(currentTime);
		for (int i = -1; i > -7; i--) {
			countingWeek=true;
			String dayDate=getDateBeforeDay(String.valueOf(i)); 
			float dayTotal=TakeTotal(dayDate);
			tot=tot+dayTotal;
		}
		// The month total is today plus the 29 prior days, a 30-day window; countingWeek is false
		// for these calls, so the days found add to monthDays.
		float totmon=TakeTotal(currentTime);
		for (int i = -1; i > -30; i--) {
			countingWeek=false;
			String dayDate=getDateBeforeDay(String.valueOf(i)); 
			float dayTotal=TakeTotal(dayDate);
			totmon=totmon+dayTotal;
		}
	 
		weekacton.setText(String.valueOf(tot));
	 monthacton.setText(String.valueOf(totmon));
	 // A zero total skips the average and shows 0.0元. Otherwise the total is split over the
	 // counted days, e.g. 90.0 over 3 days shows 30.00元.
	 if (weekacton.getText().equals("0.0"))
	 {
		 DateFree.setText(weekacton.getText()+"元");
	 }
	else
		     DateFree.setText(String.format("%.2f", tot/weekDays)+"元"); 
	
	
	if (monthacton.getText().equals("0.0"))
	 {
	     MonthFree.setText(monthacton.getText()+"元");
	 }
	 else
    MonthFree.setText(String.format("%.2f", totmon/monthDays)+"元");
	
	
	}
	/**
	 * Builds one list row per month from the current month back to January. Each row carries its
	 * total from TakeTotalLike and an icon chosen by whether that total is zero. The finished
	 * ListView is then added to tabLayout.
	 */
	public void showAll()
	{
		listView=new ListView(this);
		listView.setSelector(R.drawable.listviewbackground);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		List<Map<String, ?>>list=new ArrayList<Map<String,?>>();
		// currentTime is yyyyMMdd, so characters 4-5 are the month and 0-3 the year; 20240315
		// gives month 03 and year 2024.
		String monthText=currentTime.substring(4,6);
		final String year=currentTime.substring(0,4);
		int currentMonth=Integer.parseInt(monthText);
		String monthKey;
		float take=0;
		if (monthText.length()<2) {
			monthKey= year+"0"+monthText;
		}
		else
			monthKey=year+monthText;
		
		// One row per month from the current month down to January. monthKey starts as yyyyMM and
		// steps down by one, so "202403" queries 202403, 202402 and 202401.
		for (int i=currentMonth ; i>=1; i--) {
			Map<String, String>m=new HashMap<String, String>();
			// Stops the query before monthKey reaches yyyy00, which is not a month.
			if(Integer.parseInt(monthKey)!=Integer.parseInt(year+"00"))
			{
			     take=TakeTotalLike(monthKey);
			monthKey=String.valueOf(Integer.valueOf(monthKey)-1);
			}
		m.put("month", i+"月份");
		m.put("money", String.valueOf(take));
		// A month with spending gets the tial icon and an empty month gets the notial one.
		if (take!=0) {
			m.put("btntial", String.valueOf(R.drawable.tial));
		}
		else
			m.put("btntial", String.valueOf(R.drawable.notial));
		list.add(m);
	}
		simpleAdapter = new SimpleAdapter(this, list, R.layout.read_table, 
				new String[]{"month","money","btntial"},
				new int[]{R.id.month,R.id.money,R.id.btntial})
				 {
			@Override
			public void setViewText(TextView v, String text) {
		            switch (v.getId()){
		                case R.id.month:
		                    v.setText(text);

		                    v.setTextColor(RedBookActivity.this.getResources().getColor(R.color.month));
		                break;

		                case  R.id.money:

		                    v.setText(text);
		                    if((String.valueOf(v.getText()).trim()).equals("0.0"))
		                    	v.setTextColor(RedBookActivity.this.getResources().getColor(R.color.green));
		                    else
		                    v.setTextColor(RedBookActivity.this.getResources().getColor(R.color.red));

		                break;
		                }
		        }
		};
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listview, View v, int position,
					long id) {
				
				TextView monthView=(TextView)v.findViewById(R.id.month);
				String TialMonth=(String) monthView.getText();
				TextView moneyView=(TextView)v.findViewById(R.id.money);
				// A month with spending opens Booktial with the label and year and closes this
				// screen. An empty month opens WtrBookActivity on that month's first day and keeps
				// this screen open.
				if (!((String) moneyView.getText()).equals("0.0")) {
					Intent intent=new Intent();
					intent.setClass(RedBookActivity.this, Booktial.class);
					intent.putExtra("TialMonth", TialMonth);
					intent.putExtra("TialYear", year);
					RedBookActivity.this.startActivity(intent);
					RedBookActivity.this.finish();
				}else
				{
					Intent intent=new Intent();
					intent.setClass(RedBookActivity.this, WtrBookActivity.class);
					// Labels are the month number plus 月份, so one-digit months are 3 characters
					// and two-digit months 4. "3月份" becomes "03" and "11月份" becomes "11", giving
					// datebook 20240301 or 20241101.
					if (TialMonth.length()==3) {
						TialMonth=TialMonth.substring(0,1);
						TialMonth="0"+TialMonth;
					}
					if (TialMonth.length()==4) {
						TialMonth=TialMonth.substring(0,2);
					}
					String datebook=year+TialMonth+"01";
					intent.putExtra("datebook", datebook);
					RedBookActivity.this.startActivity(intent);
				}
				
				
			}
		});
		listView.setAdapter(simpleAdapter);
		layout.addView(listView);
	}
	/** 
	 * 日期累加
	 * @param dateTodate
	 */
	public float TakeTotalLike( String dateTodate) {
		// Sums total over every record whose bookdate contains dateTodate, so a yyyyMM key such as
		// 202403 covers the whole month. Returns 0 for null input or no rows, and never touches
		// the day counters.
		mybook=new mybook(helper.getReadableDatabase());
		float fl=0;
		if (dateTodate!=null) {
			List<String> totals=mybook.likefind(dateTodate);
			if (totals!=null) {
		    Iterator<String>iter=totals.iterator();
			while (iter.hasNext()) {
				String fla = iter.next();
				float flo =Float.parseFloat(fla);
			  fl+=flo;
		}
		return fl;
		
	}
		}return fl;
	}
	/**
	 * Sums the totals recorded on one exact yyyyMMdd date and, when any row exists, counts that
	 * day toward weekDays or monthDays.
	 */
	public float TakeTotal( String dateTodate) {
		mybook=new mybook(helper.getReadableDatabase());
		float fl=0;
		if (dateTodate!=null) {

			List<String> totals=mybook.findAccount(dateTodate);
			if (totals.size()!=0) {
				if (countingWeek) {
					weekDays++;
				}
				else
					monthDays++;
		    Iterator<String>iter=totals.iterator();
			while (iter.hasNext()) {
				String fla = iter.next();
				float flo =Float.parseFloat(fla);
			  fl+=flo;
		}
		return fl;
		
	}
		}return fl;
	}
	/**
	 * Returns a yyyyMMdd date. An argument containing '-' is a day offset from today, so "-1"
	 * gives yesterday. Any other argument, such as "now" or a positive offset, gives today.
	 */
	public static String getDateBeforeDay(String DayArg) {

		            //用Calendar获取时间
		            //获取自定义时间偏移量
		            Calendar cal = Calendar.getInstance();
		            String s;
		            if(DayArg.contains("-")){
		            cal.add(Calendar.DATE,Integer.parseInt(DayArg));
		      
		           
		            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		            Date date=cal.getTime();
		            s=sf.format(date);
		             }
		            else
		            {
		            	// Builds today's date by hand, padding month and day to two digits, so
		            	// March 5 becomes 0305; Calendar.MONTH is zero-based, hence the +1.
		            	String year=(String.valueOf(cal.get(Calendar.YEAR)));
		            	String mon=(String.valueOf(cal.get(Calendar.MONTH)+1));
		            	String day=(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		            	 if (mon.length()<2) mon="0"+mon;
		 		         if (day.length()<2)day ="0"+day;
		            	
		            	//在本程序中使用中使用“”连接数要注意
		            	
		            	s=year+""+mon+day;
		            } 
		return s;
		
		}
	/**
	 * Does nothing; the back image uses the listener set in onCreate.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
