/*
 * Checks that MainActivity starts with the five tab titles in order and a home grid of 26 letters,
 * each with its scope read from the database. Also checks that a database that cannot be opened
 * leaves the grid empty and makes updateNewWords return 0.
 */
package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.leo.kang.cetsix.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void startsWithFiveTabsAndTheHomeGridReadFromTheDatabase() {
		MainActivity main = startMain().get();

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		String[] titles = { "首页", "全部词汇", "生词本", "设置", "关于" };
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
		}

		GridView grid = (GridView) main.findViewById(R.id.gridview);
		assertEquals(26, grid.getAdapter().getCount());
		assertEquals("abolish - arbitrary", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("scope"));
		TextView lastLetter = (TextView) grid.getAdapter().getView(25, null, grid).findViewById(R.id.tvLetter);
		assertEquals("Z", lastLetter.getText().toString());
	}

	@Test
	public void aDatabaseThatCannotBeOpenedLeavesTheListsEmpty() {
		// A directory at the database copy's path keeps it from being opened as a database file.
		new File("/data/data/com.leo.kang.cetsix/databases/cet_six_word_1.sqlite").mkdir();
		MainActivity main = startMain().get();
		assertEquals(0, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
		// With the database unusable, updateNewWords returns 0.
		assertEquals(0, CommonUtils.updateNewWords(main, "1", "1"));
	}
}
