/*
 * Fills a word list with rows of English, phonetic symbol and Chinese text, plus a star that marks
 * new words, optionally capped at mCount rows. getCount decides how many rows the list asks for,
 * and getView binds each position to the word at the same index. Inflated rows are reused through
 * a ViewHolder kept in the view tag.
 */
package com.leo.kang.cetsix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.kang.cetsix.CETWords;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.utils.CommonUtils;

import java.util.List;

/**
 * a words list adapter that can show only the first mCount items
 * */
public class SentenceAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<CETWords> mWordsList;
    private boolean mIsSetCount;
    Typeface mTypeface;
    /**
     * Caps the row count only when the flag constructor got true. A shorter list shows all its
     * words.
     */
    public int mCount = 20;

    /**
     * Leaves mIsSetCount false, so every word is shown.
     */
    public SentenceAdapter(Context context, List<CETWords> wordlist) {
	mInflater = LayoutInflater.from(context);
	mWordsList = wordlist;
	mContext = context;
    }

    public SentenceAdapter(Context context, List<CETWords> wordlist, boolean flag) {
	mInflater = LayoutInflater.from(context);
	mWordsList = wordlist;
	mIsSetCount = flag;
	mContext = context;
    }

    @Override
    public int getCount() {
	// With the flag set, the count is mCount or the list size, whichever is smaller. For example,
	// mCount 20 with 5 words reports 5.
	return mIsSetCount ? Math.min(mCount, mWordsList.size()) : mWordsList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the word.
     */
    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// Child views are looked up and given typefaces once per inflated row; recycled rows reuse the
	// cached holder.
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = mInflater.inflate(R.layout.category_list_item, null);
	    holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
	    // The symbol uses typeface index 0, while the English and Chinese text use index 1.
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
	holder.tvEnglish.setText(mWordsList.get(position).mEnglish);
	holder.tvSymbol.setText(mWordsList.get(position).mSymbol);
	holder.tvChinese.setText(mWordsList.get(position).mChinese);
	// Both branches set visibility because a recycled row may still show the star from an earlier
	// word.
	if (mWordsList.get(position).mIsNewWord.equals("1")) {
	    holder.imgStar.setVisibility(View.VISIBLE);
	} else {
	    holder.imgStar.setVisibility(View.GONE);
	}
	return convertView;
    }

    static class ViewHolder {
	TextView tvEnglish;
	TextView tvSymbol;
	TextView tvChinese;
	ImageView imgStar;
    }

}
