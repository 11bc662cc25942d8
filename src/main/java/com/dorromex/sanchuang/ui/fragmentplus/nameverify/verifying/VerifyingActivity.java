/*
 * Shows a fixed status page: onCreate sets the layout, titleBar styles the status bar and header,
 * and a tap on the service telephone text opens the dialer with the number from string resources,
 * while the back arrow finishes the activity.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.verifying;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.sanchuang.R;
import com.dorromex.sanchuang.util.utilcode.BarUtils;
import com.dorromex.sanchuang.util.utilcode.PhoneUtils;

/**
 * 名称：审核中
 **/

public class VerifyingActivity extends AppCompatActivity {

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before titleBar and the lookups below run, or findViewById
        // returns null and the listener calls throw.
        setContentView(R.layout.activity_verifying);

        titleBar();

        TextView tvServiceTel = findViewById(R.id.tv_service_tel);
        tvServiceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(getResources().getString(R.string.phone_number));
            }
        });
    }

    //标题
    private void titleBar() {
        BarUtils.setStatusBarAlpha(this, 0);
        BarUtils.setAndroidNativeLightStatusBar(this, true);

        ImageView ivBack = findViewById(R.id.iv_back);
        // This id comes from the base library's resource class, so the inflated layout must
        // contain that library's title view or setText throws.
        TextView tvTitle = findViewById(com.dorromex.base_library.R.id.tv_title);
        findViewById(R.id.tv_right).setVisibility(View.GONE);

        tvTitle.setText("审核中");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
