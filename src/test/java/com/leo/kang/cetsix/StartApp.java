package com.leo.kang.cetsix;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's start on its host: builds MainActivity as the launcher does and prints what the
 * screen shows. It asserts nothing; run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// Android makes the app's folder on install; Robolectric doesn't.
		new File("/data/data/com.leo.kang.cetsix").mkdirs();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.append(" [").append(pager.getAdapter().getPageTitle(i)).append(']');
		}
		System.out.println(tabs);
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		System.out.println("Home grid:");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println("  " + ((TextView) cell.findViewById(R.id.tvLetter)).getText() + "  "
					+ ((TextView) cell.findViewById(R.id.tvScope)).getText());
		}
	}
}
