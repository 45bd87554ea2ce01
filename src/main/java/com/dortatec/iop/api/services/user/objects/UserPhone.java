/*
 * Carries a phone number with its username, read from JSON by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel writes phone and then
 * username, and Creator reads them back in that same order, which must stay in step with the
 * constructor's parameter order.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UserPhone  implements android.os.Parcelable{
    public static final Parcelable.Creator CREATOR = new UserPhone.Creator();
    @SerializedName("phone")
    private final String phone;
    @SerializedName("username")
    private final String username;
    
    public UserPhone(java.lang.String phone, java.lang.String username) {
        this.phone = phone;
        this.username = username;
    }
    
    public final java.lang.String getPhone() {
        return phone;
    }
    
    public final java.lang.String getUsername() {
        return username;
    }
    
    @Override()
    public int describeContents() {
        return 0;
    }
    
    @Override()
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(phone);
        parcel.writeString(username);
    }
    
    public static final class Creator implements Parcelable.Creator {
        
        @Override()
        public final Object createFromParcel(Parcel in) {
            // Either string may be null, since Parcel writes and reads null strings as null.
            return new UserPhone(in.readString(), in.readString());
        }
        
        @Override()
        public final Object[] newArray(int size) {
            return new UserPhone[size];
        }
    }
}
