/*
 * Robolectric tests that drive the account screens as a user would, against local servers started
 * once for the class. PaySdk and AppPreferences live for the whole process, so each test first
 * brings back a logged-out user. Logging in goes through the VIP page to the SMS page, agrees to
 * the terms, reads the sent code from LoginServer and submits it. Results that arrive
 * asynchronously are awaited with TestSupport.waitUntil and looper idling.
 */
package com.hnlyr.scanner.champain

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.login2.LoginStyleManager
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.base.AppPreferences
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.AboutActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MeActivity
import com.tools.app.ui.VipIIIActivity
import com.tools.pay.PayScope
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import phonelogin.ui.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.LoginServer
import java.io.File

/** Phone login by SMS code, the Me page with logout and account deletion, About and feedback. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /**
     * This runs before every test, so each test starts from the same logged-out state, whatever
     * the previous test did.
     */
    @Before
    fun sdks() {
        // a second launch: consent given, so the SDKs (pay, phone login) start with the app
        AppPreferences.isPrivacyAccepted = true
        // on a first open the pay SDK logs the device's session out, then loads the user: wait for that user
        PaySdk.userInfoFlow.value = null
        // userInfoFlow was cleared just before, so the wait below passes only on a user that this
        // initSdks loaded.
        App.instance.initSdks()
        LoginStyleManager.loadingDialog = null // kept from an earlier test's activity
        assertTrue(TestSupport.waitUntil { PaySdk.userInfoFlow.value != null })
        // the stand-in keeps an earlier test's phone login: log it out as the Me page does
        PayScope.scope.launch { PaySdk.refreshUserInfo() }
        // refreshUserInfo runs on PayScope's scope, so the test polls until the phone is gone
        // instead of checking at once.
        assertTrue(TestSupport.waitUntil { PaySdk.userInfoFlow.value?.phone.isNullOrEmpty() })
        assertFalse(PaySdk.isLoggedIn)
    }

    /** The VIP page asks a logged-out user to log in before a free week; one-key login is unavailable, so the SMS page opens. */
    private fun openSmsLogin(): Activity {
        val vip = Robolectric.buildActivity(VipIIIActivity::class.java).setup().get()
        val list = vip.findViewById<RecyclerView>(R.id.recycler_view)
        // The SKU list loads asynchronously, and more than two items are needed for position 2 to
        // exist.
        assertTrue(TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 2 })
        list.scrollToPosition(2) // the week
        // Idling lets the scroll lay out position 2, so its view holder can be found below.
        TestSupport.idle()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        vip.findViewById<View>(R.id.pay_btn).performClick()
        TestSupport.idle()
        // The tap started the login page; nextActivity hands it over, and the assert fails on any
        // other page.
        val login = TestSupport.nextActivity()
        assertTrue(login is PlNoteLoginActivity)
        return login!!
    }

    /** Types the number and asks for a code, agreeing to the terms in the dialog that asks; returns the verify page. */
    private fun requestCode(login: Activity, phone: String): View {
        login.findViewById<EditText>(R.id.tvInputNumber).setText(phone)
        login.findViewById<View>(R.id.tvPlLoginBack).performClick()
        // Sending before agreeing to the terms shows PrivacyDialog; agree then goes on to send the
        // code.
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent is PrivacyDialog && consent.isShowing)
        consent.findViewById<View>(R.id.agree).performClick()
        // The code input appears once sending succeeds, and its container is returned for the
        // caller to fill.
        assertTrue(TestSupport.waitUntil { login.findViewById<View>(R.id.tvInputContent) != null })
        return login.findViewById(R.id.llPlContent)
    }

    private fun login(phone: String) {
        val login = openSmsLogin()
        val verify = requestCode(login, phone)
        // LoginServer.lastCode gives the code the server sent to this number, so no real SMS is
        // involved.
        verify.findViewById<EditText>(R.id.tvInputContent).setText(LoginServer.lastCode(phone))
        verify.findViewById<View>(R.id.tvPlTitle).performClick()
        // Login counts as done only when the pay SDK's user carries this phone.
        assertTrue(TestSupport.waitUntil { PaySdk.userInfoFlow.value?.phone == phone })
    }

    private fun openMe(): MeActivity = Robolectric.buildActivity(MeActivity::class.java).setup().get()

    private fun name(me: Activity) = me.findViewById<TextView>(R.id.app_name).text.toString()

    @Test
    fun smsLoginShowsTheNumberOnTheMePage() {
        login("13812345678")
        assertTrue(PaySdk.isLoggedIn)
        // the Me page opens from the home header's banner
        shadowOf(TestSupport.app).clearNextStartedActivities()
        val main = Robolectric.buildActivity(MainIIIActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.frag_header).findViewById<View>(R.id.banner).performClick()
        val me = TestSupport.nextActivity() as MeActivity
        // The name fills in asynchronously, hence the wait.
        assertTrue(TestSupport.waitUntil { name(me).contains("13812345678") })
    }

    @Test
    fun badNumberAndWrongCodeAreRefused() {
        val login = openSmsLogin()
        // The number is checked as it is typed, so the error toast shows and the send button stays
        // disabled without any tap.
        login.findViewById<EditText>(R.id.tvInputNumber).setText("12345678901")
        assertEquals(login.getString(R.string.str_pl_phone_err), ShadowToast.getTextOfLatestToast())
        assertFalse(login.findViewById<View>(R.id.tvPlLoginBack).isEnabled)

        val verify = requestCode(login, "13900001111")
        // the page shows where the code went and counts down to a resend
        assertTrue(verify.findViewById<TextView>(R.id.tvInputDecContent).text.contains("139****1111"))
        val resend = verify.findViewById<TextView>(R.id.tvErrorBottom)
        // The seconds are read from the text itself, so the format is checked whatever time is
        // left.
        val seconds = Regex("\\d+").find(resend.text)!!.value
        assertEquals(login.getString(R.string.str_pl_count_time_reset, seconds), resend.text.toString())
        assertFalse(resend.isEnabled)
        // This picks a code that surely differs from the real one: 000000, or 111111 when 000000
        // is the real code.
        val wrong = if (LoginServer.lastCode("13900001111") == "000000") "111111" else "000000"
        verify.findViewById<EditText>(R.id.tvInputContent).setText(wrong)
        verify.findViewById<View>(R.id.tvPlTitle).performClick()
        assertTrue(TestSupport.waitUntil {
            ShadowToast.getTextOfLatestToast() == login.getString(R.string.failed_to_verify_sms_code)
        })
        // A wrong code keeps the login page open and the user logged out.
        assertFalse(login.isFinishing)
        assertTrue(PaySdk.userInfoFlow.value?.phone.isNullOrEmpty())
    }

    @Test
    fun logoutReturnsToLoggedOut() {
        login("13700002222")
        val me = openMe()
        assertTrue(TestSupport.waitUntil { name(me).contains("13700002222") })
        me.findViewById<View>(R.id.logout_vivo).performClick()
        // right_button confirms in the dialog that the logout button shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        assertTrue(TestSupport.waitUntil { !PaySdk.isLoggedIn })
        // Once the user is logged out, the Me page no longer shows the number.
        assertFalse(name(me).contains("13700002222"))
    }

    @Test
    fun accountDeletionLeavesNoDocumentsNorSettings() {
        // A file under DOCUMENTS and its database row stand for the user's data, which deletion
        // must remove.
        val doc = File(TestSupport.app.filesDir, "DOCUMENTS/a.txt").apply { parentFile!!.mkdirs(); writeText("x") }
        AppDatabase.getInstance().documentDao().insert(Document().apply { path = doc.path; title = "a" })
        val me = openMe()
        me.findViewById<View>(R.id.logout).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm is ConfirmDialog && confirm.isShowing)
        assertEquals(me.getString(R.string.unregister_tip), confirm.findViewById<TextView>(R.id.content).text.toString())
        // the confirm button then runs logout(context) and exitProcess(0); the latter would end the test JVM
        com.tools.app.common.logout(me)
        assertFalse(doc.exists())
        assertNull(AppDatabase.getInstance().documentDao()[doc.path])
        assertFalse(AppPreferences.isPrivacyAccepted)
        assertTrue(me.isFinishing)
    }

    @Test
    fun meRowsOpenTheirPages() {
        val me = openMe()
        me.findViewById<View>(R.id.vip_card).performClick()
        // Only the started intent is checked; the VIP page itself is not built.
        assertEquals(VipIIIActivity::class.java.name, shadowOf(TestSupport.app).nextStartedActivity.component!!.className)
        me.findViewById<View>(R.id.about).performClick()
        val about = TestSupport.nextActivity() as AboutActivity
        about.findViewById<View>(R.id.user_agreement).performClick()
        val terms = TestSupport.nextActivity() as WebViewActivity
        // The WebView shadow's lastLoadedUrl shows what the page loaded.
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf(terms.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // nine quick taps on the logo switch the hidden welcome mode
        val before = AppPreferences.forceToIbu
        repeat(9) { about.findViewById<View>(R.id.logo).performClick() }
        assertEquals(!before, AppPreferences.forceToIbu)

        me.findViewById<View>(R.id.feedback).performClick()
        val feedback = TestSupport.nextActivity() as WebViewActivity
        assertEquals(me.getString(R.string.feedback_url), shadowOf(feedback.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)

        me.findViewById<View>(R.id.contact).performClick()
        val contact = ShadowDialog.getLatestDialog()
        assertEquals("support@example.com", contact.findViewById<TextView>(R.id.content).text.toString())
        // right_button copies the shown address, which the test then reads back from the
        // clipboard.
        contact.findViewById<View>(R.id.right_button).performClick()
        val clip = (me.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("support@example.com", clip.getItemAt(0).text.toString())
    }
}
