/*
 * Exercises the in-part screens: the creation screen that picks a type and park, the first step
 * restored from and saved to the cache, image upload, and the validation and submission of later
 * steps. A class-wide ProfileServer answers the upload, flow, park, cache and submit paths with
 * fixed JSON. Each step screen is opened directly with an InPartParams extra for park P001 and a
 * stored token. Tests then fill fields or tap controls and check a toast, a request body, or the
 * next started activity. Image choosers are answered through receiveResult with an "extra-data"
 * URL instead of running the picker, while upload drives the real upload presenter.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.create.CreateInPartActivity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXin21Activity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXin22Activity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXin24Activity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXin25Activity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXinActivity;
import com.dortatec.iop.profile.inpart.image.ImageUploadPresenter;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.user.register.location.AreaVO;
import com.dortatec.iop.widgets.LabelInputView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

/**
 * G6: a new in-part's type and park chosen and its form opened, the first step's form restored from the saved cache and saved again, an image uploaded and the last step
 * submitted with it; the rules of both steps.
 */
@RunWith(RobolectricTestRunner.class)
public class InPartTest {
  /**
   * Static, so the server built in startServer serves every test and is shut down once in
   * stopServer.
   */
  private static ProfileServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    // The upload answer's URL is what upload returns; the last-step test expects it in both
    // certificate fields.
    server.answer("/ipk/img_upload", "{\"code\":1,\"message\":\"\",\"data\":{\"url\":\"http://images.example/licence.jpg\"}}");
    server.answer("/api/iop/inpart/wechat", "{\"code\":1,\"message\":\"\"}");
    // The cached first step has subject_type 3, is_final_benefit 0 and online_payment_type "2".
    // The restore test expects these as cb_3, rb_one_no and cb_2_2 checked.
    server.answer("/api/iop/inpart/get_cache", "{\"code\":1,\"message\":\"\",\"data\":{\"process_id\":\"1\",\"inpart_list\":"
        + "{\"subject_type\":3,\"is_final_benefit\":0,\"online_payment_type\":\"2\"}}}");
    // Two flows. The creation screen shows the first one, wechatSubMerchant, as its type, and it
    // is that tab that later goes into the park request and the params.
    server.answer("/api/iop/inpart/flow", "{\"code\":1,\"message\":\"\",\"data\":[{\"process_id\":1,\"desc\":\"线上支付进件\","
        + "\"process_tab\":\"wechatSubMerchant\"},{\"process_id\":3,\"desc\":\"ETC进件\",\"process_tab\":\"etcInvoice\"}]}");
    server.answer("/api/iop/inpart/parks", "{\"code\":1,\"message\":\"\",\"data\":[{\"park_code\":\"P001\",\"park_name\":\"North Gate Park\"}]}");
    server.answer("/api/iop/inpart/set_cache", "{\"code\":1,\"message\":\"\"}");
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  @Test(timeout = 60000) public void aNewInPartOpensTheFormOfItsTypeForTheChosenPark() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    CreateInPartActivity activity = Robolectric.buildActivity(CreateInPartActivity.class).setup().get();
    // The creation screen loads its flows on opening; the wait below lasts until the first flow's
    // desc is shown as the type.
    server.take("/api/iop/inpart/flow");
    TextView type = activity.findViewById(R.id.lvv_type).findViewById(R.id.value_tip);
    ProfileServer.idleUntil(() -> "线上支付进件".contentEquals(type.getText()));

    // Confirming before a park is chosen is refused with a toast.
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请选择进件车场", toast());

    // Tapping the park field asks the server for the parks of the chosen flow, sending its
    // process_tab.
    activity.findViewById(R.id.lvv_parking).performClick();
    JsonObject asked = new JsonParser().parse(server.take("/api/iop/inpart/parks").getBody().readUtf8()).getAsJsonObject();
    assertEquals("wechatSubMerchant", asked.get("process_tab").getAsString());
    // Waits until the park dialog exists and holds its list, then clicks row 0, the single park
    // P001.
    ProfileServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
    ListView parks = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
    parks.performItemClick(parks.getAdapter().getView(0, null, parks), 0, 0);

