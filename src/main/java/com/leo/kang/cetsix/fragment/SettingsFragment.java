/*
 * Runs the settings page, where one onClick dispatches every button and color swatch by id.
 * Buttons run the platform TTS data check, open the AppConnect app list or the feedback screen, or
 * start a manual update check. The TTS check returns through onActivityResult, which creates a
 * TextToSpeech with this fragment as listener, so onInit speaks a test sentence. When the voice
 * data is missing, it opens a web page instead. Six swatches recolor MainActivity's tab strip
 * indicator and action bar through onColorClicked and changeColor, which fades from the previous
 * background held in oldBackground.
 */
package com.leo.kang.cetsix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.waps.AppConnect;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.MainActivity;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingsFragment extends SherlockFragment implements View.OnClickListener, TextToSpeech.OnInitListener {
	private static final String TAG = "Settings";
	/**
	 * Request code that ties the TTS data check to its result in onActivityResult.
	 */
	private static final int MY_DATA_CHECK_CODE = 1234;
	Context mContext;
	private Button btnTTS;
	private Button btnFeedBack;
	private Button btnOwnApp;
	private Button btnCheckUpdate;
	private ImageView colorImg1, colorImg2, colorImg3, colorImg4, colorImg5, colorImg6;
	/**
	 * Last layer built by changeColor; null until the first change, which sets the background
	 * directly, while later changes fade from it.
	 */
	private Drawable oldBackground = null;
	/**
	 * Saved under "currentColor" in onSaveInstanceState.
	 */
	private int currentColor = 0xff666666;
	private Intent mIntent;
	private TextToSpeech mTts;
	
	private final Handler handler = new Handler();
	/**
	 * Before JELLY_BEAN_MR1, changeColor attaches this callback to the new drawable instead of
	 * setting it directly: each invalidate sets the drawable as the action bar background, and
	 * animation frames run through handler.
	 */
	private Drawable.Callback drawableCallback = new Drawable.Callback() {
		@SuppressWarnings("deprecation")
		@Override
		public void invalidateDrawable(Drawable who) {
			((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(who);
		}
		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			// postAtTime takes an uptime-millis time, the same clock Drawable uses for the when
			// argument.
			handler.postAtTime(what, when);
		}
		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			handler.removeCallbacks(what);
		}
	};
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = LayoutInflater.from(mContext).inflate(R.layout.settings, null);
		
		AppConnect.getInstance(mContext);
		if(!CommonUtils.getConfig(mContext, "close_ad")){
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(mContext).setAdForeColor(Color.BLACK);
	        AppConnect.getInstance(mContext).showMiniAd(mContext, ll, 10);
		}
	        
		btnTTS = (Button) view.findViewById(R.id.btnTTS);
		btnTTS.setOnClickListener(this);
		
		btnFeedBack = (Button)view.findViewById(R.id.btnFeedBack);
		btnFeedBack.setOnClickListener(this);
		
		btnOwnApp = (Button)view.findViewById(R.id.btnOwnApp);
		btnOwnApp.setOnClickListener(this);
		
		btnCheckUpdate = (Button)view.findViewById(R.id.btnCheckUpdate);
		btnCheckUpdate.setOnClickListener(this);
		
		colorImg1 = (ImageView) view.findViewById(R.id.colorImg1);
		colorImg2 = (ImageView) view.findViewById(R.id.colorImg2);
		colorImg3 = (ImageView) view.findViewById(R.id.colorImg3);
		colorImg4 = (ImageView) view.findViewById(R.id.colorImg4);
		colorImg5 = (ImageView) view.findViewById(R.id.colorImg5);
		colorImg6 = (ImageView) view.findViewById(R.id.colorImg6);
		colorImg1.setOnClickListener(this);
		colorImg2.setOnClickListener(this);
		colorImg3.setOnClickListener(this);
		colorImg4.setOnClickListener(this);
		colorImg5.setOnClickListener(this);
		colorImg6.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onDestroy() {
		// Stopping and shutting down releases the engine created in onActivityResult, if any check
		// created one.
		AppConnect.getInstance(mContext).close();
		if( mTts != null){
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The check runs as an activity for result, and its outcome arrives in onActivityResult
		// under MY_DATA_CHECK_CODE.
		case R.id.btnTTS:
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
			break;
		case R.id.btnOwnApp:
			MobclickAgent.onEvent(mContext, "CLICK_OWNER_APP");
			AppConnect.getInstance(mContext).showMore(mContext);
			break;
		case R.id.btnFeedBack:
			MobclickAgent.onEvent(mContext, "CLICK_FEEDBACK");
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.sync();
			agent.startFeedbackActivity();
			break;
		case R.id.btnCheckUpdate:
			MobclickAgent.onEvent(mContext, "CLICK_CHECK_UPDATE");
			// With auto popup off, the listener decides what to show. Status 0 opens the update
			// dialog, and 1 to 3 each show a toast. Any other status shows nothing.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(mContext, CommonUtils.getStrings(mContext, R.string.um_has_latest_version), Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(mContext, CommonUtils.getStrings(mContext, R.string.um_no_wifi_msg), Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(mContext, CommonUtils.getStrings(mContext, R.string.um_timeout), Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			UmengUpdateAgent.update(mContext);
			break;
		case R.id.colorImg1:
			onColorClicked(colorImg1);
			break;
		case R.id.colorImg2:
			onColorClicked(colorImg2);
			break;
		case R.id.colorImg3:
			onColorClicked(colorImg3);
			break;
		case R.id.colorImg4:
			onColorClicked(colorImg4);
			break;
		case R.id.colorImg5:
			onColorClicked(colorImg5);
			break;
		case R.id.colorImg6:
			onColorClicked(colorImg6);
			break;
		}
		if (mIntent != null) {
			startActivity(mIntent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	
	 @SuppressWarnings("deprecation")
	private void changeColor(int newColor) {
        
		((MainActivity)getActivity()).mPagerSlidingTabStrip.setIndicatorColor(newColor);
		
	    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) { 
	            //noinspection deprecation
	        	Drawable colorDrawable = new ColorDrawable(newColor);
	            Drawable bottomDrawable = getResources().getDrawable(R.drawable.actionbar_bottom);
	            // The color layer is drawn first with actionbar_bottom on top, so the bottom
	            // drawable shows over whatever color is chosen.
	            LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });
	        if (oldBackground == null) {
        		// Older releases get the drawable through the callback, newer ones have it set on
        		// the action bar directly.
        		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
	                ld.setCallback(drawableCallback);
	            } else {
	            	((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(ld);
	            }
	        } else {
	            TransitionDrawable td = new TransitionDrawable(new Drawable[] { oldBackground, ld });
	            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
	                td.setCallback(drawableCallback);
	            } else {
	            	((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(td);
	            }
	            // Crossfades over 200 ms from the previous background to the new layer.
	            td.startTransition(200);
	        }
	        // Storing ld rather than td makes the next change fade from a plain layer instead of
	        // nesting transitions.
	        oldBackground = ld;
	        ((MainActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
	        ((MainActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
	    }
        currentColor = newColor;
    }
	 
	public void onColorClicked(View v) {
		// Each swatch's tag holds a color string; for example "#FF0000" parses to 0xFFFF0000, and
		// a swatch without a tag throws here.
		int color = Color.parseColor(v.getTag().toString());
	    changeColor(color);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);		
		outState.putInt("currentColor", currentColor);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onInit(int status) {
		// Runs when the engine created in onActivityResult finishes setup, and speaks a fixed
		// sentence that flushes anything queued.
		mTts.speak("Text To Speech is OK now.", TextToSpeech.QUEUE_FLUSH, null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// An engine from an earlier check is released before it is replaced.
				if (mTts != null) {
					mTts.shutdown();
				}
				mTts = new TextToSpeech(mContext, this);
			}else {
				// Voice data that fails the check sends the user to a web page in a browser
				// instead.
				Uri uri = Uri.parse("http://url.cn/Myd6zf");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		}
	}

}
