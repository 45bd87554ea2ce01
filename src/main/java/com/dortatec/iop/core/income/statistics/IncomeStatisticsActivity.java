/*
 * Hosts the income overview fragment under a toolbar, preset to the range from seven days ago
 * through yesterday. start packs a user id and charge into the launching intent, and onCreate adds
 * the date range to that same intent. onCreate then hands all of the intent's extras to the
 * fragment as its arguments. The toolbar's right icon opens the pie-chart screen, and the activity
 * stays registered with ActivityRegistry from onCreate until onDestroy.
 */
package com.dortatec.iop.core.income.statistics;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.core.income.trend.IncomePieChartActivity;
import com.dortatec.iop.stat.income.IncomeHomeFragment;
import com.dortatec.iop.support.date.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class IncomeStatisticsActivity extends GeneralToolbarActivity {

    /**
     * Extras put here under "extra-data" and "extra-charge" reach the fragment, because onCreate
     * forwards the whole extras bundle as its arguments.
     */
    public static void start(final Context context, String userId, int charge) {
        Intent intent = new Intent(context, IncomeStatisticsActivity.class);
        intent.putExtra("extra-data", userId);
        intent.putExtra("extra-charge", charge);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_statistics);
        enableLeftBackAction(null);
        // Paired with the unregister call in onDestroy.
        ActivityRegistry.register(this);
        setTitle(R.string.income_statistics);
        setRightIcon(R.drawable.ic_income_piechart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeStatisticsActivity.this, IncomePieChartActivity.class));
            }
        });
        Fragment fragment = new IncomeHomeFragment();
        // The fragment (the current income overview) asks for the range under these keys, "" for none: the
        // current income screen's first range, the last seven days.
        getIntent().putExtra("extra-start-time", DateUtils.INSTANCE.formatDaysAgo(7) + " 00:00:00");
        // The end is yesterday at 23:59:59, so today is left out: if today is day 10 of a month,
        // the range runs from day 3 00:00:00 to day 9 23:59:59.
        getIntent().putExtra("extra-end-time", DateUtils.INSTANCE.formatDaysAgo(1) + " 23:59:59");
        // Must follow both putExtra calls, so that the range is part of the arguments.
        fragment.setArguments(getIntent().getExtras());
        setContentFragment(fragment);
    }

    /** The toolbar's right icon, calling listener. */
    private void setRightIcon(int drawableRes, final View.OnClickListener listener) {
        // Wraps the Java listener in a Kotlin Function1 so the inherited Function1 overload is the
        // one called; Unit.INSTANCE is the Kotlin no-value result.
        setRightIcon(drawableRes, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                listener.onClick(view);
                return Unit.INSTANCE;
            }
        });
    }

    /** The fragment fills the screen under the toolbar. */
    private void setContentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }
}
