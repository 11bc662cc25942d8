/*
 * Pairs a presenter base, bound to this View type through BasePresent, with a view interface. Each
 * presenter request has a same-named view callback that receives a list which may be null.
 */
package com.dorromex.sanchuang.ui.fragment0

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView
import com.dorromex.sanchuang.ui.fragmentplus.BannerBean

public class Index0Contract {
    public abstract class Present: BasePresent<View>(){
        public abstract fun indexCarousel(show_position: Int)
        public abstract fun IndustryList()
    }
    public interface View: BaseView{
        public fun indexCarousel(data: MutableList<BannerBean>?)
        public fun IndustryList(data: MutableList<IndustrysBean>?)
    }
}
