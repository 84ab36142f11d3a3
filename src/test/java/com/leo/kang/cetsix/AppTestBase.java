package com.leo.kang.cetsix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Shared set-up: the app's folder as Android makes it, and a fresh copy of the word database. */
public abstract class AppTestBase {
	@Before
	public void freshDatabase() {
		new File("/data/data/com.leo.kang.cetsix/databases").mkdirs();
		new File("/data/data/com.leo.kang.cetsix/databases/cet_six_word_1.sqlite").delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	/** The fragment the pager shows at a tab, once the pager has made it. */
	static Fragment tab(MainActivity main, int position) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** The row view that a list's adapter makes for a position. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static ActivityController<CommonActivity> openLetter(Intent fromHomeTab) {
		ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, fromHomeTab).setup();
		idle();
		return controller;
	}
}
