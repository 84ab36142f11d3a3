/*
 * Shows the about page by inflating the about layout and filling the version text view with the
 * app's version name. It shows a small AppConnect ad unless the "close_ad" config flag is set. The
 * AppConnect instance fetched here is closed in onDestroy. onResume and onPause pair MobclickAgent
 * session and page calls so that each visit is recorded as one start and one end.
 */
package com.leo.kang.cetsix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutFragment extends SherlockFragment{
	/**
	 * Page name reported to MobclickAgent by onPageStart and onPageEnd.
	 */
	private static final String TAG = "AboutFragment";
	Context mContext;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.about, null);
		
		// The instance is fetched even when ads are off, because onDestroy closes it without
		// checking the flag.
		AppConnect.getInstance(mContext);
		if(!CommonUtils.getConfig(mContext, "close_ad")){
			LinearLayout ad = (LinearLayout) view.findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(mContext).setAdForeColor(Color.BLACK);
			AppConnect.getInstance(mContext).showMiniAd(mContext, ad, 10);
		}
		
		TextView tvVersion = (TextView) view.findViewById(R.id.tvVersion);
		tvVersion.setText(CommonUtils.getAppVersionName(mContext));
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		AppConnect.getInstance(mContext).close();
		super.onDestroy();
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
}
