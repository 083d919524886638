/*
 * Shows a single header row whose OCR button opens the camera screen under the tysb key. The row
 * also plays an animation whenever ScanTrialGate reports a trial for that same key. The gate is
 * checked again on every bind, so the animation appears or disappears when the row is rebound.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OcrAllHeaderBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.ScanTrialGate
import com.tools.app.ui.OcrCameraActivity
import app.login3.Analytics

class OcrHeaderAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<OcrAllHeaderBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<OcrAllHeaderBinding> {
        val binding = OcrAllHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<OcrAllHeaderBinding>, position: Int) {
        with(holder.binding) {
            if (ScanTrialGate.isTrialAvailable("tysb")) {
                lottie.visibility = View.VISIBLE
                lottie.setImageAssetsFolder("home_hot_lottie/images")
                lottie.setAnimation("home_hot_lottie/data.json")
                // A repeat count of 0 plays the animation once per bind and then stops.
                lottie.repeatCount = 0
                lottie.playAnimation()
            } else {
                lottie.visibility = View.GONE
            }

            ocr.clipToRoundedCorners(15F)
            // The click logs and launches with the same key the gate checks above.
            ocr.setOnClickListener { onOcrClick(it) }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    private fun onOcrClick(view: View) {
        Analytics.track("tysb")
        OcrCameraActivity.start(activity, "tysb")
    }
}
