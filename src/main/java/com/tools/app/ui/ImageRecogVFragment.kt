/*
 * Shows a four-column grid whose list joins three adapters in a fixed order: scan shortcuts, a
 * blank item, then menu items taken from OcrHomeConfig. onViewCreated builds the adapters before
 * initView attaches the layout manager and the combined adapter.
 */
package com.tools.app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentOcrBinding
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.OcrHomeConfig
import com.tools.app.ui.adapter.BlankAdapter
import com.tools.app.ui.adapter.HomeMenuAdapter
import com.tools.app.ui.adapter.ScanShortcutListAdapter

class ImageRecogVFragment : BaseFragment() {

    /**
     * Inflated once on first use, so onCreateView returns the same root each time and ignores the
     * given inflater and container.
     */
    private val mBinding by lazy { FragmentOcrBinding.inflate(layoutInflater) }

    private lateinit var mImageRecogAdapter: ScanShortcutListAdapter
    private lateinit var mMoreTitleAdapter: BlankAdapter
    private lateinit var mMoreAdapter: HomeMenuAdapter
    private lateinit var mAdapter: ConcatAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host context to be an Activity, or it throws.
        mImageRecogAdapter = ScanShortcutListAdapter(requireContext() as Activity)
        mMoreTitleAdapter = BlankAdapter()

        mMoreAdapter = HomeMenuAdapter(requireContext() as Activity)

        mAdapter = ConcatAdapter(mImageRecogAdapter, mMoreTitleAdapter, mMoreAdapter)

        initView()
    }

    private fun initView() {
        mBinding.recyclerView.run {
            // Four columns; HeaderSpanSizeLookup returns 4 for full-width items, so both numbers
            // must agree.
            layoutManager =
                GridLayoutManager(requireContext(), 4).apply { spanSizeLookup = HeaderSpanSizeLookup() }

            mMoreAdapter.setItems(OcrHomeConfig.accessor.imageRecogItemsVertical, 0, 0)
            mBinding.recyclerView.adapter = mAdapter
        }
    }

    // The first two rows take the full width of the grid; the rest take one column each
    private class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions count across the whole ConcatAdapter, so 0 and 1 are the first two combined
         * items, whichever adapters supply them.
         */
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                0 -> 4
                1 -> 4
                else -> 1
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Runs each time the fragment becomes visible, passing the same fixed key.
        FunReportSdk.a44a44444444().a44ga4444aa44g("home_t_x")
    }


}
