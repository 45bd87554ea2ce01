package com.dortatec.iop.core.income.trend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The income pie pager's pages: one pie chart a month. The last page (9999) is the current month and each page to
 * its left a month earlier, so a page's month index is getCount() - position - 1; the holder fills each chart in
 * onBindPieChart when the page is made.
 */
public abstract class IncomeTrendAdapter extends PagerAdapter {

    public abstract void onBindPieChart(PieChart pieChart, ViewGroup container, int position);

    @Override
    public int getCount() {
        return 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PieChart pieChart = new PieChart(container.getContext());
        container.addView(pieChart);
        onBindPieChart(pieChart, container, position);
        return pieChart;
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
