package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXin25Activity;
import com.dortatec.iop.profile.inpart.image.ImageUploadPresenter;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G6: an in-part step's image uploaded and the last step submitted with it, and the free-parking branch's rule. */
@RunWith(RobolectricTestRunner.class)
public class InPartTest {
  private static ProfileServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    server.answer("/ipk/img_upload", "{\"code\":1,\"message\":\"\",\"data\":{\"url\":\"http://images.example/licence.jpg\"}}");
    server.answer("/api/iop/inpart/wechat", "{\"code\":1,\"message\":\"\"}");
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  private static InPartWeiXin25Activity lastStep() {
    UserConfig.INSTANCE.setToken("token-of-the-user");
    InPartParams params = new InPartParams();
    params.setPark_code("P001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPartWeiXin25Activity.class).putExtra("InPartParams", params);
    InPartWeiXin25Activity activity = Robolectric.buildActivity(InPartWeiXin25Activity.class, intent).setup().get();
    activity.findViewById(R.id.rb_open).performClick();
    return activity;
  }

  private static String upload() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploaderImageActivity.class)
        .putExtra("tip_key", "上传营业执照").putExtra("url_key", "");
    BaseActivity host = Robolectric.buildActivity(UploaderImageActivity.class, intent).setup().get();
    File photo = new File(host.getFilesDir(), "licence.jpg");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    String[] uploaded = new String[1];
    new ImageUploadPresenter.ImageUploadPresenterImpl(new LoadingView.BaseActivityLoadingView() {
      @Override public BaseActivity getActivity() {
        return host;
      }
    }) {
      @Override public void onImageUploaded(String url) {
        uploaded[0] = url;
      }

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
    for (int chooser : new int[] {R.id.rl_choose_image, R.id.rl_choose_image_group}) {
      activity.findViewById(chooser).performClick();
      Intent picker = shadowOf(activity).getNextStartedActivity();
      assertEquals(UploaderImageActivity.class.getName(), picker.getComponent().getClassName());
      shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra-data", url));
    }

    activity.findViewById(R.id.confirm).performClick();

    JsonObject list = new JsonParser().parse(server.take("/api/iop/inpart/wechat").getBody().readUtf8())
        .getAsJsonObject().getAsJsonObject("inpart_list");
    assertEquals("1", list.get("is_free").getAsString());
    assertEquals(url, list.get("certificate_img").getAsString());
    assertEquals(url, list.get("record_certificate_img").getAsString());
    assertEquals("P001", list.get("park_code").getAsString());
  }

  @Test(timeout = 60000) public void freeParkingNeedsTheChargeCertificate() {
    InPartWeiXin25Activity activity = lastStep();

    activity.findViewById(R.id.confirm).performClick();

    assertEquals("请上传停车费收费资质证明文件",
        ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
  }
}
