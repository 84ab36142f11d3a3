/*
 * Stand-in for the Umeng update SDK, which cannot be had here. No update server is reachable, so
 * update answers from the device's state: 2 (no Wi-Fi) when the active network is not Wi-Fi,
 * else 3 (time out).
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		if (listener != null) {
			listener.onUpdateReturned(wifi ? 3 : 2, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton("确定", null).show();
	}
}
