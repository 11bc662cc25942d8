/*
 * Builds and sends the three POST requests behind the order-confirmation screen: placing the
 * exchange, loading wallet data and loading delivery addresses. Each result is passed to the
 * matching view method. Every failure path ends in the view's onError. Each view call is skipped
 * while mView is null.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.confirm

import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean
import com.dorromex.sanchuang.ui.fragment3.wallet.mywallet.MyWalletBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson

class ConfirmOrderPresenter : ConfirmOrderContract.Presenter() {
    override fun exchange_goods(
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
        pwd: String,
    ) {
        val map = mutableMapOf<String, String>()
        map["goods_id"] = goods_id
        map["goods_num"] = goods_num
        // A blank sku_id leaves the key out of the request entirely rather than sending it as an
        // empty value.
        if (sku_id.isNotEmpty()) {
            map["sku_id"] = sku_id
        }
        map["consignee"] = consignee
        map["mobile"] = mobile
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["address"] = address
        map["real_pay_amount"] = real_pay_amount
        map["user_pay_pwd"] = pwd

        // Success only signals the view with no payload, since onSuccess ignores t; the callback
        // is built with true here but with false in the two loaders.
        Net.post(mContext,
            UrlUtils().exchange_goods,
            map,
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.exchange_goods()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun getGold() {
        Net.post(mContext, UrlUtils().getMyWallet, mapOf(), object : Net.Callback(mContext, false) {
            // The untyped response is turned back into JSON with toJson and parsed as a
            // MutableList of MyWalletBean. The return inside run leaves onSuccess, so getMyWallet
            // is never called with null.
            override fun onSuccess(t: Any?) {
                // Only the first wallet entry is used; an empty list from the server is passed
                // to onError.
                mView?.getMyWallet(
                    GsonUtils.INSTANCE.fromJson<MutableList<MyWalletBean>>(
                        t.toJson(),
                        ParameterizedTypeImpl(MyWalletBean::class.java)
                    ).firstOrNull() ?: run { mView?.onError(); return }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getAddressList() {
        Net.post(
            mContext,
            UrlUtils().getMyAddress,
            mapOf(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(data: Any?) {
                    // Unlike getGold, the whole parsed list is passed on, and an empty list is not
                    // treated as an error.
                    mView?.getAddressList(
                        GsonUtils.INSTANCE.fromJson<List<DeliverAddressBean>>(
                            data.toJson(),
                            ParameterizedTypeImpl(DeliverAddressBean::class.java)
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
