/*
 * Drives the all-words tab: its list is filled some time after the tab appears. It shows a letter
 * header on the first word of each letter, speaks a tapped word, marks a long-pressed one as new
 * and follows the SideBar. Each test starts MainActivity, takes tab 1's view and waits with
 * loadedList until the list has an adapter.
 */
package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.kang.cetsix.utils.CommonUtils;
import com.leo.kang.cetsix.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllVocabularyTest extends AppTestBase {

	static ListView loadedList(View tabView) throws InterruptedException {
		ListView list = (ListView) tabView.findViewById(R.id.lvWords);
		// Polls up to 500 times, 10 ms apart, so the wait is at most about five seconds. Each
		// round idles the main looper so posted work can set the adapter. If none arrives, the
		// list is returned without an adapter and later assertions fail.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		idle();
		return list;
	}

	/** Touches the side bar at a row of '#', A to Z. */
	static void touch(SideBar bar, int letterRow, int action) {
		// Aims at the centre of a row, matching how SideBar slices its height: row 13 gives
		// 13.5/27 of the height, which SideBar turns back into index 13, 'M'.
		float y = bar.getHeight() * (letterRow + 0.5f) / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
		idle();
	}

	static String letterAt(ListView list, int position) {
		TextView header = (TextView) row(list, position).findViewById(R.id.tvLetter);
		// A header is visible only on the first word of a letter, so other rows give null.
		return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
	}

	static SideBar sideBar(View tabView) {
		return (SideBar) tabView.findViewById(R.id.sideBar);
	}

	@Test
	public void allWordsTabLoadsHeadsLettersJumpsSpeaksAndMarks() throws InterruptedException {
		MainActivity main = startMain().get();
		View tabView = tab(main, 1).getView();
		ListView list = loadedList(tabView);
		assertEquals(View.GONE, tabView.findViewById(R.id.loadingPbLayout).getVisibility());
		// There are 86 words in all. 'B' first heads row 15, so rows 0 to 14 are the A words.
		assertEquals(86, list.getAdapter().getCount());
		assertEquals("A", letterAt(list, 0));
		assertNull(letterAt(list, 1));
		assertEquals("B", letterAt(list, 15));

		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("abstract", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		SideBar bar = sideBar(tabView);
		assertTrue(bar.isClickable());
		// The SideBar's floating letter is taken to be the last view added to the window manager.
		WindowManager wm = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		TextView floating = (TextView) overlays.get(overlays.size() - 1);
		touch(bar, 13, MotionEvent.ACTION_DOWN);
		assertEquals("M", floating.getText().toString());
		assertEquals(View.VISIBLE, floating.getVisibility());
		// Touching 'M' scrolls the list so that its first visible row is the first M word.
		assertEquals("manipulate", ((CETWords) list.getAdapter().getItem(list.getFirstVisiblePosition())).mEnglish);
		// Row 0 is '#', which the adapter maps to the top of the list.
		touch(bar, 0, MotionEvent.ACTION_MOVE);
		assertEquals(0, list.getFirstVisiblePosition());
		touch(bar, 0, MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, floating.getVisibility());

		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		list.setSelection(3);
		idle();
		WordsPageTest.longPressAndAnswer(list, 4, DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.imgStar).getVisibility());
		ListView newWords = (ListView) tab(main, 2).getView().findViewById(R.id.lvSentence);
		assertEquals(1, newWords.getAdapter().getCount());
		assertEquals("abundant", ((CETWords) CommonUtils.getNewWordsList(main).get(0)).mEnglish);
	}

	@Test
	public void sideBarLeavesTheListWhereItIsForALetterWithNoWord() throws InterruptedException {
		// The Q rows are removed through the database before MainActivity starts, so the loaded
		// list has no Q words.
		SQLiteDatabase database = CommonUtils.initDatabase(RuntimeEnvironment.getApplication());
		database.delete("cet_six_word", "letter=?", new String[] { "Q" });
		database.close();
		View tabView = tab(startMain().get(), 1).getView();
		ListView list = loadedList(tabView);

		touch(sideBar(tabView), 13, MotionEvent.ACTION_DOWN);
		int atM = list.getFirstVisiblePosition();
		assertTrue(atM > 0);
		// Row 17 is 'Q'; with no Q word the adapter gives -1 and the list stays at the M position.
		touch(sideBar(tabView), 17, MotionEvent.ACTION_MOVE);
		assertEquals(atM, list.getFirstVisiblePosition());
	}
}
