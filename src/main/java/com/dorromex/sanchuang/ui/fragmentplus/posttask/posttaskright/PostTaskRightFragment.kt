/*
 * Hosts the form for posting a survey task: title, cover image, budget, per-question reward, run
 * dates, answer rules, questions, target area and audience. All of these go to
 * PostTaskRightPresent in one addQuestionTask call. initAll asks the presenter for the minimum
 * prices and, when an id argument is given, for an earlier task to prefill; the answers come back
 * through priceTask and getQuestionAgain. Child screens for images, questions, regions, map points
 * and editors return through onActivityResult, keyed by request code. choosenRegionBeen holds
 * province, city and area in slots 0 to 2 and is refilled with three entries whenever it is reset.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.NumberPicker
import cn.qqtheme.framework.picker.SinglePicker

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
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskpay.PostTaskPayActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2.SetQuestion2Activity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2.SetQuestion2Bean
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

import kotlinx.android.synthetic.main.fragment_post_task_right.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PostTaskRightFragment : BaseFragment<PostTaskRightContrct.Present>(), PostTaskRightContrct.View {

    /**
     * Shared by the start and end date rows; each click on either row builds a new picker and
     * overwrites this field.
     */
    var picker: DatePicker? = null
    /**
     * Built lazily by DatePickerClickListener and then reused, so it keeps its last selection
     * between shows.
     */
    var picker2: DatePicker? = null

    var picker_age: NumberPicker? = null
    var picker_age_end: NumberPicker? = null

    /**
     * Images returned by the picture selector under request code 1, passed straight to the upload.
     */
    var selectList: List<LocalMedia>? = null
    /**
     * Full URL of the cover image, formed in upLoadFiles or taken from a reloaded task, and sent
     * as picture_url.
     */
    var picture_url = ""
    /**
     * Filled only from a request code 2 result; otherwise it is posted as an empty string.
     */
    var industry_id = ""
    /**
     * Defaults to 1, which matches the first picker label, so a row the user never touches posts
     * the restrictive value.
     */
    var second_day_can_answer: Int = 1
    var history_can_answer: Int = 1
    /**
     * Questions edited in SetQuestion2Activity. A request code 3 result replaces the whole list,
     * while getQuestionAgain appends to it.
     */
    var questions = arrayListOf<SetQuestion2Bean>()

    /**
     * Province, city and area slots. Indexes 0 to 2 are read on submit and when opening the map,
     * so the list must always hold three entries.
     */
    private var choosenRegionBeen = mutableListOf<RegionListBean>()
    private var detail_address: String = ""
    private var distance: String = ""

    var sex: String = ""
    var age: String = ""
    var age_end: String = ""

    /**
     * Point picked on the map screen. A null point becomes 0.0 on submit, and the presenter leaves
     * zero coordinates out of the request.
     */
    private var latlng: LatLng? = null

    /**
     * Read from the type argument in initAll; processLogic uses it to choose which content editor,
     * if any, is offered.
     */
    private var type: Int = 0

    /**
     * Its setter is exposed to Java callers under the name setId.
     */
    @set:JvmName("setId")
    var id_2: String = ""

    private var video_editor_id: String? = ""

    var priceTaskBean = PriceTaskBean()

    /**
     * Minimum budget and per-question reward from the pricing call. Both start at zero, so the
     * minimum checks pass until prices arrive.
     */
    var pay_money = 0.00
    var read_price = 0.00

    companion object {
        /**
         * The bundle may carry id (an earlier task to reload) and type (the editor choice);
         * initAll reads both.
         */
        fun newInstance(args: Bundle?): PostTaskRightFragment {
            val fragment = PostTaskRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Each call builds a new presenter and attaches this fragment to it as the view.
     */
    override fun getMPresenter(): PostTaskRightContrct.Present {
        return PostTaskRightPresent().apply { attachView(this@PostTaskRightFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_post_task_right
    }

    /**
     * The three region slots must exist before getQuestionAgain's answer writes into them. The
     * pricing request runs whether or not a task is reloaded.
     */
    override fun initAll() {
        initDialog()
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())
        choosenRegionBeen.add(RegionListBean())

        mPresenter?.priceTask()

        id_2 = arguments?.getString("id") ?: ""

        // getInt returns 0 when the key is absent, and processLogic treats 0 as no editor.
        type = arguments?.getInt("type") ?: 0

        // Only a non-empty id triggers reloading an earlier task.
        if (id_2.isNotEmpty())
            mPresenter?.getQuestionAgain(id_2)
    }

    override fun setListener() {
        iv.setOnClickListener {
            startChoose()
        }
        ll_question.setOnClickListener {
            startActivityForResult<SetQuestion2Activity>(3, "questions" to questions)
        }
        ll_second_day_can_answer.setOnClickListener {
            // Index 0 is the restrictive label and index 1 the unlimited one. The picked index is
            // turned into the numeric code that submit sends.
            val answerPicker = SinglePicker(activity, arrayOf("不可以", "不限"))
            answerPicker.setOnItemPickListener { index, item ->
                tv_second_day_can_answer.text = item
                // 1 = not allowed, 0 = unlimited
                second_day_can_answer = if (index == 0) 1 else 0
            }
            answerPicker.show()
        }
        ll_history_can_answer.setOnClickListener {
            val answerPicker = SinglePicker(activity, arrayOf("不可以", "不限"))
            answerPicker.setOnItemPickListener { index, item ->
                tv_history_can_answer.text = item
                // 1 = not allowed, 0 = unlimited
                history_can_answer = if (index == 0) 1 else 0
            }
            answerPicker.show()
        }
        // Writes year-month-day without zero padding, so month 3, day 5 ends the text in -3-5.
        // That text is posted as is.
        ll_time_start.setOnClickListener {
            picker =
                    DatePicker(activity, DatePicker.YEAR_MONTH_DAY)
            picker!!.setCycleDisable(false)
            picker!!.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
                tv_time_start.text = "$year-$month-$day"
            })
            picker!!.show()
        }
        ll_time_end.setOnClickListener {
            picker =
                    DatePicker(activity, DatePicker.YEAR_MONTH_DAY)
            picker!!.setCycleDisable(false)
            picker!!.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
                tv_time_end.text = "$year-$month-$day"
            })
            picker!!.show()
        }
        // The first radio option (no area limit) resets every area field: three empty region
        // slots, a zero point, and cleared address and distance. The presenter then leaves all of
        // them out of the request.
        ll_rb_a.setOnClickListener {
            iv_rb_a.setImageResource(R.drawable.radio_s)
            iv_rb_b.setImageResource(R.drawable.radio_n)

            ll_area.visibility = View.GONE
            choosenRegionBeen.clear()
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            choosenRegionBeen.add(RegionListBean())
            try {
                // A 0,0 point counts as no point, because the presenter skips lng and lat when
                // they equal 0.0.
                latlng = LatLng(0.0, 0.0)
            } catch (e: Exception) {
            }
            tv_addr.text = ""
            detail_address = ""
            tv_addr_detail.text = detail_address
            distance = ""
            tv_distance.text = distance
        }
        // The second option only reveals the area section; the rows inside it fill in region and
        // address.
        ll_rb_b.setOnClickListener {
            iv_rb_a.setImageResource(R.drawable.radio_n)
            iv_rb_b.setImageResource(R.drawable.radio_s)

            ll_area.visibility = View.VISIBLE
        }
        ll_addr.setOnClickListener {
            regionList()
        }
        ll_addr_detail.setOnClickListener {
            // Passes the chosen region names and the current point to the map screen, which
            // returns a point and an address under request code 5.
            ToastUtils.showShort("长按选择具体地址")
            startActivityForResult<MapActivity>(5, "province" to choosenRegionBeen[0].region_name, "city" to choosenRegionBeen[1].region_name, "country" to choosenRegionBeen[2].region_name, "latlng" to latlng)
        }
        tv_sex.setOnClickListener {
            val sexPicker = SinglePicker(
                    activity,
                    arrayOf("保密", "男", "女")
            )
            // Only the label changes here. Submit reads sex back from this text, and the presenter
            // maps it to a code.
            sexPicker.setOnItemPickListener { index, item -> tv_sex.text = item.toString() }
            sexPicker.setDividerColor(Color.TRANSPARENT)
            sexPicker.show()
        }
        tv_min_age.setOnClickListener {
            // A new picker is built on every click, limited to 1 to 90 with 18 preselected. The
            // picked number goes into the label, which submit reads as age.
            picker_age = NumberPicker(activity)
            picker_age!!.setRange(1, 90)
            picker_age!!.setSelectedItem(18)
            picker_age!!.setTextColor(resources.getColor(R.color.base_text_color))
            picker_age!!.setDividerColor(resources.getColor(R.color.line_color3))
            picker_age!!.setLabel("岁")
            picker_age!!.setOnItemPickListener { index, item -> tv_min_age.text = "${item}" }
            picker_age!!.show()
        }
        tv_max_age.setOnClickListener {
            // Same set-up as the minimum age picker; its label becomes age_end on submit.
            picker_age_end = NumberPicker(activity)
            picker_age_end!!.setRange(1, 90)
            picker_age_end!!.setSelectedItem(100)
            picker_age_end!!.setTextColor(resources.getColor(R.color.base_text_color))
            picker_age_end!!.setDividerColor(resources.getColor(R.color.line_color3))
            picker_age_end!!.setLabel("岁")
            picker_age_end!!.setOnItemPickListener { index, item -> tv_max_age.text = "${item}" }
            picker_age_end!!.show()
        }
        btn_submit.setOnClickListener {

            // Values are copied from their labels first, because the pickers only update the text.
            distance = tv_distance.text.toString()
            sex = tv_sex.text.toString()
            age = tv_min_age.text.toString()
            age_end = tv_max_age.text.toString()

            // Users whose user_type is not 2 get the name-verification dialog instead of posting.
            // This check runs before any form validation.
            if (MyApplication.getInstance()?.user_2!!.user_type != 2) {
                dialogShow()
                return@setOnClickListener
            }

            if (!cb.isChecked) {
                ToastUtils.showShort("请阅读并同意《发布协议》和《发布规则》")
                return@setOnClickListener
            }

            if (et_pay_money.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入调查总预算")
                return@setOnClickListener
            }

            if (et_answer_price.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入每题奖励")
                return@setOnClickListener
            }

            // Budget and reward must each reach the server minimum; with a minimum of 1.0, an
            // entry of 0.5 is rejected. Text that fails to parse as a number ends in the catch,
            // which skips the remaining minimum checks.
            try {
                if (et_pay_money.text.toString().toDouble() < pay_money) {
                    ToastUtils.showShort("调查总预算(${pay_money}元起)")
                    return@setOnClickListener
                }
                if (et_answer_price.text.toString().toDouble() < read_price) {
                    ToastUtils.showShort("每题奖励(${read_price}元起)")
                    return@setOnClickListener
                }
            }catch (e:Exception){
            }

            if (tv_time_start.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放开始时间")
                return@setOnClickListener
            }

            if (tv_time_end.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择投放结束时间")
                return@setOnClickListener
            }


            // A distance is required only once a detailed address has been picked.
            if (detail_address.isNotEmpty() && tv_distance.text.isNullOrEmpty()) {
                ToastUtils.showShort("请填写距离")
                return@setOnClickListener
            }

            // Posts task type 2 with an empty content URL, and a missing point becomes 0.0. On
            // success the presenter calls back into addQuestionTask on this fragment.
            mPresenter?.addQuestionTask(
                    2,
                    "",
                    et_title.text.toString(),
                    picture_url,
                    industry_id,
                    et_pay_money.text.toString(),
                    et_answer_price.text.toString(),
                    tv_time_start.text.toString(),
                    tv_time_end.text.toString(),
                    second_day_can_answer,
                    history_can_answer,
                    ArrayList<SetQuestion2Bean?>(questions),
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
                    et_direct_url.text.toString()
            )
        }
        // Both links open the same agreement URL and differ only in the page title.
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement31,
                    "title" to "发布协议"
            )
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement31,
                    "title" to "发布规则"
            )
        }
    }

    override fun processLogic() {
        // Type 0 hides the editor entry. Type 1 opens the image-text editor (request 257) and type
        // 2 the video editor (request 74), each only for users whose is_senior is 1.
        when (type) {
            0 -> {
                ll_image_text_video.visibility = View.GONE
            }
            1 -> {
                ll_image_text_video.setOnClickListener {
                    if (MyApplication.getInstance().user_2!!.is_senior == 1) {
                        startActivityForResult<EditorActivity>(257, "type" to 1)
                    } else {
                        ToastUtils.showLong("请先开通会员")
                    }
                }
            }
            2 -> {
                tv_image_text_video_title.text = "视频编辑器"
                ll_image_text_video.setOnClickListener {
                    if (MyApplication.getInstance().user_2!!.is_senior != 1) {
                        ToastUtils.showLong("请先开通会员")
                        return@setOnClickListener
                    }
                    // Passes in the video_editor_id from the previous editor result; it starts as
                    // an empty string.
                    startActivityForResult<VideoEditorActivity>(74, "type" to 3, "video_editor_id" to video_editor_id)
                }
            }
        }
    }

    override fun getContext(): Context = getMContext()

    /**
     * Opens the payment screen with the task id, amount and type from the server, then sets
     * RESULT_OK on the host activity and closes it. A null bean passes null extras.
     */
    override fun addQuestionTask(postTaskResultBean: PostTaskResultBean?) {
        startActivity<PostTaskPayActivity>(
                "task_id" to postTaskResultBean?.task_id,
                "pay_money" to postTaskResultBean?.pay_money,
                "task_type" to postTaskResultBean?.task_type
        )

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun priceTask(bean: PriceTaskBean?) {
        // A null answer falls back to a default bean. Both values are parsed in one try, so if the
        // first parses and the second fails, only read_price changes.
        priceTaskBean = bean ?: PriceTaskBean()

        try {
            read_price = priceTaskBean.survey_unival?.toDouble() ?: 0.00
            pay_money = priceTaskBean.budget_survey?.toDouble() ?: 0.00
        } catch (e: Exception) {
        }

        // The hints show the minimums, so a minimum of 0.5 renders inside the hint as (0.5元起).
        et_answer_price.hint = "请输入(${read_price}元起)"
        et_pay_money.hint = "请输入(${pay_money}元起)"
    }

    /**
     * Prefills the form from an earlier task. Questions are appended to the current list. The
     * start date is reset to today in yyyy-MM-dd form and the end date is cleared, so a new end
     * date must be picked before submitting.
     */
    override fun getQuestionAgain(postTaskLeftBean: PostTaskRightBean?) {
        if (postTaskLeftBean != null) {
            et_title.setText(postTaskLeftBean.question_info?.title ?: "")
            picture_url = postTaskLeftBean.question_info?.picture_url ?: ""
            ImageLoader.loadImage(
                    mContext,
                    iv,
                    picture_url
            )
            et_pay_money.setText(postTaskLeftBean.question_info?.pay_money ?: "")
            et_answer_price.setText(postTaskLeftBean.question_info?.answer_price ?: "")

            et_direct_url.setText(postTaskLeftBean.question_info?.direct_url ?: "")

            for (bean in postTaskLeftBean.question_detail ?: emptyList()) {
                val questionBean = SetQuestion2Bean()
                questionBean.q_title = bean.title
                for (b in bean.answer_list ?: emptyList()) {
                    questionBean.answer.add(b.content)
                }
                questions.add(questionBean)
            }

            second_day_can_answer = postTaskLeftBean.question_info?.second_day_can_answer ?: 1
            // Only codes 0 and 1 update the label; any other value is stored in the field but
            // leaves the label unchanged.
            when (second_day_can_answer) {
                0 -> {
                    tv_second_day_can_answer.text = "不限"
                }
                1 -> {
                    tv_second_day_can_answer.text = "不可以"
                }
            }
            history_can_answer = postTaskLeftBean.question_info?.history_can_answer ?: 1
            when (history_can_answer) {
                0 -> {
                    tv_history_can_answer.text = "不限"
                }
                1 -> {
                    tv_history_can_answer.text = "不可以"
                }
            }

            tv_time_start.text = TimeUtils.getNowString(java.text.SimpleDateFormat("yyyy-MM-dd"))
            tv_time_end.text = ""

            // Writes into the three slots created in initAll, which must already exist.
            choosenRegionBeen[0].region_name = postTaskLeftBean.question_terr_info?.province ?: ""
            choosenRegionBeen[1].region_name = postTaskLeftBean.question_terr_info?.city ?: ""
            choosenRegionBeen[2].region_name = postTaskLeftBean.question_terr_info?.area ?: ""
            try {
                // LatLng takes latitude first. A coordinate that fails to parse leaves the
                // previous point unchanged.
                latlng = LatLng(
                        postTaskLeftBean.question_terr_info?.lat?.toDouble() ?: 0.0,
                        postTaskLeftBean.question_terr_info?.lng?.toDouble() ?: 0.0
                )
            } catch (e: Exception) {
            }
            tv_addr.text =
                    choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
            detail_address = postTaskLeftBean.question_terr_info?.address ?: ""
            tv_addr_detail.text = detail_address
            distance = postTaskLeftBean.question_terr_info?.distance ?: ""
            tv_distance.text = distance
            // The radio state follows the loaded data: the no-limit option is selected only when
            // region, address and distance are all empty.
            if (tv_addr.text.isNullOrEmpty() &&
                    tv_addr_detail.text.isNullOrEmpty() &&
                    tv_distance.text.isNullOrEmpty()
            ) {
                iv_rb_a.setImageResource(R.drawable.radio_s)
                iv_rb_b.setImageResource(R.drawable.radio_n)

                ll_area.visibility = View.GONE
            } else {
                iv_rb_a.setImageResource(R.drawable.radio_n)
                iv_rb_b.setImageResource(R.drawable.radio_s)

                ll_area.visibility = View.VISIBLE
            }

            // Server codes 0, 1 and 2 become the picker labels. Any other code keeps the previous
            // sex value, which starts empty.
            when (postTaskLeftBean.question_terr_info?.sex) {
                "0" -> {
                    sex = "保密"
                }
                "1" -> {
                    sex = "男"
                }
                "2" -> {
                    sex = "女"
                }
            }
            tv_sex.text = sex

            age = postTaskLeftBean.question_terr_info?.age ?: ""
            tv_min_age.text = age

            age_end = postTaskLeftBean.question_terr_info?.age_end ?: ""
            tv_max_age.text = age_end
        }
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * For type 1, the first uploaded object name is joined to the OSS base URL and shown as the
     * cover. Other types are ignored.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            1 -> {
                picture_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(
                        mContext,
                        iv,
                        picture_url
                )
            }
        }
    }

    /**
     * Results are handled only on RESULT_OK. Request codes: 1 image, 2 industry, 3 questions, 4
     * region, 5 map point, 74 video editor, 257 image-text editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter.upLoadFiles(1, selectList as MutableList<LocalMedia>)
                }
                2 -> {
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                }
                3 -> {
                    questions = data!!.getParcelableArrayListExtra("questions") ?: arrayListOf()
                }
                4 -> {
                    // A missing extra returns from the whole method. Chosen entries overwrite the
                    // slots starting at index 0; with fewer than three, the rest stay empty.
                    val list = (data?.getSerializableExtra("choosenBeen") ?: return) as MutableList<RegionListBean>
                    choosenRegionBeen.clear()
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    for (i in 0 until list.size) {
                        choosenRegionBeen[i] = list[i]
                    }
                    // When the city slot is named 县 or 市辖区, only province and area are shown. The
                    // slot itself is still sent on submit.
                    if (choosenRegionBeen[1].region_name == "县" || choosenRegionBeen[1].region_name == "市辖区") {
                        tv_addr.text = choosenRegionBeen[0].region_name + choosenRegionBeen[2].region_name
                    } else {
                        tv_addr.text =
                                choosenRegionBeen[0].region_name + choosenRegionBeen[1].region_name + choosenRegionBeen[2].region_name
                    }
                }
                5 -> {
                    // A missing extra sets latlng to null, which submit turns into 0.0.
                    latlng = data?.getParcelableExtra<LatLng>("latlng")
                    detail_address = data?.getStringExtra("detail_address") ?: ""
                    tv_addr_detail.text = detail_address
                }
                74 -> {
                    video_editor_id = data?.getStringExtra("video_editor_id")
                    val video_editor_link = data?.getStringExtra("video_editor_link")
                    // The link is shown only when an id came back; the id is kept either way for
                    // the next editor launch.
                    if (video_editor_id.isNullOrEmpty()) {
                        ToastUtils.showLong("video_editor_id为空")
                    } else {
                        et_content_url.setText(video_editor_link)
                    }
                }
                257 -> {
                    // The returned text is parsed with fastjson, written back out, and read again
                    // with Gson into EditorBean; its data.link fills the content URL field.
                    val jsonObject = JSONObject.parseObject(data?.getStringExtra("data"))
                    val fromJson = Gson().fromJson<EditorBean>(
                            JSON.toJSONString(jsonObject),
                            EditorBean::class.java
                    )
                    et_content_url.setText(fromJson?.data!!.link)
                }
            }
        }
    }

    /**
     * Opens a single-image gallery with the camera, crops to 3:2 and compresses into getPath's
     * folder. The result returns as request code 1 and is uploaded through the presenter.
     */
    private fun startChoose() {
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

    /**
     * mkdirs makes sure the folder exists before compression writes into it; its return value is
     * not checked.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()// 创建文件夹
        return path
    }

    /**
     * Offers a way to name verification; either button dismisses the dialog.
     */
    fun dialogShow() {
        val dialog = AlertDialog.Builder(mContext, R.style.DialogTheme)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
        dialog.setView(inflate)
        val dialog2 = dialog.create()

        val tv1 = inflate.findViewById<Button>(R.id.btn_cancel)
        val tv2 = inflate.findViewById<Button>(R.id.btn_submit)

        tv1.setOnClickListener {
            dialog2.dismiss()
        }

        tv2.setOnClickListener {
            startActivity<NameVerifyActivity>()
            dialog2.dismiss()
        }

        dialog2.show()
    }

    /**
     * Loads the top-level regions (empty parent_id) and opens LocationActivity with them under
     * request code 4. If parsing fails, an empty list is passed; a request error does nothing.
     */
    fun regionList() {
        Net.post(
                getMContext(),
                UrlUtils().getDataByParentId,
                mapOf(Pair("parent_id", "")),
                object : Net.Callback(getMContext(), true) {
                    override fun onSuccess(data: Any?) {
                        var list: MutableList<RegionListBean>
                        try {
                            list = JSON.parseArray(
                                    JSON.toJSONString(data),
                                    RegionListBean::class.java
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            list = mutableListOf()
                        }

                        startActivityForResult<LocationActivity>(
                                4,
                                "been" to list
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                }
        )
    }
}
