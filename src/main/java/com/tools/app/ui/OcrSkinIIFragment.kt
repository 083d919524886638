/*
 * Builds a home screen whose view binding is created once, with tab pages, a banner, an animated
 * hint and several tool entries that open camera, scan, AR or counting screens. The banner and the
 * VIP entry are recomputed on every emission of PaySdk.userInfoFlow. The hint animation is
 * refreshed each time the observe callback for SingletonO.INSTANCE fires.
 */
package com.tools.app.ui

import com.tools.app.common.SingletonO
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.OcrSkinBinding
import auth.dialog.UnsupportedContentDialog
import com.`fun`.report.sdk.FunReportSdk
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseFragment
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.getDocConvert2
import com.tools.app.common.getTabPositions
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.SecondaryBannerAdapter
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.login3.Analytics

class OcrSkinIIFragment : BaseFragment() {

	/**
	 * Lazy creation means the binding is inflated on first access and then kept, so every
	 * onCreateView call returns the same root view.
	 */
	private val binding by lazy { OcrSkinBinding.inflate(layoutInflater) }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Sets a first banner from debug mode before any user info arrives; the collector below
		// then replaces it.
		updateBanner(PaySdk.isDebugMode())
		initView()
		lifecycleScope.launch {
			PaySdk.userInfoFlow.collectLatest {
				// A null user counts as non-VIP. Example: a non-VIP user while isAlwaysAllowed()
				// is true gets showBanner false and a visible VIP entry.
				val showBanner = (it?.isVip == true) || (!ScanTrialGate.isAlwaysAllowed())
				updateBanner(showBanner)
				binding.fragHeader.homeVipEntry.isVisible = it?.isVip != true && ScanTrialGate.isAlwaysAllowed()
			}
		}
	}

	/**
	 * Assigned only in initBanner, which runs only when getTabPositions returns a non-empty list;
	 * reading it before then throws.
	 */
	private lateinit var mBannerAdapter: SecondaryBannerAdapter.BannerItemAdapter

	/**
	 * Builds a new adapter on each non-empty result; an empty list only hides the banner.
	 */
	private fun updateBanner(showBanner: Boolean) {
		val bannerResList = getTabPositions(showBanner)
		if (bannerResList.isNotEmpty()) {
			initBanner(bannerResList)
			binding.banner.isVisible = true
		} else {
			binding.banner.isVisible = false
		}
	}

	private fun onVipEntryClick() {
		// In debug mode the entry does nothing; otherwise it opens the VIP screen only under the
		// same gate that makes the entry visible.
		if (PaySdk.isDebugMode()) return
		if (ScanTrialGate.isAlwaysAllowed()) {
			openVipActivity(requireContext(), "home")
		}
	}

	private fun initViewPager() {
		val adapter = HomeItemsPagerAdapter(this@OcrSkinIIFragment)
		binding.tabPager.adapter = adapter
		// The false argument turns off auto-refresh of tabs on adapter changes, and the true
		// argument makes tab clicks scroll the pager smoothly.
		TabLayoutMediator(binding.tabLayout, binding.tabPager, false, true) { tab, pos ->
			setTabTitle(tab, pos)
		}.attach()
	}

	private fun initView() {
		initViewPager()
		binding.fragHeader.homeVipEntry.setOnClickListener { onVipEntryClick() }
		updateLottie()
		binding.ocrWordTitle.setOnClickListener { onWzClick() }
		binding.ocrPdfTitle.setOnClickListener { onPdfClick() }
		binding.ocrExcelTitle.setOnClickListener { onExcelClick() }
		binding.ocrCardTitle.setOnClickListener { onScanClick() }
		binding.ocrArTitle.setOnClickListener { onArClick() }
		binding.ocrCountTitle.setOnClickListener { onCountClick() }
		// isInvisible hides the entry but keeps its layout space.
		if (ScanTrialGate.isLegacyScanDisabled()) {
			binding.ocrCountTitle.isInvisible = true
		}
		observe(SingletonO.INSTANCE) {
			updateLottie()
		}
	}

	private fun onWzClick() {
		Analytics.track("wz")
		OcrCameraActivity.start(activity, "wz")
	}

	private fun onPdfClick() {
		Analytics.track("pdf")
		OcrCameraActivity.start(activity, "pdf")
	}

	private fun onExcelClick() {
		// The same getDocConvert2() value serves as both the event name and the camera mode.
		Analytics.track(getDocConvert2())
		OcrCameraActivity.start(activity, getDocConvert2())
	}

	private fun onScanClick() {
		Analytics.track("zjsm")
		ScanCameraActivity.start(activity)
	}

	private fun onArClick() {
		val apiAvailability = ArCoreChecker.getArCoreAvailability()
		// Only the SUPPORTED_INSTALLED state opens AR; every other availability state shows the
		// dialog with the device model.
		if (apiAvailability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
			ARActivity.start(activity)
		} else {
			UnsupportedContentDialog(activity).showMessage(Build.MODEL)
		}
	}

	private fun onCountClick() {
		Analytics.track("SCAN_COUNT")
		ChooseCountTypeActivity.start(activity)
	}

	private fun initBanner(bannerResList: List<Int>) {
		mBannerAdapter = SecondaryBannerAdapter.BannerItemAdapter(requireActivity(), bannerResList)
		binding.banner.run {
			setAdapter(mBannerAdapter)
			// The 8 dp corner radius is converted to pixels for the current display.
			setBannerRound(8f.dpToPxFloat())
		}
	}

	override fun onVisible() {
		super.onVisible()
		// Reported on every onVisible call, not only on the first.
		FunReportSdk.getInstance().onEvent("home_w_p")
	}

	private fun updateLottie() {
		if (ScanTrialGate.isTrialAvailable("wz")) {
			binding.lottie.run {
				isVisible = true
				setImageAssetsFolder("home_hot_lottie/images")
				setAnimation("home_hot_lottie/data.json")
				// A repeatCount of 0 plays the animation once per updateLottie call.
				repeatCount = 0
				playAnimation()
			}
		} else {
			binding.lottie.isVisible = false
		}
	}

	private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
		// The position indexes homeTabTitles directly, so the pager's page count must not exceed
		// that list's size.
		val titleRes = OcrHomeConfig.homeTabTitles[position]
		tab.setText(titleRes)
	}

}
