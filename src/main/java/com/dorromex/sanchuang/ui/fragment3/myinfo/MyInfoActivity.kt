/*
 * A profile screen that shows the avatar, nickname, phone and bound account, and opens a screen
 * from each row. processLogic loads the profile once, while onResume reloads myInfo every time,
 * which also updates the user cached in MyApplication. A nickname edit comes back with request
 * code 1 and is sent to the presenter. A picked avatar comes back with code 2 and is uploaded;
 * upLoadFiles then adds the OSS base address to the returned name and passes it to the presenter's
 * setUserLogo.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.changenickname.ChangNicknameActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.deliveryaddress.DeliverAddressActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.InvoiceHeadActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.more.MoreActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode.TuiJianCodeActivity
import com.dorromex.sanchuang.ui.fragment3.myinfo.aliaccount.AliAccountActivity
import com.dorromex.sanchuang.ui.fragmentplus.nameverify.NameVerifyActivity
import com.dorromex.sanchuang.ui.main.UserBean
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.widget.DialogCustom2
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.activity_my_info.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class MyInfoActivity : BaseActivity<MyInfoContract.Present>(), MyInfoContract.View {
  override fun getLayoutRes(): Int {
    return R.layout.activity_my_info
  }

  override fun getMPresenter(): MyInfoContract.Present {
    val presenter=MyInfoPresent()
    presenter.attachView(this)
    return presenter
  }

  override fun initAll() {
    tv_title.text = "个人信息"

  }

  override fun setListener() {
    iv_left.setOnClickListener { onBackPressed() }
    ll_nickname.setOnClickListener {
      startActivityForResult<ChangNicknameActivity>(1,"nickname" to tv_nickname.text.toString())
    }
    ll_more.setOnClickListener {
      startActivity<MoreActivity>()
    }
    ll_invoice_head.setOnClickListener {
      startActivity<InvoiceHeadActivity>()
    }
    ll_deliver_address.setOnClickListener {
      startActivity<DeliverAddressActivity>()
    }
    ll_avatar.setOnClickListener {
      startChoose()
    }
    ll_tui_jian_code.setOnClickListener {
      startActivity<TuiJianCodeActivity>()
    }
    ll_ali_account.setOnClickListener {
      // user_type 2 opens the account screen directly; any other type first offers real-name
      // verification. It relies on user_2 being set, which myInfo keeps current.
      if (MyApplication.getInstance()?.user_2!!.user_type==2) {
        startActivity<AliAccountActivity>()
      }else{
        DialogCustom2(this@MyInfoActivity.mContext,"绑定支付宝需要进行实名认证，是否认证？","否","是"){
          if (it == 1) {
            startActivity<NameVerifyActivity>()
          }
        }.show()
      }
    }
  }

  override fun processLogic() {
      mPresenter?.profile()
  }

  override fun onEmpty() {
  }

  override fun onError() {
  }

  override fun onResume() {
    super.onResume()
      // Because this runs on each resume, coming back from verification or the account screen
      // refreshes user_type and the shown account.
      mPresenter?.myInfo()
  }

  override fun getContext(): Context {
    return mContext
  }

  var selectList: List<LocalMedia>? = null


  override fun onActivityResult(
    requestCode: Int, resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK results act, so a cancelled nickname edit or a cancelled picker changes
    // nothing.
    if (resultCode==Activity.RESULT_OK){
      when (requestCode) {
        // A missing extra sends an empty string as the nickname.
        1->mPresenter?.setNickname(data?.getStringExtra("nickname")?:"")
        2 -> {
          // 图片选择结果回调
          selectList = PictureSelector.obtainMultipleResult(data)
          // In single selection mode the list holds one picture. It is uploaded as type 1, which
          // upLoadFiles treats as the avatar.
          mPresenter.upLoadFiles(1, selectList as MutableList<LocalMedia>)
        }
      }
    }
  }

  override fun profile(myInfoBean: UserBean?) {
    ImageLoader.loadHead(mContext,riv,myInfoBean?.avatar)
    tv_nickname.text=myInfoBean?.nickname
    tv_user_phone.text=myInfoBean?.user_phone

  }

  /**
   * Only user_type and account are copied into the cached user, with 1 and an empty string when
   * they are missing. The user is then stored back, so the account row's check sees the latest
   * type.
   */
  override fun myInfo(userBean: UserBean?) {
    val user = MyApplication.getInstance()
        .getUser_2()
    user.user_type=userBean?.user_type?:1
      user.account=userBean?.account?:""
    MyApplication.getInstance().setUser(user)
    tv_ali_account.text=userBean?.account

  }

  /**
   * Reloading the profile after a save is what makes the new nickname appear.
   */
  override fun setNickname() {
      mPresenter?.profile()
  }

  override fun setUserLogo(user_logo: String) {
    ImageLoader.loadHead(mContext,riv,user_logo)
  }



  override fun onUploadStart() {
    showDialog()
  }

  override fun onUploadFinish() {
    hideDialog()
  }

  /**
   * Type 1 is the avatar: the first returned name is joined to the OSS base address and saved as
   * the new logo. Other types are ignored.
   */
  override fun upLoadFiles(type: Int, arrayList: MutableList<String>) {
    when (type) {
      1 -> {
        picture_url=com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile+arrayList[0]
          mPresenter?.setUserLogo(picture_url)
      }

    }
  }
  var picture_url: String=""
  var image: String=""
  /**
   * 启动自选图片
   */
  private fun startChoose() {
    // Picks one image, with the camera allowed, crops it to 1:1 and compresses it into getPath().
    // The result comes back to onActivityResult with request code 2.
    PictureSelector.create(this)
      .openGallery(PictureMimeType.ofImage())
      .selectionMode(PictureConfig.SINGLE)
      .previewImage(true)
      .isCamera(true)
      .sizeMultiplier(0.5f)
      .setOutputCameraPath("/SanChuang") // 自定义拍照保存路径
      .enableCrop(true)// 是否裁剪
      .compress(true)// 是否压缩
      .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
      .cropCompressQuality(50)// 裁剪压缩质量
      .minimumCompressSize(60)// 小于60kb的图片不压缩
      .compressSavePath(getPath())
      .freeStyleCropEnabled(false)// 是否裁剪后可以随意调整
      .circleDimmedLayer(false)// 是否圆形裁剪
      .showCropFrame(true)
      .rotateEnabled(false)
      .scaleEnabled(true)
      .isDragFrame(false)
      .forResult(2)
  }

  /**
   * mkdirs creates the folder when it is missing. Its result is not checked, so an existing folder
   * passes through unchanged.
   */
  private fun getPath(): String {
    val path = Constants.IMAGE_PATH

    File(path).mkdirs()
    return path;
  }
  fun dialogShow(){
    var builder = AlertDialog.Builder(mContext, R.style.DialogTheme)
    // 获取自定义布局的视图
    var phone_layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_name_verify, null, false)
    builder.setView(phone_layout)
    var dialog = builder.create()
    var btn_cancel=phone_layout.findViewById<Button>(R.id.btn_cancel)
    var btn_submit=phone_layout.findViewById<Button>(R.id.btn_submit)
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
