/*
 * Shows a purchase screen for a fixed item and sends an order to the PayConnect SDK when the
 * submit button is tapped. The user ID is the SDK's device ID, and each tap makes a new order ID
 * from the clock. A nested listener gets the result: on success it closes the pay view, saves the
 * "close_ad" setting as true and confirms the order. onDestroy closes the SDK instance.
 */
package com.leo.kang.cetsix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.leo.kang.cetsix.utils.CommonUtils;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

public class OrderActivity extends Activity {
	
	String orderId = "";//订单编码ID
	String userId = "";//用户标识ID
	String goodsName = "取消广告支付";
	float price = 0.0f;//金额（单位为元）
	String time = "";//下单时间
	String goodsDesc = "";//"购买"+商品名称
	String notifyUrl = ""; //回调地址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pay_main_activity);
		
		TextView textGoodsName = (TextView) this.findViewById(R.id.goodsName);
		textGoodsName.setText(goodsName);
		
		final TextView amountView = (TextView) this.findViewById(R.id.amount);
		final TextView detailsView = (TextView) this.findViewById(R.id.details);	
		// Set before any tap, so the click handler always sends this description.
		goodsDesc = "购买"+goodsName;
		detailsView.setText(goodsDesc);
		
		userId = PayConnect.getInstance(this).getDeviceId(this);//以设备ID作为用户标识ID
		
		Button submitBtn = (Button) this.findViewById(R.id.submitBtn);
		TextView sdkView = (TextView) this.findViewById(R.id.sdkVersion);
		sdkView.setText("支付SDK版本：3.0p");
	
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					orderId = ""+System.currentTimeMillis();//订单编码ID应保证唯一
					String sPrice = amountView.getText().toString();
					// An empty field gives price 0.0; text like "1.5" gives 1.5f; text like "abc"
					// throws NumberFormatException, caught below, so pay is not called.
					if (!"".equals(sPrice)) {
						price = Float.valueOf(sPrice);
					}
					else {
						price =	0.0f;
					}
		
					PayConnect.getInstance(OrderActivity.this).pay(OrderActivity.this, orderId, userId, 
							price, goodsName, goodsDesc, notifyUrl, new MyPayResultListener());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	protected void onDestroy() {
		//释放支付SDK资源
		PayConnect.getInstance(this).close();
		super.onDestroy();
	}
	
	private class MyPayResultListener implements PayResultListener {
		@Override
		public void onPayFinish(Context payViewContext, String orderID,
				int resultCode, String resultString, int payType, float amount, String goodsName) {
			if (resultCode == 0) {//支付成功
				Toast.makeText(getApplicationContext(), resultString+"："+amount+"元", Toast.LENGTH_LONG).show();
				//支付成功关闭支付页面
				PayConnect.getInstance(OrderActivity.this).closePayView(payViewContext);
				// The ad setting is saved before the order is confirmed.
				CommonUtils.setConfig(true, OrderActivity.this, "close_ad");
				//支付成功后确认订单
				PayConnect.getInstance(OrderActivity.this).confirm(orderID, payType);
			} else {
				// On failure only the SDK's message is shown and nothing is saved.
				Toast.makeText(getApplicationContext(), resultString, Toast.LENGTH_LONG).show();
			}
		}
	}
}
