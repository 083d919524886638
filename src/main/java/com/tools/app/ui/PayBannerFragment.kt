/*
 * Shows one of four banner images chosen by index. Each time the page resumes, it starts a
 * three-second timer that calls onNext, and pausing cancels the timer.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.PayBannerFragmentBinding
import com.hnlyr.scanner.champain.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One page of the paywall banner (VipActivity, VipLiteActivity). While shown it asks its listener
 * to move on to the next page after a few seconds.
 */
class PayBannerFragment(private val index: Int = 0, private val listener: BannerListener? = null) : Fragment() {

    interface BannerListener {
        fun onNext()
    }

    private val images = listOf(R.drawable.pay_sdk_vip_1, R.drawable.pay_sdk_vip_2, R.drawable.pay_sdk_vip_3, R.drawable.pay_sdk_vip_4)
    /**
     * Held so onPause can cancel the pending onNext.
     */
    private var nextJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PayBannerFragmentBinding.inflate(inflater, container, false)
        // mod keeps the index in range and non-negative: index 5 shows the second image, -1 the
        // fourth.
        binding.lottieView.setImageResource(images[index.mod(images.size)])
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the full three seconds; a page paused sooner never calls onNext.
        nextJob = lifecycleScope.launch {
            delay(3000L)
            listener?.onNext()
        }
    }

    override fun onPause() {
        nextJob?.cancel()
        super.onPause()
    }
}
