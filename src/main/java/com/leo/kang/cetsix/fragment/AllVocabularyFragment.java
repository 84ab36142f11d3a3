/*
 * Lists every vocabulary word in a ListView with an index SideBar, speaks a tapped word with
 * TextToSpeech, and lets a long press toggle the word's new-word flag. onCreateView builds the
 * views and starts a thread that loads the list through CommonUtils.getAllVocabulary. The
 * main-thread handler binds the adapter when that thread's message arrives. A floating TextView
 * added to the WindowManager shows the side bar's current letter. onDestroy removes it along with
 * the speech engine and the AppConnect instance. After a flag change the list is reloaded in
 * place, and an ACTION_UPDATE_DATA broadcast is sent.
 */
package com.leo.kang.cetsix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.CETWords;
import com.leo.kang.cetsix.Constant;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.adapter.WordsListAdapter;
import com.leo.kang.cetsix.utils.CommonUtils;
import com.leo.kang.cetsix.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllVocabularyFragment extends SherlockFragment {
	/**
	 * Page name reported to MobclickAgent by onPageStart and onPageEnd.
	 */
	private static final String TAG = "AllVocabularyFragment";
	
	Context mContext;
	ListView mListView;
	List<CETWords> mWordsList;
	private TextToSpeech mSpeech;
	SideBar indexBar;
	WordsListAdapter mWordsListAdapter;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	LinearLayout mLoadingPbLayout;
	LinearLayout mContentLayout;
	private View head;
	/**
	 * Last word handed to the speech engine by a tap.
	 */
	private String readEnglishText;

	/**
	 * Runs on the main thread. Message LIST_DATA_LOADED comes from the loader thread only after
	 * mWordsList has been replaced, so the adapter and the side bar are bound only once the data
	 * is there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.LIST_DATA_LOADED:
				mLoadingPbLayout.setVisibility(View.GONE);
				mWordsListAdapter = new WordsListAdapter(getActivity(), mWordsList);
				mListView.setAdapter(mWordsListAdapter);
				indexBar.setListView(mListView);
				indexBar.setClickable(true);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = LayoutInflater.from(mContext).inflate(R.layout.all_words_list_fragment, null);

		// Fetched even when ads are off, since onDestroy closes the instance without checking the
		// flag.
		AppConnect.getInstance(mContext);
		if (!CommonUtils.getConfig(mContext, "close_ad")) {
			LinearLayout llAd = (LinearLayout) view.findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(mContext).setAdForeColor(Color.BLACK);
			AppConnect.getInstance(mContext).showMiniAd(mContext, llAd, 10);
		}

		// Starts empty so the field is never null before the loader thread assigns the loaded
		// list.
		mWordsList = new ArrayList<CETWords>();
		try {
			// Setup is asynchronous, so speak may be called before onInit. A missing or
			// unsupported English voice is only logged, and taps still reach speak. The engine of
			// an earlier view of this tab is released first.
			if (mSpeech != null) {
				mSpeech.shutdown();
			}
			mSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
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

		mLoadingPbLayout = (LinearLayout) view.findViewById(R.id.loadingPbLayout);
		mContentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		mListView = (ListView) view.findViewById(R.id.lvWords);
		indexBar = (SideBar) view.findViewById(R.id.sideBar);
		// Kept unclickable until the handler enables it once the list has been bound.
		indexBar.setClickable(false);
		mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// The overlay is its own window, not focusable and not touchable, so it never takes input
		// from the list beneath it; it starts invisible and the side bar drives it through
		// setTextView.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
		indexBar.setListView(mListView);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mWordsList directly, which matches because the adapter is
				// built on this same list.
				readEnglishText = mWordsList.get(position).mEnglish;
				mSpeech.speak(readEnglishText, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The row id passed is position+1, so the first word (position 0) becomes "1"; the
				// dialog text joins the word with its mSymbol field, and returning true consumes
				// the press so no click follows.
				showAddNewWordsDialog(mContext, mWordsList.get(position).mEnglish + mWordsList.get(position).mSymbol, String.valueOf(position+1), mWordsList.get(position).mIsNewWord);
				Log.e(TAG, "setOnItemLongClickListener()");
				return true;
			}
		});
		
		mLoadingPbLayout.setVisibility(View.VISIBLE);

		// Loading runs off the main thread; the message is sent only after the field is
		// reassigned, so handleMessage binds the loaded list.
		new Thread() {
			public void run() {
				mWordsList = CommonUtils.getAllVocabulary(mContext);
				mHandler.obtainMessage(Constant.LIST_DATA_LOADED).sendToTarget();
			}
		}.start();
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		AppConnect.getInstance(mContext).close();
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
		// A view added to the WindowManager stays on screen until removed, so the overlay is taken
		// down with the fragment.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}
	
	/**
	 * Wording and action depend on isNewWord: "0" offers to add the word and confirming writes
	 * "1", and any other value offers removal and writes "0" for the one-based rowId.
	 */
	private void showAddNewWordsDialog(final Context context, String words, final String rowId, final String isNewWord) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String msg = "",title = "",ok = "";
		if("0".equals(isNewWord)){
			msg = "添加如下单词为生词：\n";
			title = "添加生词";
			ok = "添加";
		}
		else{
			msg = "删除如下单词为生词：\n";
			title = "删除生词";
			ok = "删除";
		}
		builder.setMessage(new StringBuilder(msg).append(words).toString());
		builder.setTitle(title);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if("0".equals(isNewWord)){
					CommonUtils.updateNewWords(context, rowId, "1");
				}
				else{
					CommonUtils.updateNewWords(context, rowId, "0");
				}
				// The first visible position is stored as a tag before the adapter is replaced and
				// read back after. For example, with item 120 at the top, setSelection(120)
				// returns the list to the same place.
				CommonUtils.setTags(mContext, "AllVocabularyFragment", "MARK", mListView.getFirstVisiblePosition());
				mWordsList = CommonUtils.getAllVocabulary(context);
				mWordsListAdapter = new WordsListAdapter(context, mWordsList);
				mListView.setAdapter(mWordsListAdapter);
				mListView.setSelection(CommonUtils.getTags(mContext, "AllVocabularyFragment","MARK"));
				// Tells any registered receiver that word data has changed.
				mContext.sendBroadcast(new Intent(Constant.ACTION_UPDATE_DATA));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
