/*
 * Lets the user pick a video and a square QR-code image, upload each through the presenter, and
 * submit them with a form of contact and link fields. processLogic sets up the one-slot video grid
 * and, when an id arrived in the intent, asks the presenter to load that record, which
 * videoEditingFind copies into the fields and views. Picker results come back in onActivityResult
 * under request codes 1 (video) and 2 (image), go to the presenter's upLoadFiles, and return
 * through the View's upLoadFiles as remote URLs stored in video_url or code. submit checks the
 * required fields in order and saves; on success the id and link go back to the caller and the
 * screen closes.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.videoeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.LengthFilter
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.utilcode.KeyboardUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response

import java.io.File

class VideoEditorActivity : BaseActivity<VideoEditorContract.Present>(), VideoEditorContract.View {

    /**
     * Set only by an upload result or a loaded record, never from a text field; submit refuses to
     * save while it is empty, as it does for code.
     */
    private var video_url = ""
    /**
     * Defaults to 1 when the intent has no "type" extra; a loaded record can overwrite it, and it
     * is sent unchanged to videoEditingAdd.
     */
    private var type = 1
    private var title = ""
    private var slogan: String? = ""
    private var contacts = ""
    private var contact_information = ""
    private var address = ""
    private var code = ""
    private var code_slogan = ""
    private var direct_url = ""
    private var shop_direct_url: String? = ""
    /**
     * Empty means a new record: processLogic loads a record only when this is non-empty, and the
     * value is passed to videoEditingAdd either way.
     */
    private var id = ""

    /**
     * Each call builds a new VideoEditorPresent and attaches this activity to it, so every
     * getMPresenter() call below works on a fresh instance.
     */
    override fun getMPresenter(): VideoEditorContract.Present = VideoEditorPresent().apply { attachView(this@VideoEditorActivity) }

    override fun getContext(): Context = getMContext()

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "编辑器"
        type = intent.getIntExtra("type", 1)
        id = intent.getString("video_editor_id")

        initDialog()
        // 设置字符过滤
        findViewById<EditText>(R.id.et_code_title)
            .filters = arrayOf(LengthFilter(8, this))
        findViewById<EditText>(R.id.et_code_content)
            .filters = arrayOf(LengthFilter(45, this))
    }

    override fun processLogic() {
        // Creates the adapter that videoEditingFind and upLoadFiles refresh through adapter?., so
        // until this runs their grid updates are skipped.
        chooseVideo()

        id.run {
            if (!isNullOrEmpty()) {
                getMPresenter()?.videoEditingFind(this)
            }
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submit()
        }

        findViewById<ImageView>(R.id.iv_code).setOnClickListener {
            startChooseCode()
        }
    }

    /**
     * Copies every input into the properties, then shows a toast for only the first missing
     * required field. For example, with a title but no uploaded video, only the upload-video toast
     * appears and nothing is sent. slogan and shop_direct_url are never checked, so they may be
     * empty.
     */
    private fun submit() {
        title = findViewById<EditText>(R.id.et_video_title).text.toString()
        slogan = findViewById<EditText>(R.id.et_link_desc).text.toString()
        contacts = findViewById<EditText>(R.id.et_contacts_name).text.toString()
        contact_information = findViewById<EditText>(R.id.et_contacts_phone).text.toString()
        address = findViewById<EditText>(R.id.et_contacts_address).text.toString()
        code_slogan = findViewById<EditText>(R.id.et_code_title).text.toString()
        direct_url = findViewById<EditText>(R.id.et_code_content).text.toString()
        shop_direct_url = findViewById<EditText>(R.id.et_link_direct).text.toString()

        when {
            title.isEmpty() -> ToastUtils.showLong("请输入视频标题")
            video_url.isEmpty() -> ToastUtils.showLong("请上传视频")
            contacts.isEmpty() -> ToastUtils.showLong("请输入联系人姓名")
            contact_information.isEmpty() -> ToastUtils.showLong("请输入联系方式")
            address.isEmpty() -> ToastUtils.showLong("请输入联系地址")
            code.isEmpty() -> ToastUtils.showLong("请上传二维码")
            code_slogan.isEmpty() -> ToastUtils.showLong("请输入二维码标语")
            direct_url.isEmpty() -> ToastUtils.showLong("请输入二维码内容")
            else -> {
                getMPresenter().videoEditingAdd(video_url, type, title, slogan, contacts, contact_information, address,
                    code, code_slogan, direct_url, shop_direct_url, id)
            }
        }
    }

    /**
     * Returns the saved record under "video_editor_id", the same key initAll reads, so the caller
     * can pass it back in to edit that record again.
     */
    override fun videoEditingAdd(bean: VideoEditorBean) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("video_editor_id", bean.id)
            putExtra("video_editor_link", bean.link)
        })
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    /**
     * Overwrites all state from the record, including type and id, then fills the text fields and
     * the QR image.
     */
    override fun videoEditingFind(bean: VideoEditorBean) {
        video_url = bean.video_url
        type = bean.type
        title = bean.title
        slogan = bean.slogan
        contacts = bean.contacts
        contact_information = bean.contact_information
        address = bean.address
        code = bean.code
        code_slogan = bean.code_slogan
        direct_url = bean.direct_url
        shop_direct_url = bean.shop_direct_url
        id = bean.id

        findViewById<EditText>(R.id.et_video_title).setText(title)
        findViewById<EditText>(R.id.et_link_desc).setText(slogan)
        findViewById<EditText>(R.id.et_contacts_name).setText(contacts)
        findViewById<EditText>(R.id.et_contacts_phone).setText(contact_information)
        findViewById<EditText>(R.id.et_contacts_address).setText(address)
        findViewById<EditText>(R.id.et_code_title).setText(code_slogan)
        findViewById<EditText>(R.id.et_code_content).setText(direct_url)
        findViewById<EditText>(R.id.et_link_direct).setText(shop_direct_url)

        ImageLoader.loadImage(getMContext(), findViewById(R.id.iv_code), code)

        // The stored video is shown as a single LocalMedia whose path is the remote URL, replacing
        // any earlier selection.
        selectList.clear()
        val localMedia = LocalMedia()
        localMedia.path = video_url
        selectList.add(localMedia)
        adapter?.setList(selectList)
        adapter?.notifyDataSetChanged()
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadProgress(s: String) {
        getDialog()?.setText(s)
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * type matches the request code (1 video, 2 QR image). Only arrayList[0] is used, so the list
     * must hold at least one entry.
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<String>) {
        when (type) {
            1 -> {
                // The stored URL is the OSS prefix followed by the returned name, e.g.
                // AliYunOSSURLFile + "x.mp4".
                video_url = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                // onActivityResult pointed selectList at a new list, so setList is needed to hand
                // that list to the adapter before the refresh.
                adapter?.setList(selectList)
                adapter?.notifyDataSetChanged()
            }

            2 -> {
                code = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(getMContext(), findViewById(R.id.iv_code), code)
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    //--- 选择视频 ---//

    private var adapter: GridImageAdapter? = null
    private var selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * The grid's add button opens a single-choice, video-only gallery with camera recording capped
     * at 15 seconds; the result returns under request code 1.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@VideoEditorActivity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .previewVideo(true)// 是否可预览视频
                .recordVideoSecond(15)// 录制视频秒数 int
                .forResult(1)
        }
    }

    /**
     * cachePath is the Download/sc/ folder on external storage; videoPath is its video/ subfolder,
     * used only by loadVideo.
     */
    private val cachePath = "${Environment.getExternalStorageDirectory()}/Download/sc/"
    private val videoPath = "${cachePath}video/"

    /**
     * A 4-column grid that holds at most one item, sharing the selectList instance held at this
     * moment.
     */
    private fun chooseVideo() {
        // 选图
        val manager = FullyGridLayoutManager(getMContext(), 4, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView_video)
            .layoutManager = manager
        adapter =
                GridImageAdapter(
                    getMContext(),
                    onAddPicClickListener
                )
        adapter?.setList(selectList)
        adapter?.setSelectMax(1)
        findViewById<RecyclerView>(R.id.recyclerView_video)
            .adapter = adapter
    }

    private var selectListCode: List<LocalMedia>? = null
    /**
     * Opens a single-choice image picker with a fixed 1:1 crop and compression (pictures under 60
     * KB are left as they are); the result returns under request code 2.
     */
    private fun startChooseCode() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .previewImage(true)// 是否可预览图片 true or false
            .isCamera(true)// 是否显示拍照按钮 true or false
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
            .enableCrop(true)// 是否裁剪 true or false
            .withAspectRatio(1, 1)
            .compress(true)// 是否压缩 true or false
            .cropCompressQuality(50)// 裁剪压缩质量 默认100    int
            .minimumCompressSize(60)// 小于60kb的图片不压缩
            .compressSavePath(getPath())//压缩图片保存地址
            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
            .rotateEnabled(true) // 裁剪是否可旋转图片
            .scaleEnabled(true)// 裁剪是否可放大缩小图片
            .isDragFrame(false)//框架是否可拖动？
            .forResult(2)//结果回调onActivityResult code
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored, so the current video and QR image stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                1 -> {
                    // Clearing empties the list the adapter still holds before selectList is
                    // replaced by the new result.
                    selectList.clear()
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)

                    getMPresenter().upLoadFiles(1, selectList)
                }

                2 -> {
                    selectListCode = PictureSelector.obtainMultipleResult(data)
                    getMPresenter().upLoadFiles(2, selectListCode as MutableList<LocalMedia>)
                }
            }
        }
    }

    /**
     * Creates the Constants.IMAGE_PATH folders if they are missing and returns the path; both
     * pickers use it as their compression output folder.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    /**
     * 加载视频
     */
    private fun loadVideo(videoLoading: String?) {
        // Does nothing for a null or empty URL. Otherwise it downloads the file to
        // videoPath/video.mp4 with OkGo and replaces the grid selection with that local file.
        videoLoading.run {
            if (!isNullOrEmpty())
                OkGo.get<File>(this)
                    .execute(object : FileCallback(videoPath, "video.mp4") {
                        override fun onSuccess(response: Response<File>) {
                            selectList.clear()
                            val localMedia = LocalMedia()
                            localMedia.path = response.body().absolutePath
                            selectList.add(localMedia)

                            adapter?.setList(selectList)
                            adapter?.notifyDataSetChanged()
                        }
                    })
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_video_editor

}
