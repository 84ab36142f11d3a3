/*
 * Stand-in for the cn.waps ad SDK, which cannot be had here. It serves no ads: showMiniAd puts a
 * plain placeholder strip where the ad would be, showMore and showOffers toast what would open.
 */
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;
	private int adForeColor = 0xFF000000;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdForeColor(int color) {
		adForeColor = color;
	}

	public void showMiniAd(Context context, LinearLayout layout, int seconds) {
		TextView strip = new TextView(context);
		strip.setText("广告位");
		strip.setTextColor(adForeColor);
		strip.setBackgroundColor(0xFFFFE082);
		strip.setPadding(8, 8, 8, 8);
		layout.addView(strip);
	}

	public void showMore(Context context) {
		Toast.makeText(context, "此处将打开更多应用推荐", Toast.LENGTH_SHORT).show();
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "此处将打开积分墙", Toast.LENGTH_SHORT).show();
	}

	public void close() {
		instance = null;
	}
}
