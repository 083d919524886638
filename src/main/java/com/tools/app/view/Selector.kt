/*
 * Each shape() call gives a new ShapeBuilder over its own GradientDrawable; radius and solid
 * change it in place, and build returns that same object.
 */
package com.tools.app.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds simple shape drawables in code: Selector.shape().radius(px).solid(color).build().
 */
object Selector {
    fun shape() = ShapeBuilder()

    class ShapeBuilder {
        private val drawable = GradientDrawable()

        fun radius(px: Int) = apply { drawable.cornerRadius = px.toFloat() }

        fun solid(color: Int) = apply { drawable.setColor(color) }

        fun build(): Drawable = drawable
    }
}
