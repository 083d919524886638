package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * 支持 ViewBinding 的 [SparseViewHolder] 实现类。
 */
open class BaseViewHolderWithBinding<VB : ViewBinding>(
    @get:JvmName("binding") val binding: VB,
    block: (VB.() -> Unit)? = null
) : SparseViewHolder(binding.root, {
    /**
     * A null block makes setup a no-op. Otherwise the block runs with the binding as receiver.
     */
    block?.invoke(binding)
}) {

    /**
     * 获取 ViewBinding 实例。
     */
    fun getBinding(): VB = binding
}
