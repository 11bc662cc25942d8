/*
 * Lets the user edit the settings of a promotion area (a three-level region, a detailed address
 * with coordinates, a distance, a sex and an age range) and hands them back to the caller.
 * Starting values come from the launching intent's extras. Picking a region fetches a region list
 * from the network and then opens LocationActivity under request code 1. Picking a detailed
 * address opens MapActivity under code 2, and onActivityResult writes both results into the fields
 * and text views. Save packs everything under the same extra keys it read and finishes with
 * RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.area

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.qqtheme.framework.picker.NumberPicker

import com.alibaba.fastjson.JSON
import com.amap.api.maps.model.LatLng
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_area.*
import org.jetbrains.anko.startActivityForResult

class AreaActivity : BaseActivity<AreaContract.Present>(), AreaContract.View {

    override fun getLayoutRes() = R.layout.activity_area

    /**
     * The presenter is attached to this activity as its view before it is returned, so it is bound
     * from the start.
     */
    override fun getMPresenter(): AreaContract.Present = AreaPresent().apply {
        attachView(this@AreaActivity)
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun initAll() {

        tv_title.text = "选择推广地域"
        tv_right.text = "保存"
        tv_right.visibility = android.view.View.VISIBLE

        // Three blank beans make indices 0 to 2 exist even when the caller passes fewer or no
        // regions, and passed entries overwrite them by position; a passed list must hold at most
        // three entries, since index 3 does not exist.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        intent?.getSerializableExtra("choosenBeen")?.let {
            val choosenBeenTemp = it as MutableList<RegionListBean>
            for (i in 0 until choosenBeenTemp.size){
                choosenRegionBeen[i] = choosenBeenTemp[i]
            }
        }

        // When the middle level's name equals either listed name, it is left out and only levels 0
        // and 2 are joined for display.
        if (choosenRegionBeen[1].region_name == "县" || choosenRegionBeen[1].region_name == "市辖区")
            tv_address.text = choosenRegionBeen[0].region_name + choosenRegionBeen[2].region_name
        else
            tv_address.text = choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
        // Without a "latlng" extra, latlng becomes null and replaces the (0,0) default.
        latlng = intent?.getParcelableExtra("latlng")
        // The remaining extras fall back to empty text when absent.
        detail_address = intent?.getStringExtra("detail_address")?:""
        tv_detail_address.text = detail_address
        tv_distance.setText(intent?.getStringExtra("distance")?:"")
        tv_sex.text = intent?.getStringExtra("sex")?:""

        tv_age.text = intent?.getStringExtra("age")?:""

        tv_age_end.text = intent?.getStringExtra("age_end")?:""

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener {
            val intent = Intent()
            // The keys match those read in initAll, so the caller can pass the returned extras
            // back in when it relaunches this screen.
            intent.putExtra("choosenBeen",choosenRegionBeen as Serializable)
            intent.putExtra("detail_address",detail_address)
            intent.putExtra("latlng",latlng)
            intent.putExtra("distance",tv_distance.text.toString())
            intent.putExtra("sex",tv_sex.text.toString())
            intent.putExtra("age",tv_age.text.toString())
            intent.putExtra("age_end",tv_age_end.text.toString())
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        ll_location.setOnClickListener {
            // Region choice goes through regionList, which loads the data before LocationActivity
            // opens.
            regionList()
        }
        ll_detail_address.setOnClickListener {
            ToastUtils.showShort("长按选择具体地址")
            // The current region names by index and the current coordinates go to the map screen,
            // and its result arrives under request code 2.
            startActivityForResult<MapActivity>(2,
                    "province" to choosenRegionBeen[0].region_name,
                    "city" to choosenRegionBeen[1].region_name,
                    "country" to choosenRegionBeen[2].region_name,
                    "latlng" to latlng
            )
        }
        ll_sex.setOnClickListener {
            // The dialog gets the current value and writes the chosen one back into tv_sex.
            DialogSex(getMContext(),tv_sex.text.toString()){
                tv_sex.text = it
            }.show()
        }
        tv_age.setOnClickListener {
            // The picker is built on the first tap and reused afterwards, so it offers 0 to 200 in
            // steps of 1 and starts at 18 only the first time it opens.
            if (picker == null){
                picker = NumberPicker(this@AreaActivity).apply {
                    setCycleDisable(false)
                    setDividerVisible(true)
                    setRange(0, 200, 1)
                    setSelectedItem(18)
                    setLabel("岁")
                    setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            tv_age.text = item.toString()
                        }
                    })
                }
            }
            picker?.show()
        }
        tv_age_end.setOnClickListener {
            // Built and reused in the same way as the start-age picker, but stored separately, so
            // the two keep separate selections.
            if (picker_end == null){
                picker_end = NumberPicker(this@AreaActivity).apply {
                    setCycleDisable(false)
                    setDividerVisible(true)
                    setRange(0, 200, 1)
                    setSelectedItem(18)
                    setLabel("岁")
                    setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            tv_age_end.text = item.toString()
                        }
                    })
                }
            }
            picker_end?.show()
        }

    }

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * The region data is turned into a JSON string and parsed back into a typed list. If parsing
     * throws, the stack trace is printed and an empty list is still passed to LocationActivity. On
     * a network error nothing happens and no screen opens.
     */
    fun regionList(){
        Net.post(getMContext(),UrlUtils().getDataByParentId,
                mapOf("parent_id" to ""),
                object : Net.Callback(getMContext(),isShow = true){
                    override fun onSuccess(data: Any?) {
                        var beenList: MutableList<RegionListBean> = arrayListOf()
                        try {
                            val jsonString: String = JSON.toJSONString(data)   //先将javaBean转换为json字符串
                            beenList = JSON.parseArray(jsonString, RegionListBean::class.java) //然后从json的字符串复原一个 List<RegionListBean>
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        startActivityForResult<LocationActivity>(1,
                                "been" to beenList)
                    }
                    override fun onError(apiException: Throwable?) {
                    }
        })
    }
    private var sexPosition = 0
    private val sexArry = arrayOf<String>("保密","男","女")
    /**
     * Index 0, 1 and 2 are sent to the map screen as province, city and country; after initAll or
     * a code-1 result the list holds exactly three entries.
     */
    private var choosenRegionBeen: MutableList<RegionListBean> = arrayListOf()
    /**
     * Keeps (0,0) only until initAll reads the intent.
     */
    private var latlng: LatLng? = LatLng(0.0,0.0)
    private var detail_address = ""
    var picker:NumberPicker? = null
    var picker_end:NumberPicker? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so cancelling either screen keeps the previous
        // values.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                1->{
                    // If this extra is missing, the earlier selection and address text stay as
                    // they were.
                    val location = data?.getSerializableExtra("choosenBeen")
                    location?.let{
                        // The list is rebuilt to three blank entries before copying, so a shorter
                        // result blanks the levels it does not supply.
                        choosenRegionBeen.clear()
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        val choosenBeenTemp = it as MutableList<RegionListBean>
                        for (i in 0 until choosenBeenTemp.size){
                            choosenRegionBeen[i] = choosenBeenTemp[i]
                        }

                        if (choosenRegionBeen[1].region_name == "县" || choosenRegionBeen[1].region_name == "市辖区")
                            tv_address.text = choosenRegionBeen[0].region_name + choosenRegionBeen[2].region_name
                        else
                            tv_address.text = choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
                    }
                }
                2->{
                    // As in initAll, a result without coordinates sets latlng to null.
                    latlng = data?.getParcelableExtra("latlng")
                    detail_address = data?.getStringExtra("detail_address")?:""
                    tv_detail_address.text = detail_address

                }
            }
        }
    }

}
