/*
 * Drives the pay screen the way an order web page opens it. A logged-in buyer's page calls the
 * bridge's payInSG with an order JSON and a callback name, and the PayActivity it starts is taken.
 * A way is then checked and confirmed. The server's orders array shows what each way prepared.
 * WXAPIFactory and PayTask set whether the outcome is paid. Every path ends by checking the
 * javascript the order page was made to run. An @After hook puts both outcomes back to unpaid
 * after each test.
 */
package com.pribero.aidiaoke.ui;

import android.content.Intent;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** P5: paying an order from a page by WeChat, Alipay or CMB; the stand-ins answer unpaid unless told paid. */
public class PayActivityTest extends AppTest {

    /**
     * The order the page hands over. The screen shows payTitle, prompt and totalfee, and cmb_url
     * is the page that the third way opens.
     */
    private static final String ORDER = "{\"payid\":\"B2024001\",\"body\":\"5.3米 1.5号\",\"subject\":\"碳素矶钓竿\","
            + "\"totalfee\":\"399.00\",\"payTitle\":\"碳素矶钓竿\",\"prompt\":\"请在30分钟内支付\","
            + "\"cmb_url\":\"https://mall.fishing.example/app/pay/cmb.html?payid=B2024001\"}";
    /**
     * ERR and SUCC are the exact javascript loaded into the order page. Each calls the page's
     * onPay callback, guarded by a typeof check on onPay.
     */
    private static final String ERR = "javascript:typeof(onPay)=='function'&&onPay('err')";
    private static final String SUCC = "javascript:typeof(onPay)=='function'&&onPay('succ')";

    private ActivityController<WebViewActivity> pageController;
    private WebViewActivity page;

    /**
     * Adds a buyer account to the base data and starts with an empty orders array, so a test can
     * tell whether a confirmed way recorded an order.
     */
    @Override
    protected String testData() {
        JSONObject data = JSON.parseObject(super.testData());
        JSONObject user = new JSONObject();
        user.put("uid", "b940");
        user.put("username", "买家");
        user.put("mobile", "13900009040");
        user.put("password", "pw9040");
        data.getJSONArray("users").add(user);
        data.put("orders", new JSONArray());
        return data.toJSONString();
    }

    /** The order page calls payInSG with the order and its callback. */
    private PayActivity payFromPage() {
        login("13900009040", "pw9040");
        return payFromPage(ORDER);
    }

    /**
     * Keeps the order page and its controller in fields, because later checks read what is loaded
     * into the page and pause or resume it. The call to settle lets the pay screen's start be
     * posted before startNext takes it.
     */
    private PayActivity payFromPage(String order) {
        Intent intent = new Intent(context(), WebViewActivity.class);
        intent.putExtra("newsUrl", "https://mall.fishing.example/app/order/detail.html?payid=B2024001");
        intent.putExtra("newsTitle", "");
        pageController = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        page = pageController.get();
        bridge(page).payInSG(order, "onPay");
        settle();
        return startNext(page, PayActivity.class);
    }

    /**
     * Reads the first recorded order, which exists only once a way has been confirmed, since
     * testData starts with none.
     */
    private JSONObject order() {
        return server.state().data().getJSONArray("orders").getJSONObject(0);
    }

    @Test
    public void showsTheOrderAndDoesNothingWithoutAWayChosen() {
        PayActivity pay = payFromPage();
        assertEquals("碳素矶钓竿", text(pay, R.id.pay_title));
        assertEquals("请在30分钟内支付", text(pay, R.id.pay_desc));
        assertEquals("399.00", text(pay, R.id.pay_money));
        click(pay, R.id.pay_confirm);
        settle();
        assertFalse(pay.isFinishing());
        assertNull(nextStarted(pay));
        // Confirming with no way checked keeps the screen open, starts nothing and records no
        // order.
        assertTrue(server.state().data().getJSONArray("orders").isEmpty());
    }

    @Test
    public void weChatPreparesThePaymentAndThePageHearsItWasNotPaid() {
        PayActivity pay = payFromPage();
        ((RadioButton) pay.findViewById(R.id.wallt_pay_wx)).setChecked(true);
        click(pay, R.id.pay_confirm);
        // The WeChat way finishes the pay screen after recording the order with payway wx, the
        // full fee and a prepay id beginning with wx.
        waitFor(pay::isFinishing);
        assertEquals("wx", order().getString("payway"));
        assertEquals("399.00", order().getString("totalfee"));
        assertTrue(order().getString("prepayid").startsWith("wx"));
        // The pay result screen is started next. With the default result of -2 it shows the cancel
        // toast and finishes, the page gets ERR, and the order stays unpaid.
        WXPayEntryActivity result = startNext(pay, WXPayEntryActivity.class);
        assertEquals("取消支付", lastToast());
        assertTrue(result.isFinishing());
        assertEquals(ERR, lastLoaded(page));
        assertFalse(order().getBooleanValue("paid"));
    }

