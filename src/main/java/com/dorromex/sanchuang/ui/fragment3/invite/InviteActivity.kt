/*
 * Shows the invite-friends screen. It sets up the title bar and wires the buttons to a rules web
 * page, a share dialog, the wallet and the list of invited people. It then asks InvitePresent for
 * the bonus data, which comes back through aBonus to fill two text views.
 */
package com.dorromex.sanchuang.ui.fragment3.invite

import android.content.Context
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.invitepeople.InvitePeopleActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.WalletActivity
import com.dorromex.sanchuang.widget.DialogCustomShare
import kotlinx.android.synthetic.main.activity_invite.*
import org.jetbrains.anko.startActivity

class InviteActivity : BaseActivity<InviteContract.Present>(),InviteContract.View {
    override fun getContext(): Context =
        mContext

    override fun getLayoutRes(): Int {
        return R.layout.activity_invite
    }

    override fun getMPresenter(): InviteContract.Present {
        // The presenter is attached to this activity, so its request callbacks are delivered to
        // aBonus and onError here.
        return InvitePresent().apply { this.attachView(this@InviteActivity) }
    }

    override fun initAll() {
        tv_title.text = "邀请好友"
        tv_right.visibility = View.VISIBLE
        tv_right.text="活动规则"
    }

    override fun setListener() {
        iv_left.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // WebViewActivity receives the page address and the heading as extras under the keys url
        // and title.
        tv_right.setOnClickListener { startActivity<WebViewActivity>("url" to UrlUtils().agreement48,"title" to "活动规则") }
        iv_share.setOnClickListener { DialogCustomShare(mContext ,"","","",1){}.show() }
        ll_see.setOnClickListener { startActivity<WalletActivity>() }
        ll_invite.setOnClickListener { startActivity<InvitePeopleActivity>() }
    }

    override fun processLogic() {
        // Sends the one bonus request for this screen; the answer arrives later through aBonus.
        mPresenter.aBonus()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
    override fun aBonus(aBonusBean: ABonusBean) {
        // Both fields are shown exactly as the server sent them, with no formatting.
        tv_profit.text=aBonusBean.abonus
        tv_person_number.text=aBonusBean.number
    }

}
