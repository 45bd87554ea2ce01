/*
 * Checks WXPayEntryActivity by creating it with a pay callback intent. The test then reads the
 * sticky event it posted and the intent it hands on.
 */
package com.dortatec.iop.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WeChat's pay callback reaches the pay screen: a sticky event 333 and the callback intent, taken once. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayResultTest {

  @Test public void payCallbackIsHandedOnOnceAndTheActivityCloses() {
    Intent callback = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
    ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, callback).create();
    // removeStickyEvent both returns the event and clears it, so it does not stay posted for later
    // tests.
    PayWeiXinEvent event = EventBus.getDefault().removeStickyEvent(PayWeiXinEvent.class);
    assertEquals(WXPayEntryActivity.EVENT_MESSAGE, event.getCode());
    Intent handed = WXPayEntryActivity.getResultIntent();
    assertSame(controller.get().getIntent(), handed);
    assertEquals(0, handed.getIntExtra("_wxapi_baseresp_errcode", -1));
    // The hand-off is taken once: a second read gives null.
    assertNull(WXPayEntryActivity.getResultIntent());
    // Creating the activity is enough for it to finish.
    assertTrue(controller.get().isFinishing());
  }
}
