/*
 * Shows the words of one letter category, or the words flagged as new, read through CommonUtils
 * from the bundled SQLite database, with an ad strip unless the "close_ad" config flag is set.
 * Tapping a row speaks its English text through TextToSpeech. A long press opens a dialog that
 * flips the row's isnewword flag between "0" and "1", saves the scroll position and broadcasts
 * Constant.ACTION_UPDATE_DATA. The receiver, registered in onCreateView and unregistered in
 * onDestroyView, reloads the list on that broadcast and restores the saved position. The position
 * is also saved in onPause and restored in onResume.
 */
package com.leo.kang.cetsix.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.waps.AppConnect;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.CETWords;
import com.leo.kang.cetsix.Constant;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.adapter.SentenceAdapter;
import com.leo.kang.cetsix.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows either one letter category or the new-words list, chosen by the "key_fragment_name"
 * argument. The scroll position is kept per list in the "WordsPageFragment" preferences file,
 * under the key mTagName.
 */
public class WordsPageFragment extends SherlockFragment {
	private static final String TAG = "WordsPageFragment";
	/**
	 * The hosting activity, set in onCreateView. The receiver, the dialog and the lifecycle
	 * callbacks all use it after that point.
	 */
	Context mContext;
	String mLetter;
	/**
	 * The key this instance's list saves and restores its position under.
	 */
	private String mTagName;
	/**
	 * The list backing the adapter. The click handlers index into it by row position, so it must
	 * always be the same list the adapter holds; the receiver replaces both together.
	 */
	List<CETWords> mWordsList;
	SentenceAdapter mSentenceAdapter;

	private TextToSpeech mSpeech;
	private String readEnglishText;
	private Button btnSearch;
	ListView mListView;

