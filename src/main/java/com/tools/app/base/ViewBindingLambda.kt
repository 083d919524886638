/*
 * No-op initializer for wherever a (ViewBinding) -> Unit block is expected.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 默认的空初始化块
 */
object ViewBindingLambda : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {

    }
}
