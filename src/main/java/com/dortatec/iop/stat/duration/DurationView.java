/*
 * Parking-duration statistics screen built on TimeRangeFragment: a nine-series stacked chart of
 * counts per time slot, a legend grid, and a radio group that switches a container between a ratio
 * list and a detail table. bindView must run before showDuration, because the chart, legend and
 * radio group are only looked up there. showDuration feeds one Duration into the chart and into
 * both list fragments. Series index ties everything together: line i uses lineDataTemplates[i] and
 * lineColors[i], is named by title i, and takes the i-th type value of each detail item.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.LineStyle;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Duration;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.stat.summary.ParkNumberFragment;
import com.dortatec.iop.stat.summary.SummaryListFragment;
import com.dortatec.iop.summary.stat.TimeRangeFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.chart.AxisCalculator;
import com.dortatec.iop.widgets.chart.doubleline.AxisLabelFormatter;
import com.dortatec.iop.widgets.chart.doubleline.BottomLineAxisRender;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;
import com.dortatec.iop.widgets.chart.doubleline.ValueAxis;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface DurationView extends BaseView {

    FragmentManager getFragmentManager();

    void showDuration(Duration duration, int type);

    abstract class AbstractDurationView extends TimeRangeFragment implements DurationView {

        /**
         * Set in bindView and null before it, so showDuration must not be called earlier.
         */
        private LineChartView lineChartView;
        private RecyclerView lineChartLegends;
        private RadioGroup radioGroup;
        /**
         * Read on the first getLineTitles call; title i names both chart line i and legend item i.
         */
        private final Lazy<String[]> lineTitles = LazyKt.lazy(IntervalLabelsProvider.INSTANCE);
        private final LabelXAxis xAxis = new LabelXAxis();
        /**
         * Both list fragments are created once and reused on every radio switch, so rows set while
         * hidden are shown later.
         */
        private final ParkNumberFragment ratioAdapter = new ParkNumberFragment();
        private final SummaryListFragment detailAdapter;

        public AbstractDurationView() {
            final SummaryListFragment fragment = new SummaryListFragment();
            fragment.setCounts(R.string.park_time, R.string.number_of_parking, R.string.vehicle_ratio);
            detailAdapter = fragment;
        }

        public int getLegendColumnCount() {
            return 6;
        }

        @Override
        public void bindView(@NonNull View view) {
            // Setup order matters: initRadioGroup ends by checking the left button, which at once
            // commits a fragment transaction through getFragmentManager.
            super.bindView(view);

            initLineChart(view);
            initLegend(view);
            initRadioGroup(view);
        }

        @Override
        public void showDuration(Duration duration, int type) {
            updateLineChart(duration, type);
            updateRatioList(duration);
            updateDetailList(duration);
        }

        private void updateRatioList(Duration duration) {
            final List<ParkNumberFragment.NumberItem> rows = new ArrayList<>();
            for (Duration.SummaryItem it : duration.getSummaryItems()) {
                // The row named 合计 is kept out of the ratio list but still appears in the detail
                // table.
                if ("合计".equals(it.getName())) {
                    continue;
                }
                rows.add(new ParkNumberFragment.NumberItem(
                        it.getName(),
                        AndroidExtensionsKt.getFormattedString(R.string.format_car_int, new Object[]{it.getCount()}),
                        (int) (it.getRatio() * 100)));
            }
            ratioAdapter.setItems(rows);
        }

        private void initLineChart(View view) {
            lineChartView = view.findViewById(R.id.line_chart);
            lineChartView.setChartPadding(0f, AndroidExtensionsKt.dpToPx(10f), AndroidExtensionsKt.dpToPx(24f), 0f);

            xAxis.setMinValue(0f);
            lineChartView.setXAxis(xAxis);
            final BottomLineAxisRender xAxisRender = new BottomLineAxisRender();
            xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
            xAxisRender.setLineWidth(AndroidExtensionsKt.dpToPx(0.7f));
            xAxisRender.setTextColor(ChartTheme.INSTANCE.getLabelColor());
            xAxisRender.setTextSize(ChartTheme.INSTANCE.getLabelTextSize());
            xAxisRender.setAxisHeight(AndroidExtensionsKt.dpToPx(22f));
            // Positions at or past the label count give an empty label; position 0 and max use the
            // full date format and all others the short one, all parsed with the date formatter.
            xAxisRender.setLabelFormatter((position, max) -> {
                if (((int) position) >= xAxis.getLabels().size()) {
                    return "";
                }
                final String source = xAxis.getLabels().get((int) position);
                if (position == 0 || position == max) {
                    return DateUtils.INSTANCE.convert(source, DateUtils.INSTANCE.getDateFormatter(), DateUtils.INSTANCE.getFullFormatter());
                } else {
                    return DateUtils.INSTANCE.convert(source, DateUtils.INSTANCE.getDateFormatter(), DateUtils.INSTANCE.getShortFormatter());
                }
            });
            lineChartView.setXAxisRender(xAxisRender);

            final ValueAxis yAxis = new ValueAxis();
            yAxis.setMinValue(0f);
            yAxis.setSide(AxisSide.LEFT);
            // The label count of 6 is also passed to AxisCalculator when the maximum is worked
            // out.
            yAxis.setLabelCount(6);
            // Only a left axis is kept, and every line is placed on AxisSide.LEFT to match it.
            lineChartView.removeAxis(AxisSide.RIGHT);
            lineChartView.addAxis(yAxis);
            final AxisRender yAxisRender = new AxisRender();
            yAxisRender.setSide(AxisSide.LEFT);
            yAxisRender.setLineColor(ChartTheme.INSTANCE.getGridLineColor());
            yAxisRender.setLineWidth(1f);
            yAxisRender.setLineRange(1f, 0f);
            yAxisRender.setDrawGrid(true);
            yAxisRender.setLabelFormatter(new AxisLabelFormatter());
            ChartTheme.INSTANCE.applyStyle(yAxisRender);
            lineChartView.removeAxisRender(AxisSide.RIGHT);
            lineChartView.addAxisRender(yAxisRender);

            lineChartView.setDataRender(new StackedAreaRenderer());
            lineChartView.setAnimated(true);
            lineChartView.setAnimatorTime(1000);
            lineChartView.setAnimatorStartDelay(300);
            lineChartView.setHighlightRender(new ChartMarkerView());
        }

        private void initLegend(View view) {
            final LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
            lineChartLegends = view.findViewById(R.id.line_chart_legend);
            // Three columns with nine titles give three rows; LegendSpacingDecoration pads
            // positions 0 to 5, the first two rows.
            lineChartLegends.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            lineChartLegends.setAdapter(new BaseDataAdapter<LegendViewHolder, String>(ArraysKt.toList(getLineTitles())) {
                @Override
                public LegendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    final View itemView = layoutInflater.inflate(R.layout.item_recycler_stack_line_legend, parent, false);
                    return new LegendViewHolder(itemView);
                }

                @Override
                public void onBindViewHolder(LegendViewHolder holder, int position) {
                    // Legend colors are taken by position from lineColors, so a title array longer
                    // than nine would index past its end.
                    holder.bind(lineColors[position], getItem(position));
                }
            });
            lineChartLegends.addItemDecoration(new LegendSpacingDecoration());
        }

        private void initRadioGroup(View view) {
            radioGroup = view.findViewById(R.id.radio_group);
            // Only the two known button ids switch fragments; any other id is ignored.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_left:
                        showFragment(ratioAdapter);
                        return;
                    case R.id.radio_right:
                        showFragment(detailAdapter);
                        return;
                }
            });
            // Checking the button fires the listener, so the ratio fragment is shown as soon as
            // the view is bound.
            radioGroup.check(R.id.radio_left);
        }

        private void showFragment(Fragment fragment) {
            // commitAllowingStateLoss does not throw once the host state is saved, but the switch
            // can then be lost on restore.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        private void updateDetailList(Duration duration) {
            final List<SummaryListFragment.SummaryRow> rows = new ArrayList<>();
            for (Duration.SummaryItem it : duration.getSummaryItems()) {
                // Every item, 合计 included, gets a row; that row shows "--" as its ratio, and the
                // others pass ratio divided by 100 to a two-decimal percent format, so 25.7
                // becomes 0.257.
                rows.add(new SummaryListFragment.SummaryRow(it.getName(),
                        String.valueOf(it.getCount()),
                        "合计".equals(it.getName()) ?
                                "--" :
                                MoneyFormatter.INSTANCE
                                        .formatCapped(MoneyFormatter.INSTANCE.getPercentFormat2dp(), it.getRatio() / 100)));
            }
            detailAdapter.setRows(rows);
        }

        private void updateLineChart(Duration duration, int intervalType) {
            // Detail items are reversed once and the same order is iterated twice, so label k and
            // the points at x index k come from one item; index 0 is the last item returned by
            // getDetailItems.
            final Iterable<Duration.DetailItem> items = CollectionsKt.reversed(duration.getDetailItems());
            final List<String> times = new ArrayList<>();
            for (Duration.DetailItem it : items) {
                times.add(it.getTime());
            }
            xAxis.setLabels(times);
            // The interval type from loadDuration goes to the x axis unchanged.
            xAxis.setInterval(intervalType);

            // New Line objects are built on each call, one for each of the nine static styles, so
            // no points carry over from earlier data.
            List<Line> lines = new ArrayList<>(lineDataTemplates.size());
            for (int i = 0; i < lineDataTemplates.size(); i++) {
                final Line line = new Line();
                line.setAxisSide(AxisSide.LEFT);
                line.setStyle(lineDataTemplates.get(i));
                line.setName(getLineTitles()[i] + "：");
                lines.add(line);
            }

            int index = 0;
            // The scale comes from each item's total, not from the sum of its type fields, so the
            // stack may exceed the axis if the two disagree.
            int maxValue = 0;
            for (Duration.DetailItem item : items) {
                if (item.getTotal() > maxValue) {
                    maxValue = item.getTotal();
                }
                // The post-increment gives item k the x value k, matching label k on the axis.
                addLinePoints(lines, index++,
                        item.getType1(),
                        item.getType2(),
                        item.getType3(),
                        item.getType4(),
                        item.getType5(),
                        item.getType6(),
                        item.getType7(),
                        item.getType8(),
                        item.getType9());
            }

            // 设置Y轴最大值
            lineChartView.setLineData(lines);
            // The maximum is set after setLineData and before refresh, so the redraw
            // uses the new scale.
            final Axis yAxis = lineChartView.getYAxis();
            // The axis minimum and its six labels go to AxisCalculator together with the largest
            // total seen.
            yAxis.setMaxValue(AxisCalculator.INSTANCE.calculateMaxValue(0f, maxValue, yAxis.getMinValue(), yAxis.getLabelCount()));
            lineChartView.refresh();

            // 默认选择第一条数据线
            if (lineChartView.getLineData().isEmpty()) {
                return;
            }
            // The first line's last point is highlighted, the right-most x position; with no
            // detail items the point count is 0 and the index passed is -1.
            final Line line0 = lineChartView.getLineData().get(0);
            lineChartView.highlight(0, line0.getPointCount() - 1);
        }

        /**
         * values must hold at least as many entries as lines, nine here, or the loop throws; value
         * i goes to line i.
         */
        private void addLinePoints(List<Line> lines, float xIndex, int... values) {
            int i = 0;
            for (Line it : lines) {
                final int value = values[i++];
                // The raw count is passed twice to DataPoint for this x position.
                it.addPoint(new DataPoint(xIndex, value, value));
            }
        }

        /**
         * Nine series colors; index i is series i in both the chart and the legend.
         */
        private static final int[] lineColors = new int[]{
                Color.parseColor("#F35F65"),
                Color.parseColor("#FBA157"),
                Color.parseColor("#FCD947"),
                Color.parseColor("#A1D74D"),
                Color.parseColor("#53CE7A"),
                Color.parseColor("#4EC5EB"),
                Color.parseColor("#1194E0"),
                Color.parseColor("#7D6EC6"),
                Color.parseColor("#999999")
        };

        /**
         * Protected so LegendSpacingDecoration can read it for its bottom offset.
         */
        protected static final int legendSpacing = (int) AndroidExtensionsKt.dpToPx(12f);

        private static final float lineWidth = AndroidExtensionsKt.dpToPx(1f);
        private static final List<Integer> fillColors = new ArrayList<>(lineColors.length);
        private static final ArrayList<LineStyle> lineDataTemplates = new ArrayList<>();

        static {
            // 半透明的填充色
            for (int color : lineColors) {
                // Keeps the RGB bits and sets alpha to 0x7F, about half opacity: 0xFFF35F65
                // becomes 0x7FF35F65.
                fillColors.add((color & 0x00FFFFFF) | 0x7F000000);
            }
            // Static, so every view instance and every updateLineChart call share these same
            // LineStyle objects.
            for (int i = 0; i < lineColors.length; i++) {
                final LineStyle lineData = new LineStyle();
                lineData.setColor(lineColors[i]);
                lineData.setFillColor(fillColors.get(i));
                lineData.setLineWidth(lineWidth);
                lineData.setFillEnabled(true);
                lineDataTemplates.add(lineData);
            }
        }

        final private String[] getLineTitles() {
            return lineTitles.getValue();
        }
    }
}
