/*
 * Stand-in for the Umeng feedback service, which cannot be had here. There is nothing to sync,
 * and startFeedbackActivity toasts that the feedback screen would open.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "此处将打开意见反馈界面", Toast.LENGTH_SHORT).show();
	}
}
