/*
 * Checks the ad strips on the home screen's five tabs and the close_ad setting that removes them.
 * It also checks the order screen's paid and unpaid answers and the about and points dialogs. A
 * paid order sets close_ad, which a MainActivity started afterwards honours. The paid flag is set
 * on the PayConnect instance that getInstance returns, so it is switched back off after each test.
 */
package com.leo.kang.cetsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leo.kang.cetsix.utils.CommonUtils;
import com.leo.kang.cetsix.utils.DialogUtils;
import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndOrderTest extends AppTestBase {

	@After
	public void unpaid() {
		PayConnect.getInstance(null).setPaidForTest(false);
	}

	/** The number of ad strips on each of the five tabs, visited in turn. */
	static String adStripsPerTab() {
		MainActivity main = startMain().get();
		StringBuilder strips = new StringBuilder();
		// Each tab is made current in turn because tab() finds a fragment only once the pager has
		// made it. The digits are the strip counts of tabs 0 to 4, so one strip on each tab reads
		// "11111".
		for (int i = 0; i < 5; i++) {
			((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(i);
			idle();
			strips.append(((ViewGroup) tab(main, i).getView().findViewById(R.id.AdLinearLayout)).getChildCount());
		}
		return strips.toString();
	}

	static boolean adsClosed() {
		// close_ad is read from the app's stored config, the same key that setConfig and a paid
		// order write.
		return CommonUtils.getConfig(RuntimeEnvironment.getApplication(), "close_ad");
	}

	static void submit(OrderActivity order, String amount) {
		// Toasts are cleared first, so a submit that shows none leaves getLatestToast null.
		ShadowToast.reset();
		((TextView) order.findViewById(R.id.amount)).setText(amount);
		order.findViewById(R.id.submitBtn).performClick();
		idle();
	}

	@Test
	public void everyTabShowsAnAdStripUntilCloseAdIsSet() {
		assertEquals("11111", adStripsPerTab());
		// Setting close_ad and then starting a new MainActivity empties every tab's strip.
		CommonUtils.setConfig(true, RuntimeEnvironment.getApplication(), "close_ad");
		assertEquals("00000", adStripsPerTab());
	}

	@Test
	public void anUnpaidOrderToastsTheReasonAndAdsStay() {
		OrderActivity order = Robolectric.setupActivity(OrderActivity.class);
		assertEquals("取消广告支付", ((TextView) order.findViewById(R.id.goodsName)).getText().toString());
		assertEquals("购买取消广告支付", ((TextView) order.findViewById(R.id.details)).getText().toString());
		assertEquals("支付SDK版本：3.0p", ((TextView) order.findViewById(R.id.sdkVersion)).getText().toString());
		// With the paid flag off, a submit toasts the failure and close_ad stays false.
		submit(order, "6");
		assertEquals("支付服务不可用，未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(adsClosed());
	}

	@Test
	public void aPaidOrderClosesTheAdsOfANewlyStartedApp() {
		PayConnect.getInstance(null).setPaidForTest(true);
		submit(Robolectric.setupActivity(OrderActivity.class), "6");
		assertEquals("支付成功：6.0元", ShadowToast.getTextOfLatestToast());
		assertTrue(adsClosed());
		// The config written by the order is read by a MainActivity built afterwards, whose first
		// tab then has no strip.
		MainActivity main = startMain().get();
		assertEquals(0, ((ViewGroup) tab(main, 0).getView().findViewById(R.id.AdLinearLayout)).getChildCount());
	}

	@Test
	public void anAmountThatIsNoNumberPaysNothingAndAnEmptyOnePaysZero() {
		PayConnect.getInstance(null).setPaidForTest(true);
		OrderActivity order = Robolectric.setupActivity(OrderActivity.class);
		// An amount that does not parse as a number shows no toast and leaves the ads on, even
		// when paid.
		submit(order, "abc");
		assertNull(ShadowToast.getLatestToast());
		assertFalse(adsClosed());
		// An empty amount is charged as 0.0 and still reported as a success.
		submit(order, "");
		assertEquals("支付成功：0.0元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAndPointDialogsShowAndAnswerTheirButtons() {
		MainActivity main = startMain().get();
		DialogUtils.showAboutDialog(main);
		assertEquals("1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvVersion)).getText().toString());

		// Asked with 10 points against 50 needed, the dialog states both numbers; its positive
		// button leads to the offers toast.
		DialogUtils.showPointDialog(main, 10, 50);
		AlertDialog points = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您目前的积分为：10, 继续访问需要50积分， 是否获取积分？",
				shadowOf(points).getMessage().toString());
		points.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("此处将打开积分墙", ShadowToast.getTextOfLatestToast());

		DialogUtils.showPointDialog(main, 10, 50);
		points = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog.
		points.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(points.isShowing());
	}
}
