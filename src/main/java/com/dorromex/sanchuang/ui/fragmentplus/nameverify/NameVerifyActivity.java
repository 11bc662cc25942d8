/*
 * Real-name verification screen with one row for a person and one for a company. On setup and
 * again on every resume it asks its presenter for the user's info. When the reply arrives it
 * copies the person and company status codes into the shared application user. It then rewires
 * each row's click handler for that status: 0 or 3 opens that row's form, 1 opens the pending
 * screen, and 2 shows a verified icon. The view fields found in initAll must exist before a reply
 * reaches myInfo.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorromex.sanchuang.MyApplication;
import com.dorromex.sanchuang.R;
import com.dorromex.sanchuang.base.BaseActivity;
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.enterprise.EnterpriseActivity;
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.person.PersonActivity;
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.verifying.VerifyingActivity;
import com.dorromex.sanchuang.ui.main.UserBean;
import com.dorromex.sanchuang.util.utilcode.ActivityUtils;
import com.dorromex.sanchuang.util.utilcode.BarUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实名认证
 */
public class NameVerifyActivity extends BaseActivity<NameVerifyContract.Present> implements NameVerifyContract.View{

    /**
     * Filled only by getMPresenter; processLogic, onResume and the callback path all use this
     * reference.
     */
    NameVerifyContract.Present mPresent = null;

    @NotNull
    @Override
    public NameVerifyContract.Present getMPresenter() {
        // Each call builds and attaches a new presenter and replaces mPresent, so repeated calls
        // drop the earlier instance.
        mPresent = new NameVerifyPresent();
        mPresent.attachView(this);
        return mPresent;
    }

    private RelativeLayout rlPerson,rlEnterprise;
    private ImageView ivMore1,ivMore2,ivVerified1,ivVerified2;

    @Override
    protected void initAll() {
        //初始化控件
        getMPresenter();
        titleBar();

        // myInfo later reads rlPerson, rlEnterprise, ivVerified1 and ivVerified2, so these lookups
        // must finish before any status reply is handled.
        rlPerson = findViewById(R.id.rl_smrz_person);
        rlEnterprise = findViewById(R.id.rl_smrz_enterprise);
        ivMore1 = findViewById(R.id.iv_smrz_more1);
        ivMore2 = findViewById(R.id.iv_smrz_more2);
        ivVerified1 = findViewById(R.id.iv_smrz_verified1);
        ivVerified2 = findViewById(R.id.iv_smrz_verified2);
    }

    @Override
    protected void processLogic() {
        //处理业务逻辑
        //状态 0:未认证 1:待审核 2:审核通过 3:审核未通过
        //根据我的信息判断认证状态
        mPresent.myInfo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asking again on resume lets a status changed on the form or pending screens rewire the
        // rows when the user comes back.
        mPresent.myInfo();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @NotNull
    @Override
    public Context getContext() {
        return mContext;
    }

    private void titleBar(){
        // Makes the status bar fully transparent and switches its icons to the dark style for a
        // light background.
        BarUtils.setStatusBarAlpha(NameVerifyActivity.this,0);
        BarUtils.setAndroidNativeLightStatusBar(NameVerifyActivity.this,true);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // The title view id comes from the base library's resources, not this module's R class.
        TextView tvTitle = (TextView) findViewById(com.dorromex.base_library.R.id.tv_title);
        findViewById(R.id.tv_more).setVisibility(View.GONE);
        tvTitle.setText("实名认证");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void myInfo(@Nullable UserBean bean) {
        // Returns without changes if bean is null, as the parameter is marked Nullable.
        if (bean == null) {
            return;
        }
        // The person status is written into the cached application user and saved back before the
        // row is rewired, so other screens see the new value.
        int user_type = bean.getUser_type();
        UserBean user = MyApplication.getInstance().getUser_2();
        user.setUser_type(user_type);
        MyApplication.getInstance().setUser(user);
        // A code outside 0 to 3 matches no branch, so the row keeps whatever click handler it had
        // before.
        if (user_type == 0) { // 未认证
            rlPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(PersonActivity.class);
                }
            });
        }
        else if (user_type == 1) { // 审核中
            rlPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(VerifyingActivity.class);
                }
            });
        }
        else if (user_type == 2) { // 通过
            ivVerified1.setVisibility(View.VISIBLE);
            // The empty handler replaces any earlier one, so once approved, tapping the person row
            // does nothing.
            rlPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else if (user_type == 3) { // 不通过 跳转到未认证的地方
            rlPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(PersonActivity.class);
                }
            });
        }

        // The company status is merged into the same cached user object and saved again, so both
        // status codes end up stored together.
        int company_type = bean.getCompany_type();
        user.setCompany_type(company_type);
        MyApplication.getInstance().setUser(user);
        if (company_type == 0) { // 未认证
            rlEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(EnterpriseActivity.class);
                }
            });
        }
        else if (company_type == 1) { // 审核中
            rlEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(VerifyingActivity.class);
                }
            });
        }
        else if (company_type == 2) { // 通过
            // As with the person row, approval shows the second verified icon and leaves tapping
            // with no effect.
            ivVerified2.setVisibility(View.VISIBLE);
            rlEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else if (company_type == 3) { // 不通过 跳转到未认证的地方
            rlEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(EnterpriseActivity.class);
                }
            });
        }
    }

    /**
     * @return 此activity绑定的視圖layout的id
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_name_verify;
    }
}
