/*
 * Chooses a card list by the intent's type, adds each card to a CardPagerAdapter in order and
 * opens the pager on the position extra. The position only points at the tapped privilege when the
 * caller's grid has the same order as the list chosen here. Every list ends with the sqqx and xsdb
 * cards.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.card

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_vip_card.*

/**
 * The privileges of one identity as a pager of cards, opened on the tapped one. "type" is the
 * grid that was tapped (1 member and 2 senior member from RankFragment, 3 agent and 4 franchise from
 * BusinessFragment), "position" the cell; the cards follow each grid's order.
 */
class CardActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_vip_card

    override fun initAll() {
        tv_title.text = "会员特权"
        // Type defaults to 1, and any value other than 2, 3 or 4 also falls to the else branch, so
        // type 1 and unknown types both get the five member cards.
        val cards = when (intent.getIntExtra("type", 1)) {
            // Type 2 has six cards, the longest list, so positions 0 to 5 are valid for it.
            2 -> listOf(
                    CardItem(R.string.vip_card_ptvip, R.string.vip_card_ptvip_text, R.drawable.gg_btn_gzqx),
                    CardItem(R.string.vip_card_rwts, R.string.vip_card_rwts_text, R.drawable.gg_btn_rwts),
                    CardItem(R.string.vip_card_twmb, R.string.vip_card_twmb_text, R.drawable.gg_btn_twgg),
                    CardItem(R.string.vip_card_xgfx, R.string.vip_card_xgfx_text, R.drawable.gg_btn_xgfx),
                    CardItem(R.string.vip_card_sqqx, R.string.vip_card_sqqx_text, R.drawable.gg_btn_sqqx),
                    CardItem(R.string.vip_card_xsdb, R.string.vip_card_xsdb_text, R.drawable.gg_btn_xsdb_n))
            // Types 3 and 4 have three cards each and differ only in their first card: ptvip for
            // 3, jmqx for 4.
            3 -> listOf(
                    CardItem(R.string.vip_card_ptvip, R.string.vip_card_ptvip_text, R.drawable.gg_btn_gzqx),
                    CardItem(R.string.vip_card_sqqx, R.string.vip_card_sqqx_text, R.drawable.gg_btn_sqqx),
                    CardItem(R.string.vip_card_xsdb, R.string.vip_card_xsdb_text, R.drawable.gg_btn_xsdb_n))
            4 -> listOf(
                    CardItem(R.string.vip_card_jmqx, R.string.vip_card_jmqx_text, R.drawable.gg_btn_gzqx),
                    CardItem(R.string.vip_card_sqqx, R.string.vip_card_sqqx_text, R.drawable.gg_btn_sqqx),
                    CardItem(R.string.vip_card_xsdb, R.string.vip_card_xsdb_text, R.drawable.gg_btn_xsdb_n))
            else -> listOf(
                    CardItem(R.string.vip_card_lqrw, R.string.vip_card_lqrw_text, R.drawable.gg_btn_zxrw),
                    CardItem(R.string.vip_card_fbrw, R.string.vip_card_fbrw_text, R.drawable.gg_btn_tlgg),
                    CardItem(R.string.vip_card_fxqx, R.string.vip_card_fxqx_text, R.drawable.gg_btn_fx),
                    CardItem(R.string.vip_card_sqqx, R.string.vip_card_sqqx_text, R.drawable.gg_btn_sqqx),
                    CardItem(R.string.vip_card_xsdb, R.string.vip_card_xsdb_text, R.drawable.gg_btn_xsdb_n))
        }
        val adapter = CardPagerAdapter()
        // Cards are added in list order, so page index equals cell index. For example, type 3 with
        // position 2 opens the xsdb card.
        cards.forEach { adapter.addCardItem(it) }
        viewPager.adapter = adapter
        // Keeps up to three pages on each side of the current one created; with at most six cards,
        // nearly every page stays alive.
        viewPager.offscreenPageLimit = 3
        // ViewPager clamps the position into range, so a position beyond the list opens the last
        // card instead of failing.
        viewPager.currentItem = intent.getIntExtra("position", 0)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
