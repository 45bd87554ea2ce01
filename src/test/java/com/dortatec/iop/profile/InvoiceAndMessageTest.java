/*
 * Drives the invoice form and the system message screens under Robolectric against one
 * ProfileServer that the whole class shares. The server is started once, before any test, with
 * fixed answers for the invoice and message list paths. Each test sets the user's token, builds
 * its activity and clicks through it. It then checks the request the server recorded, through
 * take, or the latest toast. The message test goes one step further and opens the detail screen
 * from the intent that the list started.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.profile.invoice.InvoiceListActivity;
import com.dortatec.iop.profile.invoice.create.CreateInvoiceActivity;
import com.dortatec.iop.profile.notification.MessageDetailActivity;
import com.dortatec.iop.profile.notification.SystemMessageActivity;
import com.dortatec.iop.widgets.LabelInputView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G5 invoices and G7 system messages. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAndMessageTest {
  /**
   * Static because it is created in the class setup and shut down after the last test, so all
   * tests share its answers and its queue of recorded requests.
   */
  private static ProfileServer server;

  /**
   * Only these two paths get an answer; a request to any other path gets a 404.
   */
  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    server.answer("/api/iop/invoice", "{\"code\":1,\"message\":\"提交成功\"}");
    server.answer("/api/iop/message_list", "{\"code\":1,\"message\":\"\",\"data\":{\"items\":[{\"id\":\"M1\",\"title\":\"系统升级通知\","
        + "\"publish_time\":\"2026-12-10 08:00:00\",\"msg_type\":1,\"receive_status\":0,\"content\":\"今晚升级\"}]}}");
  }

  /**
   * Stops the mock web server once the last test of the class has run.
   */
  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  /**
   * The token is set before the activity is built, so the form's request can carry it. The extras
   * give the form the order id 31 and a price of 30000, and the first test expects that id back as
   * invoice_order.
   */
  private static CreateInvoiceActivity openInvoiceForm() {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateInvoiceActivity.class)
        .putExtra("InPartParams", "31").putExtra("price", 30000);
    return Robolectric.buildActivity(CreateInvoiceActivity.class, intent).setup().get();
  }

  /**
   * Clicking rb_one_no picks the invoice kind that the first test sees sent as invoice_rise_type
   * 0. The title, address and phone are filled, but the recipient is left empty so that each test
   * decides it.
   */
  private static CreateInvoiceActivity invoiceForm() {
    CreateInvoiceActivity activity = openInvoiceForm();
    activity.findViewById(R.id.rb_one_no).performClick();
    ((LabelInputView) activity.findViewById(R.id.liv_invoice_rise_1)).setValue("张三");
    ((LabelInputView) activity.findViewById(R.id.liv_receiving_address)).setValue("北京路1号");
    ((LabelInputView) activity.findViewById(R.id.liv_phone)).setValue("13800000000");
    return activity;
  }

  @Test(timeout = 60000) public void aPersonalInvoiceIsRequestedForTheChosenOrders() throws Exception {
    CreateInvoiceActivity activity = invoiceForm();
    ((LabelInputView) activity.findViewById(R.id.liv_addressee)).setValue("张三");

    // Confirming with every field filled sends the invoice request.
    activity.findViewById(R.id.confirm).performClick();

    // take waits up to five seconds for a request to this path, running the main looper between
    // polls. The invoice fields sit under inpart_list, while the token is at the top level of the
    // body.
    JsonObject body = new JsonParser().parse(server.take("/api/iop/invoice").getBody().readUtf8()).getAsJsonObject();
    JsonObject invoice = body.getAsJsonObject("inpart_list");
    assertEquals("张三", invoice.get("invoice_rise").getAsString());
    assertEquals("31", invoice.get("invoice_order").getAsString());
    assertEquals(0, invoice.get("invoice_rise_type").getAsInt());
    assertEquals("token-of-the-user", body.get("token").getAsString());
    // The next screen starts only after the answer is handled on the main thread, so the looper is
    // idled until a started activity is queued.
    ProfileServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(InvoiceListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test(timeout = 60000) public void anInvoiceWithoutRecipientIsNotSent() {
    CreateInvoiceActivity activity = invoiceForm();

    activity.findViewById(R.id.confirm).performClick();

    // With every other field filled, the recipient check is the one left, so its message is the
    // latest toast.
    assertEquals("请输入收件人", toast());
  }

  /**
   * Without the rb_one_no click, the form asks for the company fields in a fixed order before it
   * reaches the recipient.
   */
  @Test(timeout = 60000) public void aCompanyInvoiceNamesEachMissingCompanyFieldInTurn() {
    CreateInvoiceActivity activity = openInvoiceForm();
    int[] fields = {R.id.liv_invoice_rise, R.id.liv_invoice_rise_code, R.id.liv_registered_address, R.id.liv_registered_phone,
        R.id.liv_bank_of_deposit, R.id.liv_account_opening_account};
    String[] messages = {"请输入发票抬头", "请输入纳税人识别号", "请输入注册地址", "请输入注册电话", "请输入开户银行", "请输入银行账号"};
    // Each pass presses confirm with only the fields before i filled, so the toast names field i.
    // For example, on the third pass (i = 2) the title and tax number are set and the registered
    // address is reported. After all six are set, the recipient is the next rule broken.
    for (int i = 0; i < fields.length; i++) {
      activity.findViewById(R.id.confirm).performClick();
      assertEquals(messages[i], toast());
      ((LabelInputView) activity.findViewById(fields[i])).setValue("value " + i);
    }

    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请输入收件人", toast());
  }

  /**
   * Reads the R.id.text child of the latest toast's view, so it returns whatever toast was shown
   * most recently.
   */
  private static String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }

  @Test(timeout = 60000) public void anUnreadMessageIsListedAndOpensItsPage() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();

    // the unread tab comes first and asks for its first page; the read tab asks beside it, so either may arrive first
    JsonObject body;
    // Requests are taken in arrival order until one asks for the unread type; a read-tab request
    // that comes first is skipped.
    do body = new JsonParser().parse(server.take("/api/iop/message_list").getBody().readUtf8()).getAsJsonObject();
    while (body.get("is_read").getAsInt() != SystemMessageActivity.READ_TYPE_FALSE);
    // The unread tab's first request asks for page 1.
    assertEquals(1, body.get("page").getAsInt());
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // The answer comes back from another thread, so the looper is idled until the adapter holds
    // the one message from the canned list.
    ProfileServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    // Measuring and laying out on a 1080 by 1920 area gives the layout manager a view for position
    // 0.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    View row = list.getLayoutManager().findViewByPosition(0);
    assertEquals("系统升级通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

    // The row's click starts the detail screen with the message id; that same intent is then used
    // to build MessageDetailActivity.
    row.performClick();
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals("M1", detail.getStringExtra("records_id"));
    MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
    // Only the end of the loaded URL is checked: the user's token followed by the listed message's
    // id.
    String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    assertEquals(true, url.endsWith("token=token-of-the-user&id=M1"));
  }
}
