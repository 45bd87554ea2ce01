/*
 * Extends the JPush JCommonService and adds nothing, so the library service runs unchanged.
 */
package com.dortatec.iop.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
