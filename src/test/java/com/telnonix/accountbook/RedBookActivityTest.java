/*
 * Robolectric tests for RedBookActivity, the summary screen. They check the week and month totals,
 * the per-day averages, the month list for the current year, and where tapping a month leads.
 * Records are inserted relative to the real clock with RedBookActivity.getDateBeforeDay, which
 * returns yyyyMMdd strings for "now" or a "-N" day offset. The tests then read views or started
 * intents from a freshly opened activity.
 */
package com.telnonix.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedBookActivityTest {
	/**
	 * The value has the yyyyMMdd form, so substring(0, 4) is the year and substring(4, 6) the
	 * two-digit month.
	 */
	private final String today = RedBookActivity.getDateBeforeDay("now");

	private static RedBookActivity open() {
		return Robolectric.buildActivity(RedBookActivity.class).setup().get();
	}

	private static String text(RedBookActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView months(RedBookActivity a) {
		return (ListView) ((LinearLayout) a.findViewById(R.id.tabLayout)).getChildAt(0);
	}

	/** Binds month row i as the list does and taps it. */
	private static Intent tapMonth(RedBookActivity a, int i) {
		ListView list = months(a);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void totalsAndAveragesCountDaysWithRecords() {
		RedBookActivity empty = open();
		// An empty book shows 0.0 totals and 0.0元 averages, with only one decimal in the average.
		assertEquals("0.0", text(empty, R.id.weekacton));
		assertEquals("0.0元", text(empty, R.id.DateFree));
		assertEquals("0.0元", text(empty, R.id.MonthFree));

		WtrBookActivityTest.book().insert(today, 10, 0, 0, 0, 0, "");
		WtrBookActivityTest.book().insert(RedBookActivity.getDateBeforeDay("-1"), 5, 0, 0, 0, 0, "");
		WtrBookActivityTest.book().insert(RedBookActivity.getDateBeforeDay("-10"), 0, 20, 0, 0, 0, "");
		WtrBookActivityTest.book().insert(RedBookActivity.getDateBeforeDay("-40"), 100, 0, 0, 0, 0, "");
		RedBookActivity a = open();
		// Only today (10) and yesterday (5) fall in the week window, giving 15.0, and the average
		// divides by the two days that have records: 7.50元.
		assertEquals("15.0", text(a, R.id.weekacton));
		assertEquals("7.50元", text(a, R.id.DateFree));
		// The month window adds the day ten days back: 10 + 5 + 20 = 35.0 over three days, which
		// is 11.67元. The day forty days back counts in neither window.
		assertEquals("35.0", text(a, R.id.monthacton));
		assertEquals("11.67元", text(a, R.id.MonthFree));
	}

	@Test
	public void listsThisYearsMonthsWithTheirTotals() {
		// Calendar.MONTH is zero-based, so adding 1 gives the month number shown in the list.
		int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		RedBookActivity empty = open();
		ListView list = months(empty);
		// The list has one row per month from January to the current month, with the current month
		// first.
		assertEquals(thisMonth, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(thisMonth + "月份", ((TextView) row.findViewById(R.id.month)).getText().toString());
		// A month with no spending shows its amount in green and uses the notial icon.
		assertEquals(empty.getResources().getColor(R.color.green),
				((TextView) row.findViewById(R.id.money)).getCurrentTextColor());
		assertEquals(R.drawable.notial,
				shadowOf(((ImageView) row.findViewById(R.id.btntial)).getDrawable()).getCreatedFromResId());

		WtrBookActivityTest.book().insert(today, 8.5f, 1, 0, 0, 0, "");
		RedBookActivity a = open();
		list = months(a);
		row = list.getAdapter().getView(0, null, list);
		TextView money = (TextView) row.findViewById(R.id.money);
		// The row sums all amounts for the month: 8.5 + 1 = 9.5. The red colour and the tial icon
		// mark a month that has spending.
		assertEquals("9.5", money.getText().toString());
		assertEquals(a.getResources().getColor(R.color.red), money.getCurrentTextColor());
		assertEquals(R.drawable.tial,
				shadowOf(((ImageView) row.findViewById(R.id.btntial)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingAMonthOpensItsDaysOrItsFirstDay() {
		RedBookActivity empty = open();
		Intent entry = tapMonth(empty, 0);
		assertEquals(WtrBookActivity.class.getName(), entry.getComponent().getClassName());
		// Tapping a month without records opens entry on the first day of that month, yyyyMM01.
		assertEquals(today.substring(0, 6) + "01", entry.getStringExtra("datebook"));

		WtrBookActivityTest.book().insert(today, 3, 0, 0, 0, 0, "");
		RedBookActivity a = open();
		Intent days = tapMonth(a, 0);
		assertEquals(Booktial.class.getName(), days.getComponent().getClassName());
		// parseInt drops the leading zero, so March gives "3月份", the form BooktialTest passes. The
		// summary screen also finishes when it opens the month list.
		assertEquals(Integer.parseInt(today.substring(4, 6)) + "月份", days.getStringExtra("TialMonth"));
		assertEquals(today.substring(0, 4), days.getStringExtra("TialYear"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void leftClosesTheScreen() {
		RedBookActivity a = open();
		a.findViewById(R.id.left).performClick();
		assertTrue(a.isFinishing());
	}
}
