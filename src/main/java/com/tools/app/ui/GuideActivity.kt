/*
 * Shows a four-page onboarding pager with one indicator view per page. A page-change callback
 * keeps currentPage in sync and reselects the matching indicator, while the next button advances
 * the pager. On the last page, the next button records the guide as shown and then calls
 * confirmQuit; back calls confirmQuit from any page without recording anything. confirmQuit passes
 * finish to checkVipThen, so the activity closes only when that callback runs.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.checkVipThen
import app.binding.GuideActivityBinding

class GuideActivity : BaseActivity() {
    private val binding: GuideActivityBinding by lazy(GuideActivityBindingInflater(this))
    /**
     * Written by both the page callback and the next button; 3 is the last index because
     * GuideAdapter reports four pages.
     */
    var currentPage = 0
    private lateinit var indicator: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        indicator = listOf(
            binding.indicator0,
            binding.indicator1,
            binding.indicator2,
            binding.indicator3
        )

        binding.viewpager.adapter = GuideAdapter(this)
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                updateIndicators()
            }
        })

        binding.next.setOnClickListener {
            if (currentPage == 3) {
                AppPreferences.setGuideShownCount("guide", 1)
                confirmQuit()
            } else {
                // The pre-increment stores the new index before the pager moves, and
                // onPageSelected then writes the same value again.
                binding.viewpager.currentItem = ++currentPage
            }
        }
    }

    override fun onBackPressed() {
        confirmQuit()
    }

    private fun confirmQuit() {
        checkVipThen {
            finish()
        }
    }

    private fun updateIndicators() {
        for (i in indicator.indices) {
            indicator[i].isSelected = i == currentPage
        }
    }

    override fun isFullScreen() = true

    class GuideAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            return GuideFragment.newInstance(ScanTrialGate.identity(position))
        }

        override fun getItemCount(): Int {
            // Must match the four indicator views and the last-page check against 3 in the next
            // button.
            return 4
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GuideActivity::class.java)
            context.startActivity(intent)
        }
    }
}
