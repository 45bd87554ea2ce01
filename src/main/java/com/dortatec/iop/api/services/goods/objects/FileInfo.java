/*
 * Describes a file by name, path, size and a time string, and can be written to and read from a
 * Parcel. All three strings stay non-null: the four-argument constructor and every string setter
 * reject null, and the mask constructor fills in empty strings as defaults.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FileInfo.Creator();

    private String fileName;

    private String filePath;
    private long fileSize;
    private String time;

    public FileInfo() {
        // 15 is binary 1111, so all four mask bits are set and every argument is replaced. The
        // result has an empty name, path and time and a size of 0, and the nulls passed here are
        // never used.
        this(null, null, 0L, null, 15, null);
    }


    public final String getFileName() {
        return this.fileName;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFilePath(String filePath) {
        Intrinsics.checkParameterIsNotNull(filePath, "<set-?>");
        this.filePath = filePath;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "<set-?>");
        this.time = time;
    }


    public FileInfo(String fileName, String filePath, long fileSize, String time) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(time, "time");
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.time = time;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public FileInfo(String fileName, String filePath, long fileSize, String time, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (binary 0101) sets the bits for 1 and 4, so fileName becomes an empty
        // string and fileSize becomes 0, while filePath and time keep the values given. The marker
        // is not read.
        this((mask & 1) != 0 ? "" : fileName, (mask & 2) != 0 ? "" : filePath, (mask & 4) != 0 ? 0L : fileSize, (mask & 8) != 0 ? "" : time);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name, path, size and time in that order. createFromParcel reads them back in this
     * same order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.fileName);
        parcel.writeString(this.filePath);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.time);
    }

    public static final class Creator implements android.os.Parcelable.Creator {

        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Left-to-right evaluation makes the reads line up with the write order. Every written
            // string is non-null, so the constructor's checks pass.
            return new FileInfo(in.readString(), in.readString(), in.readLong(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new FileInfo[size];
        }
    }
}
