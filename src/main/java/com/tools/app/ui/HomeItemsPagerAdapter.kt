/*
 * Supplies one page for each entry in OcrHomeConfig.homeTabTitles. Each page is a new
 * OcrSkinIIHomeItemsFragment built from its position.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tools.app.common.OcrHomeConfig

class HomeItemsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = OcrHomeConfig.homeTabTitles.size

    override fun createFragment(position: Int) = OcrSkinIIHomeItemsFragment(position)
}
