/*
 * Describes each entry of the Operation grid as an enum constant: label, icon, group, permission,
 * badge event and target screen. A function's group is the string resource of its title entry's
 * title, so DAILY_STAT and TITLE_DATA_REPORT both carry R.string.item_data_report. hasPermission
 * hands the constant to UserConfig as a Power. getCurrentThemeIcon resolves the icon for the
 * current skin and adds a badge where needed. newIntent turns the screen name into an explicit
 * Intent and attaches any report type. The icon field is the only state that can change after
 * construction.
 */
package com.dortatec.iop.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.config.UserConfig;
import com.githang.badge.BadgeDrawable;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * The functions of the Operation tab's grid, in display order: each group starts with its title
 * entry (permission "permission.title"), followed by its functions. A function is granted when
 * UserConfig holds its permission, the parent of the Power names ("iop.park_manage.park_auth" for
 * "iop.park_manage.park_auth.add"). Screens are named by class name, so the grid builds without
 * the areas that hold them.
 */
public enum OperationFunction implements Power {
    /**
     * Title entries take icon 0 and no screen, so newIntent returns null for them; their group is
     * their own title.
     */
    TITLE_DATA_REPORT(R.string.item_data_report, 0, R.string.item_data_report, "permission.title", null, null),
    DAILY_STAT(R.string.daily_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.daily_stat", null, "stat.daily.DailyStatActivity"),
    INCOME_STAT(R.string.income_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.income_stat", null, "stat.income.IncomeStatActivity"),
    FLOW_STAT(R.string.flow_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.flow_stat", null, "stat.flow.FlowStatActivity"),
    DURATION_STAT(R.string.duration_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.duration_stat", null, "stat.duration.DurationStatActivity"),
    FREE_RELEASE_STAT(R.string.free_release_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.free_release", null, "stat.release.FreeReleaseStatActivity"),
    ELECTRIC_STAT(R.string.electric_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.data_report.electric_stat", null, "manager.electric.stat.ElectricStatActivity"),
    /**
     * Permission names need not follow the group: SATURATION sits under data reports with a
     * single-park permission.
     */
    SATURATION(R.string.saturation, R.drawable.ic_operation_data, R.string.item_data_report, "iop.single_park.in_park", null, "summary.saturation.SaturationActivity"),
    COUPON_ISSUE_STAT(R.string.coupon_issue_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.ecp.issue_stat", null, "coupon.issuestat.IssueStatActivity"),
    MERCHANT_STAT(R.string.merchant_stat, R.drawable.ic_operation_data, R.string.item_data_report, "iop.ecp.merchant_stat", null, "coupon.merchantstat.MerchantStatActivity"),

    TITLE_RECORD(R.string.item_record, 0, R.string.item_record, "permission.title", null, null),
    PARK_RECORD(R.string.park_record, R.drawable.ic_operation_record, R.string.item_record, "iop.record.park_record", null, "record.traffic.list.RecordsActivity"),
    PAYMENT_RECORD(R.string.payment_record, R.drawable.ic_operation_record, R.string.item_record, "iop.record.payment_record", null, "record.payment.list.PaymentRecordsActivity"),
    VEHICLE_TRACKING(R.string.vehicle_tracking, R.drawable.ic_operation_record, R.string.item_record, "iop.record.vehicle_tracking", null, "record.tracking.search.SearchVehicleActivity"),
    PERSONNEL_ACCOUNT(R.string.personnel_account, R.drawable.ic_operation_record, R.string.item_record, "iop.record.personnel_account", null, "record.personnelaccount.PersonnelAccountActivity"),
    COUPON_ISSUE_RECORD(R.string.coupon_issue_record, R.drawable.ic_operation_record, R.string.item_record, "iop.ecp.issue_records", null, "coupon.issuerecord.IssueRecordsActivity"),
    RECHARGE_RECORD(R.string.recharge_record, R.drawable.ic_operation_record, R.string.item_record, "iop.ecp.recharge_records", null, "coupon.rechargerecord.RechargeRecordsActivity"),

    TITLE_PARK_MANAGE(R.string.item_park_manage, 0, R.string.item_park_manage, "permission.title", null, null),
    AUTH(R.string.park_auth, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.park_auth", null, "manager.auth.list.AuthListActivity"),
    EMPTY_MODIFICATION(R.string.empty_modification, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.empty_modify", null, "manager.space.ModifyEmptyActivity"),
    FLEET_MODE(R.string.fleet_mode, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.fleet_mode", null, "manager.fleet.list.FleetListActivity"),
    /**
     * The only function outside the service group with a badge event, so its icon gets the red-dot
     * wrapper.
     */
    PARK_PLACE_MALL(R.string.park_place_mall, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.approval", OperationType.PARKING_MALL, "manager.mall.list.MallActivity"),
    UNHEALTHY_CAR_MANAGEMENT(R.string.unhealthy_car_management, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.unhealthy_cars", null, "manager.unhealthycar.search.UnhealthySearchActivity"),
    POLE_UP(R.string.pole_up, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.pole_up", null, "manager.pole.PoleUpActivity"),
    POWER(R.string.boss_power, R.drawable.ic_operation_manage, R.string.item_park_manage, "iop.park_manage.power", null, "manager.power.PowerActivity"),

    TITLE_PARK_CONFIG(R.string.item_park_config, 0, R.string.item_park_config, "permission.title", null, null),
    /**
     * This entry sits in the config group, but its permission lies under iop.park_manage.
     */
    PARKING_MANAGE(R.string.parking_manage, R.drawable.ic_operation_config, R.string.item_park_config, "iop.park_manage.park_list", null, "manager.parking.ParkingManageActivity"),
    GOODS(R.string.goods_center, R.drawable.ic_operation_config, R.string.item_park_config, "iop.park_config.goods", null, "manager.goods.GoodsActivity"),
    PARK_CAT_CONFIG(R.string.park_cat_config, R.drawable.ic_operation_config, R.string.item_park_config, "iop.park_config.park_cat", null, "manager.cat.ParkCatConfigActivity"),

    TITLE_SERVICE(R.string.item_service, 0, R.string.item_service, "permission.title", null, null),
    /**
     * The three report entries open the same list screen; newIntent tells them apart by the
     * message type it adds.
     */
    DAILY_REPORT(R.string.title_park_daily_report, R.drawable.ic_operation_service, R.string.item_service, "iop.service.daily_report", OperationType.DAILY_REPORT, "report.list.ParkReportListActivity"),
    WEEKLY_REPORT(R.string.title_park_weekly_report, R.drawable.ic_operation_service, R.string.item_service, "iop.service.weekly_report", OperationType.WEEKLY_REPORT, "report.list.ParkReportListActivity"),
    MONTHLY_REPORT(R.string.title_park_monthly_report, R.drawable.ic_operation_service, R.string.item_service, "iop.service.monthly_report", OperationType.MONTHLY_REPORT, "report.list.ParkReportListActivity"),
    /**
     * INSPECTION has a badge event but gets no extra in newIntent.
     */
    INSPECTION(R.string.inspection_report, R.drawable.ic_operation_service, R.string.item_service, "iop.service.inspection", OperationType.INSPECTION_REPORT, "inspection.InspectionListActivity"),
    FEED_BACK(R.string.feed_back, R.drawable.ic_operation_service, R.string.item_service, "iop.service.feedback", null, "feedback.FeedbackListActivity");

    private final int title;
    private final int iconRes;
    /**
     * A string resource id equal to the title of the group's title entry.
     */
    private final int group;
    private final String permission;
    /**
     * Non-null only for entries whose icon carries a badge; see getCurrentThemeIcon.
     */
    private final OperationType badgeEvent;
    /**
     * Class name relative to the com.dortatec.iop package; null for title entries.
     */
    private final String screen;
    /**
     * Not final and not set by the constructor: it stays null until setIcon is called. Enum
     * constants are single instances, so a value set there is seen everywhere the constant is
     * used.
     */
    private Drawable icon;

    /**
     * Arguments in order: title, icon, group, permission, badge event, screen.
     */
    OperationFunction(int title, int iconRes, int group, String permission, OperationType badgeEvent, String screen) {
        this.title = title;
        this.iconRes = iconRes;
        this.group = group;
        this.permission = permission;
        this.badgeEvent = badgeEvent;
        this.screen = screen;
    }

    public final int getTitle() {
        return title;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getGroup() {
        return group;
    }

    public final String getPermission() {
        return permission;
    }

    /**
     * Returns the same string as getPermission, which lets the constant be passed to
     * UserConfig.hasPermission as a Power.
     */
    @Override
    public String getPower() {
        return permission;
    }

    public final OperationType getBadgeEvent() {
        return badgeEvent;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The icon of the current skin; a function with a badge event gets it wrapped in a
     * BadgeDrawable whose red dot the grid shows when that event has news.
     */
    public final Drawable getCurrentThemeIcon() {
        // Resolved on each call rather than cached, so a skin change shows on the next call. Each
        // badged call wraps the icon in a new BadgeDrawable.
        Drawable drawable = SkinResourcesUtils.getDrawable(iconRes);
        if (badgeEvent != null) {
            return new BadgeDrawable(drawable, SkinResourcesUtils.getDrawable(R.drawable.red_dot));
        }
        return drawable;
    }

    /**
     * Nothing is stored; the answer is read from UserConfig on each call.
     */
    public final boolean hasPermission() {
        return UserConfig.INSTANCE.hasPermission(this);
    }

    /**
     * The screen the function opens; null for group titles. The reports open their list with
     * the matching message type.
     */
    public final Intent newIntent(Context context) {
        if (screen == null) {
            return null;
        }
        // setClassName combines the context's package with the full class name; FLEET_MODE, for
        // example, gives com.dortatec.iop.manager.fleet.list.FleetListActivity. The class is not
        // checked here, so a wrong name shows only when the Intent is started.
        Intent intent = new Intent().setClassName(context, "com.dortatec.iop." + screen);
        // All three reports use the same "extra-data" key with a different MessageType. Every
        // other function opens without extras.
        if (this == DAILY_REPORT) {
            intent.putExtra("extra-data", MessageType.DAILY_REPORT);
        } else if (this == WEEKLY_REPORT) {
            intent.putExtra("extra-data", MessageType.WEEKLY_REPORT);
        } else if (this == MONTHLY_REPORT) {
            intent.putExtra("extra-data", MessageType.MONTHLY_REPORT);
        }
        return intent;
    }
}
