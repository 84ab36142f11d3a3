/*
 * Supplies the five tabs of a ViewPager, with a title and a fragment for each position.
 * getPageTitle and getItem switch on the same positions 0 to 4, so a tab that is added or moved
 * must change both switches and PAGE_COUNT together.
 */
package com.leo.kang.cetsix.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.Constant;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.fragment.AboutFragment;
import com.leo.kang.cetsix.fragment.AllVocabularyFragment;
import com.leo.kang.cetsix.fragment.CategoriesFragment;
import com.leo.kang.cetsix.fragment.SettingsFragment;
import com.leo.kang.cetsix.fragment.WordsPageFragment;

/**
 * an adapter for ViewPager
 * */

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Positions outside 0 to 4 fall to the default branches and get a null title and a null
     * fragment.
     */
    final int PAGE_COUNT = 5;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
	super(fm);
	mContext = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
	String tabName = null;
	switch (position) {
	case 0:
	    tabName = getStrings(R.string.main_home);
	    break;
	case 1:
	    tabName = getStrings(R.string.main_all);
	    break;
	case 2:
	    tabName = getStrings(R.string.main_newword);
	    break;
	case 3:
	    tabName = getStrings(R.string.main_settings);
	    break;
	case 4:
	    tabName = getStrings(R.string.main_about);
	    break;
	default:
	    break;
	}
	return tabName;
    }

    /**
     * Resolves a string resource through the context given to the constructor.
     */
    String getStrings(int id) {
	return mContext.getResources().getString(id);
    }

    @Override
    public int getCount() {
	return PAGE_COUNT;
    }

    /**
     * Builds a new fragment on each call; FragmentPagerAdapter calls this only when it has no
     * fragment stored for the position.
     */
    @Override
    public Fragment getItem(int position) {
	SherlockFragment tabFragment = null;
	switch (position) {
	case 0:
	    tabFragment = new CategoriesFragment();
	    break;
	case 1:
	    tabFragment = new AllVocabularyFragment();
	    break;
	case 2:
	    // The new-words tab comes from a factory given the NEW_WORDS_PAGE key rather than from a
	    // plain constructor.
	    tabFragment = WordsPageFragment.getInstance(Constant.NEW_WORDS_PAGE);
	    break;
	case 3:
	    tabFragment = new SettingsFragment();
	    break;
	case 4:
	    tabFragment = new AboutFragment();
	    break;
	default:
	    break;
	}
	return tabFragment;
    }

}
