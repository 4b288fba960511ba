/*
 * Shows and saves one day's expenses in five amount fields (food, friends, shopping, transport,
 * other) plus an editable label for the "other" item. Started without extras, it opens today's
 * entry in edit mode. Started with a "datebook" extra, it opens that day read-only. MainBack loads
 * the record for bookdate through mybook and attaches text watchers that clear per-field change
 * flags, and it also installs the save handler. The save handler deletes the record when every
 * amount is zero, inserts when no record was found, or updates when a flag was cleared. Picking a
 * date goes from the date picker through mDateSetListener into updateDisplay, which refuses future
 * days, switches between read-only and entry mode, and reloads through MainBack.
 */
package com.telnonix.accountbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The class itself is registered as a click listener type, but its own onClick does nothing; every
 * button and label gets its own anonymous listener.
 */
public class WtrBookActivity extends Activity implements View.OnClickListener {
	private EditText takeFood = null;// 伙食费
	private EditText takeFriend = null;// 交友费
	private EditText takeShop = null;// 购物费
	private EditText takeBike = null;// 交通费
	private EditText takeOther = null;// 其它费用
	private ImageButton butOK = null;

	private SQLiteOpenHelper helper = null;
	private mybook mybook = null;
	/**
	 * An eight-digit year-month-day string: characters 0-4 are the year, 4-6 the month 01-12, and
	 * 6-8 the day. onCreate, onPrepareDialog, findAccount, listfind, insert, update and delete all
	 * use it in this form.
	 */
	private String bookdate = null;// 记账日期

	// 1.记录可修改详单项当前值 2.作为判断值
	private String food = null;
	/**
	 * The watchers compare each field against these. The save handler then overwrites them with
	 * the submitted text, using "0" for blanks.
	 */
	private String friend = null;
	private String shop = null;
	private String bike = null;
	private String other = null;
	private String othername = null;

	/**
	 * Set by MainBack from whether findAccount returned rows. The save handler inserts when this
	 * is false and updates when it is true.
	 */
	private boolean hasRecord = false;

	/**
	 * Cleared after the first load in onCreate, so later MainBack calls after a date change keep
	 * the picked bookdate and do not fall back to the extra.
	 */
	private Bundle bundle = null;

	// 作判断
	private boolean isFood = true;
	/**
	 * True means unchanged since the last load. The save handler updates only if at least one is
	 * false, and it finishes without writing when all are true.
	 */
	private boolean isFirend = true;
	private boolean isShop = true;
	private boolean isBike = true;
	private boolean isOther = true;
	private boolean isotherName = true;
	
	
	// 获取日期
	private int mYear;
	private int mMonth; // 0-11
	private int mDay; // 1-31


