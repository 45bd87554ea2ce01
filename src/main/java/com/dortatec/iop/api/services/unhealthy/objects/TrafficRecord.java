/*
 * Represents one entry of the list returned by UnhealthyCarService.parkRecords and supplies it to
 * a grouped list header. Gson fills the annotated fields, and the HeaderItem methods derive a day
 * label and a numeric id from the entry time. getHeaderValue converts inTime from the date-time
 * formatter to the date formatter and caches the text; getHeaderId parses that text back with the
 * date formatter into epoch milliseconds and caches the result. Both caches fill lazily on the
 * first call and are never reset, which holds because inTime is final.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.header.HeaderItem;

import java.util.Date;

/**
 * 假免记录
 */
public final class TrafficRecord implements HeaderItem {

    @SerializedName("id")
    private final String id;
    @SerializedName("calc_charge")
    private final int calcCharge;
    @SerializedName("in_time")
    private final String inTime;
    @SerializedName("out_time")
    private final String outTime;
    @SerializedName("park_code")
    private final String parkCode;
    @SerializedName("parking_charge")
    private final int actualCharge;
    @SerializedName("parking_duration")
    private final String duration;
    @SerializedName("status")
    private final ParkRecord.ParkState status;
    @SerializedName("vpl_number")
    private final String plate;
    @SerializedName("vpl_type")
    private final String authType;
    @SerializedName("record_id")
    private final String recordId;

    /**
     * 0 means not yet computed, so a header text that fails to parse leaves it at 0 and the parse
     * is retried on every call.
     */
    private long headerId;

    /**
     * null means not yet computed; it stays null while inTime is null or empty.
     */
    private String headerValue;

    /**
     * Only id, parkCode, duration and recordId are null-checked; inTime, outTime, status, plate
     * and authType may be null, and getHeaderValue handles a null inTime.
     */
    public TrafficRecord(String id, int calcCharge, String inTime, String outTime, String parkCode, int actualCharge, String duration, ParkRecord.ParkState status, String plate, String authType, String recordId) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        this.id = id;
        this.calcCharge = calcCharge;
        this.inTime = inTime;
        this.outTime = outTime;
        this.parkCode = parkCode;
        this.actualCharge = actualCharge;
        this.duration = duration;
        this.status = status;
        this.plate = plate;
        this.authType = authType;
        this.recordId = recordId;
    }

    /**
     * 标识
     */
    public final String getId() {
        return this.id;
    }

    /**
     * 应收金额
     */
    public final int getCalcCharge() {
        return this.calcCharge;
    }

    /**
     * 进场时间
     */
    public final String getInTime() {
        return this.inTime;
    }

    /**
     * 出场时间
     */
    public final String getOutTime() {
        return this.outTime;
    }

    /**
     * 场库代码
     */
    public final String getParkCode() {
        return this.parkCode;
    }

    /**
     * 实收金额
     */
    public final int getActualCharge() {
        return this.actualCharge;
    }

    /**
     * 停车时长
     */
    public final String getDuration() {
        return this.duration;
    }

    /**
     * 出入场状态
     */
    public final ParkRecord.ParkState getStatus() {
        return this.status;
    }

    /**
     * 车牌
     */
    public final String getPlate() {
        return this.plate;
    }

    /**
     * 车辆认证
     */
    public final String getAuthType() {
        return this.authType;
    }

    /**
     * 入场记录标识
     */
    public final String getRecordId() {
        return this.recordId;
    }

    @Override
    public long getHeaderId() {
        if (this.headerId == 0) {
            // getHeaderValue runs first so the date text exists. The parse uses the same date
            // formatter that produced that text, so records with equal header values get equal
            // ids.
            Date date = DateUtils.INSTANCE.getDateFormatter().parseDate(getHeaderValue());
            // A failed parse stores 0, which keeps the not-computed state.
            this.headerId = date != null ? date.getTime() : 0;
        }
        return this.headerId;
    }

    @Override
    public String getHeaderValue() {
        if (this.headerValue == null) {
            CharSequence charSequence = this.inTime;
            // Null and empty are treated alike, so neither reaches convertFormat.
            boolean isEmpty = charSequence == null || charSequence.length() == 0;
            if (!isEmpty) {
                // When two records give the same converted text here, they fall under one header.
                this.headerValue = DateUtils.INSTANCE.convertFormat(this.inTime, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getDateFormatter());
            }
        }
        return this.headerValue;
    }
}
