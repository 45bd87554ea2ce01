/*
 * Top level of the permission tree that User holds under "app_rbac_power". It holds a "url" string
 * and, under "son", the AtomicPermission entries beneath it, which hold their own leaf entries.
 */
package com.dortatec.iop.api.services.user.objects;

import java.util.List;

public final class GroupPermission {

  @com.google.gson.annotations.SerializedName(value = "url")
  private final String permission;
  @com.google.gson.annotations.SerializedName(value = "son")
  private final List<AtomicPermission> children;

  public final String getPermission() {
    return this.permission;
  }

  public final List<AtomicPermission> getChildren() {
    return this.children;
  }

  public GroupPermission(String permission, List<? extends AtomicPermission> children) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permission,
        "permission");
    this.permission = permission;
    // The permission string must be non-null, but children may be null, and the list is kept as
    // given under an unchecked cast.
    this.children = (List<AtomicPermission>) children;
  }
}
