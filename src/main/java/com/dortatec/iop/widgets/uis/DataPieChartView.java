/*
 * Shows a pager of pie charts above a pager of bottom labels, both using very large virtual page
 * counts. A page position p maps to a label index by count minus p minus 1, and ChartLabelUtils
 * turns that index into the label used as the key into incomeByKey. setData must run first: it
 * sets the width used for padding, creates the label adapter and installs the pie adapter. Binding
 * a pie page looks up its data by label. When the data is missing, requestListener.onLabelSelected
 * asks for it, and setUpData then rebinds the last bound chart. Selecting a pie page moves the
 * label pager to the same position and reports the index through onPieSelected.
 */
package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.R;
import com.dortatec.iop.api.model.IncomeItem;
import com.dortatec.iop.data.IncomeData;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.core.income.trend.IncomeTrendAdapter;
import com.dortatec.iop.utils.ChartLabelUtils;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.widgets.chart.PieChartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据汇总界面 饼状图 和 底部标签
 */
public class DataPieChartView extends LinearLayout {

    private LayoutInflater inflater;
    private View contentView;
    private IncomePieViewPager pieViewPager;
    private ButtomLabelPager labelPager;
    private IncomeTrendAdapter trendAdapter;
    private List<IncomeItem> items;
    /**
     * Public so callers can clear it; updatePieChart sets it after the first animation.
     */
    public boolean animated;
    private PieChangeListener requestListener;
    private int pagerWidth;
    private PieLabelAdapter labelAdapter;
    /**
     * Income data keyed by the label string from ChartLabelUtils.getLabel.
     */
    private HashMap<String, IncomeData> incomeByKey;
    /**
     * Index of the most recently bound pie page. loadPie sends no request when it equals 9999 or
     * 9998.
     */
    private int selectedIndex;
    private PieChart pieChart;
    /**
     * Maps a formatted label to its raw text; filled by setTagLabel.
     */
    private HashMap<String, String> labelTexts;
    private AbsoluteSizeSpan smallTextSpan;
    private AbsoluteSizeSpan largeTextSpan;

