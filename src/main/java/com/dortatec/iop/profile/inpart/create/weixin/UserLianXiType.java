/*
 * Models a contact role as an id plus a description, with ids 1 to 4 in the companion's fixed
 * list. Gson maps it from "id" and "desc", and Parcel support lets it travel in Intents. getName
 * and getType alias desc and id, and toString returns desc for display. Unlike getTypes, valueList
 * is one shared list built when the class loads.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserLianXiType implements Parcelable {
   /**
    * Companion must be initialized before valueList, since that field calls Companion.getTypes.
    * Placing it below would leave Companion null during static initialization.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   @SerializedName("id")
   private final int id;
   @SerializedName("desc")
   private final String desc;
   public static final Creator CREATOR = (Creator)(new ParcelCreator());
   /**
    * Built once at class load and shared by all readers, so a change made through one reference is
    * seen by every other. getTypes returns fresh copies instead.
    */
   public static final ArrayList<UserLianXiType> valueList = Companion.getTypes();

   public final int getId() {
      return this.id;
   }

   public final String getDesc() {
      return this.desc;
   }

   public final String getName() {
      return this.desc;
   }

   public final int getType() {
      return this.id;
   }

   public UserLianXiType(int id, String desc) {
      Intrinsics.checkParameterIsNotNull(desc, "desc");
      this.id = id;
      this.desc = desc;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      return this.desc;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      // The id is written before desc, matching the read order in createFromParcel.
      parcel.writeInt(this.id);
      parcel.writeString(this.desc);
   }

   public static final class ParcelCreator implements Creator {
      @Override
      public final UserLianXiType createFromParcel(Parcel in) {
         Intrinsics.checkParameterIsNotNull(in, "in");
         // A null string read from the parcel makes the constructor's check throw.
         return new UserLianXiType(in.readInt(), in.readString());
      }

      @Override
      public final UserLianXiType[] newArray(int size) {
         return new UserLianXiType[size];
      }
   }

   public static final class Companion {
      public final ArrayList<UserLianXiType> getAll() {
         return getTypes();
      }

      /**
       * Returns a new list on each call, in id order 1 to 4.
       */
      public final ArrayList<UserLianXiType> getTypes() {
         return CollectionsKt.arrayListOf(new UserLianXiType[]{new UserLianXiType(1, "法人"), new UserLianXiType(2, "实际控制人"), new UserLianXiType(3, "代理人"), new UserLianXiType(4, "其他")});
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
