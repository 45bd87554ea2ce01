package com.dortatec.iop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.user.login.LoginActivity;

/**
 * 欢迎页
 */
public class MainActivity extends BaseActivity {

    private TextView copyRightView;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper, the main
     * thread for an activity.
     */
    private Handler handler = new Handler();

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

    }

    protected void initLayout() {
        setContentView(R.layout.activity_welcome);
        copyRightView = (TextView) findViewById(R.id.copy_right);
        copyRightView.setText("@ 2017 Example Co.All rights reserved.");
        // 已登录进入数据概览，否则进入登录页
        handler.postDelayed(new Runnable() {
            // Runs once, 2 * 1000 = 2000 ms after initLayout posts it.
            @Override
            public void run() {
                // A token counts as present only if it is neither empty nor null; "".equals(null)
                // is false, so a null token reaches the null check and goes to login.
                if (!"".equals(UserConfig.INSTANCE.getToken()) && UserConfig.INSTANCE.getToken() != null) {
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
                // Finishing removes the splash, so pressing back on the next screen does not
                // return here.
                finish();
            }
        }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        // A null argument removes every pending callback and message, so the delayed Runnable
        // cannot start an activity or call finish after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
