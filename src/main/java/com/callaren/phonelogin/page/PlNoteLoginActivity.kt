/*
 * Shows the phone-login navigation graph in an activity whose content slides up on open and down
 * on close. onCreate runs init, adds the activity to ViewCache, sets the binding's layout, then
 * calls handleIntent. handleIntent reports the open type to the callback, picks the backdrop
 * colour and adds the show flag to the nav graph. It then schedules the enter slide. finish waits
 * for the slide-down to end, and onDestroy removes the activity from ViewCache.
 */
package com.callaren.phonelogin.page

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import app.login.NoteLoginBinder
import phonelogin.ui.AnimatorEndListener
import phonelogin.ui.KeyboardUtils
import phonelogin.ui.LoginPageBinding
import phonelogin.ui.PhoneLoginInit
import phonelogin.ui.PhoneLoginLog
import phonelogin.ui.ViewCache

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {

    companion object {
        const val STATE_EXTRA = "is_show_ali_login"
        const val TYPE_EXTRA = "type_extra"
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
    }

    /**
     * Built by NoteLoginBinder on first access, which is the setContentView call in onCreate.
     */
    val binding: LoginPageBinding by lazy(NoteLoginBinder(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the window transition so only the container slide is seen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        PhoneLoginInit.init(this)
        ViewCache.items.add(this)
        setContentView(binding.rootLayout)

        handleIntent()
    }

    fun handleIntent() {
        val isShow = intent.getBooleanExtra(STATE_EXTRA, false)
        var type = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE)
        // With no open_type extra, the type falls back to "dire_open".
        type = type ?: "dire_open"
        PhoneLoginLog.logDebug("PhoneLoginHelper", "openType:$type")
        PhoneLoginHelper.mPlCallback?.onTypeReport(type)
        // "one_login_open" gets a transparent backdrop; every other type gets the color_b3000000
        // resource.
        binding.contentLayout.setBackgroundColor(
            if (type == "one_login_open") Color.TRANSPARENT else ContextCompat.getColor(
                this,
                R.color.color_b3000000
            )
        )
        val navController =
            (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).navController
        val navGraph = navController.graph
        val extraArgument = NavArgument.Builder()
        val bundle = Bundle()
        bundle.putBoolean(STATE_EXTRA, isShow)
        // The Bundle holding STATE_EXTRA becomes the default value of the TYPE_EXTRA graph
        // argument.
        navGraph.addArgument(TYPE_EXTRA, extraArgument.setDefaultValue(bundle).build())
        // Posting waits for layout, so the container height is known. At height 0 there would be
        // no offset to slide from.
        binding.fragmentContainer.post { playEnterAnimation(this) }
    }

    override fun finish() {
        // Slide the content out first, then really finish once the animation ends
        binding.fragmentContainer
            .animate()
            .translationY(binding.fragmentContainer.height.toFloat())
            .setListener(AnimatorEndListener { super.finish() })
            .setDuration(200L).start()
    }

    override fun onDestroy() {
        // Removes the keyboard listener registered on this window.
        KeyboardUtils.removeKeyboardListener(window)
        ViewCache.items.remove(this)
        super.onDestroy()
    }

    /**
     * Moves the container down by its own height, then animates it back to 0 over 200 ms.
     */
    private fun playEnterAnimation(activity: PlNoteLoginActivity) {
        activity.binding.fragmentContainer.translationY =
            activity.binding.fragmentContainer.height.toFloat()
        activity.binding.fragmentContainer.alpha = 1f
        activity.binding.fragmentContainer.animate()?.translationY(0f)
            ?.setDuration(200L)?.start()
    }

    /**
     * Closes the page through the animated finish.
     */
    override fun onListener() {
        finish()
    }
}