	/**
	 * Reloads the list by the same rule as onCreateView and installs a fresh adapter, because the
	 * rows come from a new database query rather than from changes to the old list.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.ACTION_UPDATE_DATA.equals(intent.getAction())) {
				Bundle bundle = getArguments();
				mLetter = bundle.getString(Constant.KEY_FRAGMENT_NAME);
				System.out.println("letter = " + mLetter);
				// The fragment argument must be present, since equals is called on it directly.
				if (mLetter.equals(Constant.NEW_WORDS_PAGE)) {
					mTagName = "NewWords";
					mWordsList = CommonUtils.getNewWordsList(mContext);
				} else {
					mTagName = mLetter;
					mWordsList = CommonUtils.getCategoryedWordsList(mContext, mLetter);
				}
				mSentenceAdapter = new SentenceAdapter(mContext, mWordsList);
				mListView.setAdapter(mSentenceAdapter);
				// Restores the position that the dialog saved just before broadcasting, so the
				// list stays near the row that was just changed.
				mListView.setSelection(CommonUtils.getTags(mContext, "WordsPageFragment", mTagName));

			}
		}

	};

	/**
	 * Stores the name in the arguments Bundle, which the framework keeps when it re-creates the
	 * fragment, so both onCreateView and the receiver can read it again.
	 */
	public static WordsPageFragment getInstance(String fragmentName) {
		WordsPageFragment fragment = new WordsPageFragment();
		Bundle args = new Bundle();
		args.putString(Constant.KEY_FRAGMENT_NAME, fragmentName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = LayoutInflater.from(mContext).inflate(R.layout.category_item_fragment, null);

		// The preference read by getConfig comes from the "cet_6" file; a missing key reads false,
		// so the ad strip shows until the flag is set to true.
		AppConnect.getInstance(mContext);
		if (!CommonUtils.getConfig(mContext, "close_ad")) {
			LinearLayout AdLinearLayout = (LinearLayout) view.findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(mContext).setAdForeColor(Color.BLACK);
			AppConnect.getInstance(mContext).showMiniAd(mContext, AdLinearLayout, 10); // 广告条
		}

		// Placeholder only; the selection below replaces it before any adapter is built.
		mWordsList = new ArrayList<CETWords>();
		try {
			// The engine starts asynchronously, and the language is set in onInit. Missing or
			// unsupported English data is only logged. The engine of an earlier view of this page
			// is released first.
			if (mSpeech != null) {
				mSpeech.shutdown();
			}
			mSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {

				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						int result = mSpeech.setLanguage(Locale.ENGLISH);
						if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("lanageTag", "not use");
						}
					}
				}

			});
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		// 获取界面传进来的字母排序字母
		mLetter = getArguments().getString(Constant.KEY_FRAGMENT_NAME);
		System.out.println("letter = " + mLetter);
		if (mLetter.equals(Constant.NEW_WORDS_PAGE)) {
			mTagName = "NewWords";
			mWordsList = CommonUtils.getNewWordsList(mContext);
		} else {
			mTagName = mLetter;
			mWordsList = CommonUtils.getCategoryedWordsList(mContext, mLetter);
		}

		mListView = (ListView) view.findViewById(R.id.lvSentence);
		mSentenceAdapter = new SentenceAdapter(mContext, mWordsList);
		mListView.setAdapter(mSentenceAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// QUEUE_FLUSH drops any speech still queued or playing, so the word tapped last is
				// heard at once.
				readEnglishText = mWordsList.get(position).mEnglish;
				mSpeech.speak(readEnglishText, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The English text and its phonetic symbol are joined for display only. The row id
				// chooses the database row, and the current flag decides whether the dialog offers
				// to add or to remove.
				showAddNewWordsDialog(mContext, mWordsList.get(position).mEnglish + mWordsList.get(position).mSymbol,
						mWordsList.get(position).mRowId, mWordsList.get(position).mIsNewWord);
				Log.e(TAG, "setOnItemLongClickListener()");
				// Returning true consumes the long press, so it is not also handled as a click
				// that would speak the word.
				return true;
			}
		});

		// Registered on the activity, so it must be paired with unRegisterReceiver in
		// onDestroyView; otherwise a reused activity would keep a receiver for a dead view.
		registerReceiver();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "onResume()");
		MobclickAgent.onResume(mContext);
		// TAG doubles as the analytics page name, so onPageStart and onPageEnd must use the same
		// string.
		MobclickAgent.onPageStart(TAG);
		// getTags returns 0 for a list never saved, so a first visit starts at the top.
		mListView.setSelection(CommonUtils.getTags(mContext, "WordsPageFragment", mTagName));
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(TAG, "onPause()");
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd(TAG);
		// Saves the first visible row under mTagName; for example, scrolling letter "B" to row 40
		// stores 40 under key "B".
		CommonUtils.setTags(mContext, "WordsPageFragment", mTagName, mListView.getFirstVisiblePosition());
	}

	@Override
	public void onDestroy() {
		// Releases what onCreateView set up: the AppConnect instance and the speech engine. stop
		// halts any speech before shutdown frees the engine.
		AppConnect.getInstance(mContext).close();
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		unRegisterReceiver();
		super.onDestroyView();
	}

	/**
	 * isNewWord "0" means the word is not yet new and is offered for adding; any other value is
	 * treated as new and offered for removal.
	 */
	private void showAddNewWordsDialog(final Context context, String addWord, final String rowId, final String isNewWord) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String msg;
		String title;
		String okStr;
		if ("0".equals(isNewWord)) {
			msg = "添加如下单词为生词：\n";
			title = "添加生词";
			okStr = "添加";
		} else {
			msg = "删除如下单词为生词：\n";
			title = "删除生词";
			okStr = "删除";
		}
		builder.setMessage(msg + addWord);
		builder.setTitle(title);

		builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Writes the opposite of the current flag, so "0" becomes "1" and anything else
				// becomes "0".
				if ("0".equals(isNewWord)) {
					CommonUtils.updateNewWords(context, rowId, "1");
				} else {
					CommonUtils.updateNewWords(context, rowId, "0");
				}
				// The position must be stored before the broadcast, because the receiver reads it
				// back to restore the scroll position after reloading.
				CommonUtils.setTags(mContext, "WordsPageFragment", mTagName, mListView.getFirstVisiblePosition());
				// Every page with a registered receiver reloads from the database, so a word added
				// here also shows up in the new-words list.
				mContext.sendBroadcast(new Intent(Constant.ACTION_UPDATE_DATA));
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.ACTION_UPDATE_DATA);
		// Uses getActivity, so it only works while the fragment is attached.
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	void unRegisterReceiver() {
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
}
