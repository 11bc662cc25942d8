/*
 * Builds and submits a repost task for self-media accounts. initAll seeds the form from the
 * arguments bundle. When a task id is given, it asks the presenter for that task, and
 * getTaskOneInfo then prefills every field. The click listeners fill shared fields (picture_url,
 * industry_id, region levels, latlng, sex, ages) through pickers, dialogs and activities, whose
 * replies come back to onActivityResult by request code. On submit these fields are checked and
 * passed to AddTranspondTask, and a created task opens the payment screen and closes the host
 * activity.
 */
package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.NumberPicker
import cn.qqtheme.framework.util.ConvertUtils

import com.alibaba.fastjson.JSON
import com.amap.api.maps.model.LatLng
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.area.MapActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.platform.DialogPlatform
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay.PostTaskPayActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_post_self_medium.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Acts as the contract's View. The presenter it creates calls back into upLoadFiles,
 * AddTranspondTask, getTaskOneInfo and the upload start/finish hooks.
 */
class PostSelfMediumFragment : BaseFragment<PostSelfMediumContract.Present>(), PostSelfMediumContract.View {

    /**
     * The two date pickers and the two age pickers are created on first tap and then reused, so a
     * reopened picker keeps its last selection.
     */
    var picker: DatePicker? = null
    var picker2: DatePicker? = null
    var picker_age: NumberPicker? = null
    var picker_age_end: NumberPicker? = null
    /**
     * Holds the last images returned by the picture selector (request code 1), which are handed to
     * the presenter for upload.
     */
    var selectList: List<LocalMedia>? = null
    /**
     * The full remote URL of the cover image. It is set either after an upload or from a loaded
     * task, sent as-is on submit, and empty when no cover was chosen.
     */
    var picture_url: String = ""
    var industry_id: String = ""
    var platform_id: String = ""
    var platform_name: String = ""
    /**
     * Holds exactly three entries: index 0 is province, 1 is city, 2 is area. Submit and the map
     * launch read these indices directly, so every reset refills the list with three empty beans.
     */
    private var choosenRegionBeen: MutableList<RegionListBean> = mutableListOf()
    private var detail_address: String = ""
    /**
     * The chosen map point; (0, 0) is set when the area is unrestricted. A null value is sent on
     * submit as 0.0 longitude and latitude.
     */
    private var latlng: LatLng? = null
    private var distance: String = ""
    var sex: String = ""
    var age: String = ""
    var age_end: String = ""
    /**
     * The id of an existing task whose details prefill the form; empty means a blank form.
     */
    private var id_2: String = ""
    var self_media_ids: ArrayList<String> = arrayListOf()
    var platform_ids: ArrayList<String> = arrayListOf()
    var platform_names: ArrayList<String> = arrayListOf()
    var money: String = ""

    var dialogPlatform: DialogPlatform? = null
    /**
     * Builds a presenter and attaches this fragment as its view before returning it, so the
     * presenter's results arrive through the View methods below.
     */
    override fun getMPresenter(): PostSelfMediumContract.Present {
        return PostSelfMediumPresent().apply {
            attachView(this@PostSelfMediumFragment)
        }
    }

