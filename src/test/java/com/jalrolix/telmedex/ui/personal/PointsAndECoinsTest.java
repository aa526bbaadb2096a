/*
 * Phone tests of points, e-coins, recharge cards, payment, income and the school bag, run under
 * Robolectric against the test server. setUp resets state but signs nobody in, so each test signs
 * in itself as teacher01 or student01 before opening a screen. tearDown turns off the payment
 * client's paid flag, which one test switches on. Screens are reached through PersonalTests.Host,
 * which holds the phone's personal fragment, together with next for the screens it starts, or
 * directly through openECoins. Amounts are checked on screen and in the server's rows.
 */
package com.jalrolix.telmedex.ui.personal;

import static com.jalrolix.telmedex.ui.personal.PersonalTests.awaitText;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.awaitToast;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.click;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.next;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.open;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.rowText;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import thirdparty.AliPayClient;

/**
 * On the phone: points and e-coins follow what was done (earning points, converting them),
 * recharge cards, third-party payment through the payment stand-in, income and settlements, the
 * school bag paid with e-coins and the purchase records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsAndECoinsTest {

    @Before
    public void setUp() {
        PersonalTests.setUp();
    }

    @After
    public void tearDown() {
        // The paid flag is static, so resetting it keeps one test's successful payment from
        // leaking into a later test.
        AliPayClient.setPaidForTest(false);
    }

    @Test
    public void pointsAndECoinsFollowEarningAndConverting() {
        PersonalTests.signIn("teacher01");
        PersonalTests.Host host = open(PersonalTests.Host.class);
        // The starting balance is 605 points.
        awaitText(host, R.id.tv_integral_number, "605");

        // a feedback earns 5 points
        click(host, R.id.rl_feedback);
        // The feedback screen is opened from the intent the host started.
        FeedBackActivity feedback = next(host, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_input_text)).setText("作业提醒能否提前");
        click(feedback, R.id.btn_submit);
        TestServer.idleUntil("feedback sent", feedback::isFinishing, PersonalTests.WAIT);

        click(host, R.id.rl_my_integral);
        MyIntegralActivity points = next(host, MyIntegralActivity.class);
        // 605 + 5 for the feedback = 610, and that feedback is record row 0.
        awaitText(points, R.id.tv_integral_number, "610");
        assertEquals("提交意见反馈", rowText(points, R.id.rv_record, 0, R.id.tv_name));
        assertEquals("+5积分", rowText(points, R.id.rv_record, 0, R.id.tv_grade));

        // whole hundreds become e-coins after the confirmation
        click(points, R.id.btn_exchange);
        // From 610 points the dialog offers 600, the whole hundreds. At 100 points each that gives
        // the 6 e-coins in the toast below and leaves 10.
        assertEquals("600积分", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ecoin_number)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button));
        awaitToast("兑换成功，获得6E币");
        awaitText(points, R.id.tv_integral_number, "10");
        // The record list updates after the balance, so row 0 is awaited until it shows the -600.
        TestServer.idleUntil("record shown", () -> "-600积分".equals(rowText(points, R.id.rv_record, 0, R.id.tv_grade)), PersonalTests.WAIT);
        click(points, R.id.btn_exchange);
        // With 10 points left, the exchange is refused with a toast.
        assertEquals("积分满100才能兑换E币", ShadowToast.getTextOfLatestToast());

        click(host, R.id.rl_my_ecoin);
        MyECoinActivity coins = next(host, MyECoinActivity.class);
        // 30 e-coins before + 6 from the exchange = 36.0.
        awaitText(coins, R.id.tv_ecoin_number, "36.0");
        assertEquals("积分兑换E币", rowText(coins, R.id.rv_record, 0, R.id.tv_name));
        assertEquals("+6E币", rowText(coins, R.id.rv_record, 0, R.id.tv_grade));
    }

    @Test
    public void aRechargeCardAddsItsECoinsOnceAndAWrongPasswordIsRefused() {
        PersonalTests.signIn("teacher01");
        MyECoinActivity coins = openECoins();
        click(coins, R.id.tv_tab_card);
        assertEquals("王明", text(coins, R.id.tv_teacher_name));
        ((EditText) coins.findViewById(R.id.et_charge_number)).setText("880000000001");
        ((EditText) coins.findViewById(R.id.et_teacher_secret)).setText("000000");
        click(coins, R.id.btn_charge);
        // A wrong password keeps the screen open and leaves the card unused on the server.
        awaitToast("充值卡卡号或密码错误");
        assertFalse(coins.isFinishing());
        assertEquals("false", TestServer.value("rechargeCards", "cardNum", "880000000001", "used"));

        ((EditText) coins.findViewById(R.id.et_teacher_secret)).setText("123456");
        click(coins, R.id.btn_charge);
        awaitToast("充值成功!");
        // A successful charge closes the screen, so a new one is opened below.
        assertTrue(coins.isFinishing());

        MyECoinActivity again = openECoins();
        // 30 + 50 from the card = 80.0.
        awaitText(again, R.id.tv_ecoin_number, "80.0");
        click(again, R.id.tv_tab_card);
        ((EditText) again.findViewById(R.id.et_charge_number)).setText("880000000001");
        ((EditText) again.findViewById(R.id.et_teacher_secret)).setText("123456");
        click(again, R.id.btn_charge);
        // The same card and password a second time are refused because the card is now used.
        awaitToast("该充值卡已被使用");

        click(again, R.id.tv_record);
        BuySchoolbagRecoderActivity records = next(again, BuySchoolbagRecoderActivity.class);
        // Row 0 is the card charge of +50, and row 1 the +30 already on record.
        assertEquals("充值卡充值", rowText(records, R.id.rv_buy_record, 0, R.id.tv_name));
        assertEquals("+50E币", rowText(records, R.id.rv_buy_record, 0, R.id.tv_grade));
        assertEquals("+30E币", rowText(records, R.id.rv_buy_record, 1, R.id.tv_grade));
    }

    @Test
    public void thirdPartyPaymentGoesToThePaymentStandInWhichDoesNotPay() {
        PersonalTests.signIn("teacher01");
        MyECoinActivity coins = openECoins();
        click(coins, R.id.tv_tab_third);
        EditText amount = (EditText) coins.findViewById(R.id.editText);
        // The amount field starts at 10; the preset at position 2 sets it to 50.
        assertEquals("10", amount.getText().toString());
        android.support.v7.widget.RecyclerView amounts = (android.support.v7.widget.RecyclerView) coins.findViewById(R.id.rv_coin_number);
        // Waits until position 2 is bound before clicking its button.
        TestServer.idleUntil("amounts shown", () -> amounts.findViewHolderForAdapterPosition(2) != null, PersonalTests.WAIT);
        click(amounts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_number));
        assertEquals("50", amount.getText().toString());

        click(coins, R.id.btn_recharge_now);
        // With the paid flag off the payment fails, yet the order stays on the server as unpaid.
        // Its amount is 5000 for the 50 chosen, a factor of 100. No online-recharge e-coin record
        // is written.
        awaitToast("支付失败");
        assertEquals("unpaid", TestServer.value("orders", "userId", "1001", "state"));
        assertEquals("5000", TestServer.value("orders", "userId", "1001", "amount"));
        assertFalse(PersonalTests.rows("ecoinRecords", "userId", "1001").contains("在线充值"));

        // only the test itself may make the payment stand-in pay
        AliPayClient.setPaidForTest(true);
        // The same button now reports success because the flag is on.
        click(coins, R.id.btn_recharge_now);
        awaitToast("支付成功");
    }

    @Test
    public void incomeTotalsAndSettlementsComeFromTheServer() {
        PersonalTests.signIn("teacher01");
        PersonalTests.Host host = open(PersonalTests.Host.class);
        click(host, R.id.rl_my_income);
        MyIncomeActivity income = next(host, MyIncomeActivity.class);
        // row 0 is the head with the total
        assertEquals("+12.50", rowText(income, R.id.mRecyclerView, 1, R.id.tv_grade));
        // Row 1 is the first income entry, worth 12.50.
        assertEquals("一元一次方程 课件", rowText(income, R.id.mRecyclerView, 1, R.id.tv_name));
        assertEquals("40.50", text(income, R.id.tv_total_income));

        click(income, R.id.ll_settlement_record);
        // The settlement view shows 40.50 settleable, split into 20.00 settled and 20.50 not
        // settled: 20.00 + 20.50 = 40.50.
        awaitText(income, R.id.tv_notSettled_amount, "20.50");
        assertEquals("40.50", text(income, R.id.tv_settle_amount));
        assertEquals("20.00", text(income, R.id.tv_settled_amount));
    }

    @Test
    public void theSchoolBagPaidWithECoinsAndItsOrderRecords() {
        // This test signs in as student01, whose balance starts at 50.0 e-coins and whose server
        // rows are under user id 2001.
        PersonalTests.signIn("student01");
        PersonalTests.Host host = open(PersonalTests.Host.class);
        awaitText(host, R.id.tv_ecoin_number, "50.0");
        click(host, R.id.rl_electric_schoolbag);
        ElectricSchoolbagActivity bag = next(host, ElectricSchoolbagActivity.class);
        assertEquals("2099-12-31", text(bag, R.id.tv_date));
        // The first product offered is the monthly one.
        assertTrue(rowText(bag, R.id.rv_coin_number, 0, R.id.btn_number).startsWith("包月"));

        click(bag, R.id.btn_recharge_now);
        // Waits for the e-coin confirmation dialog, recognised by its tv_ecoin_number view.
        TestServer.idleUntil("e-coin payment asked", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ecoin_number) != null, PersonalTests.WAIT);
        assertEquals("10E币", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ecoin_number)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button));
        awaitToast("续费成功");
        // 50 - 10 paid for the month = 40.0.
        assertEquals("40.0", text(bag, R.id.tv_ecoin_number));
        assertTrue(PersonalTests.rows("ecoinRecords", "userId", "2001").contains("E币购买电子书包(包月)"));

        // a product dearer than the balance is refused before any order
        android.support.v7.widget.RecyclerView products = (android.support.v7.widget.RecyclerView) bag.findViewById(R.id.rv_coin_number);
        // Position 2 was bound when the product list was shown above; 40 e-coins remain at this
        // point.
        click(products.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_number));
        click(bag, R.id.btn_recharge_now);
        assertEquals("E币不足！", ShadowToast.getTextOfLatestToast());

        click(bag, R.id.tv_record);
        BuySchoolbagRecoderActivity records = next(bag, BuySchoolbagRecoderActivity.class);
        // Row 0 of the purchase records is the SMS order, priced per month.
        assertEquals("短信订购", rowText(records, R.id.rv_buy_record, 0, R.id.tv_name));
        assertEquals("9元/月", rowText(records, R.id.rv_buy_record, 0, R.id.tv_grade));
    }

    private static MyECoinActivity openECoins() {
        // The eMoney extra is put as a float (30f), so the screen has to read it as a float.
        return open(MyECoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyECoinActivity.class).putExtra("eMoney", 30f));
    }
}
