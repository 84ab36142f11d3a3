/*
 * Draws the 27 index characters in equal slices of the view's height. While the bar is clickable,
 * a touch's y is turned into one of them: that character appears in the floating text view, and
 * the list jumps to the position its adapter's SectionIndexer gives. setListView and setTextView
 * must both be called before the first touch, and the list's adapter must implement
 * SectionIndexer.
 */
package com.leo.kang.cetsix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter index drawn down the side of the all-words list: '#' and A to Z. Touching a letter shows it
 * in the floating text view and moves the list to the first word of that letter.
 */
public class SideBar extends View {
	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private final Paint mPaint = new Paint();
	private ListView mListView;
	private TextView mDialogText;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each character gets an equal slice; at a height of 540 that is 20 pixels, with text 16
		// pixels tall.
		float itemHeight = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(itemHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 1), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable()) {
			return false;
		}
		// Lifting or cancelling only hides the floating letter; the list keeps its position.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mDialogText.setVisibility(View.INVISIBLE);
			return true;
		}
		// Scales y to a slice index: y 270 of 540 gives 13.5, cut to 13, which is 'M'.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// A finger dragged above or below the bar gives an index outside 0 to 26, which is clamped
		// to '#' or 'Z'.
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		mDialogText.setVisibility(View.VISIBLE);
		mDialogText.setText(String.valueOf(LETTERS[index]));
		// The char is widened to its character code, so the adapter must look sections up by that
		// code, not by slot number.
		int position = ((SectionIndexer) mListView.getAdapter()).getPositionForSection(LETTERS[index]);
		// -1 means the adapter has no word under this letter, and the list is left where it was.
		if (position != -1) {
			mListView.setSelection(position);
		}
		return true;
	}
}
