/*
 * Opens every activity of the manifest in turn. Each gets an Intent carrying the extras registered
 * in EXTRAS under its class name, is launched through Robolectric's setup, and the AppServer rule
 * then settles pending requests. Failures are collected rather than thrown, so the single
 * assertion at the end lists every broken screen. The static block fills EXTRAS before the test
 * runs; the test itself first restores a session and saves a ParkInfo row that several screens
 * read.
 */
package com.dortatec.iop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.start.Session;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens every Activity of the manifest as a user who logged in earlier (start/json/session.json), with the extras its
 * callers pass, against the server answering from start/json; fails on a crash, a missing resource or a missing view.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {
  /**
   * As a ClassRule, one server serves the whole run; settle() after each launch delivers responses
   * while that activity is current, so a failure is charged to it.
   */
  @ClassRule public static final AppServer server = new AppServer();

  /** The extras the callers of a screen pass (keys as their starters and Dinny routes write them; records as the server sends them). */
  private static final Map<String, Consumer<Intent>> EXTRAS = new HashMap<>();

  static {
    // JSON members without braces, wrapped as "{" + park + "}" where used, so the InPart and
    // summary records share one park code and name.
    String park = "\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"";
    // Keys must equal ActivityInfo.name exactly; a mistyped key leaves that screen opening with a
    // bare Intent rather than failing here.
    extras("com.dortatec.iop.report.list.ParkReportListActivity",
        i -> i.putExtra("extra-data", com.dortatec.iop.api.services.message.params.MessageType.DAILY_REPORT));
    extras("com.dortatec.iop.profile.about.WebViewActivity", i -> i.putExtra("title", "About").putExtra("url", "about:blank"));
    for (String inPart : new String[] {"fapaio.InPartFaPiao1Activity", "fapaio.InPartFaPiaoActivity",
        "weixin.InPartWeiXin21Activity", "weixin.InPartWeiXin22Activity", "weixin.InPartWeiXin24Activity",
        "weixin.InPartWeiXinActivity"}) {
      // json() runs inside the lambda, so each Intent gets a freshly parsed object when the extras
      // are applied.
      extras("com.dortatec.iop.profile.inpart.create." + inPart, i -> i.putExtra("InPartParams",
          json(com.dortatec.iop.api.services.goods.objects.InPartParams.class, "{" + park + "}")));
    }
    extras("com.dortatec.iop.profile.inpart.create.weixin.SearchBankFetchActivity",
        i -> i.putExtra("bank_no", "102").putExtra("bank_name", "Bank"));
    // The keys come from the activity's own Companion, so they stay in step with what the screen
    // reads.
    extras("com.dortatec.iop.profile.inpart.image.UploaderImageActivity",
        i -> i.putExtra(com.dortatec.iop.profile.inpart.image.UploaderImageActivity.Companion.getTipKey(), "Licence")
            .putExtra(com.dortatec.iop.profile.inpart.image.UploaderImageActivity.Companion.getUrlKey(), ""));
    extras("com.dortatec.iop.user.init.ResetInitialPasswordActivity", i -> i.putExtra("extra-name", "operator"));
    extras("com.dortatec.iop.user.register.AddPhoneActivity", i -> i.putExtra("tokenkey", "token"));
    extras("com.dortatec.iop.user.register.AddParkingActivity", i -> i.putExtra("TOKEN_KEY", "token").putExtra("group_code_KEY", 12));
    extras("com.dortatec.iop.user.register.ConnectPlatformActivity", i -> i.putExtra("KEY_TOKEN", "token"));
    extras("com.dortatec.iop.user.register.GaoDeMapActivity",
        i -> i.putExtra("longitude", "116.4").putExtra("latitude", "39.9"));
    extras("com.dortatec.iop.user.register.location.LocationSelectActivity", i -> i.putExtra("token", "token"));
    // These four screens need only the park code extra.
    for (String parkCode : new String[] {"manager.auth.search.SearchAuthActivity", "manager.mall.search.ApplySearchActivity",
        "manager.unhealthycar.search.UnhealthySearchActivity", "record.payment.search.SearchPayRecordActivity"}) {
      extras("com.dortatec.iop." + parkCode, i -> i.putExtra("extra-park-code", "P001"));
    }
    // vpl_number is a JSON string that itself holds an escaped nested array, so the parsed field
    // is the text [["A12345"]]. Its arm_version matches the one in the ParkInfo the test saves.
    String auth = "{\"auth_id\":\"A1\",\"arm_version\":\"4.1.4\",\"park_code\":\"P001\",\"vpl_number\":\"[[\\\"A12345\\\"]]\",\"auth_model\":1,"
        + "\"validbtime\":\"2026-12-01 00:00:00\",\"validetime\":\"2026-12-31 23:59:59\",\"remain_days\":15}";
    // Parsing "{}" leaves every AuthFormEntity field at Gson's defaults.
    extras("com.dortatec.iop.manager.auth.add.NextAuthMainActivity", i -> i.putExtra("extra-park-code", "P001")
        .putExtra("extra-data", json(com.dortatec.iop.manager.auth.add.AuthFormEntity.class, "{}")));
    // Both nesting screens read an AddNestingParams under the key "InPartParams".
    extras("com.dortatec.iop.manager.auth.add.NestingActivity", i -> i.putExtra("InPartParams",
        json(com.dortatec.iop.manager.auth.add.AddNestingParams.class, "{\"parkingCode\":\"P001\"}")));
    extras("com.dortatec.iop.manager.auth.add.Nesting1Activity", i -> i.putExtra("InPartParams",
        json(com.dortatec.iop.manager.auth.add.AddNestingParams.class, "{\"parkingCode\":\"P001\"}")));
    for (String record : new String[] {"edit.EditAuthActivity", "recharge.NewAuthRechargeActivity",
        "recharge.OldAuthRechargeActivity", "detail.AuthDetailActivity"}) {
      extras("com.dortatec.iop.manager.auth." + record,
          i -> i.putExtra("extra-data", json(com.dortatec.iop.api.services.auth.objects.AuthRecord.class, auth)));
    }
    // This screen takes the same auth record as the others above, but under "auth_record" instead
    // of "extra-data".
    extras("com.dortatec.iop.manager.auth.edit.EditNestingActivity", i -> i.putExtra("auth_record",
        json(com.dortatec.iop.api.services.auth.objects.AuthRecord.class, auth)));
    // Built through its constructor rather than from JSON.
    extras("com.dortatec.iop.manager.cat.ParkCatIpActivity", i -> i.putExtra("data_btgetmsg",
        new com.dortatec.iop.api.services.park.objects.BtGetMsg("SN1", "10.0.0.2", "10.0.0.1", "255.255.255.0", "10.0.0.1")));
    extras("com.dortatec.iop.manager.electric.ElectricDetailActivity",
        i -> i.putExtra("park_code", "P001").putExtra("order_id", "E1"));
    // Empty channel arrays are included so the detail screen finds both lists.
    extras("com.dortatec.iop.manager.fleet.detail.FleetDetailActivity", i -> i.putExtra("extra-data",
        json(com.dortatec.iop.api.services.advanced.objects.FleetRecord.class, "{\"id\":\"F1\",\"operator\":\"op\","
            + "\"start_date\":\"2026-12-01\",\"end_date\":\"2026-12-31\",\"park_name\":\"North Gate Park\",\"status\":1,"
            + "\"channels\":{\"in_channel\":[],\"out_channel\":[]}}")));
    extras("com.dortatec.iop.manager.goods.consult.CommitConsultActivity",
        i -> i.putExtra("goods_id", "G1").putExtra("goods_name", "Cloud Toll").putExtra("is_group", false));
    extras("com.dortatec.iop.manager.goods.detail.GoodsAgreementActivity",
        i -> i.putExtra("AGREEMENT_TITLE", "Agreement").putExtra("AGREEMENT_CONTENT", "Text"));
    extras("com.dortatec.iop.manager.goods.detail.GoodsDetailActivity", i -> i.putExtra("goods-id", "G1"));
    // putExtra returns the Intent, so the empty list extra chains onto it.
    extras("com.dortatec.iop.manager.mall.detail.ReviewDetailActivity", i -> i.putExtra("extra-data",
        json(com.dortatec.iop.api.services.mall.objects.ApplyRecord.class, "{\"id\":\"M1\",\"owner_name\":\"Li\"}"))
        .putParcelableArrayListExtra("extra-list", new ArrayList<>()));
    extras("com.dortatec.iop.manager.mall.detail.OwnerDetailActivity", i -> i.putExtra("extra-data",
        json(com.dortatec.iop.api.services.mall.objects.OwnerRecord.class, "{\"id\":\"O1\"}")));
    extras("com.dortatec.iop.manager.parking.device.ParkingDeviceActivity", i -> i.putExtra("parking_code", "P001"));
    extras("com.dortatec.iop.manager.parking.tag.ParkingTagActivity",
        i -> i.putExtra("park_code", "P001").putStringArrayListExtra("tags", new ArrayList<>()));
    extras("com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity", i -> i
        .putExtra("extra-data", json(com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar.class, "{\"id\":\"S1\",\"vpl\":\"A12345\"}"))
        .putExtra("extra-park-code", "P001").putParcelableArrayListExtra("extra-list", new ArrayList<>()));
    extras("com.dortatec.iop.record.payment.detail.PayDetailActivity", i -> i.putExtra("extra-park-code", "P001")
        .putExtra("extra-data", json(com.dortatec.iop.api.services.bill.objects.PayListRecord.PayRecord.class,
            "{\"id\":\"R1\",\"trade_no\":\"T1\",\"s_fee_value\":\"5\",\"vpl_number\":\"A12345\","
                + "\"business\":{\"parking_charge\":500,\"total_charge\":500}}")));
    extras("com.dortatec.iop.record.tracking.detail.basic.BasicInfoDetailActivity", i -> i.putExtra("basic_info",
        json(com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo.class, "{\"vpl_number\":\"A12345\",\"last_img\":\"\"}")));
    extras("com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity",
        i -> i.putExtra("extra-park-code", "P001").putExtra("extra-date", "2026-12-15"));
    extras("com.dortatec.iop.record.traffic.search.SearchTrafficActivity", i -> i.putExtra("extra-park-code", "P001")
        .putExtra("extra-start-time", "2026-12-15 00:00:00").putExtra("extra-end-time", "2026-12-15 23:59:59"));
    // This ParkInfo is the user-objects type, not the park-objects ParkInfo saved in the test.
    extras("com.dortatec.iop.summary.group.ParkSummaryActivity", i -> i.putExtra("park_info",
        json(com.dortatec.iop.api.services.user.objects.User.ParkInfo.class, "{" + park + "}")));
  }

  private static void extras(String activity, Consumer<Intent> extras) {
    // put replaces any earlier entry for the same activity name.
    EXTRAS.put(activity, extras);
  }

  /** Where in the app's code the failure arose, for the message. */
  private static String firstAppFrame(Throwable t) {
    // Walks the cause chain from outer to inner and each stack from the top. The first frame in
    // the app's package that isn't this test is returned; "?" is returned when the failure lies
    // wholly outside app code.
    for (Throwable cause = t; cause != null; cause = cause.getCause()) {
      for (StackTraceElement frame : cause.getStackTrace()) {
        if (frame.getClassName().startsWith("com.dortatec.iop") && !frame.getClassName().endsWith("AllActivitiesTest")) {
          return frame.toString();
        }
      }
    }
    return "?";
  }

  private static <T> T json(Class<T> type, String json) {
    // Parses with the app's GsonHolder instance, so the records are read with the field mapping
    // that instance has.
    return com.dortatec.iop.api.json.GsonHolder.INSTANCE.getGson().fromJson(json, type);
  }

  @SuppressWarnings("unchecked")
  @Test public void everyActivityOfTheManifestOpens() throws Exception {
    // Restored before anything opens, so every screen starts as a logged-in user; the relative
    // path resolves against the test's working directory.
    Session.restore(new File("start/json"));
    // What the pass list stores when it opens a park (AuthListPresenter2): the add, edit and recharge screens read it.
    com.dortatec.iop.api.services.park.objects.ParkInfo parkInfo =
        json(com.dortatec.iop.api.services.park.objects.ParkInfo.class, "{\"arm_version\":\"4.1.4\"}");
    // The park code matches the "P001" used throughout the extras, so screens reading the saved
    // ParkInfo find the same park.
    parkInfo.setParkCode("P001");
    com.dortatec.iop.database.DatabaseManager.INSTANCE.save2(parkInfo);
    Application app = RuntimeEnvironment.getApplication();
    // GET_ACTIVITIES lists the manifest's activities, and this array decides the order in which
    // they open.
    ActivityInfo[] activities = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
    List<String> failures = new ArrayList<>();
    for (ActivityInfo info : activities) {
      Intent intent = new Intent().setClassName(app, info.name);
      Consumer<Intent> extras = EXTRAS.get(info.name);
      // Activities with no registered extras get a bare Intent.
      if (extras != null) extras.accept(intent);
      // Printed before opening, so if the run hangs or dies, the last line names the screen
      // responsible.
      System.err.println("opening " + info.name);
      try {
        // A missing class fails in Class.forName and is caught and recorded like any other
        // failure.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
        // setup drives the activity through create, start, resume and becoming visible.
        Robolectric.buildActivity(screen, intent).setup();
        server.settle();
      } catch (Throwable t) {
        Throwable root = t;
        while (root.getCause() != null) root = root.getCause();
        // When the root cause differs from the caught throwable, the line reads "<name>: <root> in
        // <caught> at <app frame>"; otherwise the "in" part is left out.
        failures.add(info.name + ": " + (root == t ? "" : root + " in ") + t + " at " + firstAppFrame(root));
      }
    }
    // Passes only when nothing failed; otherwise the message gives the activity count, the failure
    // count and one line per failure.
    assertTrue(activities.length + " activities, " + failures.size() + " failed:\n" + String.join("\n", failures),
        failures.isEmpty());
  }
}
