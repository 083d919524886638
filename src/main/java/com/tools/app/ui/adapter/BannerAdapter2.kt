/*
 * Shows a single row holding an image carousel whose pages are drawable resource ids, and sends
 * taps on each page to a screen chosen by that id. The outer adapter always reports one item.
 * Binding that row builds a BannerItemAdapter over the outer items list and sets up the carousel's
 * rectangle indicator, bottom margin and rounded corners. setItems refills that same list and
 * notifies the carousel adapter once one has been built, so items set before the first bind are
 * picked up when the row is bound.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBannerBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.openVipActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

class BannerAdapter2(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemBannerBinding>>() {
    /**
     * Null until the first bind and replaced by a fresh adapter on every bind, so setItems only
     * notifies the newest one.
     */
    private var bannerAdapter: BannerItemAdapter? = null
    private var items = mutableListOf<Int>()

    class BannerItemAdapter(
        private val activity: Activity,
        private val data: List<Int>
    ) : BannerImageAdapter<Int>(data) {
        override fun onBindView(
            holder: BannerImageHolder,
            data: Int,
            position: Int,
            size: Int
        ) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
            // Each banner image opens the feature it advertises
            holder.imageView.setOnClickListener {
                // Only the drawable id picks the action: two ids open the OCR camera with
                // different mode strings, the third opens the VIP screen only when
                // ScanTrialGate.isAlwaysAllowed() returns true, and any other id does nothing on
                // tap.
                if (data == R.drawable.img_banner2_v) {
                    OcrCameraActivity.start(activity, "wz")
                } else if (data == R.drawable.img_banner3_v) {
                    OcrCameraActivity.start(activity, "tysb")
                } else if (data == R.drawable.img_banner1_v) {
                    if (ScanTrialGate.isAlwaysAllowed()) {
                        openVipActivity(activity, "banner")
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemBannerBinding>,
        position: Int
    ) {
        // Passes the outer items list object itself, not a copy, which is the list setItems clears
        // and refills.
        bannerAdapter = BannerItemAdapter(activity, items)
        holder.binding.banner.setAdapter(bannerAdapter).setIndicator(
            RectangleIndicator(holder.binding.banner.context)
        ).apply {
            setIndicatorGravity(1)
            holder.binding.banner.indicatorConfig.margins.apply {
                bottomMargin = dpToPx(5)
            }.let {
                setIndicatorMargins(it)
            }
            setBannerRound((8f).dpToPxFloat())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemBannerBinding> {
        return BaseViewHolderWithBinding(
            ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = 1

    fun setItems(list: List<Int>?) {
        items.clear()
        bannerAdapter?.notifyDataSetChanged()
        items.addAll(list ?: emptyList())
        bannerAdapter?.notifyDataSetChanged()
    }
}
