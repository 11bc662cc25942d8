/*
 * Shows the splash image for one second, then requests runtime permissions and routes onward: the
 * animation's end callback calls requestPermission, whose result picks the guide, login or main
 * screen before the splash finishes. The presenter adds no logic.
 */
package com.dorromex.sanchuang.ui.splash

import android.Manifest
import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.account.LoginActivity
import com.dorromex.sanchuang.ui.guide.GuideActivity
import com.dorromex.sanchuang.ui.main.MainActivity
import com.dorromex.sanchuang.util.PreferencesUtils
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity<SplashContract.Present>(), SplashContract.View {
    override fun getLayoutRes(): Int =
        R.layout.activity_splash

    override fun getMPresenter(): SplashContract.Present =
        SplashPresent().apply { attachView(this@SplashActivity) }

    override fun onError() {

    }


    override fun onEmpty() {

    }


    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        // Start and end alpha are both 1.0, so the image stays fully opaque and the animation
        // serves only as a 1000 ms timer whose end triggers the permission request.
        val aa = AlphaAnimation(1.0f, 1.0f)       //参数1为起始透明度，参数2为结束透明度(0.0-1.0)
        aa.duration = 1000
        findViewById<ImageView>(R.id.iv_splash).startAnimation(aa)
        aa.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(arg0: Animation) {
                requestPermission()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }


    override fun getContext(): Context {
        return mContext
    }


    fun requestPermission() {
        RxPermissions(this).request(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {
            // RxPermissions emits true here only when every listed permission is granted, so a
            // single denial leads to the toast branch.
            if (it) {
                // A missing is_installed flag sends the user to the guide first; otherwise a null
                // or empty token means login, and any other token opens the main screen.
                if (!PreferencesUtils.getBoolean(mContext, "is_installed", false)) {
                    startActivity<GuideActivity>()
                } else {
                    val token = MyApplication.getInstance().token
                    if (token == null || token.isEmpty()) {
                        startActivity<LoginActivity>()
                    } else {
                        startActivity<MainActivity>()
                    }
                }
                // Closes the splash so back navigation does not return here.
                finish()
            } else {
                // On denial the splash stays open and nothing asks again.
                ToastUtils.showShort("请开启相应权限")
            }
        }
    }


}
