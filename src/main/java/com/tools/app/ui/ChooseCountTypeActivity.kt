/*
 * Shows a screen whose RecyclerView lays out count types in a four-column grid, with some rows
 * stretched across the full width. The layout binding is inflated lazily through reflection. The
 * skin check decides both full-screen mode and status bar icon style. The companion's start opens
 * OcrCameraActivity with the last entry of ItemCountConfig's JS codes.
 */
package com.tools.app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityChooseCountTypeBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.isSkinII
import com.tools.app.factory.ItemCountConfig
import com.tools.app.ui.adapter.CountTypeAdapter

class ChooseCountTypeActivity : BaseActivity() {

    // The binding's static inflate method is resolved by name at runtime
    private val binding by lazy {
        // The null receiver works because inflate is static. Being lazy, inflation first happens
        // at setContentView.
        ActivityChooseCountTypeBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityChooseCountTypeBinding
    }

    override fun isFullScreen(): Boolean {
        // Under skin II, full-screen mode is turned off whatever the base class would return.
        if (isSkinII()) return false
        return super.isFullScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val adapter = CountTypeAdapter()
        binding.recyclerView.layoutManager =
            GridLayoutManager(this, 4).apply {
                // The lookup holds the same adapter instance that is set below, so span sizes
                // follow that adapter's view types.
                spanSizeLookup = SpanSizeByType(adapter)
            }
        binding.recyclerView.adapter = adapter
    }

    class SpanSizeByType(
        private val adapter: CountTypeAdapter,
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val itemViewType = adapter.getItemViewType(position)
            // View type 0 fills all 4 spans as its own row. Every other type takes 1 span, so four
            // such items share a row.
            return if (itemViewType == 0) 4 else 1
        }
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    companion object {
        fun start(context: Context) {
            // The last element's index is size minus 1. An empty list would give index -1 and
            // throw.
            OcrCameraActivity.start(
                context, ItemCountConfig.getJsCodes()[ItemCountConfig.getJsCodes().size - 1]
            )
        }
    }
}
