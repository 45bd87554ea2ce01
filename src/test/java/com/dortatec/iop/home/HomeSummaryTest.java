/*
 * Opens the home screen with the stored session and a saved permission set that grants only the
 * feedback and park-record functions. It then checks what the Summary tab shows from the overview
 * answer served by AppServer. Granted figures carry the server's numbers, while the mall-owner
 * figure shows the mask "**". The after-method tears the home screen down so that its event
 * subscribers do not outlive the test.
 */
package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.AtomicPermission;
import com.dortatec.iop.api.services.user.objects.GroupPermission;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.operation.OperationFunction;
import java.util.Arrays;
import java.util.Collections;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Job C1: the Summary tab shows the server's figures where the stored permissions grant them, and opens its tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeSummaryTest {
  /** The home screen a test opened: destroyed after it, so that its event subscribers go. */
  private ActivityController<HomeActivity> controller;

  /**
   * Only a test that built the home screen sets controller, so this is skipped otherwise.
   */
  @org.junit.After public void destroyHome() {
    if (controller != null) controller.pause().stop().destroy();
  }

  @ClassRule public static final AppServer server = new AppServer();

  /**
   * Measures and lays out the decor view at 1080 pixels wide and 20000 tall, tall enough for the
   * whole Summary tab to fit without scrolling, so its views are bound and can be clicked.
   */
  private static View laidOut(HomeActivity home) {
    View root = home.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 20000);
    return root;
  }

  @Test(timeout = 60000) public void theSummaryShowsGrantedFiguresAndOpensTheirTiles() throws Exception {
    AppServer.storedSession();
    // This replaces the stored session's permissions with one group granting just these two
    // functions.
    UserConfig.INSTANCE.savePermissions(Collections.singletonList(new GroupPermission("iop.service", Arrays.asList(
        new AtomicPermission(OperationFunction.FEED_BACK.getPermission(), null),
        new AtomicPermission(OperationFunction.PARK_RECORD.getPermission(), null)))));
    // start/json/v2/api/app/workbench/nowParkOverview.json: work orders 5, 321 cars out

    controller = Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    // The settle-and-layout pair runs twice, so anything the first layout triggered has also been
    // answered and laid out before the views are read.
    server.settle();
    View root = laidOut(home);
    server.settle();
    root = laidOut(home);

    assertEquals("5", ((TextView) root.findViewById(R.id.tv_feedback)).getText().toString());
    assertTrue(((TextView) root.findViewById(R.id.tv_out_num)).getText().toString().startsWith("321"));
    assertEquals("**", ((TextView) root.findViewById(R.id.tv_mall_owner)).getText().toString());

    // The tile's start is read from the application's shadow, where the started activity was
    // recorded.
    root.findViewById(R.id.ll_feedback).performClick();
    assertEquals("com.dortatec.iop.feedback.FeedbackListActivity",
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }
}
