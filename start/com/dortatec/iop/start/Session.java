package com.dortatec.iop.start;

import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Begins the app as a user who logged in earlier: login itself can't complete here (its digest algorithm is a hidden
 * blank string). DIR/session.json holds the login answer's user (token, id, utype, phone, app_rbac_power, park_info,
 * ...) and may hold "protocol_version", the agreement version the user accepted. They are stored through the app's
 * own setters, as the login screen stores them, before the first screen starts.
 */
public final class Session {
  private Session() {}

  /** Stores DIR/session.json when there is one; returns whether there was. */
  public static boolean restore(File dir) throws Exception {
    File file = new File(dir, "session.json");
    if (!file.isFile()) return false;
    JsonObject json = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    User user = new Gson().fromJson(json, User.class);
    UserConfig config = UserConfig.INSTANCE;
    config.savePermissions(user.getPermissions());
    config.setToken(user.getToken());
    config.setCid(user.getCid() == null ? "" : user.getCid());
    config.setTheme(user.getTheme());
    config.setPhone(user.getPhone() == null ? "" : user.getPhone());
    config.setNewUser(user.isNewUser());
    config.setNeedBindPhone(user.isNeedBind());
    config.setUtype(user.getUtype() == null ? "" : user.getUtype());
    config.setUserId(user.getId());
    config.setReleaseChannel(user.getRelease_channel() == null ? "" : user.getRelease_channel());
    if (user.getUsername() != null) GlobalConfig.INSTANCE.setUsername(user.getUsername());
    AppConfig.INSTANCE.setNowUserId(user.getId());
    if (user.getParkInfoList() != null) {
      DatabaseManager.instance.setCachedParks(user.getParkInfoList());
      DatabaseManager.instance.replaceAll(user.getParkInfoList(), User.ParkInfo.class);
    }
    // The home screen stores the coupon parks (DIR/iop/ecp/available_parks) that the coupon screens list.
    File couponParks = new File(dir, "iop/ecp/available_parks.json");
    if (couponParks.isFile()) {
      JsonObject answer = new Gson().fromJson(new String(Files.readAllBytes(couponParks.toPath()), StandardCharsets.UTF_8), JsonObject.class);
      CouponPark[] parks = new Gson().fromJson(answer.getAsJsonObject("data").get("dropdown"), CouponPark[].class);
      DatabaseManager.instance.replaceAll(java.util.Arrays.asList(parks), CouponPark.class);
    }
    if (json.has("protocol_version")) {
      AppConfig.INSTANCE.setProtocolVersion(json.get("protocol_version").getAsString());
      config.setProtocolVersion(json.get("protocol_version").getAsString());
    }
    // The Application's onCreate ran before the session was stored: start what it starts for an agreed version.
    if ("4.3.0".equals(AppConfig.INSTANCE.getProtocolVersion())) com.dortatec.iop.IopApplication.Companion.getGlobal().initSecret();
    return true;
  }
}
