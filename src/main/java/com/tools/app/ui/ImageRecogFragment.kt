/*
 * Builds a home screen that shows a banner, OCR shortcuts, a section title and a grid of further
 * items in one RecyclerView, using a ConcatAdapter. onViewCreated creates the adapters, then
 * setupRecyclerView attaches a four-column grid, fills the lists from OcrHomeConfig and collects
 * the pay SDK's user info flow. Each emission resets the banner list according to VIP status and
 * ScanTrialGate.
 */
package com.tools.app.ui

import com.tools.app.common.ScanTrialGate
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentHomeBinding
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.OcrHomeConfig
import com.tools.app.ui.adapter.EmptyStateAdapter
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.ui.adapter.OcrShortcutAdapter
import com.tools.app.ui.adapter.SecondaryBannerAdapter
import com.tools.pay.PaySdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImageRecogFragment : BaseFragment() {
  private val mBinding by lazy {
    FragmentHomeBinding.inflate(layoutInflater)
  }
  private lateinit var mBannerAdapter: SecondaryBannerAdapter
  private lateinit var mMoreAdapter: HomeMoreAdapter
  private lateinit var mMoreTitleAdapter: EmptyStateAdapter
  private lateinit var mImageRecogAdapter: OcrShortcutAdapter
  private lateinit var mAdapter: ConcatAdapter


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    return mBinding.root
  }

  // The first three items span the full row; the rest fill a four-column grid.
  class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
      // With a span count of 4, returning 4 fills a whole row and returning 1 places four items
      // per row. For example, positions 3 to 6 share the first grid row.
      return if (position == 0 || position == 1 || position == 2) {
        4
      } else {
        1
      }
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    // Each adapter gets the host context cast to Activity, so the fragment must be attached
    // directly to an Activity.
    mBannerAdapter = SecondaryBannerAdapter(requireContext() as Activity)
    mImageRecogAdapter = OcrShortcutAdapter(requireContext() as Activity)
    mMoreTitleAdapter = EmptyStateAdapter()
    mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)

    // The order of the adapters sets both the on-screen order and the global positions that
    // SpanSizeLookup checks.
    mAdapter = ConcatAdapter(
      mBannerAdapter,
      mImageRecogAdapter,
      mMoreTitleAdapter,
      mMoreAdapter
    )

    setupRecyclerView()

  }


  private fun setupRecyclerView(): Job {
    mBinding.refreshLayout.setEnableRefresh(false)
    mBinding.refreshLayout.setEnableLoadMore(false)
    val gridLayoutManager = GridLayoutManager(requireContext(), 4)
    gridLayoutManager.spanSizeLookup = SpanSizeLookup()
    mBinding.recyclerView.layoutManager = gridLayoutManager

    val config = OcrHomeConfig.accessor
    mMoreAdapter.setItems(config.imageRecogItems)
    // The banner starts with the full list. The collector below replaces it once user info is
    // emitted.
    mBannerAdapter.setItems(config.bannerImages)

    mBinding.recyclerView.adapter = mAdapter

    // The scope belongs to this fragment's view, so collection ends when the view is destroyed
    // and each onViewCreated starts a single new collector.
    return viewLifecycleOwner.lifecycleScope.launch {
      PaySdk.userInfoFlow.collectLatest { info ->
        val isVip = info?.isVip == true
        // Only non-VIP users with the flag set get the full banner list.
        if (!isVip && ScanTrialGate.isAlwaysAllowed()) {
          mBannerAdapter.setItems(config.bannerImages)
        } else {
          // subList(1, 3) keeps the second and third images. For example, [a,b,c,d,e] becomes
          // [b,c]. Fewer than three images makes this call throw.
          mBannerAdapter.setItems(config.bannerImages.subList(1, 3))
        }
      }
    }
  }

  override fun onVisible() {
    super.onVisible()

    FunReportSdk.a44a44444444().a44ga4444aa44g("home_t_x")
  }
}
