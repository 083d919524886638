/*
 * Tests for the launch path from SplashActivity: the two-step consent dialogs, declining twice,
 * the route through VipIIIActivity to MainIIIActivity after agreeing, and a later launch with
 * consent already stored. Each test builds a fresh splash through launch(), and only the last test
 * stores consent and starts the SDKs before doing so.
 */
package com.hnlyr.scanner.champain

import android.view.View
import auth.dialog.PrivacyStep1Dialog
import auth.dialog.PrivacyStep2Dialog
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.OcrHomeSkinIIIFragment
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.VipIIIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start: privacy consent on the first launch, the VIP page for a non-VIP user, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /**
     * setup() runs the splash through create, start and resume, which is where its consent dialog
     * is shown.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun firstLaunchAsksForConsent() {
        launch()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyStep1Dialog && dialog.isShowing)
    }

    @Test
    fun decliningShowsStepTwoAndDecliningAgainLeaves() {
        val splash = launch()
        // Rejecting step one shows step two instead of leaving.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reject).performClick()
        val step2 = ShadowDialog.getLatestDialog()
        assertTrue(step2 is PrivacyStep2Dialog && step2.isShowing)
        step2.findViewById<View>(R.id.reject).performClick()
        // A second rejection finishes the splash and leaves consent unset.
        assertTrue(splash.isFinishing)
        assertFalse(AppPreferences.isPrivacyAccepted)
    }

    @Test
    fun agreeingLeadsThroughTheVipPageToTheMainScreen() {
        launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept).performClick()
        assertTrue(AppPreferences.isPrivacyAccepted)
        // The longer idle gives the splash time to start its next screen.
        TestSupport.idle(1500)
        val vip = TestSupport.nextActivity()
        assertTrue(vip is VipIIIActivity)
        // Backing out of the VIP page is what starts the main screen.
        vip!!.onBackPressed()
        val main = TestSupport.nextActivity() as MainIIIActivity
        TestSupport.idle()
        // single fails unless exactly one fragment is visible, so this checks that the OCR home is
        // the only page shown.
        val shown = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(shown is OcrHomeSkinIIIFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tab_layout).visibility)
    }

    @Test
    fun secondLaunchSkipsTheDialogs() {
        // as on the next process start: consent is stored, so App starts the SDKs before the splash
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
        val splash = launch()
        TestSupport.idle(1500)
        // No dialog is shown at all, and the splash goes straight to the VIP page.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(shadowOf(splash).nextStartedActivity.component!!.className == VipIIIActivity::class.java.name)
    }
}
