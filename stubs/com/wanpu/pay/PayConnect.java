/*
 * Stand-in for the Wanpu payment service, which cannot be had here. pay answers unpaid; only a
 * test's own call to setPaidForTest makes it answer paid.
 */
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

public class PayConnect {
	private static PayConnect instance;
	private boolean paid;

	public static synchronized PayConnect getInstance(Context context) {
		if (instance == null) {
			instance = new PayConnect();
		}
		return instance;
	}

	public void setPaidForTest(boolean paid) {
		this.paid = paid;
	}

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void pay(Context context, String orderId, String userId, float price, String goodsName, String goodsDesc,
			String notifyUrl, PayResultListener listener) {
		if (paid) {
			listener.onPayFinish(context, orderId, 0, "支付成功", 0, price, goodsName);
		} else {
			listener.onPayFinish(context, orderId, -1, "支付服务不可用，未支付", 0, price, goodsName);
		}
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}

	public void close() {
		instance = null;
	}
}
