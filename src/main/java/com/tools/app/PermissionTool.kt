/*
 * Asks for Android runtime permissions one at a time and, while the system dialog is up, lays a
 * dimmed panel over the activity's decor view showing a title, a permission label and a
 * description. requestPermission registers a one-off result launcher under a random key and a
 * lifecycle observer. Its result callback removes the panel, reports grant or denial and
 * unregisters both. The singleton keeps the current panel and two generated view ids as shared
 * state, so only one panel is tracked at a time. doRequestPermissionOnlyOnce walks a list
 * recursively, skipping permissions already granted or recorded in SharedPreferences.
 */
package com.tools.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tools.app.utils.Logger
import java.util.UUID
import kotlin.Pair

/**
 * The lint check is silenced because overlayView, a View tied to an Activity, lives in this
 * singleton until removeOverlay clears it.
 */
@SuppressLint("StaticFieldLeak")
object PermissionTool {
    /**
     * Lazy, so appContext is first read when a "requested before" flag is checked or written; each
     * flag's key is "permission_" plus the permission string.
     */
    private val sp: SharedPreferences by lazy {
        appContext.getSharedPreferences("permission", Context.MODE_PRIVATE)
    }

    /**
     * Set by requestPermission when a description is given; nameViewId and descViewId are
     * overwritten by each showOverlay call and read right after it.
     */
    private var overlayView: View? = null
    private var nameViewId = 0
    private var descViewId = 0

    fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED


