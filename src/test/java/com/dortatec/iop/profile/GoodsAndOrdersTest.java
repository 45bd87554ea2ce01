/*
 * Tests the user's goods list, cancelling an order from its detail screen, and that two goods
 * dialogs come back after the screen is recreated. A ProfileServer started once for the class
 * answers five API paths with fixed JSON. Each test sets a token, builds its activity, then calls
 * take() for the request it expects, which also yields the recorded body. It then waits with
 * idleUntil until the answer shows on screen. The two dialog tests share
 * assertShownAgainWhenRecreated, which locates the dialog fragment by type through shown.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.manager.goods.detail.BuyGoodsDialog;
import com.dortatec.iop.profile.goods.ChangeGoodsDialog;
import com.dortatec.iop.profile.goods.MyGoodsListActivity;
import com.dortatec.iop.profile.goods.detail.MyGoodsDetailActivity;
import com.dortatec.iop.profile.order.detail.OrderDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** G3 my goods and G4 orders. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndOrdersTest {
  /**
   * Static, so the server built in startServer is shared by every test and shut down once in
   * stopServer.
   */
  private static ProfileServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    // A list holding exactly one record, R1, so the list test can wait for an item count of 1.
    server.answer("/api/iop/saas_goods/record_lists", "{\"code\":1,\"message\":\"\",\"data\":{\"total_count\":1,\"records_list\":["
        + "{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\",\"records_id\":\"R1\",\"goods_id\":\"G1\",\"good_name\":\"Cloud Toll\","
        + "\"goods_status\":1,\"unit\":1,\"unit_count\":2,\"validbtime\":1700000000,\"validetime\":1800000000,\"status\":1,\"cid\":12}]}}");
    // The order NO1001 that the cancel test opens by its order_code extra.
    server.answer("/api/iop/bill/detail", "{\"code\":1,\"message\":\"\",\"data\":{\"order_no\":\"NO1001\",\"parking_name\":\"North Gate Park\","
        + "\"amount\":120000,\"original_amount\":150000,\"pay_status\":0,\"allow_payment\":1,\"create_time\":\"2026-12-01 10:00:00\","
        + "\"goods_list\":[{\"good_id\":\"G1\",\"good_name\":\"Cloud Toll\",\"unit\":1,\"unit_count\":2,\"order_type\":1}]}}");
    server.answer("/api/iop/bill/exit", "{\"code\":1,\"message\":\"\"}");
    // Record R2, opened by both dialog tests; the goods_detail answer below is only requested
    // after the button tap.
    server.answer("/api/iop/saas_goods/record_detail", "{\"code\":1,\"message\":\"\",\"data\":{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\","
        + "\"records_id\":\"R2\",\"goods_id\":\"G2\",\"good_name\":\"Lane Pack\",\"goods_status\":1,\"unit\":0,\"unit_count\":2,"
        + "\"validbtime\":1700000000,\"validetime\":1800000000,\"status\":1}}");
    server.answer("/api/iop/saas_goods/goods_detail", "{\"code\":1,\"message\":\"\",\"data\":{\"good_id\":\"G2\",\"good_name\":\"Lane Pack\","
        + "\"unit\":0,\"price\":9900,\"price_unit\":1,\"price_cycle\":1,\"new_park_price\":[{\"unit\":1,\"cycle\":1,\"price\":9900}],\"old_park_price\":[]}}");
  }

  @AfterClass public static void stopServer() throws Exception {
    // Shuts down the mock web server held in ProfileServer's server field.
    server.server.shutdown();
  }

  @Test(timeout = 60000) public void myGoodsAreListed() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    MyGoodsListActivity activity = Robolectric.buildActivity(MyGoodsListActivity.class).setup().get();

    // The first list request must ask for page 1.
    JsonObject body = new JsonParser().parse(server.take("/api/iop/saas_goods/record_lists").getBody().readUtf8()).getAsJsonObject();
    assertEquals(1, body.get("page").getAsInt());
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Waits until the adapter exists and holds the one record. The list is then measured and laid
    // out so the row at position 0 gets a view.
    ProfileServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    View row = list.getLayoutManager().findViewByPosition(0);
    assertEquals("Cloud Toll", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
    assertEquals("North Gate Park", ((TextView) row.findViewById(R.id.tv_order_group)).getText().toString());
  }

  @Test(timeout = 60000) public void anOrderIsCancelledAfterConfirming() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_code", "NO1001");
    OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    // Consumes the detail request made on opening. The later take for the same path then sees the
    // second request, the one that follows the cancel.
    server.take("/api/iop/bill/detail");
    TextView name = activity.findViewById(R.id.tv_goods_name);
    ProfileServer.idleUntil(() -> name.getText().length() > 0);
    View close = activity.findViewById(R.id.btn_close);
    assertEquals(View.VISIBLE, close.getVisibility());

    // The close button first shows a confirmation dialog; only its ok button sends the cancel.
    close.performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    confirm.findViewById(R.id.ok).performClick();

    RecordedRequest request = server.take("/api/iop/bill/exit");
    JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    // The cancel body carries the order number as orderno and status 1.
    assertEquals("NO1001", body.get("orderno").getAsString());
    assertEquals(1, body.get("status").getAsInt());
    // After the exit answer the screen requests the order detail once more, which must arrive.
    server.take("/api/iop/bill/detail");
  }

  @Test(timeout = 60000) public void theChangeGoodsDialogShowsTheSameGoodsAfterTheScreenIsRecreated() throws Exception {
    assertShownAgainWhenRecreated(R.id.btn_add, ChangeGoodsDialog.class);
  }

  @Test(timeout = 60000) public void theRenewDialogShowsTheSameGoodsAfterTheScreenIsRecreated() throws Exception {
    assertShownAgainWhenRecreated(R.id.btn_buy, BuyGoodsDialog.class);
  }

  /** Opens goods record R2, taps the button, recreates the screen: the button's dialog shows the same goods again. */
  private static void assertShownAgainWhenRecreated(int button, Class<? extends DialogFragment> type) throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGoodsDetailActivity.class).putExtra("records_id", "R2");
    ActivityController<MyGoodsDetailActivity> controller = Robolectric.buildActivity(MyGoodsDetailActivity.class, intent).setup();
    server.take("/api/iop/saas_goods/record_detail");
    // The button becomes visible only once the record detail has been answered, so tapping earlier
    // could find it hidden.
    ProfileServer.idleUntil(() -> controller.get().findViewById(button).getVisibility() == View.VISIBLE);
    controller.get().findViewById(button).performClick();
    // The tap fetches goods_detail before its dialog fragment is added, hence the wait that
    // follows.
    server.take("/api/iop/saas_goods/goods_detail");
    ProfileServer.idleUntil(() -> shown(controller.get(), type) != null);

    // recreate destroys the activity and builds a new one. controller.get() now returns the new
    // instance, which is why lookups go through the controller rather than a saved reference.
    controller.recreate();
    DialogFragment dialog = shown(controller.get(), type);
    assertTrue(dialog.getDialog().isShowing());
    // The goods name must come through the recreation, not only the dialog's visibility.
    assertEquals("Lane Pack", ((TextView) dialog.getView().findViewById(R.id.tv_goods_name)).getText().toString());
  }

  /**
   * Returns the first fragment of the given type in the activity's fragment manager, or null when
   * there is none. The null doubles as the not-yet condition for idleUntil.
   */
  private static <T extends Fragment> T shown(MyGoodsDetailActivity activity, Class<T> type) {
    for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(shown)) return type.cast(shown);
    }
    return null;
  }
}
