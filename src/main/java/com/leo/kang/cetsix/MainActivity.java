package com.leo.kang.cetsix;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.astuetz.PagerSlidingTabStrip;
import com.leo.kang.cetsix.adapter.ViewPagerAdapter;

/**
 * Home screen: the five tabs of ViewPagerAdapter under a tab strip. SettingsFragment colours the
 * strip and the action bar through this activity.
 */
public class MainActivity extends SherlockFragmentActivity {
	public PagerSlidingTabStrip mPagerSlidingTabStrip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this));
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mPagerSlidingTabStrip.setViewPager(pager);
	}
}