    @Test
    public void alipayPreparesThePaymentAndThePageHearsItWasNotPaid() {
        PayActivity pay = payFromPage();
        ((RadioButton) pay.findViewById(R.id.wallt_pay_ali)).setChecked(true);
        click(pay, R.id.pay_confirm);
        // The Alipay outcome arrives later, so the wait is on its failure toast rather than on the
        // screen finishing.
        waitFor(() -> "支付失败".equals(lastToast()));
        assertTrue(pay.isFinishing());
        assertEquals("ali", order().getString("payway"));
        assertEquals("碳素矶钓竿", order().getString("subject"));
        assertEquals(ERR, lastLoaded(page));
    }

    @After
    public void unpaidAgain() {
        // -2 for WeChat and a null Alipay status are the unpaid defaults that the other tests rely
        // on.
        WXAPIFactory.setStubPayResult(-2);
        PayTask.setStubResultStatus(null);
    }

    @Test
    public void paidByWeChatOrAlipayThePageHearsSucc() {
        // A WeChat result of 0 and an Alipay status of "9000" are the paid outcomes, as the SUCC
        // checks below confirm.
        WXAPIFactory.setStubPayResult(0);
        PayTask.setStubResultStatus("9000");
        PayActivity pay = payFromPage();
        ((RadioButton) pay.findViewById(R.id.wallt_pay_wx)).setChecked(true);
        click(pay, R.id.pay_confirm);
        waitFor(pay::isFinishing);
        assertTrue(startNext(pay, WXPayEntryActivity.class).isFinishing());
        assertEquals("支付成功", lastToast());
        assertEquals(SUCC, lastLoaded(page));

        // A second pay screen is opened from a fresh page. The page field now points to that page,
        // so SUCC must arrive there for Alipay as well.
        PayActivity ali = payFromPage();
        ((RadioButton) ali.findViewById(R.id.wallt_pay_ali)).setChecked(true);
        click(ali, R.id.pay_confirm);
        waitFor(() -> SUCC.equals(lastLoaded(page)));
        assertTrue(ali.isFinishing());
    }

    @Test
    public void cmbOpensItsPageAndBackInTheAppAsksThePayStatus() {
        PayActivity pay = payFromPage();
        ((RadioButton) pay.findViewById(R.id.wallt_pay_yiwangtong)).setChecked(true);
        click(pay, R.id.pay_confirm);
        // This way calls no SDK. It finishes at once and opens the order's cmb_url in a web view.
        assertTrue(pay.isFinishing());
        Intent cmb = nextStarted(pay);
        assertEquals(WebViewActivity.class.getName(), cmb.getComponent().getClassName());
        assertEquals("https://mall.fishing.example/app/pay/cmb.html?payid=B2024001", cmb.getStringExtra("newsUrl"));

        // Back on the order page: the stand-in knows the order but nothing paid it.
        server.state().data().getJSONArray("orders").add(JSON.parseObject(
                "{\"payid\":\"B2024001\",\"uid\":\"b940\",\"paid\":false}"));
        // Pausing and resuming the order page makes it ask the server for the pay status. The
        // unpaid record gives the unpaid toast and ERR.
        pageController.pause().resume();
        waitFor(() -> "订单未支付".equals(lastToast()));
        assertEquals(ERR, lastLoaded(page));
    }

    @Test
    public void thePlainRunsOwnOrderIsUnpaidToo() throws Exception {
        // A new server with its default data replaces the one above. Its own account and order id
        // must also get the unpaid answer, with no order added by the test.
        server.stop();
        server = new StubServer().start(); // stub-data.json, the plain run's data
        login("13800000001", "123456");
        PayActivity pay = payFromPage(ORDER.replace("B2024001", "T2024000001"));
        ((RadioButton) pay.findViewById(R.id.wallt_pay_yiwangtong)).setChecked(true);
        click(pay, R.id.pay_confirm);
        pageController.pause().resume();
        waitFor(() -> "订单未支付".equals(lastToast()));
        assertEquals(ERR, lastLoaded(page));
    }
}