    /**
     * Keeps the label pager on the same position as the pie pager and reports the matching index.
     * For example, page 9999 gives 10000 − 9999 − 1 = 0.
     */
    private IopViewPager.IopPageChangeCallback pageChangeListener = new IopViewPager.IopPageChangeCallback() {
        @Override
        public void onPageSelected(int i) {
            setCurrentPage(i);
            if (null != requestListener) {
                int index = labelAdapter.getBaseCount() - i - 1;
                requestListener.onPieSelected(index);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSettled(int i) {

        }
    };

    public DataPieChartView(Context context) {
        super(context);
        initViews(context);
    }

    public DataPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DataPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        labelTexts = new HashMap<>();
        initViews(context);
    }

    /**
     * Label views are tagged with their boxed position. findViewWithTag compares tags with equals,
     * so an int lookup matches an Integer tag. Positions without a view yet are skipped.
     */
    private void setTagTextColor(int tag, int colorId) {
        TextView textView = (TextView) labelPager.findViewWithTag(tag);
        if (null != textView) {
            textView.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void updateCenterText(PieChart pieChart, IncomeData income) {
        String titleText = "当日收入" + "\n";
        int textLength = titleText.length();
        if (null != income) {
            titleText = titleText + MoneyFormatter.INSTANCE.formatMoney(income.totalIncome);
        }
        Spannable spannableString = new SpannableString(titleText);
        spannableString.setSpan(smallTextSpan, 0, textLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(largeTextSpan, textLength, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pieChart.setCenterText(spannableString);
    }

    private void updatePieChart(PieChart pieChart, IncomeData income, List<PieEntry> values, List<Integer> colors) {
        PieChartConfig config = new PieChartConfig(pieChart, values, colors);
        updateCenterText(config.pieChart, income);
        Logger.debug("--->>> flag = " + animated);
        // animateY(800, EaseInOutQuad) runs only while the public animated flag is false. Clearing the
        // flag lets it run again.
        if (!animated) {
            pieChart.animateY(800, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
            animated = true;
        }
        // Data is refreshed before invalidate so the redraw uses the new entries.
        pieChart.getData().notifyDataChanged();
        pieChart.invalidate();
    }

    /**
     * Nothing happens until a map is present. A missing label, or a chart that has not been bound
     * yet, turns into a data request. requestListener is used directly here, so it must be set
     * before that path can be reached.
     */
    private void loadPie(PieChart pieChart, String label) {
        if (null != incomeByKey) {
            if (null == incomeByKey.get(label) || pieChart == null) {
                if (selectedIndex != 9999 && selectedIndex != 9998) {
                    requestListener.onLabelSelected(selectedIndex);
                }
            } else {
                bindPie(pieChart, label);
            }
        }
    }

    /**
     * Only called once the label is known to have an entry, so build() receives non-null income.
     */
    private void bindPie(PieChart pieChart, String label) {
        IncomeData dataset = incomeByKey.get(label);
        PieDataBuilder builder = new PieDataBuilder(dataset).build();
        updatePieChart(pieChart, dataset, builder.getValues(), builder.getColors());
    }



    /**
     * Pads each side by 3/7 of the width, leaving the middle 1/7 for the current label so its
     * neighbours show in the padding. For example, a width of 700 gives 300 px on each side and a
     * 100 px centre. Depends on pagerWidth already being set.
     */
    public void setupLabelPager() {
        labelPager.setPadding(pagerWidth * 3 / 7, 0, pagerWidth * 3 / 7, 0);
        labelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The selected label gets the main text colour, and its two neighbours get the
                // muted label colour.
                setTagTextColor(i, R.color.app_common_text_color);
                setTagTextColor(i - 1, R.color.income_buttom_lebal);
                setTagTextColor(i + 1, R.color.income_buttom_lebal);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Relabels the page being scrolled using the same position-to-index mapping as the
                // adapter.
                setTagLabel(position, ChartLabelUtils.getLabel(labelAdapter.getBaseCount() - position - 1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        labelAdapter = new PieLabelAdapter();
        labelPager.setAdapter(labelAdapter);
        // Starts near the end of the 10003 pages, leaving a long run to the left and two pages to
        // the right.
        labelPager.setCurrentItem(10000);
    }

    /**
     * Creates a TextView for each page, tags it with its position and labels it with the index
     * derived from that position. The base count of 10000 is shared with the pie pager's mapping.
     */
    class PieLabelAdapter extends PagerAdapter {
        public int getBaseCount() {
            return 10000;
        }

        @Override
        public int getCount() {
            return getBaseCount() + 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Only the page matching the current item starts highlighted; the page listener
            // recolours the others as the selection moves.
            if (labelPager.getCurrentItem() == position) {
                tv.setTextColor(getContext().getResources().getColor(R.color.app_common_text_color));
            } else {
                tv.setTextColor(getContext().getResources().getColor(R.color.income_buttom_lebal));
            }
            tv.setTextSize(11f);
            container.addView(tv);
            tv.setTag(position);
            String s = ChartLabelUtils.getLabel(labelAdapter.getBaseCount() - position - 1);
            tv.setText(ChartLabelUtils.formatLabel(s));
            return tv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void setCurrentPage(int i) {
        labelPager.setCurrentItem(i);
    }

    /**
     * Inflating with a null root drops the root's layout_* attributes, and addView then applies
     * default parameters. Swiping is disabled on the pie pager, so it moves only through
     * setCurrentItem.
     */
    public void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.widget_view_datasummary, null);
        addView(contentView);
        pieViewPager = (IncomePieViewPager) contentView.findViewById(R.id.income_piepage);
        labelPager = (ButtomLabelPager) contentView.findViewById(R.id.buttomViewpager);
        pieViewPager.setScrollble(false);
        pieViewPager.setPageChangeListener(pageChangeListener);
        items = new ArrayList<>();
        incomeByKey = new HashMap<>();
        smallTextSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.pie_chart_small_text));
        largeTextSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.pie_chart_large_text));
    }

    /**
     * labelTexts must already exist; it is created by setData or by the three-argument
     * constructor.
     */
    public void setTagLabel(Object tag, String text) {
        TextView textView = (TextView) labelPager.findViewWithTag(tag);
        if (null != textView) {
            if (!labelTexts.containsKey(text)) {
                labelTexts.put(ChartLabelUtils.formatLabel(text), text);
            }
            textView.setText(ChartLabelUtils.formatLabel(text));
        }
    }

    /**
     * The order matters here. pagerWidth must be stored before setupLabelPager uses it for
     * padding, and labelAdapter must exist before onBindPieChart reads its base count.
     */
    public void setData(HashMap<String, IncomeData> incomeByKey, int pagerWidth) {
        this.pagerWidth = pagerWidth;
        this.incomeByKey = incomeByKey;
        labelTexts = new HashMap<>();
        setupLabelPager();
        trendAdapter = new IncomeTrendAdapter() {
            @Override
            public void onBindPieChart(PieChart pieChart, ViewGroup container, int position) {
                setTagLabel(position, ChartLabelUtils.getLabel(labelAdapter.getBaseCount() - position - 1));
                selectedIndex = getCount() - position - 1;
                DataPieChartView.this.pieChart = pieChart;
                loadPie(pieChart, ChartLabelUtils.getLabel(selectedIndex));
            }

        };
        pieViewPager.setAdapter(trendAdapter);
        // Jumps straight to page 10000 without animation.
        pieViewPager.setCurrentItem(10000, false);
    }

    /**
     * Moves both pagers to the pie adapter's last position and dims the label tagged with index.
     */
    public void selectPage(int index) {
        pieViewPager.setCurrentItem(trendAdapter.getCount() - 1);
        labelPager.setCurrentItem(trendAdapter.getCount() - 1);
        setTagTextColor(index, R.color.income_buttom_lebal);
    }

    public int getCurrentItem() {
        return labelPager.getCurrentItem();
    }

    public void setOnreRequestListener(PieChangeListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Swaps in the new map and retries the last bound page. If its label is still missing, loadPie
     * issues another request.
     */
    public void setUpData(HashMap<String, IncomeData> incomeByKey) {
        this.incomeByKey = incomeByKey;
        loadPie(pieChart, ChartLabelUtils.getLabel(selectedIndex));
    }

    /**
     * Appends to items in order; duplicates are kept.
     */
    public void setaddData(List<IncomeItem> listitems) {
        for (int i = 0; i < listitems.size(); i++) {
            items.add(listitems.get(i));
        }
    }

    public interface PieChangeListener {

        void onLabelSelected(int index);

        void onPieSelected(int index);
    }

    /**
     * build() must run before the getters, which return null until then. Values and colours are
     * appended in pairs, so equal indices always match. For example, cash 500, wxpay 0 and alipay
     * 300 give entries [500, 300] with the cash and alipay colours.
     */
    class PieDataBuilder {

        private IncomeData income;
        private List<PieEntry> pieValues;
        private List<Integer> pieColors;

        public PieDataBuilder(IncomeData income) {
            this.income = income;
        }

        public List<PieEntry> getValues() {
            return pieValues;
        }

        public List<Integer> getColors() {
            return pieColors;
        }

        public PieDataBuilder build() {
            List<IncomeItem.IncomeEntry> cashs = income.cashIncomes;
            List<IncomeItem.IncomeEntry> others = income.onlineIncomes;
            pieValues = new ArrayList<>();
            pieColors = new ArrayList<>();

            // Zero amounts and channels other than the listed names add no slice.
            for (int i = 0; i < cashs.size(); i++) {
                if (cashs.get(i).amount != 0) {
                    if (cashs.get(i).channel.equals("cash")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_cash));
                        pieValues.add(new PieEntry(cashs.get(i).amount * 1.0f));
                    }
                    if (cashs.get(i).channel.equals("others")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_other));
                        pieValues.add(new PieEntry(cashs.get(i).amount * 1.0f));
                    }
                }
            }
            for (int j = 0; j < others.size(); j++) {
                if (others.get(j).amount != 0) {
                    if (others.get(j).channel.equals("wxpay")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_weichat));
                        pieValues.add(new PieEntry(others.get(j).amount * 1.0f));
                    }
                    if (others.get(j).channel.equals("alipay")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_alipay));
                        pieValues.add(new PieEntry(others.get(j).amount * 1.0f));
                    }
                    if (others.get(j).channel.equals("unionpay")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_unionpay));
                        pieValues.add(new PieEntry(others.get(j).amount * 1.0f));
                    }
                    if (others.get(j).channel.equals("pwpay")) {
                        pieColors.add(getContext().getResources().getColor(R.color.income_pie_wallet));
                        pieValues.add(new PieEntry(others.get(j).amount * 1.0f));
                    }
                }
            }
            // With no slices at all, one 100-unit slice in the no-data colour is shown so the pie
            // is never empty.
            if (pieValues.isEmpty() && pieColors.isEmpty()) {
                pieColors.add(getContext().getResources().getColor(R.color.piechart_nodata_color));
                pieValues.add(new PieEntry(100f));
            }
            return this;
        }
    }

}
