package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
