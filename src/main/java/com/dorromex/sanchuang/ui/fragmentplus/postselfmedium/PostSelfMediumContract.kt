package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.posttask.PostTaskResultBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskleft.PostTaskLeftBean
import com.luck.picture.lib.entity.LocalMedia

class PostSelfMediumContract {

    /**
     * view层接口
     */
    interface View : BaseView {

        /**
         * Gets the result of the task submit; the bean may be null.
         */
        fun AddTranspondTask(postTaskResultBean: PostTaskResultBean?)

        /**
         * Takes the uploaded files as strings, with the same type value that was passed to the
         * presenter.
         */
        fun upLoadFiles( type: Int,arrayList: List<String>)//上传是否成功

        fun getTaskOneInfo(postTaskLeftBean: PostTaskLeftBean?)

        /**
         * onUploadStart and onUploadFinish mark the start and end of an upload.
         */
        fun onUploadStart()

        fun onUploadFinish()
    }

    /**
     * present层接口，一般包含与model交互，view交互的方法
     */
    abstract class Present : BasePresent<View>() {

        /**
         * lng and lat are Double values here, though the API notes list them as strings. All the
         * other fields are passed as strings.
         */
        abstract fun AddTranspondTask(
            content_url: String,//	string	必须	文章地址
            title: String,//	string	必须	文章标题
            picture_url: String,//	string	必须	文章封面图
            industry_id: String,//	string	必须	行业ID
            platform_id: String,//	string	必须	转发平台
            pay_money: String,//	string	必须	支付金额
            time_start: String,//	string	必须	开始日期
            time_end: String,//	string	必须	结束日期
            province: String,//	string	必须	选择省
            city: String,//	string	必须	选择城市名称
            area: String,
            address: String,//	string	必须	具体县区
            distance: String,
            sex: String,//	string	必须	选择性别
            age: String,//	string	必须	选择年龄起始
            age_end: String,//	string	必须	选择年龄结束
            type: Int,
            lng: Double,//	string	可选	经度
            lat: Double,//	string	可选	维度
            self_media_ids: ArrayList<String>
        )

        /**
         * Gets the picked LocalMedia files; the view gets the string results through
         * View.upLoadFiles.
         */
        abstract fun upLoadFiles( type: Int,arrayList: List<LocalMedia>)//上传是否成功

        abstract fun getTaskOneInfo(task_id: String)

    }

}
