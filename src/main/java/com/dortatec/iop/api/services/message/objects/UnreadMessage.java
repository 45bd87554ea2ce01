/*
 * Carries counts of unread items per category plus a list of unread entries. Gson fills them from
 * JSON keys that differ from the Java names, such as new_sys for newNotification and waite_amount
 * for pendingReview. The constructor takes the counts in a different order from the field
 * declarations: notification, month, week, daily, then pending, then the list.
 */
package com.dortatec.iop.api.services.message.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class UnreadMessage {
    /**
     * 日报
     */

    @SerializedName(value = "daily_report")
    private final int newDailyReport;

    /**
     * 月报
     */

    @SerializedName(value = "new_month_report")
    private final int newMonthReport;

    /**
     * 系统通知
     */

    @SerializedName(value = "new_sys")
    private final int newNotification;

    /**
     * 周报
     */

    @SerializedName(value = "new_week_report")
    private final int newWeekReport;

    /**
     * 待审核订单
     */

    @SerializedName(value = "waite_amount")
    private final int pendingReview;

    /**
     * 消息内容列表
     */

    @SerializedName(value = "msg_item")
    private final ArrayList<UnreadItem> msg_item;

    /**
     * Swapping two int arguments compiles without error, so callers must follow this parameter
     * order exactly.
     */
    public UnreadMessage(int newNotification, int newMonthReport, int newWeekReport, int newDailyReport, int pendingReview, ArrayList<UnreadItem> msg_item) {
        this.newNotification = newNotification;
        this.newMonthReport = newMonthReport;
        this.newWeekReport = newWeekReport;
        this.newDailyReport = newDailyReport;
        this.pendingReview = pendingReview;
        // The list is kept as given and may be null; a missing count key leaves its int at 0 when
        // Gson fills the object.
        this.msg_item = msg_item;
    }

    public final ArrayList<UnreadItem> getMsg_item() {
        return this.msg_item;
    }

    public final int getNewDailyReport() {
        return this.newDailyReport;
    }

    public final int getNewMonthReport() {
        return this.newMonthReport;
    }

    public final int getNewNotification() {
        return this.newNotification;
    }

    public final int getNewWeekReport() {
        return this.newWeekReport;
    }

    public final int getPendingReview() {
        return this.pendingReview;
    }

    /**
     * Each entry keeps only the text under the content key.
     */
    public static final class UnreadItem {
        @SerializedName(value = "content")
        private final String content;

        public UnreadItem(String content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
        }

        public final String getContent() {
            return this.content;
        }
    }
}
