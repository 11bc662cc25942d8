/*
 * Creates a new coupon or edits an existing one by collecting a title, amounts, dates, region, map
 * point, industry, linked platforms, one video and up to nine images, then sending the whole form
 * through the presenter's couponAdd. Pickers and child screens are started for a result with
 * numeric request codes, and onActivityResult sends each code to the matching field update or
 * upload. The presenter runs the uploads and calls back upLoadFiles with stored names, which
 * become the OSS-prefixed URLs held in strList and coupon_video. When an "id" extra is present,
 * initAll asks the presenter for that coupon and getCouponDetail fills the same fields and grids,
 * so a later submit sends the id along. Form values sit in private string fields declared at the
 * end of the class and are read at submit time.
 */
package com.dorromex.sanchuang.ui.fragmentplus.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.alibaba.fastjson.JSON
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragmentplus.instructions.InstructionsActivity
import com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit.CashDepositActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.area.MapActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryActivity
import com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand.EnteringBrandActivity
import com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand.OtherPlatformBean
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_ticket.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the contract's View: the presenter reports upload progress, upload results, loaded
 * details and the submit outcome back through the override methods below.
 */
class TicketActivity : BaseActivity<TicketContract.Present>(), TicketContract.View {

    /**
     * selectList1 holds the chosen video and selectList2 the chosen images. Picker results and
     * getCouponDetail replace these lists rather than changing them in place, so each new list
     * must be handed to its adapter with setList.
     */
    private var selectList1: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    private var selectList2: MutableList<LocalMedia> = ArrayList<LocalMedia>()

