/*
 * Binds a single home card whose buttons start OCR, scanning, AR measurement or counting screens.
 * Every bind rechecks ScanTrialGate: a free "wz" trial turns on a Lottie badge, and disabled
 * legacy scanning hides the count button. The constructor's variant also shapes the card: 4 hides
 * both the count and AR buttons, while the default 6 leaves them to the other checks. Most buttons
 * report an Analytics event and then open OcrCameraActivity with a mode string; the AR button only
 * checks ARCore availability before acting.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.core.ArCoreApk
import app.binding.ItemHomeOcrBinding
import auth.dialog.UnsupportedContentDialog
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.getDocConvert2
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import com.tools.app.utils.Logger
import app.login3.Analytics

class HomeOcrAdapter(private val activity: Activity, private val variant: Int = 6) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeOcrBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeOcrBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeOcrBinding.inflate(inflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount():Int{
        // The card is one fixed layout, so the count is always 1 and the bound position is never
        // read.
        return 1
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeOcrBinding>, position: Int) {
        val binding = holder.binding
        Logger.info("can try ocr return "+ ScanTrialGate.isTrialAvailable("wz"))
        // Checked again on each bind, so the badge appears or disappears with the trial state
        // whenever the card is rebound.
        if (ScanTrialGate.isTrialAvailable("wz")){
            binding.lottie.visibility = View.VISIBLE
            binding.lottie.apply {
                val lottieUrl = "home_hot_lottie"
                // Images load from an assets subfolder and the animation from data.json in the
                // same folder, so both must sit under home_hot_lottie in assets.
                val assertName : String = "$lottieUrl/images"
                setImageAssetsFolder(assertName)
                setAnimation("$lottieUrl/data.json")
                // 设置播放次数 -1 infinity 0 none
                repeatCount = 0
                // With repeatCount 0 the animation plays through once and does not repeat.
                playAnimation()
            }
        }else{
            binding.lottie.visibility = View.GONE
        }

        binding.ocrWord.setOnClickListener {  onWzClick(this,it)  }
        binding.ocrPdf.setOnClickListener {  onPdfClick(this,it)  }
        binding.ocrExcel.setOnClickListener { onExcelClick(this,it) }
        binding.ocrCard.setOnClickListener { onScanCameraClick(this,it) }
        binding.arLayout.setOnClickListener { onArClick(this,it) }
        binding.ocrCount.setOnClickListener { onScanCountClick(this,it) }
        // Buttons are only ever set to GONE here, never back to VISIBLE, so the layout's own
        // visibility holds when neither condition applies.
        if (ScanTrialGate.isLegacyScanDisabled()) {
            binding.ocrCount.visibility = View.GONE
        }
        if (variant == 4) {
            binding.ocrCount.visibility = View.GONE
            binding.arLayout.visibility = View.GONE
        }
    }

    private fun onPdfClick(adapter: HomeOcrAdapter, view : View) {
        Analytics.apply {
            track("pdf")
        }
        OcrCameraActivity.start(adapter.activity, "pdf")
    }

    private fun onWzClick(adapter: HomeOcrAdapter, view : View) {
        Analytics.apply {
            track("wz")
        }
        OcrCameraActivity.start(adapter.activity, "wz")
    }

    private fun onArClick(adapter: HomeOcrAdapter, view: View) {
        // Only SUPPORTED_INSTALLED opens the AR screen; any other state, such as supported but not
        // installed, shows the unsupported dialog naming Build.MODEL. Unlike the other buttons, no
        // Analytics event is sent.
        val availability = ArCoreChecker.getArCoreAvailability()
        if (ArCoreApk.Availability.SUPPORTED_INSTALLED == availability) {
            ARActivity.start(adapter.activity)
        } else {
            UnsupportedContentDialog(adapter.activity).showMessage(Build.MODEL)
        }
    }

    private fun onScanCameraClick(adapter: HomeOcrAdapter, view: View) {
        Analytics.apply {
            track("zjsm")
        }
        ScanCameraActivity.start(adapter.activity)
    }

    private fun onExcelClick(adapter: HomeOcrAdapter, view: View) {
        Analytics.apply {
            // getDocConvert2() is called twice, once for the event and once as the camera mode, so
            // each use gets whatever it returns at that call.
            track(getDocConvert2())
        }
        OcrCameraActivity.start(adapter.activity, getDocConvert2())
    }

    private fun onScanCountClick(adapter: HomeOcrAdapter, view: View) {
        Analytics.apply {
            track("SCAN_COUNT")
        }

        ChooseCountTypeActivity.start(adapter.activity)
    }



}
