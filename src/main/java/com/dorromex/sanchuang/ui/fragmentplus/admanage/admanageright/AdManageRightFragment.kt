/*
 * Edits a list of at most eight bottom ad entries, shows each one as a page of vp, and saves the
 * whole list under "listAdRight" after every change. allBeen is loaded in initAll, and views holds
 * one inflated page per entry at the same index. initLinearView binds a page to its entry and
 * captures that index in listeners that write edits back and save. Add buttons append an entry and
 * its page, while delete rebuilds every page through setData. A photo tap records nowPosition,
 * opens the picker and hands the result to the presenter, whose upLoadFiles callback writes the
 * photo URL into that entry.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.admanage.AdPagerAdapter
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.ListDataSave1
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.fragment_adright.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AdManageRightFragment : BaseFragment<AdManageRightContract.Present>(), AdManageRightContract.View {
    /**
     * Page i here must belong to allBeen[i], because upLoadFiles finds the image view through
     * views[position].
     */
    internal var views: MutableList<View> = ArrayList()
    /**
     * Index of the entry whose photo is being picked. It is set on the photo tap and read when the
     * picker returns.
     */
    var nowPosition: Int = 0
    var selectList: List<LocalMedia>? = null
    /**
     * The list that is persisted; every edit is written through this list and then saved whole.
     */
    var allBeen: MutableList<AdRightBean> = ArrayList()

    /**
     * Replaced by a new adapter each time pages are rebuilt or added, so this first instance only
     * holds the initial views list.
     */
    var adPagerAdapter: AdPagerAdapter = AdPagerAdapter(views)
    var dataSave: ListDataSave1? = null
    /**
     * Each call builds a new presenter and attaches this fragment as its view, so onActivityResult
     * uploads through a fresh instance.
     */
    override fun getMPresenter(): AdManageRightContract.Present {
        return AdManageRightPresent().apply {
            this.attachView(this@AdManageRightFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_adright
    }

    companion object {
        fun newInstance(args: Bundle?): AdManageRightFragment {
            val fragment = AdManageRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Loads the saved entries before building pages. The !! requires getDataList to return a
     * non-null list.
     */
    override fun initAll() {
        dataSave = ListDataSave1(mContext, "sanchuang1")
        allBeen = dataSave?.getDataList("listAdRight")!!
        setData()
    }

    /**
     * Rebuilds every page from allBeen and then shows page position. Pages are recreated so that
     * each listener captures the entry's current index after a removal.
     */
    fun setData(position: Int) {

        views = ArrayList()
        if (allBeen.size != 0) {
            vp.visibility = View.VISIBLE
            ci.visibility = View.VISIBLE
            try {
                // The loop index becomes the index each page's listeners write to, which keeps
                // views and allBeen aligned.
                for (i in 0..(allBeen.size - 1)) {
                    views.add(initLinearView(allBeen[i], i))
                }

                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter

                // This is set after the adapter, because vp can only move to a page that the new
                // adapter holds.
                vp?.currentItem = position
                ci!!.setViewPager(vp)
            } catch (e: Exception) {
                ToastUtils.showShort(e.message.toString())
            }
            return
        }

        // With no entries, both vp and ci are hidden, and an empty list is saved so that the
        // stored data matches the screen.
        vp.visibility = View.GONE
        ci.visibility = View.GONE
        allBeen = ArrayList()
        dataSave?.setDataList("listAdRight", allBeen)

    }

    /**
     * Same rebuild as setData(position), but the current page is left to whatever setting the new
     * adapter gives.
     */
    fun setData() {
        views = ArrayList()
        if (allBeen.size != 0) {

            vp.visibility = View.VISIBLE
            ci.visibility = View.VISIBLE
            try {

                for (i in 0..(allBeen.size - 1)) {
                    views.add(initLinearView(allBeen[i], i))
                }

                adPagerAdapter = AdPagerAdapter(views)

                vp!!.adapter = adPagerAdapter
                ci!!.setViewPager(vp)
            } catch (e: Exception) {
                ToastUtils.showShort(e.message.toString())
            }
            return
        }

        vp.visibility = View.GONE
        ci.visibility = View.GONE
        allBeen = ArrayList()
        dataSave?.setDataList("listAdRight", allBeen)


    }


    /**
     * Inflates one editing page for bean and wires it to allBeen[position]. The type code decides
     * the labels, the hints, which rows are hidden and which bean field each box edits.
     */
    private fun initLinearView(bean: AdRightBean, position: Int): View {
        val linearLayout = layoutInflater.inflate(R.layout.item_admanage_right, null)
        val ll_title = linearLayout.findViewById<LinearLayout>(R.id.ll_title)
        val llInt = linearLayout.findViewById<LinearLayout>(R.id.ll_introduce)
        val llUrl = linearLayout.findViewById<LinearLayout>(R.id.ll_url)
        val llcont = linearLayout.findViewById<LinearLayout>(R.id.ll_contract)
        val tv_adtype = linearLayout.findViewById<TextView>(R.id.tv_adtype)
        val tv_title = linearLayout.findViewById<TextView>(R.id.tv_title)
        val et_title = linearLayout.findViewById<EditText>(R.id.et_title)
        val tvCont = linearLayout.findViewById<TextView>(R.id.tv_contract)
        val etCont = linearLayout.findViewById<EditText>(R.id.et_contract)
        val tv_in = linearLayout.findViewById<TextView>(R.id.tv_introduce)
        val et_in = linearLayout.findViewById<EditText>(R.id.et_introduce)
        val urlUrl = linearLayout.findViewById<TextView>(R.id.tv_url)
        val llDelete = linearLayout.findViewById<LinearLayout>(R.id.ll_delete)
        val ivPhoto = linearLayout.findViewById<ImageView>(R.id.iv_addphoto)
        val etUrl = linearLayout.findViewById<EditText>(R.id.et_url)
        val checkBox = linearLayout.findViewById<CheckBox>(R.id.cb_noshow)
        val tvExplain = linearLayout.findViewById<TextView>(R.id.tv_explain)
        // This is set before the check listener exists, so loading the saved value does not
        // trigger a save.
        if (bean.is_show_bottom == 1) checkBox.isChecked = true else checkBox.isChecked = false
        // Type 1 keeps only the photo and URL rows. Types 2 and 4 hide the contact row. Types 3,
        // 4, 5 and 7 hide the URL row. Type 6 shows every row with product wording.
        when (bean.type) {
            1 -> {
                tv_adtype.text = "通栏广告"
                ll_title.visibility = View.GONE
                llInt.visibility = View.GONE
                llcont.visibility = View.GONE
                tvExplain.text = "上传图片(建议尺寸750*150像素)"
            }
            2 -> {
                tv_adtype.text = "图文广告"
                llcont.visibility = View.GONE
                tv_title.text = "广告标语"
                et_title.hint = "请输入广告标语"
                tv_in.text = "广告介绍"
                et_in.hint = "请输入广告介绍"
                tvExplain.text = "上传图片(建议尺寸140*140像素)"
            }
            3 -> {
                tv_adtype.text = "电话广告"
                llUrl.visibility = View.GONE
                tv_title.text = "广告标语"
                et_title.hint = "请输入广告标语"
                tv_in.text = "广告介绍"
                et_in.hint = "请输入广告介绍"
                tvExplain.text = "上传图片(建议尺寸140*140像素)"
            }
            4 -> {
                tv_adtype.text = "二维码广告"
                llUrl.visibility = View.GONE
                llcont.visibility = View.GONE
                tv_title.text = "广告标语"
                et_title.hint = "请输入广告标语"
                tv_in.text = "广告介绍"
                et_in.hint = "请输入广告介绍"
                tvExplain.text = "上传图片(建议尺寸140x140像素，支持APP、小程序或微信公众号二维码，支持扫码下载)"

            }
            5 -> {
                tv_adtype.text = "QQ广告"
                llUrl.visibility = View.GONE
                tv_title.text = "广告标语"
                et_title.hint = "请输入广告标语"
                tv_in.text = "广告介绍"
                et_in.hint = "请输入广告介绍"
                tvCont.text = "QQ号码"
                etCont.hint = "请输入QQ号，支持即时聊天"
                tvExplain.text = "上传图片(建议尺寸140*140像素)"
            }
            6 -> {
                tv_adtype.text = "商品广告"
                tv_title.text = "商品名称"
                et_title.hint = "请输入商品名称"
                tv_in.text = "商品价格"
                et_in.hint = "请输入商品价格"
                urlUrl.text = "商品链接"
                etUrl.hint = "请输入商品链接地址"
                tvCont.text = "联系电话"
                etCont.hint = "请输入联系电话"
                tvExplain.text = "上传图片(建议尺寸140*140像素)"
            }
            7 -> {
                tv_adtype.text = "名片广告"
                llUrl.visibility = View.GONE
                tv_title.text = "广告标语"
                et_title.hint = "请输入广告标语"
                tv_in.text = "广告介绍"
                et_in.hint = "请输入广告介绍"
                tvCont.text = "联系方式"
                etCont.hint = "请输入联系方式支持一键拨打"
                tvExplain.text = "上传图片(建议尺寸140*140像素)"
            }
        }

        // The boxes are filled before their watchers are attached, so restoring saved text does
        // not write back or save.
        if (!TextUtils.isEmpty(bean.title))
            et_title?.text =
                    Editable.Factory.getInstance().newEditable(bean.title)
        // For type 6 the introduce box holds product_price; the watcher below makes the same
        // choice when saving.
        if (bean.type == 6) {
            if (!TextUtils.isEmpty(bean.product_price))
                et_in?.text =
                        Editable.Factory.getInstance().newEditable(bean.product_price)
        } else
            if (!TextUtils.isEmpty(bean.introduce))
                et_in?.text =
                        Editable.Factory.getInstance().newEditable(bean.introduce)

        // The contact box maps to tel_contact for types 3, 6 and 7, and to qq_contact for type 5.
        // For any other type the box is filled from neither field.
        if (bean.type == 3 || bean.type == 6 || bean.type == 7) {
            if (!TextUtils.isEmpty(bean.tel_contact))

                etCont?.text =
                        Editable.Factory.getInstance().newEditable(bean.tel_contact)
        } else if (bean.type == 5) {
            if (!TextUtils.isEmpty(bean.qq_contact))

                etCont?.text =
                        Editable.Factory.getInstance().newEditable(bean.qq_contact)
        }
        if (!TextUtils.isEmpty(bean.url))

            etUrl?.text =
                    Editable.Factory.getInstance().newEditable(bean.url)

        // Each watcher saves after every change of text. position is fixed when the page is built,
        // so it stays valid only until the list is rebuilt.
        et_title?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                allBeen[position].title = et_title.text.toString()
                dataSave?.setDataList("listAdRight", allBeen)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_in?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (bean.type == 6)
                    allBeen[position].product_price = et_in.text.toString()
                else
                    allBeen[position].introduce = et_in.text.toString()
                dataSave?.setDataList("listAdRight", allBeen)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        etCont?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (bean.type == 3 || bean.type == 6 || bean.type == 7)
                    allBeen[position].tel_contact = etCont.text.toString()
                else if (bean.type == 5)
                    allBeen[position].qq_contact = etCont.text.toString()
                dataSave?.setDataList("listAdRight", allBeen)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        etUrl?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                allBeen[position].url = etUrl.text.toString()
                dataSave?.setDataList("listAdRight", allBeen)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // bean.photo is empty for new entries, and the helper is given that empty value to show
        // the add image.
        ImageLoader.loadImageDefaultAdd(mContext, ivPhoto, bean.photo)


        // Removes this entry, saves, and rebuilds all pages so that the remaining pages capture
        // their new indices.
        llDelete?.setOnClickListener {
            allBeen.removeAt(position)
            dataSave?.setDataList("listAdRight", allBeen)
            // Example: with four entries, deleting index 2 leaves three, and setData(1) shows the
            // page before the removed one. When one or no entry is left, setData() runs, and an
            // empty list hides vp and ci.
            if (allBeen.size > 1)
                setData(position - 1)
            else
                setData()
        }
        // Stores 1 when checked and 0 when not, the same encoding that is read back when the page
        // is built.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                allBeen[position].is_show_bottom = 1
            } else {
                allBeen[position].is_show_bottom = 0
            }
            dataSave?.setDataList("listAdRight", allBeen)

        }
        // This runs after the check-change listener is attached and repeats the value read from
        // storage in the line near the top, so it changes no data.
        checkBox.isChecked = bean.is_show_bottom == 1
        // The crop ratio matches the size suggested in the explain text: 750 by 150 for type 1 and
        // 140 by 140 for the other types.
        ivPhoto.setOnClickListener {
            nowPosition = position
            if (bean.type != 1) {
                startChoose(140, 140)
            } else {
                startChoose(750, 150)
            }
        }

        return linearLayout
    }

    /**
     * Wires the seven add buttons. Each one appends an entry of its type with empty text fields,
     * saves, and adds only the new page instead of rebuilding all of them.
     */
    override fun setListener() {

        view!!.findViewById<LinearLayout>(R.id.ll_banner).setOnClickListener {
            // Eight is the cap. With eight entries the tap only shows a toast and nothing is
            // added.
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                // Only the fields that this type's page edits are set to empty; the other fields
                // keep their defaults.
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    url = ""
                    type = 1
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                // The new entry's index is size minus one, so its page lands at the matching index
                // in views.
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                // Example: with three entries, a tap makes four and jumps to page 3. The first
                // entry needs no jump because it is the only page.
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci!!.setViewPager(vp)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_pictext).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    url = ""
                    title = ""
                    introduce = ""
                    type = 2
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci!!.setViewPager(vp)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    title = ""
                    introduce = ""
                    type = 3
                    tel_contact = ""
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci.setViewPager(vp)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_code).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    title = ""
                    introduce = ""
                    type = 4
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci.setViewPager(vp)
            }

        }
        view!!.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    title = ""
                    introduce = ""
                    qq_contact = ""
                    type = 5
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci.setViewPager(vp)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_goods).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")

            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    title = ""
                    product_price = ""
                    tel_contact = ""
                    type = 6
                    url = ""
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci.setViewPager(vp)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_card).setOnClickListener {
            if (allBeen.size >= 8) {
                ToastUtils.showShort("底部广告栏最多添加八个")
            } else {
                allBeen.add(AdRightBean().apply {
                    photo = ""
                    title = ""
                    introduce = ""
                    type = 7
                    tel_contact = ""
                })
                dataSave?.setDataList("listAdRight", allBeen)
                vp.visibility = View.VISIBLE
                ci.visibility = View.VISIBLE
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                vp!!.adapter = adPagerAdapter
                if (allBeen.size > 1) {
                    vp.currentItem = allBeen.size - 1
                }
                ci.setViewPager(vp)
            }
        }

    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Request code 1 matches forResult(1) in startChoose; other codes and cancelled results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The picked list goes to the presenter together with nowPosition. The
                    // presenter sends that same position back in upLoadFiles.
                    getMPresenter().upLoadFiles(nowPosition, selectList as MutableList<LocalMedia>)
                }
                else -> {
                }
            }
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Only the first uploaded key is used. It is prefixed with the OSS base address and stored as
     * the entry's photo, then shown and saved.
     */
    override fun upLoadFiles(position: Int, arrayList: List<String>) {
        allBeen[position].photo = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
        // Finds the image view in the page at the same index, which relies on views and allBeen
        // still being aligned.
        ImageLoader.loadImage(mContext, views[position].findViewById<ImageView>(R.id.iv_addphoto), allBeen[position].photo)
        dataSave?.setDataList("listAdRight", allBeen)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
    }

    /**
     * Opens the gallery for one cropped image at the given ratio. The compressed output goes to
     * getPath(), and the result returns to onActivityResult with code 1.
     */
    private fun startChoose(aspectRatioX: Int, aspectRatioY: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)//多选 or 单选
                .previewImage(true)//是否可预览图片
                .isCamera(true)//是否显示拍照按钮
                .sizeMultiplier(0.5f)//图片列表缩略图质量
                .setOutputCameraPath("/SanChuang")
                .enableCrop(true) // 是否裁剪
                .withAspectRatio(aspectRatioX, aspectRatioY)// 比例
                .compress(true)//是否压缩
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .compressSavePath(getPath())
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .freeStyleCropEnabled(false)
                .forResult(1) //结果回调监听
    }

    /**
     * 得到本地文件夹存储的裁剪，压缩后的、拍照的 照片路径
     */
    private fun getPath(): String {
        // mkdirs returns false when the folder already exists, so its result is ignored and the
        // path is returned either way.
        val path = Constants.IMAGE_PATH
        val file = File(path)
        if (file.mkdirs()) {
        }
        return path
    }
}
