/*
 * Shows one month's account entries as a paged list of six rows per page, read through mybook over
 * the BookJDBC database. BeforeDate turns the intent extras, or the current calendar month when
 * there are none, into a yyyyMM key. showAllData counts the entries, loads the first page and
 * builds the list and its adapter; onCreate then derives the page count. Scrolling onto the footer
 * calls appendData, which adds the next page to the same list the adapter wraps. Tapping a row
 * opens WtrBookActivity for that day, and a confirmed long press passes the day to mybook.delete
 * and relaunches this screen for the same month.
 */
package com.telnonix.accountbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Booktial extends Activity implements View.OnClickListener{
	
	private ImageView left;
	/**
	 * The yyyyMM key from BeforeDate is passed to every count and find call.
	 */
	private String beforedate=null;		//本月查询日期
	/**
	 * This year text is prefixed to a row's date before parsing, and it is sent back as TialYear
	 * when the screen relaunches.
	 */
	private String tailYear=null;
	
	private ListView listView=null;
	private SimpleAdapter simpleAdapter=null;
	
	private LinearLayout Tlayout=null;
	private TextView loadInfo=null;
    private LinearLayout loadLayout=null;
    private LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    
    private SQLiteOpenHelper helper=null;
    /**
     * The page number is 1-based and is advanced only by the scroll listener, before appendData
     * runs.
     */
    private int currentPage = 1; //从第一页开始查询
    private int lineSize = 6; //定义一页显示6条数据
    private List<Map<String, Object>> all = null; //接收查询出来的数据
    private int allRecordes; //表示一共有多少条数据
    /**
     * It stays 1 until onCreate computes it after showAllData has set allRecordes.
     */
    private int pageSize=1; //总页数
    /**
     * This is a list position that counts the footer, so it can equal the number of data rows.
     */
    private int lastItem=0; //上次显示到第几条数据
    private TextView otherName=null;
    private mybook mybook=null;
    /**
     * BeforeDate normalizes this to two digits; a relaunch sends it back as TialMonth, and at
     * length 2 it passes through BeforeDate unchanged.
     */
    String tailMonth=null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_tial);
		
		// This must run first, because it sets tailYear, tailMonth and the key that showAllData
		// queries with.
		beforedate=BeforeDate();
		//取得Tlayout
		Tlayout=(LinearLayout)findViewById(R.id.Tlayout);
		left=(ImageView)findViewById(R.id.left);
		otherName=(TextView) findViewById(R.id.otherName);
		//实例化
		loadLayout=new LinearLayout(this);
        loadInfo=new TextView(this);
        loadInfo.setVisibility(TextView.GONE);
        //设置按键功能
        left.setOnClickListener(new View.OnClickListener() { 
 			@Override 
 			public void onClick(View arg0) {
 				finish();
 			}
 		});
        //将布局加入父窗口
        loadLayout.addView(loadInfo, layoutParams);
        loadLayout.setGravity(Gravity.CENTER);
        loadInfo.setGravity(Gravity.CENTER);
        loadInfo.setTextSize(15);
        loadInfo.setTextColor(getResources().getColor(R.color.grey));
		//加载数据到Listview
		this.showAllData();
		//取得分页总页数
		pageSize=(allRecordes+lineSize-1)/lineSize;
	}
	
	/*实现Listview加载数据*/
	private void showAllData()
	{
		// The helper is kept in a field because appendData and the delete dialog reopen the
		// database through it.
		helper=new BookJDBC(this);
		SQLiteDatabase db=helper.getReadableDatabase();
		mybook mn=new mybook(db);
		// The count is used only to derive pageSize.
		allRecordes=mn.getCount(beforedate);
		this.listView=new ListView(this);
		this.listView.setDivider(getBaseContext().getResources().getDrawable(R.color.list));
		this.listView.setDividerHeight(4);
		this.listView.setSelector(R.drawable.listviewbackground);
    	this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//从数据库取出本月收支数据
    	this.all=mn.find(currentPage,lineSize,beforedate);
    	//设置页脚View
    	listView.addFooterView(loadLayout);
    	//创建适配器
    	this.simpleAdapter=new SimpleAdapter(this, this.all, R.layout.date_tial,new String[]{"bookdate","food","friend","shop","bike","other","otherName"},
    			new int[]{R.id.Tdate,R.id.Tfood,R.id.Tfriend,R.id.Tshop,R.id.Tbike,R.id.Tother,R.id.otherName}){
			// SimpleAdapter calls this for each TextView in the order of the from/to arrays. As a
			// result, food, friend, shop and bike are already bound when Tother is reached, and
			// otherName comes last. Row views are reused, so every amount branch sets visibility
			// both ways rather than only hiding.
			public void setViewText(TextView v,String text)
			{
				if(v.getId()==R.id.Tdate)
				{
					v.setText(text);
					v.setTextColor(getResources().getColor(R.color.month));		//装饰日期
				}
				else 
                {
					if(v.getId()==R.id.otherName){
                        // Only the placeholder text is shortened; any other name is shown as it
                        // is.
                        if(text.equals("其它(点击编辑)")){
                            text="其它";
                            v.setText(text);
                        }else{
                            v.setText(text);
                        }
                    }
                	if(v.getId()==R.id.Tfood)
        			{
                        v.setText(text);
        				//控制Tfood显示
        				String foodText=String.valueOf(v.getText()).trim();
        				// Only text that is exactly "0" hides the whole parent row, label
        				// included; any other text, such as "0.0", leaves the row visible.
        				if(foodText.equals("0"))
        					((ViewGroup) v.getParent()).setVisibility(View.GONE);
        				else{
                            ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);
        					v.setText(text);
        				}
        			}
                	if(v.getId()==R.id.Tfriend)
        			{
                        v.setText(text);
        				//控制Tfriend显示
        				String friendText=String.valueOf(v.getText()).trim();
        				if(friendText.equals("0"))
        					((ViewGroup) v.getParent()).setVisibility(View.GONE);
        				else{
                            ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);
        					v.setText(text);
        				}
        			}
                	if(v.getId()==R.id.Tshop)
        			{
                        v.setText(text);
        				//控制shop显示
        				String shopText=String.valueOf(v.getText()).trim();
        				if(shopText.equals("0"))
        					((ViewGroup) v.getParent()).setVisibility(View.GONE);
        				else{
                            ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);
        					v.setText(text);
        				}
        			}
                	if(v.getId()==R.id.Tbike)
        			{
                        v.setText(text);
        				//控制bike显示
        				String bikeText=String.valueOf(v.getText()).trim();
        				if(bikeText.equals("0"))
        					((ViewGroup) v.getParent()).setVisibility(View.GONE);
        				else{
                            ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);
        					v.setText(text);
        				}
        			}
                	// The dividers are rebuilt here because Tother is the last amount bound, so
                	// the visibility of all five amount rows is final for this item.
                	if(v.getId()==R.id.Tother)
        			{
                        v.setText(text);
        				//控制other显示
        				String otherText=String.valueOf(v.getText()).trim();
        				if(otherText.equals("0"))
        					((ViewGroup) v.getParent()).setVisibility(View.GONE);
        				else{
                            ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);
        					v.setText(text);
        				}//获取TableLayout
            			// The amount's row is expected to sit directly inside a TableLayout; the
            			// cast throws otherwise.
            			ViewParent viewParent = v.getParent().getParent();
            			TableLayout superTableLayout = (TableLayout) viewParent;
            			// 先清除以前的分隔线先
            			List<View> oldDividers = new ArrayList<View>();
            			for (int i = 0; i < superTableLayout.getChildCount(); i++) {
            				View tempView = superTableLayout.getChildAt(i);
            				if (!(tempView instanceof TableRow)) {
            					oldDividers.add(tempView);
            				}
            			}
            			for (View view : oldDividers) {
            				superTableLayout.removeView(view);
            			}
            			// 添加分隔行，并设置好属性
            			List<Integer> visibleRows = new ArrayList<Integer>();
            			for (int i = 0; i < superTableLayout.getChildCount(); i++) {
            				View tempView = superTableLayout.getChildAt(i);
            				if (tempView instanceof TableRow) {
            					if(tempView.getVisibility()==View.VISIBLE){
            						visibleRows.add(i);
            					}
            				}
            			}
                		// 取得屏幕密度
        				float dencity = getResources().getDisplayMetrics().density;
        				// This is one density-independent pixel, rounded: a density of 2.0 gives
        				// 2.5, which becomes 2, and a density of 1.5 gives 2.0, which becomes 2.
        				int intPixcel = (int)(1f*dencity + 0.5);
        				// One divider goes between each pair of consecutive visible rows, and none
        				// goes after the last.
        				for (int i = 0; i < visibleRows.size()-1; i++) {
        					View divider = new View(superTableLayout.getContext());
        					divider.setBackgroundColor(getResources().getColor(R.color.grey));
        					divider.setAlpha(0.5f);
        					TableLayout.LayoutParams layoutPara = 
        							new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, intPixcel);
        					// Each divider already inserted shifts the later rows down by one,
        					// hence the +i. For visible rows 0, 2 and 3, dividers go in at 1 and
        					// at 2+1+1=4, that is after row 0 and after row 2, which has moved to
        					// index 3.
        					superTableLayout.addView(divider, visibleRows.get(i) + i + 1, layoutPara);								
        				}
                	}
                }
			}
		};
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        { 
				@Override 
				public void onItemClick(AdapterView<?> arg0, View view,
						int pos, long id) {
					String BefDate;
					// The footer has no Tdate, so DateTV is null and getText throws; the catch
					// then returns without doing anything.
					TextView DateTV=(TextView)view.findViewById(R.id.Tdate);
					try{
					BefDate=String.valueOf(DateTV.getText());
					}catch(Exception e){
						//没有日期的行（如页脚）不进行相关操作
						return;
					}
					// The year comes from tailYear; the 年 and 月 markers then become dashes and 日
					// is dropped.
					BefDate=tailYear+"年"+BefDate;
					//对取得的String类型日期处理为yyyyMMdd便于Wbook直接查询数据库
					BefDate=BefDate.replace("年", "-");
					BefDate=BefDate.replace("月", "-");
					BefDate=BefDate.replace("日", "");
					try {
						// Parsing and then formatting re-pads the parts, so month 3 day 7 becomes
						// ...-03-07 and datebook is yyyyMMdd. Text that fails to parse is only
						// logged, and nothing opens.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date date = df.parse(BefDate);
						String datebook = df.format(date);
						datebook=datebook.replace("-", "");
	                    Intent i=new Intent();
	                    i.setClass(Booktial.this,WtrBookActivity.class);
	                    i.putExtra("datebook", datebook);
	        			startActivity(i);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} 
			});
		//长按弹出对话框，询问是否删除数据
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View v,
					int arg2, long id) {
				AlertDialog dialog = new AlertDialog.Builder(Booktial.this)
				.setTitle("删除记录")//设置对话框标题
				.setIcon(R.drawable.ic_laucher)//设置对话框小图标
				.setMessage("确认删除这条记录吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// The day is built by the same conversion as on a tap.
						TextView DateTV=(TextView)v.findViewById(R.id.Tdate);
						String BefDate=String.valueOf(DateTV.getText());
						//对取得的String类型日期处理为yyyyMMdd便于Wbook直接查询数据库
						BefDate=tailYear+"年"+BefDate;
						BefDate=BefDate.replace("年", "-");
						BefDate=BefDate.replace("月", "-");
						BefDate=BefDate.replace("日", "");	
						try {
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date date = df.parse(BefDate);
							String datebook = df.format(date);
							datebook=datebook.replace("-", "");
	                   
							// A writable database is needed for the delete; it is opened through
							// the helper set in showAllData.
							mybook=new mybook(helper.getWritableDatabase());
	                    	mybook.delete(datebook);
		                    // Rather than editing the adapter's list, the screen closes and
		                    // restarts with the same month and year, so the count, the pages and
		                    // the list are rebuilt from scratch.
		                    finish();
		                    Intent i=new Intent();
							i.setClass(Booktial.this,Booktial.class);
							i.putExtra("TialMonth", tailMonth);
							i.putExtra("TialYear", tailYear);
							startActivity(i);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				})
                //设置对话框取消按钮
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();//创建
				dialog.show();
				// Consumed, so the tap that ends the long press does not also open the day.
				return true;
			}
		});
        //为listView设置simpleAdapter
        this.listView.setAdapter(this.simpleAdapter);
        //注册侦听器
        this.listView.setOnScrollListener(new OnScrollListenerImpl());
        Tlayout.addView(listView);
  }

	/*滑动到底部时加载数据*/
	private void appendData()
	{
		// currentPage has already been incremented by the listener. The rows are appended to all,
		// the list the adapter wraps, so notifyDataSetChanged shows them below the existing ones.
		mybook mn=new mybook(helper.getReadableDatabase());
		List<Map<String, Object>> newDataList=mn.find(currentPage, lineSize, beforedate);
		all.addAll(newDataList);
		this.simpleAdapter.notifyDataSetChanged();
	}
	
	/*监听器 Listener 当滚动到底部时加载数据*/
    public class OnScrollListenerImpl implements AbsListView.OnScrollListener
    {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int VisibleItemCount, int totalItemCount)
        {
            // This is the position of the last visible item, and the footer counts as one.
            lastItem=(firstVisibleItem+VisibleItemCount)-1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        	// The adapter counts data rows only, so equality means the footer is the last visible
        	// item: with 6 rows loaded, the footer is position 6. A page loads only once scrolling
        	// stops and only while pages remain.
        	if(lastItem == simpleAdapter.getCount() && currentPage<pageSize &&
        			scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                currentPage++; // 页数加1 当前要导航的页给当前页
                listView.setSelection(lastItem);   //获取当前显示的最后一行
                appendData();               //加载更多的信息
                Toast toast = Toast.makeText(Booktial.this, "正在加载", Toast.LENGTH_SHORT);
    			View toastView = toast.getView();
    			toastView.setBackgroundResource(R.color.grey);
    			toast.setView(toastView);
    			toast.show();
            }
        	// Once the last page is loaded, the footer text is kept hidden.
        	if(currentPage==pageSize){
                loadInfo.setVisibility(TextView.GONE);
            }
        }
    }
	
    /**
     * Nothing is handled here; the back arrow has its own listener, which calls finish.
     */
    @Override
	public void onClick(View arg0)	{ }
    /*当前查询日期*/
	public String BeforeDate()
	{	
		Intent in=this.getIntent();
		Bundle bundle=in.getExtras();
		// The year is reset so that each call derives it again from the extras or the calendar.
		tailYear=null;
		if(bundle!=null){
			tailMonth=bundle.getString("TialMonth");
			tailYear=bundle.getString("TialYear");
			// A three-character value keeps its first character, zero-padded: one starting with 7
			// becomes 07. A four-character value keeps its first two characters. A two-character
			// value is left as it is.
			if(tailMonth.length()==3)
			{
				tailMonth=tailMonth.substring(0,1);
				tailMonth="0"+tailMonth;
			}
			else if(tailMonth.length()==4)
			{
				tailMonth=tailMonth.substring(0,2);
			}
		}
		else{
			// Without extras, the current month is used; Calendar.MONTH is zero-based, hence the
			// +1, and the result is padded to two digits.
			Calendar cal = Calendar.getInstance();
			tailYear=String.valueOf(cal.get(Calendar.YEAR));
			tailMonth=String.valueOf(cal.get(Calendar.MONTH)+1);
			String tailDate=String.valueOf(cal.get(Calendar.DATE));
			if(tailMonth.length()<2){
				tailMonth="0"+tailMonth;
			}
			if(tailDate.length()<2){
				tailDate="0"+tailDate;
			}
		}
		// The year followed by the two-digit month forms the yyyyMM key.
		return tailYear+tailMonth;
	}
	
}
