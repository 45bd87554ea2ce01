package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.home.park.ChooseParkActivity;
import com.google.gson.Gson;
import java.util.Arrays;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C2: the stored parks to choose from, and their order saved. */
@RunWith(RobolectricTestRunner.class)
public class ChooseParkTest {
  private static AppServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new AppServer();
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  @Test public void aChosenParkGoesBackAndTheOrderIsSaved() throws Exception {
    UserConfig.INSTANCE.clearAll();
    UserConfig.INSTANCE.setToken("token-of-the-user");
    Gson gson = new Gson();
    DatabaseManager.instance.replaceAll(Arrays.asList(
        gson.fromJson("{\"park_code\":\"P002\",\"parking_name\":\"Riverside Park\"}", User.ParkInfo.class),
        gson.fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", User.ParkInfo.class)),
        User.ParkInfo.class);
    server.answers.put("iop/setting/parks_order", "{\"code\":1,\"message\":\"\"}");

    Activity screen = Robolectric.buildActivity(ChooseParkActivity.class,
        HomeRouter.INSTANCE.createChooseParkIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);

    // sort, then save the order as it stands
    screen.findViewById(R.id.right).performClick();
    screen.findViewById(R.id.right).performClick();
    server.settle();
    RecordedRequest save = server.lastRequestTo("iop/setting/parks_order");
    assertTrue(save.getBody().readUtf8().contains("P002,P001"));

    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    User.ParkInfo chosen = shadowOf(screen).getResultIntent().getParcelableExtra("extra-data");
    assertEquals("P001", chosen.getCode());
    assertTrue(screen.isFinishing());
  }
}
