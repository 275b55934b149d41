/*
 * Base for fragments: subclasses supply a layout id and hook methods, and the lifecycle callbacks
 * run those hooks in a fixed order. initComponent runs before inflation in onCreateView, and
 * initView and initEvent run in onActivityCreated, after the view exists. The class caches the
 * host activity in mActivity and sets viewReady once the view is created. Its toast helpers do
 * nothing while the fragment has no context.
 */
package com.bravevo.idolclock.base

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bravevo.idolclock.ui.LoadingDialog
import org.jetbrains.anko.toast

abstract class BaseFragment : Fragment() {
    abstract fun getContentViewId(): Int
    var viewReady = false
    var mActivity: Activity? = null
    private var loading: LoadingDialog? = null
    /**
     * The cast happens lazily on first access and throws ClassCastException if the host is not a
     * BaseActivity; the result then stays fixed for this fragment.
     */
    val baseActivity: BaseActivity by lazy { activity as BaseActivity }

    // Always reads the hosting activity's dialog, not the locally stored one
    fun getLoading(): LoadingDialog? {
        // Returns null until onActivityCreated has set mActivity, or whenever the host is not a
        // BaseActivity.
        if (mActivity is BaseActivity) {
            val activity = mActivity as BaseActivity
            return activity.loading
        } else
            return null
    }

    fun setLoading(loading: LoadingDialog?) {
        this.loading = loading
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity
        initView()
        initEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initComponent()
        return inflater.inflate(getContentViewId(), container, false)
    }

    protected open fun initView() {
    }

    protected open fun initEvent() {
    }

    protected open fun initComponent() {
    }

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun toast(msg: String) {
        context?.toast(msg)
    }

    fun longToast(msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_LONG).show() }
    }

}
