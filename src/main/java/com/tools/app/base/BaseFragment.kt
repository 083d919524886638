package com.tools.app.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /**
     * 当前是否已加载数据，默认 false，用于控制懒加载
     */
    private var dataLoaded = false

    /**
     * Fragment 绑定的 Activity 实例对象，在 [onAttach] 后可用
     */
    protected lateinit var activity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // 只加载一次数据
        if (!dataLoaded) {
            dataLoaded = true
            onVisible()
        }
    }

    /**
     * 显示在 Activity 上时调用，配合
     * [onHiddenChanged] 和 [onResume] 一起使用，来控制 Fragment 第一次以及后续的展示显示流程
     */
    open fun onVisible() {}
}
