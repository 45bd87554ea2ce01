/*
 * Hosts a SettlementFragment under a titled toolbar with a back action; start puts a string under
 * "extra-data", and onCreate hands the whole extras bundle to the fragment as its arguments, so
 * the fragment finds the value under that key.
 */
package com.dortatec.iop.core.settlement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToolbarActivity;

/**
 * 收支结算
 */
public class SettlementActivity extends ToolbarActivity {

    public static void start(final Context context, final String extra) {
        final Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("extra-data", extra);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_settlement);
        setBackEnabled(true);

        final SettlementFragment fragment = new SettlementFragment();
        // A new fragment is built on every onCreate, including after recreation.
        fragment.setArguments(getIntent().getExtras());

        showFragment(fragment);
    }

}
