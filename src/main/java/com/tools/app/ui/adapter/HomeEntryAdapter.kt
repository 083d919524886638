/*
 * Draws one home row of six entry buttons and sends each tap to a screen, reporting an analytics
 * tag first for every entry except AR. The layout mode passed to the constructor decides which
 * entries show, and the legacy scan gate can also hide the count entry. The AR entry opens only
 * when ARCore is supported and installed; otherwise a dialog is shown instead.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OcrHomeItemBinding
import auth.dialog.UnsupportedContentDialog
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.getDocConvert2
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import app.login3.Analytics

class HomeEntryAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<OcrHomeItemBinding>> {
    private val activity: Activity
    /**
     * Only the value 4 changes anything here; any other value shows every entry the gates allow.
     */
    private val layoutMode: Int

    constructor(activity: Activity) {
        this.activity = activity
        // With no mode given, the adapter uses 6, so all six entries stay visible unless the scan
        // gate hides the count entry.
        layoutMode = 6
    }

    constructor(activity: Activity, layoutMode: Int) {
        this.activity = activity
        this.layoutMode = layoutMode
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<OcrHomeItemBinding>, pos: Int) {
        val mBinding = holder.binding
        // Listeners are set again on each bind. With a single row, they always attach to the one
        // holder.
        mBinding.ocrWord.setOnClickListener { view ->
            this.onWzClick(view)
        }
        mBinding.ocrPdf.setOnClickListener { view ->
            this.onPdfClick(view)
        }
        mBinding.ocrExcel.setOnClickListener { view ->
            this.onOcrClick(view)
        }
        mBinding.ocrCard.setOnClickListener { view ->
            this.onZjsmClick(view)
        }
        mBinding.ocrAr.setOnClickListener { view ->
            this.onArClick(view)
        }
        mBinding.ocrCount.setOnClickListener { view ->
            this.onScanCountClick(view)
        }
        // Visibility is only ever set to GONE in this method and never back to VISIBLE, so a
        // hidden entry stays hidden for as long as the holder lives.
        if (ScanTrialGate.isLegacyScanDisabled()) {
            mBinding.ocrCount.visibility = View.GONE
        }

        // The four-entry layout hides the count and AR entries
        if (layoutMode == 4) {
           mBinding.ocrCount.visibility = View.GONE
           mBinding.ocrAr.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<OcrHomeItemBinding> {
        return BaseViewHolderWithBinding(OcrHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    private fun onPdfClick(view: View) {
        Analytics.report("pdf")
        OcrCameraActivity.start(activity, "pdf")
    }

    private fun onWzClick(view: View) {
        Analytics.report("wz")
        OcrCameraActivity.start(activity, "wz")
    }

    private fun onArClick(view: View) {
        // Any result other than SUPPORTED_INSTALLED leads to the dialog, even when ARCore could
        // still be installed.
        if (ArCoreChecker.getArCoreAvailability() === ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            ARActivity.start(activity)
        } else {
            // The dialog receives the device model string so it can name the phone that lacks
            // support.
            UnsupportedContentDialog(activity).showMessage(Build.MODEL)
        }
    }

    private fun onZjsmClick(view: View) {
        Analytics.report("zjsm")
        ScanCameraActivity.start(activity)
    }

    private fun onOcrClick(view: View) {
        // getDocConvert2() is called once for the report tag and once more for the camera mode.
        Analytics.report(getDocConvert2())
        OcrCameraActivity.start(activity, getDocConvert2())
    }

    private fun onScanCountClick(view: View) {
        Analytics.report("SCAN_COUNT")
        ChooseCountTypeActivity.start(activity)
    }

    /**
     * The whole grid lives in one item, so the list always has exactly one row.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
