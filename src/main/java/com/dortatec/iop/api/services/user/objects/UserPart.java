/*
 * Holds one user record that Gson fills from JSON through the SerializedName keys and that Android
 * can pass between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the nine fields in the same order: token, email, phone, cid, username, utype,
 * register_status, id, consent_agree. The order matters because a Parcel is read back in sequence
 * with no keys. All fields are final and set only by the constructor, so an instance does not
 * change after it is built.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UserPart  implements android.os.Parcelable{
    @SerializedName("token")
    private final String token;
    @SerializedName("email")
    private final String email;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("cid")
    private final Integer cid;
    @SerializedName("username")
    private final String username;
    @SerializedName("utype")
    private final int utype;
    @SerializedName("register_status")
    private final int registerStatus;
    @SerializedName("id")
    private final int id;
    @SerializedName("consent_agree")
    private final int consent_agree;
    
    public static final com.dortatec.iop.api.services.user.objects.UserPart.Companion Companion = new com.dortatec.iop.api.services.user.objects.UserPart.Companion();
    public static final Parcelable.Creator CREATOR = new UserPart.Creator();
    /**
     * Same string as the serialized name of registerStatus; the four STATUS constants below hold
     * the values 0 to 3.
     */
    public static final java.lang.String STATUS_KEY = "register_status";
    public static final int STATUS_GROUP = 0;
    public static final int STATUS_PARKING = 1;
    public static final int STATUS_PLATFORM = 2;
    public static final int STATUS_OK = 3;
    
    public UserPart(java.lang.String token, java.lang.String email, java.lang.String phone,
    java.lang.Integer cid, java.lang.String username, int utype, int registerStatus, int id, int consent_agree) {
        this.token = token;
        this.email = email;
        this.phone = phone;
        this.cid = cid;
        this.username = username;
        this.utype = utype;
        this.registerStatus = registerStatus;
        this.id = id;
        this.consent_agree = consent_agree;
    }
    
    public final java.lang.String getToken() {
        return token;
    }
    
    public final java.lang.String getEmail() {
        return email;
    }
    
    public final java.lang.String getPhone() {
        return phone;
    }
    
    public final java.lang.Integer getCid() {
        return cid;
    }
    
    public final java.lang.String getUsername() {
        return username;
    }
    
    public final int getUtype() {
        return utype;
    }
    
    public final int getRegisterStatus() {
        return registerStatus;
    }
    
    public final int getId() {
        return id;
    }
    
    public final int getConsent_agree() {
        return consent_agree;
    }
    
    @Override()
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }
    
    @Override()
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(token);
        parcel.writeString(email);
        parcel.writeString(phone);
        java.lang.Integer cid = this.cid;
        int intValue;
        // a present cid is written as a 1 flag followed by its value, a missing one as a single 0
        if (cid != null) {
            // For example, cid 42 writes the ints 1, 42 and cid 0 writes 1, 0, so a stored zero
            // stays distinct from null.
            parcel.writeInt(1);
            intValue = cid;
        } else {
            intValue = 0;
        }
        parcel.writeInt(intValue);
        parcel.writeString(username);
        parcel.writeInt(utype);
        parcel.writeInt(registerStatus);
        parcel.writeInt(id);
        parcel.writeInt(consent_agree);
    }
    
    public static final class Creator implements Parcelable.Creator {
        
        @Override()
        public final Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order. The
            // flag read decides whether a second int is read for cid; when the flag is 0, the next
            // read already belongs to username's string.
            return new UserPart(in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt());
        }
        
        @Override()
        public final Object[] newArray(int size) {
            // Lets a Parcel rebuild typed UserPart arrays of the requested length.
            return new UserPart[size];
        }
    }
    
    /**
     * Holds no members; its one instance lives in the static Companion field, and the private
     * constructor keeps others from being made outside UserPart.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
