/*
 * Defines the link between the confirm-order screen and its presenter. The presenter offers three
 * requests (address list, gold balance, exchange), and each has a View callback that receives its
 * result.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.confirm

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean

class ConfirmOrderContract {
    interface View : BaseView {
        //获取收货地址列表
        fun getAddressList(addresses: List<DeliverAddressBean>)

        //获取金币余额
        fun getMyWallet(data: MyWalletBean)

        //提交兑换金币
        fun exchange_goods()
    }

    /**
     * exchange_goods takes every field as a string, including the paid amount and the entered
     * password.
     */
    abstract class Presenter : BasePresent<View>() {
        //获取收货地址列表
        abstract fun getAddressList()

        //获取金币余额
        abstract fun getGold()

        //提交兑换金币
        abstract fun exchange_goods(
            goods_id: String,
            goods_num: String,
            sku_id: String,
            consignee: String,
            mobile: String,
            province: String,
            city: String,
            district: String,
            address: String,
            real_pay_amount: String,
            pwd: String
        )
    }
}
