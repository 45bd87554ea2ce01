package com.dortatec.iop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dortatec.iop.base.BaseActivity;
import com.dortatec.iop.base.IopApp;
import com.dortatec.iop.core.auth.login.LoginActivity;
import com.dortatec.iop.core.summary.DataSummaryAty;

/**
 * 欢迎页
 */
public class MainActivity extends BaseActivity {

    private TextView copyRightView;
    /**
     * Created on the UI thread, so the runnable posted below runs on the main looper after 2 *
     * 1000 = 2000 ms.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initLayout() {
        setupContentView(R.layout.activity_welcome, -1, -1);
        copyRightView = (TextView) findViewById(R.id.copy_right);
        copyRightView.setText("@ 2017 Example Co.All rights reserved.");
        // 已登录进入数据概览，否则进入登录页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "".equals is called on the literal, so a null token cannot throw here. A null or
                // empty token both lead to the login page.
                if (!"".equals(IopApp.getToken()) && IopApp.getToken() != null) {
                    Intent intent = new Intent(MainActivity.this, DataSummaryAty.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        }, 2 * 1000);
    }
}
