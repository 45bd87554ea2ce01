/*
 * Shows a parking lot's dashboard: pending settlement, the share of free spaces, today's and
 * realtime income, and a 7- or 30-day income line chart, with a side drawer menu. A
 * pull-to-refresh or an automatic refresh first loads the park list when IopApp holds no park
 * code, takes the selected park, and then loads its summary. Each loaded summary redraws the views
 * and the chart and schedules one more load 15 seconds later, so polling goes on as a chain until
 * a load fails or onDestroy runs. summaryData holds the last result and is read by the chart-range
 * callbacks and click handlers, while dayRange keeps the chosen range across polls.
 */
package com.dortatec.iop.core.summary;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dortatec.iop.Constants;
import com.dortatec.iop.R;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.BaseActivity;
import com.dortatec.iop.base.IopApp;
import com.dortatec.iop.core.about.AboutChooseDortaTec;
import com.dortatec.iop.core.auth.UpdatePwdActivity;
import com.dortatec.iop.core.auth.login.LoginActivity;
import com.dortatec.iop.core.carpark.ChooseParkingAty;
import com.dortatec.iop.core.carpark.presenter.CarparkPresenter;
import com.dortatec.iop.core.carpark.view.CarparkListener;
import com.dortatec.iop.core.income.statistics.IncomeStatisticsActivity;
import com.dortatec.iop.core.realtime.RealtimeChargesAty;
import com.dortatec.iop.core.settlement.SettlementActivity;
import com.dortatec.iop.core.space.SpaceSummaryActivity;
import com.dortatec.iop.core.summary.presenter.SummaryPresenter;
import com.dortatec.iop.core.summary.view.SummaryListener;
import com.dortatec.iop.data.model.ParkItem;
import com.dortatec.iop.data.model.SummaryData;
import com.dortatec.iop.data.response.ParkListResult;
import com.dortatec.iop.text.TextFormats;
import com.dortatec.iop.util.ChartLabelUtils;
import com.dortatec.iop.util.Logger;
import com.dortatec.iop.widgets.uis.DataLineChartView;
import com.dortatec.iop.widgets.uis.PullHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据统计页面
 */
