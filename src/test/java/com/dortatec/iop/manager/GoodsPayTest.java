/*
 * Follows goods from their detail screen to payment. The first test opens goods G1 and taps buy,
 * so the screen checks the park's status. It then buys in the dialog that appears, which checks
 * the bill and adds it, and the returned order number opens the payment screen. The other tests
 * cover the consult form's required fields and the payment screen. There, the order detail decides
 * whether paying is allowed and the chosen method sets the channel sent. Each answer is set before
 * the screen that calls it is built.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.goods.consult.CommitConsultActivity;
import com.dortatec.iop.manager.goods.detail.BuyGoodsDialog;
import com.dortatec.iop.manager.goods.detail.GoodsDetailActivity;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.widgets.LabelInputView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Goods bought (bill checked and added), then the order paid up to the payment request the app sends. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPayTest {
  /**
   * Order O100 of 9900 with no discount. allowPayment fills allow_payment: 1 in the paying test
   * and 0 in the refused one.
   */
  private static String order(int allowPayment) {
    return "{\"order_no\":\"O100\",\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\",\"cname\":\"Group\",\"amount\":9900,"
        + "\"original_amount\":9900,\"discount_amount\":0,\"pay_status\":0,\"create_time\":\"2026-12-16 10:00:00\","
        + "\"goods_list\":[],\"allow_payment\":" + allowPayment + ",\"hide_price\":0}";
  }

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    // Payment is answered with an empty object in every test; only the request it receives is
    // checked.
    ManagerServer.answer("iop/bill/pay", "{}");
  }

  @Test(timeout = 60000) public void goodsAreBoughtForTheFirstParkAndTheirOrderOpensForPaying() throws Exception {
    ManagerServer.answer("iop/saas_goods/goods_detail", "{\"good_id\":\"G1\",\"good_name\":\"Cloud Toll\",\"unit\":1,\"unit_name\":\"车场\","
        + "\"allow_trial\":0,\"allow_consult\":1,\"need_pay\":1,\"price\":9900,\"price_unit\":1,\"price_cycle\":1,\"images\":[\"g.png\"],"
        + "\"label_name\":\"云服务\",\"label_id\":\"L1\",\"hide_price\":0,\"charge_types\":1,\"is_prince_goods\":0,"
        + "\"new_park_price\":[{\"unit\":1,\"cycle\":1,\"price\":9900,\"discount_price\":9900,\"price_index\":\"n0\"}],"
        + "\"old_park_price\":[{\"unit\":1,\"cycle\":1,\"price\":9900,\"discount_price\":9900,\"price_index\":\"o0\"}]}");
    ManagerServer.answer("iop/park/code_status", "{\"park_code\":\"P001\",\"name\":\"North Gate Park\",\"is_new_park\":0,\"is_trial\":0,\"status\":1}");
    ManagerServer.answer("iop/bill/check", "{\"has_bought\":false}");
    ManagerServer.answer("iop/bill/add", "{\"order_no\":\"O100\"}");
    // Bills carry the park code as a number.
    User user = new Gson().fromJson("{\"park_info\":[{\"park_code\":\"1001\",\"parking_name\":\"North Gate Park\"}]}", User.class);
    // A single park with a numeric code replaces the P001 and P002 parks cached at sign-in, so the
    // requests below name 1001. Both the cached list and the stored rows are replaced, the same
    // two calls sign-in makes.
    DatabaseManager.instance.setCachedParks(user.getParkInfoList());
    DatabaseManager.instance.replaceAll(user.getParkInfoList(), User.ParkInfo.class);
    GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
        new Intent().putExtra(GoodsDetailActivity.GOODS_ID, "G1")).setup().get();
    ManagerServer.take("goods_detail");
    // Lets the goods detail answer land before buy is tapped, so the tap acts on the loaded goods.
    ManagerServer.settle();
    activity.findViewById(R.id.btn_buy).performClick();
    assertEquals("1001", ManagerServer.json(ManagerServer.take("iop/park/code_status")).get("park_code").getAsString());
    ManagerServer.settle();
    BuyGoodsDialog dialog = null;
    // The buy dialog is a support fragment, so it is looked up among the activity's fragments. If
    // none was shown, dialog stays null and the click below throws.
    for (android.support.v4.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
      if (shown instanceof BuyGoodsDialog) dialog = (BuyGoodsDialog) shown;
    }
    dialog.getView().findViewById(R.id.btn_buy).performClick();
    JsonObject check = ManagerServer.json(ManagerServer.take("iop/bill/check"));
    assertEquals("G1", check.get("goods_id").getAsString());
    assertEquals("1001", check.get("park_code").getAsString());
    // Not bought before: the bill is added with the old park's price period.
    JsonObject added = ManagerServer.json(ManagerServer.take("iop/bill/add"));
    JsonObject goods = added.getAsJsonArray("goods_info").get(0).getAsJsonObject();
    assertEquals("G1", goods.get("goods_id").getAsString());
    assertEquals(1001, added.get("park_code").getAsLong());
    // o0 is the old_park_price entry and n0 the new one; code_status answered is_new_park 0.
    assertEquals("o0", goods.get("price_index").getAsString());
    // The payment screen starts only after the add answer arrives on the main looper, so its
    // intent is awaited with peek before it is popped.
    ManagerServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent pay = shadowOf(activity).getNextStartedActivity();
    assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals("O100", pay.getStringExtra(PayOrderActivity.ORDER_CODE));
  }

  @Test(timeout = 60000) public void aConsultNeedsANameAndAPhoneBeforeItIsSent() throws Exception {
    // Set with the full reply directly instead of through answer(). The reply carries no data, and
    // its message is what the toast shows after submitting.
    ManagerServer.answers.put("iop/consultation/add", "{\"code\":1,\"message\":\"提交成功\"}");
    CommitConsultActivity activity = Robolectric.buildActivity(CommitConsultActivity.class, new Intent()
        .putExtra(CommitConsultActivity.GOODS_ID, "G1").putExtra(CommitConsultActivity.GOODS_NAME, "Cloud Toll")).setup().get();
    View confirm = activity.findViewById(R.id.confirm);
    // Each empty field stops the submit with its own toast, and the name is checked before the
    // phone.
    confirm.performClick();
    assertEquals("请输入咨询人姓名", ManagerServer.toastText());
    ((LabelInputView) activity.findViewById(R.id.liv_user_name)).setValue("Li");
    confirm.performClick();
    assertEquals("请输入联系方式", ManagerServer.toastText());
    ((LabelInputView) activity.findViewById(R.id.liv_user_phone)).setValue("13800000000");
    confirm.performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("iop/consultation/add"));
    assertEquals("G1", sent.get("good_id").getAsString());
    assertEquals("Li", sent.get("consultant").getAsString());
    assertEquals("13800000000", sent.get("telephone").getAsString());
    // A paid (not group) goods is asked about for the first park.
    assertEquals("P001", sent.get("park_code").getAsString());
    ManagerServer.idleUntil(activity::isFinishing);
    assertEquals("提交成功", ManagerServer.toastText());
  }

  private PayOrderActivity open() throws InterruptedException {
    PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class,
        new Intent().putExtra(PayOrderActivity.ORDER_CODE, "O100")).setup().get();
    // The detail request must name O100 under orderno. settle then lets its answer fill the screen
    // before the caller reads the button.
    assertEquals("O100", ManagerServer.json(ManagerServer.take("iop/bill/detail")).get("orderno").getAsString());
    ManagerServer.settle();
    return activity;
  }

  @Test(timeout = 60000) public void theOrderIsPaidByAlipayOrWeChat() throws Exception {
    ManagerServer.answer("iop/bill/detail", order(1));
    PayOrderActivity activity = open();
    View buy = activity.findViewById(R.id.btn_buy);
    assertTrue(buy.isEnabled());
    // Choosing a row before each tap sets that request's channel: the Alipay row is expected to
    // send 5 and the WeChat row 4.
    activity.findViewById(R.id.ll_zhifubao).performClick();
    buy.performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("iop/bill/pay"));
    assertEquals("O100", sent.get("orderno").getAsString());
    assertEquals(5, sent.get("channel").getAsInt());
    activity.findViewById(R.id.ll_weixin).performClick();
    buy.performClick();
    assertEquals(4, ManagerServer.json(ManagerServer.take("iop/bill/pay")).get("channel").getAsInt());
  }

  @Test(timeout = 60000) public void anOrderThatMayNotBePaidCannotBePaid() throws Exception {
    ManagerServer.answer("iop/bill/detail", order(0));
    // With allow_payment 0, the button stays disabled once the detail has settled.
    assertFalse(open().findViewById(R.id.btn_buy).isEnabled());
  }
}
