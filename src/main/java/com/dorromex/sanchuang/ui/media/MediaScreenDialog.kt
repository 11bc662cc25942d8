/*
 * A filter popup drops down with a partial shadow and lets the user pick sex, connection count,
 * offer range, friend count, age range and one industry. The popup edits the MediaScreenBean
 * passed to it in place. Each tag click writes a fixed string into one field and restyles that
 * field's group through changeViewStyle. Each setup method does the reverse: it turns a stored
 * string back into a highlighted index when the popup is created or reset. The industry choice
 * lives in the isChecked flags of the shared IndustryBean list and is copied into the bean's like
 * field. Reset clears everything and reports the emptied bean, submit reports the bean as it is,
 * and both then dismiss.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.widget.TextView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.dialog_media_screen.view.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

/**
 * The bean and the industry list are the caller's own objects, so tag clicks change them at once.
 * The caller sees those changes even if the popup closes without reset or submit, though
 * mActionListener is only called from those two buttons.
 */
class MediaScreenDialog(context: Context, var mediaScreenBean: MediaScreenBean,private val industryBeans:List<IndustryBean>,
                        val mActionListener: (MediaScreenBean) -> Unit) :
        PartShadowPopupView(context) {


    /**
     * Assigned in onCreate. The reset handler and the item click handler read it, so nothing may
     * use it before onCreate has run.
     */
    private lateinit var adapter: IndustryAdapter
    /**
     * Each group is first painted from the values already stored in the bean, then wired for
     * clicks. A popup built on a bean with earlier choices therefore opens showing them.
     */
    override fun onCreate() {
        super.onCreate()
        setupSex(mediaScreenBean)
        setSexListener()
        setupConnectionNumber(mediaScreenBean)
        setConnectionNumberListener()
        setupOffer(mediaScreenBean)
        setOfferListener()
        setupFriend(mediaScreenBean)
        setFriendListener()
        setupAge(mediaScreenBean)
        setAgeListener()
        // A row-direction flexbox layout lets the industry tags wrap across lines instead of
        // scrolling in one column.
        recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
        // Flags are only synced when like holds a value. If like matches one industry_id, only
        // that bean is checked; if it matches none, all are cleared. If like is empty, the flags
        // are left exactly as the list already carries them.
        if (mediaScreenBean.like.isNotEmpty()){
            for (bean in industryBeans){
                bean.isChecked = bean.industry_id == mediaScreenBean.like
            }
        }

        adapter = IndustryAdapter(industryBeans)

        recyclerView.adapter = adapter

        // This is single selection: the tapped item becomes the only checked one. Tapping the item
        // that is already checked keeps it checked, so no industry can be deselected here; only
        // reset clears it.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as IndustryBean
            mediaScreenBean.like = bean.industry_id
            for (industryBean in industryBeans){
                industryBean.isChecked = industryBean.industry_id == bean.industry_id
            }
            // The qualified this is needed because the lambda's own adapter parameter shadows the
            // field.
            this@MediaScreenDialog.adapter.notifyDataSetChanged()
        }


        // All six fields are set to the empty string, which every setup method maps to index -1,
        // so every group turns unselected. Unlike a tag click, reset also calls mActionListener,
        // so the cleared filter is reported right away without pressing submit.
        btnReset.setOnClickListener {
            mediaScreenBean.user_sex = ""
            mediaScreenBean.connection_number = ""
            mediaScreenBean.offer = ""
            mediaScreenBean.good_friend = ""
            mediaScreenBean.like = ""
            mediaScreenBean.user_age = ""
            setupAge(mediaScreenBean)
            setupConnectionNumber(mediaScreenBean)
            setupFriend(mediaScreenBean)
            setupOffer(mediaScreenBean)
            setupSex(mediaScreenBean)
            for (bean in industryBeans){
                bean.isChecked = false
            }
            adapter.notifyDataSetChanged()
            mActionListener(mediaScreenBean)
            dismiss()
        }

        // Passes the same mutated bean object, not a copy, so the receiver holds a reference the
        // popup may still change.
        btnSubmit.setOnClickListener {
            mActionListener(mediaScreenBean)
            dismiss()
        }

    }

    /**
     * Maps the stored age string to a position among tvAge1 to tvAge8. For example, "26-35" gives
     * index 2, so tvAge3 is highlighted. A value that matches no case and is not empty hits no
     * branch, so the group keeps whatever styling it had.
     */
    private fun setupAge(mediaScreenBean: MediaScreenBean) {
        when(mediaScreenBean.user_age){
            "0-18" ->{
                changeViewStyle(0,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "19-25" ->{
                changeViewStyle(1,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "26-35" ->{
                changeViewStyle(2,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "36-45" ->{
                changeViewStyle(3,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "46-55" ->{
                changeViewStyle(4,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "56-60" ->{
                changeViewStyle(5,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "61-70" ->{
                changeViewStyle(6,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "71+" ->{
                changeViewStyle(7,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
            "" ->{
                changeViewStyle(-1,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
            }
        }
    }

    /**
     * Same mapping for friend counts: "10k-15k" gives index 3, which highlights tvFriend4. Unknown
     * non-empty strings leave the styling untouched.
     */
    private fun setupFriend(mediaScreenBean: MediaScreenBean) {
        when(mediaScreenBean.good_friend){
            "0-1k" ->{
                changeViewStyle(0,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "1k-5k" ->{
                changeViewStyle(1,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "5k-10k" ->{
                changeViewStyle(2,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "10k-15k" ->{
                changeViewStyle(3,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "15k-20k" ->{
                changeViewStyle(4,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "20k-25k" ->{
                changeViewStyle(5,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "25k-30k" ->{
                changeViewStyle(6,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "30k+" ->{
                changeViewStyle(7,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
            "" ->{
                changeViewStyle(-1,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
            }
        }
    }

    /**
     * Four offer ranges map to indices 0 to 3 across tvOffer1 to tvOffer4, and the empty string
     * unselects all four.
     */
    private fun setupOffer(mediaScreenBean: MediaScreenBean) {
        when(mediaScreenBean.offer){
            "0-0.1" ->{
                changeViewStyle(0,tvOffer1,tvOffer2,tvOffer3,tvOffer4)
            }
            "0.11-0.5" ->{
                changeViewStyle(1,tvOffer1,tvOffer2,tvOffer3,tvOffer4)
            }
            "0.51-1" ->{
                changeViewStyle(2,tvOffer1,tvOffer2,tvOffer3,tvOffer4)
            }
            "1+" ->{
                changeViewStyle(3,tvOffer1,tvOffer2,tvOffer3,tvOffer4)
            }
            "" ->{
                changeViewStyle(-1,tvOffer1,tvOffer2,tvOffer3,tvOffer4)
            }
        }
    }

    /**
     * These case strings must match, character for character, the ones setConnectionNumberListener
     * writes. Otherwise a stored value would not be highlighted when the popup is shown again.
     */
    private fun setupConnectionNumber(mediaScreenBean: MediaScreenBean) {
        when(mediaScreenBean.connection_number){
            "0-10" ->{
                changeViewStyle(0,tvTen,tvFifty,tvHundred,tvMoreHundred)
            }
            "11-50" ->{
                changeViewStyle(1,tvTen,tvFifty,tvHundred,tvMoreHundred)
            }
            "51-100" ->{
                changeViewStyle(2, tvTen, tvFifty, tvHundred, tvMoreHundred)
            }
            "100+" ->{
                changeViewStyle(3,tvTen,tvFifty,tvHundred,tvMoreHundred)
            }
            "" ->{
                changeViewStyle(-1,tvTen,tvFifty,tvHundred,tvMoreHundred)
            }
        }
    }

    /**
     * Unlike the other groups, this when has an else branch. Any non-empty value other than "1"
     * highlights the second view, for example "2" gives index 1, which is tvFemale.
     */
    private fun setupSex(mediaScreen: MediaScreenBean) {
        when(mediaScreen.user_sex){
            "" -> changeViewStyle(-1,tvMale,tvFemale)
            "1" ->{
                changeViewStyle(0,tvMale,tvFemale)
            }
            else ->{
                changeViewStyle(1,tvMale,tvFemale)
            }
        }
    }

    /**
     * Each tag writes its range string and then highlights its own index. These literals and the
     * cases in setupAge form one mapping, so a change to one side needs the same change on the
     * other.
     */
    private fun setAgeListener() {
        tvAge1.setOnClickListener {
            mediaScreenBean.user_age = "0-18"
            changeViewStyle(0,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge2.setOnClickListener {
            mediaScreenBean.user_age = "19-25"
            changeViewStyle(1,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge3.setOnClickListener {
            mediaScreenBean.user_age = "26-35"
            changeViewStyle(2,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge4.setOnClickListener {
            mediaScreenBean.user_age = "36-45"
            changeViewStyle(3,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge5.setOnClickListener {
            mediaScreenBean.user_age = "46-55"
            changeViewStyle(4,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge6.setOnClickListener {
            mediaScreenBean.user_age = "56-60"
            changeViewStyle(5,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge7.setOnClickListener {
            mediaScreenBean.user_age = "61-70"
            changeViewStyle(6,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }
        tvAge8.setOnClickListener {
            mediaScreenBean.user_age = "71+"
            changeViewStyle(7,tvAge1,tvAge2,tvAge3,tvAge4,tvAge5,tvAge6,tvAge7,tvAge8)
        }

    }

    /**
     * The eight friend tags write the strings that setupFriend reads back, with tvFriend1 to
     * tvFriend8 at indices 0 to 7.
     */
    private fun setFriendListener() {
        tvFriend1.setOnClickListener {
            mediaScreenBean.good_friend = "0-1k"
            changeViewStyle(0,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
        }
        tvFriend2.setOnClickListener {
            mediaScreenBean.good_friend = "1k-5k"
            changeViewStyle(1,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
        tvFriend3.setOnClickListener {
            mediaScreenBean.good_friend = "5k-10k"
            changeViewStyle(2,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
        tvFriend4.setOnClickListener {
            mediaScreenBean.good_friend = "10k-15k"
            changeViewStyle(3,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
        tvFriend5.setOnClickListener {
            mediaScreenBean.good_friend = "15k-20k"
            changeViewStyle(4,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
        tvFriend6.setOnClickListener {
            mediaScreenBean.good_friend = "20k-25k"
            changeViewStyle(5,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)
        }
        tvFriend7.setOnClickListener {
            mediaScreenBean.good_friend = "25k-30k"
            changeViewStyle(6,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
        tvFriend8.setOnClickListener {
            mediaScreenBean.good_friend = "30k+"
            changeViewStyle(7,tvFriend1,tvFriend2,tvFriend3,tvFriend4,tvFriend5,tvFriend6,tvFriend7,tvFriend8)

        }
    }

    /**
     * The four offer tags write the range strings that setupOffer expects, at indices 0 to 3.
     */
    private fun setOfferListener() {
        tvOffer1.setOnClickListener {
            mediaScreenBean.offer = "0-0.1"
            changeViewStyle(0, tvOffer1, tvOffer2, tvOffer3, tvOffer4)
        }
        tvOffer2.setOnClickListener {
            mediaScreenBean.offer = "0.11-0.5"
            changeViewStyle(1, tvOffer1, tvOffer2, tvOffer3, tvOffer4)

        }
        tvOffer3.setOnClickListener {
            mediaScreenBean.offer = "0.51-1"
            changeViewStyle(2, tvOffer1, tvOffer2, tvOffer3, tvOffer4)
        }
        tvOffer4.setOnClickListener {
            mediaScreenBean.offer = "1+"
            changeViewStyle(3, tvOffer1, tvOffer2, tvOffer3, tvOffer4)

        }
    }

    /**
     * The connection tags write "0-10", "11-50", "51-100" and "100+", which are indices 0 to 3 in
     * the same view order setupConnectionNumber uses.
     */
    private fun setConnectionNumberListener() {
        tvTen.setOnClickListener {
            mediaScreenBean.connection_number = "0-10"
            changeViewStyle(0, tvTen, tvFifty, tvHundred, tvMoreHundred)

        }
        tvFifty.setOnClickListener {
            mediaScreenBean.connection_number = "11-50"
            changeViewStyle(1, tvTen, tvFifty, tvHundred, tvMoreHundred)
        }
        tvHundred.setOnClickListener {
            mediaScreenBean.connection_number = "51-100"
            changeViewStyle(2, tvTen, tvFifty, tvHundred, tvMoreHundred)
        }
        tvMoreHundred.setOnClickListener {
            mediaScreenBean.connection_number = "100+"
            changeViewStyle(3, tvTen, tvFifty, tvHundred, tvMoreHundred)
        }
    }

    /**
     * The sex field stores "1" for tvMale and "2" for tvFemale. setupSex reads back only "1" and
     * the empty string explicitly.
     */
    private fun setSexListener() {
        tvMale.setOnClickListener {
            mediaScreenBean.user_sex = "1"
            changeViewStyle(0, tvMale, tvFemale)
        }
        tvFemale.setOnClickListener {
            mediaScreenBean.user_sex = "2"
            changeViewStyle(1, tvMale, tvFemale)
        }
    }


    // Highlights the view at index; -1 leaves all views unselected
    private fun changeViewStyle(index: Int, vararg views: TextView) {
        // Every view in the group is restyled on each call, so the previous highlight is cleared
        // without being tracked. Any index that matches no position, not only -1, leaves all views
        // unselected. For example, index 1 with tvMale and tvFemale gives tvMale the unselected
        // style and tvFemale the selected one.
        views.forEachIndexed { position, textView ->
            if (index == -1) {
                textView.textColorResource = R.color.color_33
                textView.backgroundResource = R.drawable.shape_label_unselected_bg
            }else{
                if (position == index) {
                    textView.textColorResource = R.color.color_472cd9
                    textView.backgroundResource = R.drawable.shape_label_selected_bg
                } else {
                    textView.textColorResource = R.color.color_33
                    textView.backgroundResource = R.drawable.shape_label_unselected_bg
                }
            }
        }
    }


    /**
     * This layout provides the views, such as tvAge1 and btnReset, that the synthetic accessors in
     * this class resolve against.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_media_screen
}
