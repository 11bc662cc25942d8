/*
 * Confirmation screen for exchanging a coupon. launch passes the CouponBean in as a Serializable
 * extra, and initAll fills the summary from it with a quantity of one. The quantity buttons keep
 * the count and goldCoin total in step. Submit checks stock and whether a payment password exists,
 * then asks for the password. The presenter's success callback shows a toast and closes the
 * screen, while errors and empty states do nothing here.
 */
package com.dorromex.sanchuang.ui.coupon.exchange

import android.content.Context

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.coupon.item.CouponBean
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.ext.loadImage
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd

import kotlinx.android.synthetic.main.activity_coupon_exchange.*
import org.jetbrains.anko.startActivity

class CouponExchangeActivity : BaseActivity<CouponExchangeContract.Presenter>(), CouponExchangeContract.View {


    companion object {
        /**
         * The extra key must match the one initAll reads back.
         */
        fun launch(context: Context, couponBean: CouponBean) {
            context.startActivity<CouponExchangeActivity>("couponBean" to couponBean)

        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_coupon_exchange
    }

    override fun getMPresenter(): CouponExchangeContract.Presenter {
            val presenter = CouponExchangePresenter()
            // Attaching this activity is what lets the presenter's callbacks reach couponReceive
            // and onError.
            presenter.attachView(this)
            return presenter
        }

    private var couponBean: CouponBean? = null
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun initAll() {
        iv_left.setOnClickListener {
            finish()
        }
        tv_title.text = "确认兑换"
        couponBean = intent.getSerializableExtra("couponBean") as CouponBean?
        ivImage.loadImage(couponBean?.couponImg!!)
        tvGoodsName.text = couponBean?.couponTitle
        tvCouponFull.text = "满${couponBean?.couponFull}减${couponBean?.couponDeduction}元代金券"
        tvPrice.text = couponBean?.goldCoin
        tvCouponFull1.text = "满${couponBean?.couponFull}元使用"
        tvCouponTime.text = "活动时间：${couponBean?.startTime}-${couponBean?.endTime}"

        // The text in tvNum is the only record of the count, and the buttons and submit parse it
        // back from there.
        tvNum.text = "1"
        tvGoodsNum.text = "共计1件"
        tvGoldNum.text = couponBean?.goldCoin
        tvPriceTotal.text = couponBean?.goldCoin
        tvPriceMoney.text = couponBean?.couponDeduction
    }

    override fun setListener() {
        tvSub.setOnClickListener {
            val num = tvNum.text.toString().toInt()
            // The count never drops below one.
            if (num == 1) {
                return@setOnClickListener
            }
            val newNum = num - 1
            tvNum.text = "$newNum"
            tvGoodsNum.text = "共计${newNum}件"
            // The total is goldCoin times the count, so goldCoin "50" at a count of 3 shows 150.
            tvPriceTotal.text = "${couponBean?.goldCoin?.toInt()!!*newNum}"

        }
        tvPlus.setOnClickListener {
            val num = tvNum.text.toString().toInt()
            val newNum = num + 1
            tvNum.text = "$newNum"

            tvGoodsNum.text = "共计${newNum}件"
            tvPriceTotal.text = "${couponBean?.goldCoin?.toInt()!!*newNum}"
        }
        btnSubmit.setOnClickListener {
            val s = tvNum.text.toString()
          try {
              // A missing couponNum counts as zero, so every quantity is refused, and a parse
              // failure skips the stock check.
              if (s.toInt() > (couponBean?.couponNum?:"0").toInt()) {
                  ToastUtils.showShort("代金券数量不足")
                  return@setOnClickListener
              }
          } catch (e: Exception) {
          }
            val userBean: UserBean = MyApplication.getInstance().user_2
            // A user with is_pay_pwd 0 is sent to set a payment password instead of being prompted
            // for one.
            if (userBean.is_pay_pwd == 0) {
                ToastUtils.showShort("请设置交易密码")
                startActivity<PwdPayaActivity>()
                return@setOnClickListener
            }
            // The quantity string s is sent unchanged together with the typed password.
            DialogPwd(this) { pwd: String ->
                mPresenter.couponReceive(couponBean?.id!!, s, pwd)
            }.show()
        }
    }

    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun couponReceive() {
        ToastUtils.showShort("代金券兑换成功")
        finish()
    }
}
