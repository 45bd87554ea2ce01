/*
 * Fills one list row from an authorization record: plates, remaining time, card type, nesting-park
 * depot name, valid period and creation time. Views are looked up once in the constructor, and
 * bind fills them each time the row is reused. showRemaining picks between an expired marker, a
 * balance and a day count. bind caches whether the last park code belongs to a nesting park, so
 * consecutive records of one park skip the repository lookup.
 */
package com.dortatec.iop.manager.auth.list;

import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.file.VersionChecker;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AuthRecordViewHolder extends BaseViewHolder<AuthRecord> {
    private final TextView plateView;
    private final TextView remainingView;
    private final TextView cardTypeView;
    private final TextView nestingParkView;
    private final TextView validTimeView;
    private final TextView createTimeView;

    /**
     * lastParkCode and depotEnabled form a one-entry cache of ParkRepository.isNestingPark. Since
     * both start empty, the first bind with a non-null park code queries the repository.
     */
    private String lastParkCode;
    private boolean depotEnabled;

    public AuthRecordViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.plate);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.plate)");
        this.plateView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.remaining);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.remaining)");
        this.remainingView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.card_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.card_type)");
        this.cardTypeView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.nesting_park);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.nesting_park)");
        this.nestingParkView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.valid_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.valid_time)");
        this.validTimeView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.create_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.create_time)");
        this.createTimeView = (TextView) findViewById;
    }

    private final void showRemaining(AuthRecord authRecord) {
        VplType mapType;
        if (authRecord.isExpired()) {
            this.remainingView.setText(R.string.expired);
            this.remainingView.setTextColor(AndroidExtensionsKt.getColor(R.color.red));
            return;
        }

        // The color is reset on the non-expired path because a recycled row would otherwise keep
        // the red from an earlier expired record.
        this.remainingView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_default_black));

        // Old-mode records whose card type maps to a VplType without remaining-day show the
        // balance unit. A null mapping, a remaining-day type or any other auth mode shows the
        // remaining days. The version check result is passed to the mapper together with the card
        // type id.
        if (authRecord.getAuthMode() == AuthRecord.AuthMode.OLD
                && (mapType = VplTypeMapper.INSTANCE.mapType(authRecord.getCardTypeId(),
                VersionChecker.INSTANCE.isAtLeast414(authRecord.getArmVersion())))
                != null && !(mapType.getRemainingDay())) {
            this.remainingView.setText(AndroidExtensionsKt.getFormattedString(
                    R.string.format_remaining_string, new Object[]{authRecord.getBalanceUnit()}));
        } else {
            this.remainingView.setText(AndroidExtensionsKt.getFormattedString(
                    R.string.format_remain_days, new Object[]{Integer.valueOf(authRecord.getRemainDays())}));
        }
    }

    @Override
    public void bind(@NotNull AuthRecord authRecord) {
        Intrinsics.checkParameterIsNotNull(authRecord, "record");
        // Plates are joined with "/", so plates A and B show as "A/B". Every
        // argument after the separator is given its Kotlin default.
        this.plateView.setText(CollectionsKt.joinToString(authRecord.getPlateList(), "/",
                "", "", -1, "...", null));
        showRemaining(authRecord);
        this.cardTypeView.setText(authRecord.getCardTypeName());
        // Example: three records of park P in a row cost one repository call, and a following
        // record of park Q triggers a new one.
        if (!Intrinsics.areEqual(this.lastParkCode, authRecord.getParkCode())) {
            this.depotEnabled = ParkRepository.instance.isNestingPark(authRecord.getParkCode());
            this.lastParkCode = authRecord.getParkCode();
        }
        TextView textView = this.nestingParkView;
        // Setting null clears any depot text left from a previous record when this park is not a
        // nesting park.
        CharSequence depotName = this.depotEnabled ? authRecord.getDepotName() : (CharSequence) null;
        textView.setText(depotName);
        // Only the date part of start and end time is shown; a missing time shows as empty
        String startTime = authRecord.getStartTime();
        String endTime = authRecord.getEndTime();
        // substringBefore returns the whole string when there is no space, so a value without a
        // time part is shown unchanged.
        this.validTimeView.setText(AndroidExtensionsKt.getFormattedString(R.string.format_from_to, new Object[]{startTime == null ? "" : StringsKt.substringBefore(startTime, " ", startTime), endTime == null ? "" : StringsKt.substringBefore(endTime, " ",
                endTime)}));
        TextView textView2;
        String toDay;
        // Records created today drop everything up to the first '-' of the date part, while others
        // keep the full date part. For 'A-B-C D' that gives 'B-C' versus 'A-B-C'.
        if (DateUtils.INSTANCE.isToday(authRecord.getCreateTime(), DateUtils.INSTANCE.getDateTimeFormatter())) {
            textView2 = this.createTimeView;
            toDay = StringsKt.substringAfter(
                    StringsKt.substringBefore(authRecord.getCreateTime(), " ", authRecord.getCreateTime()), "-", StringsKt.substringBefore(authRecord.getCreateTime(), " ", authRecord.getCreateTime()));
        } else {
            textView2 = this.createTimeView;

            toDay = StringsKt.substringBefore(authRecord.getCreateTime(), " ", authRecord.getCreateTime());
        }
        textView2.setText(toDay);
    }
}
