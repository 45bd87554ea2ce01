/*
 * Drives two feedback jobs end to end against the JsonAnswers server. Its answers map gives the
 * body for each path, and each request the app sent is read back by path. The first test picks a
 * picture through the gallery intent, sees it uploaded as multipart, and fills and submits the
 * work-order form. It then checks the posted JSON, opens the evaluation screen for order 7, and
 * checks the points and text it posts. The second test loads inspection report 3, waits for its
 * not-yet-evaluated panel, and posts a five-star evaluation.
 */
package com.dortatec.iop.feedback;

import static com.dortatec.iop.coupon.JsonAnswers.idleUntil;
import static com.dortatec.iop.coupon.JsonAnswers.json;
import static com.dortatec.iop.coupon.JsonAnswers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.coupon.JsonAnswers;
import com.dortatec.iop.feedback.evaluate.SatisfactionEvaluateActivity;
import com.dortatec.iop.inspection.InspectionDetailActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback and inspection jobs: a work order created with a picture, then evaluated; an inspection report evaluated. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
  /**
   * Annotated both ways, the one static server is applied around the whole class and again around
   * each test.
   */
  @Rule @ClassRule public static final JsonAnswers server = new JsonAnswers();

  @Test(timeout = 60000) public void aWorkOrderIsCreatedWithAnUploadedPictureAndThenEvaluated() throws Exception {
    // Answers are set before any screen is built, so every request of the flow finds its body. The
    // url in the upload answer is what the created order must later carry in its picture list.
    server.answers.put("iop/ipk/img_upload", "{\"code\":1,\"message\":\"ok\",\"data\":{\"url\":\"feedback/a.jpg\"}}");
    server.answers.put("v2/api/app/workOrder/create", "{\"code\":1,\"message\":\"created\"}");
    server.answers.put("v2/api/app/workOrder/7/labels", "{\"code\":1,\"message\":\"thanks\"}");
    // A three-byte file in the app's cache directory is the picture handed back from the gallery;
    // the upload check looks only at its file name.
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      out.write(new byte[] {1, 2, 3});
    }
    AddFeedbackActivity form = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();

    // Calling the permission callback directly skips the runtime prompt and makes the form start
    // the gallery pick asserted next.
    form.onStoragePermissionGranted();
    Intent gallery = shadowOf(form).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    // Returning the file's URI as the gallery result is what starts the upload.
    shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    RecordedRequest upload = server.take("iop/ipk/img_upload");
    assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
    assertTrue(upload.getBody().readUtf8().contains("filename=\"a.jpg\""));
    TextView pictures = form.findViewById(R.id.tv_picture_number);
    // The counter is updated only after the upload answer is handled on the main looper. Waiting
    // for it keeps the later picture assertion from racing that answer.
    idleUntil(() -> pictures.getText().toString().startsWith("1/"));

    form.findViewById(R.id.ipv_park_name).performClick();
    Intent parks = shadowOf(form).getNextStartedActivity();
    // The park picker returns the chosen park as a CouponPark under "extra-data". Its code is what
    // the created order's park_code must show.
    shadowOf(form).receiveResult(parks, Activity.RESULT_OK, new Intent().putExtra("extra-data", new CouponPark("P001", "North Park")));
    type(form, R.id.ipv_question_title, "Barrier stuck");
    type(form, R.id.ipv_question_time, "2026-12-15 08:00");
    type(form, R.id.ipv_contacts, "Li");
    type(form, R.id.ipv_phone, "13800000000");
    type(form, R.id.fbdv_des, "The barrier does not lift");
    form.findViewById(R.id.btn_ok).performClick();

    // The create body carries the typed title, the picked park's code, and the URL the upload
    // answer returned, not the local file name.
    JsonObject created = json(server.take("v2/api/app/workOrder/create"));
    assertEquals("Barrier stuck", created.get("title").getAsString());
    assertEquals("P001", created.get("park_code").getAsString());
    assertEquals("feedback/a.jpg", created.getAsJsonArray("picture").get(0).getAsString());
    // The form closes itself once the create answer is handled.
    idleUntil(form::isFinishing);

    // The evaluation screen reads the order id as a long "id" extra, and that id becomes part of
    // the labels path, 7 here.
    Intent evaluate = new Intent().putExtra("id", 7L);
    Activity evaluation = Robolectric.buildActivity(SatisfactionEvaluateActivity.class, evaluate).setup().get();
    // Clicking the fourth star gives evaluate_points 4 in the posted body.
    evaluation.findViewById(R.id.iv_star4).performClick();
    type(evaluation, R.id.evaluate_inputView, "quick fix");
    evaluation.findViewById(R.id.btn_ok).performClick();
    JsonObject labels = json(server.take("v2/api/app/workOrder/7/labels"));
    assertEquals(4, labels.get("evaluate_points").getAsInt());
    assertEquals("quick fix", labels.get("evaluate_describe").getAsString());
    idleUntil(evaluation::isFinishing);
  }

  @Test(timeout = 60000) public void anInspectionReportIsReadAndEvaluated() throws Exception {
    // The report answer has an empty evaluate and a zero point, so the screen is expected to show
    // its not-evaluated panel. Its title and suggestion are what the assertions read back.
    server.answers.put("v2/api/app/inspection/3", "{\"code\":1,\"message\":\"ok\",\"data\":{\"address\":\"North Park\","
        + "\"create_at\":1765800000,\"evaluate_time\":0,\"evaluate\":\"\",\"evaluate_user\":\"\",\"id\":3,\"items\":[{\"name\":\"Barrier\","
        + "\"check_list\":[{\"details\":[],\"key_words\":\"\",\"name\":\"Lift\",\"status\":1,\"status_name\":\"normal\"}]}],"
        + "\"park_name\":\"North Park\",\"point\":0,\"suggestion\":\"Oil the barrier\",\"title\":\"December inspection\",\"username\":\"inspector\"}}");
    server.answers.put("v2/api/app/inspection/3/labels", "{\"code\":1,\"message\":\"evaluated\"}");
    Activity report = Robolectric.buildActivity(InspectionDetailActivity.class, new Intent().putExtra("id", 3L)).setup().get();

    // Taking the detail request confirms that the screen asked for report 3, the long "id" extra
    // it was started with.
    server.take("v2/api/app/inspection/3");
    idleUntil(() -> report.findViewById(R.id.cl_not_evaluate).getVisibility() == View.VISIBLE);
    assertEquals("Oil the barrier", ((android.widget.TextView) report.findViewById(R.id.tv_suggestion)).getText().toString());
    // The activity's title is taken from the report's title field.
    assertEquals("December inspection", report.getTitle().toString());

    // Five stars are clicked with no text typed; the posted points must be 5.
    report.findViewById(R.id.iv_star5).performClick();
    report.findViewById(R.id.btn_ok).performClick();
    JsonObject labels = json(server.take("v2/api/app/inspection/3/labels"));
    assertEquals(5, labels.get("evaluate_points").getAsInt());
    idleUntil(report::isFinishing);
  }
}
