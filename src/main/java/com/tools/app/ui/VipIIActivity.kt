/*
 * Runs a membership purchase page with a price list or a two-price coupon panel, a feature table,
 * image and comment banners, and an agreement checkbox whose text links to terms. SKUs come from
 * SkuRepository, once from its current value and then from every flow emission, and go through
 * fillSku. fillSku sorts them by payChannel, chooses which group to show, and sets selectedSkuType
 * and displayMode. refreshSkuList and refreshPayButton then redraw the list, the pay button and
 * the agreement text. A pay tap may first ask for login, then for agreement consent in a bottom
 * dialog, and then calls PaySdk.pay, with payInProgress blocking repeat taps. After a successful
 * payment, the static pendingPayCallback set by start runs after one second and the page closes.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.CountDownManager
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.GSON
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.UIHelper
import com.tools.app.common.ConfigLoadedEvent
import com.tools.app.common.dpToPx
import com.tools.app.common.formatPricePerUnit
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getSkuDescOrPrice
import com.tools.app.common.getSkuOriginalPrice
import com.tools.app.common.getSkuPrice
import com.tools.app.common.bindPayButton
import com.tools.app.common.startMain
import com.tools.app.common.padTwoDigits
import com.tools.app.common.splitDurationWithDays
import com.tools.app.common.formatCents
import com.tools.app.common.showToastRes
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
import com.youth.banner.indicator.RectangleIndicator
import app.binding.ItemCommentBinding
import app.binding.ItemVipFeatureBinding
import app.binding.PayMethodItemBinding
import app.binding.VipItemPayBinding
import app.binding.VipSkinActivityBinding
import auth.dialog.BottomActionDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tools.pay.model.ProductSku
import com.tools.app.common.FeatureFlags
import java.util.concurrent.TimeUnit

class VipIIActivity : BaseActivity() {

    companion object {
        /**
         * Kept in the companion so it outlives the instance. start overwrites it, onPaySuccess
         * runs it and clears it, and onDestroy clears it. Because there is only one slot, a second
         * launch replaces the first caller's callback, and destroying any instance empties the
         * slot.
         */
        var pendingPayCallback: (() -> Unit)? = null

        /**
         * The callback is stored before the activity launches. NEW_TASK is added for non-Activity
         * contexts because Android requires it when starting an activity from outside an activity.
         * The tag "start" makes finishPage call startMain, and any non-empty tag produces a
         * pay_<tag>_s report on success.
         */
        fun start(context: Context, tag: String, payCallback: (() -> Unit)?) {
            pendingPayCallback = payCallback
            val intent = Intent(context, VipIIActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("report_tag", tag)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: VipSkinActivityBinding
    private var agreementText: SpannableStringBuilder? = null
    private var payInProgress = false
    private var displayMode = 0
    private var couponBinding: PayMethodItemBinding? = null
    private val skuAdapter = SkuListAdapter()
    private var selectedSkuType = -1
    private val skuList = mutableListOf<ProductSku>()
    private var reportTag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = VipSkinActivityBinding.inflate(layoutInflater)
        // FLAG_SECURE stops screenshots and screen recording of this window while the policy has
        // not been accepted.
        if (!App.instance.policyAccepted) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.setNavigationBarColor(Color.WHITE)
        setContentView(mBinding.root)
        // A missing extra becomes an empty tag, so neither the per-tag success report nor the
        // startMain call happens.
        reportTag = intent.getStringExtra("report_tag").orEmpty()
        initView()
        initData()
        FunReportSdk.getInstance().report("d_y")
        // The preference flag is set before the report is sent, so "is_ibu_user" goes out only
        // once for as long as the stored flag lasts.
        if (ScanTrialGate.isPaidOrReportingActive() && !AppPreferences.hasReportIbu) {
            AppPreferences.hasReportIbu = true
            FunReportSdk.getInstance().report("is_ibu_user")
        }
    }

    /**
     * Any instance that is destroyed clears the shared callback, including one that did not set
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingPayCallback = null
    }

    override fun isFullScreen(): Boolean = true

    override fun isLightStatusBar(): Boolean = false

    /**
     * Routed through finishPage so that the back key and the back button both apply the "start"
     * tag rule.
     */
    override fun onBackPressed() {
        finishPage()
    }

    fun finishPage() {
        if ("start" == reportTag) {
            startMain()
        }
        finish()
    }

    private fun initView() {
        updateRestoreButton()
        mBinding.back.setOnClickListener { finishPage() }
        mBinding.findAccount.setOnClickListener {
            VipAccountDialog(this) { result ->
                if (result) {
                    showToastRes(R.string.pay_sdk_welcome_vip)
                    onPaySuccess()
                } else {
                    showToastRes(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }
        val screenWidth = getScreenWidth(this)
        // The spacing fills the row with three 110dp items after 26dp of padding. The division is
        // by 6 because each item gets the value on both its left and its right side. Example at
        // density 1 with a 400px screen: (400 - 26 - 330) / 6 = 7px per side. Screens narrower
        // than 356dp give a negative value.
        val width = (screenWidth - dpToPx(26) - dpToPx(110) * 3) / 6
        val decoration = SpaceItemDecoration(width)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(decoration)
        mBinding.recyclerView.adapter = skuAdapter
        // comments.json is parsed as a list of VipActivity.Comment. A null parse result becomes an
        // empty list, so the banner still gets an adapter.
        val comments = GSON.fromJson<List<VipActivity.Comment>>(
            AssetUtils.readAsset(this, "comments.json"),
            ParameterizedTypeImpl(VipActivity.Comment::class.java)
        ) ?: emptyList()
        mBinding.commentBanner.adapter = CommentBannerAdapter(this, comments)
        val banners = listOf(R.drawable.vip_banner1, R.drawable.vip_banner2, R.drawable.vip_banner3)
        mBinding.banner.setIndicator(RectangleIndicator(this), true)
            .setAdapter(ImageBannerAdapter(this, banners))
        mBinding.privilegeRecycler.layoutManager = LinearLayoutManager(this)
        mBinding.privilegeRecycler.adapter = FeatureListAdapter(this)
        mBinding.payBtn.setOnClickListener { onPayClick() }
        // Tapping anywhere on the agreement row toggles the checkbox.
        mBinding.agreeLayer.setOnClickListener {
            mBinding.checkbox.isChecked = !mBinding.checkbox.isChecked
        }
    }

    /**
     * Switches findAccount between two roles. When canUseJinPaiScan is true it becomes a contact
     * entry with a feedback icon. Otherwise it becomes a restore button whose successful dialog
     * result takes the same onPaySuccess path as a purchase. The method runs from initView and
     * again at the end of every fillSku, so the button follows the state after each SKU update.
     */
    private fun updateRestoreButton() {
        if (ScanTrialGate.canUseJinPaiScan()) {
            mBinding.findAccount.text = getString(R.string.title_me_contact)
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_feedback, 0, 0, 0)
            mBinding.findAccount.setOnClickListener { UIHelper.showContactDialog(this, null) }
        } else {
            mBinding.findAccount.text = getString(R.string.restore)
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mBinding.findAccount.setOnClickListener {
                VipAccountDialog(this) { result ->
                    if (result) {
                        showToastRes(R.string.pay_sdk_welcome_vip)
                        onPaySuccess()
                    } else {
                        showToastRes(R.string.pay_sdk_failed_to_find_account)
                    }
                }.show()
            }
        }
    }

    /**
     * Order matters here. The checkbox is set from the preference, and a sticky config event
     * reapplies the preference once config is loaded. updateAgreementText(null) shows the plain
     * agreement before any SKU exists. loadSkus fills the page right away from the repository's
     * current value. The collector then redraws on each emission, and requestSkus asks for fresh
     * data. If the flow replays its current value, fillSku runs twice with the same list; that
     * works because it rebuilds skuList from scratch each time.
     */
    private fun initData() {
        mBinding.checkbox.isChecked = AppPreferences.vipAutoCheck
        Data.init()
        observe(ConfigLoadedEvent.INSTANCE, sticky = true) {
            mBinding.checkbox.isChecked = AppPreferences.vipAutoCheck
        }
        updateAgreementText(null)
        loadSkus()
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { list ->
                Logger.info("collectLatest sku")
                fillSku(list)
            }
        }
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch { PaySdk.getUserInfo() }
    }

    /**
     * Builds the consent text for the bottom dialog: subtitle, terms label, and then "和" plus the
     * subscribe label only for skuType 2. Span offsets are running lengths. Example: a subtitle of
     * 10 chars and a label of 4 give the terms span [10,14). With "和" and a 4-char suffix, the
     * subscribe span is [15,19). For other SKUs the subscribe span has zero length.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val checkText = getString(R.string.vip_agree_pop_subtitle)
        val agreePrefix = getString(R.string.vip_terms)
        val selectedSku = getSelectedSku()
        val isSubscription = selectedSku != null && selectedSku.skuType == 2
        val andText = if (isSubscription) "和" else ""
        val subscribeSuffix = if (isSubscription) getString(R.string.vip_subscribe) else ""
        val combined = SpannableStringBuilder(
            checkText + agreePrefix + andText + subscribeSuffix
        )
        val agreeSpan = LinkSpan("PaySdk.PAGE_VIP_TERMS", getColor(R.color.pay_agree_pop_btn))
        val subscribeSpan = LinkSpan("PaySdk.PAGE_VIP_SUBSCRIBE", getColor(R.color.pay_agree_pop_btn))
        combined.setSpan(agreeSpan, checkText.length, checkText.length + agreePrefix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        combined.setSpan(
            subscribeSpan,
            checkText.length + agreePrefix.length + andText.length,
            checkText.length + agreePrefix.length + andText.length + subscribeSuffix.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return combined
    }

    /**
     * Feeds the adapter only the SKUs whose payChannel matches selectedSkuType. The adapter keeps
     * its selectedPosition, so if the new list is shorter the selection becomes null and the
     * button falls back to its plain label.
     */
    private fun refreshSkuList() {
        val filtered = mutableListOf<ProductSku>()
        for (sku in skuList) {
            if (sku.payChannel == selectedSkuType) {
                filtered.add(sku)
            }
        }
        skuAdapter.setSkus(filtered)
        refreshPayButton()
    }

    /**
     * In displayMode 2 the list is hidden, so the selection is derived instead of read from the
     * adapter. SKUs of the current channel are sorted by ascending sortOrder. A checked coupon
     * picks the first and an unchecked one picks the last. Example: sortOrders 1 and 3 give the
     * sortOrder-1 SKU with the coupon checked and the sortOrder-3 SKU without it. An empty channel
     * gives null.
     */
    private fun getSelectedSku(): ProductSku? {
        if (displayMode == 2) {
            val filtered = mutableListOf<ProductSku>()
            for (sku in skuList) {
                if (sku.payChannel == selectedSkuType) {
                    filtered.add(sku)
                }
            }
            val sorted = filtered.sortedBy { it.sortOrder }
            val couponChecked = couponBinding?.couponCheck?.isChecked == true
            return if (couponChecked) sorted.firstOrNull() else sorted.lastOrNull()
        }
        return skuAdapter.getSelectedSku()
    }

    /**
     * With no SKU, this returns before updateAgreementText, so the agreement keeps its previous
     * text. Mode 1 lets bindPayButton fill the button and hides the badge and tip. Mode 2 shows
     * the per-unit price in the badge. Any other displayMode value only refreshes the agreement.
     */
    private fun refreshPayButton() {
        val sku = getSelectedSku()
        if (sku == null) {
            mBinding.payBtn.setText(R.string.pay_vip_now)
            return
        }
        when (displayMode) {
            1 -> {
                bindPayButton(mBinding.payBtn, sku)
                mBinding.payBtnBadge.visibility = View.GONE
                mBinding.payBtnTip.visibility = View.GONE
            }
            2 -> {
                mBinding.payBtnBadge.visibility = View.VISIBLE
                mBinding.payBtnBadge.text = getString(R.string.pay_btn_badge_text, sku.formatPricePerUnit())
                mBinding.payBtn.setText(getString(R.string.pay_vip_now))
            }
        }
        updateAgreementText(sku)
    }

    /**
     * skuType 2 swaps the user agreement and privacy links for the VIP terms and subscribe links.
     * Subscriptions also get three extra sentences appended in this order: price or trial info,
     * renewal terms with the original price and period unit, and the cancel text. For other SKUs
     * these parts are empty strings, so the text ends after the second link.
     */
    private fun updateAgreementText(sku: ProductSku?) {
        val isSubscription = sku != null && sku.skuType == 2
        val agreeUrl = if (isSubscription) "PaySdk.PAGE_VIP_TERMS" else "user_agreement"
        val subscribeUrl = if (isSubscription) "PaySdk.PAGE_VIP_SUBSCRIBE" else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val agreeLabel = if (isSubscription) getString(R.string.vip_terms) else getString(R.string.user_agreement)
        val subscribeLabel = if (isSubscription) getString(R.string.vip_subscribe) else getString(R.string.privacy_policy)
        val priceInfoText = if (sku != null && sku.skuType == 2) {
            // Eligible SKUs get a sentence stating the price formatted by formatCents. Other
            // subscriptions get vip_pay_post1 instead.
            if (ScanTrialGate.isSkuEligible(sku)) {
                val priceText = sku.getSkuPrice().formatCents()
                "，购买后您将享受${priceText}元试用VIP服务，"
            } else {
                getString(R.string.vip_pay_post1)
            }
        } else ""
        val renewalText = if (sku != null && sku.skuType == 2) {
            getString(R.string.vip_pay_post2, sku.getSkuOriginalPrice().formatCents(), sku.getPeriodUnit())
        } else ""
        val cancelText = if (sku != null && sku.skuType == 2) {
            getString(R.string.vip_pay_post3)
        } else ""
        val combined = SpannableStringBuilder(
            prefix + agreeLabel + "和" + subscribeLabel + priceInfoText + renewalText + cancelText
        )
        val agreeSpan = LinkSpan(agreeUrl, getColor(R.color.pay_agree_pop_btn))
        val subscribeSpan = LinkSpan(subscribeUrl, getColor(R.color.pay_agree_pop_btn))
        val cancelSpan = LinkSpan("", getColor(R.color.pay_agree_dark))
        // Example: a prefix of 8 chars and a label of 4 give the first link [8,12). The second
        // link starts at 13 because the one-char "和" sits between the two labels.
        combined.setSpan(agreeSpan, prefix.length, prefix.length + agreeLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        combined.setSpan(
            subscribeSpan,
            prefix.length + agreeLabel.length + 1,
            prefix.length + agreeLabel.length + 1 + subscribeLabel.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The cancel span covers the renewal sentence, measured back from the end because the
        // cancel sentence is always last. A null result from inBlackArea counts as
        // enabled, since only an explicit false turns it off.
        if (ScanTrialGate.isJinPaiFeatureOn() && sku != null && sku.isTrial && PayTool.inBlackArea != false) {
            // Example: a combined length of 60, renewal of 20 and cancel of 10 give the range
            // [30,50).
            combined.setSpan(
                cancelSpan,
                combined.length - renewalText.length - cancelText.length,
                combined.length - cancelText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The movement method is set so that taps on the text reach the LinkSpan ranges.
        mBinding.checkboxText.movementMethod = ClickableLinkMovement.getInstance()
        mBinding.checkboxText.text = combined
    }

    /**
     * Buckets SKUs by payChannel: 0 lifetime, 1 subscription, 5 single coupon, 7 daily coupon.
     * Other channels are dropped. Groups are chosen by priority: daily coupons when permitted,
     * flagged and non-empty; then single coupons; otherwise subscription and lifetime together,
     * with subscriptions first. In that last branch selectedSkuType is set only indirectly,
     * through updateCouponVisibility.
     */
    private fun fillSku(list: List<ProductSku>) {
        Logger.info("fillSku:${list.size}")
        val dailyCouponList = mutableListOf<ProductSku>()
        val singleCouponList = mutableListOf<ProductSku>()
        val subscriptionList = mutableListOf<ProductSku>()
        val lifetimeList = mutableListOf<ProductSku>()

        for (sku in list) {
            when (sku.payChannel) {
                0 -> lifetimeList.add(sku)
                1 -> subscriptionList.add(sku)
                5 -> singleCouponList.add(sku)
                7 -> dailyCouponList.add(sku)
            }
        }

        when {
            ScanTrialGate.isJinPaiScanPermitted() &&
                FeatureFlags.isDoublePkgEnabled &&
                dailyCouponList.isNotEmpty() -> {
                    skuList.clear()
                    skuList.addAll(dailyCouponList)
                    selectedSkuType = 7
                    updateCouponVisibility(false, false, false, true)
                    PaySdk.setSandboxMode(false)
                }
            ScanTrialGate.isJinPaiScanEnabled() &&
                FeatureFlags.isSingleCouponEnabled() &&
                singleCouponList.isNotEmpty() -> {
                    skuList.clear()
                    skuList.addAll(singleCouponList)
                    updateCouponVisibility(false, false, true, false)
                    selectedSkuType = 5
                }
            else -> {
                skuList.clear()
                skuList.addAll(subscriptionList)
                skuList.addAll(lifetimeList)
                updateCouponVisibility(
                    subscriptionList.isNotEmpty(),
                    lifetimeList.isNotEmpty(),
                    false,
                    false
                )
            }
        }

        // Two-price mode needs the shown group to hold exactly two SKUs with the same period. When
        // both lifetime and subscription exist, each must be such a pair. Example: two monthly
        // subscriptions and no lifetime SKUs give mode 2. A monthly plus a yearly subscription
        // gives mode 1.
        val isDoublePriceMode = when {
            selectedSkuType == 7 -> skuList.size == 2 && skuList[0].period == skuList[1].period
            selectedSkuType == 5 -> skuList.size == 2 && skuList[0].period == skuList[1].period
            lifetimeList.isNotEmpty() && subscriptionList.isNotEmpty() ->
                lifetimeList.size == 2 && lifetimeList[0].period == lifetimeList[1].period &&
                    subscriptionList.size == 2 && subscriptionList[0].period == subscriptionList[1].period
            lifetimeList.isNotEmpty() -> lifetimeList.size == 2 && lifetimeList[0].period == lifetimeList[1].period
            subscriptionList.isNotEmpty() -> subscriptionList.size == 2 && subscriptionList[0].period == subscriptionList[1].period
            else -> false
        }
        displayMode = if (isDoublePriceMode) 2 else 1
        if (displayMode == 2) {
            initCouponStyle()
        }
        // This second call is needed because the first one ran before displayMode was recomputed
        // and, on the first pass, before the coupon panel existed. It applies toggle visibility to
        // the panel and picks the channel for the final mode.
        updateCouponVisibility(
            subscriptionList.isNotEmpty(),
            lifetimeList.isNotEmpty(),
            selectedSkuType == 5,
            selectedSkuType == 7
        )
        refreshSkuList()
        updateRestoreButton()
    }

    /**
     * The list is hidden on every call, but the stub is inflated only once, since a ViewStub
     * cannot be inflated a second time. alipayText selects channel 1 and wechatText selects
     * channel 0. The coupon check starts checked, so the lowest-sortOrder SKU is selected first.
     * Toggling it redraws the button through getSelectedSku.
     */
    private fun initCouponStyle() {
        mBinding.recyclerView.visibility = View.GONE
        if (couponBinding != null) return
        val stub = mBinding.style2Stub.inflate()
        val holder = PayMethodItemBinding.bind(stub)
        holder.alipayText.setOnClickListener {
            selectPayChannel(1)
            refreshSkuList()
        }
        holder.wechatText.setOnClickListener {
            selectPayChannel(0)
            refreshSkuList()
        }
        holder.couponCheck.isChecked = true
        holder.couponCheck.setOnCheckedChangeListener { _, _ -> refreshPayButton() }
        // A stored value of zero or less marks the first opening, so the current time is saved as
        // the coupon start.
        val startTime = run {
            var stored = AppPreferences.firstOpenPayCouponTime
            if (stored <= 0) {
                stored = System.currentTimeMillis()
                AppPreferences.firstOpenPayCouponTime = stored
            }
            stored
        }
        // 48 hours is 172,800,000 ms. Example: a start 47 hours ago leaves one hour. A start 50
        // hours ago gives a negative remainder, which restarts the full 48 hours.
        val limitMillis = TimeUnit.HOURS.toMillis(48)
        val elapsed = System.currentTimeMillis() - startTime
        var remaining = limitMillis - elapsed
        // The 48-hour coupon window restarts once it has run out or the clock went backwards
        if (elapsed < 0 || remaining <= 0) {
            AppPreferences.firstOpenPayCouponTime = System.currentTimeMillis()
            remaining = limitMillis
        }
        // Ticks every second. Indexes 0–3 of the split fill the day, hour, minute and second
        // fields with two digits each. The finish callback is empty, so the fields keep their last
        // values.
        CountDownManager.startCountDown(this, remaining, 1000L, { time ->
            val parts = splitDurationWithDays(time)
            holder.textD.text = padTwoDigits(parts[0])
            holder.textH.text = padTwoDigits(parts[1])
            holder.textM.text = padTwoDigits(parts[2])
            holder.textS.text = padTwoDigits(parts[3])
        }, { })
        // Assigned last. Until this point the safe calls in updateCouponVisibility and
        // selectPayChannel do nothing.
        couponBinding = holder
    }

    /**
     * In mode 2, the coupon modes hide both channel toggles. Both groups show both toggles and
     * pick channel 0. Lifetime only shows wechatText with 0, and subscription only shows
     * alipayText with 1. In mode 1 no toggles exist, and when both groups exist it prefers channel
     * 1 instead of 0. With nothing to show, mode 1 leaves selectedSkuType unchanged.
     */
    private fun updateCouponVisibility(hasSubscription: Boolean, hasLifetime: Boolean, singleCoupon: Boolean, dailyCoupon: Boolean) {
        if (displayMode == 2) {
            when {
                dailyCoupon -> {
                    couponBinding?.wechatText?.visibility = View.GONE
                    couponBinding?.alipayText?.visibility = View.GONE
                    selectPayChannel(7)
                }
                singleCoupon -> {
                    couponBinding?.wechatText?.visibility = View.GONE
                    couponBinding?.alipayText?.visibility = View.GONE
                    selectPayChannel(5)
                }
                hasSubscription && hasLifetime -> {
                    couponBinding?.wechatText?.visibility = View.VISIBLE
                    couponBinding?.alipayText?.visibility = View.VISIBLE
                    selectPayChannel(0)
                }
                hasLifetime -> {
                    couponBinding?.wechatText?.visibility = View.VISIBLE
                    couponBinding?.alipayText?.visibility = View.GONE
                    selectPayChannel(0)
                }
                hasSubscription -> {
                    couponBinding?.wechatText?.visibility = View.GONE
                    couponBinding?.alipayText?.visibility = View.VISIBLE
                    selectPayChannel(1)
                }
                else -> {
                    couponBinding?.wechatText?.visibility = View.GONE
                    couponBinding?.alipayText?.visibility = View.GONE
                }
            }
        } else {
            when {
                dailyCoupon -> selectPayChannel(7)
                singleCoupon -> selectPayChannel(5)
                hasSubscription && hasLifetime -> selectPayChannel(1)
                hasLifetime -> selectPayChannel(0)
                hasSubscription -> selectPayChannel(1)
            }
        }
    }

    /**
     * Each toggle's selected state mirrors the chosen channel. For 5 or 7 neither toggle is
     * selected.
     */
    private fun selectPayChannel(type: Int) {
        selectedSkuType = type
        couponBinding?.alipayText?.isSelected = type == 1
        couponBinding?.wechatText?.isSelected = selectedSkuType == 0
    }

    private fun loadSkus() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    /**
     * The tap is reported before the SKU check, so it counts even when nothing is selected. Login
     * is requested only when the user is logged out and Data.isFreeForPeriod holds for the SKU
     * period. After login the box is checked, so preparePay goes straight to startPay.
     */
    private fun onPayClick() {
        FunReportSdk.getInstance().report("d_y_b")
        val sku = getSelectedSku() ?: return
        val needLogin = !PaySdk.isLoggedIn && Data.isFreeForPeriod(sku.period)
        if (needLogin) {
            UIHelper.showLogin(this) {
                mBinding.checkbox.isChecked = true
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    /**
     * An unchecked box leads to the consent dialog, whose confirm action checks the box and pays.
     * The !! holds because the field was assigned just above.
     */
    private fun preparePay() {
        if (!mBinding.checkbox.isChecked) {
            agreementText = buildAgreementText()
            val dialog = BottomActionDialog(this) {
                mBinding.checkbox.isChecked = true
                startPay()
            }
            dialog.setPrivacyText(agreementText!!)
            dialog.show()
        } else {
            startPay()
        }
    }

    /**
     * The selection is read again at payment time, so a change made while the dialog was open is
     * used. payInProgress is reset only on failure; after a success it stays set until the page
     * closes.
     */
    private fun startPay() {
        val sku = getSelectedSku() ?: return
        if (!payInProgress) {
            payInProgress = true
            performPay(sku, selectedSkuType)
        }
    }

    /**
     * type is the channel captured when payment started. On success the reports follow in this
     * order: the tag event, the channel event, the period event, then the channel-prefixed period
     * event. Only periods 0, 1, 2, 4 and 5 have events. Example: channel 1 with period 2 sends
     * "zfb_z_f", "y_z_f" and "zfb_y_z_f".
     */
    private fun performPay(sku: ProductSku, type: Int) {
        PaySdk.pay(this, sku, paySuccess = {
            showToastRes(R.string.pay_sdk_pay_success)
            if (reportTag.isNotEmpty()) {
                FunReportSdk.getInstance().report("pay_${reportTag}_s")
            }
            if (type == 0) {
                FunReportSdk.getInstance().report("wx_z_f")
            } else if (type == 1) {
                FunReportSdk.getInstance().report("zfb_z_f")
            }
            val eventName: String? = when (sku.period) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> null
            }
            if (!eventName.isNullOrEmpty()) {
                FunReportSdk.getInstance().report(eventName)
                val channelEvent = when (type) {
                    0 -> "wx_$eventName"
                    1 -> "zfb_$eventName"
                    else -> null
                }
                if (!channelEvent.isNullOrEmpty()) {
                    FunReportSdk.getInstance().report(channelEvent)
                }
            }
            onPaySuccess()
        }, payFail = { item, code, message ->
            // A failed or cancelled payment may be started again; the failure still shows its dialog.
            payInProgress = false
            PaySdk.onPayFailed(this, item, code, message, null)
        })
    }

    /**
     * Runs in lifecycleScope, so if the activity is destroyed during the one-second delay, neither
     * the callback nor finishPage runs. The callback is cleared after it is invoked, so it fires
     * at most once.
     */
    private fun onPaySuccess() {
        lifecycleScope.launch {
            delay(1000L)
            pendingPayCallback?.invoke()
            pendingPayCallback = null
            finishPage()
        }
    }

    /**
     * selectedPosition starts at 0, so the first SKU is selected by default and gets the new tag.
     */
    inner class SkuListAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private val skus = mutableListOf<ProductSku>()
        private var selectedPosition = 0

        fun setSkus(list: List<ProductSku>) {
            skus.clear()
            skus.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Returns null for an empty list or a position past the end.
         */
        fun getSelectedSku(): ProductSku? = skus.getOrNull(selectedPosition)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val itemBinding = VipItemPayBinding.inflate(LayoutInflater.from(this@VipIIActivity), parent, false)
            return SkuViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val sku = skus[position]
            val itemBinding = holder.binding
            itemBinding.root.isSelected = selectedPosition == position
            itemBinding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            itemBinding.name.text = sku.name
            // Eligible SKUs show the price divided by 3000 and rounded, with a "/天" suffix.
            // Example: 2990 / 3000 ≈ 0.997, which rounds to 1, giving "￥1/天". Other SKUs show the
            // formatCents price.
            val priceText = if (ScanTrialGate.isSkuEligible(sku)) {
                SpanUtils.with(itemBinding.price).append("￥").setFontSize(15, true)
                    .append(Math.round(sku.getSkuPrice() / 3000.0f).toString()).append("/天")
                    .setFontSize(15, true).create()
            } else {
                SpanUtils.with(itemBinding.price).append("￥").setFontSize(15, true)
                    .append(sku.getSkuPrice().formatCents()).create()
            }
            itemBinding.price.text = priceText
            itemBinding.price2.text = sku.getSkuDescOrPrice()
            // The strikethrough flag is both set and cleared because holders are recycled; without
            // the clear branch, a struck row would pass its strikethrough to another SKU.
            if (ScanTrialGate.canUseJinPaiScan() && sku.getSkuDescOrPrice().contains("原价")) {
                itemBinding.price2.paintFlags = itemBinding.price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemBinding.price2.paintFlags = itemBinding.price2.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // adapterPosition is read at click time because the bound position can change. A
            // NO_POSITION value makes getSelectedSku return null. notifyDataSetChanged rebinds
            // every row so the old highlight clears.
            holder.itemView.setOnClickListener {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                refreshPayButton()
            }
        }

        override fun getItemCount(): Int = skus.size
    }

    inner class SkuViewHolder(val binding: VipItemPayBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each item gets the same left and right offset, so gaps between items are twice the space
     * while the outer edges get one space.
     */
    inner class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = space
            outRect.left = space
        }
    }

    /**
     * Row 0 is a header and rows 1 to 9 show featureTitles[position - 1], so the count is titles +
     * 1. Both branches set every visibility and the typeface, because recycled rows can come from
     * either kind.
     */
    class FeatureListAdapter(private val context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipFeatureBinding>>() {
        private val featureTitles = listOf(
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

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemVipFeatureBinding> {
            val itemBinding = ItemVipFeatureBinding.inflate(LayoutInflater.from(context), parent, false)
            return BaseViewHolderWithBinding(itemBinding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipFeatureBinding>, position: Int) {
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                holder.binding.yesIcon.visibility = View.INVISIBLE
                holder.binding.noIcon.visibility = View.INVISIBLE
                holder.binding.column2Text.visibility = View.VISIBLE
                holder.binding.column3Icon.visibility = View.VISIBLE
                holder.binding.column1Text.text = "功能"
                holder.binding.column1Text.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.binding.column1Text.typeface = Typeface.DEFAULT
                holder.binding.column1Text.text = context.getString(featureTitles[position - 1])
                holder.binding.column2Text.visibility = View.INVISIBLE
                holder.binding.yesIcon.visibility = View.VISIBLE
                holder.binding.column3Icon.visibility = View.INVISIBLE
                holder.binding.noIcon.visibility = View.VISIBLE
                when {
                    // Even rows are tinted and odd rows are transparent, and the footer drawable
                    // keeps that pattern. Example: with 9 titles the last position is 9, which is
                    // odd, so it gets the white footer. A tenth title would make it 10, which is
                    // even, and give the solid footer.
                    position == featureTitles.size && position % 2 == 0 ->
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    position == featureTitles.size ->
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    position % 2 == 1 ->
                        holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
                    else ->
                        holder.binding.root.setBackgroundColor(Color.parseColor("#ffF4F4FF"))
                }
            }
        }

        override fun getItemCount(): Int = featureTitles.size + 1
    }

    class ImageBannerAdapter(private val activity: Activity, private val images: List<Int>) :
        BannerImageAdapter<Int>(images) {
        /**
         * Each item is a drawable resource id, cropped to fill the banner.
         */
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }
    }

    class CommentBannerAdapter(private val activity: Activity, private val comments: List<VipActivity.Comment>) :
        BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<ItemCommentBinding>>(comments) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCommentBinding> {
            val itemBinding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(itemBinding)
        }

        /**
         * Avatars are looked up by name as comment_avatar plus the position the banner passes in.
         * getIdentifier returns 0 when no drawable has that name.
         */
        override fun onBindView(holder: BaseViewHolderWithBinding<ItemCommentBinding>, data: VipActivity.Comment, position: Int, size: Int) {
            val itemBinding = holder.binding
            val resId = itemBinding.avatar.context.resources.getIdentifier(
                "comment_avatar$position", "drawable", itemBinding.avatar.context.packageName
            )
            itemBinding.avatar.setImageResource(resId)
            itemBinding.nameText.text = data.name
            itemBinding.descText.text = data.desc
        }
    }
}