public class DataSummaryAty extends BaseActivity implements View.OnClickListener,
        BaseActivity.LeftClickListener, BaseActivity.OnActionListener, CarparkListener,
        SummaryListener, DataLineChartView.StatisticsListener {

    /**
     * Menu code set in onClick: "1" is data summary, "2" the account page, "3" log out. initData
     * reads it to pick which drawer entry to highlight.
     */
    private String selectedMenu = "1";//默认显示数据统计
    private RelativeLayout spaceSummaryLayout;
    private DrawerLayout drawerLayout;
    private LinearLayout menuAbout;
    private LinearLayout menuLogOut;
    private LinearLayout menuUpdatePwd;
    private LinearLayout menuDataSummary;
    private TextView tvSettlement, tvWaitOut;
    private RelativeLayout timeOrMoneyLayout;
    private ScrollView scrollView;
    private RelativeLayout headerLayout;
    private TextView userNameText;
    private LinearLayout lineChartLayout;
    private DataLineChartView chartView;
    private TextView leftText, tvTodayCountMoney;
    private TextView rightText, tvRunTimeMoney;
    private Map<String, List<SummaryData.DailyStats.DailyEntry>> dailyCache = new HashMap<>();
    private String parkName;
    private SummaryPresenter summaryPresenter;
    private CarparkPresenter carparkPresenter;
    private TextView locationText, spaceText, outCatText;
    private SummaryData summaryData;
    private PtrFrameLayout pullLayout;
    private NumberProgressBar progressBar;
    private final List<Object> chartItems = new ArrayList<>();
    private ParkListResult<ParkItem> parkListResult;
    /**
     * Single Timer thread that runs the delayed poll. onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * The one pending poll task. schedulePoll cancels it and builds a new one each time, since a
     * cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask refreshTask;
    /**
     * Holds "7" or "30". The range callbacks set it, and onSummaryLoaded reads it so each poll
     * redraws the range last chosen.
     */
    private String dayRange = "7";//默认7天图表
    /**
     * Time of the last back press that showed the exit hint, in milliseconds. Starting at 0 makes
     * the first press always show the hint.
     */
    private long lastBackPressTime = 0l;

    /**
     * Builds one line with exactly `days` points, one per calendar day from dailyStats.startDate,
     * with x running from 0 to days-1. Null stats or entries, or a startDate that fails to parse,
     * give an empty line without any of the styling set below.
     */
    private Line buildChartSeries(SummaryData.DailyStats dailyStats, int days) {
        final Line chartLine;
        if (dailyStats == null || dailyStats.entries == null) {
            chartLine = new Line(new ArrayList<PointValue>());
        } else {
            final List<PointValue> pointValues;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final long beginTime;
            try {
                beginTime = sdf.parse(dailyStats.startDate).getTime();
            } catch (ParseException ignored) {
                return new Line(new ArrayList<PointValue>());
            }
            pointValues = new ArrayList<>(days);

            // 接口可能返回不满 `days` 数的数据，这里填充它
            final Map<String, SummaryData.DailyStats.DailyEntry> parkingDataMap = new HashMap<>(days);
            // 构建快速索引
            for (SummaryData.DailyStats.DailyEntry entry : dailyStats.entries) {
                // Keys each entry by its time with everything from the first space dropped, so a
                // "date time" value matches the yyyy-MM-dd day string. A later entry for the same
                // day replaces an earlier one.
                parkingDataMap.put(entry.time.replaceAll(" .*", ""), entry);
            }
            // 按天补齐数据，缺少的日期用0占位
            for (int i = 0; i < days; i++) {
                // Day i is startDate plus i times 86,400,000 ms, formatted back to yyyy-MM-dd for
                // the lookup. For example, with days 7 and entries only for days 0, 2 and 5, the
                // amounts sit at x 0, 2 and 5, and 0 fills x 1, 3, 4 and 6.
                String date = sdf.format(new Date(beginTime + i * 24 * 60 * 60 * 1000L));
                SummaryData.DailyStats.DailyEntry parkingData = parkingDataMap.get(date);
                if (null == parkingData) {
                    // 占位数据
                    parkingData = new SummaryData.DailyStats.DailyEntry(date, 0);
                }
                // y is the entry's amount, and x is the day index rather than a timestamp.
                pointValues.add(new PointValue(i, parkingData.amount));
            }
            // 这里的Line就是一条线，我们在外面给这条线指定特定的参数，如线的颜色，点的颜色等等
            chartLine = new Line(pointValues);
            chartLine.setColor(Color.parseColor("#1D8FEE"));   // 线的颜色

            chartLine.setShape(ValueShape.CIRCLE); // 原点形状为圆
            chartLine.setCubic(false);
            // Fills the area under the line.
            chartLine.setFilled(true);
            chartLine.setHasLabels(false);
            chartLine.setStrokeWidth(1);
            // setHasLabels is false, so a value label appears only for a touched point.
            chartLine.setHasLabelsOnlyForSelected(true);
            chartLine.setPointRadius(2);

            chartLine.setHasLines(true);
            chartLine.setHasPoints(true);
        }
        return chartLine;
    }

    /**
     * An empty or null sender does nothing. "30" plots dailyStats index 1 over 30 days, and any
     * other value plots index 0 over 7 days. Nothing is plotted until summaryData and its
     * dailyStats are loaded, and for "30" it needs at least two dailyStats.
     */
    private void refreshChart(String actionSender) {
        if (!TextUtils.isEmpty(actionSender) && summaryData != null && summaryData.dailyStats != null) {
            final SummaryData data = summaryData;
            List<Line> lines = new ArrayList<>();
            if (actionSender.equals("30")) {
                lines.add(buildChartSeries(data.dailyStats.get(1), 30));
            } else {
                lines.add(buildChartSeries(data.dailyStats.get(0), 7));
            }

            LineChartData lineChartData = new LineChartData(lines);
            chartView.setUpData(lineChartData);
        }
    }

    private void setupPullRefresh() {
        // With a resistance of 2.7 the header moves less than the finger. A refresh starts only
        // once the header is pulled to 1.5 times its own height.
        pullLayout.setResistance(2.7f);
        pullLayout.setRatioOfHeaderHeightToRefresh(1.5f);

        final PullHeaderView header = new PullHeaderView(this);
        header.setTextColor(R.color.white);
        header.setDrawableColor(getResources().getColor(R.color.white));
        header.setBackgroundResource(R.color.theme);
        // The header stays shown during loading until refreshComplete is called in
        // onSummaryLoaded, onParkListLoaded or onError. With pin content off, the content moves
        // down together with it.
        pullLayout.setKeepHeaderWhenRefresh(true);
        pullLayout.setPinContent(false);
        // Registered as a UI handler so it receives pull and refresh state changes, and set as the
        // header view so it is what gets drawn.
        pullLayout.addPtrUIHandler(header);
        pullLayout.setHeaderView(header);
    }

    /**
     * One-shot rather than repeating: the task loads once after 15 seconds, and the success
     * callback onSummaryLoaded calls this method again. Polling therefore continues only while
     * loads succeed.
     */
    private void schedulePoll() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread. With no park code it goes through
                // the park list first, the same way onRefreshBegin does.
                if (TextUtils.isEmpty(IopApp.getParkCode())) {
                    carparkPresenter.loadParkList();
                } else {
                    summaryPresenter.loadSummary(IopApp.getParkCode());
                }
            }
        };
        // 15 * 1000 ms is 15 seconds, counted from this call.
        timer.schedule(refreshTask, 15 * 1000);
    }

    private void setupChartListeners() {
        // Tapping the line opens income statistics. Switches between the 7- and 30-day ranges
        // arrive through onNearly7daysdetail and onNearly30daysdetail.
        chartView.setOnLineClickListener(new DataLineChartView.LineClickListener() {
            @Override
            public void onLineClick() {
                openIncomeStatistics();
            }
        });

        chartView.setOnStatisticsListener(this);
    }

    /**
     * Passes the current park code and today's money. The money is 0 when no summary or today data
     * has loaded yet.
     */
    private void openIncomeStatistics() {

        int d1 = 0;

        if (summaryData != null) {
            if (summaryData.today != null) {
                d1 = summaryData.today.todayMoney;
            }
        }

        IncomeStatisticsActivity.start(this, IopApp.getParkCode(), d1);
    }

    private void setupDrawer() {
        // Reports each drawer open and close to the presenter. Slide and state-change events are
        // ignored.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                summaryPresenter.setDrawerOpened(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                summaryPresenter.setDrawerOpened(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void startChartAnimation() {
        chartView.startLineAnimation();
    }

    private void stopChartAnimation() {
        chartView.stopLineAnimation();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupDrawer();

        // 只记录是否已登录，不输出令牌本身
        Logger.info("Token=" + (TextUtils.isEmpty(IopApp.getToken()) ? "<empty>" : "<hidden>"));
        Logger.debug("IopApp.getParkCode()=" + IopApp.getParkCode());


        // Only an empty token sends the user to login; clearLoginInfo sets the token empty on
        // logout. Returning here skips the chart listeners, the refresh handler and the first
        // refresh.
        if ("".equals(IopApp.getToken())) {
            openActivity(LoginActivity.class);
            return;
        } else {
            setupChartListeners();
            // Highlights the drawer entry that matches selectedMenu.
            if ("1".equals(selectedMenu)) {
                menuDataSummary.setBackgroundResource(R.drawable.widget_menu_d_selector);
            } else if ("2".equals(selectedMenu)) {
                menuUpdatePwd.setBackgroundResource(R.drawable.widget_menu_d_selector);
            } else if ("3".equals(selectedMenu)) {
                menuUpdatePwd.setBackgroundResource(R.drawable.widget_menu_d_selector);
            }
            // Posted so that autoRefresh runs only after initData returns, by which time the
            // refresh handler and header set below are in place.
            pullLayout.post(new Runnable() {
                @Override
                public void run() {
                    pullLayout.autoRefresh();
                }
            });

            pullLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // With no park code yet, loads the park list. onParkListLoaded then takes the
                    // selected park and loads its summary.
                    if (TextUtils.isEmpty(IopApp.getParkCode())) {
                        carparkPresenter.loadParkList();
                    } else {
                        summaryPresenter.loadSummary(IopApp.getParkCode());
                    }
                }
            });
            setupPullRefresh();
        }
    }

    @Override
    public void onSummaryLoaded(Object arg) {
        // Ends the pull or auto refresh before the views are updated.
        pullLayout.refreshComplete();
        //拿到当前车场数据
        summaryData = (SummaryData) arg;

        //设置图表两端的日期
        if (summaryData.dailyStats != null)
            setIncomeText(ChartLabelUtils.formatDate(summaryData.dailyStats.get(0).startDate), ChartLabelUtils.formatDate(summaryData.dailyStats.get(0).endDate));

        updateSummaryViews();//设置空车位、待结算等
        if (summaryData.dailyStats == null) {
            stopChartAnimation();
        } else if (dayRange == "7") {
            if (summaryData.dailyStats.get(0).entries == null || summaryData.dailyStats.get(0).entries.size() == 0) {
                stopChartAnimation();
            } else {
                startChartAnimation();
            }
            refreshChart("7");
        } else {
            if (summaryData.dailyStats.get(0).entries == null || summaryData.dailyStats.get(0).entries.size() == 0) {
                stopChartAnimation();
            } else {
                startChartAnimation();
            }
            refreshChart("30");
        }
        // Queues the next load 15 seconds from now; this call is what keeps polling going.
        schedulePoll();
    }

    @Override
    public void onError(String msg) {
        pullLayout.refreshComplete();
        // Only this exact message leads to login. The clear-task and new-task flags start login as
        // the only activity in a new task, so back does not return here. Other errors only end the
        // refresh, and since no poll is scheduled here, polling stops until the next refresh.
        if (msg.equals("token 无效")) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("token", msg);
            startActivity(intent2);
        }
    }

    /**
     * 设置图表左右两端的文字
     *
     * @param leftIncome
     * @param rightIncome
     */
    public void setIncomeText(String leftIncome, String rightIncome) {
        leftText.setText(leftIncome);
        rightText.setText(rightIncome);
    }

    /**
     * 解析string 的整数部分
     *
     * @return
     */
    public int parseIntPart(String num) {
        // Keeps the digits before the first '.', so "42.857142857142854" gives 42 and "100.0"
        // gives 100. A string with no '.' makes indexOf return -1 and substring throw, so "NaN"
        // and "Infinity" must not reach it.
        return Integer.parseInt(num.substring(0, num.indexOf(".")));
    }

    @Override
    protected void initTitle(int titleRes) {
        super.initTitle(R.string.title_datasummary);
    }

    @Override
    public void onParkListLoaded(Object arg) {
        pullLayout.refreshComplete();
        // Takes the first item flagged selected. If none is selected, the park code and name keep
        // their current values, and that code is still used for the summary load.
        parkListResult = (ParkListResult<ParkItem>) arg;
        for (int i = 0; i < parkListResult.items.size(); i++) {
            if (parkListResult.items.get(i).selected) {
                IopApp.setParkCode(parkListResult.items.get(i).code);
                IopApp.setParkName(parkListResult.items.get(i).name);
                locationText.setText(parkListResult.items.get(i).name);
                break;
            }
        }
        summaryPresenter.loadSummary(IopApp.getParkCode());
    }

    /**
     * Widens to double so that dividing by an int total does not truncate. For example, 3/7 is 0
     * in int arithmetic but 0.428... here.
     */
    public double toDouble(int num) {
        return num + 0.0;
    }

    @Override
    public void onShowProgress() {
    }

    @Override
    public void onHideProgress() {

    }

    @Override
    protected void initLayout() {

        setupContentView(R.layout.aty_datasummary, Constants.LayoutRes, 1);
        // Registers this activity for the base class's left-click and action callbacks, such as
        // onLeftClickListener and onRightImageClickListener below.
        setLeftClickListener((BaseActivity.LeftClickListener) this);
        setOnActionListener((BaseActivity.OnActionListener) this);
    }

    @Override
    protected void initView() {

        spaceSummaryLayout = (RelativeLayout) findViewById(R.id.datasummary_spacesummary);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer);
        menuAbout = (LinearLayout) findViewById(R.id.menu_linearlayout_onwe);
        menuDataSummary = (LinearLayout) findViewById(R.id.menu_linearlayout_DataSummary);
        menuUpdatePwd = (LinearLayout) findViewById(R.id.menu_linearlayout_Updatepwd);
        menuLogOut = (LinearLayout) findViewById(R.id.menu_linearlayout_LogOut);
        tvSettlement = (TextView) findViewById(R.id.tv_datasummary_settlement);
        tvWaitOut = (TextView) findViewById(R.id.tv_datasummary_waithout);
        timeOrMoneyLayout = (RelativeLayout) findViewById(R.id.datasummaty_timeormoney);
        scrollView = (ScrollView) findViewById(R.id.rv_dataSummary);
        headerLayout = (RelativeLayout) findViewById(R.id.datasummary_header);
        lineChartLayout = (LinearLayout) findViewById(R.id.datasummary_linechart);
        chartView = (DataLineChartView) findViewById(R.id.home_datasummary_chart);
        tvRunTimeMoney = (TextView) findViewById(R.id.tv_datasummary_runtimemoney);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        tvTodayCountMoney = (TextView) findViewById(R.id.tv_datasummary_todayCountMoney);
        pullLayout = (PtrFrameLayout) findViewById(R.id.home_pulllayout);
        userNameText = (TextView) findViewById(R.id.tv_drawer_menu_userName);
        locationText = (TextView) findViewById(R.id.tv_datasummary_location);
        spaceText = (TextView) findViewById(R.id.tv_datasummary_space);
        outCatText = (TextView) findViewById(R.id.tv_datasummary_outCat);


        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Every click registered here is handled in onClick by view id.
        headerLayout.setOnClickListener(this);
        menuDataSummary.setOnClickListener(this);
        menuUpdatePwd.setOnClickListener(this);
        menuLogOut.setOnClickListener(this);
        timeOrMoneyLayout.setOnClickListener(this);
        lineChartLayout.setOnClickListener(this);
        spaceSummaryLayout.setOnClickListener(this);
        menuAbout.setOnClickListener(this);

        // Both presenters report back to this activity through CarparkListener and
        // SummaryListener. initData and the poll task call them, so they must exist by then.
        carparkPresenter = new CarparkPresenter(this);
        summaryPresenter = new SummaryPresenter(this);


    }

    /**
     * Does the same as hideDrawer: it closes the left drawer.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void showDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void hideDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * 选择停车场后的回调，刷新view数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns a "name" extra triggers a refresh. The posted
        // autoRefresh runs onRefreshBegin, which loads by the park code held in IopApp.
        if (resultCode == RESULT_OK) {
            if (null != data.getStringExtra("name")) {
                parkName = data.getStringExtra("name");
                pullLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pullLayout.autoRefresh();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关于
            case R.id.menu_linearlayout_onwe:
                startActivity(new Intent(DataSummaryAty.this, AboutChooseDortaTec.class));
                break;
            //数据统计
            case R.id.menu_linearlayout_DataSummary:
                selectedMenu = "1";
                closeDrawer();
                break;
            //账号管理
            case R.id.menu_linearlayout_Updatepwd:
                selectedMenu = "2";
                openActivity(UpdatePwdActivity.class);
                closeDrawer();
                break;
            //退出
            case R.id.menu_linearlayout_LogOut:
                selectedMenu = "3";
                // Clears the park and token first, so that initData sends the user to login next
                // time, then opens the login screen.
                clearLoginInfo();
                switchActivity(LoginActivity.class);
                closeDrawer();
                break;
            //进入待结算页面
            case R.id.datasummaty_timeormoney:
                SettlementActivity.start(this, IopApp.getParkCode());
                break;
            //空车位分析
            case R.id.datasummary_spacesummary:
                SpaceSummaryActivity.start(this, IopApp.getParkCode());
                break;
            //实时收费
            case R.id.datasummary_header:
                Intent intent = new Intent(DataSummaryAty.this, RealtimeChargesAty.class);
                // Passes today's total as the formatted text currently shown, not as a number.
                intent.putExtra("Todaymoney", tvTodayCountMoney.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each one is released if set. Cancelling the pending task stops the poll chain, and
        // cancelling the timer ends its thread.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (summaryPresenter != null) {
            summaryPresenter.detach();
        }
        timer = null;
        refreshTask = null;
        summaryPresenter = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at time t shows the hint. Another press before t+2000 ms finishes every
            // registered activity, while a press after that shows the hint again and restarts the
            // two-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityRegistry.finishAll();
            }
            // Consumes the back key so it does not also finish this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClickListener(View view) {
        summaryPresenter.toggleDrawer();
    }

    @Override
    public void onNearly30daysdetail(View view) {
        // Stored so that the next poll's onSummaryLoaded also redraws the 30-day range.
        dayRange = "30";
        refreshChart("30");
        chartView.setImage30Res(R.drawable.ic_selected_day_p);
        chartView.setImage7Res(R.drawable.ic_select_day);
        // Reads dailyStats index 1 once the summary has loaded, which needs at least two series.
        if (summaryData != null && summaryData.dailyStats != null) {
            chartView.setTotalText("", TextFormats.MoneyFormatter.format(summaryData.dailyStats.get(1).total), R.color.today_text_color, 16);
            setIncomeText(ChartLabelUtils.formatDate(summaryData.dailyStats.get(1).startDate), ChartLabelUtils.formatDate(summaryData.dailyStats.get(1).endDate));
        }
    }

    @Override
    public void onNearly7daysdetail(View view) {
        // Stored so that the next poll's onSummaryLoaded redraws the 7-day range.
        dayRange = "7";
        refreshChart("7");
        chartView.setImage7Res(R.drawable.ic_selected_day_p);
        chartView.setImage30Res(R.drawable.ic_select_day);
        // Reads dailyStats index 0 once the summary has loaded.
        if (summaryData != null && summaryData.dailyStats != null) {
            chartView.setTotalText("", TextFormats.MoneyFormatter.format(summaryData.dailyStats.get(0).total), R.color.today_text_color, 16);
            setIncomeText(ChartLabelUtils.formatDate(summaryData.dailyStats.get(0).startDate), ChartLabelUtils.formatDate(summaryData.dailyStats.get(0).endDate));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // purge only removes cancelled tasks from the timer queue; the pending poll still runs
        // while the activity is paused.
        timer.purge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty user name leaves the current text as it is.
        if (!TextUtils.isEmpty(IopApp.getUserName())) {
            userNameText.setText(IopApp.getUserName());
        }
    }

    @Override
    public void onRightImageClickListener(View view) {
        Intent intent = new Intent(DataSummaryAty.this, ChooseParkingAty.class);
        intent.putExtra("parkName", IopApp.getParkName());
        // The chosen park comes back through onActivityResult.
        startActivityForResult(intent, Constants.RequestCode);
    }

    /**
     * 数据统计中设置停车场的数据
     */
    public void updateSummaryViews() {

        final SummaryData data = summaryData;

        // The settlement block is hidden when settlement is missing or its amount is zero.
        if (data.settlement == null || data.settlement.amount == 0) {
            // 没有待结算停车费时不显示待结算模块
            timeOrMoneyLayout.setVisibility(View.GONE);
        } else {
            timeOrMoneyLayout.setVisibility(View.VISIBLE);

            // 待结算停车费
            tvSettlement.setText(TextFormats.MoneyFormatter.format(data.settlement.amount));

            // 超时待停
            tvWaitOut.setText(ChartLabelUtils.formatWaitOut(data.settlement.waitOut));

        }
        // Always shows the index 0 (7-day) total here. The 30-day total is shown only by
        // onNearly30daysdetail.
        if (summaryData.dailyStats != null)
            chartView.setTotalText("", TextFormats.MoneyFormatter.format(summaryData.dailyStats.get(0).total), R.color.today_text_color, 16);

        // Shows placeholder dashes when outCar is empty.
        if (!TextUtils.isEmpty(data.today.realtime.outCar)) {
            outCatText.setText(data.today.realtime.outCar);
        } else {
            outCatText.setText("\t\t----");
        }

        locationText.setText(data.today.parkName);
        tvRunTimeMoney.setText(TextFormats.MoneyFormatter.format(data.today.realtime.money));
        tvTodayCountMoney.setText(TextFormats.MoneyFormatter.format(data.today.todayMoney));
        // For example, 3 free of 7 total gives 3.0/7*100 = 42.857..., so progress is 42, and 7 of
        // 7 gives "100.0", so progress is 100. A totalSpaces of 0 shows progress 0, since 0/0 gives
        // "NaN" and n/0 gives "Infinity", and neither contains the '.' that parseIntPart needs.
        progressBar.setProgress(data.today.totalSpaces == 0 ? 0 : parseIntPart(String.valueOf(toDouble(data.today.freeSpaces) / data.today.totalSpaces * 100)));
        spaceText.setText(data.today.freeSpaces + "");
    }

    /**
     * Empties the park code, name and token. The empty token is what initData checks to send the
     * user to login.
     */
    public void clearLoginInfo() {
        IopApp.setParkCode("");
        IopApp.setParkName("");
        IopApp.setToken("");
    }

    /**
     * Opens login on top of this activity, without clearing stored login info or the task.
     */
    public void reLogin(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
