/*
 * Builds two dialogs. One is an about dialog that fills the about layout with the version from
 * CommonUtils.getAppVersionName. The other is a points prompt whose positive button opens
 * AppConnect's offers screen, while the negative button only dismisses it.
 */
package com.leo.kang.cetsix.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.leo.kang.cetsix.R;

public class DialogUtils {
	
	/**
	 * 设置一个简单的对话框，包含应用版本信息
	 * @param context
	 */
	public static void showAboutDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.about);
		TextView tvVersion = (TextView) dialog.findViewById(R.id.tvVersion);
		// getAppVersionName returns "" on failure, so the field is then left blank rather than
		// showing null.
		tvVersion.setText(CommonUtils.getAppVersionName(context));
		dialog.show();
	}
	/**
	 * 对话框，获取当前积分，应到积分，继续访问获取积分
	 * @param context
	 * @param currentAccess
	 * @param expectAccess
	 */
	public static void showPointDialog(final Context context, int currentAccess, int expectAccess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Both numbers are shown exactly as passed; this method does not compare them.
		StringBuilder messageBuilder = new StringBuilder().append("您目前的积分为：").append(currentAccess).append(", 继续访问需要")
				.append(expectAccess).append("积分， 是否获取积分？");
		builder.setMessage(messageBuilder.toString());
		builder.setTitle("提示");
		builder.setPositiveButton("获取积分", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppConnect.getInstance(context).showOffers(context);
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
