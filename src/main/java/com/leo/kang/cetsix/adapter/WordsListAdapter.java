/*
 * Shows the whole word list with a letter header above the first word of each letter group, and
 * maps an index letter to a list position for fast scrolling. getView compares each word's mLetter
 * with the one before it, so headers are right only when the list is grouped by letter.
 * getPositionForSection scans the words from the start and returns the first match.
 */
package com.leo.kang.cetsix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.leo.kang.cetsix.CETWords;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.utils.CommonUtils;

import java.util.List;

/**
 * a words list adapter that shows a letter header at the start of each
 * letter group
 * */

public class WordsListAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private final List<CETWords> mWordsList;

    public WordsListAdapter(Context context, List<CETWords> wordsList) {
	mContext = context;
	mWordsList = wordsList;
    }

    public int getCount() {
	return mWordsList.size();
    }

    @Override
    public Object getItem(int position) {
	return mWordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.all_words_list_item, null);
	    holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);

	    holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
	    holder.tvSymbol.setTypeface(CommonUtils.getTypeFace(mContext, 0));

	    holder.tvEnglish = (TextView) convertView.findViewById(R.id.tvEnglish);
	    holder.tvEnglish.setTypeface(CommonUtils.getTypeFace(mContext, 1));

	    holder.tvChinese = (TextView) convertView.findViewById(R.id.tvChinese);
	    holder.tvChinese.setTypeface(CommonUtils.getTypeFace(mContext, 1));

	    holder.imgStar = (ImageView) convertView.findViewById(R.id.imgStar);

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	CETWords cetwords = mWordsList.get(position);

	// The first row always gets a header; later rows get one only when their letter differs from
	// the previous word's. For letters A, A, B, headers show at positions 0 and 2.
	if (position == 0) {
	    holder.tvLetter.setVisibility(View.VISIBLE);
	    holder.tvLetter.setText(cetwords.mLetter);
	} else {
	    String previousLetter = mWordsList.get(position - 1).mLetter;
	    if (cetwords.mLetter.equals(previousLetter)) {
		// Visibility is set in every branch because recycled rows keep the state of the word they
		// showed before.
		holder.tvLetter.setVisibility(View.GONE);
	    } else {
		holder.tvLetter.setVisibility(View.VISIBLE);
		holder.tvLetter.setText(cetwords.mLetter);
	    }
	}
	holder.tvEnglish.setText(mWordsList.get(position).mEnglish);
	holder.tvSymbol.setText(mWordsList.get(position).mSymbol);
	holder.tvChinese.setText(mWordsList.get(position).mChinese);
	if (mWordsList.get(position).mIsNewWord.equals("1")) {
	    holder.imgStar.setVisibility(View.VISIBLE);
	} else {
	    holder.imgStar.setVisibility(View.GONE);
	}
	return convertView;
    }

    final static class ViewHolder {
	TextView tvEnglish;
	TextView tvSymbol;
	TextView tvChinese;
	TextView tvLetter;
	ImageView imgStar;
    }

    /**
     * The section is compared as a char code against the upper-cased first character of mEnglish,
     * not mLetter, and '#' maps to the top. For section 'B' (66), the first word starting with b
     * or B wins; with no match the result is -1.
     */
    public int getPositionForSection(int section) {
	if (section == '#') {
	    return 0;

	} else {
	    for (int i = 0; i < mWordsList.size(); i++) {
		String english = mWordsList.get(i).mEnglish;
		char firstChar = english.toUpperCase().charAt(0);
		if (firstChar == section) {
		    return i;
		}
	    }
	}
	return -1;
    }

    /**
     * Returns the position unchanged, treating each row as its own section.
     */
    public int getSectionForPosition(int position) {
	return position;
    }

    public Object[] getSections() {
	return null;
    }

}
