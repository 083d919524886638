/*
 * Lists count types in three sections, each a title row followed by icon rows, all held in one
 * fixed in-memory list. getItemViewType reports each entry's type, onCreateViewHolder picks the
 * title or item holder from it, and onBindViewHolder fills that holder from the same list index.
 * Tapping an icon row looks up its title resource in ItemCountConfig's title list and opens
 * OcrCameraActivity with the entry at the same index in the code list. Because of that lookup, the
 * two config lists must stay aligned with each other and must contain every title used here.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CountItemBinding
import app.binding.CountTitleBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.factory.ItemCountConfig
import com.tools.app.ui.OcrCameraActivity

class CountTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type 1 marks a clickable icon row; any view type other than titleViewType gets an item
     * holder.
     */
    private val itemViewType: Int = 1

    /**
     * Type 0 marks a section header row, which carries only text and no icon.
     */
    private var titleViewType: Int = 0

    /**
     * List order is display order: 3 headers and 8 + 4 + 5 = 17 icon rows, so 20 positions in all.
     * Header entries leave iconRes at its default of 0.
     */
    private val items = arrayListOf(
        CountTypeItem(titleViewType, R.string.title_count_0),
        CountTypeItem(itemViewType, R.string.title_count_type_0_1, R.drawable.ic_count_0_1),
        CountTypeItem(itemViewType, R.string.title_count_type_0_2, R.drawable.ic_count_0_2),
        CountTypeItem(itemViewType, R.string.title_count_type_0_3, R.drawable.ic_count_0_3),
        CountTypeItem(itemViewType, R.string.title_count_type_0_4, R.drawable.ic_count_0_4),
        CountTypeItem(itemViewType, R.string.title_count_type_0_5, R.drawable.ic_count_0_5),
        CountTypeItem(itemViewType, R.string.title_count_type_0_6, R.drawable.ic_count_0_6),
        CountTypeItem(itemViewType, R.string.title_count_type_0_7, R.drawable.ic_count_0_7),
        CountTypeItem(itemViewType, R.string.title_count_type_0_8, R.drawable.ic_count_0_8),

        CountTypeItem(titleViewType, R.string.title_count_1),
        CountTypeItem(itemViewType, R.string.title_count_type_1_1, R.drawable.ic_count_1_1),
        CountTypeItem(itemViewType, R.string.title_count_type_1_2, R.drawable.ic_count_1_2),
        CountTypeItem(itemViewType, R.string.title_count_type_1_3, R.drawable.ic_count_1_3),
        CountTypeItem(itemViewType, R.string.title_count_type_1_4, R.drawable.ic_count_1_4),


        CountTypeItem(titleViewType, R.string.title_count_2),
        CountTypeItem(itemViewType, R.string.title_count_type_2_1, R.drawable.ic_count_2_1),
        CountTypeItem(itemViewType, R.string.title_count_type_2_2, R.drawable.ic_count_2_2),
        CountTypeItem(itemViewType, R.string.title_count_type_2_3, R.drawable.ic_count_2_3),
        CountTypeItem(itemViewType, R.string.title_count_type_2_4, R.drawable.ic_count_2_4),
        CountTypeItem(itemViewType, R.string.title_count_type_2_5, R.drawable.ic_count_2_5),
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder was created for this position's view type, so header entries reach only
        // TitleViewHolder and icon entries only CountItemViewHolder.
        if (holder is TitleViewHolder) {
            holder.bind(items[position])
        } else if (holder is CountItemViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == titleViewType) {
            // Inflated without a parent, so the XML layout_* attributes of the root are not
            // applied and RecyclerView supplies default layout params.
            return TitleViewHolder(CountTitleBinding.inflate(LayoutInflater.from(parent.context)))
        } else {
            return CountItemViewHolder(CountItemBinding.inflate(LayoutInflater.from(parent.context)))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    inner class CountItemViewHolder(
        binding: CountItemBinding,
        bindingInflater: ((CountItemBinding) -> Unit)? = null
    ) : BaseViewHolderWithBinding<CountItemBinding>(binding, bindingInflater) {

        fun bind(item: CountTypeItem) {
            binding.image.setImageResource(item.iconRes)
            binding.text.text = binding.text.context.getString(item.titleRes)

            // The listener is replaced on every bind, so a recycled holder always opens the item
            // it currently shows.
            binding.root.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: CountTypeItem, view: View) {
            // The tapped title's position in getTitleIds selects the code: for example, a title
            // found at index 3 picks the fourth entry of getJsCodes.
            val indexOf = ItemCountConfig.getTitleIds().indexOf(item.titleRes)
            // The cast requires the looked-up entry to be a String; that string is passed to the
            // camera screen as its page id.
            val pageId = ItemCountConfig.getJsCodes()[indexOf] as String
            OcrCameraActivity.start(view.context, pageId)
        }

    }


    inner class TitleViewHolder(
        binding: CountTitleBinding,
        bindingInflater: ((CountTitleBinding) -> Unit)? = null
    ) : BaseViewHolderWithBinding<CountTitleBinding>(binding, bindingInflater) {

        fun bind(item: CountTypeItem) {
            binding.title.text = binding.title.context.getString(item.titleRes)
        }

    }

    /**
     * One row's data: type chooses the layout, titleRes supplies the text and iconRes the image,
     * which stays 0 for headers.
     */
    class CountTypeItem(
        val type: Int,
        val titleRes: Int,
        val iconRes: Int = 0
    )
}
