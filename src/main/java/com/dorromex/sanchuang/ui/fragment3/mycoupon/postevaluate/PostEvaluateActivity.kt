/*
 * Lets the user rate a coupon, write a short review and attach optional images, then submits them
 * through the presenter. The coupon and user ids come from intent extras. Picked images are kept
 * in selectList, shown by a four-column grid adapter and refreshed from the picker result in
 * onActivityResult. On submit, a non-empty image list is uploaded first, and the upLoadFiles
 * callback turns the returned names into URLs before calling evaluateAdd; with no images,
 * evaluateAdd is called at once with an empty array. The submit button stays disabled until
 * evaluateAdd, onEmpty or onError runs.
 */
package com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.willy.ratingbar.ScaleRatingBar
import java.io.File

class PostEvaluateActivity : BaseActivity<PostEvaluateContract.Present>(), PostEvaluateContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.activity_post_evaluate
    }

    override fun processLogic() {
    }

    private var adapter: GridImageAdapter? = null

    /**
     * Opens the gallery with the current selection and limit. The chosen images come back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    var onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@PostEvaluateActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .isGif(true)
                    .compressSavePath(getPath())//压缩图片保存地址
                    .selectionMedia(selectList)// 传入已选图片
                    .cropCompressQuality(50)// 裁剪压缩质量
                    .minimumCompressSize(60)// 小于60kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

    }

    /**
     * Images currently chosen. The adapter is handed this list, and each picker result replaces
     * it.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()

    /**
     * Serves both as the picker's limit and as the adapter's cap on the add tile.
     */
    private var maxSelectNum = 9    //最大选择张数

    /**
     * These ids default to "" when the extra is absent and are forwarded unchanged to evaluateAdd.
     */
    private var coupon_id = ""
    private var receive_coupon_id = ""
    private var user_id = ""

    /**
     * Builds a new presenter and attaches this activity as its view before returning it.
     */
    override fun getMPresenter(): PostEvaluateContract.Present {
        var present = PostEvaluatePresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        coupon_id = intent.getStringExtra("coupon_id") ?: ""
        receive_coupon_id = intent.getStringExtra("receive_coupon_id") ?: ""
        user_id = intent.getStringExtra("user_id") ?: ""
        initDialog()
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "立即评价"

        // Four columns, matching the picker's imageSpanCount.
        val manager = FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = manager
        adapter = GridImageAdapter(this, onAddPicClickListener)
        adapter?.setList(selectList)
        adapter?.setSelectMax(maxSelectNum)
        recyclerView.adapter = adapter
    }

    override fun setListener() {
        //返回
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })

        //图片
        adapter?.setOnItemClickListener (object : GridImageAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, v: View) {
                // Previews from the tapped position over the adapter's own list.
                PictureSelector.create(this@PostEvaluateActivity).themeStyle(R.style.picture_default_style).openExternalPreview(position, adapter!!.getList())
            }
        })
        //评价详情监听
        findViewById<EditText>(R.id.et_evalate).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Recounts the whole text on each change, so 12 characters show "12/50".
                findViewById<TextView>(R.id.tv_num).text = "${findViewById<EditText>(R.id.et_evalate).length()}/50"
            }
        })
        //提交
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Blocks repeat taps while a request is pending. The button is re-enabled only by
                // evaluateAdd, onEmpty or onError.
                findViewById<Button>(R.id.btn_submit).isEnabled = false
                findViewById<Button>(R.id.btn_submit).isClickable = false
                // 有图片时先上传图片，否则直接提交评价
                if (adapter?.list != null && (adapter?.list == null || adapter!!.list.size != 0)) {
                    getMPresenter()?.upLoadFiles(0, adapter!!.list)
                    return
                }
                // The rating is sent as text, so 4 stars become "4.0". No images means an empty
                // JSONArray.
                getMPresenter()?.evaluateAdd(coupon_id,findViewById<ScaleRatingBar>(R.id.srb).rating.toString(),findViewById<EditText>(R.id.et_evalate).text.toString(),JSONArray(),user_id,receive_coupon_id)
            }
        })
    }

    /**
     * Success: the button is re-enabled, RESULT_OK goes to the caller and the screen closes.
     */
    override fun evaluateAdd() {
        findViewById<Button>(R.id.btn_submit).isEnabled = true
        findViewById<Button>(R.id.btn_submit).isClickable = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * On empty or error the screen stays open, so the user can submit again.
     */
    override fun onEmpty() {
        findViewById<Button>(R.id.btn_submit).isEnabled = true
        findViewById<Button>(R.id.btn_submit).isClickable = true
    }

    override fun onError() {
        findViewById<Button>(R.id.btn_submit).isEnabled = true
        findViewById<Button>(R.id.btn_submit).isClickable = true
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * 自定义压缩存储地址
     */
    private fun getPath(): String {
        // mkdirs returns false when the directory already exists; the same path is returned in
        // both cases.
        val path = Constants.IMAGE_PATH
        val file = File(path)
        if (file.mkdirs()) {
            return path
        }
        return path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored and leave the previous selection in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // selectList now points to a new list object, so it must be handed to the
                    // adapter again before refreshing.
                    adapter?.setList(selectList)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The progress dialog spans the upload, from onUploadStart to onUploadFinish.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Each uploaded name gets the OSS URL prefix, so "a.png" becomes AliYunOSSURLFile + "a.png".
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<String>) {
        val arr = arrayListOf<String>()
        for (item in arrayList) {
            arr.add(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + item)
        }
        // The JSON round trip turns the string list into a fastjson JSONArray. The other arguments
        // match the no-image path.
        getMPresenter()?.evaluateAdd(coupon_id,findViewById<ScaleRatingBar>(R.id.srb).rating.toString(),findViewById<EditText>(R.id.et_evalate).text.toString(),JSONArray.parseArray(JSON.toJSONString(arr)),user_id,receive_coupon_id)
    }

}
