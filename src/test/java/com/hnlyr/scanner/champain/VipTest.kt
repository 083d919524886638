package com.hnlyr.scanner.champain

import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.base.AppPreferences
import com.tools.app.repository.SkuRepository
import com.tools.app.ui.LinkSpan
import com.tools.app.ui.MeActivity
import com.tools.app.ui.VipIIIActivity
import com.tools.app.ui.checkVip
import com.tools.pay.PayScope
import com.tools.pay.PaySdk
import com.tools.pay.model.ProductSku
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.PayServer

/** VIP: the paywall's SKUs and prices, paying (unpaid here), restore, coupon countdown, subscription info and records. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /** What the app's coroutines throw: on a device each one ends the app. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun sdks() {
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun noCrash() = assertEquals(emptyList<Throwable>(), crashes)

    private fun me(): MeActivity = Robolectric.buildActivity(MeActivity::class.java).setup().get().also { TestSupport.idle() }

    /** The VIP page as the Me page opens it, once the SKUs and the SKU config (which ticks the agreement) have arrived. */
    private fun vipPage(): VipIIIActivity {
        me().findViewById<View>(R.id.vip_card).performClick()
        return (TestSupport.nextActivity() as VipIIIActivity).also { loaded(it) }
    }

    private fun loaded(page: android.app.Activity) {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) >= 2 && page.findViewById<CheckBox>(R.id.checkbox).isChecked })
        TestSupport.idle()
    }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()

    private fun refreshUser(condition: () -> Boolean) {
        PayScope.scope.launch { PaySdk.getUserInfo() }
        assertTrue(TestSupport.waitUntil(condition = condition))
    }

    @Test
    fun vipPageListsTheServedSkusAndChoosingOneChangesThePrice() {
        val vip = vipPage()
        val list = vip.findViewById<RecyclerView>(R.id.recycler_view)
        val payBtn = vip.findViewById<TextView>(R.id.pay_btn)
        // both channels serve SKUs: the list shows the Alipay ones, in the stand-in's order
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("￥128", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.price).text.toString())
        assertEquals("立即开通", payBtn.text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestSupport.idle()
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        // an auto-renewing SKU shows its renewal price and links the VIP terms, which open in the web page
        val terms = vip.findViewById<TextView>(R.id.checkbox_text).text as Spanned
        assertTrue(terms.contains(vip.getString(R.string.vip_pay_post2, "28", "月")))
        terms.getSpans(0, terms.length, LinkSpan::class.java).first().onClick(payBtn)
        val web = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(vip.getString(R.string.vip_terms_url), web.getStringExtra("url"))
    }

    @Test
    fun payingWithAlipayEndsUnpaidAndTheGateStillHolds() {
        val vip = vipPage()
        vip.findViewById<View>(R.id.pay_btn).performClick()
        assertTrue(TestSupport.waitUntil { dialogText(R.id.content) == vip.getString(R.string.pay_sdk_failed_to_pay_no_order) })
        TestSupport.idle(1500)
        assertFalse(PaySdk.isVip)
        assertFalse(checkVip(vip, "wz") {})
        assertEquals(VipIIIActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
        // leaving the page opened from Me only closes it
        vip.onBackPressed()
        assertTrue(vip.isFinishing)
        assertNull(shadowOf(vip).nextStartedActivity)
    }

    @Test
    fun payingWithNoSkuChosenIsRefused() {
        val vip = vipPage()
        // the SKU list comes back empty
        SkuRepository.getInstance().skus.value = emptyList()
        TestSupport.idle()
        vip.findViewById<View>(R.id.pay_btn).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(vip.getString(R.string.pay_vip_now), vip.findViewById<TextView>(R.id.pay_btn).text.toString())
    }

    @Test
    fun restoringAnUnknownAccountFindsNone() {
        val vip = vipPage()
        vip.findViewById<View>(R.id.find_account).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.account).setText("someone")
        dialog.findViewById<EditText>(R.id.password).setText("secret")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == vip.getString(R.string.pay_sdk_failed_to_find_account) })
        assertFalse(PaySdk.isVip)
        assertFalse(vip.isFinishing)
    }

    @Test
    fun twoPricesOfOnePlanShowTheCouponWithItsCountdown() {
        // the coupon started 10 h ago: 38 h are left of its 48
        AppPreferences.firstOpenPayCouponTime = System.currentTimeMillis() - 10 * 3600_000L - 30_000L
        val vip = vipPage()
        TestSupport.waitUntil(1000) { false } // the app's own SKU preload has answered too
        fun sku(id: String, channel: Int, price: Long) = ProductSku(skuId = id, name = "year", payChannel = channel, period = 0, amount = 365, price = price)
        val skus = listOf(sku("1", 0, 9800), sku("2", 0, 12800), sku("3", 1, 9800), sku("4", 1, 12800))
        // a cached list, then the server's fresh answer: both have two prices of one plan on each channel
        SkuRepository.getInstance().skus.value = skus
        TestSupport.idle()
        SkuRepository.getInstance().skus.value = skus.reversed()
        TestSupport.idle()
        assertEquals(View.GONE, vip.findViewById<View>(R.id.recycler_view).visibility)
        val days = vip.findViewById<TextView>(R.id.d)
        val hours = vip.findViewById<TextView>(R.id.h)
        assertEquals("01" to "13", days.text.toString() to hours.text.toString())
        val seconds = vip.findViewById<TextView>(R.id.s)
        val before = seconds.text.toString()
        TestSupport.idle(1000)
        assertNotEquals(before, seconds.text.toString())
        // the coupon picks the cheaper price; without it the dearer one
        val badge = vip.findViewById<TextView>(R.id.pay_btn_badge)
        val cheap = badge.text.toString()
        vip.findViewById<CheckBox>(R.id.coupon_check).isChecked = false
        assertNotEquals(cheap, badge.text.toString())
        // both channels have the coupon: WeChat is chosen first; paying with it finds no order
        assertTrue(vip.findViewById<View>(R.id.wechat2).isSelected)
        vip.findViewById<View>(R.id.pay_btn).performClick()
        assertTrue(TestSupport.waitUntil { dialogText(R.id.content) == vip.getString(R.string.pay_sdk_failed_to_pay_no_order) })
    }

    @Test
    fun subscriptionInfoAndRecordsOpenFromTheMePage() {
        PayServer.setVip(true)
        try {
            refreshUser { PaySdk.isVip }
            me().findViewById<View>(R.id.avatar).performClick()
            val info = TestSupport.nextActivity() as SubInfoActivity
            val none = info.getString(R.string.pay_sdk_no_sub_info)
            assertTrue(TestSupport.waitUntil { info.findViewById<TextView>(R.id.next_pay_date).text.toString() == none })
            assertEquals(none, info.findViewById<TextView>(R.id.next_pay_amount).text.toString())
            assertFalse(info.findViewById<View>(R.id.cancel_sub).isEnabled)
            info.findViewById<View>(R.id.records).performClick()
            val records = TestSupport.nextActivity() as SubRecordActivity
            assertTrue(TestSupport.waitUntil { records.findViewById<View>(R.id.empty).visibility == View.VISIBLE })
        } finally {
            PayServer.setVip(false)
            refreshUser { !PaySdk.isVip }
        }
    }
}
