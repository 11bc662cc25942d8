/*
 * Provides an empty web container fragment that loads a page only when loadUrl is called. That
 * call needs the view from onCreateView to exist, since rl_cotainer is found in it.
 */
package com.dorromex.sanchuang.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb
import com.dorromex.sanchuang.R
import kotlinx.android.synthetic.main.fragment_web_view.*

class WebViewFragment : Fragment() {

    companion object {
        /**
         * The Bundle, which may be null, becomes the fragment's arguments, and nothing here reads
         * it.
         */
        fun newInstance(args: Bundle?): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var mAgentWeb: AgentWeb? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    // Each call builds a fresh AgentWeb without a progress indicator and replaces mAgentWeb. If an
    // exception is thrown, it is caught and mAgentWeb keeps its old value.
    fun loadUrl(url: String) {
        try {
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))
                    .closeIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url)
        } catch (e: Exception) {

        }
    }
}
