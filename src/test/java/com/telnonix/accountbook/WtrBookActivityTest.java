/*
 * Robolectric tests for WtrBookActivity, the screen for entering and viewing one day's amounts.
 * They type into the amount fields, press butOK or other views, and then read the alert message or
 * the stored row. book() is shared with the other test classes to seed and read records. Opening
 * without a datebook extra gives entry mode on today, while passing a date gives view mode. Every
 * click idles the main looper so that dialogs and their results exist before the assertions.
 */
package com.telnonix.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WtrBookActivityTest {
	private final String today = RedBookActivity.getDateBeforeDay("now");
	private final String yesterday = RedBookActivity.getDateBeforeDay("-1");

	@Before
	public void deviceClock() {
		// Aligns Robolectric's device clock with the wall clock used to compute today and
		// yesterday, so both notions of now fall on the same day.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	static mybook book() {
		// Each call opens a new helper on the application context, and all test classes read and
		// write the same database through it.
		return new mybook(new BookJDBC(RuntimeEnvironment.getApplication()).getWritableDatabase());
	}

	private static WtrBookActivity open(String datebook) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WtrBookActivity.class);
		if (datebook != null) {
			intent.putExtra("datebook", datebook);
		}
		return Robolectric.buildActivity(WtrBookActivity.class, intent).setup().get();
	}

	private static String text(WtrBookActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(WtrBookActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(WtrBookActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the picker from the right button and confirms a date. updateDate takes a zero-based
	 * month, so "20240305" becomes 2024, 2, 5.
	 */
	private static void pick(WtrBookActivity a, String yyyyMMdd) {
		click(a, R.id.right);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(Integer.parseInt(yyyyMMdd.substring(0, 4)),
				Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1, Integer.parseInt(yyyyMMdd.substring(6, 8)));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordsTodayAndOpensSummary() {
		WtrBookActivity a = open(null);
		type(a, R.id.TakeFood, "12");
		type(a, R.id.TakeShop, "3.5");
		type(a, R.id.TakeOther, "2");
		// The otherview click opens a dialog whose EditText names the third category, and the name
		// is stored as otherName.
		click(a, R.id.otherview);
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("书");
		confirm();
		click(a, R.id.butOK);
		assertEquals("记账成功！", message());
		// Amounts come back as strings, and an empty field such as friend is stored as "0".
		Map<String, Object> row = book().listfind(today);
		assertEquals("12", row.get("food"));
		assertEquals("0", row.get("friend"));
		assertEquals("书", row.get("otherName"));
		// The day's total is 12 + 3.5 + 2 = 17.5.
		assertEquals("[17.5]", book().findAccount(today).toString());
		// Confirming the success dialog starts the summary screen and finishes this one.
		confirm();
		assertEquals(RedBookActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void refusesEmptyAndNonNumericInput() {
		WtrBookActivity a = open(null);
		// With every field empty, saving asks for input. "12a" and a bare "-" fail the numeric
		// check, and nothing is saved.
		click(a, R.id.butOK);
		assertEquals("请输入！", message());
		type(a, R.id.TakeFood, "12a");
		click(a, R.id.butOK);
		assertEquals("请检查输入字符！", message());
		type(a, R.id.TakeFood, "-");
		click(a, R.id.butOK);
		assertEquals("请检查输入字符！", message());
		assertNull(book().listfind(today));
	}

	@Test
	public void editsLoadedDayAndClosesWhenUnchanged() {
		book().insert(today, 10, 0, 5, 0, 0, "其它(点击编辑)");
		book().insert(yesterday, 7, 0, 0, 0, 0, "其它(点击编辑)");
		WtrBookActivity a = open(null);
		// A zero amount loads as an empty field that shows the hint instead of "0".
		assertEquals("10", text(a, R.id.TakeFood));
		assertEquals("", text(a, R.id.TakeFriend));
		assertEquals("请输入数字", ((EditText) a.findViewById(R.id.TakeFriend)).getHint().toString());
		type(a, R.id.TakeFriend, "4");
		click(a, R.id.butOK);
		assertEquals("修改成功！", message());
		// Adding 4 to the loaded 10 and 5 gives 19.
		assertEquals("[19]", book().findAccount(today).toString());

		WtrBookActivity unchanged = open(null);
		// Saving a loaded day with no changes just closes the screen and leaves the total as it
		// was.
		click(unchanged, R.id.butOK);
		assertTrue(unchanged.isFinishing());
		assertEquals("[19]", book().findAccount(today).toString());

		// An edit is dropped when another day is loaded, so saving that day unchanged only closes.
		WtrBookActivity switched = open(null);
		type(switched, R.id.TakeFood, "11");
		pick(switched, yesterday);
		click(switched, R.id.butOK);
		assertTrue(switched.isFinishing());
	}

	@Test
	public void allZeroAmountsDeleteTheDay() {
		book().insert(today, 10, 0, 5, 0, 0, "其它(点击编辑)");
		WtrBookActivity a = open(null);
		// Setting food to 0 and clearing shop leaves every amount zero, and saving then removes
		// the row.
		type(a, R.id.TakeFood, "0");
		type(a, R.id.TakeShop, "");
		click(a, R.id.butOK);
		assertNull(book().listfind(today));
	}

	@Test
	public void picksPastDateAndRefusesFuture() {
		book().insert(yesterday, 7, 0, 0, 0, 0, "其它(点击编辑)");
		WtrBookActivity a = open(null);
		pick(a, yesterday);
		assertEquals("7", text(a, R.id.TakeFood));
		// January 1st of next year always lies in the future, so it is refused and yesterday's
		// values stay loaded.
		pick(a, (Integer.parseInt(today.substring(0, 4)) + 1) + "0101");
		assertEquals("日期超出选择范围！", message());
		assertEquals("7", text(a, R.id.TakeFood));
	}

	@Test
	public void viewModeOffersEntryForEmptyDay() {
		book().insert(today, 3, 0, 0, 0, 0, "其它(点击编辑)");
		WtrBookActivity a = open(today);
		assertEquals("查账", text(a, R.id.title));
		assertEquals(View.GONE, a.findViewById(R.id.butOK).getVisibility());
		// The button's container is hidden as well, and the fields cannot take focus while in view
		// mode.
		assertFalse(((View) a.findViewById(R.id.butOK).getParent()).isShown());
		assertFalse(a.findViewById(R.id.TakeFood).isFocusable());
		assertEquals("3", text(a, R.id.TakeFood));
		pick(a, yesterday);
		// Picking a day without a record in view mode offers to switch to entry, and confirming
		// turns the buttons and fields back on.
		assertEquals("是否前往记账？", message());
		confirm();
		assertEquals("记账", text(a, R.id.title));
		assertEquals(View.VISIBLE, a.findViewById(R.id.butOK).getVisibility());
		assertTrue(a.findViewById(R.id.butOK).isShown());
		assertTrue(a.findViewById(R.id.TakeFood).isFocusable());
	}

	@Test
	public void leftClosesTheScreen() {
		WtrBookActivity a = open(null);
		click(a, R.id.left);
		assertTrue(a.isFinishing());
	}

	@Test
	public void isNumericAcceptsPlainDecimalsOnly() {
		// A leading minus and a leading or trailing dot are accepted, but an exponent or a
		// grouping comma is rejected.
		assertTrue(WtrBookActivity.isNumeric("-3"));
		assertTrue(WtrBookActivity.isNumeric("3."));
		assertTrue(WtrBookActivity.isNumeric(".5"));
		assertFalse(WtrBookActivity.isNumeric("1e3"));
		assertFalse(WtrBookActivity.isNumeric("1,000"));
	}
}