	private TextView playDate = null;
	private TextView otherView = null;
	private ImageButton right = null;
	private ImageButton left = null;
	private TextView title = null;
	/**
	 * True when the activity was started with extras. Only updateDisplay reads it, to decide
	 * whether a newly picked day is shown read-only or offered for entry.
	 */
	private boolean viewMode = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.wrtbbook_listview);
		// getExtras returns null when the intent has no extras, and that null selects entry mode
		// for today.
		bundle = this.getIntent().getExtras();
		
		otherView = (TextView)this.findViewById(R.id.otherview);
		takeFood = (EditText) this.findViewById(R.id.TakeFood);
		takeFriend = (EditText) this.findViewById(R.id.TakeFriend);
		takeShop = (EditText) this.findViewById(R.id.TakeShop);
		takeBike = (EditText) this.findViewById(R.id.TakeBike);
		takeOther = (EditText) this.findViewById(R.id.TakeOther);
		playDate = (TextView) this.findViewById(R.id.chooseDate);
		left = (ImageButton)this.findViewById(R.id.left);
		right = (ImageButton)this.findViewById(R.id.right);
		title = (TextView)this.findViewById(R.id.title);

		// Runs before MainBack puts any text in the fields, so the colours follow whatever text
		// the layout starts with: exactly "0" gives green, anything else gives red.
		SetColor();
		
		otherView.setText("其它(点击编辑)");
		// The dialog's confirm button sets the label to the typed name and clears isotherName, so
		// a save writes an update even when no amount changed.
		otherView.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				final EditText nameInput = new EditText(WtrBookActivity.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(WtrBookActivity.this);
				builder.setTitle("其它").setIcon(R.drawable.other)
						.setView(nameInput).setNegativeButton("取消", null);
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								String text = nameInput.getText().toString();
								otherView.setText(text);
								isotherName = false;
							}
						});
				builder.show();
			}
			
		});
		// 返回
		left.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				WtrBookActivity.this.finish();
			}
			
		});
		
		// 设置日期
		right.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
					// showDialog returns at once, so AfterupdateDisplay runs with the current
					// mYear, mMonth and mDay before the user picks anything. The picked date
					// arrives later through mDateSetListener.
					showDialog(DATE_DIALOG_ID);
					AfterupdateDisplay();
				}
			
		});
		helper = new BookJDBC(WtrBookActivity.this);
		butOK = (ImageButton) findViewById(R.id.butOK);
		// 设置日期
		bookdate = NowTime();
		// 传值
		if (bundle != null) {
			// Read-only mode hides the save button and its frame and makes the amount fields
			// unfocusable. It also stops the label from opening the rename dialog.
			viewMode = true;
			bookdate = bundle.getString("datebook");
			title.setText("查账");
			butOK.setVisibility(View.GONE);
			((View) butOK.getParent()).setVisibility(View.GONE); // the frame that lays 保存 over it
			takeFood.setFocusable(false);
			takeFriend.setFocusable(false);
			takeBike.setFocusable(false);
			takeShop.setFocusable(false);
			takeOther.setFocusable(false);
			otherView.setClickable(false);


			// Loads while bundle is still set, so MainBack rereads the same "datebook" value.
			// bundle is then nulled for every later load.
			MainBack();
			bundle = null;
		}
		// 解析记账日期
		mYear = Integer.parseInt(bookdate.substring(0, 4));
		mMonth = Integer.parseInt(bookdate.substring(4, 6)) - 1;
		mDay = Integer.parseInt(bookdate.substring(6, 8));

		// In read-only mode this is the second load of the same day; in entry mode it is the only
		// load in onCreate.
		MainBack();
		// mMonth is zero-based, so a month index of 2 shows as 3月.
		playDate.setText(new StringBuilder().append(mYear).append("年")
				.append(mMonth + 1).append("月").append(mDay).append("日"));


	}

	private void SetColor() {

		if (takeBike.getText().toString().equals("0")) {
			takeBike.setTextColor(getResources().getColor(R.color.green));
		}else{
			takeBike.setTextColor(getResources().getColor(R.color.red));
		}
			
		if (takeFood.getText().toString().equals("0")) {
			takeFood.setTextColor(getResources().getColor(R.color.green));
		}else{
			takeFood.setTextColor(getResources().getColor(R.color.red));
		}
			
		
		if (takeFriend.getText().toString().equals("0")) {
			takeFriend.setTextColor(getResources().getColor(R.color.green));
		}else{
			takeFriend.setTextColor(getResources().getColor(R.color.red));
		}
			
		
		if (takeShop.getText().toString().equals("0")) {
			takeShop.setTextColor(getResources().getColor(R.color.green));
		}else{
			takeShop.setTextColor(getResources().getColor(R.color.red));
		}
			
		
		if (takeOther.getText().toString().equals("0")) {
			takeOther.setTextColor(getResources().getColor(R.color.green));
		}else{
			takeOther.setTextColor(getResources().getColor(R.color.red));
		}
			
	}

	/**
	 * Pads month and day to two digits, so month index 2 and day 5 become "03" and "05". That
	 * makes yyyyMMdd an eight-digit number that grows with the date and can be compared with
	 * NowTime as an integer.
	 */
	private void updateDisplay() {
		
		String m = null;
		String d = null;
		if(String.valueOf(mMonth + 1).length() < 2) {
			m = "0"+String.valueOf(mMonth + 1);
		}
		else {
			m = String.valueOf(mMonth + 1);
		}
		if(String.valueOf(mDay).length()<2) {
			d = "0"+ String.valueOf(mDay);
		}
		else {
			d = String.valueOf(mDay);
		}
			
			
		String nowtime = NowTime();
		 // A future day is refused with a message. mYear, mMonth and mDay already hold the refused
		 // day, while bookdate and the label keep the previous one.
		 if(Integer.parseInt(nowtime) < Integer.parseInt(new StringBuilder().append(mYear).append(m).append(d).toString())) {
			 showMessage("日期超出选择范围！"); 
				 return;
		 }
		 else {
		playDate.setText(new StringBuilder().append(mYear).append("年")
				.append(Integer.parseInt(m)).append("月")
				.append(Integer.parseInt(d)).append("日"));
		
		mybook = new mybook(helper.getReadableDatabase());

		List<String> totals = mybook.findAccount(new StringBuilder()
				.append(mYear).append(m).append(d)
				.toString());
		String pickedDate = new StringBuilder().append(mYear).append(m).append(d)
				.toString();
		
		if(viewMode) {
			// In read-only mode, an empty day offers to switch to entry mode. The dialog is not
			// modal for this method, so bookdate and MainBack below are updated before the user
			// answers.
			if(totals.size()==0) {
		
		new AlertDialog.Builder(this).setTitle("无记录").setIcon(R.drawable.ic_laucher).setMessage("是否前往记账？").setPositiveButton("确认", new DialogInterface.OnClickListener() {


					public void onClick(DialogInterface dialog, int which) {
						WtrBookActivity.this.butOK.setVisibility(View.VISIBLE);
						((View) WtrBookActivity.this.butOK.getParent()).setVisibility(View.VISIBLE);
						// setFocusable(false) also clears focus in touch mode, so both flags must
						// be set again for the fields to accept typing. viewMode itself stays
						// true.
						WtrBookActivity.this.takeBike.setFocusable(true);
						WtrBookActivity.this.takeFood.setFocusable(true);
						WtrBookActivity.this.takeFriend.setFocusable(true);
						WtrBookActivity.this.takeOther.setFocusable(true);
						WtrBookActivity.this.takeShop.setFocusable(true);
						WtrBookActivity.this.otherView.setClickable(true);
						WtrBookActivity.this.takeBike.setFocusableInTouchMode(true);
						WtrBookActivity.this.takeFood.setFocusableInTouchMode(true);
						WtrBookActivity.this.takeFriend.setFocusableInTouchMode(true);
						WtrBookActivity.this.takeOther.setFocusableInTouchMode(true);
						WtrBookActivity.this.takeShop.setFocusableInTouchMode(true);
						WtrBookActivity.this.title.setText("记账");
		}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				
				return;
			}
	}).create().show();
		}
			else {
				// A day with a record is locked read-only again, even if an earlier dialog had
				// unlocked entry. setFocusable(false) also turns off touch-mode focus.
				WtrBookActivity.this.butOK.setVisibility(View.GONE);
				((View) WtrBookActivity.this.butOK.getParent()).setVisibility(View.GONE);
				WtrBookActivity.this.takeBike.setFocusable(false);
				WtrBookActivity.this.takeFood.setFocusable(false);
				WtrBookActivity.this.takeFriend.setFocusable(false);
				WtrBookActivity.this.takeOther.setFocusable(false);
				WtrBookActivity.this.takeShop.setFocusable(false);
				WtrBookActivity.this.otherView.setClickable(false);
				WtrBookActivity.this.title.setText("查账");

			}
		}
			
			
		
		
		
		// bookdate must change before MainBack so that the load and any later save, delete or
		// update target the picked day.
		bookdate = pickedDate;

		MainBack();
		}
	}
	
	/**
	 * Does the same padding and future check as updateDisplay but shows no message and switches no
	 * mode. A future day is ignored silently.
	 */
	private void AfterupdateDisplay() {
		
		String m = null;
		String d = null;
		if(String.valueOf(mMonth + 1).length() < 2) {
			m = "0"+String.valueOf(mMonth + 1);
		}
		else {
			m = String.valueOf(mMonth + 1);
		}
		if(String.valueOf(mDay).length()<2) {
			d = "0"+ String.valueOf(mDay);
		}
		else {
			d = String.valueOf(mDay);
		}
			
		String nowtime = NowTime();
		if(Integer.parseInt(nowtime) < Integer.parseInt(new StringBuilder().append(mYear).append(m).append(d).toString())) {
			 return;
		 }
		else {
		playDate.setText(new StringBuilder().append(mYear).append("年")
				.append(Integer.parseInt(m)).append("月")
				.append(Integer.parseInt(d)).append("日"));
		String pickedDate = new StringBuilder().append(mYear).append(m).append(d)
				.toString();
		
		bookdate = pickedDate;
		MainBack();
		}
	}
	
	
	// 创建日期的对话框
	
			protected Dialog onCreateDialog(int id) {
				// Android builds this dialog once per id with the values current at that time.
				// onPrepareDialog resets it before each showing. Any other id returns null.
				switch (id) {
				case DATE_DIALOG_ID:
					return new DatePickerDialog(this, mDateSetListener, mYear,
							mMonth, mDay);
				}
				return null;
			}
	
			/**
			 * Reads the picker position from bookdate, not mYear/mMonth/mDay, so after a refused
			 * future pick the picker reopens at the last accepted day.
			 */
			protected void onPrepareDialog(int id, Dialog dialog) {
				switch (id) {
				case DATE_DIALOG_ID:
					((DatePickerDialog) dialog).updateDate(Integer
							.parseInt(bookdate.substring(0, 4)),
							Integer.parseInt(bookdate.substring(4, 6)) - 1,
							Integer.parseInt(bookdate.substring(6, 8)));
					break;
				}
			}

			// 响应设置日期时间
			private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// Stored before updateDisplay checks the day, so a refused pick still leaves
					// these fields changed.
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDisplay();
				}
			};
	static final int DATE_DIALOG_ID = 1;
	
	
	// 加载当前日期的记录
	public void MainBack() {
		// Loads the record for bookdate into the fields and sets hasRecord. Also attaches the save
		// handler, so it must run before the save button can be used.
		mybook = new mybook(helper.getReadableDatabase());

		List<String> totals = mybook.findAccount(bookdate);
		if (totals.size() != 0) {// 查询数据

			if (bundle != null) {
				bookdate = bundle.getString("datebook");
			}

			hasRecord = true;// 存在则修改

			mybook = new mybook(helper.getReadableDatabase());
			// listfind returns a map keyed food, friend, shop, bike, other and otherName.
			// String.valueOf writes "null" as the text for a missing key.
			Map<String, Object> list = mybook.listfind(bookdate);
			takeFood.setText(String.valueOf(list.get("food")));
			takeFriend.setText(String.valueOf(list.get("friend")));
			takeShop.setText(String.valueOf(list.get("shop")));
			takeBike.setText(String.valueOf(list.get("bike")));
			takeOther.setText(String.valueOf(list.get("other")));
			otherView.setText(String.valueOf(list.get("otherName")));
			
			
			// The snapshot is taken from the fields after setText, so the watchers compare against
			// exactly the displayed strings.
			food = takeFood.getText().toString();
			friend = takeFriend.getText().toString();
			bike = takeBike.getText().toString();
			shop = takeShop.getText().toString();
			other = takeOther.getText().toString();
			othername = otherView.getText().toString();
			
			// A stored zero is shown as an empty field with a hint, but the snapshot stays "0".
			// Typing "0" back therefore counts as unchanged, while clearing a nonzero field counts
			// as a change.
			if(food.equals("0")) {
				takeFood.setText(null);
				takeFood.setHint("请输入数字");
			}
			if(friend.equals("0")) {
				takeFriend.setText(null);
				takeFriend.setHint("请输入数字");
			}
			if(bike.equals("0")) {
				takeBike.setText(null);
				takeBike.setHint("请输入数字");
			}
			if(shop.equals("0")) {
				takeShop.setText(null);
				takeShop.setHint("请输入数字");
			}
			if(other.equals("0")) {
				takeOther.setText(null);
				takeOther.setHint("请输入数字");
			}
			if(othername == null) {
				otherView.setText("其它(点击编辑)");
			}
			// The setText calls above fired the watchers of earlier loads, so the flags start again
			// from this load. Each watcher compares the field with the value loaded above and clears
			// its flag on any difference.
			isFood = isFirend = isShop = isBike = isOther = isotherName = true;
			// Only afterTextChanged affects state. It compares the whole field with the snapshot
			// and can only clear the flag, so typing the old value back does not set it true
			// again; only the next MainBack does.
			takeFood.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					// food is replaced by the save handler with the submitted text, so after a
					// failed or repeated save this compares against that text, not the loaded
					// value.
					if (!arg0.toString().equals(food.toString())) {
						isFood = false;
					}
					
				}

			});
			otherView.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					// Also fires when the rename dialog or a later MainBack sets the label.
					if (!arg0.toString().equals(othername.toString())) {
						isotherName = false;
					}
					
				}

			});
			takeFriend.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					if (!arg0.toString().equals(friend.toString())) {
						isFirend = false;
					}
					
				}

			});
			takeShop.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					if (!arg0.toString().equals(shop.toString())) {
						isShop = false;
					}
				}

			});
			takeBike.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					if (!arg0.toString().equals(bike.toString())) {

						isBike = false;
					}
				}

			});
			takeOther.addTextChangedListener(new TextWatcher() {

				private CharSequence text = null;

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					this.text = arg0;

				}

				@Override
				public void afterTextChanged(Editable arg0) {

					if (!arg0.toString().equals(other.toString())) {

						isOther = false;
					}
				}

			});
			
			

		} else {
			// With no row, the save inserts. The change flags are not reset on this path.
			hasRecord = false;// 不存在则插入

			takeFood.setText(null);
			takeFriend.setText(null);
			takeOther.setText(null);
			takeBike.setText(null);
			takeShop.setText(null);
			otherView.setText("其它(点击编辑)");
			takeBike.setHint("请输入数字");
			takeFood.setHint("请输入数字");
			takeFriend.setHint("请输入数字");
			takeOther.setHint("请输入数字");
			takeShop.setHint("请输入数字");

		}

		// Installed on every MainBack call. setOnClickListener replaces the earlier handler, so
		// only the newest one, with its hasRecord and bookdate, is active.
		butOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int i = 0;
				// A blank field is saved as "0", so isNumeric and Float.valueOf below always see a
				// non-empty string.
				food = takeFood.getText().toString();
				friend = takeFriend.getText().toString();
				bike = takeBike.getText().toString();
				shop = takeShop.getText().toString();
				other = takeOther.getText().toString();

				if (takeFood.getText().length() == 0) {
					food = "0";
				}
				if (takeFriend.getText().length() == 0) {
					friend = "0";

				}
				if (takeOther.getText().length() == 0) {
					other = "0";
				}
				if (takeBike.getText().length() == 0) {
					bike = "0";
				}
				if (takeShop.getText().length() == 0) {
					shop = "0";
				}

				// Checks the field lengths rather than the substituted strings, because after
				// substitution every value is at least "0".
				if (takeFood.getText().length() == 0
						&& takeFriend.getText().length() == 0
						&& takeOther.getText().length() == 0
						&& takeBike.getText().length() == 0
						&& takeShop.getText().length() == 0) {
					
					showMessage("请输入！"); 
						return;
				} else if (!(isNumeric(food))
						|| !(isNumeric(friend))
						|| !(isNumeric(shop))
						|| !(isNumeric(bike))
						|| !(isNumeric(other))) {
					showMessage("请检查输入字符！"); 
					
						return;
				} 
				
				// Amounts that all parse to zero, such as "0", "00" or "0.0", delete the day's row
				// and clear the fields. i then skips both insert and update, and no message is
				// shown.
				if (Float.valueOf(food) == 0 && Float.valueOf(friend) == 0
						&& Float.valueOf(shop) == 0
						&& Float.valueOf(bike) == 0
						&& Float.valueOf(other) == 0) {


					mybook = new mybook(helper.getWritableDatabase());
					mybook.delete(bookdate);
					takeFood.setText(null);
					takeFriend.setText(null);
					takeOther.setText(null);
					takeBike.setText(null);
					takeShop.setText(null);
					i++;
				}

				if (i == 0) {
					if (!hasRecord) {
						mybook = new mybook(helper.getWritableDatabase());
						try {
							// The label text is stored as the other item's name exactly as
							// displayed, including the placeholder text when it was never edited.
							mybook.insert(bookdate, Float.valueOf(food),
									Float.valueOf(friend),
									Float.valueOf(shop), Float.valueOf(bike),
									Float.valueOf(other),otherView.getText().toString());
							// Its OK button opens RedBookActivity and closes this one.
							showSavedMessage("记账成功！"); 
						} catch (Exception e) {
							showMessage("记账失败！"); 
								return;
						}
					}
					if (hasRecord) {



						// Writes only if some field or the label differs from what MainBack
						// loaded.
						if (!isFood || !isFirend || !isBike || !isOther || !isShop || !isotherName) {
							mybook = new mybook(helper.getWritableDatabase());
							try {
								System.out.println("otherView.getText().toString():" + otherView.getText().toString());
								mybook.update(bookdate, Float.valueOf(food),
										Float.valueOf(friend),
										Float.valueOf(shop), Float.valueOf(bike),
										Float.valueOf(other),otherView.getText().toString());
								showSavedMessage("修改成功！"); 
							} catch (Exception e) {
								showMessage("修改失败！请输入正确字符！"); 
									return;
							}
						}
						// Nothing changed, so the activity closes without writing or showing a
						// message.
						if (isBike && isFood && isOther && isFirend && isShop && isotherName) {
							finish();
						}

					}}

			}

		});

	}	


	/**
	 * android.text.format.Time months run 0-11, hence the +1. Month and day are padded so the
	 * result is always yyyyMMdd, for example month index 2 giving "03".
	 */
	public String NowTime() {
		Time t = new Time();
		t.setToNow();
		String year = String.valueOf(t.year);
		String month = String.valueOf(t.month + 1);
		String day = String.valueOf(t.monthDay);
		if (month.length() < 2) {
			month = "0" + month;
		}
		if (day.length() < 2) {
			day = "0" + day;
		}
		return new StringBuilder().append(year).append(month).append(day)
				.toString();
	}

	/**
	 * Closing the dialog just dismisses it, and the user stays on the form.
	 */
	public void showMessage(String message) {
		new AlertDialog.Builder(this)
				.setTitle("记账本")
				.setMessage(message)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}
	/**
	 * Only the OK button navigates. Cancelling the dialog in another way leaves this activity
	 * open.
	 */
	public void showSavedMessage(String message) {
		new AlertDialog.Builder(this)
				.setTitle("记账本")
				.setMessage(message)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(WtrBookActivity.this, RedBookActivity.class);
								startActivity(intent);
								finish();
							}
						}).show();
	}
	/**
	 * Optional minus, digits, then optional dot and digits, with at least one digit. Signs,
	 * exponents and grouping separators are rejected.
	 */
	public static boolean isNumeric(String str) {
		// The lookahead requires a digit after the optional minus and an optional dot, so "-", "."
		// and "" fail while "5." passes. The pattern is compiled on every call.
		Pattern pattern = Pattern.compile("(\\-?)(?=\\.?[0-9])[0-9]*(\\.?[0-9]*)");
		return pattern.matcher(str).matches();
	}

	/**
	 * Does nothing; the buttons and label use their own listeners.
	 */
	public void onClick(View arg0) {

	}

}
