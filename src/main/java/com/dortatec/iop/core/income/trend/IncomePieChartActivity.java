/*
 * Shows income per payment channel as a pull-to-refresh pie chart with one page per date, plus
 * text rows for the selected page. initContent builds the presenter around incomeCallback and
 * starts an automatic refresh. onRefreshBegin remembers the current page and requests the current
 * date. onIncomeLoaded appends the items to incomeList, feeds them to the chart as IncomeData
 * keyed by date in pieDataMap, then restores the remembered page. The chart listener requests more
 * data when a label is picked, and fills the detail rows from incomeList when a page is picked,
 * using the page position as the list index.
 */
package com.dortatec.iop.core.income.trend;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.model.IncomeItem;
import com.dortatec.iop.data.IncomeData;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.PullRefreshActivity;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.core.income.presenter.IncomePresenter;
import com.dortatec.iop.core.income.callback.IncomeCallback;
import com.dortatec.iop.core.income.statistics.IncomeStatisticsActivity;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.utils.ChartLabelUtils;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.widgets.uis.DataPieChartView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncomePieChartActivity extends PullRefreshActivity implements PullRefreshActivity.LeftClickListener, PullRefreshActivity.OnActionListener {
    /**
     * False until the first load; that load calls setData with the screen width, and every later
     * load calls setUpData instead.
     */
    private boolean initialized;
    /**
     * Only appended to, never cleared here; showDetail reads it by chart position.
     */
    public List<IncomeItem> incomeList;
    /**
     * One entry per date; the map is passed whole to the chart on every load.
     */
    private HashMap<String, IncomeData> pieDataMap = new HashMap<>();

    ImageView rightArrow, leftArrow;
    /**
     * 缓存当前页面
     */
    private boolean positionPending;
    private int savedPosition;
    /**
     * 是否初始化完成
     */
    private boolean chartReady;
    private IncomePresenter presenter;

    /**
     * Runs in this order: append, hand the new batch to the chart, rebuild pie data, restore the
     * page, so the page is selected only after the chart has the data.
     */
    private final IncomeCallback incomeCallback = new IncomeCallback() {
        @Override
        public void onIncomeLoaded(List<IncomeItem> incomeListData) {
            for (int i = 0; i < incomeListData.size(); i++) {
                incomeList.add(incomeListData.get(i));
            }
            // Receives only this batch, not the accumulated incomeList.
            pieChart.setaddData(incomeListData);
            refreshPieData(incomeListData);
            applyPendingPosition();
        }

        @Override
        public void onFinish() {
            ptrFrameLayout.refreshComplete();
        }
    };
    /**
     * 饼图切换监听器
     */
    private final DataPieChartView.PieChangeListener pieChartListener = new DataPieChartView.PieChangeListener() {
        @Override
        public void onLabelSelected(int labelType) {
            // The label type becomes a date offset and then a request date; the answer comes back
            // through onIncomeLoaded.
            presenter.requestIncome(ChartLabelUtils.toRequestDate(ChartLabelUtils.offsetDate(labelType)));
        }

        /**
         * 根据选中的饼图位置，设置箭头图片资源
         */
        @Override
        public void onPieSelected(int position) {
            // Position 0 or below hides the right arrow and keeps the left one; for example,
            // position 3 shows both arrows.
            if (position <= 0) {
                rightArrow.setVisibility(View.GONE);
                leftArrow.setVisibility(View.VISIBLE);
                leftArrow.setBackgroundResource(R.drawable.ic_income_pie_left);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                rightArrow.setBackgroundResource(R.drawable.ic_income_pie_right);
                leftArrow.setVisibility(View.VISIBLE);
                leftArrow.setBackgroundResource(R.drawable.ic_income_pie_left);
            }
            // 9999、9998 为特殊位置值，不显示详情
            if (position != 9999 && position != 9998) {
                // Skips positions beyond the loaded items: with two items, position 2 shows
                // nothing.
                if (incomeList.size() > position) {
                    showDetail(position);
                }
            }
        }
    };
    private TextView onlineMom, onlineMoney, offlineMom, offlineMoney, incomeYears;
    private TextView weixinOnlineName1, weixinOnlineName1Mom, weixinOnlineName1Money;
    private TextView onlineName2, onlineName2Mom, onlineName2Money;
    private TextView onlineName3, onlineName3Mom, onlineName3Money;
    private TextView onlineName4, onlineName4Mom, onlineName4Money;
    private TextView offline2Name, offline2Money, offline2Mom;
    private TextView offline3Name, offline3Money, offline3Mom;
    private DataPieChartView pieChart;
    private int screenWidth;

    private void refreshPieData(List<IncomeItem> list) {
        // The map must be updated before it is handed to the chart below.
        buildPieData(list);
        if (!initialized) {
            pieChart.setData(pieDataMap, screenWidth);
            initialized = true;
        } else {
            pieChart.setUpData(pieDataMap);
        }
    }

    private void buildPieData(List<IncomeItem> list) {
        IncomeData incomeData;
        // Items whose date is already cached are skipped, and later items in the same list are
        // still added in this pass. An empty list leaves the map
        // unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (pieDataMap.containsKey(list.get(i).date)) {
                continue;
            }
            List<IncomeItem.IncomeEntry> offlineWays = new ArrayList<IncomeItem.IncomeEntry>();
            List<IncomeItem.IncomeEntry> onlineWays = new ArrayList<IncomeItem.IncomeEntry>();
            // Each detail becomes a new IncomeEntry with its type, money and percent, in the order
            // the details arrive; the online loop below does the same.
            for (int j = 0; j < list.get(i).offline.details.size(); j++) {
                offlineWays.add(new IncomeItem.IncomeEntry(list.get(i).offline.details.get(j).type,
                                list.get(i).offline.details.get(j).money,
                                list.get(i).offline.details.get(j).percent
                        )
                );
            }
            for (int k = 0; k < list.get(i).online.details.size(); k++) {
                onlineWays.add(new IncomeItem.IncomeEntry(list.get(i).online.details.get(k).type,
                                list.get(i).online.details.get(k).money,
                                list.get(i).online.details.get(k).percent
                        )
                );
            }
            // Built from the offline list, online list, date and label of the same item.
            incomeData = new IncomeData(
                    offlineWays,
                    onlineWays,
                    list.get(i).date,
                    list.get(i).label
            );
            // Keyed by date, and that key is what makes the loop skip a date that comes back.
            pieDataMap.put(list.get(i).date, incomeData);
        }

    }

    private void applyPendingPosition() {
        // Both flags are needed: loads requested through onLabelSelected leave the page alone
        // unless a refresh is still pending.
        if (chartReady && positionPending) {
            pieChart.selectPage(savedPosition);
            // Cleared so that only the first load after a refresh moves the page.
            positionPending = false;
        }
    }

    private void bindViews() {
        pieChart = (DataPieChartView) findViewById(R.id.income_piechart);
        leftArrow = (ImageView) findViewById(R.id.ic_left);
        rightArrow = (ImageView) findViewById(R.id.ic_right);
        onlineMom = (TextView) findViewById(R.id.online_mom);
        onlineMoney = (TextView) findViewById(R.id.online_money);
        offlineMom = (TextView) findViewById(R.id.offline_mom);
        offlineMoney = (TextView) findViewById(R.id.offline_money);

        weixinOnlineName1 = (TextView) findViewById(R.id.weixin_online_wename1);
        weixinOnlineName1Mom = (TextView) findViewById(R.id.weixin_online_wename1_mom);
        weixinOnlineName1Money = (TextView) findViewById(R.id.weixin_online_wename1_money);

        onlineName2 = (TextView) findViewById(R.id.online_name2);
        onlineName2Mom = (TextView) findViewById(R.id.online_name2_mom);
        onlineName2Money = (TextView) findViewById(R.id.online_name2_money);

        onlineName3 = (TextView) findViewById(R.id.online_name3);
        onlineName3Mom = (TextView) findViewById(R.id.online_name3_mom);
        onlineName3Money = (TextView) findViewById(R.id.online_name3_money);

        onlineName4 = (TextView) findViewById(R.id.online_name4);
        onlineName4Mom = (TextView) findViewById(R.id.online_name4_mom);
        onlineName4Money = (TextView) findViewById(R.id.online_name4_money);

        offline2Name = (TextView) findViewById(R.id.offline2_name);
        offline2Money = (TextView) findViewById(R.id.offline2_money);
        offline2Mom = (TextView) findViewById(R.id.offline2_mom);

        offline3Name = (TextView) findViewById(R.id.offline3_name);
        offline3Money = (TextView) findViewById(R.id.offline3_money);
        offline3Mom = (TextView) findViewById(R.id.offline3_mom);

        incomeYears = (TextView) findViewById(R.id.tv_income_years);
        // Created here, so bindViews must run before any load reaches onIncomeLoaded.
        incomeList = new ArrayList<IncomeItem>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels, passed to the chart only on its first setData.
        screenWidth = displayMetrics.widthPixels;
    }


    @Override
    protected void initContent(final Bundle savedInstanceState) {
        presenter = new IncomePresenter(incomeCallback);
        pieChart.setOnreRequestListener(pieChartListener);
        chartReady = true;
        // Posting defers autoRefresh until the refresh layout's queued work has run, rather than
        // calling it during setup.
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onRefreshBegin(final PtrFrameLayout frame) {
        positionPending = true;
        // Saved before the request, so the page shown now can be restored once the data arrives.
        savedPosition = pieChart.getCurrentItem();
        presenter.requestIncome(ChartLabelUtils.currentDate());
        pieChart.animated = false;
    }

    /**
     * Needs at least four online details and two offline details at the current position, or get
     * throws IndexOutOfBoundsException. Each row is filled only when the type at its fixed index
     * matches; otherwise it keeps its earlier text. For example, if index 1 holds "unionpay", the
     * second online row is left unchanged.
     */
    void showDetail(int position) {
        // The year from the item's date, followed by the character 年.
        incomeYears.setText(ChartLabelUtils.getYear(incomeList.get(position).date) + "年");
        onlineMoney.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).online.money));
        onlineMom.setText(incomeList.get(position).online.mom + "%");
        offlineMom.setText(incomeList.get(position).offline.mom + "%");
        offlineMoney.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).offline.money));

        // Every row shows the detail's percent followed by "%", and its money passed through
        // MoneyFormatter.
        if (incomeList.get(position).online.details.get(0).type.equals("wxpay")) {
            weixinOnlineName1.setText("微信");
            weixinOnlineName1Mom.setText(incomeList.get(position).online.details.get(0).percent + "%");
            weixinOnlineName1Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).online.details.get(0).money));
        }
        if (incomeList.get(position).online.details.get(1).type.equals("alipay")) {
            onlineName2.setText("支付宝");
            onlineName2Mom.setText(incomeList.get(position).online.details.get(1).percent + "%");
            onlineName2Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).online.details.get(1).money));
        }
        if (incomeList.get(position).online.details.get(2).type.equals("unionpay")) {
            onlineName3.setText("银联");
            onlineName3Mom.setText(incomeList.get(position).online.details.get(2).percent + "%");
            onlineName3Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).online.details.get(2).money));
        }
        if (incomeList.get(position).online.details.get(3).type.equals("pwpay")) {
            onlineName4.setText("示例支付");
            onlineName4Mom.setText(incomeList.get(position).online.details.get(3).percent + "%");
            onlineName4Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).online.details.get(3).money));
            Logger.log("---->>>  示例支付 = " + incomeList.get(position).online.details.get(3).money);
        }
        // The offline rows use the same fixed-index matching, with cash first and others second.
        if (incomeList.get(position).offline.details.get(0).type.equals("cash")) {
            offline2Name.setText("现金");
            offline2Mom.setText(incomeList.get(position).offline.details.get(0).percent + "%");
            offline2Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).offline.details.get(0).money));
        }
        if (incomeList.get(position).offline.details.get(1).type.equals("others")) {
            offline3Name.setText("其他");
            offline3Mom.setText(incomeList.get(position).offline.details.get(1).percent + "%");
            offline3Money.setText(MoneyFormatter.INSTANCE.formatMoney(incomeList.get(position).offline.details.get(1).money));
        }
    }

    @Override
    protected void configureLayout() {
        this.setContentLayout(R.layout.activity_income_pie, R.string.title_incomeway, 6);
    }

    @Override
    protected void setupComponents() {
        super.initRefreshLayout();
        // Paired with the unregister call in onDestroy.
        ActivityRegistry.register(this);
        this.setLeftClickListener((PullRefreshActivity.LeftClickListener) this);
        this.setOnActionListener((PullRefreshActivity.OnActionListener) this);
        bindViews();

    }


    @Override
    protected int getThemeColor() {
        return R.color.theme;
    }

    /** The right action opens the income overview (statistics): the current income overview's icon. */
    @Override
    protected int getRightIcon() {
        return R.drawable.ic_tab_in_come_all;
    }

    @Override
    protected int getHeaderColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the back key's down event goes home through backToActivity, and returning true
        // keeps super from handling it as well; every other key or action is passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backToActivity(HomeActivity.class);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onLeftClickListener(View view) {
        // The left toolbar button starts HomeActivity directly, unlike the back key, which uses
        // backToActivity.
        this.startActivity(HomeActivity.class);
    }

    @Override
    public void onRightImageClickListener(View view) {
        // Opens the statistics screen for the current user, with the id as a string and charge 0.
        IncomeStatisticsActivity.start(this, String.valueOf(UserConfig.INSTANCE.getUserId()), 0);
    }
}
