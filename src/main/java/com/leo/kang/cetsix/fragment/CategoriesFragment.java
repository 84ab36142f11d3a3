/*
 * Shows the word categories in a grid and opens CommonActivity for the one tapped.
 * CommonUtils.getCategoryList supplies maps whose "letter" and "scope" values a SimpleAdapter
 * binds to two text views in each cell. A tap reads the same two values from the map at the tapped
 * position and passes them as the LETTER and SCOPE extras. An ad is shown unless the close_ad
 * config flag is set. MobclickAgent page timing runs from onResume to onPause.
 */
package com.leo.kang.cetsix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.waps.AppConnect;

import com.actionbarsherlock.app.SherlockFragment;
import com.leo.kang.cetsix.CommonActivity;
import com.leo.kang.cetsix.R;
import com.leo.kang.cetsix.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class CategoriesFragment extends SherlockFragment{
	private static final String TAG = "CategoriesFragment";
	Context mContext;
	/**
	 * Both the adapter's data and the source the click listener reads, so a grid position is also
	 * an index into this list.
	 */
	List<Map<String, Object>> lstItem;
	ListView listView;
	int lastItem = 0;
	RelativeLayout mRelativeLayout;
	DisplayMetrics mDisplayMetrics;
	int screenWidth, screenHeight;

	int mProgressStatus = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_grid, null);
		
		AppConnect.getInstance(mContext);
		if(!CommonUtils.getConfig(mContext, "close_ad")){
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.AdLinearLayout);
			AppConnect.getInstance(mContext).setAdForeColor(Color.BLACK);
			AppConnect.getInstance(mContext).showMiniAd(mContext, ll, 10);
		}
		
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		
		// The list is read once per view creation; changes made later show only after the view is
		// rebuilt.
		lstItem = CommonUtils.getCategoryList(mContext);
		SimpleAdapter categoryAdapter = new SimpleAdapter(mContext, lstItem, R.layout.grid_item,new String[] { "letter", "scope"}, 
				new int[] { R.id.tvLetter, R.id.tvScope});
		gridview.setAdapter(categoryAdapter);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// toString throws if the map lacks a "letter" or "scope" entry, so every category
				// map must carry both keys.
				String letter = lstItem.get(position).get("letter").toString();
				Intent mIntent = new Intent(getActivity(), CommonActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("LETTER", letter);
				mBundle.putString("SCOPE", lstItem.get(position).get("scope").toString());
				mIntent.putExtras(mBundle);
				// Started from the fragment's activity context, so the new screen joins the
				// current task.
				mContext.startActivity(mIntent);
			}
		});
		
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
	
	
}
