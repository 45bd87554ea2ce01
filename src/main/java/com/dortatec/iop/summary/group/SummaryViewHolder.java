/*
 * Fills one home summary card from several data sources: the constructor looks up every child view
 * once, and separate bind methods then write the system message, the park tip, the day's
 * statistics and the current park into them. Nearly every statistic is gated by a session
 * permission check and shown as "**" when denied, and the matching tap shows a no-permission toast
 * instead of opening a screen. bindMessage and bindTip share the stored tip, and when the tip has
 * text the expiry block replaces the message block. bindPark stores the park and registers the tap
 * handlers, most of which do nothing until a park is stored.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.HomeMessage;
import com.dortatec.iop.api.services.message.objects.ParkTip;
import com.dortatec.iop.api.services.stat.objects.HomeSummary;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.coupon.CouponParkingGuard;
import com.dortatec.iop.coupon.issuestat.IssueStatActivity;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.feedback.FeedbackListActivity;
import com.dortatec.iop.manager.auth.list.AuthListActivity;
import com.dortatec.iop.manager.electric.stat.ElectricStatActivity;
import com.dortatec.iop.manager.mall.list.MallActivity;
import com.dortatec.iop.manager.space.ModifyEmptyActivity;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.profile.ProfileRouter;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.release.FreeReleaseStatActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.ColorArcProgressBar;
import com.dortatec.iop.widgets.TextHelper;
import com.dortatec.iop.widgets.chart.doubleline.ChartColors;
import com.dortatec.iop.widgets.chart.doubleline.HomeDoubleYAxisLineChart;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class SummaryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared empty companion instance; none of the holder's members use it.
     */
    public final static SummaryCompanion companion = new SummaryCompanion(null);


    /**
     * Context used to start activities and to fetch the no-permission text; it is passed in rather
     * than read from the item view.
     */
    private final Context context;
    private TextView titleView;
    private TextView timeView;
    private TextView allParkView;
    private TextView parkStatusView;
    private TextView electricNumView;
    private TextView todayIncomeView;
    private TextView outNumView;
    private TextView freeOpenView;
    private TextView electricIncomeView;
    private TextView electricDurationView;
    private TextView electricChargeView;
    private ColorArcProgressBar stepView;
    private TextView couponView;
    private TextView feedbackView;
    private TextView mallOwnerView;
    private TextView mallApplyView;
    private TextView authTotalView;
    private TextView message1View;
    private TextView message2View;
    private TextView expireView;

    private ProgressBar couponProgressBar;
    private RelativeLayout couponNumLayout;

    private LinearLayout parkLayout;
    private LinearLayout incomeLayout;
    private LinearLayout outNumLayout;
    private LinearLayout freeOpenLayout;
    private LinearLayout electricStatLayout;
    private LinearLayout electricIncomeLayout;
    private LinearLayout electricDurationLayout;
    private LinearLayout electricChargeLayout;
    private LinearLayout messageLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout mallOwnerLayout;
    private LinearLayout mallApplyLayout;
    private RelativeLayout chartLayout;

    private HomeDoubleYAxisLineChart doubleLineChart;
    private LinearLayout expireLayout;

    /**
     * Tip saved by bindTip and read by hasTipMessage, so it stays in effect for later bindMessage
     * calls.
     */
    private ParkTip parkTip;
    /**
     * Park saved by bindPark; while it is null, every tap handler except the line chart's returns
     * without doing anything.
     */
    private User.ParkInfo park;

    /**
     * Holds the traffic data for the double line chart and is handed to that chart as its
     * ChartColors source each time the chart is attached.
     */
    private TrafficChart trafficChartAdapter;
    /**
     * Pie chart helper built from the same root view; bindSummary feeds it the grouped
     * authorisation counts.
     */
    private SummaryPieChartHolder authGroupView;


    /**
     * Looks up each child view once. findViewById returns null for an ID the inflated layout
     * lacks, and the first bind that touches that field then throws a NullPointerException.
     */
    public SummaryViewHolder(View view, Context context) {
        super(view);

        this.context = context;
        parkLayout = (LinearLayout) view.findViewById(R.id.ll_parking);
        titleView = (TextView) view.findViewById(R.id.title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        allParkView = (TextView) view.findViewById(R.id.tv_all_park);
        parkStatusView = (TextView) view.findViewById(R.id.tv_park_status);
        electricNumView = (TextView) view.findViewById(R.id.tv_electric_num);
        incomeLayout = (LinearLayout) view.findViewById(R.id.ll_income);
        todayIncomeView = (TextView) view.findViewById(R.id.today_income);
        outNumLayout = (LinearLayout) view.findViewById(R.id.ll_out_num);
        outNumView = (TextView) view.findViewById(R.id.tv_out_num);
        freeOpenLayout = (LinearLayout) view.findViewById(R.id.ll_free_open);
        freeOpenView = (TextView) view.findViewById(R.id.tv_free_open);
        electricStatLayout = (LinearLayout) view.findViewById(R.id.ll_electric_stat);
        electricIncomeLayout = (LinearLayout) view.findViewById(R.id.ll_electric_income);
        electricIncomeView = (TextView) view.findViewById(R.id.tv_electric_income);
        electricDurationLayout = (LinearLayout) view.findViewById(R.id.ll_electric_duration);
        electricDurationView = (TextView) view.findViewById(R.id.tv_electric_duration);
        electricChargeLayout = (LinearLayout) view.findViewById(R.id.ll_electric_charge);
        electricChargeView = (TextView) view.findViewById(R.id.tv_electric_charge);
        stepView = (ColorArcProgressBar) view.findViewById(R.id.step_view);
        couponProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_coupon);
        couponView = (TextView) view.findViewById(R.id.tv_coupon);
        couponNumLayout = (RelativeLayout) view.findViewById(R.id.ll_coupon_num);
        messageLayout = (LinearLayout) view.findViewById(R.id.ll_message);
        message1View = (TextView) view.findViewById(R.id.tv_message_1);
        message2View = (TextView) view.findViewById(R.id.tv_message_2);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.ll_feedback);
        feedbackView = (TextView) view.findViewById(R.id.tv_feedback);
        mallOwnerLayout = (LinearLayout) view.findViewById(R.id.ll_mall_owner);
        mallOwnerView = (TextView) view.findViewById(R.id.tv_mall_owner);
        mallApplyLayout = (LinearLayout) view.findViewById(R.id.ll_mall_apply);
        mallApplyView = (TextView) view.findViewById(R.id.tv_mall_apply);
        chartLayout = (RelativeLayout) view.findViewById(R.id.ll_chart);
        authTotalView = (TextView) view.findViewById(R.id.tv_auth_total);
        doubleLineChart = (HomeDoubleYAxisLineChart) view.findViewById(R.id.double_line_chart);
        // Created after the chart lookup because the adapter is given the chart it will fill.
        trafficChartAdapter = new TrafficChart(doubleLineChart);

        authGroupView = new SummaryPieChartHolder(view);

        expireLayout = (LinearLayout) view.findViewById(R.id.ll_expire);
        expireView = (TextView) view.findViewById(R.id.tv_expire);
    }

    /**
     * True only for a stored tip whose message is neither null nor empty, since TextUtils.isEmpty
     * treats both as empty; the inner null check repeats the outer one.
     */
    private final boolean hasTipMessage() {
        return parkTip != null && !TextUtils.isEmpty(parkTip != null ? parkTip.getMessage() : null);
    }

    /**
     * Shows the first one or two message items, and is skipped entirely while a tip with text is
     * stored, because the tip's expiry block takes over from the message block.
     */
    public final void bindMessage(HomeMessage message) {
        if (hasTipMessage()) {
            messageLayout.setVisibility(View.GONE);
            // Returning here also leaves any earlier click listener on the message block
            // unchanged.
            return;
        }
        if (message != null && message.getMsg_item() != null && message.getMsg_item().size() > 0) {
            messageLayout.setVisibility(View.VISIBLE);
            message1View.setText(message.getMsg_item().get(0).getContent());
            // Size is at least one here, so any other size means two or more items, and items past
            // the second are never shown. For example, three items fill both lines and drop the
            // third.
            if (message.getMsg_item().size() != 1) {
                message2View.setVisibility(View.VISIBLE);
                message2View.setText(message.getMsg_item().get(1).getContent());
            } else {
                message2View.setVisibility(View.GONE);
            }
        } else {
            messageLayout.setVisibility(View.GONE);
        }
        // Set on every path without a tip, even when the block has just been hidden; each call
        // replaces the previous listener.
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileRouter.INSTANCE.startSystemMessage(messageLayout.getContext());
            }
        });
    }

    /**
     * Stores the tip first so that hasTipMessage judges the new value rather than the previous
     * one.
     */
    public final void bindTip(ParkTip tip) {
        this.parkTip = tip;
        if (!hasTipMessage()) {
            expireLayout.setVisibility(View.GONE);
        } else {
            // A listener that does nothing makes the expiry block clickable, so taps on it are
            // consumed instead of reaching its parent.
            expireLayout.setOnClickListener(EmptyClickListener.INSTANCE);
            // Hidden here as well as in bindMessage, so the message block disappears whichever of
            // the two methods runs last.
            messageLayout.setVisibility(View.GONE);
            expireLayout.setVisibility(View.VISIBLE);
            // The tip is non-null here because hasTipMessage passed, so the null branch cannot be
            // taken.
            expireView.setText(tip != null ? tip.getMessage() : null);
        }
    }

    /**
     * Writes every statistic of one summary into its views. Each styled value is built as text
     * plus lists of run lengths, sizes and sometimes colours, where each position in one list
     * matches the same position in the others.
     */
    public void bindSummary(HomeSummary summary) {
        long time = DateUtils.INSTANCE.parseTime(summary.getDate(), DateUtils.INSTANCE.getDateFormatter());
        // A non-positive parse result is treated as unparsable and replaced by the current time,
        // which is then formatted instead.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        String dateTime = DateUtils.INSTANCE.formatTime(time, DateUtils.INSTANCE.getFormatK());
        // Runs of 2, 1, 2 and 1 characters, sized 15, 10, 15 and 10, style the first six
        // characters of the formatted date as alternating large and small text.
        List<Integer> timeLengths = CollectionsKt.arrayListOf(2, 1, 2, 1);
        List<Integer> timeSizes = CollectionsKt.arrayListOf(15, 10, 15, 10);
        timeView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, dateTime, timeLengths, timeSizes, null, 8, null));

        String parkStatusName = summary.getParkIsConnected() ? "在线" : "离线";
        // The lengths come from the label and the status word, so the split stays exact if either
        // text changes. The label stays grey, while the status is green when connected and red
        // when not.
        List<Integer> statusLengths = CollectionsKt.arrayListOf("车场状态：".length(), parkStatusName.length());
        List<Integer> statusSizes = CollectionsKt.arrayListOf(15, 15);
        List<Integer> statusColor = CollectionsKt.arrayListOf(
                R.color.text_grey_64,
                summary.getParkIsConnected() ? R.color.text_green_new : R.color.text_red
        );
        parkStatusView.setText(TextHelper.INSTANCE.buildColoredText("车场状态：" + parkStatusName, statusLengths, statusSizes, statusColor));

        // The pile count is not permission gated; its label and its number use two different
        // colour resources.
        String chgPileNumString = String.valueOf(summary.getCharging_pile_num());
        List<Integer> chgPileNumLenghts = CollectionsKt.arrayListOf("充电桩数量：".length(), chgPileNumString.length());
        List<Integer> chgPileNumSize = CollectionsKt.arrayListOf(15, 15);
        List<Integer> chgPileNumColor = CollectionsKt.arrayListOf(R.color.text_grey_64, R.color.text_black_07);
        electricNumView.setText(TextHelper.INSTANCE.buildColoredText("充电桩数量：" + chgPileNumString, chgPileNumLenghts, chgPileNumSize, chgPileNumColor));

        if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission())) {
            // Shown as a one-character yen sign at size 13 followed by the formatted amount at
            // size 20; the lengths 1 and the amount's length together cover the whole string.
            String todayIncome = MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, summary.getParkingCharge(), "", null, 4, null);
            List<Integer> incomeLengths = CollectionsKt.arrayListOf(1, todayIncome.length());
            List<Integer> incomeSizes = CollectionsKt.arrayListOf(13, 20);
            todayIncomeView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, '¥' + todayIncome, incomeLengths, incomeSizes, null, 8, null));
        } else {
            // Without the permission the amount is masked as two asterisks, and tapping this block
            // shows a toast instead.
            todayIncomeView.setText("**");
        }

        if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_RECORD.getPermission())) {
            // For example, a total of 128 gives the text "128辆" with runs of 3 and 1: the number
            // at size 20 and the unit character at size 13.
            String totalCount = String.valueOf(summary.getTotal_out_metric());
            List<Integer> countLengths = CollectionsKt.arrayListOf(totalCount.length(), 1);
            List<Integer> countSizes = CollectionsKt.arrayListOf(20, 13);
            outNumView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, totalCount + "辆", countLengths, countSizes, null, 8, null));
        } else {
            outNumView.setText("**");
        }

        if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.FREE_RELEASE_STAT.getPermission())) {
            // Same layout as the exit count: number at size 20, one-character unit at size 13.
            String freeCount = String.valueOf(summary.getFree_times());
            List<Integer> freeLengths = CollectionsKt.arrayListOf(freeCount.length(), 1);
            List<Integer> freeSizes = CollectionsKt.arrayListOf(20, 13);
            freeOpenView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, freeCount + "次", freeLengths, freeSizes, null, 8, null));
        } else {
            freeOpenView.setText("**");
        }

        if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.ELECTRIC_STAT.getPermission())) {
            // All three charging values share one permission and are masked together when it is
            // missing.
            String electricIncome = MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, summary.getCharging_fee(), "", null, 4, null);
            List<Integer> incomeLengths = CollectionsKt.arrayListOf(1, electricIncome.length());
            List<Integer> incomeSizes = CollectionsKt.arrayListOf(13, 20);
            electricIncomeView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, '¥' + electricIncome, incomeLengths, incomeSizes, null, 8, null));

            // The duration is divided by 3600 to give hours, so 5400 becomes 1.5 before the short
            // float format is applied; the unit suffix is two characters long.
            String duration = MoneyFormatter.INSTANCE.getShortFloatFormat().format(summary.getCharging_duration() / 3600.0);
            List<Integer> durationLengths = CollectionsKt.arrayListOf(duration.length(), 2);
            List<Integer> durationSizes = CollectionsKt.arrayListOf(20, 13);
            electricDurationView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, duration + "小时", durationLengths, durationSizes, null, 8, null));

            float chargePower = summary.getCharging_power();
            String degreeUnit = "度";
            // Values of 10000 or more are divided by 10000 and given the two-character larger
            // unit, so 25000 becomes 2.5, while 9999 keeps the one-character unit. The unit length
            // feeds the run list, so the split follows whichever unit was picked.
            if (summary.getCharging_power() >= 10000) {
                chargePower = summary.getCharging_power() / 10000f;
                degreeUnit = "万度";
            }
            String degree = MoneyFormatter.INSTANCE.getShortFloatFormat().format(Float.valueOf(chargePower));
            List<Integer> degreeLengths = CollectionsKt.arrayListOf(degree.length(), degreeUnit.length());
            List<Integer> degreeSizes = CollectionsKt.arrayListOf(20, 13);
            electricChargeView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, degree + degreeUnit, degreeLengths, degreeSizes, null, 8, null));
        } else {
            // The charging block's tap is gated by the same permission, so it shows the toast in
            // this case.
            electricIncomeView.setText("**");
            electricDurationView.setText("**");
            electricChargeView.setText("**");
        }

        if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.EMPTY_MODIFICATION.getPermission())) {
            // The saturation is cast to int, which drops any fraction, so 72.8 becomes 72.
            stepView.setCurrentStep((int) summary.getSaturation());
        } else {
            // Without the permission the arc gets -1 instead of a real value.
            stepView.setCurrentStep(-1);
        }

        // Both coupon counts are read first and then masked together when the issue statistic
        // permission is missing; the label text is kept in either case.
        String issueCount = String.valueOf(summary.getEcp_count_use());
        String ecpCount = String.valueOf(summary.getEcp_total_count());
        if (!UserConfig.sessionHolder.isPermissionGranted(OperationFunction.COUPON_ISSUE_STAT.getPermission())) {
            issueCount = "**";
            ecpCount = "**";
        }

        // The total count follows the first label and the used count follows the second.
        String couponStat = "今日发放" + ecpCount + "张 已使用" + issueCount + "张";
        // Five runs: label, total, label, used, unit. Every length is taken from its own string,
        // so counts of any width stay aligned; only the used count is coloured green.
        List<Integer> couponLengths = CollectionsKt.arrayListOf("今日发放".length(), ecpCount.length(), "张 已使用".length(), issueCount.length(), "张".length());
        List<Integer> couponSizes = CollectionsKt.arrayListOf(13, 18, 13, 18, 13);
        List<Integer> couponColor = CollectionsKt.arrayListOf(R.color.text_black_07, R.color.text_black_1A, R.color.text_black_07, R.color.text_green_new, R.color.text_black_07);

        couponView.setText(TextHelper.INSTANCE.buildColoredText(couponStat, couponLengths, couponSizes, couponColor));
        // A zero total would divide by zero, so it shows no progress, as does a missing
        // permission.
        if (!UserConfig.sessionHolder.isPermissionGranted(OperationFunction.COUPON_ISSUE_STAT.getPermission()) || summary.getEcp_total_count() == 0) {
            couponProgressBar.setProgress(0);
        } else {
            // Integer percentage rounded down; for example, 3 used of 8 gives 300 / 8 = 37.
            couponProgressBar.setProgress((1 * summary.getEcp_count_use()) * 100 / summary.getEcp_total_count());
        }

        feedbackView.setText(UserConfig.sessionHolder.isPermissionGranted(OperationFunction.FEED_BACK.getPermission()) ? String.valueOf(summary.getWork_order_count()) : "**");
        // Both mall counts depend on the same mall permission, and both mall taps check it too.
        mallOwnerView.setText(UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_PLACE_MALL.getPermission()) ? String.valueOf(summary.getCard_apply_count()) : "**");
        mallApplyView.setText(UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_PLACE_MALL.getPermission()) ? String.valueOf(summary.getCertifications_apply_count()) : "**");


        // Attaches the chart with the adapter's current data first; bindTraffic then loads the new
        // traffic and attaches the chart again after a delay.
        refreshChart();

        bindTraffic(summary);


        if (!UserConfig.sessionHolder.isPermissionGranted(OperationFunction.AUTH.getPermission())) {
            // Masked as two asterisks with the label kept in front of them.
            authTotalView.setText("操作授权：**");
        } else {
            String authTotalStat = "操作授权：" + summary.getAuthTotal() + "次";
            // All but the last character form one run at size 15, and the unit character forms a
            // run at size 10. For example, a total of 12 gives "操作授权：12次", eight characters split
            // into 7 and 1.
            List<Integer> authTotalLengths = CollectionsKt.arrayListOf(authTotalStat.length() - 1, 1);
            List<Integer> authTotalSizes = CollectionsKt.arrayListOf(15, 10);
            authTotalView.setText(TextHelper.buildColoredText$default(TextHelper.INSTANCE, authTotalStat, authTotalLengths, authTotalSizes, null, 8, null));
        }

        // Updated whether or not the authorisation permission is granted, unlike the total above.
        authGroupView.updateChart(summary.getAuth_log_group_type_count());
    }

    /**
     * Registers the tap handlers, stores the park and fills the header. The handlers read the park
     * only when tapped, so registering them before storing it does no harm.
     */
    public final void bindPark(User.ParkInfo park, FragmentManager fragmentManager) {
        bindClicks();
        this.park = park;
        titleView.setText(park.getName());
        // Reads every stored park on each bind; the all-park entry is shown only when more than
        // one park exists.
        ArrayList<User.ParkInfo> parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
        allParkView.setVisibility(parks.size() > 1 ? View.VISIBLE : View.GONE);
        // indexOf relies on ParkInfo equality and gives -1 when the park is not among the stored
        // ones; that index goes to the switch dialog unchanged.
        int index = parks.indexOf(park);
        // A new listener is created on each bind so that it carries the current index and fragment
        // manager.
        parkLayout.setOnClickListener(new ParkSwitchListener(index, fragmentManager));
        allParkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the all-park summary with the context given to the constructor.
                context.startActivity(new Intent(context, AllParkSummaryActivity.class));
            }
        });
    }

    /**
     * Loads the new traffic into the adapter, then attaches the chart again one second later.
     */
    public final void bindTraffic(HomeSummary summary) {
        trafficChartAdapter.showTraffic(summary.getTraffic());
        // Attach the chart again once the new data has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                doubleLineChart.attachChart((ChartColors) trafficChartAdapter);
            }
        }, 1000L);
    }

    /**
     * Attaches the chart using whatever data the adapter already holds, without any delay.
     */
    public final void refreshChart() {
        doubleLineChart.attachChart((ChartColors) trafficChartAdapter);
    }

    /**
     * Each handler checks its permission when tapped rather than when bound, so permission changes
     * after binding still take effect; calling this method again replaces every listener.
     */
    public final void bindClicks() {
        incomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps before bindPark has stored a park are ignored; most of the handlers below
                // start with the same guard.
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission())) {
                    // The stored park is passed to the daily summary screen.
                    ParkSummaryActivity.Companion.start(context, park );
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        outNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_RECORD.getPermission())) {
                    RecordsActivity.Companion.launch(context);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        freeOpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.FREE_RELEASE_STAT.getPermission())) {
                    FreeReleaseStatActivity.Companion.start(context);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });

        electricStatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.ELECTRIC_STAT.getPermission())) {
                    ElectricStatActivity.Companion.start(context, null);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        stepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.EMPTY_MODIFICATION.getPermission())) {
                    ModifyEmptyActivity.Companion.start(context);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        chartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.AUTH.getPermission())) {
                    AuthListActivity.Companion.start(context);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        couponNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                // Without coupon parkings the tap does nothing at all, not even the permission
                // toast.
                if (CouponParkingGuard.INSTANCE.hasParkings()) {
                    if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.COUPON_ISSUE_STAT.getPermission())) {
                        IssueStatActivity.Companion.start(context);
                    } else {
                        ToastManager toastManager = ToastManager.INSTANCE;
                        String noPermmsion = context.getString(R.string.tip_no_permmsion);
                        toastManager.showText(noPermmsion);
                    }
                }
            }
        });
        doubleLineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This is the only handler without a park guard: a missing park, or a park without
                // a code, is sent as an empty code.
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.FLOW_STAT.getPermission())) {
                    FlowStatActivity.Companion launchar = FlowStatActivity.Companion;
                    User.ParkInfo info = park;
                    String code;
                    if (info == null || (code = info.getCode()) == null) {
                        code = "";
                    }
                    launchar.start(context, code, false);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.FEED_BACK.getPermission())) {
                    FeedbackListActivity.Companion.start(context);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        mallOwnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_PLACE_MALL.getPermission())) {
                    // The owner and apply entries open the same mall screen, passing 1 here and 0
                    // below as the argument.
                    MallActivity.Companion.start(context, 1);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
        mallApplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (park == null) {
                    return;
                }
                if (UserConfig.sessionHolder.isPermissionGranted(OperationFunction.PARK_PLACE_MALL.getPermission())) {
                    MallActivity.Companion.start(context, 0);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String noPermmsion = context.getString(R.string.tip_no_permmsion);
                    toastManager.showText(noPermmsion);
                }
            }
        });
    }

    /**
     * Holds no members; its public constructor only forwards to the private one and ignores the
     * marker argument.
     */
    public static final class SummaryCompanion {
        private SummaryCompanion() {
        }

        public SummaryCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
