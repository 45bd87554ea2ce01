/*
 * Checks the rules the feedback screens enforce, without a full job: the add form's required
 * fields in order, the list search's minimum length, the detail screen's action for each
 * work-order state, and the evaluation screen's need for a star. Refusals are observed as toasts
 * through lastToast, and server.quiet() is asserted after the refused submits. The detail helper
 * builds one work-order answer in which only the state field differs between the three detail
 * screens.
 */
package com.dortatec.iop.feedback;

import static com.dortatec.iop.coupon.JsonAnswers.idleUntil;
import static com.dortatec.iop.coupon.JsonAnswers.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.coupon.JsonAnswers;
import com.dortatec.iop.feedback.detail.FeedbackDetailActivity;
import com.dortatec.iop.feedback.evaluate.SatisfactionEvaluateActivity;
import com.dortatec.iop.feedback.reply.FeedbackReplyActivity;
import okhttp3.HttpUrl;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the feedback screens rest on: required fields, the search length, the actions of each state, the stars. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {
  @Rule @ClassRule public static final JsonAnswers server = new JsonAnswers();

  /**
   * Builds the answer for work order 7 with the given state string. Every other field is fixed and
   * only needs to parse.
   */
  private static String detail(String state) {
    return "{\"code\":1,\"message\":\"ok\",\"data\":{\"annex\":[],\"comments\":[],\"contact\":\"Li\",\"submit_user\":\"demo\","
        + "\"create_at\":1765800000,\"create_channel\":\"app\",\"describe\":\"d\",\"evaluate\":{\"created_at\":0,\"describe\":\"\","
        + "\"point\":0,\"username\":\"\"},\"id\":7,\"park_name\":\"North Park\",\"phone\":\"1\",\"picture\":[],\"video\":[],"
        + "\"state\":\"" + state + "\",\"time_of_occurrence\":\"t\",\"title\":\"Barrier stuck\",\"vpl_number\":\"A1\"}}";
  }

  @Test(timeout = 60000) public void theFormNamesTheFirstMissingField() throws Exception {
    AddFeedbackActivity form = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
    View ok = form.findViewById(R.id.btn_ok);

    // Each click while a field is missing shows one toast naming the first missing field in form
    // order. Filling that field moves the toast on to the next one: title, then park, then time.
    ok.performClick();
    idleUntil(() -> "标题不能为空".equals(lastToast()));
    JsonAnswers.type(form, R.id.ipv_question_title, "Barrier stuck");
    ok.performClick();
    idleUntil(() -> "请选择车场".equals(lastToast()));
    // The park is picked through the picker activity and its result, as in the job test.
    form.findViewById(R.id.ipv_park_name).performClick();
    Intent parks = shadowOf(form).getNextStartedActivity();
    shadowOf(form).receiveResult(parks, Activity.RESULT_OK, new Intent().putExtra("extra-data", new CouponPark("P001", "North Park")));
    ok.performClick();
    idleUntil(() -> "问题发生时间不能为空".equals(lastToast()));
    // None of the refused submits reached the server.
    assertTrue(server.quiet());
  }

  @Test(timeout = 60000) public void searchingTheListNeedsTwoCharacters() throws Exception {
    server.answers.put("v2/api/app/workOrder", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[],\"total\":0}}");
    Activity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
    // The list loads its first page as soon as it is built, with page 1, limit 30 and no title
    // filter.
    HttpUrl first = server.take("v2/api/app/workOrder").getRequestUrl();
    assertEquals("1", first.queryParameter("page"));
    assertEquals("30", first.queryParameter("limit"));
    assertNull(first.queryParameter("title"));
    // An answer with no items and a total of 0 shows the empty view.
    idleUntil(() -> list.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
    // The pull frame ends a refresh that took less than its half-second minimum only after that time, and a search
    // before then is ignored.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    server.drain();

    EditText input = list.findViewById(R.id.input);
    // A one-character query is refused with the minimum-length toast.
    input.setText("b");
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    idleUntil(() -> "最少需要输入两个字才能搜索哦！".equals(lastToast()));
    input.setText("barrier");
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // A query of two or more characters is sent as the title parameter of the list request.
    assertEquals("barrier", server.take("v2/api/app/workOrder").getRequestUrl().queryParameter("title"));
  }

  @Test(timeout = 60000) public void theStateOfAWorkOrderDecidesItsAction() throws Exception {
    server.answers.put("v2/api/app/workOrder/7", detail("1"));
    // The detail screen reads the order id from a long "data" extra, while the reply and
    // evaluation screens receive it as "id".
    Activity processing = Robolectric.buildActivity(FeedbackDetailActivity.class, new Intent().putExtra("data", 7L)).setup().get();
    Button action = processing.findViewById(R.id.btn_ok);
    // State "1" labels the button as reply, and clicking it opens the reply screen with the same
    // id.
    idleUntil(() -> "回复".contentEquals(action.getText()));
    action.performClick();
    Intent reply = shadowOf(processing).getNextStartedActivity();
    assertEquals(FeedbackReplyActivity.class.getName(), reply.getComponent().getClassName());
    assertEquals(7L, reply.getLongExtra("id", 0));

    // The answer is replaced before each screen is built, so each screen loads its own state.
    // State "2" offers evaluation.
    server.answers.put("v2/api/app/workOrder/7", detail("2"));
    Activity done = Robolectric.buildActivity(FeedbackDetailActivity.class, new Intent().putExtra("data", 7L)).setup().get();
    Button evaluate = done.findViewById(R.id.btn_ok);
    idleUntil(() -> "评价".contentEquals(evaluate.getText()));
    evaluate.performClick();
    assertEquals(SatisfactionEvaluateActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

    server.answers.put("v2/api/app/workOrder/7", detail("0"));
    Activity waiting = Robolectric.buildActivity(FeedbackDetailActivity.class, new Intent().putExtra("data", 7L)).setup().get();
    // State "0" offers no action: the whole button bar is gone.
    idleUntil(() -> waiting.findViewById(R.id.cl_btn_ok).getVisibility() == View.GONE);
  }

  @Test(timeout = 60000) public void anEvaluationNeedsAStar() throws Exception {
    Activity evaluation = Robolectric.buildActivity(SatisfactionEvaluateActivity.class, new Intent().putExtra("id", 7L)).setup().get();
    // Submitting with no star clicked stops at a toast.
    evaluation.findViewById(R.id.btn_ok).performClick();
    idleUntil(() -> "您还未进行打分".equals(lastToast()));
    assertTrue(server.quiet());
  }
}
