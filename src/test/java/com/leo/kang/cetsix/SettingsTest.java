/*
 * Drives the settings tab (tab 3) and the about tab (tab 4) of a MainActivity started before each
 * test. Clicks go through the tab's views and are followed by idling the main looper. Outcomes are
 * read back from started intents, toasts, dialogs, the tab strip and the action bar's background.
 * The update tests rely on the listener that the settings tab registers with UmengUpdateAgent,
 * which answers 2 without Wi-Fi and 3 with it.
 */
package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
	MainActivity main;

	@Before
	public void start() {
		main = startMain().get();
	}

	/**
	 * The pager is moved first because tab() finds a fragment only once the pager has made it.
	 */
	Fragment openTab(int position) {
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
		idle();
		return tab(main, position);
	}

	void tap(Fragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
		idle();
	}

	/** Runs the speech check and answers it with a result code. */
	void speechCheck(int resultCode) {
		// The speech button starts ACTION_CHECK_TTS_DATA for a result, and the given result code
		// is fed straight back to the activity.
		tap(openTab(3), R.id.btnTTS);
		ShadowActivity.IntentForResult check = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		shadowOf(main).receiveResult(check.intent, resultCode, null);
		idle();
	}

	Drawable actionBarBackground() {
		// The action bar container's id is looked up among the platform's resources, and its
		// private mBackground field is read by reflection.
		int id = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
		return ReflectionHelpers.getField(main.getWindow().getDecorView().findViewById(id), "mBackground");
	}

	/**
	 * Expects a LayerDrawable whose bottom layer is a ColorDrawable; anything else throws
	 * ClassCastException.
	 */
	static int colorOf(Drawable layers) {
		return ((ColorDrawable) ((LayerDrawable) layers).getDrawable(0)).getColor();
	}

	@Test
	public void aPassingSpeechCheckSpeaksTheTestSentence() {
		speechCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports in
		assertEquals("Text To Speech is OK now.", engine.getLastSpokenText());
	}

	@Test
	public void aFailingSpeechCheckOpensTheHelpPage() {
		// A failing check leads the user to a help page through ACTION_VIEW.
		speechCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://url.cn/Myd6zf", help.getDataString());
	}

	@Test
	public void swatchesColourTheIndicatorAndCrossFadeTheActionBar() {
		Fragment settings = openTab(3);
		// The first swatch colours the tab strip's indicator and sets the action bar's background
		// to the same colour.
		tap(settings, R.id.colorImg1);
		assertEquals(0xFFF44336, main.mPagerSlidingTabStrip.getIndicatorColor());
		assertEquals(0xFFF44336, colorOf(actionBarBackground()));

		tap(settings, R.id.colorImg2);
		assertEquals(0xFF2196F3, main.mPagerSlidingTabStrip.getIndicatorColor());
		// After a second swatch, the background is a TransitionDrawable from the old colour's
		// layers to the new one's, so the bar fades between them.
		TransitionDrawable fade = (TransitionDrawable) actionBarBackground();
		assertEquals(0xFFF44336, colorOf(fade.getDrawable(0)));
		assertEquals(0xFF2196F3, colorOf(fade.getDrawable(1)));
		Bundle state = new Bundle();
		// The chosen colour is saved under currentColor.
		settings.onSaveInstanceState(state);
		assertEquals(0xFF2196F3, state.getInt("currentColor"));
	}

	@Test
	public void feedbackAndMoreAppsReachTheirServices() {
		Fragment settings = openTab(3);
		tap(settings, R.id.btnFeedBack);
		assertEquals("此处将打开意见反馈界面", ShadowToast.getTextOfLatestToast());
		tap(settings, R.id.btnOwnApp);
		assertEquals("此处将打开更多应用推荐", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckToastsTheAnswerForTheNetwork() {
		Fragment settings = openTab(3);
		tap(settings, R.id.btnCheckUpdate);
		// With no active Wi-Fi network the agent answers 2, which the tab shows as the no-Wi-Fi
		// message.
		assertEquals(main.getString(R.string.um_no_wifi_msg), ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes the agent answer 3, which is shown as a time-out.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		tap(settings, R.id.btnCheckUpdate);
		assertEquals(main.getString(R.string.um_timeout), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateListenerShowsTheServersOtherAnswers() {
		tap(openTab(3), R.id.btnCheckUpdate);
		// The listener is read from UmengUpdateAgent's static field and called directly, to reach
		// answers that update() never gives: 1 means the app is up to date, and 0 with a response
		// opens the update dialog.
		UmengUpdateListener listener = ReflectionHelpers.getStaticField(UmengUpdateAgent.class, "listener");
		listener.onUpdateReturned(1, null);
		assertEquals(main.getString(R.string.um_has_latest_version), ShadowToast.getTextOfLatestToast());
		listener.onUpdateReturned(0, new UpdateResponse());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutTabShowsTheVersionName() {
		View about = openTab(4).getView();
		// The about tab shows the version name, 1.0.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
	}
}
