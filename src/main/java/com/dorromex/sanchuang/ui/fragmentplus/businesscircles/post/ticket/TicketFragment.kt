/*
 * Lets a company user build and publish a voucher: one video, up to nine images, start and end
 * dates, platforms chosen on another screen, and text fields, all sent through the presenter.
 * Chosen media goes from the PictureSelector result in onActivityResult into a grid adapter and
 * into a presenter upload tagged type 4 (video) or type 3 (images). upLoadFiles turns the names it
 * receives into full URLs, held in coupon_video and strList. The submit handler reads the form and
 * checks company type, deposit status, each field and the agreement box, in that order, before
 * calling couponAdd2. The couponAdd callbacks close the host activity with RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.ticket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragmentplus.instructions.cashdeposit.CashDepositActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.ticket.TicketContract
import com.dorromex.sanchuang.ui.fragmentplus.ticket.TicketDetailBean
import com.dorromex.sanchuang.ui.fragmentplus.ticket.TicketPresent
import com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand.EnteringBrandActivity
import com.dorromex.sanchuang.ui.fragmentplus.ticket.enteringbrand.OtherPlatformBean
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the TicketContract view. The presenter reports upload progress and publish results
 * through the overrides below, while the fragment keeps all form state in string fields until
 * submit.
 */
