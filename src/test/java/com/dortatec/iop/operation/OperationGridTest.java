/*
 * Checks the Operation tab's function grid and the screen that picks its four shortcuts, using
 * Robolectric and the shared AppServer, whose settle() is called after each step that may send or
 * await a request. Before each test a stored session is saved whose only grid permission is park
 * record. With that session the grid test can show that a granted cell opens its screen while an
 * ungranted one only raises a toast. laidOut gives a RecyclerView a fixed size so its cells get
 * views, cell finds a function's view by adapter position, and latestToast reads the last toast's
 * text.
 */
package com.dortatec.iop.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.AtomicPermission;
import com.dortatec.iop.api.services.user.objects.GroupPermission;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import org.robolectric.android.controller.ActivityController;
import java.util.Arrays;
import java.util.Collections;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job C6: the Operation tab's grid and the choice of its four shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class OperationGridTest {
  /** The home screen a test opened: destroyed after it, so that its event subscribers go. */
  private ActivityController<HomeActivity> controller;

  /**
   * Runs after each test, taking the home screen through pause, stop and destroy. The null check
   * covers the shortcut-choice test, which never builds a home screen.
   */
  @org.junit.After public void destroyHome() {
    if (controller != null) controller.pause().stop().destroy();
  }

  /**
   * As a JUnit class rule, this one server instance serves every test in the class.
   */
  @ClassRule public static final AppServer server = new AppServer();

  /** A user who may see park records (and nothing else of the grid). */
  @Before public void storedSession() throws Exception {
    // The session is stored first, then the permissions are replaced by a single group granting
    // only PARK_RECORD's permission.
    AppServer.storedSession();
    UserConfig.INSTANCE.savePermissions(Collections.singletonList(new GroupPermission("iop.record",
        Collections.singletonList(new AtomicPermission(OperationFunction.PARK_RECORD.getPermission(), null)))));
  }

  /**
   * Measures and lays out the list at an exact 1080 by 20000 pixels, because a RecyclerView only
   * gives view holders to cells that fit. The very tall height lets cells far down the grid be
   * found. It must be called again after any click that changes the adapter's items, since the old
   * holders no longer match the positions.
   */
  private static RecyclerView laidOut(View root, int id) {
    RecyclerView grid = root.findViewById(id);
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 20000);
    return grid;
  }

  /**
   * Scans adapter positions upward from `from` and returns the item view of the first item equal
   * to `function`, or fails the test if none matches. The start index chooses between copies: 1
   * finds a function among the shortcut slots at positions 1 to 4, and 5 skips past them to the
   * rest of the grid.
   */
  private static View cell(RecyclerView grid, OperationFunction function, int from) {
    RecyclerView.Adapter<?> adapter = grid.getAdapter();
    for (int i = from; i < adapter.getItemCount(); i++) {
      if (((BaseDataAdapter<?, ?>) adapter).getItem(i) == function) {
        return grid.findViewHolderForAdapterPosition(i).itemView;
      }
    }
    throw new AssertionError(function + " is not in the grid");
  }

  /**
   * Reads the view with id text inside the latest toast. This fails with an exception if no toast
   * has been shown yet.
   */
  private static String latestToast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }

  @Test(timeout = 60000) public void theGridShowsTheSavedShortcutsAndOpensOnlyGrantedFunctions() throws Exception {
    controller = Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    server.settle();
    ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
    server.settle();
    View tab = home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof OperationFragment).findFirst().orElseThrow(AssertionError::new).getView();
    RecyclerView grid = laidOut(tab, R.id.recycler_view);
    OperationView.OperationFragment.OperationAdapter adapter = (OperationView.OperationFragment.OperationAdapter) grid.getAdapter();

    // start/json's v2/api/web/userConfig/4 keeps park record, auth, daily stat and empty modification as shortcuts
    assertEquals(Arrays.asList(OperationFunction.PARK_RECORD, OperationFunction.AUTH, OperationFunction.DAILY_STAT,
        OperationFunction.EMPTY_MODIFICATION), adapter.getItems().subList(1, 5));
    // PARK_RECORD is searched from position 1, so this is its shortcut cell, whose label must be
    // the park record string.
    TextView title = cell(grid, OperationFunction.PARK_RECORD, 1).findViewById(R.id.function);
    assertEquals(home.getString(R.string.park_record), title.getText().toString());
    // the goods banner of iop/saas_goods/expire_tips
    assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_flipper).getVisibility());

    // PARK_RECORD is granted, so a click must start RecordsActivity; the class is checked by its
    // full name.
    cell(grid, OperationFunction.PARK_RECORD, 1).performClick();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.dortatec.iop.record.traffic.list.RecordsActivity", opened.getComponent().getClassName());

    // FLEET_MODE is not granted. Its cell beyond the shortcuts must start no activity and instead
    // show the no-permission toast.
    cell(grid, OperationFunction.FLEET_MODE, 5).performClick();
    server.settle();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertEquals(home.getString(R.string.tip_no_permmsion), latestToast());
  }

  @Test(timeout = 60000) public void theShortcutChoiceKeepsFourAndSavesThem() throws Exception {
    // Seeds the shortcut registry with four permissions in this order: PAYMENT_RECORD,
    // PARK_RECORD, AUTH, EMPTY_MODIFICATION.
    PermissionRegistry.INSTANCE.save(new java.util.ArrayList<>(Arrays.asList(OperationFunction.PAYMENT_RECORD.getPermission(),
        OperationFunction.PARK_RECORD.getPermission(), OperationFunction.AUTH.getPermission(),
        OperationFunction.EMPTY_MODIFICATION.getPermission())));
    Activity config = Robolectric.buildActivity(OperationConfigActivity.class).setup().get();
    RecyclerView grid = laidOut(config.getWindow().getDecorView(), R.id.recycler_view);

    // tapping a chosen slot removes it; saving needs four, and no more than four can be chosen
    cell(grid, OperationFunction.AUTH, 1).performClick();
    // Laid out again because removing AUTH has changed the adapter, leaving three chosen.
    grid = laidOut(config.getWindow().getDecorView(), R.id.recycler_view);
    // The right-hand button saves; with only three chosen it is refused with a toast.
    config.findViewById(R.id.right).performClick();
    server.settle();
    assertEquals("常用功能必须选择4个", latestToast());

    // FLOW_STAT is added from the grid below the slots, bringing the choice back to four, so the
    // following FEED_BACK tap is a fifth and is refused.
    cell(grid, OperationFunction.FLOW_STAT, 5).performClick();
    grid = laidOut(config.getWindow().getDecorView(), R.id.recycler_view);
    cell(grid, OperationFunction.FEED_BACK, 5).performClick();
    server.settle();
    assertEquals("常用功能最多增加4个，超出部分请先移除后再添加。", latestToast());

    server.lastRequestTo("none");
    config.findViewById(R.id.right).performClick();
    server.settle();
    // The save is a POST to the user-config path whose body names FLOW_STAT's permission.
    // Afterwards the screen finishes.
    RecordedRequest save = server.lastRequestTo("v2/api/web/userConfig/4");
    assertEquals("POST", save.getMethod());
    assertTrue(save.getBody().readUtf8().contains(OperationFunction.FLOW_STAT.getPermission()));
    assertTrue(config.isFinishing());
    // The removed AUTH leaves no gap and FLOW_STAT is appended: the order goes from PAYMENT, PARK,
    // AUTH, EMPTY to PAYMENT, PARK, EMPTY, FLOW.
    assertEquals(Arrays.asList(OperationFunction.PAYMENT_RECORD.getPermission(), OperationFunction.PARK_RECORD.getPermission(),
        OperationFunction.EMPTY_MODIFICATION.getPermission(), OperationFunction.FLOW_STAT.getPermission()),
        PermissionRegistry.INSTANCE.getPermissions());
  }
}