    // Choosing rb_old reveals a second park field, and confirming without filling it is refused.
    // Switching to rb_new lets the confirm through.
    activity.findViewById(R.id.rb_old).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.lvv_parking_next).getVisibility());
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请选择复用车场", toast());

    activity.findViewById(R.id.rb_new).performClick();
    activity.findViewById(R.id.confirm).performClick();
    // The form opened is InPartWeiXinActivity, and its InPartParams carry the chosen park and flow
    // tab.
    Intent form = shadowOf(activity).getNextStartedActivity();
    assertEquals(InPartWeiXinActivity.class.getName(), form.getComponent().getClassName());
    InPartParams params = form.getParcelableExtra("InPartParams");
    assertEquals("P001", params.getPark_code());
    assertEquals("wechatSubMerchant", params.getProcess_tab());
  }

  @Test(timeout = 60000) public void theFirstStepIsRestoredFromTheCacheAndSaved() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    InPartParams params = new InPartParams();
    params.setPark_code("P001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPartWeiXinActivity.class).putExtra("InPartParams", params);
    InPartWeiXinActivity activity = Robolectric.buildActivity(InPartWeiXinActivity.class, intent).setup().get();
    // The cache is asked for by the park code from the params extra, sent inside inpart_list.
    JsonObject asked = new JsonParser().parse(server.take("/api/iop/inpart/get_cache").getBody().readUtf8()).getAsJsonObject();
    assertEquals("P001", asked.getAsJsonObject("inpart_list").get("park_code").getAsString());
    CheckBox secondPayment = activity.findViewById(R.id.cb_2_2);
    // cb_2_2 is checked only once the cached answer has been applied, so this wait marks the
    // restore as done.
    ProfileServer.idleUntil(secondPayment::isChecked);
    assertTrue(((CheckBox) activity.findViewById(R.id.cb_3)).isChecked());
    assertTrue(((RadioButton) activity.findViewById(R.id.rb_one_no)).isChecked());

    // With no payment method left checked, confirming is refused with a toast.
    secondPayment.setChecked(false);
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请选择申请开通的线上支付方式", toast());

    ((CheckBox) activity.findViewById(R.id.cb_2_1)).setChecked(true);
    // Tapping cb_1 clears cb_3. The saved body then shows subject_type 1, and online_payment_type
    // "1" because only cb_2_1 is checked.
    activity.findViewById(R.id.cb_1).performClick();
    assertFalse(((CheckBox) activity.findViewById(R.id.cb_3)).isChecked());
    activity.findViewById(R.id.confirm).performClick();

    JsonObject saved = new JsonParser().parse(server.take("/api/iop/inpart/set_cache").getBody().readUtf8())
        .getAsJsonObject().getAsJsonObject("inpart_list");
    assertEquals(1, saved.get("subject_type").getAsInt());
    assertEquals(0, saved.get("is_final_benefit").getAsInt());
    assertEquals("1", saved.get("online_payment_type").getAsString());
    // The next step opens only after the set_cache answer, so the test waits for a started
    // activity before reading it.
    ProfileServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(InPartWeiXin21Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Opens the last step for park P001 with rb_open tapped. Both last-step tests start from here:
   * one submits with images, one without.
   */
  private static InPartWeiXin25Activity lastStep() {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    InPartParams params = new InPartParams();
    params.setPark_code("P001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPartWeiXin25Activity.class).putExtra("InPartParams", params);
    InPartWeiXin25Activity activity = Robolectric.buildActivity(InPartWeiXin25Activity.class, intent).setup().get();
    activity.findViewById(R.id.rb_open).performClick();
    return activity;
  }

  /**
   * Writes a three-byte file to the host's files directory and uploads it through
   * ImageUploadPresenterImpl, with an anonymous loading view that returns the host. The test
   * checks that the request is multipart and names the file and token, then waits for the callback
   * and returns the URL it delivered.
   */
  private static String upload() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploaderImageActivity.class)
        .putExtra("tip_key", "上传营业执照").putExtra("url_key", "");
    BaseActivity host = Robolectric.buildActivity(UploaderImageActivity.class, intent).setup().get();
    File photo = new File(host.getFilesDir(), "licence.jpg");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    // A one-element array, because the anonymous class can only capture effectively final locals
    // yet must hand back the URL.
    String[] uploaded = new String[1];
    new ImageUploadPresenter.ImageUploadPresenterImpl(new LoadingView.BaseActivityLoadingView() {
      @Override public BaseActivity getActivity() {
        return host;
      }
    }) {
      @Override public void onImageUploaded(String url) {
        uploaded[0] = url;
      }

      // A failed upload leaves uploaded[0] null, so the wait below never succeeds.
      @Override public void onUploadFailed() {
      }
    }.uploadImage(photo.getPath());

    RecordedRequest request = server.take("/ipk/img_upload");
    String body = request.getBody().readUtf8();
    assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
    assertTrue(body.contains("filename=\"licence.jpg\""));
    assertTrue(body.contains("token-of-the-user"));
    ProfileServer.idleUntil(() -> uploaded[0] != null);
    return uploaded[0];
  }

  @Test(timeout = 60000) public void theLastStepIsSubmittedWithTheUploadedCertificates() throws Exception {
    String url = upload();
    assertEquals("http://images.example/licence.jpg", url);
    InPartWeiXin25Activity activity = lastStep();
    // Each chooser must start UploaderImageActivity. Its result is then delivered directly with
    // the uploaded URL, so both certificate images are set.
    for (int chooser : new int[] {R.id.rl_choose_image, R.id.rl_choose_image_group}) {
      activity.findViewById(chooser).performClick();
      Intent picker = shadowOf(activity).getNextStartedActivity();
      assertEquals(UploaderImageActivity.class.getName(), picker.getComponent().getClassName());
      shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra-data", url));
    }

    activity.findViewById(R.id.confirm).performClick();

    // The submit body's inpart_list carries is_free "1" from rb_open, both certificate URLs and
    // the park code.
    JsonObject list = new JsonParser().parse(server.take("/api/iop/inpart/wechat").getBody().readUtf8())
        .getAsJsonObject().getAsJsonObject("inpart_list");
    assertEquals("1", list.get("is_free").getAsString());
    assertEquals(url, list.get("certificate_img").getAsString());
    assertEquals(url, list.get("record_certificate_img").getAsString());
    assertEquals("P001", list.get("park_code").getAsString());
  }

  @Test(timeout = 60000) public void freeParkingNeedsTheChargeCertificate() {
    InPartWeiXin25Activity activity = lastStep();

    // No certificate image has been chosen, so the submit is refused with a toast.
    activity.findViewById(R.id.confirm).performClick();

    assertEquals("请上传停车费收费资质证明文件", toast());
  }

  @Test(timeout = 60000) public void theRepresentativesIdPhoneAndEmailMustBeValid() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    InPartParams params = new InPartParams();
    params.setPark_code("P001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPartWeiXin24Activity.class).putExtra("InPartParams", params);
    InPartWeiXin24Activity activity = Robolectric.buildActivity(InPartWeiXin24Activity.class, intent).setup().get();
    // Both ID photo choosers are answered first, so only the text fields decide which rule fails.
    for (int chooser : new int[] {R.id.rl_choose_id_1, R.id.rl_choose_id_2}) {
      activity.findViewById(chooser).performClick();
      shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
          new Intent().putExtra("extra-data", "http://images.example/id.jpg"));
    }
    ((LabelInputView) activity.findViewById(R.id.liv_id_name)).setValue("张三");
    ((LabelInputView) activity.findViewById(R.id.liv_id_number)).setValue("123");
    // The checks run in this order: ID number, then phone, then email. Each later rule is reached
    // only once the earlier fields are valid, so "123" as the ID number is reported first.
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请输入合法的法人/经营者身份证号", toast());

    ((LabelInputView) activity.findViewById(R.id.liv_id_number)).setValue("11010519491231002X");
    // The ID start date is set by confirming the date dialog's positive button.
    activity.findViewById(R.id.liv_id_start_time).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the main looper's queued tasks before the next tap.
    shadowOf(Looper.getMainLooper()).idle();
    // rb_all_time is chosen so the ID end date needs no entry, leaving the phone rule next.
    activity.findViewById(R.id.rb_all_time).performClick();
    ((LabelInputView) activity.findViewById(R.id.liv_id_phone)).setValue("123");
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请输入合法的法人/经营者手机号码", toast());

    ((LabelInputView) activity.findViewById(R.id.liv_id_phone)).setValue("13800000000");
    ((LabelInputView) activity.findViewById(R.id.liv_id_email)).setValue("zhang");
    activity.findViewById(R.id.confirm).performClick();
    assertEquals("请输入合法的法人/经营者邮箱", toast());
  }

  @Test(timeout = 60000) public void aParkStepLeftBeforeItsSaveIsAnsweredOpensNoNextStep() throws Exception {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    InPartParams params = new InPartParams();
    params.setPark_code("P001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPartWeiXin22Activity.class).putExtra("InPartParams", params);
    ActivityController<InPartWeiXin22Activity> controller = Robolectric.buildActivity(InPartWeiXin22Activity.class, intent).setup();
    InPartWeiXin22Activity activity = controller.get();
    ((LabelInputView) activity.findViewById(R.id.liv_group_name)).setValue("North Gate");
    ((LabelInputView) activity.findViewById(R.id.liv_phone)).setValue("02012345678");
    ((LabelInputView) activity.findViewById(R.id.liv_address)).setValue("1 North Gate Road");
    activity.findViewById(R.id.liv_location).performClick();
    // The location picker's answer: three AreaVO entries, province, city and district with their
    // codes, under "area_list".
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 777, new Intent().putParcelableArrayListExtra("area_list",
        new ArrayList<>(Arrays.asList(new AreaVO("广东省", 44), new AreaVO("广州市", 4401), new AreaVO("天河区", 440106)))));
    // All four park images are answered, so with every field filled the confirm sends the save.
    for (int chooser : new int[] {R.id.rl_choose_image_1, R.id.rl_choose_image_2, R.id.rl_choose_image_3, R.id.rl_choose_image_4}) {
      activity.findViewById(chooser).performClick();
      shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
          new Intent().putExtra("extra-data", "http://images.example/park.jpg"));
    }
    activity.findViewById(R.id.confirm).performClick();
    // The activity is destroyed right after confirm, before the save's answer arrives.
    controller.pause().stop().destroy();
    // Waits until the in-flight check reports idle and drains the main looper, so any answer has
    // been delivered. The leftover screen must still start no next step.
    ProfileServer.idleUntil(com.dortatec.iop.start.InFlight::idle);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  /**
   * Reads the view with id text in the latest toast. This throws if no toast was shown.
   */
  private static String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }
}