    /**
     * Opens the gallery for video only, with single selection (selectionMode 1) and camera
     * recording capped at 15 seconds; the pick comes back through onActivityResult under request
     * code 6.
     */
    var onAddPicClickListener1: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@TicketActivity)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .compressSavePath(getPath())
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .isDragFrame(true)
                .previewVideo(true)
                .recordVideoSecond(15)
                .videoMaxSecond(15)
                .forResult(6)
        }
    }

    /**
     * Opens the gallery for 1 to 9 images with compression into the folder from getPath. Passing
     * selectList2 makes the images already chosen show as selected, and the pick comes back under
     * request code 7.
     */
    var onAddPicClickListener2: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@TicketActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(false)
                .compress(true)
                .isGif(true)
                .compressSavePath(getPath())
                .selectionMedia(selectList2)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .synOrAsy(true)
                .forResult(7)
        }
    }

    private var adapter: GridImageAdapter? = null
    //代金券视频
    private var adapter1: GridImageAdapter? = null
    //代金券图片
    private var adapter2: GridImageAdapter? = null
    /**
     * Last chosen map point, taken from MapActivity's result or from the loaded coupon; it is
     * passed back to MapActivity when the detail address is tapped.
     */
    private var latlng: LatLng? = null

    /**
     * Each date picker is built on its first tap and then reused, so its first selection comes
     * from the birth fields as they stood at that moment.
     */
    private var pickerStart: DatePicker? = null
    private var pickerEnd: DatePicker? = null
    var selectList: List<LocalMedia>? = null
    /**
     * Start picker's first selection, today by default. Calendar.MONTH counts from zero, so the +1
     * turns index 2 into month 3. getCouponDetail overwrites these with the loaded start date.
     */
    private var birthYear = Calendar.getInstance().get(Calendar.YEAR)
    private var birthMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var birthDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Same defaults for the end picker; getCouponDetail overwrites them with the loaded end date.
     */
    private var birthYear2 = Calendar.getInstance().get(Calendar.YEAR)
    private var birthMonth2 = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var birthDay2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Lower bound shared by both pickers; the upper bound is set to 2100-1-1 inside each picker.
     */
    private val startYear = 2000
    private val startMonth = 1
    private val startDay = 1
    /**
     * Each call builds a new TicketPresent and attaches this view to it, so every getMPresenter()
     * call in this class works with a fresh presenter instance.
     */
    override fun getMPresenter(): TicketContract.Present {
        val present = TicketPresent()
        present.attachView(this)
        return present
    }

    /**
     * Sets up a 4-column video grid capped at one item and a 4-column image grid capped at nine.
     * adapter1 and adapter2 stay null until this runs, and initAll calls it before it can ask for
     * coupon details that fill them.
     */
    private fun picOrvideo() {
        //视频
        val manager1 = FullyGridLayoutManager(
            this,
            4,
            GridLayoutManager.VERTICAL,
            false
        )
        recyclerView_video.layoutManager = manager1
        adapter1 = GridImageAdapter(this, onAddPicClickListener1)
        adapter1?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            // Deleting the video clears only the uploaded URL, so a later submit sends an empty
            // coupon_video.
            override fun onItemDelete(position: Int) {
                coupon_video = ""
            }
        })

        adapter1?.setList(selectList1)
        adapter1?.setSelectMax(1)
        recyclerView_video.adapter = adapter1

        //图片
        val manager = FullyGridLayoutManager(
            this,
            4,
            GridLayoutManager.VERTICAL,
            false
        )
        recyclerView.layoutManager = manager
        adapter2 = GridImageAdapter(this, onAddPicClickListener2)
        adapter2?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(position: Int) {
                // The removal uses the adapter position when it is in range. It relies on strList
                // staying in the same order and length as selectList2.
                if (position in strList.indices) {
                    strList.removeAt(position)
                }
            }
        })

        adapter2?.setList(selectList2)
        adapter2?.setSelectMax(9)
        recyclerView.adapter = adapter2
    }

    /**
     * Sets the title bar, prepares the region slots, builds the grids and, for an edit, starts
     * loading the coupon.
     */
    override fun initAll() {
        initDialog()
        tv_title.text = "发布代金券"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "使用说明"
        tv_right.setTextColor(resources.getColor(R.color.colorPrimary))
        // Three placeholder entries stand for province, city and area, so indices 0 to 2 are valid
        // for the MapActivity extras and for getCouponDetail even before a region is chosen.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())

        // A passed-in region list replaces the placeholders by position, entry i going into slot
        // i; only the three slots exist to receive entries.
        intent?.getSerializableExtra("choosenBeen")?.let {
            val list = it as MutableList<RegionListBean>
            for (i in 0 until list.size) {
                choosenRegionBeen[i] = list[i]
            }
        }

        picOrvideo()
        // An empty id means a new coupon. A non-empty id loads the existing coupon and is also
        // passed as the last argument of couponAdd.
        id = intent.getStringExtra("id") ?: ""
        if (id.isNotEmpty()) {
            getMPresenter().getCouponDetail(id)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ticket
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_right.setOnClickListener {
            startActivity<InstructionsActivity>()
        }
        // Brand entry needs an industry first because EnteringBrandActivity receives industry_id.
        // The current platformBeen is passed so that earlier entries appear there, and the result
        // comes back under code 9.
        ll_entering_brand.setOnClickListener {
            if (industry_id.isEmpty()) {
                ToastUtils.showShort("请先选择所属行业")
                return@setOnClickListener
            }
            startActivityForResult<EnteringBrandActivity>(
                9,
                "platform" to platformBeen,
                "industry_id" to industry_id,
                "industry_name" to industry_name
            )
        }
        tv_business.setOnClickListener {
            // The chosen industry comes back under request code 5 and fills industry_id,
            // industry_name and this label.
            startActivityForResult<IndustryActivity>(5)
        }
        tv_address.setOnClickListener {
            // Fetches the region list first; only after it returns does LocationActivity open,
            // with its result under code 1.
            regionList()
        }
        tv_address_detail.setOnClickListener {
            ToastUtils.showShort("长按选择具体地址")
            // Sends the chosen province, city and area names plus the last point; a region not yet
            // chosen sends whatever region_name the placeholder beans hold. The result comes back
            // under code 2.
            startActivityForResult<MapActivity>(
                2,
                "province" to choosenRegionBeen[0].region_name,
                "city" to choosenRegionBeen[1].region_name,
                "country" to choosenRegionBeen[2].region_name,
                "latlng" to latlng
            )
        }
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().agreement31,
                "title" to "发布协议"
            )
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().agreement43,
                "title" to "发布规则"
            )
        }
        // Tapping the start label opens the shared start picker.
        tv_time_start.setOnClickListener {
            if (pickerStart == null) {
                pickerStart = DatePicker(this).apply {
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
                    setTopPadding(ConvertUtils.toPx(this@TicketActivity, 10f))
                    setRangeStart(startYear, startMonth, startDay)
                    setRangeEnd(2100, 1, 1)
                    // The first selection comes from birthYear, birthMonth and birthDay, which
                    // getCouponDetail may already have set from a loaded coupon.
                    setSelectedItem(birthYear, birthMonth, birthDay)
                    setResetWhileWheel(false)
                    setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                        override fun onDatePicked(year: String, month: String, day: String) {
                            // The picker's year, month and day strings are joined with "-" as
                            // given, and that text is both shown and sent as start_time.
                            start_time = "$year-$month-$day"
                            tv_time_start.text = start_time
                        }
                    })

                }
            }
            pickerStart?.show()

        }

        // Tapping the end label opens the shared end picker, built the same way as the start
        // picker.
        tv_time_end.setOnClickListener {
            if (pickerEnd == null) {
                pickerEnd = DatePicker(this).apply {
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
                    setTopPadding(ConvertUtils.toPx(this@TicketActivity, 10f))
                    setRangeStart(startYear, startMonth, startDay)
                    setRangeEnd(2100, 1, 1)
                    setSelectedItem(birthYear2, birthMonth2, birthDay2)
                    setResetWhileWheel(false)
                    setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                        override fun onDatePicked(year: String, month: String, day: String) {
                            // Builds end_time the same way as start_time; no check compares the
                            // two dates.
                            end_time = "$year-$month-$day"
                            tv_time_end.text = end_time
                        }
                    })

                }
            }
            pickerEnd?.show()

        }
        // Submit runs in this order: company type check, reading all inputs, the is_business
        // branch, the required-field checks in sequence (the first empty one stops with a toast),
        // and the agreement checkbox. Only after all of these does couponAdd go out.
        btn_submit.setOnClickListener {
            // user_2 is dereferenced with !!, so a missing user_2 throws here instead of showing
            // the verification dialog.
            if (MyApplication.getInstance()?.user_2!!.company_type != 2) {
                dialogShow2()
                return@setOnClickListener
            }
            coupon_title = et_title.text.toString()
            coupon_full = et_djq_man.text.toString()
            coupon_deduction = et_djq_dikou.text.toString()
            coupon_introduction = et_djq_jieshao.text.toString()
            telephone = et_contact_mobile.text.toString()
            coupon_num = et_djq_number.text.toString()
            // Any is_business value other than 1 sends the user to the deposit screen instead of
            // checking the form.
            if (MyApplication.getInstance()?.user_2?.is_business!! == 1) {

                // Images are checked through strList, which holds uploaded URLs, so picked images
                // whose upload has not returned yet do not count.
                if (strList.isEmpty()) {
                    ToastUtils.showShort("请上传代金券图片")
                    return@setOnClickListener
                }
                if (coupon_title.isEmpty()) {
                    ToastUtils.showShort("请输入代金券标题")
                    return@setOnClickListener
                }
                if (coupon_full.isEmpty()) {
                    ToastUtils.showShort("请输入代金券满减金额")
                    return@setOnClickListener
                }
                if (coupon_deduction.isEmpty()) {
                    ToastUtils.showShort("请输入代金券抵扣金额")
                    return@setOnClickListener
                }
                if (start_time.isEmpty()) {
                    ToastUtils.showShort("请选择活动开始时间")
                    return@setOnClickListener
                }
                if (end_time.isEmpty()) {
                    ToastUtils.showShort("请选择活动结束时间")
                    return@setOnClickListener
                }
                if (coupon_introduction.isEmpty()) {
                    ToastUtils.showShort("请输入代金券内容介绍")
                    return@setOnClickListener
                }
                if (coupon_num.isEmpty()) {
                    ToastUtils.showShort("请输入代金券数量")
                    return@setOnClickListener
                }
                if (checkBox.isChecked) {
                    // The image URLs go out as one JSON array string.
                    coupon_img = JSON.toJSONString(strList)
                    // The full form goes out: contact, place and, when editing, the coupon's id.
                    getMPresenter().couponAdd(
                        coupon_title,
                        coupon_full,
                        coupon_deduction,
                        start_time,
                        end_time,
                        coupon_introduction,
                        telephone, province, city, area, address,
                        industry_id,
                        coupon_video,
                        coupon_img,
                        platform, platform_id, longitude, latitude, coupon_num, id
                    )
                } else {
                    ToastUtils.showShort("请先阅读并同意《发布协议》和《发布规则》")
                }

            } else {
                ToastUtils.showShort("请先缴纳保证金")
                // Code 10's OK result triggers btn_submit again in onActivityResult, so the whole
                // check sequence reruns after the deposit.
                startActivityForResult<CashDepositActivity>(10)
            }

        }
    }

    /**
     * Refreshes the profile each time the screen comes to the front and stores it as
     * MyApplication's user; the submit checks read user_2.
     */
    override fun onResume() {
        super.onResume()
        Net.post(mContext, UrlUtils().myInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is turned into a JSON string with fastjson and parsed with Gson
                // into UserBean; a null parse leaves the stored user as it was, and errors are
                // ignored.
                val user = Gson().fromJson(JSON.toJSONString(t), UserBean::class.java)
                if (user != null) MyApplication.getInstance()?.user = user

            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Only status 1 closes the screen with RESULT_OK; any other status leaves it open with no
     * message.
     */
    override fun couponAdd(status: Int) {
        if (status == 1) {
            setResult(Activity.RESULT_OK)
            finish()
            ToastUtils.showShort("发布代金券成功")
        }
    }

    /**
     * Closes with RESULT_OK without any status check.
     */
    override fun couponAdd2() {
        setResult(Activity.RESULT_OK)
        finish()
        ToastUtils.showShort("发布代金券成功")
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * The progress dialog comes from initDialog, which initAll calls first, and onUploadProgress
     * writes its text.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(content: String) {
        dialog?.setText(content)
    }

    /**
     * Turns stored upload names into full URLs. Type 3 rebuilds strList from the whole returned
     * list, so it always matches the latest image selection in the same order. Type 4 uses only
     * the first name as the video URL and expects at least one entry.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            3 -> {
                strList.clear()
                for (i in 0 until arrayList.size) {
                    // Names that already contain the OSS base are kept as they are, and others get
                    // it as a prefix, for example "a.png" becomes the base followed by "a.png".
                    if (arrayList[i].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                        strList.add(arrayList[i])
                    } else {
                        val url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile +arrayList[i]
                        strList.add(url)
                    }
                }

            }
            4 -> {
                coupon_video = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile +arrayList[0]
            }

        }
    }

    /**
     * Fetches top-level regions with an empty parent_id. A parse failure is logged and
     * LocationActivity still opens with an empty list, while a network error opens nothing.
     */
    fun regionList() {
        Net.post(
            mContext,
            UrlUtils().getDataByParentId,
            mapOf("parent_id" to ""),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    var list: List<RegionListBean> = ArrayList()
                    try {
                        list =
                            JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    startActivityForResult<LocationActivity>(1, "been" to list)
                }

                override fun onError(apiException: Throwable?) {
                }
            })
    }

    /**
     * mkdirs makes the folder if it is missing, and its result is ignored since an existing folder
     * is also fine.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        File(path).mkdirs()
        return path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens return other result codes and leave every field
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5 -> {
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                    industry_name = data?.getStringExtra("industry_name") ?: ""
                    tv_business.text = industry_name
                }
                // Resets to three placeholders before copying, so fewer than three returned
                // entries leave the rest blank instead of keeping old names.
                1 -> {
                    data?.getSerializableExtra("choosenBeen")?.let {
                        val list = it as MutableList<RegionListBean>
                        choosenRegionBeen.clear()
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        for (i in 0 until list.size) {
                            choosenRegionBeen[i] = list[i]
                        }


                        // When the second level's name is one of the two listed generic names, the
                        // label joins only province and area; the province, city and area fields
                        // still take all three names.
                        if (choosenRegionBeen[1].region_name != "县" && choosenRegionBeen[1].region_name != "市辖区") {
                            tv_address.text =
                                "${choosenRegionBeen[0].region_name}" + "${choosenRegionBeen[1].region_name}" + "${choosenRegionBeen[2].region_name}"
                        } else {
                            tv_address.text =
                                "${choosenRegionBeen[0].region_name}" + "${choosenRegionBeen[2].region_name}"
                        }
                        province = choosenRegionBeen[0].region_name
                        city = choosenRegionBeen[1].region_name
                        area = choosenRegionBeen[2].region_name
                    }


                }
                2 -> {
                    // A missing latlng extra makes latitude and longitude the text "null", because
                    // toString on a null Double returns that.
                    latlng = data?.getParcelableExtra("latlng")
                    address = data?.getStringExtra("detail_address") ?: ""
                    tv_address_detail.text = address
                    latitude = latlng?.latitude.toString()
                    longitude = latlng?.longitude.toString()
                }
                // Codes 4 and 3 upload a pick directly as video or images without updating either
                // grid.
                4 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    getMPresenter().upLoadFiles(4, selectList as MutableList<LocalMedia>)
                }

                3 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    getMPresenter().upLoadFiles(3, selectList as MutableList<LocalMedia>)
                }
                // Code 6 shows the picked video at once; its upload later comes back through
                // upLoadFiles type 4 and sets coupon_video.
                6 -> {
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    getMPresenter().upLoadFiles(4, selectList1)
                }
                // The whole selection is uploaded again, and upLoadFiles then replaces strList,
                // which keeps it in step with selectList2 for the delete listener.
                7 -> {
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    getMPresenter().upLoadFiles(3, selectList2)
                }

                // The brand list is converted into PlatformBean entries. Both platform_id and
                // coupon_id take the OtherPlatformBean's id, and the result is serialized as the
                // platform JSON.
                9 -> {
                    platformBeen =
                        data?.getSerializableExtra("platform") as MutableList<OtherPlatformBean>
                    val otherList = mutableListOf<TicketDetailBean.PlatformBean>()
                    for (platform in platformBeen) {
                        val bean = TicketDetailBean.PlatformBean()
                        bean.platform_name = platform.name
                        bean.coupon_full = platform.coupon_full
                        bean.coupon_deduction = platform.coupon_deduction
                        bean.platform_id = platform.id
                        bean.coupon_id = platform.id
                        otherList.add(bean)
                    }
                    platform = JSON.toJSONString(otherList)
                    platform_names = ""
                    platform_id = ""
                    // Joins names and ids with commas; for ids 3 and 7 the loop builds "3,7," and
                    // the trim below gives "3,7".
                    for (name in otherList) {
                        platform_names += "" + name.platform_name + ","
                        platform_id += "" + name.platform_id + ","
                    }
                    // An empty list leaves both strings empty, so the trim is skipped.
                    if (platform_names.isNotEmpty()) {
                        platform_names = platform_names.substring(0, platform_names.length - 1)
                    }
                    if (platform_id.isNotEmpty()) {
                        platform_id = platform_id.substring(0, platform_id.length - 1)
                    }
                    tv_ruzhu.text = "已入驻：$platform_names"
                }
                10 -> {

                    // Reruns the submit click after a successful deposit, so all checks apply
                    // again.
                    btn_submit.performClick()
                }
            }
        }
    }

    /**
     * Fills every form field and both grids from a loaded coupon; a later submit then sends these
     * values with the same id.
     */
    override fun getCouponDetail(bean: TicketDetailBean?) {
        industry_id = bean?.industry_id ?:""
        industry_name = bean?.industry_name ?:""
        tv_business.text = industry_name
        coupon_video = bean?.coupon_video ?:""
        if (coupon_video.isNotEmpty()) {
            selectList1 = ArrayList<LocalMedia>()
            val media = LocalMedia()
            // The video thumbnail path asks OSS for a JPEG snapshot frame through the
            // x-oss-process parameter; coupon_video itself keeps the plain URL.
            media.path = coupon_video+"?" + "x-oss-process=video/snapshot,t_100,f_jpg,m_fast,ar_auto"

            selectList1.add(media)
            adapter1?.setList(selectList1)
            adapter1?.notifyDataSetChanged()
        }
        // coupon_img is split on commas into strList and mirrored into selectList2 one entry each,
        // which keeps both lists the same length and order. A null coupon_img throws here.
        strList = bean?.coupon_img!!.split(",").toMutableList()
        selectList2 = ArrayList<LocalMedia>()
        for (str in strList) {
            val media = LocalMedia()
            media.path = str
            selectList2.add(media)
        }
        adapter2?.setList(selectList2)
        adapter2?.notifyDataSetChanged()

        et_title.setText(bean?.coupon_title)
        et_djq_man.setText(bean?.coupon_full)
        et_djq_dikou.setText(bean?.coupon_deduction)


        // Each server platform becomes an OtherPlatformBean with its id from coupon_id and is
        // appended to platformBeen. The same PlatformBean is then changed in place (add_time,
        // color and id cleared, coupon_id set to platform_id), so the JSON built next carries the
        // changed values.
        bean?.platform?.let { platform ->
            for (platform in platform) {
                var bean = OtherPlatformBean()
                bean.name = platform.platform_name
                bean.coupon_full = platform.coupon_full
                bean.coupon_deduction = platform.coupon_deduction
                bean.id = platform.coupon_id
                platformBeen.add(bean)
                platform.apply {
                    platform.add_time = ""
                    platform.color = ""
                    platform.id = ""
                    platform.coupon_id = platform.platform_id
                }
            }
        }

        // Serializes the already changed platform list; a null list is serialized as JSON null.
        platform = JSON.toJSONString(bean?.platform)
        platform_names = ""
        platform_id = ""
        bean?.platform?.let { platform ->
            for (name in platform) {
                platform_names += "" + name.platform_name + ","
                platform_id += "" + name.platform_id + ","
            }
        }

        if (platform_names.isNotEmpty()) {
            platform_names = platform_names.substring(0, platform_names.length - 1)
        }
        if (platform_id.isNotEmpty()) {
            platform_id = platform_id.substring(0, platform_id.length - 1)
        }
        // The label changes only when at least one name was loaded.
        if (platform_names.isNotEmpty())
            tv_ruzhu.text = "已入驻：$platform_names"
        // Dates are expected as "year/month/day" and are rewritten with dashes. Any failure skips
        // every remaining date step, so a bad start date also leaves the end date unset.
        try {
            val start = bean?.start_time!!.split("/")
            birthYear = start[0].toInt()
            birthMonth = start[1].toInt()
            birthDay = start[2].toInt()
            start_time = "${start[0]}-${start[1]}-${start[2]}"
            tv_time_start.text = start_time

            val end = bean?.end_time!!.split("/")
            birthYear2 = end[0].toInt()
            birthMonth2 = end[1].toInt()
            birthDay2 = end[2].toInt()
            end_time = "${end[0]}-${end[1]}-${end[2]}"
            tv_time_end.text = end_time
        } catch (e: Exception) {

        }

        et_djq_jieshao.setText(bean?.coupon_introduction)
        et_djq_number.setText(bean?.coupon_num)

        // Names are written into the existing placeholder beans, and this label joins all three
        // without the generic-name check used for a picked region.
        choosenRegionBeen[0].region_name = bean?.province
        choosenRegionBeen[1].region_name = bean?.city
        choosenRegionBeen[2].region_name = bean?.area
        tv_address.text =
            "${choosenRegionBeen[0].region_name}" +
                    "${choosenRegionBeen[1].region_name}" +
                    "${choosenRegionBeen[2].region_name}"


        province = choosenRegionBeen[0].region_name
        city = choosenRegionBeen[1].region_name
        area = choosenRegionBeen[2].region_name

        address = bean?.address ?: ""
        tv_address_detail.text = address
        try {
            latitude = bean?.latitude ?:"0.00"
            longitude = bean?.longitude ?:"0.00"
            latlng = LatLng(bean?.latitude?.toDouble()?:0.00, bean?.longitude?.toDouble()?:0.00)
        } catch (e: Exception) {
        }

        et_contact_mobile.setText(bean?.telephone)
    }

    //缺少进行企业认证弹窗
    fun dialogShow2() {
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(view)
        val dialog = builder.create()
        val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
        val btn_certification = view.findViewById<Button>(R.id.btn_submit)
        val tv_dialog_content = view.findViewById<TextView>(R.id.tv_dialog_content)
        tv_dialog_content.text = "企业发布代金券需进行企业认证，您尚未进行企业认证，请前往认证中心完成企业认证"
        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_certification.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog.dismiss()
        }
        dialog.show()
    }

    //代金券图片
    private var coupon_img: String = ""
    /**
     * Uploaded image URLs in selection order. It is index-paired with selectList2 for deletes and
     * serialized to coupon_img at submit.
     */
    var strList: MutableList<String> =
        mutableListOf<String>()
    //代金券标题
    private var coupon_title: String = ""
    //代金券满减金额
    private var coupon_full: String = ""
    //代金券抵扣金额
    private var coupon_deduction: String = ""
    //活动开始时间
    private var start_time: String = ""
    //活动结束时间
    private var end_time: String = ""
    //代金券内容介绍
    private var coupon_introduction: String = ""
    //联系电话
    private var telephone: String = ""
    //省
    private var province: String = ""
    //市
    private var city: String = ""
    //地区/区/县
    private var area: String = ""
    //地址
    private var address: String = ""
    //纬度
    private var latitude: String = ""
    //经度
    private var longitude: String = ""
    //行业id
    private var industry_id: String = ""

    //行业
    private var industry_name: String = ""

    //代金券视频
    private var coupon_video: String = ""

    /**
     * Coupon quantity as typed; it is checked only for being non-empty.
     */
    private var coupon_num: String = ""

    /**
     * Slots 0, 1 and 2 hold province, city and area; initAll and the code 1 result keep exactly
     * three entries.
     */
    private var choosenRegionBeen = mutableListOf<RegionListBean>()
    /**
     * Empty for a new coupon, otherwise the edited coupon's id, sent with couponAdd.
     */
    var id: String = ""
    /**
     * platform is the JSON array sent to the server, platform_id the comma-joined ids, and
     * platform_names the comma-joined names shown in tv_ruzhu.
     */
    private var platform: String = ""
    private var platform_id: String = ""
    private var platform_names: String = ""
    /**
     * Passed to EnteringBrandActivity and replaced by its code 9 result; getCouponDetail appends
     * to it.
     */
    var platformBeen: MutableList<OtherPlatformBean> = mutableListOf()
}
