/*
 * Runs a VIP purchase screen: it loads product SKUs from SkuRepository, groups them by tabType,
 * picks which group to show, and lets the user choose one and pay through PaySdk. fillSku sets
 * both the visible group (selectedType) and the layout (displayMode 1 for the horizontal card
 * list, 2 for the coupon stub). refreshPayButton, getSelectedSku and updateAgreementText all read
 * those two fields, so they must be settled before the button and agreement text are rebuilt. A
 * pay tap goes onPayClick, then an optional login, then preparePay (agreement dialog if the box is
 * unchecked), then payIfReady and performPay. A successful payment reports events, runs the
 * callback passed to launch and closes the page.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityVipSkin3Binding
import app.binding.ItemCommentBinding
import app.binding.ItemVipFeatureBinding
import app.binding.PayMethodItemBinding
import app.binding.VipItemPayBinding
import auth.dialog.BottomActionDialog
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.CountDownManager
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.ConfigLoadedEvent
import com.tools.app.common.UIHelper
import com.tools.app.common.bindPayButton
import com.tools.app.common.dpToPx
import com.tools.app.common.formatCents
import com.tools.app.common.formatPricePerUnit
import com.tools.app.common.GSON
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getSkuDescOrPrice
import com.tools.app.common.getSkuOriginalPrice
import com.tools.app.common.getSkuPrice
import com.tools.app.common.padTwoDigits
import com.tools.app.common.showToastRes
import com.tools.app.common.splitDuration
import com.tools.app.common.startBreathing
import com.tools.app.common.startMain
import com.tools.app.flowbus.observe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandboxMode
import com.tools.pay.ui.VipAccountDialog
import com.tools.pay.utils.PayTool
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tools.pay.model.ProductSku
import com.tools.app.common.FeatureFlags
import java.util.concurrent.TimeUnit

class VipIIIActivity : BaseActivity() {

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this screen. The
         * latest launch call overwrites it, and it is cleared either after it has run once or when
         * any instance is destroyed.
         */
        var paySuccessCallback: (() -> Unit)? = null

        /**
         * Stores the callback before starting the screen, so it is in place by the time a payment
         * can succeed. The tag travels as the "report_tag" extra and later decides whether closing
         * the page also opens the main screen.
         */
        fun launch(context: Context, tag: String, callback: (() -> Unit)?) {
            paySuccessCallback = callback
            val intent = Intent(context, VipIIIActivity::class.java)
            // Starting an activity from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws. An Activity context joins its own task
            // instead.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("report_tag", tag)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ActivityVipSkin3Binding

    /**
     * Only tested in payIfReady to skip performPay when set. Nothing shown here changes it from
     * false.
     */
    private var payPending: Boolean = false
    private var reportTag = ""
    /**
     * Starts at -1, which matches no tabType, so the pay list stays empty until fillSku or
     * updateTabVisibility picks a real type (0, 1, 5 or 7).
     */
    private var selectedType = -1
    /**
     * 0 before the first fillSku, then 1 for the card list or 2 for the coupon layout.
     * refreshPayButton changes only the button text and agreement while it is still 0.
     */
    private var displayMode = 0
    private var pendingAgreementText: SpannableStringBuilder? = null
    private val payAdapter = PayAdapter()
    private val skuList = mutableListOf<ProductSku>()
    /**
     * Null until initCouponStyle inflates the stub. The many ?. calls on it make tab and checkbox
     * updates do nothing while the card layout is in use.
     */
    private var couponBinding: PayMethodItemBinding? = null

    /**
     * Horizontal list of SKU cards for displayMode 1. It keeps its own copy of the filtered SKUs
     * and the selected index, which getSelectedSku reads in that mode.
     */
    inner class PayAdapter : RecyclerView.Adapter<PayViewHolder>() {
        private val skus = mutableListOf<ProductSku>()
        /**
         * Not reset by setSkus. If a new list is shorter than this index, getSelectedSku returns
         * null and the pay button falls back to its default text.
         */
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
            return PayViewHolder(VipItemPayBinding.inflate(LayoutInflater.from(this@VipIIIActivity), parent, false))
        }

        override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
            val item = skus[position]
            val b = holder.binding
            val context = this@VipIIIActivity
            b.root.setSelected(selectedPosition == position)
            // An empty badge gives the first card a fixed new-user label and hides the tag on the
            // rest. A non-empty badge is shown on whichever card carries it.
            val tag = item.getSkuBadge()
            if (tag.isEmpty()) {
                if (position == 0) {
                    val string = context.getString(R.string.pay_sdk_new_user)
                    b.newTag.setText(string)
                }
                b.newTag.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
            } else {
                b.newTag.setText(tag)
                b.newTag.setVisibility(View.VISIBLE)
            }
            b.name.setText(item.name)
            val span = SpanUtils.with(b.price).append("￥")
                .setFontSize(15, true)
                .append(item.getSkuPrice().formatCents())
                .create()
            b.price.setText(span)
            val now = System.currentTimeMillis()
            val firstTime = AppPreferences.firstOpenTime
            b.price2.setText(item.getSkuDescOrPrice())
            // The strike-through is set or cleared explicitly on every bind because holders are
            // recycled. Without the else branch, a flag set for one SKU would stay on a card
            // reused for another.
            if (ScanTrialGate.canUseJinPaiScan() && item.getSkuDescOrPrice().contains("原价")) {
                b.price2.setPaintFlags(b.price2.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            } else {
                b.price2.setPaintFlags(b.price2.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            }
            holder.itemView.setOnClickListener {
                // Uses the holder's current adapter position rather than the captured position, so
                // the click stays correct if items move after binding. Rebinding everything
                // redraws the selected state, and the pay button follows the new choice.
                selectedPosition = holder.getAdapterPosition()
                notifyDataSetChanged()
                refreshPayButton()
            }
        }

        fun setSkus(list: List<ProductSku>) {
            skus.clear()
            skus.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * getOrNull returns null on an empty list or a stale index instead of throwing.
         */
        fun getSelectedSku(): ProductSku? = skus.getOrNull(selectedPosition)

        override fun getItemCount(): Int = skus.size
    }

    inner class PayViewHolder(val binding: VipItemPayBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Shows each drawable resource id in the list as a centre-cropped banner image.
     */
    class ImageBannerAdapter(private val activity: Activity, private val data: List<Int>) :
        BannerImageAdapter<Int>(data) {
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            holder.imageView.setImageResource(data)
        }
    }

    /**
     * Comment carousel. Each page's avatar is found by resource name from its position, so page 2
     * looks up a drawable named comment_avatar2.
     */
    class CommentBannerAdapter(
        private val activity: Activity,
        private val data: List<VipActivity.Comment>
    ) :
        BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<ItemCommentBinding>>(data) {
        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemCommentBinding> {
            return BaseViewHolderWithBinding<ItemCommentBinding>(
                ItemCommentBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                )
            )
        }

        override fun onBindView(
            holder: BaseViewHolderWithBinding<ItemCommentBinding>,
            comment: VipActivity.Comment,
            position: Int,
            size: Int
        ) {
            val b = holder.binding
            // getIdentifier returns 0 when no drawable with that name exists, so positions past
            // the provided avatars get id 0.
            val avatarId = b.avatar.context.resources.getIdentifier(
                "comment_avatar" + position,
                "drawable",
                b.avatar.context.packageName
            )
            b.avatar.setImageResource(avatarId)
            b.nameText.setText(comment.name)
            b.descText.setText(comment.desc)
        }
    }

    /**
     * Comparison table with one header row followed by one row per string resource in features.
     * That gives getItemCount features.size + 1, which is 10 rows for the nine entries.
     */
    class FeatureAdapter(private val context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipFeatureBinding>>() {
        private val features = listOf(
            R.string.ocr_word_title,
            R.string.ocr_pdf_title,
            R.string.ocr_excel_title,
            R.string.ocr_card_title,
            R.string.title_more_0,
            R.string.ocr_ar_title,
            R.string.image_recognition_title,
            R.string.ocr_count_title,
            R.string.title_more_1
        )

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipFeatureBinding>, position: Int) {
            // Row 0 is the table header, the rest list one feature each
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                holder.binding.yesIcon.setVisibility(View.INVISIBLE)
                holder.binding.noIcon.setVisibility(View.INVISIBLE)
                holder.binding.column2Text.setVisibility(View.VISIBLE)
                holder.binding.column3Icon.setVisibility(View.VISIBLE)
                holder.binding.column1Text.setText("功能")
                holder.binding.column1Text.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                // The typeface and each visibility are set on both branches because holders are
                // recycled between the header and feature rows.
                holder.binding.column1Text.setTypeface(Typeface.DEFAULT)
                holder.binding.column1Text.setText(context.getString(features[position - 1]))
                holder.binding.column2Text.setVisibility(View.INVISIBLE)
                holder.binding.yesIcon.setVisibility(View.VISIBLE)
                holder.binding.column3Icon.setVisibility(View.INVISIBLE)
                holder.binding.noIcon.setVisibility(View.VISIBLE)
                // The last row is position features.size, which is 9 here. It is odd, so it gets
                // the white footer, and an even last row would get the solid one. Other odd rows
                // are transparent and even rows grey, so the stripes alternate under the header.
                if (position == features.size) {
                    if (position % 2 == 0) {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    } else {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    }
                } else if (position % 2 == 1) {
                    holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    holder.binding.root.setBackgroundColor(Color.parseColor("#F6F6F6"))
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemVipFeatureBinding> {
            return BaseViewHolderWithBinding<ItemVipFeatureBinding>(
                ItemVipFeatureBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = features.size + 1
    }

    /**
     * Puts the same spacing on the left and right of every item, so three items give six gaps
     * across the row.
     */
    inner class SpacingDecoration(private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = spacing
            outRect.right = outRect.left
        }
    }

    override fun isFullScreen(): Boolean = true

    override fun isLightStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVipSkin3Binding.inflate(getLayoutInflater())

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is only
        // applied while App.instance.policyAccepted is false.
        if (!App.instance.policyAccepted) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        getWindow().setNavigationBarColor(Color.WHITE)
        setContentView(mBinding.getRoot())
        // Read before initView and initData, because exitPage and the success reporting depend on
        // it.
        reportTag = getIntent().getStringExtra("report_tag") ?: ""
        initView()
        initData()
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y")
        // The hasReportIbu preference makes the "is_ibu_user" event go to FunReportSdk at most
        // once per install, not on every visit.
        if (ScanTrialGate.isPaidOrReportingActive()) {
            val pre = AppPreferences
            if (!pre.hasReportIbu) {
                pre.hasReportIbu = true
                FunReportSdk.a44a44444444().a44ga4444aa44g("is_ibu_user")
            }
        }
    }

    /**
     * The "start" tag opens the main screen before finishing, so this page does not close onto
     * nothing. Any other tag just finishes and returns to the caller.
     */
    fun exitPage() {
        if ("start" == reportTag) {
            startMain()
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared callback even when the payment did not succeed, so a later launch
        // without a callback never runs an old one.
        paySuccessCallback = null
    }

    /**
     * Routes the system back action through exitPage, so back and the back button behave the same.
     */
    override fun onBackPressed() {
        exitPage()
    }

    private fun initView() {
        mBinding.back.setOnClickListener { v -> exitPage() }
        // Sets the findAccount text, icon and listener from ScanTrialGate. The next statement then
        // replaces the listener until fillSku calls this method again.
        updateRestoreBtn()
        mBinding.findAccount.setOnClickListener { v ->
            VipAccountDialog(this, InitViewPayCallback(this)).show()
        }
        val itemWidth = dpToPx(110)
        val screenWidth = getScreenWidth(this)
        // Spreads the room left after the 26dp margin and three 110dp cards over six gaps. For
        // example, if 60px remain, space is 10px on each side of each card.
        val space = (screenWidth - dpToPx(26) - itemWidth * 3) / 6
        val divider = SpacingDecoration(space)
        mBinding.recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        mBinding.recyclerView.addItemDecoration(divider)
        mBinding.recyclerView.setAdapter(payAdapter)
        val type =
            ParameterizedTypeImpl(VipActivity.Comment::class.java)
        val comments = AssetUtils.readAsset(this, "comments.json")
        // A null parse result, for example from an empty asset, falls back to an empty list in the
        // carousel below.
        val dataList = GSON.fromJson<List<VipActivity.Comment>>(comments, type)
        mBinding.commentBanner
            .setIndicator(CircleIndicator(this), true)
            .setAdapter(CommentBannerAdapter(this, dataList ?: emptyList()))
        mBinding.banner
            .setIndicator(CircleIndicator(this), true)
            .setAdapter(ImageBannerAdapter(this, listOf(R.drawable.vip_banner1, R.drawable.vip_banner2, R.drawable.vip_banner3)))
        mBinding.privilegeRecycler.setLayoutManager(LinearLayoutManager(this))
        mBinding.privilegeRecycler.setAdapter(FeatureAdapter(this))
        mBinding.payBtn.setOnClickListener { v -> onPayClick() }
        mBinding.payBtn.startBreathing()
        // The whole agreement row toggles the checkbox, not just the box itself.
        mBinding.agreeLayer.setOnClickListener { v ->
            val agree = mBinding.checkbox.isChecked()
            mBinding.checkbox.setChecked(!agree)
        }
    }

    private fun initData() {
        // Read before any SKU or agreement work, so preparePay sees the stored auto-check choice
        // from the start.
        mBinding.checkbox.setChecked(AppPreferences.vipAutoCheck)
        Data.init()
        // The sticky observe also replays the last ConfigLoadedEvent, so the checkbox is re-synced
        // with the stored auto-check preference right away.
        observe(ConfigLoadedEvent.INSTANCE, sticky = true) {
            mBinding.checkbox.setChecked(AppPreferences.vipAutoCheck)
        }
        // Passing null gives the generic agreement wording before any SKU is known.
        updateAgreementText(null)
        // Fills the screen right away from the repository's current value. The collector below
        // then rebuilds it on each later emission, after requestSkus(0) asks for fresh data.
        loadSkus()
        lifecycleScope.launch {
            SkuRepository.getInstance().getSkus().collect { list ->
                fillSku(list)
            }
        }
        SkuRepository.getInstance().requestSkus(0)
        lifecycleScope.launch {
            PaySdk.getUserInfo()
        }
    }

    /**
     * Rebuilds the screen from a full SKU list. It groups by tabType, picks the group to show in
     * priority order 7, then 5, then the combined 1 and 0 lists, and decides displayMode. It then
     * inflates the coupon layout if needed and refreshes tabs, list, button and restore text. SKUs
     * with any other tabType are dropped.
     */
    private fun fillSku(skus: List<ProductSku>) {
        Logger.info("fillSku:" + skus.size)
        val type0List = ArrayList<ProductSku>()
        val type1List = ArrayList<ProductSku>()
        val type5List = ArrayList<ProductSku>()
        val type7List = ArrayList<ProductSku>()
        for (sku in skus) {
            when (sku.tabType) {
                0 -> type0List.add(sku)
                1 -> type1List.add(sku)
                5 -> type5List.add(sku)
                7 -> type7List.add(sku)
                else -> {}
            }
        }
        if (ScanTrialGate.isJinPaiScanPermitted() && FeatureFlags.isSevenEnabled() && !type7List.isEmpty()) {
            skuList.clear()
            skuList.addAll(type7List)
            selectedType = 7
            updateTabVisibility(hasType1 = false, hasType0 = false, hasType5 = false, hasType7 = true)
            // Only the type-7 branch switches PaySdk out of sandbox mode.
            PaySdk.setSandboxMode(false)
        } else if (ScanTrialGate.isJinPaiScanEnabled() && FeatureFlags.isFiveEnabled() && !type5List.isEmpty()) {
            skuList.clear()
            skuList.addAll(type5List)
            updateTabVisibility(hasType1 = false, hasType0 = false, hasType5 = true, hasType7 = false)
            selectedType = 5
        } else {
            skuList.clear()
            skuList.addAll(type1List)
            skuList.addAll(type0List)
            // In this branch selectedType is left for updateTabVisibility to choose through
            // setTab.
            updateTabVisibility(!type1List.isEmpty(), !type0List.isEmpty(), hasType5 = false, hasType7 = false)
        }
        // True only for exactly two SKUs with the same period. For example, two yearly SKUs at
        // different prices pass, while three SKUs or two different periods do not.
        val isTwoSameSku: (List<ProductSku>) -> Boolean = { list ->
            list.size == 2 && list[0].period == list[1].period
        }
        var useCouponLayout = false
        if (selectedType == 7) {
            useCouponLayout = isTwoSameSku(skuList)
        } else if (selectedType == 5) {
            useCouponLayout = isTwoSameSku(skuList)
        } else if (!type0List.isEmpty() && !type1List.isEmpty()) {
            // When both types exist, the coupon layout needs each of them to be a matching pair.
            // One pair alone keeps the card list.
            useCouponLayout = isTwoSameSku(type0List) && isTwoSameSku(type1List)
        } else if (!type0List.isEmpty()) {
            useCouponLayout = isTwoSameSku(type0List)
        } else if (!type1List.isEmpty()) {
            useCouponLayout = isTwoSameSku(type1List)
        }
        displayMode = if (useCouponLayout) 2 else 1
        // The stub is inflated at most once per activity, and couponBinding stays set afterwards
        // even if a later fillSku goes back to mode 1.
        if (displayMode == 2 && couponBinding == null) {
            initCouponStyle()
        }
        // Called again after displayMode is final. The earlier call may have run with the previous
        // mode and skipped showing or hiding the coupon tabs.
        updateTabVisibility(!type1List.isEmpty(), !type0List.isEmpty(), selectedType == 5, selectedType == 7)
        filterPayList()
        updateRestoreBtn()
    }

    private fun filterPayList() {
        // Only SKUs of the current tab go into the card list, so setTab must run before this for a
        // tab change to show.
        payAdapter.setSkus(skuList.filter { sku -> sku.tabType == selectedType })
        refreshPayButton()
    }

    /**
     * Needs displayMode and the selection to be current. fillSku, card clicks, tab clicks and the
     * coupon checkbox all call it after changing them.
     */
    private fun refreshPayButton() {
        val tmp = getSelectedSku()
        if (tmp == null) {
            mBinding.payBtn.setText(R.string.pay_vip_now)
        } else {
            if (displayMode == 1) {
                bindPayButton(mBinding.payBtn, tmp)
                mBinding.payBtnBadge.setVisibility(View.GONE)
                mBinding.payBtnTip.setVisibility(View.GONE)
            } else if (displayMode == 2) {
                mBinding.payBtnBadge.setVisibility(View.VISIBLE)
                // In the coupon layout the button text stays generic, and the per-unit price of
                // the chosen SKU shows in the badge instead.
                mBinding.payBtnBadge.setText(getString(R.string.pay_btn_badge_text, tmp.formatPricePerUnit()))
                mBinding.payBtn.setText(getString(R.string.pay_vip_now))
            }
            updateAgreementText(tmp)
        }
    }

    /**
     * In coupon mode the choice comes from the checkbox, not the list. Checked picks the cheapest
     * SKU of the current tab and unchecked the dearest. With prices 1800 and 2800, checked gives
     * 1800. Otherwise it uses the card adapter's selection.
     */
    private fun getSelectedSku(): ProductSku? {
        if (displayMode == 2) {
            val filtered = skuList.filter { sku -> sku.tabType == selectedType }
            val sorted = filtered.sortedBy { sku -> sku.getSkuPrice() }
            val selected = couponBinding?.couponCheck?.isChecked() == true
            return if (selected) sorted.firstOrNull() else sorted.lastOrNull()
        } else {
            return payAdapter.getSelectedSku()
        }
    }

    private fun updateRestoreBtn() {
        // When canUseJinPaiScan is true the button becomes a contact entry that opens the contact
        // dialog. Otherwise it is a restore entry that opens VipAccountDialog.
        if (ScanTrialGate.canUseJinPaiScan()) {
            mBinding.findAccount.setText(getString(R.string.title_me_contact))
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_feedback, 0, 0, 0)
            mBinding.findAccount.setOnClickListener { v ->
                UIHelper.showContactDialog(this@VipIIIActivity, null)
            }
        } else {
            mBinding.findAccount.setText(getString(R.string.restore))
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mBinding.findAccount.setOnClickListener { v ->
                VipAccountDialog(this@VipIIIActivity, RestoreBtnPayCallback(this@VipIIIActivity)).show()
            }
        }
    }

    /**
     * Replaces the card list with the inflated coupon stub. It wires the two tab texts to types 1
     * and 0, ticks the coupon checkbox by default and starts the coupon countdown.
     */
    private fun initCouponStyle() {
        mBinding.recyclerView.setVisibility(View.GONE)
        val cb = PayMethodItemBinding.bind(mBinding.style2Stub.inflate())

        cb.alipayText.setOnClickListener {
            setTab(1)
            filterPayList()
        }

        cb.wechatText.setOnClickListener {
            setTab(0)
            filterPayList()
        }

        // Set before the listener is attached, so this initial tick does not call
        // refreshPayButton.
        cb.couponCheck.setChecked(true)
        cb.couponCheck.setOnCheckedChangeListener { buttonView, isChecked -> refreshPayButton() }

        // The coupon countdown runs for 48 hours from its stored start time and then starts over
        val pre = AppPreferences
        var openTime = pre.firstOpenPayCouponTime
        if (openTime <= 0) {
            openTime = System.currentTimeMillis()
            pre.firstOpenPayCouponTime = openTime
        }
        val limit = TimeUnit.HOURS.toMillis(48)
        val elapsed = System.currentTimeMillis() - openTime
        // A start 10 hours ago leaves 38 hours. A start 50 hours ago gives -2 hours, and a start
        // time in the future gives negative elapsed time. In both of those cases the stored start
        // resets to now and the countdown runs a full 48 hours.
        var rest = limit - elapsed
        if (elapsed < 0 || rest <= 0) {
            pre.firstOpenPayCouponTime = System.currentTimeMillis()
            rest = limit
        }
        CountDownManager.startCountDown(
            this@VipIIIActivity,
            rest,
            1000L,
            CouponPriceUpdater(cb),
            {}
        )
        // Assigned last, after the countdown starts. Tab and checkbox code that checks for null
        // treats the coupon layout as missing until then.
        couponBinding = cb
    }

    /**
     * Builds the agreement line under the checkbox. SKUs of skuType 2 get the VIP-terms wording
     * plus renewal text with the original price and period unit. Any other SKU, or null, gets the
     * user-agreement and privacy wording with no renewal text.
     */
    private fun updateAgreementText(sku: ProductSku?) {
        val isShowVipTerms = sku?.skuType == 2
        val term1 = if (isShowVipTerms) "PaySdk.PAGE_VIP_TERMS" else "user_agreement"
        val term2 = if (isShowVipTerms) "PaySdk.PAGE_VIP_SUBSCRIBE" else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val str1 = getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement)
        val str2 = getString(if (isShowVipTerms) R.string.vip_subscribe else R.string.privacy_policy)
        val post1 = if (sku?.skuType == 2) getString(R.string.vip_pay_post1) else ""
        val post2 = if (sku?.skuType == 2) getString(
            R.string.vip_pay_post2,
            sku!!.getSkuOriginalPrice().formatCents(),
            sku.getPeriodUnit()
        ) else ""
        val post3 = if (sku?.skuType == 2) getString(R.string.vip_pay_post3) else ""
        val spannable = SpannableStringBuilder(prefix + str1 + "和" + str2 + post1 + post2 + post3)
        val link1 = LinkSpan(
            term1,
            getColor(R.color.pay_agree_pop_btn)
        )
        val link2 = LinkSpan(
            term2,
            getColor(R.color.pay_agree_pop_btn)
        )
        val link3 = LinkSpan(
            "",
            getColor(R.color.pay_agree_dark)
        )
        // Each link range comes from the lengths of the pieces joined above. The second link skips
        // the one-character connector between the two titles, so a 10-character prefix and
        // 4-character first title put link2 at 15.
        spannable.setSpan(link1, prefix.length, prefix.length + str1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            link2,
            prefix.length + str1.length + 1,
            (prefix.length + str1.length + 1) + str2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (ScanTrialGate.isJinPaiFeatureOn()
            && sku != null
            && sku.hasCoupon
            && PayTool.inBlackArea != false
        ) {
            // Covers only the post2 part, counted back from the end. With a total of 40, post2 of
            // 10 and post3 of 5, the span runs from 25 to 35.
            spannable.setSpan(
                link3,
                spannable.length - post2.length - post3.length,
                spannable.length - post3.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Without this movement method, the clickable spans in the text would not react to taps.
        mBinding.checkboxText.setMovementMethod(ClickableLinkMovement.getInstance())
        mBinding.checkboxText.setText(spannable)
    }

    private fun onPayClick() {
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y_b")
        // Nothing happens when no SKU can be chosen, for example while the list is still empty.
        val sku = getSelectedSku() ?: return
        // A user who is not logged in and picks a period that Data marks as free must log in
        // first. After login the agreement is ticked for them and payment goes on.
        if (!PaySdk.isLoggedIn && Data.isFreeForPeriod(sku.period)) {
            UIHelper.showLogin(this) {
                mBinding.checkbox.setChecked(true)
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    /**
     * Text for the confirm dialog shown when the agreement box is unchecked. Without skuType 2, t3
     * and t4 are empty, so link2's range starts and ends at the text's end and covers nothing.
     */
    private fun buildAgreementSpan(): SpannableStringBuilder? {
        val t1 = getString(R.string.vip_agree_pop_subtitle)
        val t2 = getString(R.string.vip_terms)
        val sku = getSelectedSku()
        val isShowVipTerms = sku?.skuType == 2
        val t3 = if (isShowVipTerms) "和" else ""
        val t4 = if (isShowVipTerms) getString(R.string.vip_subscribe) else ""
        val span = SpannableStringBuilder(t1 + t2 + t3 + t4)
        val link1 = LinkSpan(
            "PaySdk.PAGE_VIP_TERMS",
            getColor(R.color.pay_agree_pop_btn)
        )
        val link2 = LinkSpan(
            "PaySdk.PAGE_VIP_SUBSCRIBE",
            getColor(R.color.pay_agree_pop_btn)
        )
        span.setSpan(link1, t1.length, t1.length + t2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(
            link2,
            t1.length + t2.length + t3.length,
            (t1.length + t2.length + t3.length) + t4.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * An unchecked box shows BottomActionDialog with the agreement text. Confirming ticks the box
     * and goes on to payIfReady, and the pay flow stops if it is dismissed.
     */
    private fun preparePay() {
        if (!mBinding.checkbox.isChecked()) {
            pendingAgreementText = buildAgreementSpan()
            val span = pendingAgreementText
            if (span == null) return
            val dialog = BottomActionDialog(
                this
            ) {
                mBinding.checkbox.setChecked(true)
                payIfReady()
            }
            dialog.setPrivacyText(span)
            dialog.show()
        } else {
            payIfReady()
        }
    }

    private fun payIfReady() {
        // Reads the selection again at this point, so a change made while a dialog was open is the
        // one that gets paid for.
        val sku: ProductSku = getSelectedSku() ?: return
        // The current tab type is passed along so the success handler can report the channel.
        val channel = selectedType
        if (!payPending) {
            performPay(sku, channel)
        }
    }

    private fun performPay(item: ProductSku, channel: Int) {
        // Everything in paySuccess runs only when PaySdk reports success. Nothing is handled here
        // for failure or cancel.
        PaySdk.pay(this, item, paySuccess = {
            showToastRes(R.string.pay_sdk_pay_success)
            if (reportTag.length > 0) {
                FunReportSdk.a44a44444444().a44ga4444aa44g("pay_" + reportTag + "_s")
            }
            when (channel) {
                0 -> FunReportSdk.a44a44444444().a44ga4444aa44g("wx_z_f")
                1 -> FunReportSdk.a44a44444444().a44ga4444aa44g("zfb_z_f")
                else -> {}
            }
            val skuPayEv = when (item.period) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }
            if (skuPayEv.length > 0) {
                FunReportSdk.a44a44444444().a44ga4444aa44g(skuPayEv)
                var tmp = ""
                // Only channels 0 and 1 add a prefixed event. For channel 1 and period 2 the
                // events are "y_z_f" and then "zfb_y_z_f", while channels 5 and 7 send only the
                // unprefixed one.
                when (channel) {
                    0 -> tmp = "wx_$skuPayEv"
                    1 -> tmp = "zfb_$skuPayEv"
                }
                if (tmp.length > 0) {
                    FunReportSdk.a44a44444444().a44ga4444aa44g(tmp)
                }
            }
            onPaySuccess()
        })
    }

    /**
     * Changes which type is selected and marks the matching coupon tab text. It does nothing to
     * the views in card mode, where couponBinding is null.
     */
    private fun setTab(type: Int) {
        selectedType = type
        couponBinding?.alipayText?.setSelected(type == 1)
        couponBinding?.wechatText?.setSelected(selectedType == 0)
    }

    /**
     * Picks the tab type from which groups exist, in the order 7, 5, then 1 and 0. In coupon mode
     * it also shows only the tab texts that have SKUs. With both 1 and 0 present, coupon mode
     * starts on 0 and card mode on 1. When no group exists, selectedType is left unchanged.
     */
    private fun updateTabVisibility(hasType1: Boolean, hasType0: Boolean, hasType5: Boolean, hasType7: Boolean) {
        if (displayMode == 2) {
            if (hasType7) {
                couponBinding?.wechatText?.setVisibility(View.GONE)
                couponBinding?.alipayText?.setVisibility(View.GONE)
                setTab(7)
            } else if (hasType5) {
                couponBinding?.wechatText?.setVisibility(View.GONE)
                couponBinding?.alipayText?.setVisibility(View.GONE)
                setTab(5)
            } else if (hasType1 && hasType0) {
                couponBinding?.wechatText?.setVisibility(View.VISIBLE)
                couponBinding?.alipayText?.setVisibility(View.VISIBLE)
                setTab(0)
            } else if (hasType0) {
                couponBinding?.wechatText?.setVisibility(View.VISIBLE)
                couponBinding?.alipayText?.setVisibility(View.GONE)
                setTab(0)
            } else if (hasType1) {
                couponBinding?.wechatText?.setVisibility(View.GONE)
                couponBinding?.alipayText?.setVisibility(View.VISIBLE)
                setTab(1)
            } else {
                couponBinding?.wechatText?.setVisibility(View.GONE)
                couponBinding?.alipayText?.setVisibility(View.GONE)
            }
        } else {
            if (hasType7) {
                setTab(7)
            } else if (hasType5) {
                setTab(5)
            } else if (hasType1 && hasType0) {
                setTab(1)
            } else if (hasType0) {
                setTab(0)
            } else if (hasType1) {
                setTab(1)
            }
        }
    }

    private fun loadSkus() {
        // Uses the repository's current value directly, so the first fill happens before the
        // collector in initData gets its first emission.
        fillSku(SkuRepository.getInstance().getSkus().value)
    }

    /**
     * Waits one second after success, then runs and clears the shared callback once and closes the
     * page. It runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    internal fun onPaySuccess() {
        lifecycleScope.launch {
            delay(1000L)
            if (paySuccessCallback != null) {
                paySuccessCallback!!.invoke()
                paySuccessCallback = null
            }
            exitPage()
        }
    }

    /**
     * A negative time clears the text. Otherwise the first three parts from splitDuration are
     * zero-padded and joined with colons, so parts 1, 5 and 9 show as "01:05:09".
     */
    internal fun formatCountdown(view: TextView, millis: Long) {
        if (millis < 0) {
            view.setText("")
        } else {
            val arr = splitDuration(millis)
            view.setText(
                padTwoDigits(arr[0]) + ":" + padTwoDigits(arr[1]) + ":" + padTwoDigits(arr[2])
            )
        }
    }
}
