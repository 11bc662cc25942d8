/*
 * Screen for entering a delivery address, used both to add a new one and, when started with an
 * "address_id" extra, to edit an existing one. initAll reads the id and asks the presenter for the
 * stored address, which comes back through addressDetail to fill the fields and the three region
 * slots. Tapping the region row fetches a region list and opens LocationActivity with request code
 * 1; its result overwrites the region slots and the shown region text. Submit checks four fields,
 * then calls the presenter's edit or add method depending on whether an id is set, and a
 * successful reply sets RESULT_OK and closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressBean
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_add_deliver_address.*
import org.jetbrains.anko.startActivityForResult

/**
 * 添加收货地址
 */
class AddDeliverAddressActivity : BaseActivity<AddDeliverAddressContract.Present>(), AddDeliverAddressContract.View {

    /**
     * Empty means add mode; a non-empty value makes initAll load the stored address and makes
     * submit take the edit path.
     */
    var address_id: String = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_add_deliver_address
    }


    override fun getMPresenter(): AddDeliverAddressContract.Present = AddDeliverAddressPresent().apply {
        attachView(this@AddDeliverAddressActivity)
    }

    override fun initAll() {
        tv_title.text = "新增收货地址"
        // A missing extra becomes an empty string, so the screen stays in add mode.
        address_id = intent.getStringExtra("address_id") ?: ""
        if (address_id.isNotEmpty()) {
            mPresenter?.addressDetail(address_id)
        }
    }

    /**
     * Holds province, city and district in slots 0, 1 and 2; submit, addressDetail and
     * onActivityResult index these slots directly, so processLogic has to put three entries in
     * before any of them runs.
     */
    private var choosenRegionBeen: MutableList<RegionListBean> = mutableListOf()


    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        ll_deliver_address.setOnClickListener { regionList() }
        btn_submit.setOnClickListener {
            val consignee = et_consignee.text.toString()
            if (consignee.isEmpty()) {
                ToastUtils.showShort("请输入收货人")
                return@setOnClickListener
            }
            val phone = tv_phone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }

            // tv_address is only filled by the region picker result or by addressDetail, so an
            // empty text means no region has been chosen or loaded.
            val address = tv_address.text.toString()
            if (address.isEmpty()) {
                ToastUtils.showShort("请选择所在地址")
                return@setOnClickListener
            }
            val edit_address = et_address.text.toString()
            if (edit_address.isEmpty()) {
                ToastUtils.showShort("请输入详细地址")
                return@setOnClickListener
            }
            // The edit path keeps the loaded address's is_default, converted with toInt, and sends
            // 0 when no address was loaded or its flag is null.
            if (address_id.isNotEmpty()) {
                mPresenter?.editUserAddress(
                        address_id,
                        et_consignee.text.toString(),
                        tv_phone.text.toString(),
                        choosenRegionBeen[0].id,
                        choosenRegionBeen[0].region_name,
                        choosenRegionBeen[1].id,
                        choosenRegionBeen[1].region_name,
                        choosenRegionBeen[2].id,
                        choosenRegionBeen[2].region_name,
                        et_address.text.toString(),
                        bean?.is_default?.toInt() ?: 0
                )

            } else {
                // New addresses are always sent with is_default set to 0.
                mPresenter?.addUserAddress(
                        et_consignee.text.toString(),
                        tv_phone.text.toString(),
                        choosenRegionBeen[0].id,
                        choosenRegionBeen[0].region_name,
                        choosenRegionBeen[1].id,
                        choosenRegionBeen[1].region_name,
                        choosenRegionBeen[2].id,
                        choosenRegionBeen[2].region_name,
                        et_address.text.toString(),
                        0
                )
            }


        }
    }

    /**
     * Three empty RegionListBean entries, so the fixed indexes 0 to 2 exist before a region is
     * picked.
     */
    override fun processLogic() {
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context = getMContext()


    /**
     * Only request code 1, the one regionList starts the picker with, is handled. Each returned
     * entry replaces the slot at the same index, and the label joins the three names with no
     * separator, so names A, B and C show as "ABC".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            (data?.getSerializableExtra("choosenBeen") as MutableList<RegionListBean>?)?.let { chosen ->
                chosen.forEachIndexed { index, regionListBean ->
                    choosenRegionBeen[index] = regionListBean
                }
                tv_address.text = (choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name)
            }

        }
    }


    /**
     * Called by the presenter after a successful add or edit; it reports RESULT_OK to the
     * launching screen before closing.
     */
    override fun addUserAddress() {
        //添加成功
        setResult(Activity.RESULT_OK)
        finish()
    }
    /**
     * Address loaded in edit mode; submit reads its is_default so that editing keeps the default
     * flag.
     */
    var bean: DeliverAddressBean? = null

    /**
     * Copies the loaded address into the form and the region slots; a null bean leaves the form
     * untouched but still sets bean to null.
     */
    override fun addressDetail(deliverAddressBean: DeliverAddressBean?) {
        bean = deliverAddressBean
        deliverAddressBean?.run {
            et_consignee.setText(consignee)
            tv_phone.setText(phone)
            // Names are joined with no separator, in the same format that onActivityResult writes.
            tv_address.text = "$province$city$district"
            et_address.setText(address)
            choosenRegionBeen[0].id = province_id
            choosenRegionBeen[0].region_name = province
            choosenRegionBeen[1].id = city_id
            choosenRegionBeen[1].region_name = city
            choosenRegionBeen[2].id = district_id
            choosenRegionBeen[2].region_name = district

        }
    }

    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // If parsing fails, the stack trace is printed and the empty list is still passed
                // on, so the picker opens with no regions.
                var list: MutableList<RegionListBean> = mutableListOf()
                try {
                    list = JSON.parseArray(JSON.toJSONString(t),RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Request code 1 has to match the check in onActivityResult, or the picked regions
                // are ignored.
                startActivityForResult<LocationActivity>(1, "been" to list)
            }

            override fun onError(apiException: Throwable?) {
            }


        })
    }

}
