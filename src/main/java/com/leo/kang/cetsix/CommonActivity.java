package com.leo.kang.cetsix;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.leo.kang.cetsix.fragment.WordsPageFragment;

/**
 * Shows the words of the letter that the home tab passed in the extras LETTER and SCOPE.
 */
public class CommonActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String letter = extras.getString("LETTER");
		setTitle(letter + "  " + extras.getString("SCOPE"));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, WordsPageFragment.getInstance(letter)).commit();
		}
	}
}
