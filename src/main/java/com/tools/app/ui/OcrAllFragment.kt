/*
 * Shows a two-column grid of OCR entries under one full-width header, joining a header adapter and
 * an item adapter into a ConcatAdapter. onViewCreated builds all three adapters before calling
 * initView, which uses them. The header row is redrawn when the pay SDK reports a VIP user or when
 * SingletonO emits, and the refresh layout's pull and load-more gestures are turned off.
 */
package com.tools.app.ui

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentOcrAllBinding
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.SingletonO
import com.tools.app.common.dpToPx
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.OcrHeaderAdapter
import com.tools.app.ui.adapter.OcrHomeAdapter
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OcrAllFragment : BaseFragment() {
    // The binding's inflate method is resolved by name at runtime
    private val binding by lazy {
        FragmentOcrAllBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentOcrAllBinding
    }

    private lateinit var mHeaderAdapter: OcrHeaderAdapter
    private lateinit var mItemAdapter: OcrHomeAdapter
    private lateinit var mAdapter : ConcatAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both adapters cast the host Context to Activity, so this fragment must be attached to an
        // Activity.
        mHeaderAdapter = OcrHeaderAdapter(requireContext() as Activity)
        mItemAdapter = OcrHomeAdapter(requireContext() as Activity)
        // The header adapter comes first, so combined position 0 is the header, which
        // HeaderSpanSizeLookup relies on.
        mAdapter = ConcatAdapter(mHeaderAdapter, mItemAdapter)
        initView()
    }
    override fun onVisible() {
        super.onVisible()
        // Sends a page-view event each time onVisible is called, not only on first creation.
        FunReportSdk.getInstance().onEvent("home_w_p")
    }
    private fun initView() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Only the last combined position gets 30dp of bottom space. For example, with 1
                // header and 10 items, itemCount is 11 and only position 10 matches.
                if (position >= mAdapter.itemCount - 1) {
                    outRect.bottom = 30.dpToPx()
                }
            }
        })
        // Items are set before the adapter is attached, so the first layout already includes them.
        mItemAdapter.setItems(OcrHomeConfig.allOcrItems)

        binding.recyclerView.adapter = mAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
            // A null or non-VIP user leaves the header as it is.
            PaySdk.userInfoFlow.collect { userInfo ->
                if (userInfo != null && userInfo.isVip) {
                    mHeaderAdapter.notifyItemChanged(0)
                }
            }
        }

        // The callback ignores the emitted value and only rebinds the header row.
        observe(SingletonO.INSTANCE) {
            mHeaderAdapter.notifyItemChanged(0)
        }
    }


    // The header spans the full row; items take one column each
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // These sizes must match the span count of 2 set in initView. For example, positions 1
            // and 2 share the first item row, and 3 and 4 share the next.
            return if (position == 0) 2 else 1
        }
    }
}
