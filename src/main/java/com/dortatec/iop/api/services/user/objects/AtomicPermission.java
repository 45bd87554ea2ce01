/*
 * Holds one permission entry as Gson maps it from JSON. The "url" key fills the permission string,
 * and the "son" key fills a list of leaf entries that each carry only their own "url" string.
 * GroupPermission keeps a list of these entries under its own "son" key, which makes this the
 * middle level of a three-level tree.
 */
package com.dortatec.iop.api.services.user.objects;

import java.util.List;

public class AtomicPermission {

  @com.google.gson.annotations.SerializedName(value = "url")
  private final String permission;
  @com.google.gson.annotations.SerializedName(value = "son")
  private final List<ThirdPermission> children;

  public AtomicPermission(String permission, List<? extends ThirdPermission> children) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permission,
        "permission");
    this.permission = permission;
    // The wildcard list is stored under an unchecked cast as the same list object. Changes the
    // caller makes to it later show through getChildren.
    this.children = (List<ThirdPermission>) children;
  }

  public final String getPermission() {
    return this.permission;
  }

  public final List<ThirdPermission> getChildren() {
    return this.children;
  }

  public static class ThirdPermission {

    @com.google.gson.annotations.SerializedName(value = "url")
    private final String permission;

    public ThirdPermission(String permission) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permission,
          "permission");
      this.permission = permission;
    }

    public final String getPermission() {
      return this.permission;
    }
  }
}
