/*
 * Confirms a gold-coin exchange order. It reads the goods details from intent extras, shows them
 * with a quantity stepper and an integer total, and asks the presenter for the default delivery
 * address and the gold balance. Presenter results come back through the View callbacks, which fill
 * `address` and `goldNum`. An address event received between initAll and onDestroy also replaces
 * `address`. Submitting checks the address, then the balance against the shown total, then whether
 * a pay password is set, before it opens a password dialog whose input goes to the presenter with
 * the order. exchange_goods closes the screen on success.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.confirm

import android.content.Context
import android.view.View

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean
import com.dorromex.sanchuang.ui.fragment3.setting.password.pay.a.PwdPayaActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.ext.loadImage
import com.dorromex.sanchuang.util.utilcode.DecimalUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogPwd

import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 确认提交订单
 */
class ConfirmOrderActivity : BaseActivity<ConfirmOrderContract.Presenter>(), ConfirmOrderContract.View {


    /**
     * Quantity kept as text; the stepper keeps it equal to tvNum, and this value is what gets
     * submitted.
     */
    private var goodsId = "" //商品id
    private var goodsNum = "" //商品数量
    private var price = "" // 商品价格
    private var goodsImg = "" // 商品图
    private var goodsName = "" // 商品名称
    private var sku_id = "" //规格id
    private var address: DeliverAddressBean? = null
    /**
     * Stays 0.0 until getMyWallet runs, so until then any total above zero fails the balance check
     * on submit.
     */
    private var goldNum = 0.0 //金币余额


