/*
 * Runs a task-posting form inside a fragment. The user fills in a content link, title, cover
 * image, industry, platform, three money amounts, start and end dates, an optional target area and
 * audience sex and age range, then submits through the presenter. initAll asks the presenter for
 * reference minimum prices and, when an "id" argument is present, for an existing task to prefill
 * the form. Child screens for image picking, industry, region, map point and the two content
 * editors report back through onActivityResult, each matched by its request code. The results land
 * in shared fields (ids, the three-slot region list, latlng, detail_address), which the submit
 * handler reads together with the visible text views. A successful post opens the payment screen
 * and finishes the host activity.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.NumberPicker
import cn.qqtheme.framework.util.ConvertUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.DialogSex
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorBean
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.area.MapActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.platform.DialogPlatform
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay.PostTaskPayActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor.VideoEditorActivity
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
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_post_task_left.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Implements the presenter's View contract; the presenter calls back into priceTask,
 * getTaskOneInfo, upLoadFiles, AddTranspondTask and the upload start/finish hooks.
 */
class PostTaskLeftFragment : BaseFragment<PostTaskLeftContract.Present>(), PostTaskLeftContract.View{
    companion object {
        /**
         * A null args bundle is allowed; initAll then reads an empty id and type 0.
         */
        fun newInstance(args: Bundle?): PostTaskLeftFragment {
            val fragment = PostTaskLeftFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on the first platform-row tap and reused afterwards, so it keeps the platform_id it
     * was created with.
     */
    var dialogPlatform: DialogPlatform? = null
    /**
     * Stays null until a map result, a prefilled lat/lng or the "no area" option sets it; submit
     * sends 0.0 for both coordinates when it is null.
     */
    private var latlng: LatLng? = null

    /**
     * Start-date picker; picker2 is the end-date picker. Both are created lazily on the first tap
     * and reused.
     */
    var picker: DatePicker? =null
    var picker2: DatePicker? =null
    /**
     * Minimum-age picker; picker_age_end is the maximum-age picker, and both are created lazily
     * the same way.
     */
    var picker_age: NumberPicker?=null
    var picker_age_end: NumberPicker?=null


    /**
     * Result of the last image pick; it is handed straight to the presenter for upload under
     * request code 1.
     */
    var selectList: List<LocalMedia>? = null

    /**
     * Full image URL, set either by an upload result or by a prefilled task.
     */
    var picture_url: String = ""
    var industry_id: String = ""
    var platform_id: String = ""//平台id
    /**
     * Always holds exactly three slots, read by index as province (0), city (1) and district (2).
     * Every reset refills it with three empty RegionListBean objects so those indexes never go out
     * of range.
     */
    private var choosenRegionBeen: MutableList<RegionListBean> = mutableListOf()
    private var detail_address: String= ""
    /**
     * Re-read from tv_distance on submit; it is required only when detail_address is not empty.
     */
    private var distance: String= ""

    /**
     * Holds the label text shown in tv_sex, not a code. The submit handler reloads it and the two
     * age fields from their text views.
     */
    var sex: String = ""
    var age: String = ""
    var age_end: String = ""

    /**
     * Id of an existing task, taken from the "id" argument; when it is empty no prefill request is
     * made.
     */
    private var id_2: String = ""
    /**
     * Chooses which editor, if any, processLogic wires to the editor row: 0 none, 1 image-text, 2
     * video.
     */
    private var type = 0
    /**
     * Returned by the video editor and passed back to it on the next launch.
     */
    private var video_editor_id: String? = ""

    /**
     * Reference prices from the server; the three Doubles below are parsed from its string fields
     * and act as submit minimums.
     */
    var priceTaskBean: PriceTaskBean = PriceTaskBean()
    /**
     * Stays 0.0 until priceTask parses a value, so until then any non-negative amount passes the
     * minimum check.
     */
    var pay_money : Double = 0.0//推广预算
    var read_price : Double = 0.0//阅读单价
    var max_get_money : Double = 0.0//每个用户最高可得


    /**
     * Creates a fresh presenter and attaches this fragment as its view before returning it.
     */
    override fun getMPresenter(): PostTaskLeftContract.Present {
        return PostTaskLeftPresent().apply { attachView(this@PostTaskLeftFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_post_task_left
    }

    /**
     * Seeds the three empty region slots before anything reads them, requests the reference
     * prices, then reads id and type from the arguments. When an id is present it also asks for
     * the existing task, whose callback overwrites the seeded slots.
     */
    override fun initAll() {
        initDialog()

        //省，市，区的选择
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())

        //获取任务参考价
        mPresenter?.priceTask()

        // A missing argument bundle or key falls back to "" here and to 0 for type.
        id_2 = arguments?.getString("id")?:""
        type = arguments?.getInt("type")?:0

        if (id_2.isNotEmpty()) {
            mPresenter?.getTaskOneInfo(id_2)
        }
    }

    override fun setListener() {
        // Opens the single-image picker; its result arrives in onActivityResult under request code
        // 1.
        iv.setOnClickListener {
            startChoose()
        }

        //行业选择
        ll_industry.setOnClickListener {
            // Passes the current industry_id so the list can show it; the answer comes back under
            // request code 2.
            startActivityForResult<IndustryActivity>(2, "industry_id" to industry_id)
        }
        //媒体平台选择
        ll_platform.setOnClickListener {
            // The dialog is built once with the platform_id current at that moment. Its callback
            // updates both the id used on submit and the visible name.
            if (dialogPlatform==null)
            dialogPlatform = DialogPlatform(mContext,platform_id) { id, name ->
                platform_id = id
                tv_platform.text = name
            }
            dialogPlatform?.show()
        }

        //开始时间
        ll_time_start.setOnClickListener {
            // The picker is configured once on the first tap; later taps only show it again and
            // keep its last selection.
            if (picker == null){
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
                    //dialog是否可以被点击消失
                    setCanceledOnTouchOutside(true)
                    //宽度权重方式设置宽度（相对于屏幕），让picker宽度自适应屏幕密度
                    setUseWeight(true)
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setTopPadding(ConvertUtils.toPx(activity, 10f))
                    // Calendar.MONTH is zero-based, so 1 is added; for example, the month index 2
                    // becomes 3 (March). The range starts at today's date.
                    setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)+1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    // Upper bound is January 1st fifty years after the current year.
                    setRangeEnd(Calendar.getInstance().get(Calendar.YEAR)+50, 1, 1)
                    setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)+1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    setResetWhileWheel(false)
                }
                // Picked values come back as strings and are stored only as "year-month-day" text
                // in tv_time_start; submit reads that text.
                picker?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener{
                    override fun onDatePicked(year: String?, month: String?, day: String?) {
                        tv_time_start.text = "$year-$month-$day"
                    }
                })
            }
            picker?.show()
        }
        //结束时间
        ll_time_end.setOnClickListener {
            // Same configuration as the start picker, including the range from today onward. The
            // pick goes to tv_time_end.
            if (picker2 == null){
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
                    //dialog是否可以被点击消失
                    setCanceledOnTouchOutside(true)
                    //宽度权重方式设置宽度（相对于屏幕），让picker宽度自适应屏幕密度
                    setUseWeight(true)
                    setCancelTextColor(mContext.resources.getColor(R.color.color_main))
                    setSubmitTextColor(mContext.resources.getColor(R.color.color_main))
                    setTopPadding(ConvertUtils.toPx(activity, 10f))
                    setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)+1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    setRangeEnd(Calendar.getInstance().get(Calendar.YEAR)+50, 1, 1)
                    setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)+1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    setResetWhileWheel(false)
                }
                picker2?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener{
                    override fun onDatePicked(year: String?, month: String?, day: String?) {
                        tv_time_end.text = "$year-$month-$day"
                    }
                })
            }
            picker2?.show()
        }

        //投放地区选择
        ll_rb_a.setOnClickListener {
            // The "no area restriction" option: it hides the area block and clears every area
            // value so none of it is submitted.
            iv_rb_a.setImageResource(R.drawable.radio_s)
            iv_rb_b.setImageResource(R.drawable.radio_n)
            ll_area.visibility = View.GONE
            //清空区域筛选
            choosenRegionBeen.clear()
            // Refills the three slots so later index access and the map-screen extras still work.
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            try {
                // Resets to (0,0) rather than null, so the map screen receives that point and
                // submit sends 0.0, 0.0.
                latlng = LatLng(0.0,0.0)
            }catch (e:java.lang.Exception){
            }
            tv_addr.text = ""
            detail_address = ""
            tv_addr_detail.text = detail_address
            distance = ""
            tv_distance.setText(distance)
        }
        ll_rb_b.setOnClickListener {
            iv_rb_a.setImageResource(R.drawable.radio_n)
            iv_rb_b.setImageResource(R.drawable.radio_s)
            ll_area.visibility = View.VISIBLE
        }

        ll_addr.setOnClickListener {
            regionList()
        }
        ll_addr_detail.setOnClickListener {
            ToastUtils.showShort("长按选择具体地址")
            // Sends the current province, city and district names and point to the map screen;
            // request code 5 returns the new point and address.
            startActivityForResult<MapActivity>(5,
                    "province" to choosenRegionBeen[0].region_name,
                    "city" to choosenRegionBeen[1].region_name,
                    "country" to choosenRegionBeen[2].region_name,
                    "latlng" to latlng
            )
        }
        tv_sex.setOnClickListener {
            // Opens with the current label preselected; the callback writes the chosen label to
            // the view and to sex.
            DialogSex(mContext,tv_sex.text.toString()) {
                tv_sex.text = it
                sex = tv_sex.text.toString()
            }.show()
        }

        tv_min_age.setOnClickListener {
            // Range 0 to 200 in steps of 1 with 18 preselected. The pick is written both to the
            // text view and to age.
            if (picker_age == null) {
                picker_age = NumberPicker(activity)
                picker_age?.apply {
                    setCycleDisable(false)
                    setDividerVisible(true)
                    // The maximum-age picker below uses the same range and default; it writes to
                    // age_end.
                    setRange(0, 200, 1)//数字范围
                    setSelectedItem(18)
                    setLabel("岁")
                    setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            tv_min_age.text = item.toString()
                            age = tv_min_age.text.toString()
                        }
                    })
                }
            }
            picker_age?.show()
        }
        tv_max_age.setOnClickListener {
            if (picker_age_end == null) {
                picker_age_end = NumberPicker(activity)
                picker_age_end?.apply {
                    setCycleDisable(false)
                    setDividerVisible(true)
                    setRange(0, 200, 1)//数字范围
                    setSelectedItem(18)
                    setLabel("岁")
                    setOnNumberPickListener(object : NumberPicker.OnNumberPickListener() {
                        override fun onNumberPicked(index: Int, item: Number) {
                            tv_max_age.text = item.toString()
                            age_end = tv_max_age.text.toString()
                        }
                    })
                }
            }
            picker_age_end?.show()
        }
        //提交
        btn_submit.setOnClickListener {
            //刷新数据
            distance = tv_distance.text.toString()
            sex= tv_sex.text.toString()
            age= tv_min_age.text.toString()
            age_end= tv_max_age.text.toString()
            // Reads the current user from the application object.
            val user2 = MyApplication.getInstance()?.user_2
            //普通用户
            if(user2!!.user_type != 2){
                dialogShow()
                return@setOnClickListener
            }
            if (! cb.isChecked) {
                ToastUtils.showShort("请阅读并同意《发布协议》和《发布规则》")
                return@setOnClickListener
            }

            // Required fields are checked in order, and the first empty one shows its toast and
            // stops the submit.
            if (platform_id.isEmpty()) {
                ToastUtils.showShort("请选择投放平台")
                return@setOnClickListener
            }
            if (et_pay_money.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入推广预算")
                return@setOnClickListener
            }
            if (et_read_price.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入阅读单价")
                return@setOnClickListener
            }
            if (et_max_get_money.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入最高可得")
                return@setOnClickListener
            }

            //任务参考价格限定
            try {
                //判断是否小于最小价格
                if (et_pay_money.text.toString().toDouble() < pay_money){
                    // The toast shows the server's raw string, while the comparison used the
                    // parsed Double; the same pattern applies to the two checks below.
                    ToastUtils.showShort("推广预算(${priceTaskBean?.pay_money}元起)")
                    return@setOnClickListener
                }
                if (et_read_price.text.toString().toDouble() < read_price){
                    ToastUtils.showShort("阅读单价(${priceTaskBean?.read_price}元起)")
                    return@setOnClickListener
                }
                if (et_max_get_money.text.toString().toDouble() < max_get_money){
                    ToastUtils.showShort("每个用户最高可得(${priceTaskBean?.max_get_money}元起)")
                    return@setOnClickListener
                }
            }catch (e: Exception){
            }


            if (tv_time_start.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放开始时间")
                return@setOnClickListener
            }
            if (tv_time_end.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放结束时间")
                return@setOnClickListener
            }
            // Distance is required only once a detailed address has been picked on the map.
            if (detail_address.isNotEmpty()) {
                if (tv_distance.text.isNullOrEmpty()) {
                    ToastUtils.showShort("请填写距离")
                    return@setOnClickListener
                }
            }

            // Argument order matters to the presenter: region names go in slot order 0, 1, 2, and
            // longitude is sent before latitude. A null latlng sends 0.0 for both.
            mPresenter?.AddTranspondTask(et_content_url.text.toString(),et_title.text.toString(),
            picture_url,
            industry_id,
            platform_id,
            et_pay_money.text.toString(),
            et_read_price.text.toString(),
            et_max_get_money.text.toString(),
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
            1,
                    latlng?.longitude?:0.0,
                    latlng?.latitude?:0.0)
        }

        // Both agreement links open in the in-app web view with a fixed title.
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement31,"title" to "发布协议")
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement43,"title" to "发布规则")
        }
    }

    /**
     * Wires the editor row according to type. For any value other than 0, 1 or 2 the row stays
     * visible but gets no click listener.
     */
    override fun processLogic() {
        when(type){
            0->{
                ll_image_text_video.visibility = View.GONE
            }
            1->{
                //图文编辑器
                ll_image_text_video.setOnClickListener {
                    val user2 = MyApplication.getInstance().user_2
                    // Both editors are open only to users whose is_senior is 1; others get a
                    // toast.
                    if (user2.is_senior != 1) {
                        ToastUtils.showLong("请先开通会员")
                        return@setOnClickListener
                    }
                    // The editor's result comes back under request code 257 and fills the content
                    // link.
                    startActivityForResult<EditorActivity>(257, "type" to 1)
                }
            }
            2->{
                tv_image_text_video_title.text = "视频编辑器"
                //视频编辑器
                ll_image_text_video.setOnClickListener {
                    val user2 = MyApplication.getInstance().user_2
                    if (user2.is_senior != 1) {
                        ToastUtils.showLong("请先开通会员")
                        return@setOnClickListener
                    }
                    // Passes the last returned video_editor_id back in; the result comes back
                    // under request code 74.
                    startActivityForResult<VideoEditorActivity>(74, "type" to 1,"video_editor_id" to video_editor_id)
                }
            }
        }
    }

    /**
     * Gives the presenter the fragment's stored context.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * Blocks the form with the progress dialog while the presenter uploads; onUploadFinish hides
     * it.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Only upload type 1 (the cover image) is handled, and only the first returned path is used;
     * an empty list throws at index 0.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            1 -> {
                // The server returns a relative path, so the OSS base URL is prepended before the
                // image is shown and later submitted.
                picture_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv, picture_url)
            }
        }
    }

    /**
     * Called after a successful post: it opens the payment screen with the returned id, amount and
     * type, then reports RESULT_OK to whoever started the host activity and closes it.
     */
    override fun AddTranspondTask(postTaskResultBean: PostTaskResultBean?) {
        startActivity<PostTaskPayActivity>("task_id" to postTaskResultBean?.task_id,
                "pay_money" to postTaskResultBean?.pay_money,
                "task_type" to postTaskResultBean?.task_type
        )
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    //获取任务参考价
    override fun priceTask(bean: PriceTaskBean?) {
        // A null response is replaced by an empty bean so the hints below can still be built.
        this.priceTaskBean = bean?: PriceTaskBean()
        try {
            // Fields are parsed in order. A non-numeric value throws, and the fields after it keep
            // their previous value (0.0 at first); for example, a bad read_price leaves pay_money
            // unchanged.
            max_get_money = priceTaskBean.max_get_money?.toDouble()?:0.0
            read_price = priceTaskBean.read_price?.toDouble()?:0.0
            pay_money = priceTaskBean.pay_money?.toDouble()?:0.0
        }catch (e: Exception){}

        // The hints show the raw server strings as the minimum for each amount.
        et_max_get_money.hint = "每个用户最高可得(${priceTaskBean.max_get_money}元起)"
        et_read_price.hint = "请输入(${priceTaskBean.read_price}元起)"
        et_pay_money.hint = "请输入(${priceTaskBean.pay_money}元起)"
    }

    //获取任务详情
    override fun getTaskOneInfo(postTaskLeftBean: PostTaskLeftBean?) {
        // Nothing is changed when the task is null. Otherwise every form field and backing field
        // is copied from the task.
        postTaskLeftBean?.apply {
            //赋值
            et_content_url.setText(content_url)
            et_title.setText(title)
            this@PostTaskLeftFragment.picture_url = this.picture_url
            ImageLoader.loadImage(mContext, iv, this@PostTaskLeftFragment.picture_url)
            this@PostTaskLeftFragment.industry_id = this.industry_id
            tv_industry.text = this.industry_name
            this@PostTaskLeftFragment.platform_id = this.platform_id
            tv_platform.text = this.platform
            et_pay_money.setText(pay_money)
            et_read_price.setText(read_price)
            et_max_get_money.setText(max_get_money)
            // The start date is reset to today in yyyy-MM-dd and the end date is cleared, so a
            // reposted task always needs a new end date.
            tv_time_start.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
            tv_time_end.text = ""
            choosenRegionBeen[0].region_name=province
            choosenRegionBeen[1].region_name=city
            choosenRegionBeen[2].region_name=area
            try {
                // A non-numeric lat or lng throws, and latlng keeps its previous value (null on
                // first load).
                latlng = LatLng(lat?.toDouble() ?: 0.0, lng?.toDouble() ?: 0.0)
            }catch (e:java.lang.Exception){
            }
            // Here all three names are joined as-is, unlike the region-screen result, which can
            // drop the city name.
            tv_addr.text = choosenRegionBeen[0].region_name+choosenRegionBeen[1].region_name+choosenRegionBeen[2].region_name
            detail_address = this.address ?: ""
            tv_addr_detail.text = detail_address
            this@PostTaskLeftFragment.distance = this.distance ?: ""
            tv_distance.setText(this@PostTaskLeftFragment.distance)

            // If the task had no region label, detailed address or distance, the "no area" option
            // is selected. Otherwise the area option and block are shown.
            if(tv_addr.text.isNullOrEmpty() && tv_addr_detail.text.isNullOrEmpty() && tv_distance.text.isNullOrEmpty()){
                iv_rb_a.setImageResource(R.drawable.radio_s)
                iv_rb_b.setImageResource(R.drawable.radio_n)
                ll_area.visibility = View.GONE
            }else{
                iv_rb_a.setImageResource(R.drawable.radio_n)
                iv_rb_b.setImageResource(R.drawable.radio_s)
                ll_area.visibility = View.VISIBLE
            }

            // Maps the server codes "0", "1" and "2" to labels. Any other code leaves sex at its
            // current value, which is then shown.
            when(this.sex){
                "0"->{this@PostTaskLeftFragment.sex="保密"}
                "1"->{this@PostTaskLeftFragment.sex="男"}
                "2"->{this@PostTaskLeftFragment.sex="女"}
            }
            tv_sex.text = this@PostTaskLeftFragment.sex
            this@PostTaskLeftFragment.age = this.age ?: ""
            tv_min_age.text = this@PostTaskLeftFragment.age
            this@PostTaskLeftFragment.age_end = this.age_end ?: ""
            tv_max_age.text = this@PostTaskLeftFragment.age_end
        }
    }

    /**
     * Dispatches child-screen results by request code: 1 image, 2 industry, 4 region, 5 map point,
     * 74 video editor, 257 image-text editor. Each branch acts only on RESULT_OK.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picked media list goes to the presenter, which calls upLoadFiles with
                    // type 1 when done.
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter.upLoadFiles(1, selectList as MutableList<LocalMedia>)
                }
            }
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra clears the industry to "" instead of keeping the old value.
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                    tv_industry.text = data?.getStringExtra("industry_name") ?: ""
                }
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A result without the extra leaves the current region untouched.
                    val beenNow = data?.getSerializableExtra("choosenBeen")
                    if (beenNow != null) {
                        choosenRegionBeen.clear()
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        // Copies as many entries as were returned into the freshly reset slots.
                        // With two entries, slot 2 stays an empty bean; more than three would go
                        // past the last slot and throw.
                        for (i: Int in 0 until (beenNow as MutableList<*>).size) {
                            choosenRegionBeen[i] = beenNow[i] as RegionListBean
                        }
                        // When the city slot holds one of these two names, the label shows only
                        // province plus district. The slot itself keeps the name and it is still
                        // submitted.
                        if(choosenRegionBeen[1].region_name =="县" || choosenRegionBeen[1].region_name =="市辖区"){
                            tv_addr.text =
                                    choosenRegionBeen[0].region_name + choosenRegionBeen[2].region_name
                        }else{
                            tv_addr.text =
                                    choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
                        }
                    }
                }
            }
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the extra is missing, latlng becomes null and submit then sends 0.0
                    // coordinates.
                    latlng = data?.getParcelableExtra("latlng")
                    detail_address = data?.getStringExtra("detail_address")?:""
                    tv_addr_detail.text = detail_address
                }
            }
            74 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The id is stored even when empty, so an empty result also clears the id sent
                    // on the next editor launch.
                    video_editor_id = data?.getStringExtra("video_editor_id")
                    val video_editor_link = data?.getStringExtra("video_editor_link")
                    // The content link is updated only when an id came back.
                    if (video_editor_id.isNullOrEmpty()) {
                        ToastUtils.showLong("video_editor_id为空")
                    } else {
                        et_content_url.setText(video_editor_link)
                    }
                }
            }
            257 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The editor returns a JSON string. It is parsed with fastjson, serialised
                    // again and read by Gson into EditorBean, and only data.link is used.
                    val addJson = JSONObject.parseObject(data?.getStringExtra("data"))
                    val editorBean = Gson().fromJson<EditorBean>(JSON.toJSONString(addJson), EditorBean::class.java)
                    et_content_url.setText(editorBean?.data!!.link)
                }
            }
        }
    }

    /**
     * Opens the gallery for one image (camera allowed), cropped to 3:2 and compressed into
     * getPath(). The result arrives under request code 1.
     */
    private fun startChoose() {
        // 进入相册
        PictureSelector.create(this@PostTaskLeftFragment)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(3,2) // 裁剪比例
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 小于多少kb的图片不压缩
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .forResult(1) //结果回调onActivityResult code
    }

    /**
     * Creates the image directory before returning it for compressed output. The mkdirs result is
     * not checked, so the path is returned either way.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    override fun onError() {

    }

    override fun onEmpty() {}


    //未认证弹窗
    fun dialogShow(){
        // Builds the verification prompt from a custom layout. Cancel only dismisses it, while
        // confirm opens the verification screen and then dismisses it.
        val ab = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_name_verify, null, false)
        ab.setView(rootView)
        val show = ab.create()
        val btn_cancel = rootView.findViewById<Button>(R.id.btn_cancel)
        val btn_sure = rootView.findViewById<Button>(R.id.btn_submit)
        btn_cancel.setOnClickListener {
            show.dismiss()
        }
        btn_sure.setOnClickListener {
            startActivity<NameVerifyActivity>()
            show.dismiss()
        }

        show.show()
    }

    //地区列表
    fun regionList() {
        // Requests the region list with parent_id sent as an empty string. A failed request does
        // nothing, so the region screen is not opened.
        Net.post(mContext,
                UrlUtils().getDataByParentId,
                mapOf("parent_id" to ""),
                object : Net.Callback(mContext,true) {
                    override fun onSuccess(t: Any?) {
                        // Starts empty so a parse failure still opens the region screen, with an
                        // empty list.
                        var choosenBeen: List<RegionListBean> = ArrayList()
                        try {
                            choosenBeen = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The region screen returns the chosen list under request code 4 as the
                        // "choosenBeen" extra.
                        startActivityForResult<LocationActivity>(4,"been" to choosenBeen)
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })
    }
}