class TicketFragment : BaseFragment<TicketContract.Present>(),TicketContract.View {
    companion object {
        /**
         * Arguments are stored unchanged; the fragment's own code never reads them.
         */
        fun newInstance(args: Bundle?): TicketFragment {
            val fragment = TicketFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Creates a new TicketPresent and attaches this fragment as its view before returning it, so
     * view callbacks can reach the fragment from the first presenter call.
     */
    override fun getMPresenter(): TicketContract.Present {
        return TicketPresent().apply {
            attachView(this@TicketFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_ticket
    }

    override fun processLogic() {
    }

    /**
     * picOrVideo looks up the RecyclerViews through requireView, so this must run after the layout
     * is inflated.
     */
    override fun initAll() {
        initDialog()
        picOrVideo()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    private var adapter: GridImageAdapter? = null
    /**
     * adapter1 shows the single video and adapter2 shows up to nine images. Both are created in
     * picOrVideo and refreshed in onActivityResult.
     */
    private var adapter1: GridImageAdapter? = null
    private var adapter2: GridImageAdapter? =null
    /**
     * Each picker is built on its first tap and reused afterwards, so later taps reopen the same
     * instance.
     */
    var pickerStart: DatePicker? = null
    var pickerEnd: DatePicker? = null
    var selectList: List<LocalMedia>? = null
    /**
     * Initial wheel position for the start picker is today's date. Calendar.MONTH is zero-based,
     * so the +1 gives the values 1 to 12 that setSelectedItem receives.
     */
    var birthYear = Calendar.getInstance().get(Calendar.YEAR)
    var birthMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    var birthDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * A separate copy of today's date for the end picker, so the two pickers start independently.
     */
    var birthYear2 = Calendar.getInstance().get(Calendar.YEAR)
    var birthMonth2 = Calendar.getInstance().get(Calendar.MONTH) + 1
    var birthDay2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Lower bound of both pickers' range as year, month and day. The upper bound is fixed in each
     * setRangeEnd call.
     */
    val startYear = 2000
    val startMonth = 1
    val startDay = 1

    /**
     * Form values are kept as strings and passed as-is to couponAdd2. The text fields are read
     * only on submit; pickers and activity results fill the time, video, image and platform values
     * as they arrive.
     */
    private var coupon_title = ""
    private var coupon_full = ""
    private var coupon_deduction = ""
    var start_time = ""
    var end_time = ""
    private var coupon_introduction = ""
    private var industry_id = ""
    private var coupon_video = ""
    private var coupon_img = ""
    private var platform = ""
    private var platform_id = ""
    private var platform_names = ""
    private var coupon_num = ""
    private var industry_name = ""
    private var id_2 = ""
    /**
     * Platforms returned by EnteringBrandActivity. They are passed back to that screen on its next
     * open, so it receives the previous selection.
     */
    private var platformBeen: List<OtherPlatformBean> = ArrayList()

    @SuppressLint("WrongConstant")
    private fun picOrVideo() {
        // Both grids use four columns, laid out vertically.
        val manager1 = FullyGridLayoutManager(activity,
                4, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_video).layoutManager = manager1
        adapter1 = GridImageAdapter(activity, onAddPicClickListener1)
        // Deleting the video tile resets coupon_video, so a later submit carries no video URL.
        adapter1?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(position: Int) {
                coupon_video = ""
            }

        })
        adapter1?.setList(selectList1)
        // Allows at most one video tile, matching the SINGLE selection mode of the video picker.
        adapter1?.setSelectMax(1)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_video).adapter = adapter1
        val manager = FullyGridLayoutManager(activity,
                4, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter2 = GridImageAdapter(activity, onAddPicClickListener2)
        adapter2?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(position: Int) {
                // The index given by the image grid is used on strList when it is in range. This holds only
                // while strList keeps the same order and length as the grid's list, which the type
                // 3 upload rebuilds in step with it.
                if (position in strList.indices) {
                    strList.removeAt(position)
                }
            }

        })
        adapter2?.setList(selectList2)
        // Matches maxSelectNum(9) in the image picker.
        adapter2?.setSelectMax(9)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter2

    }


    private var selectList1: List<LocalMedia> = ArrayList()
    private var selectList2: List<LocalMedia> = ArrayList()
    /**
     * Opens the gallery for video only, with single selection and recording capped at 15 seconds.
     * The result returns to onActivityResult under request code 6.
     */
    private var onAddPicClickListener1 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // 进入相册选择视频
            PictureSelector.create(this@TicketFragment)
                    .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .selectionMode(PictureConfig.SINGLE)//多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                    .compressSavePath(path)//压缩图片保存地址
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .previewVideo(true)// 是否可预览视频
                    .recordVideoSecond(15)//视频拍摄时间
                    .videoMaxSecond(15)
                    .forResult(6)
        }
    }


    /**
     * Opens the image gallery in multiple mode for 1 to 9 images and compresses them before
     * returning. selectionMedia(selectList2) preselects the images already shown. The whole result
     * then replaces selectList2 under request code 7, so deselecting an image here also removes
     * it.
     */
    private var onAddPicClickListener2 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // 进入相册选择图片
            PictureSelector.create(this@TicketFragment)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)//多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪true or false
                    .compress(true)// 是否压缩 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .compressSavePath(path)//压缩图片保存地址
                    .selectionMedia(selectList2)// 是否传入已选图片 List<LocalMedia> list
                    .cropCompressQuality(50)// 裁剪压缩质量 int
                    .minimumCompressSize(60)// 小于60kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .forResult(7)
        }

    }

    override fun setListener() {
        // Opens the platform screen with request code 9, passing the current platforms and the
        // industry id and name. Case 9 in onActivityResult handles the returned list.
        requireView().findViewById<LinearLayout>(R.id.ll_entering_brand).setOnClickListener {
            industry_id = "1"
            if (industry_id.isEmpty()) {
                ToastUtils.showShort("请先选择所属行业")
                return@setOnClickListener
            }
            startActivityForResult<EnteringBrandActivity>(9, "platform" to platformBeen,
                    "industry_id" to industry_id,
                    "industry_name" to industry_name)
        }

        // Both links open WebViewActivity with an agreement URL from UrlUtils and a fixed title.
        requireView().findViewById<TextView>(R.id.tv_pro).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement31,"title" to "发布协议")
        }
        requireView().findViewById<TextView>(R.id.tv_pro2).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement43,"title" to "发布规则")
        }

        requireView().findViewById<TextView>(R.id.tv_time_start).setOnClickListener{

            // The first tap configures the picker. The pick listener writes start_time and shows
            // it in the label, and submit later requires start_time to be non-empty.
            if (pickerStart == null) {
                pickerStart = DatePicker(activity)
                pickerStart?.setTitleText("")
                pickerStart?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                pickerStart?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                pickerStart?.setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                pickerStart?.setDividerColor(mContext.resources.getColor(R.color.color_c9))
                pickerStart?.setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                pickerStart?.setTextColor(mContext.resources.getColor(R.color.color_text))
                pickerStart?.setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                pickerStart?.setCanceledOnTouchOutside(true)
                pickerStart?.setUseWeight(true)
                pickerStart?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))//顶部取消按钮文字颜色
                // 确定按钮字体颜色
                pickerStart?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                pickerStart?.setTopPadding(ConvertUtils.toPx(activity, 10f))

                pickerStart?.setRangeStart(startYear, startMonth, startDay);

                pickerStart?.setRangeEnd(2100, 1, 1)
                pickerStart?.setSelectedItem(birthYear, birthMonth, birthDay)
                pickerStart?.setResetWhileWheel(false)
                pickerStart?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String, month: String, day: String) {
                        // For picks Y, M and D, start_time becomes "Y-M-D", built from the
                        // picker's strings unchanged.
                        start_time = year.toString() + "-" + month + "-" + day
                        requireView().findViewById<TextView>(R.id.tv_time_start).text = start_time
                    }
                })
            }

            pickerStart?.show()
        }

        requireView().findViewById<TextView>(R.id.tv_time_end).setOnClickListener{
            // Same setup as the start picker, but it opens on the birthYear2 group of fields and
            // writes end_time and tv_time_end.
            if (pickerEnd == null) {
                pickerEnd = DatePicker(activity)
                pickerEnd?.setTitleText("")
                pickerEnd?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                pickerEnd?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                pickerEnd?.setPressedTextColor(mContext.resources.getColor(R.color.color_main))
                pickerEnd?.setDividerColor(mContext.resources.getColor(R.color.color_c9))
                pickerEnd?.setTopLineColor(mContext.resources.getColor(R.color.color_c9))
                pickerEnd?.setTextColor(mContext.resources.getColor(R.color.color_text))
                pickerEnd?.setLabelTextColor(mContext.resources.getColor(R.color.color_text))
                pickerEnd?.setCanceledOnTouchOutside(true)
                pickerEnd?.setUseWeight(true)
                pickerEnd?.setCancelTextColor(mContext.resources.getColor(R.color.color_main))//顶部取消按钮文字颜色
                // 确定按钮字体颜色
                pickerEnd?.setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                pickerEnd?.setTopPadding(ConvertUtils.toPx(activity, 10f))

                pickerEnd?.setRangeStart(startYear, startMonth, startDay)

                pickerEnd?.setRangeEnd(2100, 1, 1)
                pickerEnd?.setSelectedItem(birthYear2, birthMonth2, birthDay2)
                pickerEnd?.setResetWhileWheel(false)
                pickerEnd?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String, month: String, day: String) {
                        end_time = year.toString() + "-" + month + "-" + day
                        requireView().findViewById<TextView>(R.id.tv_time_end).text = end_time
                    }
                })
            }
            pickerEnd?.show()
        }

        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Only company_type 2 may publish. Any other value shows the verification dialog and
            // stops here.
            if (MyApplication.getInstance()?.user_2!!.company_type != 2) {
                dialogShow2()
                return@setOnClickListener
            }

            // The text fields are read only at this point, so edits made up to the moment of
            // submit are captured.
            coupon_title = requireView().findViewById<EditText>(R.id.et_title).text.toString()
            coupon_full = requireView().findViewById<EditText>(R.id.et_djq_man).text.toString()
            coupon_deduction = requireView().findViewById<EditText>(R.id.et_djq_dikou).text.toString()
            coupon_introduction = requireView().findViewById<EditText>(R.id.et_djq_jieshao).text.toString()
            coupon_num = requireView().findViewById<EditText>(R.id.et_djq_number).text.toString()
            // is_business 1 marks a paid deposit. Otherwise a toast is shown and
            // CashDepositActivity opens with request code 10.
            if (MyApplication.getInstance()?.user_2!!.is_business == 1) {//已购买保证金
                // Checks run in a fixed order and stop at the first failure with a toast: images,
                // title, full amount, deduction, start, end, introduction, quantity. The video and
                // platforms are not checked.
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
                // The agreement box is checked last, only after every field has passed.
                if (requireView().findViewById<CheckBox>(R.id.checkBox).isChecked) {
                    // strList is serialised as a JSON array of full URLs. With prefix P and
                    // uploads a and b, coupon_img is ["Pa","Pb"].
                    coupon_img = JSON.toJSONString(strList)
                    // platform_names is not sent; it is only displayed in tv_ruzhu.
                    mPresenter.couponAdd2(
                            coupon_title,
                            coupon_full,
                            coupon_deduction,
                            start_time,
                            end_time,
                            coupon_introduction,
                            industry_id,
                            coupon_video,
                            coupon_img,
                            platform,
                            platform_id,
                            coupon_num
                    )
                } else {
                    ToastUtils.showShort("请先阅读并同意《发布协议》和《发布规则》")
                }
            } else {
                ToastUtils.showShort("请先缴纳保证金")
                startActivityForResult<CashDepositActivity>(10)
            }
        }

    }

    /**
     * Returns the base class's mContext as the contract's Context.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * Both publish callbacks do the same thing: set RESULT_OK on the host activity, finish it,
     * then show a toast. The status argument is not used.
     */
    override fun couponAdd(status: Int) {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        ToastUtils.showShort("发布代金券成功")
    }

    override fun couponAdd2() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        ToastUtils.showShort("发布代金券成功")
    }

    override fun getCouponDetail(bean: TicketDetailBean?) {
    }

    /**
     * Upload progress drives the base class's dialog. It is shown on start, its text is replaced
     * on each progress message, and it is hidden on finish.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(s: String) {
        dialog?.setText(s)
    }

    /**
     * Full image URLs in upload order. It must stay aligned with adapter2's list for the delete
     * listener in picOrVideo.
     */
    var strList: MutableList<String> = ArrayList()

    /**
     * Receives uploaded file names by type. Type 4 keeps only the first name, prefixed, as the
     * video URL.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            4 -> {
                coupon_video = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            }
            // Type 3 rebuilds strList from scratch and adds the prefix only to names that do not
            // already contain it. With prefix P, ["a", "Pb"] becomes ["Pa", "Pb"].
            3 -> {
                strList.clear()
                arrayList.indices.forEach {
                    if (arrayList[it].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                        strList.add(arrayList[it])
                    } else {
                        strList.add(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[it])
                    }
                }
            }
        }
    }

    /**
     * Fetches the region list and opens LocationActivity with request code 1 and the parsed list.
     * The untyped response is round-tripped through JSON to get RegionListBean items. If parsing
     * throws, the empty list is passed instead. A request error does nothing.
     */
    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onSuccess(result: Any?) {
                var regionListBean: List<RegionListBean> = ArrayList()

                try {

                    regionListBean = JSON.parseArray(JSON.toJSONString(result), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivityForResult<LocationActivity>(1, "been" to regionListBean)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }


    /**
     * Each read creates Constants.IMAGE_PATH if it is missing and returns it; the mkdirs result is
     * not checked. Both pickers use it as their compress save path.
     */
    private val path: String
        get() {
            val path: String = Constants.IMAGE_PATH
            val file = File(path)
            file.mkdirs()// 创建文件夹
            return path
        }

    /**
     * Only RESULT_OK results are processed, so a cancelled picker leaves the earlier lists,
     * uploads and strings untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                6 -> {
                    // Replaces the video list, refreshes its grid, then starts a type 4 upload.
                    // upLoadFiles stores the URL it receives for that type.
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(4, selectList1 as MutableList<LocalMedia>)
                }
                7 -> {
                    // An image result replaces the whole grid and starts a type 3 upload. strList
                    // is rebuilt only when upLoadFiles receives type 3, so until then it still
                    // holds the previous set.
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(3, selectList2 as MutableList<LocalMedia>)
                }
                3 -> {
                    // Request codes 3 and 4 upload into the same fields as 7 and 6, but through
                    // selectList and without updating either grid.
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter.upLoadFiles(3, selectList as MutableList<LocalMedia>)
                }
                4 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter.upLoadFiles(4, selectList as MutableList<LocalMedia>)
                }

                9 -> {
                    // Maps each returned platform to a PlatformBean, copying its id into both
                    // platform_id and coupon_id, and serialises the list to JSON as platform.
                    platformBeen = data?.getSerializableExtra("platform") as MutableList<OtherPlatformBean>
                    val bean1: MutableList<TicketDetailBean.PlatformBean> = ArrayList()
                    platformBeen.forEach {
                        val bean = TicketDetailBean.PlatformBean()
                        bean.platform_name = it.name
                        bean.coupon_full = it.coupon_full
                        bean.coupon_deduction = it.coupon_deduction
                        bean.platform_id = it.id
                        bean.coupon_id = it.id
                        bean1.add(bean)
                    }
                    platform = JSON.toJSONString(bean1)
                    // Names and ids are rebuilt from empty on each result, joined with commas, and
                    // the trailing comma is trimmed. Platforms A (id 1) and B (id 2) give "A,B"
                    // and "1,2".
                    platform_names = ""
                    platform_id = ""

                    bean1.forEach {
                        platform_names += it.platform_name + ","
                        platform_id += it.platform_id + ","
                    }
                    if (platform_names.isNotEmpty()) {
                        platform_names = platform_names.substring(0, platform_names.length - 1)
                    }
                    if (platform_id.isNotEmpty()) {
                        platform_id = platform_id.substring(0, platform_id.length - 1)
                    }
                    // Shows the joined names after a fixed prefix in tv_ruzhu.
                    requireView().findViewById<TextView>(R.id.tv_ruzhu)!!.text = "已入驻：" + platform_names

                }
            }
        }

    }


    /**
     * Builds a dialog from dialog_name_verify and sets its content text in code. Confirming opens
     * NameVerifyActivity, and both buttons dismiss the dialog. Each failed company-type check
     * creates a new dialog.
     */
    private fun dialogShow2() {
        val builder = AlertDialog.Builder(mContext,R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(view)
        val dialog = builder.create()
        val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
        val btn_submit = view.findViewById<Button>(R.id.btn_submit)
        val tv_dialog_content = view.findViewById<TextView>(R.id.tv_dialog_content)
        tv_dialog_content.text = "企业发布代金券需进行企业认证，您尚未进行企业认证，请前往认证中心完成企业认证"
        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }
        btn_submit.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog.dismiss()
        }
        dialog.show()
    }
}
