/*
 * Robolectric tests for Booktial, the screen that lists one month's days. Before each test, eight
 * March 2024 rows are seeded through WtrBookActivityTest.book(). Each test opens the screen with
 * TialMonth "3月份" and TialYear "2024" extras and finds the day list as the first child of Tlayout.
 * It binds rows through the adapter's getView and then drives paging, tapping and long-press
 * deletion. Dialogs and posted work only take effect after the main looper is idled.
 */
package com.telnonix.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooktialTest {
	/** Gives Toast.makeText the text view that a device gives an app targeting below API 30. */
	@Implements(Toast.class)
	public static class DeviceToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = new Toast(context);
			TextView view = new TextView(context);
			view.setText(text);
			// Attaching a TextView lets ShadowToast.getLatestToast().getView() be cast to read the
			// message, which scrollingToTheEndLoadsTheNextPage does.
			toast.setView(view);
			toast.setDuration(duration);
			return toast;
		}
	}

	/** March 2024, eight days: the 1st to the 8th, friend spending only on even days. */
	@Before
	public void eightDays() {
		for (int day = 1; day <= 8; day++) {
			// Day d stores d as the first amount and 2 as the third on even days, so day 4 is
			// "20240304" with 4 and 2. The date concatenation only yields valid eight-digit dates
			// for single-digit days.
			WtrBookActivityTest.book().insert("2024030" + day, day, day % 2 == 0 ? 2 : 0, 0, 0, 0, "其它(点击编辑)");
		}
	}

	private static Booktial open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Booktial.class);
		intent.putExtra("TialMonth", "3月份");
		intent.putExtra("TialYear", "2024");
		return Robolectric.buildActivity(Booktial.class, intent).setup().get();
	}

	private static ListView days(Booktial a) {
		// Tlayout is expected to hold the ListView as its first child, so a layout change there
		// breaks every test below.
		return (ListView) ((LinearLayout) a.findViewById(R.id.Tlayout)).getChildAt(0);
	}

	/** Binds day row i as the list does. */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String date(View row) {
		return ((TextView) row.findViewById(R.id.Tdate)).getText().toString();
	}

	@Test
	public void listsNewestDaysWithTheirNonZeroCategories() {
		ListView list = days(open());
		// Six day rows fill the first page, and the adapter reports one entry more than the rows
		// it shows.
		assertEquals(6 + 1, list.getAdapter().getCount());
		View eighth = row(list, 0);
		// The newest day comes first, and its label drops leading zeros: "20240308" shows as 3月8日.
		assertEquals("3月8日", date(eighth));
		assertEquals("8", ((TextView) eighth.findViewById(R.id.Tfood)).getText().toString());
		assertEquals(View.VISIBLE, eighth.findViewById(R.id.friendVis).getVisibility());
		assertEquals(View.GONE, eighth.findViewById(R.id.shopVis).getVisibility());
		assertEquals(View.GONE, eighth.findViewById(R.id.otherVis).getVisibility());
		// Row 1 is the 7th, an odd day whose third amount is 0, so its friend block is hidden.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.friendVis).getVisibility());
		// Rows run 8, 7, 6, 5, 4, 3, so row 5 is the 3rd and the 1st and 2nd wait for the next
		// page.
		assertEquals("3月3日", date(row(list, 5)));
	}

	@Test
	@Config(shadows = DeviceToast.class)
	public void scrollingToTheEndLoadsTheNextPage() {
		Booktial a = open();
		ListView list = days(a);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Selecting the last entry and running queued tasks puts the list at its end before the
		// idle scroll state is reported.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Idling lets the page load finish before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		// After the next page loads, all eight days are listed, again with one extra entry.
		assertEquals(8 + 1, list.getAdapter().getCount());
		assertEquals("3月1日", date(row(list, 7)));
		assertEquals("正在加载", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void tappingADayOpensItInViewMode() {
		Booktial a = open();
		ListView list = days(a);
		// Row 3 is the 5th (8, 7, 6, 5), so the tap must carry "20240305".
		list.performItemClick(row(list, 3), 3, 3);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(WtrBookActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("20240305", view.getStringExtra("datebook"));
	}

	@Test
	public void longPressAsksThenDeletesTheDay() {
		Booktial a = open();
		ListView list = days(a);
		// Consumed, so lifting the finger does not also open the day behind the dialog.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除这条记录吗？", shadowOf(ask).getMessage().toString());
		// Cancelling with the negative button must leave the record in place.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(WtrBookActivityTest.book().listfind("20240308"));

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		WtrBookActivityTest.confirm();
		assertNull(WtrBookActivityTest.book().listfind("20240308"));
		assertNotNull(WtrBookActivityTest.book().listfind("20240307"));
		assertTrue(a.isFinishing());
		// A confirmed delete finishes the screen and starts Booktial again.
		Intent reopen = shadowOf(a).getNextStartedActivity();
		assertEquals(Booktial.class.getName(), reopen.getComponent().getClassName());
		// Building from the restart intent shows it reopens March 2024, whose newest row is now
		// the 7th.
		ListView again = days(Robolectric.buildActivity(Booktial.class, reopen).setup().get());
		assertEquals("3月7日", date(row(again, 0)));
	}

	@Test
	public void leftClosesTheScreen() {
		Booktial a = open();
		a.findViewById(R.id.left).performClick();
		assertTrue(a.isFinishing());
	}
}
