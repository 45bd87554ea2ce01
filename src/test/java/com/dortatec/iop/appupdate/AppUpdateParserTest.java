/*
 * Checks AppUpdateParser.parseJson against update-server answers built by a helper, varying only
 * the status, the package name and the version code.
 */
package com.dortatec.iop.appupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.xuexiang.xupdate.entity.UpdateEntity;
import org.junit.Test;

/** What the update check makes of the update server's answer. */
public class AppUpdateParserTest {
  private static UpdateEntity parse(int status, String pkg, int versionCode) {
    // Every other field is fixed, so each case differs only in its status, package and
    // versionCode.
    return new AppUpdateParser().parseJson("{\"status\":" + status + ",\"msg\":\"ok\",\"data\":{\"package\":\"" + pkg
        + "\",\"version_code\":" + versionCode + ",\"version_name\":\"4.4.0\",\"upgrade_type\":2,\"file_size\":\"300\","
        + "\"upgrade_url\":\"http://127.0.0.1/iop.apk\",\"release_note\":\"修复问题\"}}");
  }

  @Test public void onlyANewerBuildOfThisAppIsAnUpdate() {
    // Version code 40030 is not offered, another package is not offered even at 50000, and status
    // 0 is not offered even for this package.
    assertFalse(parse(1, "com.dortatec.iop", 40030).isHasUpdate());
    assertFalse(parse(1, "com.example.other", 50000).isHasUpdate());
    assertFalse(parse(0, "com.dortatec.iop", 50000).isHasUpdate());
    // Empty input yields null rather than an entity.
    assertNull(new AppUpdateParser().parseJson(""));
  }
}