    override fun initAll() {

        initDialog()
        // Adds three empty levels so that indices 0 to 2 exist before any region is picked.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())

        self_media_ids = arguments?.getStringArrayList("self_media_ids") ?: arrayListOf()
        platform_ids = arguments?.getStringArrayList("platform_ids") ?: arrayListOf()
        platform_names = arguments?.getStringArrayList("platform_names") ?: arrayListOf()
        money = arguments?.getString("money") ?: ""

        // Joins the ids with commas. For example, ["3", "7"] gives "3,7," and the trailing comma
        // is then cut to give "3,7". An empty list leaves an empty string, which the isNotEmpty
        // checks skip.
        platform_id = ""
        for (platformId in platform_ids) {
            platform_id += "$platformId,"
        }
        platform_name = ""
        for (platformName in platform_names) {
            platform_name += "$platformName,"
        }

        if (platform_id.isNotEmpty()) {
            platform_id = platform_id.substring(0, platform_id.length - 1)
        }
        if (platform_name.isNotEmpty()) {
            platform_name = platform_name.substring(0, platform_name.length - 1)
        }

        // Only the names are shown; submit sends the joined ids in platform_id.
        tv_platform.text = platform_name
        et_pay_money.setText(money)

        id_2 = arguments?.getString("id") ?: ""
        // The task comes back later through getTaskOneInfo, which overwrites fields set above,
        // including the platform and the pay money.
        if (id_2.isNotEmpty()) {
            getMPresenter().getTaskOneInfo(id_2)
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv.setOnClickListener {
            startChoose()
        }

        ll_industry.setOnClickListener {
            // Uses request code 2, handled in onActivityResult. The current industry_id is passed
            // along.
            startActivityForResult<IndustryActivity>(2, "industry_id" to industry_id)
        }

        ll_time_start.setOnClickListener {
            if (picker == null) {
                picker = DatePicker(activity)
                picker?.apply {
                    setTitleText("")
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                    setDividerColor(mContext.resources.getColor(R.color.color_c9))
                    setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                    setTextColor(mContext.resources.getColor(R.color.color_text))
                    setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                    setCanceledOnTouchOutside(true)
                    setUseWeight(true)
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setTopPadding(ConvertUtils.toPx(this@PostSelfMediumFragment.activity, 10f))
                    // Allowed dates run from today to 1 January fifty years ahead. Calendar.MONTH
                    // counts from 0, so adding 1 gives the 1–12 month the picker uses.
                    setRangeStart(
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH) + 1,
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
                    setRangeEnd(
                            Calendar.getInstance().get(Calendar.YEAR) + 50,
                            1,
                            1
                    )
                    setSelectedItem(
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH) + 1,
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
                    setResetWhileWheel(false)
                    setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                        override fun onDatePicked(year: String?, month: String?, day: String?) {
                            // The date is stored as year-month-day text from the picker's strings.
                            // Submit sends this text, and an empty text blocks submit.
                            tv_time_start.text = "$year-$month-$day"
                        }
                    })
                }
            }
            picker?.show()
        }


