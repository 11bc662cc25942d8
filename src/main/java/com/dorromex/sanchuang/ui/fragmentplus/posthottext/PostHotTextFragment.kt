/*
 * Runs the form for publishing a repost task. The user fills in a content URL, title, cover image,
 * industry, platform, budget, prices, dates, region and audience, and the form checks the
 * submission locally before the presenter sends it. Answers from the presenter arrive through the
 * View callbacks: priceTask sets the minimum amounts and hints, getTaskOneInfo fills the form from
 * an existing task when an id argument is present, and AddTranspondTask opens the payment screen.
 * Sub-screens report back through onActivityResult, keyed by request codes 1, 2, 4 and 5. Fields
 * such as choosenRegionBeen, latlng, industry_id and platform_id carry choices between these
 * handlers and the submit button.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posthottext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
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
import com.dorromex.sanchuang.ui.fragment3.vip.VipRankActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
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
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.fragment_post_task_left.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PostHotTextFragment : BaseFragment<PostHotTextContract.Present>(), PostHotTextContract.View {

    override fun getLayoutRes(): Int {

        return R.layout.fragment_post_task_left
    }
    /**
     * Creates a new presenter and attaches this fragment as its view, so every presenter result
     * lands in the View methods further down.
     */
    override fun getMPresenter(): PostHotTextContract.Present {
        return PostHotTextPresent().apply { attachView(this@PostHotTextFragment) }
    }
    /**
     * Both date pickers are built on first tap and then reused, so reopening one shows the last
     * chosen date rather than today.
     */
    var picker: DatePicker? = null
    var picker2: DatePicker? = null
    /**
     * The age pickers are also built lazily and kept, for the same reason.
     */
    var picker_age: NumberPicker? = null
    var picker_age_end: NumberPicker? = null
    /**
     * Holds the latest gallery result; only the upload step under request code 1 reads it.
     */
    var selectList: List<LocalMedia>? = null//图片集合
    var share_url = ""//链接
    var implant_advertisment_id = ""
    /**
     * Full image URL. After an upload it is the OSS base URL plus the uploaded key; when prefilled
     * from an existing task it is the stored value exactly as returned.
     */
    var picture_url = ""//图片路径
    var industry_id = ""//行业id
    var platform_id = ""//平台id
    /**
     * Holds exactly three entries, read by index as province, city and area. initAll, the
     * nationwide option and the region-picker result each rebuild it as three blank beans first,
     * and both the map screen and submit read indexes 0 to 2.
     */
    private var choosenRegionBeen = mutableListOf<RegionListBean>()//地址
    private var detail_address = ""//详细地址
    private var distance = ""
    /**
     * Minimum amounts parsed from priceTask. They stay 0.0 until that response arrives, or if
     * parsing fails, so until then any non-negative amount passes the minimum checks.
     */
    var pay_money = 0.0
    var read_price = 0.0
    var max_get_money = 0.0
    var sex = ""//性别
    var age = ""//年龄（开始）
    var age_end = ""//年龄（结束）
    /**
     * Id of an existing task taken from the arguments; when it is non-empty the form is prefilled
     * from that task.
     */
    private var id_2 = ""
    var dialogPlatform: DialogPlatform? = null
    /**
     * Point chosen on the map screen. It is null until a point is chosen or a task is loaded, and
     * it is sent as 0.0 while null.
     */
    private var latlng: LatLng? = null
    /**
     * Kept so the toasts and hints can show the server's minimum strings exactly as received.
     */
    var priceTaskBean: PriceTaskBean = PriceTaskBean()
    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Wires every control of the form. The views come from the synthetic bindings of
     * fragment_post_task_left, so this must run after the layout is inflated.
     */
    override fun setListener() {


        iv.setOnClickListener {
            startChoose()
        }
        //行业
        ll_industry.setOnClickListener {
            // Passes the current industry_id to IndustryActivity. The pick comes back under
            // request code 2 as the industry_id and industry_name extras.
            val pairs = Array(1) {
                Pair("industry_id", industry_id)
            }
            startActivityForResult(intentFor<IndustryActivity>(*pairs), 2)
        }
        //平台
        ll_platform.setOnClickListener {
            // The dialog is created once, with the platform_id of that moment, and then reused.
            // Its callback writes both the id and the shown label, so later picks keep the two in
            // step.
            if (dialogPlatform == null) {
                dialogPlatform = DialogPlatform(mContext, platform_id) { _id, _type ->
                    platform_id = _id
                    tv_platform.text = _type
                }
            }
            dialogPlatform?.show()
        }
        //时间
        ll_time_start.setOnClickListener {
            // The date range runs from today to January 1 fifty years ahead. Calendar.MONTH counts
            // from 0, hence the +1: a date in March gives MONTH 2, and the wheel shows 3.
            if (picker == null) {
                picker = DatePicker(this@PostHotTextFragment.activity)
                picker?.setTitleText("")
                picker?.setSubmitTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker?.setCancelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker?.setPressedTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker?.setDividerColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_c9))
                picker?.setTopLineColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_c9))
                picker?.setTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_text))
                picker?.setLabelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_text))
                picker?.setCanceledOnTouchOutside(true)
                picker?.setUseWeight(true)
                picker?.setCancelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))//顶部取消按钮文字颜色
                picker?.setSubmitTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))//顶部确定按钮文字颜色
                picker?.setTopPadding(ConvertUtils.toPx(this@PostHotTextFragment.activity, 10f))//顶部内边距
                picker?.setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//开始范围
                picker?.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)//结束范围
                picker?.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                picker?.setResetWhileWheel(false)//滚动重置，意味着初始位置将发生改变
                picker?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String, month: String, day: String) {
                        // Stores the date as plain year-month-day text; submit sends this text
                        // unchanged as time_start and only checks that it is not empty.
                        tv_time_start.text = "$year" + "-" + month + "-" + "$day"
                    }

                })
            }
            picker?.show()
        }
        // Same setup as the start picker, but a separate instance, so start and end keep their own
        // selections.
        ll_time_end.setOnClickListener {
            if (picker2 == null) {
                picker2 = DatePicker(this@PostHotTextFragment.activity)
                picker2?.setTitleText("")
                picker2?.setSubmitTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker2?.setCancelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker2?.setPressedTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))
                picker2?.setDividerColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_c9))
                picker2?.setTopLineColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_c9))
                picker2?.setTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_text))
                picker2?.setLabelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_text))
                picker2?.setCanceledOnTouchOutside(true)
                picker2?.setUseWeight(true)
                picker2?.setCancelTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))//顶部取消按钮文字颜色
                picker2?.setSubmitTextColor(this@PostHotTextFragment.mContext.resources.getColor(R.color.color_main))//顶部确定按钮文字颜色
                picker2?.setTopPadding(ConvertUtils.toPx(this@PostHotTextFragment.activity, 10f))//顶部内边距
                picker2?.setRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))//开始范围
                picker2?.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 50, 1, 1)//结束范围
                picker2?.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                picker2?.setResetWhileWheel(false)//滚动重置，意味着初始位置将发生改变
                picker2?.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String, month: String, day: String) {
                        tv_time_end.text = "$year" + "-" + month + "-" + "$day"
                    }

                })
            }
            picker2?.show()
        }
        //投放地区（全国）
        ll_rb_a.setOnClickListener {
            iv_rb_a.imageResource = R.drawable.radio_s
            iv_rb_b.imageResource = R.drawable.radio_n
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
        //投放地区（按地区）
        ll_rb_b.setOnClickListener {
            iv_rb_a.imageResource = R.drawable.radio_n
            iv_rb_b.imageResource = R.drawable.radio_s
            ll_area.visibility = View.VISIBLE
        }
        //选择地址
        ll_addr.setOnClickListener {
            // Fetches the region list first; LocationActivity opens only after that request
            // succeeds.
            regionList()
        }
        //选择地址
        ll_addr_detail.setOnClickListener {
            // MapActivity receives the three current region names and the current point, which
            // relies on choosenRegionBeen having its three entries. The result returns under
            // request code 5.
            ToastUtils.showShort("长按选择具体地址")
            val intent_ = intentFor<MapActivity>(
                "province" to choosenRegionBeen[0].getRegion_name(),
                "city" to choosenRegionBeen[1].getRegion_name(),
                "country" to choosenRegionBeen[2].getRegion_name(),
                "latlng" to latlng
            )
            startActivityForResult(intent_, 5)
        }
        tv_sex.setOnClickListener {
            // The dialog gets the current label and returns the new one. sex keeps the label text,
            // which the presenter turns into a numeric code.
            DialogSex(mContext, tv_sex.text.toString()) {
                tv_sex.text = it
                sex = tv_sex.text.toString()
            }.show()
        }
        tv_min_age.setOnClickListener {
            // Range 0 to 200 in steps of 1, starting at 18. age keeps the picked number as text,
            // exactly as it is shown.
            if (picker_age == null) {
                picker_age = NumberPicker(this@PostHotTextFragment.activity)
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
            // A separate picker with the same settings, for the upper age bound.
            if (picker_age_end == null) {
                picker_age_end = NumberPicker(this@PostHotTextFragment.activity)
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
        //提交任务
        btn_submit.setOnClickListener {
            // Re-reads these fields from the views, so text typed directly into them, not only
            // picker results, is what gets sent.
            distance = tv_distance.text.toString()
            sex = tv_sex.text.toString()
            age = tv_min_age.text.toString()
            age_end = tv_max_age.text.toString()
            // A user whose type is not 2 sees the name-verification dialog instead of submitting;
            // the user object is asserted non-null here.
            if (MyApplication.getInstance()?.getUser_2()!!.getUser_type() != 2) {
                dialogShow()
                return@setOnClickListener
            }
            // An Is_senior value other than 1 shows the senior-membership dialog.
            if (MyApplication.getInstance().getUser_2().getIs_senior() != 1) {
                dialogShow3()
                return@setOnClickListener
            }
            if (!cb.isChecked) {
                ToastUtils.showShort("请阅读并同意《发布协议》和《发布规则》")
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
            // Compares each amount with the minimum from priceTask. For example, with a pay_money
            // minimum of 100.0, an entry of 80 shows the minimum and stops. An entry that does not
            // parse as a number throws, the catch skips the remaining minimum checks, and
            // submission carries on.
            try {
                if (et_pay_money.text.toString().toDouble() < pay_money) {
                    ToastUtils.showShort("推广预算(${priceTaskBean?.getPay_money()}元起)")
                    return@setOnClickListener
                }
                if (et_read_price.text.toString().toDouble() < read_price) {
                    ToastUtils.showShort("阅读单价(${priceTaskBean?.getRead_price()}元起)")
                    return@setOnClickListener
                }
                if (et_max_get_money.text.toString().toDouble() < max_get_money) {
                    ToastUtils.showShort("每个用户最高可得(${priceTaskBean?.getMax_get_money()}元起)")
                    return@setOnClickListener
                }
            } catch (e: Exception) {
            }
            // Both dates are required in either region mode.
            if (tv_time_start.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放开始时间")
                return@setOnClickListener
            }
            if (tv_time_end.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放结束时间")
                return@setOnClickListener
            }
            // Distance is required only once a detailed address has been picked on the map. In
            // nationwide mode detail_address is empty, so this check is skipped.
            if (!detail_address.isNullOrEmpty() && tv_distance.text.isNullOrEmpty()) {
                ToastUtils.showShort("请填写距离")
                return@setOnClickListener
            }
            // Region names are read by index 0 to 2 from choosenRegionBeen. A null point is sent
            // as 0.0, which the presenter then omits. On success the presenter calls
            // AddTranspondTask on this view.
            mPresenter?.AddTranspondTask(
                et_content_url.text.toString(),
                et_title.text.toString(),
                picture_url,
                industry_id,
                platform_id,
                et_pay_money.text.toString(),
                et_read_price.text.toString(),
                et_max_get_money.text.toString(),
                tv_time_start.text.toString(),
                tv_time_end.text.toString(),
                choosenRegionBeen[0].getRegion_name(),
                choosenRegionBeen[1].getRegion_name(),
                choosenRegionBeen[2].getRegion_name(),
                detail_address,
                distance,
                sex,
                age,
                age_end,
                2,
                latlng?.longitude ?: 0.0,
                latlng?.latitude ?: 0.0,
                implant_advertisment_id
            )

        }
        // Opens the publishing agreement in a web view; tv_pro2 does the same for the publishing
        // rules.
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

    }

    /**
     * Order matters. initDialog runs first, then choosenRegionBeen gets its three blank entries
     * before any handler or response reads it, and only then are the minimums requested and the
     * arguments read.
     */
    override fun initAll() {
        initDialog()
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        mPresenter?.priceTask()
        // share_url from the arguments becomes the initial content URL; a loaded task replaces it
        // when getTaskOneInfo answers.
        share_url = arguments?.getString("share_url")
                ?: ""
        implant_advertisment_id = arguments?.getString("implant_advertisment_id")
                ?: ""
        et_content_url.setText(share_url)
        id_2 = arguments?.getString("id") ?: ""
        // Only a non-empty id requests an existing task; the answer comes back asynchronously and
        // overwrites the form.
        if (!id_2.isNullOrEmpty()) mPresenter?.getTaskOneInfo(id_2)
        ll_image_text_video.visibility = View.GONE
    }

    companion object {
        /**
         * Keeps the given bundle as the arguments. initAll reads id, share_url and
         * implant_advertisment_id from it, and a null bundle leaves all three empty.
         */
        fun newInstance(args: Bundle?): PostHotTextFragment {
            val fragment = PostHotTextFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Shows the wait dialog. The presenter calls this before starting uploads, and calls
     * onUploadFinish once all of them have ended.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Only type 1, used for the cover image, is handled: the first key is joined to the OSS base
     * URL and shown in iv. Other types are ignored.
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<String>) {
        when (type) {
            1 -> {
                picture_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv, picture_url)
            }

        }
    }

    /**
     * Opens the payment screen with the new task's id, amount and type, each null when the result
     * is null. It then reports RESULT_OK to the host activity and closes it.
     */
    override fun AddTranspondTask(postTaskResultBean: PostTaskResultBean?) {
        startActivity<PostTaskPayActivity>(
            "task_id" to postTaskResultBean?.getTask_id(),
            "pay_money" to postTaskResultBean?.getPay_money(),
            "task_type" to postTaskResultBean?.getTask_type()
        )
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * A null bean is replaced by an empty one. The minimums are parsed in the order max_get_money,
     * read_price, pay_money. If read_price fails to parse, max_get_money keeps its new value while
     * read_price and pay_money keep their earlier ones. The hints show the raw strings, whatever
     * their format.
     */
    override fun priceTask(bean: PriceTaskBean?) {
        priceTaskBean = bean ?: PriceTaskBean()
        try {
            max_get_money = priceTaskBean?.getMax_get_money()?.toDouble() ?: 0.0
            read_price = priceTaskBean?.getRead_price()?.toDouble() ?: 0.0
            pay_money = priceTaskBean?.getPay_money()?.toDouble() ?: 0.0
        } catch (e: Exception) {
        }
        et_max_get_money.hint = "每个用户最高可得(${priceTaskBean?.getMax_get_money()}元起)"
        et_read_price.hint = "请输入(${priceTaskBean?.getRead_price()}元起)"
        et_pay_money.hint = "请输入(${priceTaskBean?.getPay_money()}元起)"
    }

    /**
     * Fills the form from an existing task; a null bean leaves the form untouched. The start date
     * is reset to today in yyyy-MM-dd form and the end date is cleared, so neither date is copied
     * from the old task.
     */
    override fun getTaskOneInfo(postTaskLeftBean: PostTaskLeftBean?) {
        if (postTaskLeftBean == null) return
        et_content_url.setText(postTaskLeftBean.getContent_url())
        et_title.setText(postTaskLeftBean.getTitle())
        picture_url = postTaskLeftBean.getPicture_url()
        implant_advertisment_id = postTaskLeftBean.getImplant_advertisment_id()
        ImageLoader.loadImage(mContext, iv, picture_url)
        industry_id = postTaskLeftBean.getIndustry_id()
        tv_industry.text = postTaskLeftBean.getIndustry_name()
        platform_id = postTaskLeftBean.getPlatform_id()
        tv_platform.text = postTaskLeftBean.getPlatform()
        et_pay_money.setText(postTaskLeftBean.getPay_money())
        et_read_price.setText(postTaskLeftBean.getRead_price())
        et_max_get_money.setText(postTaskLeftBean.getMax_get_money())
        tv_time_start.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        tv_time_end.text = ""
        // Names are written into the three existing beans rather than replacing them.
        choosenRegionBeen[0].setRegion_name(postTaskLeftBean.getProvince())
        choosenRegionBeen[1].setRegion_name(postTaskLeftBean.getCity())
        choosenRegionBeen[2].setRegion_name(postTaskLeftBean.getArea())
        try {
            // LatLng takes latitude first, then longitude. An absent value becomes 0.0, and an
            // unparsable one leaves latlng unchanged.
            latlng = LatLng(postTaskLeftBean.getLat()?.toDouble() ?: 0.0, postTaskLeftBean.getLng()?.toDouble() ?: 0.0)
        } catch (e: Exception) {
        }
        tv_addr.text = choosenRegionBeen[0].getRegion_name() + choosenRegionBeen[1].getRegion_name() + choosenRegionBeen[2].getRegion_name()
        detail_address = postTaskLeftBean.getAddress() ?: ""
        tv_addr_detail.text = detail_address
        distance = postTaskLeftBean.getDistance() ?: ""
        tv_distance.setText(distance)
        // Chooses the radio mode from the loaded data. The form goes to nationwide mode when
        // region text, address and distance are all empty; otherwise it goes to region mode with
        // the area section shown.
        if (tv_addr.text.isNullOrEmpty() && tv_addr_detail.text.isNullOrEmpty() && tv_distance.text.isNullOrEmpty()) {
            iv_rb_a.imageResource = R.drawable.radio_s
            iv_rb_b.imageResource = R.drawable.radio_n
            ll_area.visibility = View.GONE
        } else {
            iv_rb_a.imageResource = R.drawable.radio_n
            iv_rb_b.imageResource = R.drawable.radio_s
            ll_area.visibility = View.VISIBLE
        }
        // Turns the stored code back into the label used by the sex dialog and the presenter: 0, 1
        // and 2 map to 保密, 男 and 女. Any other code keeps the previous sex value.
        when (postTaskLeftBean.getSex()) {
            "0" -> sex = "保密"
            "1" -> sex = "男"
            "2" -> sex = "女"
        }
        tv_sex.text = sex
        age = postTaskLeftBean.getAge() ?: ""
        tv_min_age.text = age
        age_end = postTaskLeftBean.getAge_end() ?: ""
        tv_max_age.text = age_end
    }

    /**
     * Only RESULT_OK results are handled; a cancelled sub-screen changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1//多选回调
                -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // Starts the upload of the picked image; the presenter answers through
                    // upLoadFiles with type 1.
                    mPresenter.upLoadFiles(1, selectList as MutableList<LocalMedia>)

                }
                2//行业回调
                -> {
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                    tv_industry.text = data?.getStringExtra("industry_name") ?: ""
                }
                4//选择地址
                -> {
                    // A null list leaves the region untouched. Otherwise the three entries are
                    // reset to blanks and then filled by position, so a list of two leaves the
                    // area blank.
                    var list = data?.getSerializableExtra("choosenBeen") as MutableList<*>?
                    if (list != null) {
                        choosenRegionBeen.clear()
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        choosenRegionBeen.add(RegionListBean())
                        for (index in 0..list.size - 1) {
                            choosenRegionBeen[index] = list[index] as RegionListBean
                        }
                        // When the city is 县 or 市辖区, it is left out of the shown text only. For
                        // example, 北京市, 市辖区, 朝阳区 shows as 北京市朝阳区, while the stored bean and the
                        // request still carry the city name.
                        if (choosenRegionBeen[1].getRegion_name() == "县" || choosenRegionBeen[1].getRegion_name() == "市辖区")
                            tv_addr.text = choosenRegionBeen[0].getRegion_name() + choosenRegionBeen[2].getRegion_name()
                        else tv_addr.text = choosenRegionBeen[0].getRegion_name() + choosenRegionBeen[1].getRegion_name() + choosenRegionBeen[2].getRegion_name()
                    }

                }
                5//地图回调
                -> {
                    // The point becomes null if the extra is absent; submit then sends 0.0.
                    latlng = data?.getParcelableExtra("latlng")
                    detail_address = data?.getStringExtra("detail_address") ?: ""
                    tv_addr_detail.text = detail_address
                }
            }
        }
    }

    /**
     * 选择器
     */
    private fun startChoose() {
        // Opens the gallery for one image, with the camera allowed, the crop fixed at 3:2 and
        // compression into getPath(). The result returns under request code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)// 单选
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(3, 2)   //裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compress(true)// 是否压缩
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 最小压缩尺寸
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                .forResult(1)
    }


    /**
     * 获取保存图片的目录
     */
    private fun getPath(): String {
        // Creates the directory if needed so compression has somewhere to write. The result of
        // mkdirs is not checked, and the path is returned either way.
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    /**
     * Dialog shown when the user-type check fails; confirming opens NameVerifyActivity and closes
     * the dialog.
     */
    fun dialogShow() {
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        builder.setView(view)
        val dialog = builder.create()
        val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
        val btn_submit = view.findViewById<Button>(R.id.btn_submit)
        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }
        btn_submit.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Dialog shown when Is_senior is not 1. Its text is replaced in code, and confirming opens
     * VipRankActivity with type 1.
     */
    fun dialogShow3() {
        val builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_senior_verify, null, false)
        builder.setView(view)
        val dialog = builder.create()
        val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
        val btn_submit = view.findViewById<Button>(R.id.btn_submit)
        view.findViewById<TextView>(R.id.tv_dialog_content).text = "热文植入需成为高级会员，您尚未成为高级会员，请开通高级会员"
        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }
        btn_submit.setOnClickListener {
            startActivity<VipRankActivity>("type" to 1)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Posts the region request, converts the untyped response to RegionListBean by writing it to
     * JSON and parsing it back, and opens LocationActivity with the list under request code 4. A
     * parse failure still opens it with an empty list, while a network error opens nothing.
     */
    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                var been: MutableList<RegionListBean>
                try {
                    been = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    been = ArrayList()
                }

                startActivityForResult(intentFor<LocationActivity>("been" to been), 4)
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }
}
