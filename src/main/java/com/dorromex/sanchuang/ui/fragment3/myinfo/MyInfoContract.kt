/*
 * Declares both sides of the profile screen. The presenter saves the logo and nickname, loads info
 * and profile, and uploads picked media. The view receives the loaded users, the save results, the
 * upload start and finish, and the uploaded names by type.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.main.UserBean
import com.luck.picture.lib.entity.LocalMedia

class MyInfoContract {
  interface View : BaseView {
    fun setUserLogo(user_logo: String)
    fun setNickname()
    fun myInfo(userBean: UserBean?)
    fun profile(myInfoBean: UserBean?)
    fun onUploadStart()
    fun onUploadFinish()
    fun upLoadFiles(type: Int, arrayList: MutableList<String>)


  }

  abstract class Present : BasePresent<View>() {
    abstract fun setUserLogo(user_logo: String)

    abstract fun setNickname(user_nick_name:String)

    abstract fun myInfo()

    abstract fun profile()

    abstract fun upLoadFiles(type: Int, arrayList: MutableList<LocalMedia>)

  }
}
