/*
 * Builds a compound layout holding a pager of line charts plus summary controls. The FunctionFlag
 * mode decides both which controls are visible and how interactive each chart page is. setUpData
 * stores one LineChartData object and installs a new adapter, whose ten pages are each built by
 * createChartPage from that same shared data. The mode and the value-touch listener are read when
 * a page is created, so set them before setUpData. Page scrolls, line clicks, day-selector taps
 * and value touches are forwarded to the optional listener interfaces.
 */
package com.dortatec.iop.widgets.uis;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.util.FunctionFlag;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * 数据汇总界面 折线图 (包括 停车场基数汇总 ，每日收入汇总，余位概况)
 */
public class DataLineChartView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Custom pager; setScrollble and setClickable are used to control swiping and taps.
     */
    private IopViewPager viewPager;
    private View stockLine;
    private TextView mnmLabel;
    private ImageView incomeIcon;
    private ImageView day7Icon;
    private ImageView day30Icon;
    private TextView day7Text;
    private TextView day30Text;
    /**
     * Shared by every chart page. ensureMinValueOffset edits its points in place.
     */
    private LineChartData lineChartData;
    private ChartPagerAdapter adapter;

    /**
     * Read by setfunctionflag for control visibility and by createChartPage for chart behaviour.
     */
    private FunctionFlag functionFlag;

    private ScrollListener scrollListener;
    private ValueTouchListener valueTouchListener;
    private LineClickListener lineClickListener;
    private StatisticsListener statisticsListener;
    private TextView summaryValue;
    private SwitchButton switchButton;
    private TextView summaryDaysText;

    public DataLineChartView(Context context) {
        super(context);
        initViews();
    }


    public DataLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DataLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Fixes the initial range to x 0–7 and y 2–100. createChartPage overwrites it again once the
     * data is attached.
     */
    private void configureViewport(LineChartView chart) {
        Viewport vp = new Viewport(chart.getMaximumViewport());
        // 下边界
        vp.bottom = 2f;
        // 上边界
        vp.top = 100f;
        // 左边界
        vp.left = 0;
        // 右边界
        vp.right = 7f;
        chart.setMaximumViewport(vp);
        chart.setCurrentViewport(vp);
    }

    private void initViews() {
        // Inflates the layout directly into this RelativeLayout, so the ids below are looked up
        // within it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_linechart, this);
        viewPager = (IopViewPager) findViewById(R.id.mViwePager);
        stockLine = findViewById(R.id.storck_line);
        day7Icon = (ImageView) findViewById(R.id.iv_select_day7);
        day30Icon = (ImageView) findViewById(R.id.iv_select_day30);
        day7Text= (TextView) findViewById(R.id.select_day7_text);
        day30Text = (TextView) findViewById(R.id.select_day30_text);
        mnmLabel = (TextView) findViewById(R.id.label_mnm);
        incomeIcon = (ImageView) findViewById(R.id.income_icon);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        summaryValue = (TextView) findViewById(R.id.tv_datasummary_value);
        summaryDaysText= (TextView) findViewById(R.id.tv_datasummary_days7or30);
        incomeIcon.setBackgroundResource(R.drawable.ic_datasummary_nearlydaysdetail);
        day30Icon.setOnClickListener(this);
        day7Icon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // Starts in data-summary mode, which shows the 7/30-day selectors and hides the switch.
        setfunctionflag(FunctionFlag.DATASUMMARY);
        stockLine.setVisibility(GONE);
    }


    /**
     * Only the first line is inspected. When its smallest getY() is exactly 0, each point is passed
     * back through set() with getY() raised by the value span equal to 10 dp. For example, values
     * 0..200 on a 400 px pager at density 2 give 200 / 400 = 0.5 per px; times 20 px, that is an
     * offset of 10.
     */
    private void ensureMinValueOffset() {
        List<Line> lines = lineChartData == null ? null : lineChartData.getLines();
        if (null == lines || lines.size() <= 0) {
            return;
        }

        // Integer bounds serve as float sentinels. If the first line has no points, the minimum
        // stays at Integer.MAX_VALUE and no offset is applied.
        float minValue = Integer.MAX_VALUE;
        float maxValue = Integer.MIN_VALUE;
        List<PointValue> pointValues = lines.get(0).getValues();
        for (PointValue pointValue : pointValues) {
            float cy = pointValue.getY();
            minValue = cy < minValue ? cy : minValue;
            maxValue = cy > maxValue ? cy : maxValue;
        }
        // Because the points are edited in place, a later call finds the minimum above 0 and
        // leaves them alone. The exception is when every value is 0: the range is then 0, so the
        // offset is 0 and nothing moves.
        if (0 == minValue) {
            float range = maxValue - minValue;
            float pixel = range / viewPager.getMeasuredHeight();
            float offset = pixel * TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            for (PointValue pointValue : pointValues) {
                // Writes into the shared data, so every page that shows it sees the shifted
                // values.
                pointValue.set(pointValue.getX(), pointValue.getY() + offset);
            }
        }
    }

    public void showStockLine() {
        stockLine.setVisibility(View.VISIBLE);
        // Forces software rendering for this view only.
        stockLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards pager scroll progress unchanged; with no listener set, scrolling is ignored.
        if (null != scrollListener) {
            scrollListener.onChartScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void setSummary(String value,String unit,int textColor,int textSize){
        // Unit is appended directly to the value. TextView.setTextSize(float) treats the size as
        // sp.
        summaryValue.setText(value+unit);
        summaryValue.setTextSize(textSize);
        summaryValue.setTextColor(textColor);
    }

    public void hideStockLine() {
        stockLine.setVisibility(View.GONE);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Creates one pager page per call. In DATASUMMARY mode the chart ignores touches and the pager
     * takes taps instead. Each call replaces the pager's click listener, which forwards taps to
     * lineClickListener. In INCOME mode, value touches are wired only if valueTouchListener was
     * already set. Neither branch runs in SPACESUMMARY mode, so that chart keeps the library's
     * default interaction.
     */
    public View createChartPage() {
        LineChartView chart = new LineChartView(getContext());
        configureViewport(chart);

        if (functionFlag == FunctionFlag.DATASUMMARY) {
            // 禁止界面的缩放,滑动功能
            chart.setInteractive(false);
            chart.setScrollEnabled(false);
            chart.setZoomEnabled(false);
            // Lets the pager swipe between pages even though the chart itself cannot scroll.
            viewPager.setScrollble(true);
            //设置可以点击事件
            viewPager.setClickable(true);
            viewPager.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != lineClickListener) {
                        lineClickListener.onLineClicked();
                    }
                }
            });
        }

        if (functionFlag == FunctionFlag.INCOME) {
            // 禁止界面的缩放,滑动功能
            if (null != valueTouchListener) {
                chart.setOnValueTouchListener(new ValueTouchHandler());
                chart.setValueTouchEnabled(true);
                chart.setInteractive(true);
            }
            chart.setScrollEnabled(false);
            chart.setZoomEnabled(false);
        }

        // The offset must be applied before the data is handed to the chart.
        ensureMinValueOffset();
        chart.setLineChartData(lineChartData);


        // Keeps the left, top and right of the maximum viewport computed for the data, and pins
        // the bottom to 0. The Viewport constructor order is left, top, right, bottom.
        Viewport port = chart.getMaximumViewport();
        chart.setMaximumViewport(new Viewport(port.left,port.top,port.right,0));
        chart.setCurrentViewport(new Viewport(port.left,port.top,port.right,0));
        return chart;
    }

    @Override
    public void onClick(View v) {

        // The days caption is updated whether or not a statistics listener is set.
        switch (v.getId()) {
            case R.id.iv_select_day7:
                if (null != statisticsListener) {
                    statisticsListener.onNearly7daysdetail(v);
                }
                summaryDaysText.setText(R.string.title_datasummary_nearly7daysdetail);
                break;

            case R.id.iv_select_day30:
                if (null != statisticsListener) {
                    statisticsListener.onNearly30daysdetail(v);
                }
                summaryDaysText.setText(R.string.title_datasummary_nearly30daysdetail);
                break;
        }
    }

    public void setImage30Res(int image30Res) {
        day30Icon.setImageResource(image30Res);
    }

    public void setImage7Res(int image7Res) {
        day7Icon.setImageResource(image7Res);
    }

    public void setOnLineClickListener(LineClickListener lineClickListener) {
        this.lineClickListener = lineClickListener;
    }

    public void setOnStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnValueTouchListener(ValueTouchListener valueTouchListener) {
        this.valueTouchListener = valueTouchListener;
    }

    /**
     * Every call creates a fresh adapter, so all pages are rebuilt from the new data.
     */
    public void setUpData(LineChartData data) {
        lineChartData = data;
        adapter = new ChartPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * 显示不同的界面,收入界面和数据汇总界面
     */
    public void setfunctionflag(FunctionFlag functionFlag) {
        // Control visibility changes at once. Chart behaviour changes only for pages created after
        // this call.
        this.functionFlag = functionFlag;
        if (this.functionFlag == FunctionFlag.DATASUMMARY) {
            day30Icon.setVisibility(VISIBLE);
            day7Icon.setVisibility(VISIBLE);
            day7Text.setVisibility(VISIBLE);
            day30Text.setVisibility(VISIBLE);
            mnmLabel.setVisibility(VISIBLE);
            incomeIcon.setVisibility(VISIBLE);
            switchButton.setVisibility(GONE);
        }
        if (this.functionFlag == FunctionFlag.INCOME) {
            day30Icon.setVisibility(GONE);
            day7Icon.setVisibility(GONE);
            day7Text.setVisibility(GONE);
            day30Text.setVisibility(GONE);
            mnmLabel.setVisibility(GONE);
            incomeIcon.setVisibility(GONE);
            switchButton.setVisibility(VISIBLE);
        }
        if (this.functionFlag == FunctionFlag.SPACESUMMARY) {
            day30Icon.setVisibility(GONE);
            day7Icon.setVisibility(GONE);
            day7Text.setVisibility(GONE);
            day30Text.setVisibility(GONE);
            mnmLabel.setVisibility(GONE);
            incomeIcon.setVisibility(GONE);
            switchButton.setVisibility(GONE);
        }
    }

    public interface LineClickListener {
        void onLineClicked();
    }

    public interface ScrollListener {
        void onChartScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    public interface ValueTouchListener {
        void onValueDeselected();

        void onValueSelected(int lineIndex, int pointIndex, PointValue value);
    }

    public interface StatisticsListener {
        void onNearly7daysdetail(View v);
        void onNearly30daysdetail(View v);
    }

    /**
     * Always reports ten pages, each an identical chart built from the same data.
     */
    class ChartPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createChartPage();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Passes the library's selection callbacks through to valueTouchListener. It is only installed
     * when that listener was non-null at page creation.
     */
    private class ValueTouchHandler implements lecho.lib.hellocharts.listener.LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
            valueTouchListener.onValueSelected(lineIndex, pointIndex, pointValue);
        }

        @Override
        public void onValueDeselected() {
            valueTouchListener.onValueDeselected();
        }
    }
}
