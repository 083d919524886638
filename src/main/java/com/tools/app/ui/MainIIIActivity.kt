/*
 * Runs the main screen: a bottom bar with two tabs and a fixed spacer between them, above a
 * container that shows one fragment per tab. A tab click, an OpenDocTabEvent or a "tab" intent
 * extra all go through selectTab. selectTab highlights the tab, then switchFragment shows that
 * tab's fragment and records currentTab. onBackPressed uses currentTab to let the visible fragment
 * handle back first, then falls back to a double-press exit. onCreate sets the bound layout as
 * content before initView, because the tabs and listeners are attached to views in that layout.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.login3.Analytics
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.FileHelper
import com.tools.app.common.SelectModeEnteredEvent
import com.tools.app.common.SelectModeExitedEvent
import com.tools.app.flowbus.HideFloatingEvent
import com.tools.app.flowbus.OpenDocTabEvent
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.createFragment
import com.tools.app.common.dpToPx
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.observe
import com.tools.app.ui.view.TabItemView
import app.binding.MainBinding
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import com.tools.app.common.FeatureFlags

class MainIIIActivity : BaseActivity() {

    // 通过反射调用绑定类的静态方法加载布局
    private val binding by lazy {
        // Finds the static inflate(LayoutInflater) method at runtime and invokes it with a null
        // receiver. The lazy delegate means every access shares the one binding created on first
        // use.
        MainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as MainBinding
    }

    /**
     * Holds the tabs in display order, with OCR at index 0 and DOC at index 1; addTabs relies on
     * this order to put the spacer between them.
     */
    private val tabViews = mutableListOf<TabItemView>()

    /**
     * The tag is both the key passed to selectTab and the fragment tag. A width of 0 with weight 1
     * gives the two tabs equal shares of the width left after the spacer.
     */
    private fun createTab(tag: String, @StringRes textResId: Int, @DrawableRes drawableResId: Int): TabItemView {
        return TabItemView(this).apply {
            id = View.generateViewId()
            this.tag = tag
            setTitleAndIcon(textResId, drawableResId)
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            setOnClickListener(tabClickListener)
        }
    }

    /**
     * Clearing the layout and the list first makes a repeated call rebuild the tabs instead of
     * duplicating them.
     */
    private fun addTabs() {
        binding.tabLayout.removeAllViews()
        tabViews.clear()

        // 获取文本资源
        val textArray = resources.obtainTypedArray(ScanTrialGate.getMainTabText())
        // 获取图片资源
        val drawableArray = resources.obtainTypedArray(ScanTrialGate.getMainTabDrawable())

        // 创建并添加Tab
        tabViews.add(
            createTab(
                "OCR",
                textArray.getResourceId(0, R.string.tab_ocr),
                drawableArray.getResourceId(0, R.drawable.sel_tab_ocr)
            )
        )
        
        // If the typed arrays have fewer entries, getResourceId returns the default string and
        // drawable given as its second argument.
        tabViews.add(
            createTab(
                "DOC",
                textArray.getResourceId(1, R.string.tab_doc),
                drawableArray.getResourceId(1, R.drawable.sel_tab_doc)
            )
        )

        // 创建中间的占位View
        val centerPlaceholder = View(this).apply {
            // A fixed 61 dp square that leaves a gap of that size between the two tabs.
            layoutParams = LinearLayout.LayoutParams(dpToPx(61), dpToPx(61))
        }

        // 回收TypedArray
        textArray.recycle()
        // Recycled only after both createTab calls have read their ids.
        drawableArray.recycle()

        // 添加到布局中
        binding.tabLayout.apply {
            addView(tabViews[0]) 
            addView(centerPlaceholder)
            addView(tabViews[1])
        }
    }

    /**
     * Cached for onBackPressed; switchFragment sets each one only when the fragment it found or
     * created has the matching type.
     */
    private var ocrFragment: OcrHomeSkinIIIFragment? = null
    private var documentFragment: DocumentSkinIIIFragment? = null
    /**
     * Empty until the first selectTab; while it is empty, onBackPressed treats back as unhandled.
     */
    private var currentTab: String = ""

    private fun initView() {
        val binding = binding

        addTabs()
        selectTab("OCR")

        binding.floatingImage.setOnClickListener {
            Analytics.track("float")
            binding.floatingLayout.visibility = View.VISIBLE
            binding.floatingLayout.animIn()
        }
        observe(SelectModeEnteredEvent.INSTANCE) {
            binding.tabLayout.visibility = View.GONE
            binding.floatingImage.visibility = View.GONE
        }

        observe(SelectModeExitedEvent.INSTANCE) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.floatingImage.visibility = View.VISIBLE
        }

        observe(HideFloatingEvent) {
            binding.floatingLayout.visibility = View.GONE
        }

        observe(OpenDocTabEvent) {
            selectTab("DOC")
        }

        // Reporting runs only when the activity is started with a null or empty tab extra, as with
        // start(context, null).
        val tab = intent?.getStringExtra("tab")
        if (TextUtils.isEmpty(tab)) {
            initReporting()
        }
    }

    private val tabClickListener = View.OnClickListener { view ->
        val tag = view.tag as String
        selectTab(tag)
    }

    private fun switchFragment(tag: String) {
        // Reuses a fragment already registered under this tag, for example one restored after
        // recreation, so the same tag is never added twice.
        var targetFragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        if (targetFragment == null) {
            targetFragment = when (tag) {
                "OCR" -> createFragment(0)
                "DOC" -> createFragment(1)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, targetFragment, tag)
        }
        (targetFragment as? DocumentSkinIIIFragment)?.takeIf { "DOC" == tag }?.let { documentFragment = it }
        (targetFragment as? OcrHomeSkinIIIFragment)?.takeIf { "OCR" == tag }?.let { ocrFragment = it }

        // Every other fragment is hidden and capped at STARTED, so only the shown fragment reaches
        // RESUMED.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment == targetFragment) {
                transaction.show(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        // Runs immediately, so the next lookup by tag finds the new fragment. Allowing state loss
        // lets this run from onNewIntent after state has been saved.
        transaction.commitNowAllowingStateLoss()
        currentTab = tag
    }

    private fun selectTab(tag: String) {
        tabViews.forEach { tabView ->
            val isSelected = tabView.tag == tag
            tabView.updateSelection(isSelected)
        }
        switchFragment(tag)
    }

    /**
     * Time of the last back press that was not handled; starting at 0 makes the first such press
     * show the toast.
     */
    private var lastBackPressTime = 0L
    override fun onBackPressed() {
        val handled = when (currentTab) {
            "DOC" -> documentFragment?.onBackPressed() == true
            "OCR" -> ocrFragment?.returnToSkinFragment() == true
            else -> false
        }
        
        if (handled) {
            return
        }

        // Example: a press at t shows the toast; a press at t+1500 ms exits, while one at t+2500
        // ms shows the toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastRes(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        
        setContentView(binding.root)
        initView()

        // repeatOnLifecycle runs getUserInfo each time the activity reaches RESUMED and cancels it
        // when the activity leaves that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.getUserInfo()
            }
        }

        Data.init()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        FileHelper.clearCache(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A null tab is ignored. Any value other than "OCR" or "DOC" makes switchFragment throw if
        // no fragment carries that tag.
        val tab = intent.getStringExtra("tab")
        tab?.let { selectTab(it) }
    }

    private fun initReporting() {
        reportAndPay()
    }

    private fun reportAndPay() {
        FunReportSdk.a44a44444444().a444444a44()
        // Feature reporting runs only when the device check passes.
        if (ScanTrialGate.isHuaweiOrWikoDevice()) {
            FeatureFlags.reportFeatures()
        }
    }

    companion object {
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, MainIIIActivity::class.java)
            // NEW_TASK lets a non-activity context start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
