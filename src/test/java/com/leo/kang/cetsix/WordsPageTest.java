/*
 * Follows a letter from the home grid to CommonActivity and checks what its list shows, speaks and
 * marks. It checks how marks reach the new-words tab and back, and that list positions survive
 * pausing and reopening. It also calls CommonUtils' search, listing and network helpers and
 * SentenceAdapter directly. Helpers tap grid cells and long-press rows with views the adapters
 * make, and always answer the mark dialog with one of its buttons.
 */
package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.kang.cetsix.adapter.SentenceAdapter;
import com.leo.kang.cetsix.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class WordsPageTest extends AppTestBase {

	/** Taps a letter's cell on the home tab and returns the intent it sends. */
	static Intent tapLetter(MainActivity main, int position) {
		// The click only records the intent in the activity's shadow; opening the page is left to
		// openLetter.
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	static ListView words(android.app.Activity activity) {
		return (ListView) activity.findViewById(R.id.lvSentence);
	}

	static void longPressAndAnswer(ListView list, int position, int button) {
		// Calls the long-click listener directly with a row freshly made by the adapter, presses
		// the given button of the dialog it opened, then runs what that posts.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	static boolean starred(ListView list, int position) {
		// A freshly made row shows the star from the adapter's current data, not from a view the
		// test already holds.
		return row(list, position).findViewById(R.id.imgStar).getVisibility() == View.VISIBLE;
	}

	@Test
	public void tappingALetterStartsCommonActivityWithLetterAndScope() {
		Intent intent = tapLetter(startMain().get(), 1);
		// Cell 1 is B, and the intent carries the letter and its scope as LETTER and SCOPE.
		assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("B", intent.getStringExtra("LETTER"));
		assertEquals("barren - bias", intent.getStringExtra("SCOPE"));
	}

	@Test
	public void commonActivityShowsTheLettersWordsUnderItsTitle() {
		CommonActivity page = openLetter(tapLetter(startMain().get(), 1)).get();
		// The title is the letter, two spaces and the scope.
		assertEquals("B  barren - bias", page.getTitle().toString());

		ListView list = words(page);
		// B has three words; the first row shows barren with its phonetic and Chinese text and no
		// star.
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("barren", ((TextView) first.findViewById(R.id.tvEnglish)).getText().toString());
		assertEquals("/ˈbærən/", ((TextView) first.findViewById(R.id.tvSymbol)).getText().toString());
		assertEquals("adj. 贫瘠的；不育的", ((TextView) first.findViewById(R.id.tvChinese)).getText().toString());
		assertFalse(starred(list, 0));
	}

	@Test
	public void tappingAWordSpeaksIt() {
		ListView list = words(openLetter(tapLetter(startMain().get(), 1)).get());
		// Row 2 is bias, which is handed to the text-to-speech engine.
		list.performItemClick(row(list, 2), 2, 2);
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("bias", shadowOf(speech).getLastSpokenText());
	}

	@Test
	public void markingOnTheLetterPageStarsTheWordAndTheNewWordsTabFollows() {
		MainActivity main = startMain().get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		ListView newWords = (ListView) tab(main, 2).getView().findViewById(R.id.lvSentence);
		assertEquals(0, newWords.getAdapter().getCount());

		ListView letterPage = words(openLetter(tapLetter(main, 1)).get());
		// Confirming on row 1 marks bewilder, and the held new-words list grows to one without
		// being rebuilt.
		longPressAndAnswer(letterPage, 1, DialogInterface.BUTTON_POSITIVE);
		assertTrue(starred(letterPage, 1));
		assertEquals(1, newWords.getAdapter().getCount());
		assertEquals("bewilder", ((CETWords) CommonUtils.getNewWordsList(main).get(0)).mEnglish);

		// Confirming on the new-words row removes the mark, and the letter page's row loses its
		// star.
		longPressAndAnswer(newWords, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, newWords.getAdapter().getCount());
		assertFalse(starred(letterPage, 1));
	}

	@Test
	public void cancellingTheDialogChangesNothing() {
		ListView list = words(openLetter(tapLetter(startMain().get(), 1)).get());
		// The negative button leaves both the star and the stored new-words list untouched.
		longPressAndAnswer(list, 0, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(starred(list, 0));
		assertTrue(CommonUtils.getNewWordsList(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void eachListKeepsItsOwnFirstRowAcrossPauseResumeAndReload() {
		ActivityController<MainActivity> main = startMain();
		((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		Intent letterA = tapLetter(main.get(), 0);
		// Home is paused as the letter page opens over it.
		main.pause();

		ActivityController<CommonActivity> page = openLetter(letterA);
		ListView list = words(page.get());
		list.setSelection(6);
		idle();
		assertEquals(6, list.getFirstVisiblePosition());

		longPressAndAnswer(list, 7, DialogInterface.BUTTON_POSITIVE);
		// Marking a row does not move the list away from row 6.
		assertEquals(6, list.getFirstVisiblePosition());

		// The page is destroyed, and home is resumed and paused again. A newly built page for A
		// still opens at row 6, so the first row is kept beyond the destroyed activity.
		page.pause().stop().destroy();
		main.resume().pause();
		assertEquals(6, words(openLetter(letterA).get()).getFirstVisiblePosition());
	}

	@Test
	public void commonUtilsSearchesListsAllWordsAndReadsTheNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		// Three words contain "tive"; getAll lists 86 words in order, with abolish first.
		assertEquals(3, CommonUtils.getSearchWordsList(context, "tive").size());
		assertEquals(86, CommonUtils.getAll(context).size());
		assertEquals("abolish", CommonUtils.getAll(context).get(0));
		// Robolectric reports a connected network by default; clearing the active network makes
		// isNetworkConnected false.
		assertTrue(CommonUtils.isNetworkConnected(context));
		shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(CommonUtils.isNetworkConnected(context));
	}

	@Test
	public void aCountedAdapterShowsNoMoreRowsThanItHasWords() {
		Context context = RuntimeEnvironment.getApplication();
		ListView list = new ListView(context);
		// With true as its third argument, the adapter still counts exactly B's three words, and
		// row 2 is bias.
		list.setAdapter(new SentenceAdapter(context, CommonUtils.getCategoryedWordsList(context, "B"), true));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("bias", ((TextView) row(list, 2).findViewById(R.id.tvEnglish)).getText().toString());
	}
}
