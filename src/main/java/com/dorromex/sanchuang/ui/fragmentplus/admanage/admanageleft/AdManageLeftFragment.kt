/*
 * Lets the user edit up to three top-banner ads, each a photo, a link URL and a show-on-top flag,
 * as pages of a ViewPager with a CircleIndicator. The list in allBeen is loaded from ListDataSave
 * under "listAdLeft", and every edit, add, delete or photo change writes the whole list back under
 * that key straight away. Page views are built by initLinearView, and the listeners on each page
 * hold that page's index into allBeen. Picking a photo records the index in nowPosition, opens the
 * picture selector, and sends the result to the presenter. The presenter reports back through
 * upLoadFiles, which stores the uploaded photo for that index.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.admanage.AdPagerAdapter
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.ListDataSave
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import me.relex.circleindicator.CircleIndicator

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AdManageLeftFragment : BaseFragment<AdManageLeftContract.Present>(), AdManageLeftContract.View {
    var dataSave: ListDataSave? = null
    var nowPosition = 0//当前点击的图片位置
    /**
     * Holds the latest picker result, which is passed on to the presenter for upload.
     */
    var selectList: List<LocalMedia>? = null
    internal var map: MutableMap<Int, MutableList<AdLeftBean>> = HashMap()
    internal var views: MutableList<View> = ArrayList()//布局添加
    /**
     * Banners as saved; index i here matches page i in views and the index held by that page's
     * listeners.
     */
    var allBeen: MutableList<AdLeftBean> = ArrayList()
    /**
     * Replaced with a new adapter each time the page list is rebuilt or grows.
     */
    var adPagerAdapter: AdPagerAdapter = AdPagerAdapter(views)

    companion object {
        fun newInstance(args: Bundle?) =
                AdManageLeftFragment().apply {
                    arguments = args
                }
    }

    /**
     * Attaches this fragment so the presenter's callbacks, such as upLoadFiles and the upload
     * dialog hooks, reach it.
     */
    override fun getMPresenter(): AdManageLeftContract.Present {
        return AdManageLeftPresent().apply {
            attachView(this@AdManageLeftFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_adleft
    }

    override fun processLogic() {
    }

    /**
     * dataSave must be set before setData, since the page listeners save through it.
     */
    override fun initAll() {
        dataSave = ListDataSave(mContext, "sanchuang")
        allBeen = dataSave?.getDataList("listAdLeft")!!
        setData()
    }

    /**
     * Rebuilds every page from allBeen, so each listener gets its current index. Delete relies on
     * this: removing index 0 of 3 leaves 2 beans, and the rebuild gives them positions 0 and 1.
     */
    public fun setData() {
        views = ArrayList()
        if (allBeen.size != 0) {
            view!!.findViewById<ViewPager>(R.id.vp).visibility = View.VISIBLE
            view!!.findViewById<CircleIndicator>(R.id.ci).visibility = View.VISIBLE
            try {
                for (i in 0..allBeen.size - 1) {
                    views.add(initLinearView(allBeen[i], i))
                }
                adPagerAdapter = AdPagerAdapter(views)
                view!!.findViewById<ViewPager>(R.id.vp).adapter = adPagerAdapter
                view!!.findViewById<CircleIndicator>(R.id.ci).setViewPager(view!!.findViewById<ViewPager>(R.id.vp))
            } catch (e: Exception) {
                ToastUtils.showShort(e.message.toString())
            }
        } else {
            view!!.findViewById<ViewPager>(R.id.vp).visibility = View.GONE
            view!!.findViewById<CircleIndicator>(R.id.ci).visibility = View.GONE
            // With no banners, pager and indicator are hidden and an empty list is stored.
            allBeen = ArrayList()
            dataSave?.setDataList("listAdLeft", allBeen)
        }
    }

    /**
     * Inflates one banner page, fills it from the bean, and wires its controls to write back into
     * allBeen[position].
     */
    private fun initLinearView(been: AdLeftBean, position: Int): View {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.item_admanage, null)
        val llDelete: LinearLayout? = view.findViewById(R.id.ll_delete)
        val ivAddPhoto = view.findViewById<ImageView>(R.id.iv_addphoto)
        val etUrl = view.findViewById<EditText>(R.id.et_url)
        val box: CheckBox = view.findViewById(R.id.box)
        if (been != null && been.is_show_top == 1) {
            box.isChecked = true
        } else {
            box.isChecked = false
        }
        ImageLoader.loadImageDefaultAdd(mContext, ivAddPhoto, been.photo)
        etUrl?.text = Editable.Factory.getInstance().newEditable(been?.url)
        etUrl?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs on every text change, so each keystroke saves the whole list.
                allBeen[position]?.url = etUrl.text.toString()
                dataSave?.setDataList("listAdLeft", allBeen)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // After removal, indices above position shift down, so all pages are rebuilt to refresh
        // their captured indices.
        llDelete?.setOnClickListener({
            allBeen.removeAt(position)
            dataSave?.setDataList("listAdLeft", allBeen)
            setData()
        })
        // Checked maps to is_show_top 1, unchecked to 0, saved at once.
        box.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                allBeen!![position]?.is_show_top = 1
            } else {
                allBeen!![position]?.is_show_top = 0
            }
            dataSave?.setDataList("listAdLeft", allBeen)
        }
        // The listener is already attached at this point. The box is set to the stored value,
        // so the state does not change and the listener does not fire.
        box.isChecked = been.is_show_top == 1
        ivAddPhoto.setOnClickListener({
            // Recorded so the picker result, which arrives later in onActivityResult, is applied
            // to this page.
            nowPosition = position
            startChoose()
        })
        return view
    }
    override fun setListener() {
        view!!.findViewById<LinearLayout>(R.id.ll_add_banner).setOnClickListener({
            // At most three banners. With 2 saved, a click adds a third and shows page index 2; a
            // further click only shows the toast.
            if (allBeen.size < 3) {
                val bean = AdLeftBean()
                bean.photo = ""
                bean.url = ""
                allBeen.add(bean)
                dataSave?.setDataList("listAdLeft", allBeen)
                view!!.findViewById<ViewPager>(R.id.vp).visibility = View.VISIBLE
                view!!.findViewById<CircleIndicator>(R.id.ci).visibility = View.VISIBLE
                // Appends one page instead of rebuilding, since existing indices do not change
                // when adding at the end.
                views.add(initLinearView(allBeen[allBeen.size - 1], allBeen.size - 1))
                adPagerAdapter = AdPagerAdapter(views)
                view!!.findViewById<ViewPager>(R.id.vp).adapter = adPagerAdapter
                // With a single page the pager is already on index 0.
                if (allBeen.size > 1) {
                    view!!.findViewById<ViewPager>(R.id.vp).setCurrentItem(allBeen.size - 1)
                }
                view!!.findViewById<CircleIndicator>(R.id.ci).setViewPager(view!!.findViewById<ViewPager>(R.id.vp))
            } else {
                ToastUtils.showShort("顶部广告栏最多添加三个")
            }
        })
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * The presenter calls this and onUploadFinish around an upload to show and hide the dialog.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches forResult(1) in startChoose.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            selectList = PictureSelector.obtainMultipleResult(data)
            mPresenter.upLoadFiles(nowPosition, selectList as MutableList<LocalMedia>)
        }
    }

    override fun upLoadFiles(position: Int, arrayList: List<String>) {
        // An empty list means the upload failed; the page keeps its old photo.
        if (arrayList.isEmpty()) {
            ToastUtils.showShort("上传失败")
            return
        }
        // Only the first returned name is used, as the picker allows a single image; it is
        // appended to the OSS base URL.
        allBeen[position].photo = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList!![0]
        // views[position] is the page for allBeen[position], since both lists are built in the
        // same order.
        ImageLoader.loadImage(mContext, views[position].findViewById(R.id.iv_addphoto), allBeen[position].photo)
        dataSave?.setDataList("listAdLeft", allBeen)
    }

    override fun getContext(): Context {
        return mContext
    }
    /**
     * 开始选照片
     */
    private fun startChoose() {
        // Single image from gallery or camera, cropped to a fixed 750:150 (5:1) frame, compressed
        // into the folder from getPath; the result returns to onActivityResult with code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(true)
                .withAspectRatio(750, 150)
                .compress(true)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .compressSavePath(getPath())
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .freeStyleCropEnabled(false)
                .forResult(1)
    }

    /**
     * Creates the folder and any parents if missing, so the picker can write compressed files
     * there.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

}
