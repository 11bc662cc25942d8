package com.dorromex.sanchuang.ui.fragmentplus.nameverify.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

class PersonActivity : BaseActivity<PersonContract.Present>(), PersonContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_name_verify_person
    }

    /**
     * A new presenter is made and attached to this view on each call.
     */
    override fun getMPresenter(): PersonContract.Present {
        val present = PersonPresent()
        present.attachView(this)
        return present
    }

    private var selectList: List<LocalMedia>? = null

    private var real_name: String = ""

    private var vid_card: String = ""

    private var id_card_front: String = ""

    private var id_card_back: String = ""

    private var id_card_img: String = ""

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, true)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "个人认证"
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_id_card1).setOnClickListener {
            startChoose()
        }
        findViewById<ImageView>(R.id.iv_id_card2).setOnClickListener {
            startChoose2()
        }
        findViewById<ImageView>(R.id.iv_id_card3).setOnClickListener {
            startChoose3()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Name and number are read fresh on each tap, while the three photo fields are set
            // only after a successful upload.
            real_name = findViewById<EditText>(R.id.et_id_name).text.toString()
            vid_card = findViewById<EditText>(R.id.et_id_number).text.toString()
            // Checks run in form order and stop at the first gap, so only one toast shows per tap,
            // and the presenter is called only when all five values are non-empty.
            if (StringUtils.isEmpty(real_name)) {
                ToastUtils.showShort("请输入姓名")
            } else if (StringUtils.isEmpty(vid_card)) {
                ToastUtils.showShort("请输入身份证号")
            } else if (StringUtils.isEmpty(id_card_front)) {
                ToastUtils.showShort("请上传身份证正面照")
            } else if (StringUtils.isEmpty(id_card_back)) {
                ToastUtils.showShort("请上传身份证反面照")
            } else if (StringUtils.isEmpty(id_card_img)) {
                ToastUtils.showShort("请上传手持身份证照片")
            } else {
                mPresenter.authentication(
                    real_name,vid_card,id_card_front,id_card_back,id_card_img
                )
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * The progress dialog shown here is closed only by onUploadFinish.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            1 -> {
                // Only the first returned name is used, so an empty list throws here; the stored
                // value is the bucket file address plus that name.
                id_card_front = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, findViewById(R.id.iv_id_card1), id_card_front)
            }
            2 -> {
                id_card_back = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, findViewById(R.id.iv_id_card2), id_card_back)
            }
            3 -> {
                id_card_img = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, findViewById(R.id.iv_id_card3), id_card_img)
            }
        }
    }

    /**
     * Only status 1 closes the screen; any other status leaves the form open with its values so
     * the user can resubmit.
     */
    override fun authentication(status: Int) {
        if (status == 1) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns no selection, so nothing is uploaded and the earlier
        // photo value stays.
        if (resultCode == Activity.RESULT_OK) {
            // request codes 1..3: front, back and handheld ID card photo
            when (requestCode) {
                1 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The request code doubles as the upload type, so 1, 2 and 3 must stay matched
                    // with startChoose, startChoose2 and startChoose3 and with the branches in
                    // upLoadFiles.
                    mPresenter?.upLoadFiles(1, selectList as MutableList<LocalMedia>)
                }
                2 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter?.upLoadFiles(2, selectList as MutableList<LocalMedia>)
                }
                3 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter?.upLoadFiles(3, selectList as MutableList<LocalMedia>)
                }
            }
        }
    }

    /**
     * Opens the image picker, with camera and compression on, for the front photo; the result
     * comes back with request code 1.
     */
    private fun startChoose() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(1) //PictureConfig.MULTIPLE or SINGLE
            .previewImage(true)//是否可预览图片 true or false
            .isCamera(true)//是否显示拍照按钮 true or false
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/SanChuang")//自定义拍照保存路径
            .enableCrop(false)//是否裁剪 true or false
            .compress(true)//是否压缩 true or false
            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .cropCompressQuality(50)// 裁剪压缩质量 默认100
            .minimumCompressSize(60)//小于 kb的图片不压缩
            .compressSavePath(getPath())//压缩图片保存地址
            .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
            .circleDimmedLayer(false)//是否圆形裁剪 true or false
            .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .rotateEnabled(false) //裁剪是否可旋转图片 true or false
            .scaleEnabled(true)//裁剪是否可放大缩小图片 true or false
            .isDragFrame(false)//是否可拖动裁剪框(固定)
            .forResult(1)
    }

    /**
     * Same settings as startChoose, for the back photo, returning with request code 2.
     */
    private fun startChoose2() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(1) //PictureConfig.MULTIPLE or SINGLE
            .previewImage(true)//是否可预览图片 true or false
            .isCamera(true)//是否显示拍照按钮 true or false
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/SanChuang")//自定义拍照保存路径
            .enableCrop(false)//是否裁剪 true or false
            .compress(true)//是否压缩 true or false
            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .cropCompressQuality(50)// 裁剪压缩质量 默认100
            .minimumCompressSize(60)//小于 kb的图片不压缩
            .compressSavePath(getPath())//压缩图片保存地址
            .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
            .circleDimmedLayer(false)//是否圆形裁剪 true or false
            .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .rotateEnabled(false) //裁剪是否可旋转图片 true or false
            .scaleEnabled(true)//裁剪是否可放大缩小图片 true or false
            .isDragFrame(false)//是否可拖动裁剪框(固定)
            .forResult(2)
    }

    /**
     * Same settings again, for the handheld photo, returning with request code 3.
     */
    private fun startChoose3() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(1) //PictureConfig.MULTIPLE or SINGLE
            .previewImage(true)//是否可预览图片 true or false
            .isCamera(true)//是否显示拍照按钮 true or false
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/SanChuang")//自定义拍照保存路径
            .enableCrop(false)//是否裁剪 true or false
            .compress(true)//是否压缩 true or false
            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .cropCompressQuality(50)// 裁剪压缩质量 默认100
            .minimumCompressSize(60)//小于 kb的图片不压缩
            .compressSavePath(getPath())//压缩图片保存地址
            .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
            .circleDimmedLayer(false)//是否圆形裁剪 true or false
            .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .rotateEnabled(false) //裁剪是否可旋转图片 true or false
            .scaleEnabled(true)//裁剪是否可放大缩小图片 true or false
            .isDragFrame(false)//是否可拖动裁剪框(固定)
            .forResult(3)
    }

    /**
     * mkdirs is called before the path is handed to the picker so compressed images have a folder
     * to land in; an existing folder is left as it is.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
}