    companion object {
        fun launch(context: Context, goodsId: String, goodsNum: String, price: String, goodsImg: String, goodsName: String, sku_id: String?) {
            // These extra keys must match the ones read in initAll.
            context.startActivity<ConfirmOrderActivity>(
                "goodsId" to goodsId,
                "goodsNum" to goodsNum,
                "price" to price,
                "goodsImg" to goodsImg,
                "goodsName" to goodsName,
                "sku_id" to sku_id
            )
        }
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initAll() {
        // Missing extras fall back to defaults: id "-1", quantity "1" and price "0", so without a
        // price the total starts at 0.
        goodsId = intent.getString("goodsId", "-1")
        goodsNum = intent.getString("goodsNum", "1")
        price = intent.getString("price", "0")
        goodsImg = intent.getString("goodsImg", "")
        goodsName = intent.getString("goodsName", "")
        sku_id = intent.getString("sku_id", "")

        iv_left.setOnClickListener {
            finish()
        }
        tv_title.text = "确认兑换"
        // setupData must run after the extras are read, since it computes the total from price and
        // goodsNum.
        setupData()

        // Paired with the unregister in onDestroy, so eventAddress receives events only while this
        // screen exists.
        EventBusUtils.register(this)
    }

    /**
     * 获取收货地址列表
     * @param addresses List<DeliverAddressBean>
     */
    override fun getAddressList(addresses: List<DeliverAddressBean>) {
        var data: DeliverAddressBean? = null
        // Every entry is checked, so if several are flagged default the last one wins.
        addresses.forEach {
            if (it.is_default == "1") {
                data = it
            }
        }
        // An empty list, or one with no default, leaves address null and shows the add-address
        // prompt, which blocks submission.
        if (addresses.isNotEmpty() && data != null) {
            tvAddAddress.visibility = View.GONE
            addressGroup.visibility = View.VISIBLE
            address = data
            //设置收货地址
            tvName.text = data?.consignee
            phone.text = data?.phone
            tvAddress.text = data?.address
        } else {
            tvAddAddress.visibility = View.VISIBLE
            addressGroup.visibility = View.GONE
        }
    }

    /**
     * 获取金币余额
     * @param data MyWalletBean
     */
    override fun getMyWallet(data: MyWalletBean) {
        // Stored for comparison with the displayed total when the order is submitted.
        goldNum = data.gold_coin.toDouble()
    }

    override fun exchange_goods() {
        ToastUtils.showShort("订单提交成功")
        // Called after the presenter reports a successful exchange.
        finish()
    }

    override fun getMPresenter(): ConfirmOrderContract.Presenter {
        // Each call builds a new presenter and attaches this view to it.
        val presenter = ConfirmOrderPresenter()
        presenter.attachView(this)
        return presenter
    }


    override fun setListener() {
        //地址
        conAddress.setOnClickListener {
            DeliverAddressActivity.launch(this, 1)
        }
        //提交订单
        btnSubmit.setOnClickListener {
            // Checks run in order (address, balance, pay password), and the first one that fails
            // shows a toast and stops submission.
            if (address == null) {
                ToastUtils.showShort("请设置地址")
                return@setOnClickListener
            }
            // Compares the displayed integer total, e.g. "37", with the balance, so this check
            // uses the same truncated amount that is sent as real_pay_amount.
            if (tvPriceTotal.text.toString().toDouble() > goldNum) {
                ToastUtils.showShort("金币余额不足")
                return@setOnClickListener
            }
            val userBean = MyApplication.getInstance().user_2
            // A value of 0 sends the user to set a trade password instead of opening the dialog.
            if (userBean.is_pay_pwd == 0) {
                ToastUtils.showShort("请设置交易密码")
                startActivity<PwdPayaActivity>()
                return@setOnClickListener
            }
            // The string the dialog passes to its callback is sent as pwd, and the address fields
            // come from whichever address is held at that moment.
            DialogPwd(this) {
                mPresenter.exchange_goods(
                    goods_id = goodsId,
                    goods_num = goodsNum,
                    sku_id = sku_id,
                    consignee = address!!.consignee,
                    mobile = address?.phone!!,
                    province = address?.province!!,
                    city = address?.city!!,
                    district = address?.district!!,
                    address = address?.address!!,
                    real_pay_amount = tvPriceTotal.text.toString(),
                    pwd = it
                )
            }.show()
        }
    }

    override fun processLogic() {
        // Both requests answer through getAddressList and getMyWallet.
        mPresenter.getAddressList()
        mPresenter.getGold()
    }

    override fun getLayoutRes(): Int = R.layout.activity_confirm_order


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventAddress(addressEvent: EventBusUtils.EventMessage<DeliverAddressBean>) {
        tvAddAddress.visibility = View.GONE
        addressGroup.visibility = View.VISIBLE
        // Overwrites any default set by getAddressList, so whichever of the two arrives last
        // decides the address.
        address = addressEvent.data
        //设置收货地址
        tvName.text = address?.consignee
        phone.text = address?.phone
        tvAddress.text = address?.address
    }

    private fun setupData() {
        ivImage.loadImage(goodsImg)
        tvGoodsName.text = goodsName
        tvPrice.text = price
        tvNum.text = goodsNum
        tvGoodsNum.text = "共计${goodsNum}件"
        // The total is price × quantity truncated to an integer: price "12.5" and quantity "3"
        // give 37.5, shown as "37".
        tvPriceTotal.text = DecimalUtils.mul(price.toDouble(), goodsNum.toDouble()).toInt().toString()

        tvSub.setOnClickListener {
            // Keeps the quantity at 1 or more; at 1 a minus tap does nothing.
            if (tvNum.text.toString().toInt() <= 1) {
                return@setOnClickListener
            }
            // Reads the current count from tvNum, steps it, then copies it back, so goodsNum, the
            // item count and the total all match what is shown. For example, 3 becomes 2 and the
            // total is recomputed for 2.
            goodsNum = tvNum.text.toString()
            tvNum.text = (goodsNum.toInt() - 1).toString()
            //下面的用到了
            goodsNum = tvNum.text.toString()
            tvGoodsNum.text = "共计${goodsNum}件"
            tvPriceTotal.text = DecimalUtils.mul(price.toDouble(), goodsNum.toDouble()).toInt().toString()
        }
        tvPlus.setOnClickListener {
            goodsNum = tvNum.text.toString()
            // There is no upper bound; each tap adds one and recomputes the total the same way the
            // minus button does.
            tvNum.text = (goodsNum.toInt() + 1).toString()
            //下面的用到了
            goodsNum = tvNum.text.toString()
            tvGoodsNum.text = "共计${goodsNum}件"
            tvPriceTotal.text = DecimalUtils.mul(price.toDouble(), goodsNum.toDouble()).toInt().toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery once the screen is destroyed.
        EventBusUtils.unregister(this)
    }
}
