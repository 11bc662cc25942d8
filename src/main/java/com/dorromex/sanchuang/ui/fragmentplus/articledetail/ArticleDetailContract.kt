/*
 * Pairs a view and a presenter for adding embedded advertisements to an article: the presenter
 * sends the request, and the view receives the parsed PublishArticleBean plus the caller's type.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ArticleDetailContract {
    interface View:BaseView {
        fun AddImplantAdvertisment(publishArticleBean: PublishArticleBean,type:Int)
    }
    abstract class Present:BasePresent<View>() {
        /**
         * Every text argument defaults to empty, so callers pass only the parts they have.
         */
        abstract fun AddImplantAdvertisment(type:Int,
                                            content_url:String ="",
                                            advertisment_top:String ="",
                                            advertisment_bottom:String ="",
                                            content:String =""
        )
    }
}
