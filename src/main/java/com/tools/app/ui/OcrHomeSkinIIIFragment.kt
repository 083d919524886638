/*
 * Hosts a home screen that swaps two child fragments in one container. It shows the skin page
 * first, and each ToggleMoreItemsEvent flips to a more-items page, which is created on first use.
 * showFragment and returnToSkinFragment share currentFragment as the record of which child is
 * visible.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.ToggleMoreItemsEvent
import com.tools.app.flowbus.observe
import app.binding.FragmentHomeSkin3Binding

class OcrHomeSkinIIIFragment:BaseFragment() {
    // The binding's inflate method is resolved reflectively by name
    private val binding:FragmentHomeSkin3Binding by lazy {
        FragmentHomeSkin3Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentHomeSkin3Binding
    }
    private val skinFragment = OcrSkinIIIFragment()
    private var moreItemsFragment: OcrMoreItemsSkinIIIFragment? = null
    /**
     * This field is the only record of the visible child, and showFragment keeps it in step with
     * every transaction.
     */
    private var currentFragment: androidx.fragment.app.Fragment? = null

    private fun showFragment(fragment: androidx.fragment.app.Fragment, tag: String) {
        // Asking for the child that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentFragment != fragment) {
            childFragmentManager.beginTransaction().apply {
                currentFragment?.let { hide(it) }
                if (!fragment.isAdded) {
                    add(R.id.fragment_container, fragment, tag)
                    show(fragment)
                } else {
                    show(fragment)
                }
                currentFragment = fragment
                // The transaction runs at once, so the visible child matches currentFragment as
                // soon as this returns, even after state is saved.
                commitNowAllowingStateLoss()
            }
        }
    }
    fun returnToSkinFragment(): Boolean {
        // Returns true only when it switches from the more-items page back to the skin page;
        // otherwise nothing changes and it returns false.
        if (currentFragment == moreItemsFragment && moreItemsFragment != null) {
            showFragment(skinFragment, "home")
            return true
        }
        return false
    }

    override fun onVisible() {
        super.onVisible()
        FunReportSdk.getInstance().onEvent("home_frag_skin3")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showFragment(skinFragment, "home")
        // Each event toggles between the home page and the more-items page
        observe(ToggleMoreItemsEvent.INSTANCE) {
            if (currentFragment == skinFragment) {
                if (moreItemsFragment == null) {
                    moreItemsFragment = OcrMoreItemsSkinIIIFragment()
                }
                // The non-null assertion holds because the field was just filled and nothing sets
                // it back to null.
                showFragment(moreItemsFragment!!, "second")
            } else {
                showFragment(skinFragment, "home")
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because binding is lazy, the first call inflates the layout and later calls return the
        // same root view.
        return binding.root
    }
}
