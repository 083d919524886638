/*
 * Shows a single row holding an image carousel whose pages are drawable resource ids, and sends
 * taps on each page to a screen chosen by that id. The outer adapter always reports one item.
 * Binding that row builds a BannerItemAdapter over the outer items list, then sets a rectangle
 * indicator with bottom and right margins and rounded corners. setItems refills the same list and
 * notifies the carousel adapter if one exists, so data set before the first bind is picked up when
 * the row is bound.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBannerBinding2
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

class SecondaryBannerAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemBannerBinding2>>() {
    /**
     * Null until the row is first bound and replaced on every later bind, so setItems only reaches
     * the newest one.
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
                // Only the drawable id decides: two ids start the OCR camera with different mode
                // strings, the third opens the VIP screen only if ScanTrialGate.isAlwaysAllowed()
                // is true, and other ids ignore the tap.
                if (data == R.drawable.img_banner2) {
                    OcrCameraActivity.start(activity, "wz")
                } else if (data == R.drawable.img_banner3) {
                    OcrCameraActivity.start(activity, "tysb")
                } else if (data == R.drawable.img_banner1) {
                    if (ScanTrialGate.isAlwaysAllowed()) {
                        openVipActivity(activity, "banner")
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemBannerBinding2>,
        position: Int
    ) {
        // The outer items list object is handed over directly, not copied, so it is the list that
        // setItems later changes.
        bannerAdapter = BannerItemAdapter(activity, items)
        holder.binding.banner.setAdapter(bannerAdapter).setIndicator(
            RectangleIndicator(holder.binding.banner.context)
        ).apply {
            setIndicatorGravity(2)
            holder.binding.banner.indicatorConfig.margins.apply {
                bottomMargin = dpToPx(5)
                // Both margins are written into the banner's own indicator config object, which is
                // then passed back through setIndicatorMargins.
                rightMargin = dpToPx(15)
            }.let {
                setIndicatorMargins(it)
            }
            setBannerRound((8f).dpToPxFloat())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemBannerBinding2> {
        return BaseViewHolderWithBinding(
            ItemBannerBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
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
