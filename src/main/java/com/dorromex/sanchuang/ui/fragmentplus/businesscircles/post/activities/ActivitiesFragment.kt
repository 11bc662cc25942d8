/*
 * Screen for creating or editing an activity post with a title, one cover image, a link and
 * optional custom content. When shopType is 1, it first loads the activity by id_2 through the
 * presenter and fills the form from activitiesFind. Picking a cover returns with request code 6
 * and starts an upload. activity_img is only set once the presenter reports the upload through
 * upLoadFiles. Submitting validates the form and hands every field to activitiesAdd, whose
 * callback closes the host with RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorBean
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.fragment_post_activities.*
import org.jetbrains.anko.support.v4.startActivityForResult

class ActivitiesFragment : BaseFragment<ActivitiesContract.Present>(), ActivitiesContract.View {

    /**
     * Copies the loaded activity into both the fields and the inputs. Empty content selects option
     * b (activity_type 2); otherwise option a (type 1), matching the radio click handlers.
     */
    override fun activitiesFind(been: ActivitiesBean) {
        title = been.title
        et_activity_title.setText(been.title)
        content = been.content
        link = been.link
        et_activity_website.setText(been.link)

        if (been.content.isNullOrEmpty()) {
            iv_rb_a.setImageDrawable(resources.getDrawable(R.drawable.radio_n))
            iv_rb_b.setImageDrawable(resources.getDrawable(R.drawable.radio_s))
            cv_show_a.visibility = View.GONE
            cv_show_b.visibility = View.VISIBLE
            activity_type = 2
        } else {
            iv_rb_a.setImageDrawable(resources.getDrawable(R.drawable.radio_s))
            iv_rb_b.setImageDrawable(resources.getDrawable(R.drawable.radio_n))
            cv_show_a.visibility = View.VISIBLE
            cv_show_b.visibility = View.GONE
            activity_type = 1
        }

        // The stored image path is wrapped as a LocalMedia so the grid shows it. activity_img is
        // also set, so an unchanged cover passes the submit check without a new upload.
        if (!been.activity_img.isNullOrEmpty()) {
            val medias = LocalMedia()
            medias.path = been.activity_img
            selectList1.add(medias)
            adapter1?.list = selectList1
            adapter1?.notifyDataSetChanged()
            activity_img = been.activity_img
        }
    }

    override fun activitiesAdd() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        ToastUtils.showShort("发布活动成功")
    }

    override fun getLayoutRes(): Int = R.layout.fragment_post_activities

    companion object {
        /**
         * Expected arguments are "id" and "shopType", read in initAll.
         */
        fun newInstance(args: Bundle?): ActivitiesFragment {
            return ActivitiesFragment().apply { arguments = args }
        }
    }

    private var adapter1: GridImageAdapter? = null
    private var selectList1: MutableList<LocalMedia> = arrayListOf()
    /**
     * Stays null unless filled by activitiesFind or the editor result, and is sent as null in that
     * case.
     */
    private var content: String? = null
    private var title: String = ""
    private var link: String = ""
    /**
     * Holds 1 or 2, matching whichever radio option is currently shown as selected.
     */
    private var activity_type: Int = 1
    private var activity_img: String = ""
    private var shopType: Int = 0//0=新建商铺，1修改商铺
    private var id_2: String? = null

    override fun getMPresenter(): ActivitiesContract.Present = ActivitiesPresent().apply { attachView(this@ActivitiesFragment) }
    override fun initAll() {
        id_2 = arguments?.getString("id")
        // A missing argument or null bundle falls back to 0, which skips loading in processLogic.
        shopType = arguments?.getInt("shopType", 0) ?: 0//0新建，1修改
    }

    override fun processLogic() {

        val manager1 = FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager1

        adapter1 = GridImageAdapter(activity, onAddPicClickListener1)
        // Removing the cover clears activity_img, so submit requires a new cover again.
        adapter1?.setmOnItemDeleteListener({
            activity_img = ""
        })
        adapter1?.setList(selectList1)
        // Limits the grid to a single cover image, matching the picker's single selection mode.
        adapter1?.setSelectMax(1)
        recyclerView.adapter = adapter1

        //获取活动详情
        if (shopType == 1) {
            // A null id becomes an empty string rather than skipping the request.
            mPresenter.activitiesFind(id_2 ?: "")
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun setListener() {
        ll_rb_a.setOnClickListener {
            iv_rb_a.setImageDrawable(resources.getDrawable(R.drawable.radio_s))
            iv_rb_b.setImageDrawable(resources.getDrawable(R.drawable.radio_n))
            cv_show_a.visibility = View.VISIBLE
            cv_show_b.visibility = View.GONE
            activity_type = 1
        }
        ll_rb_b.setOnClickListener {
            iv_rb_a.setImageDrawable(resources.getDrawable(R.drawable.radio_n))
            iv_rb_b.setImageDrawable(resources.getDrawable(R.drawable.radio_s))
            cv_show_a.visibility = View.GONE
            cv_show_b.visibility = View.VISIBLE
            activity_type = 2
        }
        //自定义文本
        tv_custom.setOnClickListener {
            // Request code 257 is matched in onActivityResult to read the editor's content and
            // link.
            startActivityForResult<EditorActivity>(257,
                    "type" to 2,"user_id" to MyApplication.getInstance().getUser_2().user_id)
        }
        // Checks run in order title, cover, link. The first empty one shows a toast and stops the
        // submit.
        btn_submit.setOnClickListener {
            title = et_activity_title.text.toString()
            // A link from the editor result is only placed in the text field, so the field is read
            // here, on every submit.
            link = et_activity_website.text.toString()
            if (title.isEmpty()) {
                ToastUtils.showLong("请输入活动标题")
                return@setOnClickListener
            }
            if (activity_img.isEmpty()) {
                ToastUtils.showLong("请上传封面")
                return@setOnClickListener
            }
            if (link.isEmpty()) {
                ToastUtils.showLong("请编辑活动内容或输入活动链接")
                return@setOnClickListener
            }

            mPresenter?.activitiesAdd(
                title,
                content,
                link,activity_img, id_2, activity_type
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                // Replaces the list with the picker result, then uploads it. activity_img keeps
                // its earlier value until upLoadFiles is called back.
                selectList1 = PictureSelector.obtainMultipleResult(data)
                adapter1?.list = selectList1
                adapter1?.notifyDataSetChanged()
                mPresenter.upLoadFiles(1,selectList1)
            } else if (requestCode == 257) {
                // The editor returns a JSON string. It is parsed with fastjson, re-serialized,
                // then mapped to EditorBean with Gson.
                val jsonObject = JSONObject.parseObject(data?.getStringExtra("data"))
                val content1 = Gson().fromJson(JSON.toJSONString(jsonObject), EditorBean::class.java)
                // This overwrites content even when the editor returns none, which leaves it null.
                content = content1?.data?.content
                // The link input is only changed when the editor supplies a non-empty link; the
                // submit handler reads it from there.
                if (!content1?.data?.link.isNullOrEmpty()) {
                    et_activity_website.setText(content1.data.link)
                }
            }
        }
    }


    var onAddPicClickListener1: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Opens the image picker in single selection with the current cover preselected.
            // Images are compressed into the folder from getPath. forResult(6) matches the check
            // in onActivityResult.
            PictureSelector.create(this@ActivitiesFragment)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(false)
                .compress(true)
                .isGif(true)
                .compressSavePath(getPath())
                .selectionMedia(selectList1)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .synOrAsy(true)
                .forResult(6)
        }
    }

    /**
     * Only type 1 (cover) is handled. The first returned name is joined to the OSS base URL. Other
     * types are ignored.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        if (type==1){
            activity_img = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
        }
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(s: String) {
        // Does nothing when no dialog exists.
        dialog?.setText(s)
    }

    //确保图片压缩目录存在
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val path1 = File(path)
        // mkdirs returns false when the folder already exists; the result is ignored and the path
        // is returned either way.
        path1.mkdirs()
        return path
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
}
