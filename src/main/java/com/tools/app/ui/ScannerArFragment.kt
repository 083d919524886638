/*
 * Customizes the Sceneform AR fragment. Session failures become either a toast or an
 * unsupported-device dialog, and the default hand-motion hint is replaced by the app's own
 * detecting layout, with plane rendering turned off.
 */
package com.tools.app.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.sceneform.ux.ArFragment
import com.hnlyr.scanner.champain.R
import com.tools.app.common.showToast
import auth.dialog.UnsupportedContentDialog

class ScannerArFragment : ArFragment() {

    override fun handleSessionException(sessionException: UnavailableException) {
        // The install case and the two too-old cases get fixed toast texts. An incompatible device
        // and any other exception map to null.
        val message = when (sessionException) {
            is UnavailableArcoreNotInstalledException -> "请安装ARCore"
            is UnavailableApkTooOldException, is UnavailableSdkTooOldException -> "请升级ARCore"
            is UnavailableDeviceNotCompatibleException -> null
            else -> {
                // Other exceptions also end up in the unsupported-device dialog
                sessionException.toString()
                null
            }
        }
        // A null message shows the dialog with the device model name instead of a toast.
        if (message.isNullOrEmpty()) {
            UnsupportedContentDialog(requireContext()).showMessage(Build.MODEL)
        } else {
            showToast(message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val handLayout = view?.findViewById<ViewGroup>(R.id.sceneform_hand_layout) as ViewGroup
        // Clears the library's hand animation. Inflating with attach set to true returns the
        // parent, so the instruction view passed on is handLayout itself.
        handLayout.removeAllViews()
        planeDiscoveryController.setInstructionView(
            layoutInflater.inflate(
                R.layout.framelayout_ar_detecting,
                handLayout,
                true
            )
        )
        // Hides the rendered plane pattern once planes are found.
        arSceneView.planeRenderer?.isEnabled = false
        return view
    }
}
