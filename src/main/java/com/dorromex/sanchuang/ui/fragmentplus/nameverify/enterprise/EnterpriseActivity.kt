/*
 * Activity that gathers enterprise verification data: six text fields and four uploaded images.
 * Each image slot opens a single-image picker with a code from 1 to 4. onActivityResult passes the
 * picked media to the presenter under that same code. The presenter later calls upLoadFiles with
 * the code and the stored names, and the activity keeps the full URL in the matching field and
 * shows it. Submit checks every value in a fixed order before calling company_certification, and a
 * returned status of 1 closes the screen.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify.enterprise

import android.content.Context
import android.content.Intent
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_name_verify_enterprise.*
import java.io.File

class EnterpriseActivity : BaseActivity<EnterpriseContract.Present>(), EnterpriseContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_name_verify_enterprise
    }

    /**
     * The presenter gets this activity as its view, so upload and certification callbacks come
     * back here.
     */
    override fun getMPresenter(): EnterpriseContract.Present {
        val present = EnterprisePresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        BarUtils.setStatusBarAlpha(this, 0)
        BarUtils.setAndroidNativeLightStatusBar(this, true)
        tv_title.text = "企业认证"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        // Each code is both the picker request code and the upload type, so it must match
        // onActivityResult and upLoadFiles: 1 business licence, 2 ID front, 3 ID back, 4 handheld
        // ID photo.
        iv_add.setOnClickListener { startChoose(1) }

        iv_id_card1.setOnClickListener { startChoose(2) }

        iv_id_card2.setOnClickListener { startChoose(3) }

        iv_id_card3.setOnClickListener { startChoose(4) }

        btn_submit.setOnClickListener {
            // The text fields are re-read on every tap, so edits made after a failed check are
            // picked up.
            company_name = et_name_enterprise.text.toString()
            company_addr = et_address_enterprise.text.toString()
            company_user = et_principal_enterprise.text.toString()
            user_phone = et_contact_way_enterprise.text.toString()
            real_name = et_id_name.text.toString()
            id_card = et_id_number.text.toString()
            // Only the first empty value in this order is reported, and nothing is sent. For
            // example, with name and address filled but no contact person, only the contact toast
            // appears. Image fields stay empty until their upload callback sets them.
            when {
                StringUtils.isEmpty(company_name) -> ToastUtils.showShort("请输入公司名称")
                StringUtils.isEmpty(company_addr) -> ToastUtils.showShort("请输入公司地址")
                StringUtils.isEmpty(company_user) -> ToastUtils.showShort("请输入联系人")
                StringUtils.isEmpty(user_phone) -> ToastUtils.showShort("请输入联系方式")
                StringUtils.isEmpty(business_card) -> ToastUtils.showShort("请上传营业执照")
                StringUtils.isEmpty(real_name) -> ToastUtils.showShort("请输入法人姓名")
                StringUtils.isEmpty(id_card) -> ToastUtils.showShort("请输入法人身份证")
                StringUtils.isEmpty(id_card_front) -> ToastUtils.showShort("请上传身份证正面照")
                StringUtils.isEmpty(id_card_back) -> ToastUtils.showShort("请上传身份证反面照")
                StringUtils.isEmpty(id_card_img) -> ToastUtils.showShort("请上传手持身份证照片")
                else -> mPresenter.company_certification(company_name, company_addr, company_user, user_phone, business_card, real_name,
                        id_card, id_card_front, id_card_back, id_card_img)
            }
        }
    }

    override fun processLogic() {}

    override fun getContext(): Context {
        // Throws if mContext is null.
        return mContext!!
    }

    /**
     * Upload start and finish open and close a progress dialog around each upload.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Only the first name in the list is used, so an empty list throws here; a type outside 1 to 4
     * is ignored.
     */
    override fun upLoadFiles(type: Int, arrayList: MutableList<String>) {
        when (type) {
            1 -> {
                // The stored value is the OSS base URL plus the returned name, and that full URL
                // is what gets submitted.
                business_card = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv_add, business_card)
            }
            2 -> {
                id_card_front = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv_id_card1, id_card_front)
            }
            3 -> {
                id_card_back = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv_id_card2, id_card_back)
            }
            4 -> {
                id_card_img = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
                ImageLoader.loadImage(mContext, iv_id_card3, id_card_img)
            }
        }
    }

    override fun company_certification(status: Int) {
        // Any status other than 1 leaves the form open with its values kept.
        if (status == 1)
            finish()
    }

    /**
     * Holds the most recent picker result and is overwritten on each return.
     */
    private var selectList: List<LocalMedia>? = null

    /**
     * An empty string means the value has not been provided yet; the submit check relies on this.
     */
    private var company_name = ""
    private var company_addr = ""
    private var company_user = ""
    private var user_phone = ""
    private var business_card = ""
    private var real_name = ""
    private var id_card = ""
    private var id_card_front = ""
    private var id_card_back = ""
    private var id_card_img = ""

    override fun onEmpty() {}

    /**
     * Errors do nothing here, so a failed request leaves the form unchanged.
     */
    override fun onError() {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing, so any image already uploaded for that slot stays.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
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
                4 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    mPresenter?.upLoadFiles(4, selectList as MutableList<LocalMedia>)
                }
            }
        }
    }

    /**
     * Opens the gallery for one image, with the camera allowed, compression on and cropping off,
     * and reports back under the given request code.
     */
    private fun startChoose(code: Int) {
        PictureSelector.create(this@EnterpriseActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .compressSavePath(getPath())
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .rotateEnabled(false) // 裁剪是否可旋转
                .scaleEnabled(true)// 裁剪是否可放大缩小
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(code)
    }

    /**
     * Creates the compression output folder before the picker writes into it. The path is returned
     * even if creation fails.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()// 创建文件夹
        return path
    }
}
