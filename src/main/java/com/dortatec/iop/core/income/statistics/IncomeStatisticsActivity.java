package com.dortatec.iop.core.income.statistics;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.ToolbarActivity;
import com.dortatec.iop.core.income.trend.IncomePieChartActivity;

public class IncomeStatisticsActivity extends ToolbarActivity {

    /**
     * userId travels under "extra-data" and charge under "extra-charge"; onCreate hands this whole
     * extras bundle to the fragment, so the fragment sees these same keys.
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
        // Registered here and unregistered in onDestroy, so the registry holds this activity only
        // while it exists.
        ActivityRegistry.register(this);
        setTitle(R.string.income_statistics);
        setRightIcon(R.drawable.ic_income_piechart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeStatisticsActivity.this, IncomePieChartActivity.class));
            }
        });
        Fragment fragment = new IncomeStatisticsFragment();
        // The intent's extras are passed on unchanged as the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        setContentFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }
}