    /**
     * 打开 App 权限设置页
     */
    fun openAppSettings() {
        runCatching {
            val context = appContext
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", appContext.packageName, null)
            }
            context.startActivity(intent)
        }
    }


    /**
     * Returns at once if already granted; otherwise the result arrives asynchronously through
     * onPermissionResult, which calls exactly one of onGranted or onDenied.
     */
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        permissionDesc: String,
        onGranted: (() -> Unit)?,
        onDenied: ((neverAsk: Boolean) -> Unit)?,
    ) {
        if (hasPermission(permission)) {
            onGranted?.invoke()
            return
        }

        // Both are declared before assignment so each lambda can reach the other: the result
        // callback and ON_DESTROY both unregister the launcher and remove the observer.
        var launcher: ActivityResultLauncher<String>? = null
        var observer: LifecycleEventObserver? = null

        // 权限申请 回调
        launcher = activity.activityResultRegistry.register(
            "activity_rq#" + UUID.randomUUID(),
            ActivityResultContracts.RequestPermission()
        ) { result ->
            onPermissionResult(onGranted, onDenied, activity, permission, launcher, observer, result)
        }

        // activity 回调
        var hasPaused = false
        // hasPaused makes only an ON_RESUME that follows an ON_PAUSE remove the panel, such as
        // when the permission dialog covers the activity and then closes.
        observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> if (hasPaused) removeOverlay()
                Lifecycle.Event.ON_PAUSE -> hasPaused = true
                // Cleans up when the activity dies before any result arrives.
                Lifecycle.Event.ON_DESTROY -> {
                    launcher?.unregister()
                    observer?.let { activity.lifecycle.removeObserver(it) }
                }
                else -> {}
            }
        }
        // Adding the observer replays ON_CREATE through ON_RESUME to it at once; hasPaused is
        // still false then, so that replayed ON_RESUME leaves the panel below in place.
        activity.lifecycle.addObserver(observer)
        // 权限名称 说明 页面显示
        if (permissionDesc.isNotEmpty()) {
            // An empty description means no panel. The name line is blank after its prefix for any
            // permission other than the three in getPermissionLabel.
            overlayView = showOverlay(activity)
            overlayView?.findViewById<TextView>(descViewId)?.text = permissionDesc
            overlayView?.findViewById<TextView>(nameViewId)?.text = "权限名称：" + getPermissionLabel(permission)
        }

        // 申请权限
        launcher.launch(permission)
    }

    private fun onPermissionResult(
        onGranted: (() -> Unit)?,
        onDenied: ((neverAsk: Boolean) -> Unit)?,
        activity: FragmentActivity,
        permission: String,
        launcher: ActivityResultLauncher<String>?,
        observer: LifecycleEventObserver?,
        result: Boolean
    ) {
        Logger.info("PermissionTool result $result")
        removeOverlay()
        // On denial, neverAsk is true when the system says no rationale should be shown, for
        // example after the user chose not to be asked again.
        if (result) onGranted?.invoke()
        else onDenied?.invoke(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        // Unregistering drops the random-keyed entry so repeated requests do not pile up in the
        // registry.
        launcher?.unregister()
        if (observer != null) activity.lifecycle.removeObserver(observer)
    }

    /**
     * Handles permissions[index] and then recurses with index + 1; each pair is a permission and
     * its panel description, and onFinish runs once after the last one.
     */
    private fun doRequestPermissionOnlyOnce(
        activity: FragmentActivity,
        permissions: Array<Pair<String, String>>,
        index: Int,
        onFinish: () -> Unit  // 回调用于通知权限申请完成
    ) {
        // With an empty array this runs straight away, so onFinish is called without any request.
        if (index >= permissions.size) {
            removeOverlay()
            // 所有权限都已处理
            onFinish()
            return
        }

        // 该权限被申请过，直接处理下一个权限
        if (isPermissionRequested(permissions[index].first) || hasPermission(permissions[index].first)) {
            // Marking here also records permissions that were granted without this code ever
            // asking for them, so they are skipped later even if revoked.
            markPermissionRequested(permissions[index].first)  // 标记该权限已申请过
            doRequestPermissionOnlyOnce(activity, permissions, index + 1, onFinish)
            return
        }

        // 该权限没有申请过，显示权限申请
        val next = {
            markPermissionRequested(permissions[index].first)  // 标记该权限已申请过
            doRequestPermissionOnlyOnce(activity, permissions, index + 1, onFinish)
        }

        // 请求当前权限
        requestPermission(activity, permissions[index].first, permissions[index].second,
            onGranted = {
                // 权限申请成功
                next()
            },
            onDenied = {
                next()  // 权限被拒绝，继续处理下一个权限
            }
        )
    }


    /**
     * The decor view is cast to FrameLayout, and the padding and margins are raw pixels, so the
     * panel's spacing differs with screen density.
     */
    private fun showOverlay(activity: Activity): View {
        val contentView = activity.window.decorView as FrameLayout
        // 外层 FrameLayout，用于包裹 LinearLayout，并设置内边距
        val outerLayout = FrameLayout(activity).apply {
            // 设置内边距，这样 LinearLayout 就有内边距
            setPadding(36, 160, 36, 0)
            val linearLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                // 设置背景为白色
                setBackgroundColor(Color.WHITE)
                // 设置内边距
                setPadding(50, 50, 50, 50)
                setRoundedCorners(this, 10f)

                val titleTextView = TextView(activity).apply {
                    setTextColor(Color.parseColor("#333333"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                    text = "权限使用说明"
                }
                addView(titleTextView)

                val nameTextView = TextView(activity).apply {
                    // A fresh id on every build, so the requestPermission lookups always find this
                    // panel's views.
                    nameViewId = View.generateViewId()
                    id = nameViewId
                    setTextColor(Color.parseColor("#666666"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                }
                addView(nameTextView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 9 })

                val descTextView = TextView(activity).apply {
                    descViewId = View.generateViewId()
                    id = descViewId
                    setTextColor(Color.parseColor("#666666"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                }
                addView(descTextView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 9 })
            }

            addView(linearLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // A translucent black fill over the whole decor view dims everything outside the white
            // card.
            setBackgroundColor(Color.parseColor("#99000000"))
        }

        contentView.addView(outerLayout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        return outerLayout
    }

    private fun setRoundedCorners(
        view: View,
        radius: Float,
    ) {
        // Without clipToOutline the white background would not be clipped to the rounded outline.
        view.clipToOutline = true
        view.outlineProvider = RoundedOutlineProvider(view, radius)
    }

    /**
     * Does nothing if no panel is shown or it is already detached.
     */
    private fun removeOverlay() {
        (overlayView?.parent as? ViewGroup)?.removeView(overlayView)
        overlayView = null
    }


    /**
     * Unlisted permissions get an empty label.
     */
    private fun getPermissionLabel(permission: String): String {
        return when (permission) {
            Manifest.permission.CAMERA -> "相机权限"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "读取外部存储"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "写入外部存储"
            else -> ""
        }
    }


    private class RoundedOutlineProvider(private val view: View, private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Uses the stored view's size rather than the parameter, and converts the radius from
            // dp with system display metrics, e.g. 10 becomes 30 px at density 3.
            outline?.setRoundRect(
                0, 0, this.view.width, this.view.height,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            )
        }
    }


    /**
     * False until markPermissionRequested has stored true for this permission.
     */
    private fun isPermissionRequested(permission: String): Boolean {
        return sp.getBoolean("permission_$permission", false)
    }

    // 标记权限已申请
    private fun markPermissionRequested(permission: String) {
        sp.edit().putBoolean("permission_$permission", true).apply()
    }

}
