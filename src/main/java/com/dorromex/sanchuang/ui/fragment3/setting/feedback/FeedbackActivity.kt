/*
 * Collects feedback text plus up to nine images and one short video, uploads the picked media
 * through the presenter, and submits the text together with the uploaded file addresses. Picking
 * opens the media selector with request code 6 or 7, and onActivityResult stores the selection,
 * refreshes its grid and asks the presenter to upload it. The presenter reports back through
 * onUploadStart, onUploadProgress, onUploadFinish and upLoadFiles, which fill the img and video
 * fields that the submit button sends. A feedback status of 1 closes the screen.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_feedback.*

import java.io.File

class FeedbackActivity : BaseActivity<FeedbackContract.Present>(), FeedbackContract.View {
    /**
     * The presenter is created with this activity attached as its view, so the callbacks below
     * come back to this screen.
     */
    override fun getMPresenter(): FeedbackContract.Present = FeedbackPresent().apply { attachView(this@FeedbackActivity) }
    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_feedback

    override fun initAll() {
        // initDialog() has to run before any upload, because onUploadStart, onUploadProgress and
        // onUploadFinish act on that dialog.
        initDialog()
        tv_title.text = "帮助与反馈"
        picOrvideo()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        btn_submit.setOnClickListener {
            // The text is read when the button is tapped and sent with whatever img and video hold
            // at that moment; both stay empty until their uploads report back.
            content = et_feedback.text.toString()
            mPresenter?.feedback(img, video, content)
        }
    }

    override fun feedback(status: Int) {
        // Only status 1 closes the screen; any other status leaves the form open.
        if (status == 1) {
            finish()
        }
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(s: String) {
        // getDialog() is nullable, and when it returns null the progress text is dropped.
        getDialog()?.setText(s)
    }

    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            // Type 3 is the image batch: each returned name gets the storage URL prefix and the
            // results are joined with commas. For example, names a.png and b.png give
            // "<prefix>a.png,<prefix>b.png".
            3 -> {
                var imgs = mutableListOf<String>()
                for (i in 0 until arrayList.size) {
                    imgs.add(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[i])
                }
                // img is cleared first, so a new picker result replaces the earlier images instead
                // of adding to them.
                img = ""
                for (str in imgs) {
                    img += "$str,"
                }
                // This drops the trailing comma; an empty list leaves img empty and skips the
                // substring call.
                if (img.isNotEmpty()) {
                    img = img.substring(0, img.length - 1)
                }
            }
            4 -> {
                // Only the first name is used because the video picker allows a single selection;
                // an empty list means its upload failed, so no video is sent.
                video = arrayList.firstOrNull()?.let { com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + it } ?: ""
            }
        }
    }

    override fun onError() {
    }

    override fun getContext(): Context = mContext
    private var img = ""
    private var video = ""
    private var content = ""

    var selectList: List<LocalMedia>? = null
    private fun picOrvideo() {
        // Two 4-column grids are set up: the video grid allows one item and the image grid nine,
        // matching the limits set in the picker calls.
        var manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        recyclerView_video.layoutManager = manager
        adapter1 = GridImageAdapter(this, onAddPicClickListener1)
        adapter1?.setList(selectList1)
        adapter1?.setSelectMax(1)
        recyclerView_video.adapter = adapter1
        manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        adapter2 = GridImageAdapter(this, onAddPicClickListener2)
        adapter2?.setList(selectList2)
        adapter2?.setSelectMax(9)
        recyclerView.adapter = adapter2
    }

    private var adapter1: GridImageAdapter? = null
    private var adapter2: GridImageAdapter? = null
    private var selectList1: List<LocalMedia> = ArrayList()
    private var selectList2: List<LocalMedia> = ArrayList()
    private val path: String
        get() {
            val path = Constants.IMAGE_PATH
            val file = File(path)
            file.mkdirs()
            return path
        }
    /**
     * 视频
     */
    var onAddPicClickListener1 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Request code 6 sends this pick to the video branch of onActivityResult, and both
            // recording and selection are capped at 15 seconds.
            PictureSelector.create(this@FeedbackActivity)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/SanChuang")
                    .compressSavePath(path)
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
     * 图片
     */
    var onAddPicClickListener2 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // selectionMedia(selectList2) preselects the current images, so the result returned
            // under request code 7 is the full set and not only the new picks.
            PictureSelector.create(this@FeedbackActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/SanChuang")
                    .enableCrop(false)
                    .compress(true)
                    .isGif(true)
                    .compressSavePath(path)
                    .selectionMedia(selectList2)
                    .cropCompressQuality(50)
                    .minimumCompressSize(60)
                    .synOrAsy(true)
                    .forResult(7)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the lists, the grids and the uploaded names unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
            //图片或视频选择
                6 -> {
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    // Type 4 matches the video branch of upLoadFiles above.
                    mPresenter.upLoadFiles(4, selectList1 as MutableList<LocalMedia>)
                }
                7 -> {
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    // The whole image list is uploaded again, including images kept from an
                    // earlier pick.
                    mPresenter.upLoadFiles(3, selectList2 as MutableList<LocalMedia>)
                }
            }
        }
    }
}
