/*
 * inBlackArea() reads the private flag, which defaults to false.
 */
package com.tools.pay.model

/**
 * The answer of the black-area check: whether this device's IP is in a blocked area.
 */
data class OrderInfo(private val inBlackArea: Boolean = false) {
    fun inBlackArea() = inBlackArea
}