        ll_time_end.setOnClickListener {
            if (picker2 == null) {
                picker2 = DatePicker(activity)
                picker2?.apply {
                    setTitleText("")
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                    setDividerColor(mContext.resources.getColor(R.color.color_c9))
                    setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                    setTextColor(mContext.resources.getColor(R.color.color_text))
                    setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                    setCanceledOnTouchOutside(true)
                    setUseWeight(true)
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setTopPadding(ConvertUtils.toPx(this@PostSelfMediumFragment.activity, 10f))
                    setRangeStart(
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH) + 1,
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
                    setRangeEnd(
                            Calendar.getInstance().get(Calendar.YEAR) + 50,
                            1,
                            1
                    )
                    setSelectedItem(
                            Calendar.getInstance().get(Calendar.YEAR),
                            Calendar.getInstance().get(Calendar.MONTH) + 1,
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
                    setResetWhileWheel(false)
                    setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                        override fun onDatePicked(year: String?, month: String?, day: String?) {
                            tv_time_end.text = "$year-$month-$day"
                        }
                    })
                }
            }
            picker2?.show()
        }

        ll_rb_a.setOnClickListener {
            // Choosing unrestricted clears the region levels, address, detail address and distance
            // and sets the point to (0, 0). They are then sent as empty strings and 0.0
            // coordinates.
            iv_rb_a.setImageResource(R.drawable.radio_s)
            iv_rb_b.setImageResource(R.drawable.radio_n)
            ll_area.visibility = View.GONE
            choosenRegionBeen.clear()
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            try {
                latlng = LatLng(0.0, 0.0)
            } catch (e: Exception) {
            }
            tv_addr.text = ""
            detail_address = ""
            tv_addr_detail.text = detail_address
            distance = ""
            tv_distance.setText(distance)
        }

        ll_rb_b.setOnClickListener {
            // Only shows the area fields; earlier values stay until new ones are picked.
            iv_rb_a.setImageResource(R.drawable.radio_n)
            iv_rb_b.setImageResource(R.drawable.radio_s)
            ll_area.visibility = View.VISIBLE
        }

        ll_addr.setOnClickListener {
            regionList()
        }

        ll_addr_detail.setOnClickListener {
            ToastUtils.showShort("长按选择具体地址")
            // Uses request code 5. The three region names and the current point are passed to
            // MapActivity, and its reply sets latlng and detail_address in onActivityResult.
            startActivityForResult<MapActivity>(5,
                    "province" to choosenRegionBeen[0].region_name,
                    "city" to choosenRegionBeen[1].region_name,
                    "country" to choosenRegionBeen[2].region_name,
                    "latlng" to latlng)
        }

        tv_sex.setOnClickListener {
            // The dialog receives the current label text, and the chosen value is written both to
            // the label and to sex.
            DialogSex(this.mContext, tv_sex.text.toString(), mActionListener = {
                tv_sex.text = it
                sex = tv_sex.text.toString()
            }).show()
        }

        tv_min_age.setOnClickListener {
            // The picker covers 0 to 200 years in steps of 1 and starts at 18. The picked number
            // becomes both the label text and age.
            if (picker_age == null) {
                picker_age = NumberPicker(activity)
                picker_age?.setCycleDisable(false)
                picker_age?.setDividerVisible(true)
                picker_age?.setRange(0, 200, 1)
                picker_age?.setSelectedItem(18)
                picker_age?.setLabel("岁")
                picker_age?.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                    override fun onNumberPicked(index: Int, item: Number) {
                        tv_min_age.text = item.toString()
                        age = tv_min_age.text.toString()
                    }
                })
            }
            picker_age?.show()
        }

        tv_max_age.setOnClickListener {
            if (picker_age_end == null) {
                picker_age_end = NumberPicker(activity)
                picker_age_end?.setCycleDisable(false)
                picker_age_end?.setDividerVisible(true)
                picker_age_end?.setRange(0, 200, 1)
                picker_age_end?.setSelectedItem(18)
                picker_age_end?.setLabel("岁")
                picker_age_end?.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                    override fun onNumberPicked(index: Int, item: Number) {
                        tv_max_age.text = item.toString()
                        age_end = tv_max_age.text.toString()
                    }
                })
            }
            picker_age_end?.show()
        }

        btn_submit.setOnClickListener {
            // Reads the labels back so the submitted values match what is on screen, even for a
            // field never set by its picker.
            distance = tv_distance.text.toString()
            sex = tv_sex.text.toString()
            age = tv_min_age.text.toString()
            age_end = tv_max_age.text.toString()

            // Only users with user_type 2 may post. Others get the name-verification dialog, and
            // nothing is sent.
            if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                dialogShow()
                return@setOnClickListener
            }

            if (!cb.isChecked) {
                ToastUtils.showShort("请阅读并同意《发布协议》")
                return@setOnClickListener
            }

            // The checks run in this order and stop at the first failure: agreement box, start
            // date, end date, then distance.
            if (tv_time_start.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放开始时间")
                return@setOnClickListener
            }

            if (tv_time_end.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放结束时间")
                return@setOnClickListener
            }

            // A distance is required only once a detail address has been picked. For example, with
            // an address set and an empty distance field, a toast is shown and nothing is sent.
            if (detail_address.isNotEmpty() && tv_distance.text.isNullOrEmpty()) {
                ToastUtils.showShort("请填写距离")
            } else {
                // Region names are taken from indices 0, 1 and 2, the type is fixed at 3, and a
                // missing point is sent as 0.0, 0.0.
                getMPresenter().AddTranspondTask(
                            et_content_url.text.toString(),
                            et_title.text.toString(),
                            picture_url,
                            industry_id,
                            platform_id,
                            et_pay_money.text.toString(),
                            tv_time_start.text.toString(),
                            tv_time_end.text.toString(),
                            choosenRegionBeen[0].region_name,
                            choosenRegionBeen[1].region_name,
                            choosenRegionBeen[2].region_name,
                            detail_address,
                            distance,
                            sex,
                            age,
                            age_end,
                            3,
                            latlng?.longitude ?: 0.0,
                            latlng?.latitude ?: 0.0,
                            self_media_ids
                    )
            }
        }

        tv_pro.setOnClickListener {
            // Opens the publishing agreement in a web view; the second link below opens the
            // publishing rules.
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement31,
                    "title" to "发布协议")
        }

        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement43,
                    "title" to "发布规则")
        }
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Handles only type 1, the cover image. The first returned path is appended to the OSS base
     * URL (base + "a.jpg", for example) and shown in iv; other types are ignored.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        if (type == 1) {
            picture_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            ImageLoader.loadImage(mContext, iv, picture_url)
        }
    }

    /**
     * Opens payment for the new task with its id, amount and type. It then returns RESULT_OK to
     * the starter of the host activity and closes it, so back does not return to the form.
     */
    override fun AddTranspondTask(postTaskResultBean: PostTaskResultBean?) {
        startActivity<PostTaskPayActivity>(
                "task_id" to postTaskResultBean?.task_id,
                "pay_money" to postTaskResultBean?.pay_money,
                "task_type" to postTaskResultBean?.task_type)
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun getTaskOneInfo(postTaskLeftBean: PostTaskLeftBean?) {
        // A null reply leaves the form unchanged.
        if (postTaskLeftBean == null) {
            return
        }
        et_content_url.setText(postTaskLeftBean.content_url)
        et_title.setText(postTaskLeftBean.title)
        picture_url = postTaskLeftBean.picture_url
        ImageLoader.loadImage(mContext, iv, picture_url)
        industry_id = postTaskLeftBean.industry_id
        tv_industry.text = postTaskLeftBean.industry_name
        platform_id = postTaskLeftBean.platform_id
        tv_platform.text = postTaskLeftBean.platform
        et_pay_money.setText(postTaskLeftBean.pay_money)
        // Dates are not copied. The start date becomes today as yyyy-MM-dd and the end date is
        // cleared, so a new end date must be picked before submit.
        tv_time_start.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        tv_time_end.text = ""
        choosenRegionBeen[0].region_name = postTaskLeftBean.province
        choosenRegionBeen[1].region_name = postTaskLeftBean.city
        choosenRegionBeen[2].region_name = postTaskLeftBean.area
        try {
            // LatLng takes latitude first. If either text fails to parse, the exception is
            // swallowed and latlng keeps its previous value.
            latlng = LatLng(postTaskLeftBean.lat?.toDouble() ?: 0.0, postTaskLeftBean.lng?.toDouble() ?: 0.0)
        } catch (e: Exception) {
        }
        tv_addr.text = choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
        detail_address = postTaskLeftBean.address ?: ""
        tv_addr_detail.text = detail_address
        distance = postTaskLeftBean.distance ?: ""
        tv_distance.setText(distance)

        // With no area, address or distance the task is shown as unrestricted
        val addrText = tv_addr.text
        val addrDetailText = tv_addr_detail.text
        val distanceText = tv_distance.text
        if (addrText.isNullOrEmpty() && addrDetailText.isNullOrEmpty() && distanceText.isNullOrEmpty()) {
            iv_rb_a.setImageResource(R.drawable.radio_s)
            iv_rb_b.setImageResource(R.drawable.radio_n)
            ll_area.visibility = View.GONE
        } else {
            iv_rb_a.setImageResource(R.drawable.radio_n)
            iv_rb_b.setImageResource(R.drawable.radio_s)
            ll_area.visibility = View.VISIBLE
        }

        // Maps the sex codes 0, 1 and 2 to their labels. Any other code leaves sex as it was, and
        // the label shows that value.
        when (postTaskLeftBean.sex) {
            "0" -> sex = "保密"
            "1" -> sex = "男"
            "2" -> sex = "女"
        }
        tv_sex.text = sex
        age = postTaskLeftBean.age ?: ""
        tv_min_age.text = age
        age_end = postTaskLeftBean.age_end ?: ""
        tv_max_age.text = age_end

        val self_media_ids = postTaskLeftBean.self_media_id

        if (self_media_ids != null) {
            // The comma-separated ids are appended to the list already received through the
            // arguments, so "5,9" adds "5" and "9". Duplicates are not removed.
            for (mediaId in self_media_ids.split(",")) {
                this.self_media_ids.add(mediaId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so earlier choices stay.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Request 1 comes from startChoose. The selection goes straight to upload, and
                    // the cover is set only when upLoadFiles reports back.
                    selectList = PictureSelector.obtainMultipleResult(data)
                    getMPresenter().upLoadFiles(1, selectList as MutableList<LocalMedia>)
                }
                2 -> {
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                    tv_industry.text = data?.getStringExtra("industry_name") ?: ""
                }
                4 -> {
                    // Request 4 comes from LocationActivity. The three levels are reset and then
                    // overwritten by position, so a reply with fewer levels leaves the remaining
                    // ones empty.
                    val been = data?.getSerializableExtra("choosenBeen") as MutableList<RegionListBean>?
                    if (been != null) {
                        choosenRegionBeen.clear()
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        for ((index, value) in been.withIndex()) {
                            choosenRegionBeen[index] = value
                        }
                        // A placeholder city level is left out of the shown address
                        if (choosenRegionBeen[1].region_name == "县" || choosenRegionBeen[1].region_name == "市辖区")
                            tv_addr.text = choosenRegionBeen[0].region_name + choosenRegionBeen[2].region_name
                        else
                            tv_addr.text = choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
                    }
                }
                5 -> {
                    // Request 5 comes from MapActivity. A missing extra sets latlng to null, which
                    // submit sends as 0.0.
                    latlng = data?.getParcelableExtra("latlng")
                    detail_address = data?.getStringExtra("detail_address") ?: ""
                    tv_addr_detail.text = detail_address
                }
            }
        }
    }

    private fun startChoose() {
        // Picks a single image from the gallery or camera, crops it to 3:2 and compresses it into
        // the folder from getPath. The result returns as request code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(true)
                .withAspectRatio(3, 2)
                .compress(true)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .compressSavePath(getPath())
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .freeStyleCropEnabled(false)
                .forResult(1)
    }

    private fun getPath(): String {
        // Creates the folder if it is missing and returns the path whether or not mkdirs
        // succeeded.
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    fun dialogShow() {
        // Both buttons dismiss the dialog; the confirm button first opens NameVerifyActivity.
        val builder = android.support.v7.app.AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)

        builder.setView(view)
        val dialog = builder.create()

        val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
        val btn_sure = view.findViewById<Button>(R.id.btn_submit)
        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }
        btn_sure.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog.dismiss()
        }
        dialog.show()
    }

    fun regionList() {
        // Asks the server for regions with an empty parent_id, then opens LocationActivity with
        // them under request code 4.
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                var been: List<RegionListBean> = mutableListOf()
                try {
                    // Converts the untyped reply by serializing it to JSON and parsing it as a
                    // RegionListBean list. If parsing fails, the empty list is still passed to
                    // LocationActivity.
                    been = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivityForResult<LocationActivity>(4, "been" to been)
            }

            // Nothing is done here on error, so LocationActivity is not opened.
            override fun onError(apiException: Throwable?) {
            }

        })
    }

    companion object {
        /**
         * Stores the bundle as the fragment's arguments, where initAll reads it.
         */
        fun newInstance(args: Bundle?): PostSelfMediumFragment {
            val postSelfMediumFragment = PostSelfMediumFragment()
            postSelfMediumFragment.arguments = args
            return postSelfMediumFragment
        }
    }

    /**
     * Returns the base class's mContext for the View contract.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_post_self_medium
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
