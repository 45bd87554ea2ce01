package com.dortatec.iop.core.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;

/**
 * 关于页面
 */
public class AboutDortaTec extends GeneralToolbarActivity  implements View.OnClickListener{

    private LinearLayout officialLayout;
    private LinearLayout phoneLayout;
    /**
     * Lives for the activity's lifetime and is filled anew on every tap of the phone row.
     */
    private AlertDialog.Builder callDialogBuilder;
    private TextView copyRightView;


    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initView() {
        copyRightView = (TextView) findViewById(R.id.about_copy_right);
        officialLayout = (LinearLayout)findViewById(R.id.official_layout);
        phoneLayout = (LinearLayout)findViewById(R.id.phone_number);
        // Built with the activity as context, so dialogs take the activity's theme.
        callDialogBuilder = new AlertDialog.Builder(this);
        officialLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        copyRightView.setText("@ 2017 Example Co.All rights reserved.");
    }

    protected void initLayout() {
        setContentView(R.layout.activity_about_dortatec);
        setTitle(R.string.title_aboutparkingwang_text);
        enableLeftBackAction(null);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two rows fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.official_layout:
                // An ACTION_VIEW intent with an http URI lets the system choose an app that can
                // show the page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.company.example"));
                startActivity(intent);
                break;
            case R.id.phone_number:
                // Message and both buttons are set again on the shared builder each time,
                // replacing whatever an earlier tap set.
                callDialogBuilder.setMessage("400-000-0000").setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {

                            // Left empty: tapping the negative button only dismisses the dialog,
                            // which AlertDialog does by default.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // This action string equals Intent.ACTION_CALL, which dials at once and
                        // needs the CALL_PHONE permission; without it startActivity throws the
                        // SecurityException caught below.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:4000000000"));
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            // Without the permission, open the dialer with the number instead.
                            intent.setAction(Intent.ACTION_DIAL);
                            // Only the action changes, so the tel: data stays on the intent;
                            // ACTION_DIAL needs no permission.
                            startActivity(intent);
                        }
                    }
                });
                // Builds and shows a new dialog each tap from the builder's current settings.
                callDialogBuilder.create().show();
                break;
        }
    }

    public void onLeftClickListener(View view) {
        finish();
    }
}
