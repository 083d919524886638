/*
 * Base activity that styles the status bar when created and shares one loading dialog. onCreate
 * asks the overridable hooks whether to draw under a transparent status bar or fill it with a
 * color resource, then sets dark or light status bar icons. Subclasses override those hooks rather
 * than calling the setters.
 */
package com.tools.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import com.hnlyr.scanner.champain.R

open class BaseActivity : AppCompatActivity() {

    /**
     * Built on first use by either loading method, then reused for the activity's lifetime.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) setFullScreenLayout()
        else window.statusBarColor = ContextCompat.getColor(this, getStatusBarColorRes())
        setLightStatusBar(isLightStatusBar())
    }

    override fun onDestroy() {
        InputMethodResetter.resetInputMethod(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops the saved support fragment state so fragments are not restored from this bundle.
        outState.remove("android:support:fragments")
    }

    open fun isFullScreen(): Boolean = false

    @ColorRes
    open fun getStatusBarColorRes(): Int = R.color.white

    open fun isLightStatusBar(): Boolean = true

    protected fun setFullScreenLayout() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    protected fun setLightStatusBar(needDarkText: Boolean) {
        val decorView = window.decorView
        if (needDarkText) {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun showLoading(message: String? = null) {
        // Hides any dialog already showing before applying the new message.
        dismissLoading()
        loadingDialog.setMessage(message)
        loadingDialog.show()
    }

    fun dismissLoading() {
        loadingDialog.dismiss()
    }


}
