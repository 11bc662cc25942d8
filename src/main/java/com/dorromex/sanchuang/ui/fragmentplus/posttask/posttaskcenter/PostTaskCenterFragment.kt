/*
 * Fragment where a user fills in and submits a question task: cover image, industry, questions,
 * budget and answer price, dates, answer rules, an optional area and an audience. On start its
 * presenter loads the minimum prices and, given an id argument, a prior task that prefills the
 * form; both come back through the view callbacks below. Child screens opened for a result write
 * their picks into the fields here via onActivityResult, keyed by request code. Submit checks the
 * form in a fixed order and hands every field to the presenter, whose success callback opens
 * payment and finishes the host activity.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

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
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorBean
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PriceTaskBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.area.MapActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion.SetQuestionActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion.SetQuestionBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay.PostTaskPayActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor.VideoEditorActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.TimeUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.fragment_post_task_center.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * 任务中心界面
 */

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PostTaskCenterFragment : BaseFragment<PostTaskCenterContract.Present>(), PostTaskCenterContract.View {
    companion object {
        /**
         * Sets the given bundle as the fragment's arguments; initAll reads its "id" key (a task to
         * prefill from) and its "type" key (which editor row processLogic sets up).
         */
        fun newInstance(args: Bundle?): PostTaskCenterFragment {
            val fragment = PostTaskCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each call builds a new presenter and attaches this fragment to it as its view.
     */
    override fun getMPresenter(): PostTaskCenterContract.Present = PostTaskCenterPresent().apply { attachView(this@PostTaskCenterFragment) }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_post_task_center
    }

    /**
     * Minimum answer price and minimum budget, both 0.0 until priceTask fills them; submit rejects
     * entries below them.
     */
    var read_price = 0.00
    var pay_money = 0.00
    var picker: DatePicker? = null
    /**
     * DatePickerClickListener builds this on its first click and reuses it after that.
     */
    var picker2: DatePicker? = null
    var picker_age: NumberPicker? = null
    var picker_age_end: NumberPicker? = null

    /**
     * Last result of the image picker, handed to the presenter for upload.
     */
    var selectList: List<LocalMedia>? = null

    /**
     * Read from the "type" argument; processLogic uses the values 0, 1 and 2 to decide how the
     * editor row behaves.
     */
    private var type: Int = 0//任务类型

    /**
     * Full URL of the cover image, set by upLoadFiles or by a prefilled task and sent unchanged on
     * submit.
     */
    var picture_url = ""
    var industry_id = "" //行业ID

    var second_day_can_answer = 1 //0:不限 1:不可以
    var history_can_answer = 1 //0:不限 1:不可以
    /**
     * Prefill appends to this list; a result from SetQuestionActivity (request 3) replaces it
     * outright.
     */
    var questions = ArrayList<SetQuestionBean>() //问题列表
    /**
     * After initAll this always holds three slots, in the order province, city, area. Every reset
     * puts three empty RegionListBean back, so indexes 0–2 stay valid.
     */
    private var choosenRegionBeen: MutableList<RegionListBean> = ArrayList()
    /**
     * Stays (0.0, 0.0) until a point is chosen; the presenter leaves out lng and lat when either
     * is 0.0.
     */
    private var latlng: LatLng? = LatLng(0.0, 0.0)
    private var detail_address = ""
    private var distance = ""

    var sex = ""
    var age = ""
    var age_end = ""
    /**
     * On the JVM the setter Kotlin generates for this property is named setId; the value comes
     * from the "id" argument.
     */
    @set:JvmName("setId")
    var id_2 = ""

    override fun initAll() {
        initDialog()
        // Three empty slots, so that later code can index 0–2 before any region is picked.
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())

        // Runs asynchronously; the minimums arrive in priceTask(bean) below.
        mPresenter?.priceTask()

        id_2 = arguments?.getString("id")?:""
        type = arguments?.getInt("type")?:0
        // A prior task is loaded only when the id is non-empty; it arrives in getQuestionAgain.
        if(id_2.isNotEmpty()){
            mPresenter?.getQuestionAgain(id_2)
        }
    }

    override fun setListener() {

        iv.setOnClickListener {
            startChoose()
        }
        ll_industry.setOnClickListener {
            // Request 2, which passes the current industry_id along; the result sets industry_id
            // and the industry label.
            startActivityForResult<IndustryActivity>(2, "industry_id" to industry_id)
        }
        ll_question.setOnClickListener {
            startActivityForResult<SetQuestionActivity>(3, "questions" to questions)
        }
        ll_second_day_can_answer.setOnClickListener(SecondDayClickListener(this))
        ll_history_can_answer.setOnClickListener(HistoryClickListener(this))
        ll_time_start.setOnClickListener(StartTimeClickListener(this))
        ll_time_end.setOnClickListener(EndTimeClickListener(this))
        // Radio choice A hides the area block and clears every area value. A later submit then
        // sends no region, address, distance or point, because the presenter drops empty strings
        // and 0.0 coordinates.
        ll_rb_a.setOnClickListener {
            iv_rb_a.setImageResource(R.drawable.radio_s)
            iv_rb_b.setImageResource(R.drawable.radio_n)
            ll_area.visibility = View.GONE

            //初始化定位数据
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
        // Radio choice B only reveals the area block; values already chosen stay as they are.
        ll_rb_b.setOnClickListener {
            iv_rb_a.setImageResource(R.drawable.radio_n)
            iv_rb_b.setImageResource(R.drawable.radio_s)
            ll_area.visibility = View.VISIBLE
        }
        ll_addr.setOnClickListener {
            regionList()
        }
        // Request 5 passes the three region names and the current point to the map; its result
        // sets latlng and detail_address.
        ll_addr_detail.setOnClickListener {
            ToastUtils.showShort("长按选择具体地址")
            startActivityForResult<MapActivity>(5, "province" to choosenRegionBeen!![0].region_name,
                    "city" to choosenRegionBeen!![1].region_name,
                    "country" to choosenRegionBeen!![2].region_name, "latlng" to latlng)
        }

        tv_sex.setOnClickListener(SexClickListener(this))
        tv_min_age.setOnClickListener(AgeClickListener(this))
        tv_max_age.setOnClickListener(AgeEndClickListener(this))

        // Values are copied out of the views first, so the presenter gets what is shown now,
        // including edits made after a prefill.
        btn_submit.setOnClickListener {
            distance = tv_distance.text.toString()
            sex = tv_sex.text.toString()
            age = tv_min_age.text.toString()
            age_end = tv_max_age.text.toString()

            // Only user_type 2 gets past this point; any other type sees the name-verification
            // dialog, and nothing is sent.
            if (MyApplication.getInstance()!!.user_2.user_type!=2) {
                dialogShow()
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
            if (et_answer_price.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入答题单价")
                return@setOnClickListener
            }
            // Example: with pay_money 100.0, a budget of "50" shows 推广预算(100.0元起) and stops. If
            // either text is not a number, the exception skips the remaining minimum check and
            // validation continues with the dates.
            try {
                if (et_pay_money.text.toString().toDouble() < pay_money) {
                    ToastUtils.showShort("推广预算(" + pay_money + "元起)")
                    return@setOnClickListener
                }
                if (et_answer_price.text.toString().toDouble() < read_price) {
                    ToastUtils.showShort("答题单价(" + read_price + "元起)")
                    return@setOnClickListener
                }
            } catch (e: Exception) {

            }
            if (tv_time_start.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放开始时间")
                return@setOnClickListener
            }
            if (tv_time_end.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放结束时间")
                return@setOnClickListener
            }
            // Distance is required only once a detailed address has been picked.
            if (detail_address.isNotEmpty()) {
                if (tv_distance.text.isNullOrEmpty()) {
                    ToastUtils.showShort("请填写距离")
                    return@setOnClickListener
                }
            }
            // The first argument is the task type, passed as 1. A null latlng is sent as 0.0,
            // which the presenter then leaves out.
            mPresenter?.addQuestionTask(1,et_content_url.text.toString(),
                    et_title.text.toString(),
                    picture_url,
                    industry_id,
                    et_pay_money.text.toString(),
                    et_answer_price.text.toString(),
                    tv_time_start.text.toString(),
                    tv_time_end.text.toString(),
                    second_day_can_answer,
                    history_can_answer,
                    questions!!,
                    choosenRegionBeen[0].region_name,
                    choosenRegionBeen[1].region_name,
                    choosenRegionBeen[2].region_name,
                    detail_address,
                    distance,
                    sex,
                    age,
                    age_end,
                    latlng?.longitude ?: 0.0,
                    latlng?.latitude ?: 0.0,
                    et_direct_url.text.toString())
        }
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement31, "title" to "发布协议")
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().agreement43, "title" to "发布规则")
        }
    }

    /**
     * Type 0 hides the editor row. Types 1 and 2 open EditorActivity (request 257) or
     * VideoEditorActivity (request 74), and only for members whose is_senior is 1. Any other type
     * leaves the row as laid out, with no click handler.
     */
    override fun processLogic() {
        when (type) {
            0 -> {
                ll_image_text_video.visibility = View.GONE
            }
            1 -> {
                ll_image_text_video.setOnClickListener {
                    if (MyApplication.getInstance().user_2.is_senior != 1) {
                        ToastUtils.showLong("请先开通会员")
                    } else {
                        startActivityForResult<EditorActivity>(257, "type" to 1)
                    }
                }
            }
            2 -> {
                tv_image_text_video_title.text = "视频编辑器"
                ll_image_text_video.setOnClickListener {
                    if (MyApplication.getInstance().user_2.is_senior != 1) {
                        ToastUtils.showLong("请先开通会员")
                    } else {
                        // Passes the id returned by the previous video-editor result, so a second
                        // visit carries it; it starts as an empty string.
                        startActivityForResult<VideoEditorActivity>(74, "type" to 2, "video_editor_id" to video_editor_id)
                    }
                }
            }
        }
    }

    /**
     * Set by the request-74 result, and null if that intent lacks the extra.
     */
    private var video_editor_id: String? = ""

    override fun getContext(): Context {
        return mContext
    }

    /**
     * The server accepted the task: this opens payment with the returned id, amount and type (each
     * null when the bean is null), then reports RESULT_OK to the host activity and closes it.
     */
    override fun addQuestionTask(postTaskResultBean: PostTaskResultBean?) {
        startActivity<PostTaskPayActivity>("task_id" to postTaskResultBean?.task_id,
                "pay_money" to postTaskResultBean?.pay_money, "task_type" to postTaskResultBean?.task_type)
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * A null response is replaced by an empty bean, and a missing value gives 0.0. Example:
     * question_unival 0.5 sets read_price to 0.5 and the hint to 请输入(0.5元起). If a conversion
     * throws, the minimums keep what they held.
     */
    override fun priceTask(bean: PriceTaskBean?) {
        priceTaskBean = bean ?: PriceTaskBean()
        try {
            read_price = priceTaskBean.question_unival?.toDouble()?:0.00
            pay_money = priceTaskBean.budget_question?.toDouble()?:0.00
        } catch (e: Exception) {

        }
        et_answer_price.hint = "请输入(" + read_price + "元起)"
        et_pay_money.hint = "请输入(" + pay_money + "元起)"
    }

    /**
     * The last price response; it is never null.
     */
    var priceTaskBean: PriceTaskBean = PriceTaskBean()
    /**
     * Prefills the form from a prior task; a null bean changes nothing.
     */
    override fun getQuestionAgain(postTaskCenterBean: PostTaskCenterBean?) {
        //任务信息
        if(postTaskCenterBean!=null){
            et_content_url.setText(postTaskCenterBean.question_info?.content_url?:"")
            et_title.setText(postTaskCenterBean.question_info?.title?:"")
            picture_url = postTaskCenterBean.question_info?.picture_url?:""
            ImageLoader.loadImage(mContext, iv, picture_url)
            industry_id = postTaskCenterBean.question_info?.industry_id?:""
            tv_industry.setText(postTaskCenterBean.question_info?.industry_name?:"")
            et_pay_money.setText(postTaskCenterBean.question_info?.pay_money?:"")
            et_answer_price.setText(postTaskCenterBean.question_info?.answer_price?:"")
            et_direct_url.setText(postTaskCenterBean.question_info?.direct_url?:"")
            // Each question becomes a SetQuestionBean whose answers keep the server's order. The
            // answer marked is_true "1" is the right one; if several are marked, the last one
            // wins.
            postTaskCenterBean.question_detail?.forEach {
                val bean = SetQuestionBean()
                bean.q_title = it.title

                it.answer_list?.forEach {
                    bean.answer.add(it.content)
                    if (it.is_true == "1") {
                        bean.q_answer_right = it.content
                    }
                }
                // Appended, so any questions already in the list are kept.
                questions!!.add(bean)
            }
            // A missing flag defaults to 1; a value other than 0 or 1 is stored but leaves the
            // label unchanged.
            second_day_can_answer = postTaskCenterBean.question_info?.second_day_can_answer?:1
            when (second_day_can_answer) {
                0 -> tv_second_day_can_answer.text = "不限"
                1 -> tv_second_day_can_answer.text = "不可以"
            }
            history_can_answer = postTaskCenterBean.question_info?.history_can_answer?:1
            when (history_can_answer) {
                0 -> tv_history_can_answer.text = "不限"
                1 -> tv_history_can_answer.text = "不可以"
            }
            // Dates are not copied: the start resets to today as yyyy-MM-dd and the end is left
            // blank, so the user must pick a new end date before submit.
            tv_time_start.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
            tv_time_end.text = ""

            choosenRegionBeen!![0].region_name = postTaskCenterBean.question_terr_info?.province?:""
            choosenRegionBeen!![1].region_name = postTaskCenterBean.question_terr_info?.city?:""
            choosenRegionBeen!![2].region_name = postTaskCenterBean.question_terr_info?.area?:""
            // The first argument is lat and the second is lng; if either cannot be converted,
            // latlng keeps its previous value.
            try {
                latlng = LatLng(postTaskCenterBean.question_terr_info?.lat?.toDouble()?:0.00,
                        postTaskCenterBean.question_terr_info?.lng?.toDouble()?:0.00)
            } catch (e: Exception) {

            }
            tv_addr.text = choosenRegionBeen!![0].region_name + choosenRegionBeen!![1].region_name + choosenRegionBeen!![2].region_name
            detail_address = postTaskCenterBean.question_terr_info?.address?:""
            tv_addr_detail.text = detail_address
            distance = postTaskCenterBean.question_terr_info?.distance?:""
            tv_distance.setText(distance)

            // Radio A shows only when region, address and distance are all empty; otherwise radio
            // B and the area block show.
            if (tv_addr.text.isNullOrEmpty() && tv_addr_detail.text.isNullOrEmpty() && tv_distance.text.isNullOrEmpty()) {
                iv_rb_a.setImageResource(R.drawable.radio_s)
                iv_rb_b.setImageResource(R.drawable.radio_n)
                ll_area.visibility = View.GONE
            } else {
                iv_rb_a.setImageResource(R.drawable.radio_n)
                iv_rb_b.setImageResource(R.drawable.radio_s)
                ll_area.visibility = View.VISIBLE
            }

            // Server codes 0, 1 and 2 become the labels that the presenter maps back to the same
            // codes; any other code leaves sex as it was.
            when (postTaskCenterBean.question_terr_info?.sex) {
                "0" -> sex = "保密"
                "1" -> sex = "男"
                "2" -> sex = "女"
            }
            tv_sex.text = sex
            age = postTaskCenterBean.question_terr_info?.age?:""
            tv_min_age.text = age
            age_end = postTaskCenterBean.question_terr_info?.age_end?:""
            tv_max_age.text = age_end
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Only type 1 (the cover image) is handled: the first stored key is appended to the storage
     * URL prefix and shown in iv.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        if (type == 1) {
            picture_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            ImageLoader.loadImage(mContext, iv, picture_url)
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled child screen changes nothing. Request codes: 1
     * image, 2 industry, 3 questions, 4 region, 5 map point, 74 video editor, 257 editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        selectList = PictureSelector.obtainMultipleResult(data)
                        // The upload runs asynchronously: onUploadStart and onUploadFinish show
                        // and hide the dialog, and upLoadFiles receives the stored keys.
                        mPresenter.upLoadFiles(1, selectList as MutableList<LocalMedia>)
                    }
                    2 -> {
                        industry_id = data?.getStringExtra("industry_id")?:""
                        tv_industry.text = data?.getStringExtra("industry_name")?:""
                    }
                    3 -> {
                        questions = data!!.getParcelableArrayListExtra<SetQuestionBean>("questions")!!
                    }
                    4 -> {
                        // Refills the three slots, then copies the picked levels over them; fewer
                        // than three picks leave the remaining slots empty.
                        val tmpList = data?.getSerializableExtra("choosenBeen")
                        if (tmpList != null) {
                            tmpList as MutableList<RegionListBean>
                            choosenRegionBeen!!.clear()
                            choosenRegionBeen!!.add(RegionListBean())
                            choosenRegionBeen!!.add(RegionListBean())
                            choosenRegionBeen!!.add(RegionListBean())
                            (0 until tmpList.size).forEach {
                                choosenRegionBeen!![it] = tmpList[it]
                            }

                            // When the middle level is 县 or 市辖区, the label shows only the first
                            // and third names: province P + 市辖区 + area A reads PA.
                            if (choosenRegionBeen.get(1).region_name == "县" || choosenRegionBeen.get(1).region_name == "市辖区") {
                                tv_addr.text = choosenRegionBeen!![0].region_name + choosenRegionBeen!![2].region_name
                            } else {
                                tv_addr.text = choosenRegionBeen!![0].region_name + choosenRegionBeen!![1].region_name + choosenRegionBeen!![2].region_name
                            }
                        }
                    }
                    5 -> {
                        // Null when the extra is absent; submit then sends 0.0 for both
                        // coordinates.
                        latlng = data?.getParcelableExtra<LatLng>("latlng")
                        detail_address = data?.getStringExtra("detail_address")?:""
                        tv_addr_detail.text = detail_address
                    }
                    74 -> {
                        video_editor_id = data?.getStringExtra("video_editor_id")
                        val video_editor_link = data?.getStringExtra("video_editor_link")
                        // The link is written to the content URL only when an id came back.
                        if (video_editor_id.isNullOrEmpty()) {
                            ToastUtils.showLong("video_editor_id为空")
                        } else {
                            et_content_url.setText(video_editor_link)
                        }
                    }
                    257 -> {
                        // The editor returns JSON text; it is re-serialized and read with Gson
                        // into EditorBean, whose data.link becomes the content URL.
                        val value = JSONObject.parseObject(data?.getStringExtra("data"))
                        val bean = Gson().fromJson(JSON.toJSONString(value), EditorBean::class.java)
                        et_content_url.setText(bean!!.data!!.link)
                    }
                }
            }
        }
    }

    /**
     * 选择图片
     */
    private fun startChoose() {
        // Opens the gallery with the camera allowed, cropping fixed at 3:2 and compressed output
        // going to getPath(); the pick comes back as request 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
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

    /**
     * Creates the directory if it is missing, then returns it; the mkdirs result is ignored, so a
     * directory that already exists is fine.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        File(path).mkdirs()
        return path
    }

    /**
     * Shown on submit when the user type is not 2; confirming opens NameVerifyActivity and closes
     * the dialog.
     */
    public fun dialogShow() {
        val dialog_builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        dialog_builder.setView(dialog_view)
        val dialog = dialog_builder.create()

        val dialog_btn_cancel = dialog_view.findViewById(R.id.btn_cancel) as Button
        val dialog_btn_submit = dialog_view.findViewById(R.id.btn_submit) as Button
        dialog_btn_cancel.setOnClickListener(DismissClickListener(dialog))
        dialog_btn_submit.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Loads the top-level regions (empty parent_id) and opens LocationActivity with them as
     * request 4. A parse failure sends an empty list, and a network error opens nothing.
     */
    fun regionList() {
        val map = HashMap<String, String>()
        map.put("parent_id", "")
        Net.post(mContext, UrlUtils().getDataByParentId, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                var bean: List<RegionListBean> = ArrayList()
                try {
                    bean = com.alibaba.fastjson.JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                startActivityForResult<LocationActivity>(4, "been" to bean)
            }

            override fun onError(apiException: Throwable?) {

            }
        })

    }
}
