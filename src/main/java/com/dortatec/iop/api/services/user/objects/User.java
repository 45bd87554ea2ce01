/*
 * Models a user account as Gson decodes it: identity and contact strings, flags, a permission tree
 * of GroupPermission entries, a list of ParkInfo records and an optional ConfigItem. User itself
 * is not Parcelable, but its nested ParkInfo and ConfigItem are. ParkInfo is also mapped to a
 * local table through litesuits ORM annotations. Only theme and parkInfoList can be replaced after
 * construction. The Companion's isGroupUser turns the string utype into a yes/no test.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

public final class User {

  public static final Companion Companion = new Companion(null);

  @com.google.gson.annotations.SerializedName(value = "token")
  private final String token;
  /**
   * This tree has three levels: GroupPermission, then AtomicPermission under "son", then
   * ThirdPermission.
   */
  @com.google.gson.annotations.SerializedName(value = "app_rbac_power")
  private final List<GroupPermission> permissions;
  @com.google.gson.annotations.SerializedName(value = "email")
  private final String email;
  @com.google.gson.annotations.SerializedName(value = "phone")
  private final String phone;
  @com.google.gson.annotations.SerializedName(value = "username")
  private final String username;
  @com.google.gson.annotations.SerializedName(value = "cid")
  private final String cid;
  /**
   * The primitive fields hold 0 or false when their key is absent from the JSON.
   */
  @com.google.gson.annotations.SerializedName(value = "id")
  private final int id;
  @com.google.gson.annotations.SerializedName(value = "theme")
  private String theme;
  @com.google.gson.annotations.SerializedName(value = "is_new_user")
  private final boolean isNewUser;
  @com.google.gson.annotations.SerializedName(value = "is_todo_binding")
  private final boolean isNeedBind;
  /**
   * The list is held with a wildcard type and handed out by getParkInfoList under an unchecked
   * cast.
   */
  @com.google.gson.annotations.SerializedName(value = "park_info")
  private List<? extends ParkInfo> parkInfoList;
  @com.google.gson.annotations.SerializedName(value = "consent_agree")
  private final int consent_agree;
  @com.google.gson.annotations.SerializedName(value = "utype")
  private final String utype;
  @com.google.gson.annotations.SerializedName(value = "release_channel")
  private final String release_channel;
  @com.google.gson.annotations.SerializedName(value = "config_item")
  private final ConfigItem configItem;
  @com.google.gson.annotations.SerializedName(value = "register_status")
  private final int registerStatus;

  public final String getToken() {
    return this.token;
  }

  public final List<GroupPermission> getPermissions() {
    return this.permissions;
  }

  public final String getEmail() {
    return this.email;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final String getCid() {
    return cid;
  }

  public final int getId() {
    return this.id;
  }

  public final String getUsername() {
    return this.username;
  }

  public final String getTheme() {
    return this.theme;
  }

  /**
   * The setter rejects null, matching the constructor's check on theme.
   */
  public final void setTheme(String value) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    this.theme = value;
  }

  public final boolean isNewUser() {
    return this.isNewUser;
  }

  public final boolean isNeedBind() {
    return this.isNeedBind;
  }

  /**
   * Returns the stored list itself rather than a copy.
   */
  public final List<ParkInfo> getParkInfoList() {
    return (List<ParkInfo>) this.parkInfoList;
  }

  /**
   * Replaces the reference without copying, so later edits to the caller's list show through the
   * getter.
   */
  public final void setParkInfoList(List<? extends ParkInfo> list) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "<set-?>");
    this.parkInfoList = list;
  }

  public final int getConsent_agree() {
    return consent_agree;
  }

  public final String getUtype() {
    return this.utype;
  }

  public final String getRelease_channel() {
    return release_channel;
  }

  public final ConfigItem getConfigItem() {
    return configItem;
  }

  public final int getRegisterStatus() {
    return registerStatus;
  }

  /**
   * token, email, username, cid, theme, the park list and utype throw on null. permissions, phone,
   * release_channel and configItem may be null.
   */
  public User(String token,
              List<GroupPermission> groupPermissions,
              String email,
              String phone,
              String username,
              String cid,
              int id,
              String theme,
              boolean isNewUser,
              boolean isNeedBind,
              List<? extends ParkInfo> list,
              int consent_agree,
              String utype,
              String release_channel,
              ConfigItem configItem,
              int registerStatus) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(token,
        "token");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(email,
        "email");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(username, "username");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cid, "cid");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(theme, "theme");
    // The exception names the field parkInfoList rather than the parameter list.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "parkInfoList");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(utype, "utype");
    this.token = token;
    this.permissions = groupPermissions;
    this.email = email;
    this.phone = phone;
    this.username = username;
    this.cid = cid;
    this.id = id;
    this.theme = theme;
    this.isNewUser = isNewUser;
    this.isNeedBind = isNeedBind;
    this.parkInfoList = list;
    this.consent_agree = consent_agree;
    this.utype = utype;
    this.release_channel = release_channel;
    this.configItem = configItem;
    this.registerStatus = registerStatus;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * Returns true only when the string is exactly "1", so "01" or " 1" gives false. A null
     * argument throws before any comparison.
     */
    public final boolean isGroupUser(String uType) {
      Intrinsics.checkParameterIsNotNull(uType, "uType");
      return Intrinsics.areEqual(uType, "1");
    }
  }

  /**
   * A park entry that is both a Gson model and a litesuits ORM row in table t_sorted_park, whose
   * columns are _id, code, name and arm_version.
   */
  @Table("t_sorted_park")
  public static class ParkInfo implements Parcelable {

    public static final Companion Companion = new Companion(null);

    /**
     * Shared instance built with the two-argument constructor, so its id is 0 and its armVersion
     * is empty. Because equality uses only code, any ParkInfo whose code matches this one's equals
     * it.
     */
    public static final ParkInfo ALL_PARK = new ParkInfo("", "全部车场");

    /**
     * The ORM assigns this key as an auto-increment value. It has no SerializedName, so Gson would
     * use the field name id. It plays no part in equals or hashCode.
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @com.google.gson.annotations.SerializedName(value = "park_code")
    @Column("code")
    private final String code;

    @com.google.gson.annotations.SerializedName(value = "parking_name")
    @Column("name")
    private final String name;

    @com.google.gson.annotations.SerializedName(value = "arm_version")
    @Column("arm_version")
    private final String armVersion;

    public final long getId() {
      return id;
    }

    public final void setId(long l) {
      this.id = l;
    }

    public final String getCode() {
      return this.code;
    }

    public final String getName() {

      return this.name;
    }

    public final String getArmVersion() {
      return armVersion;
    }

    /**
     * code and name are required, while armVersion may be null.
     */
    public ParkInfo(long id, String code, String name, String armVersion) {
      Intrinsics.checkParameterIsNotNull(code, "code");
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.id = id;
      this.code = code;
      this.name = name;
      this.armVersion = armVersion;
    }

    /**
     * For entries with no stored id or version, this constructor supplies an id of 0 and an empty
     * armVersion.
     */
    public ParkInfo(String code, String name) {
      this(0L, code, name, "");
    }

    @Override
    public String toString() {
      return name;
    }

    /**
     * Two entries are equal when their codes match, whatever their id, name or version. The
     * classes must match exactly, so a subclass instance never equals a plain ParkInfo.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ParkInfo parkInfo = (ParkInfo) o;
      return Intrinsics.areEqual(code, parkInfo.code);
    }

    @Override
    public int hashCode() {
      // Hashes the code only, which keeps hashCode consistent with equals. For example, two
      // entries with the same code and different names land in the same hash bucket and compare
      // equal.
      return code.hashCode();
    }

    /**
     * Writes id, code, name and armVersion in that order, and the Creator reads them back in the
     * same order into the four-argument constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeLong(id);
      parcel.writeString(code);
      parcel.writeString(name);
      parcel.writeString(armVersion);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * Holder whose single getter returns the shared ALL_PARK instance.
     */
    public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
        this();
      }

      public final ParkInfo getALL_PARK() {
        return ALL_PARK;
      }
    }

    public static final class Creator implements Parcelable.Creator {

      @Override
      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkParameterIsNotNull(in, "in");
        return new ParkInfo(in.readLong(), in.readString(), in.readString(), in.readString());
      }

      @Override
      public final Object[] newArray(int i) {
        return new ParkInfo[i];
      }
    }
  }

  /**
   * Settings read from "config_item": logo, telephone, official URL, agreement and company id, all
   * of which may be null. The parcel layout is these five strings in declaration order.
   */
  public static class ConfigItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Creator();

    @com.google.gson.annotations.SerializedName(value = "logo")
    private final String logo;
    @com.google.gson.annotations.SerializedName(value = "telephone")
    private final String telephone;
    @com.google.gson.annotations.SerializedName(value = "official_url")
    private final String officialUrl;
    @com.google.gson.annotations.SerializedName(value = "agreement")
    private final String agreement;
    @com.google.gson.annotations.SerializedName(value = "company_id")
    private final String companyId;

    public final String getAgreement() {
      return agreement;
    }

    public final String getCompanyId() {
      return companyId;
    }

    public final String getOfficialUrl() {
      return officialUrl;
    }
    public final String getLogo() {
      return logo;
    }

    public final String getTelephone() {
      return telephone;
    }

    public ConfigItem(String logo, String telephone, String officialUrl, String agreement, String companyId) {
      this.logo = logo;
      this.telephone = telephone;
      this.officialUrl = officialUrl;
      this.agreement = agreement;
      this.companyId = companyId;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.logo);
      parcel.writeString(this.telephone);
      parcel.writeString(this.officialUrl);
      parcel.writeString(this.agreement);
      parcel.writeString(this.companyId);
    }

    public static final class Creator implements Parcelable.Creator {

      @Override
      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkParameterIsNotNull(in, "in");
        // The five reads must stay in the order logo, telephone, officialUrl, agreement, companyId
        // to match writeToParcel.
        return new ConfigItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
      }

      @Override
      public final Object[] newArray(int i) {
        return new ConfigItem[i];
      }
    }
  }
}
