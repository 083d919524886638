/*
 * Runs a membership purchase screen that shows products from SkuRepository, lets the user pick
 * one, and pays for it through PaySdk after an agreement checkbox is confirmed. Product lists flow
 * from the repository into fillSku, which buckets them by tabType, picks the bucket to show, and
 * sets displayMode: mode 1 is a horizontal card list and mode 2 is a coupon layout with a
 * countdown. selectedType, displayMode and couponBinding are shared state that getCurrentSku,
 * updatePayButton and the agreement text all read. A pay click goes onPayClick, then preparePay,
 * then performPayIfAllowed, then performPay. On success the static callback runs once and the page
 * closes.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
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
import app.binding.ActivityVipSkin4Binding
import app.binding.ItemCommentBinding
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
import com.tools.app.common.ConfigLoadedEvent
import com.tools.app.common.Data
import com.tools.app.common.GSON
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.UIHelper
import com.tools.app.common.bindPayButton
import com.tools.app.common.dpToPx
import com.tools.app.common.formatCents
import com.tools.app.common.formatPricePerUnit
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getSkuDescOrPrice
import com.tools.app.common.getSkuOriginalPrice
import com.tools.app.common.getSkuPrice
import com.tools.app.common.padTwoDigits
import com.tools.app.common.showToastRes
import com.tools.app.common.splitDurationWithDays
import com.tools.app.common.startMain
import com.tools.app.flowbus.observe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.app.utils.AssetUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandboxMode
import com.tools.pay.ui.VipAccountDialog
import com.tools.pay.utils.PayTool
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tools.pay.model.ProductSku
import com.tools.app.common.FeatureFlags
import java.util.concurrent.TimeUnit

class VipIVActivity : BaseActivity() {

    companion object {
        /**
         * Static slot for the callback, so every instance of the page shares it; start overwrites
         * it and onDestroy or onPaySuccess clears it.
         */
        private var onPaySuccessCallback: (() -> Unit)? = null

        /**
         * Stores the callback before launching, so the new page sees it; a non-Activity context
         * needs FLAG_ACTIVITY_NEW_TASK to start an activity at all.
         */
        fun start(context: Context, tag: String, callback: (() -> Unit)?) {
            this.callback = callback
            val intent = Intent(context, VipIVActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("report_tag", tag)
            }
            context.startActivity(intent)
        }

        var callback: (() -> Unit)?
            get() = onPaySuccessCallback
            set(value) {
                onPaySuccessCallback = value
            }
    }

    private lateinit var binding: ActivityVipSkin4Binding
    private var agreeText: SpannableStringBuilder? = null
    /**
     * Checked by performPayIfAllowed; while true, pay attempts are dropped without any message.
     */
    private var payLocked = false
    /**
     * 0 until the first fillSku, then 1 for the card list or 2 for the coupon layout;
     * updatePayButton and getCurrentSku branch on it.
     */
    private var displayMode: Int = 0
    /**
     * Non-null only after initCouponStyle has inflated the coupon stub, so coupon UI updates
     * elsewhere are skipped until then.
     */
    private var couponBinding: PayMethodItemBinding? = null
    private val skuAdapter = SkuAdapter()
    private val skuList = ArrayList<ProductSku>()
    /**
     * tabType of the products currently on show (0, 1, 5 or 7); -1 until a tab is chosen, and
     * while it matches no product the list is empty.
     */
    private var selectedType = -1
    /**
     * Comes from the "report_tag" extra; it prefixes the success event and sends exitPage back to
     * the main screen when it equals "start".
     */
    private var reportTag = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipSkin4Binding.inflate(layoutInflater)
        // FLAG_SECURE blocks screenshots and recent-apps previews until the policy has been
        // accepted.
        if (!App.instance.policyAccepted) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = android.graphics.Color.WHITE
        setContentView(binding.root)
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initViews()
        initData()
        // Sent on every creation of the page; the "is_ibu_user" event below is sent at most once
        // per install because the preference flag is set first.
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y")
        if (ScanTrialGate.isPaidOrReportingActive()) {
            val prefs = AppPreferences
            if (!prefs.hasReportIbu) {
                prefs.hasReportIbu = true
                FunReportSdk.a44a44444444().a44ga4444aa44g("is_ibu_user")
            }
        }
    }

    /**
     * Clears the shared callback when this page goes away, so it is never invoked after the page
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        onPaySuccessCallback = null
    }

    override fun isLightStatusBar(): Boolean = true

    override fun isFullScreen(): Boolean = true

    /**
     * Back goes through exitPage, so leaving a page opened with tag "start" still opens the main
     * screen.
     */
    override fun onBackPressed() {
        exitPage()
    }

    /**
     * The checkbox preference is applied now and again on ConfigLoadedEvent; with sticky = true an
     * event posted earlier is still delivered.
     */
    private fun initData() {
        binding.checkbox.isChecked = AppPreferences.vipAutoCheck
        Data.init()
        observe(ConfigLoadedEvent.INSTANCE, sticky = true) {
            binding.checkbox.isChecked = AppPreferences.vipAutoCheck
        }
        updateAgreementText(null)
        // Fills from the repository's current value first, so cached products show before the flow
        // emits.
        loadSkus()
        lifecycleScope.launch {
            // collectLatest cancels a fill still in progress when newer products arrive, and every
            // emission rebuilds the list through fillSku.
            SkuRepository.getInstance().skus.collectLatest { skus ->
                Logger.info("collectLatest sku")
                fillSku(skus)
            }
        }
        // Asks the repository for a fresh product list; the result arrives through the collector
        // above.
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            PaySdk.getUserInfo()
        }
    }

    private fun initViews() {
        binding.back.setOnClickListener { exitPage() }
        updateRestoreBtn()

        // Width left over after the 13 margins and three 110 item widths, split into six gaps,
        // since each card gets one gap on each side. For example, at density 3 on a 1080 px
        // screen: 1080 - 78 - 990 = 12, and 12 / 6 = 2 px per side.
        val itemWidth = (getScreenWidth(this) - dpToPx(13 * 2) - dpToPx(110) * 3) / 6
        val spacingDecoration = SpacingDecoration(itemWidth)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(spacingDecoration)
        binding.recyclerView.adapter = skuAdapter

        val json = AssetUtils.readAsset(this, "comments.json")
        val commentType = ParameterizedTypeImpl(VipActivity.Comment::class.java)
        // If the JSON parses to null, the banner gets an empty list instead.
        val comments: List<VipActivity.Comment> = GSON.fromJson(json, commentType) ?: emptyList()
        binding.commentBanner.setAdapter(CommentAdapter(this, comments))

        val images = listOf(R.drawable.vip_banner1, R.drawable.vip_banner2)
        binding.banner.setIndicator(RectangleIndicator(this), true)
            .setAdapter(ImageBannerAdapter(this, images))

        binding.payButton.setOnClickListener { onPayClick() }
        // Tapping anywhere on the agreement row toggles the checkbox.
        binding.agreeLayer.setOnClickListener { binding.checkbox.isChecked = !binding.checkbox.isChecked }
    }

    private fun onPayClick() {
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y_b")
        val sku = getCurrentSku() ?: return
        // Products whose period Data marks as free need a logged-in user. After a successful login
        // the checkbox is set on the user's behalf before paying.
        if (!PaySdk.isLoggedIn && Data.isFreeForPeriod(sku.period)) {
            UIHelper.showLogin(this) {
                binding.checkbox.isChecked = true
                preparePay()
            }
            return
        }
        preparePay()
    }

    /**
     * With the box unchecked, a bottom dialog shows the agreement text, and confirming it both
     * checks the box and pays. If the box is checked, payment starts at once.
     */
    private fun preparePay() {
        if (!binding.checkbox.isChecked) {
            val popText = buildAgreementPopupText()
            agreeText = popText
            popText?.let {
                val dialog = BottomActionDialog(this) {
                    binding.checkbox.isChecked = true
                    performPayIfAllowed()
                }
                dialog.setPrivacyText(it)
                dialog.show()
            }
            return
        }
        performPayIfAllowed()
    }

    /**
     * Reads the product again at this point, so it uses whatever tab, card or coupon state the
     * user has left.
     */
    private fun performPayIfAllowed() {
        val sku = getCurrentSku() ?: return
        if (!payLocked) {
            performPay(sku, selectedType)
        }
    }

    /**
     * With no current product the button only gets its default label. Any mode other than 1 or 2
     * leaves the button as it is but still rebuilds the agreement line.
     */
    private fun updatePayButton() {
        val sku = getCurrentSku() ?: run {
            binding.payButton.setText(R.string.pay_vip_now)
            return
        }
        // Mode 1 lets bindPayButton fill the button from the product. Mode 2 keeps a fixed label
        // and shows the per-unit price in the badge instead.
        when (displayMode) {
            1 -> {
                bindPayButton(binding.payButton, sku)
                binding.payButtonBadge.visibility = View.GONE
                binding.payButtonTip.visibility = View.GONE
            }
            2 -> {
                binding.payButtonBadge.visibility = View.VISIBLE
                binding.payButtonBadge.text = getString(R.string.pay_btn_badge_text, sku.formatPricePerUnit())
                binding.payButton.text = getString(R.string.pay_vip_now)
            }
        }
        updateAgreementText(sku)
    }

    /**
     * Sorts by price in ascending order; getCurrentSku uses it to pick the cheapest or the dearest
     * product in coupon mode.
     */
    private class PriceComparator : Comparator<ProductSku> {
        override fun compare(a: ProductSku, b: ProductSku): Int =
            compareValues(a.price, b.price)
    }

    /**
     * Builds the checkbox line as hint + link1 + "和" + link2, plus three post texts that are
     * non-empty only when skuType == 2. A null sku gives the agreement and privacy variant with no
     * post text.
     */
    private fun updateAgreementText(sku: ProductSku?) {
        val isAutoRenewal = sku?.skuType == 2
        val url1 = if (isAutoRenewal) "PaySdk.PAGE_VIP_TERMS" else "user_agreement"
        val url2 = if (isAutoRenewal) "PaySdk.PAGE_VIP_SUBSCRIBE" else "privacy"

        val checkHint = getString(R.string.pay_sdk_vip_check_tip)
        val linkText1 = getString(if (isAutoRenewal) R.string.vip_terms else R.string.user_agreement)
        val linkText2 = getString(if (isAutoRenewal) R.string.vip_subscribe else R.string.privacy_policy)
        val postText1 = if (sku?.skuType == 2) getString(R.string.vip_pay_post1) else ""
        val postText2 = if (sku?.skuType == 2) {
            getString(R.string.vip_pay_post2, sku.getSkuOriginalPrice().formatCents(), sku.getPeriodUnit())
        } else ""
        val postText3 = if (sku?.skuType == 2) getString(R.string.vip_pay_post3) else ""

        val styledText = SpannableStringBuilder(checkHint + linkText1 + "和" + linkText2 + postText1 + postText2 + postText3).apply {
            val spanLink1 = LinkSpan(url1, getColor(R.color.pay_agree_pop_btn))
            val spanLink2 = LinkSpan(url2, getColor(R.color.pay_agree_pop_btn))
            val spanPost = LinkSpan("", getColor(R.color.pay_agree_dark))

            setSpan(spanLink1, checkHint.length, checkHint.length + linkText1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The +1 skips the one-character "和" between the two link texts, so the second span
            // covers exactly linkText2.
            setSpan(
                spanLink2,
                checkHint.length + linkText1.length + 1,
                checkHint.length + linkText1.length + 1 + linkText2.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Measured back from the end of the text, this span covers only postText2. With
            // skuType other than 2 both post texts are empty and the span would have zero length.
            if (ScanTrialGate.isJinPaiFeatureOn() && sku?.isRecommended == true && PayTool.inBlackArea != false) {
                setSpan(
                    spanPost,
                    length - postText2.length - postText3.length,
                    length - postText3.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.checkboxText.movementMethod = ClickableLinkMovement.getInstance()
        binding.checkboxText.text = styledText
    }

    /**
     * Fills synchronously from whatever value the repository holds now, which may be an empty
     * list.
     */
    private fun loadSkus() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    /**
     * Rebuilds skuList and displayMode from scratch on each emission. Products with a tabType
     * other than 0, 1, 5 or 7 are dropped.
     */
    private fun fillSku(skus: List<ProductSku>) {
        Logger.info("fillSku:${skus.size}")
        val sevenTypeList = ArrayList<ProductSku>()
        val discountTypeList = ArrayList<ProductSku>()
        val tabZeroList = ArrayList<ProductSku>()
        val tabOneList = ArrayList<ProductSku>()

        skus.forEach { item ->
            when (item.tabType) {
                0 -> tabZeroList.add(item)
                1 -> tabOneList.add(item)
                5 -> discountTypeList.add(item)
                7 -> sevenTypeList.add(item)
            }
        }

        // Priority order is the tab-7 bucket, then the tab-5 bucket, each only if its gates pass
        // and the bucket is not empty; otherwise tab 1 and tab 0 are shown together.
        if (ScanTrialGate.isJinPaiScanPermitted() &&
            FeatureFlags.isJinPaiSevenEnabled() &&
            sevenTypeList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(sevenTypeList)
            selectedType = 7
            // updateCouponVisibility runs before displayMode is recomputed below, so it runs again
            // once the mode and the coupon layout are known.
            updateCouponVisibility(false, false, false, true)
            PaySdk.setSandboxMode(false)
        } else if (ScanTrialGate.isJinPaiScanEnabled() &&
            FeatureFlags.isJinPaiFiveEnabled() &&
            discountTypeList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(discountTypeList)
            updateCouponVisibility(false, false, true, false)
            selectedType = 5
        } else {
            // Here selectedType is not reset; the updateCouponVisibility calls below set it from
            // which of the two buckets are non-empty.
            skuList.clear()
            skuList.addAll(tabOneList)
            skuList.addAll(tabZeroList)
            updateCouponVisibility(tabOneList.isNotEmpty(), tabZeroList.isNotEmpty(), false, false)
        }

        // True only for exactly two products with equal period; for example, two 30-period
        // products in tab 0 give true, and three products give false.
        fun isTwoSameSku(list: List<ProductSku>): Boolean =
            list.size == 2 && list[0].period == list[1].period

        // When both tab 0 and tab 1 have products, both must hold such a pair for mode 2.
        val hasTwoSameSku = when {
            selectedType == 7 -> isTwoSameSku(skuList)
            selectedType == 5 -> isTwoSameSku(skuList)
            tabZeroList.isNotEmpty() && tabOneList.isNotEmpty() ->
                isTwoSameSku(tabZeroList) && isTwoSameSku(tabOneList)
            tabZeroList.isNotEmpty() -> isTwoSameSku(tabZeroList)
            tabOneList.isNotEmpty() -> isTwoSameSku(tabOneList)
            else -> false
        }

        // Mode 2 shows the two-price coupon layout instead of the card list; any other outcome
        // shows the card list.
        displayMode = if (hasTwoSameSku) 2 else 1
        if (displayMode == 2) {
            // initCouponStyle inflates a ViewStub, which can be inflated only once, so repeated
            // fills that reach mode 2 keep the coupon layout from the first.
            initCouponStyle()
        }
        updateCouponVisibility(tabOneList.isNotEmpty(), tabZeroList.isNotEmpty(), selectedType == 5, selectedType == 7)
        refreshSkuList()
        updateRestoreBtn()
    }

    private fun refreshSkuList() {
        // The adapter only ever gets products of the selected tab, so the card list and
        // getCurrentSku both follow selectedType.
        skuAdapter.submitList(skuList.filter { it.tabType == selectedType }.toMutableList())
        updatePayButton()
    }

    /**
     * Mode 2 picks by price and ignores any card selection; other modes use the card the user
     * tapped.
     */
    private fun getCurrentSku(): ProductSku? {
        if (displayMode == 2) {
            val filteredSkus = skuList.filter { it.tabType == selectedType }
                .sortedWith(PriceComparator())
            val isDiscounted = couponBinding?.couponCheck?.isChecked == true
            // Coupon checked gives the cheapest product and unchecked gives the most expensive.
            // For example, prices 1000 and 1500 give 1000 when checked and 1500 when unchecked.
            return if (isDiscounted) filteredSkus.firstOrNull() else filteredSkus.lastOrNull()
        }
        return skuAdapter.getSelectedSku()
    }

    /**
     * Hides the card list on every call. The stub, listeners, countdown and default check state
     * are set up only on the first call.
     */
    private fun initCouponStyle() {
        binding.recyclerView.visibility = View.GONE
        if (couponBinding != null) return
        val itemBinding = PayMethodItemBinding.bind(binding.style2Stub.inflate())

        itemBinding.alipayText.setOnClickListener {
            selectCouponTab(1)
            refreshSkuList()
        }
        itemBinding.wechatText.setOnClickListener {
            selectCouponTab(0)
            refreshSkuList()
        }

        itemBinding.couponCheck.isChecked = true
        itemBinding.couponCheck.setOnCheckedChangeListener { _, _ ->
            updatePayButton()
        }

        // The first time the coupon layout appears, its start time is stored, so the countdown
        // carries on across launches instead of restarting.
        var startTime = AppPreferences.firstOpenPayCouponTime
        if (startTime <= 0) {
            startTime = System.currentTimeMillis()
            AppPreferences.firstOpenPayCouponTime = startTime
        }

        // 48 hours in milliseconds. For example, a start stored 10 hours ago leaves 38 hours.
        val totalDuration = TimeUnit.HOURS.toMillis(48)
        val elapsedTime = System.currentTimeMillis() - startTime
        var remainingDuration = totalDuration - elapsedTime
        // A start time in the future (the clock moved back) or an expired window resets the start
        // to now and gives a full 48 hours again. For example, a start 50 hours ago gives -2
        // hours, which becomes 48.
        if (elapsedTime < 0 || remainingDuration <= 0) {
            AppPreferences.firstOpenPayCouponTime = System.currentTimeMillis()
            remainingDuration = totalDuration
        }

        // Ticks once a second with the remaining milliseconds, and each tick writes the days,
        // hours, minutes and seconds as two-digit text. The lifecycle owner ties the countdown to
        // this page.
        CountDownManager.startCountDown(
            lifecycleOwner = this,
            ticks = remainingDuration,
            interval = 1000,
            onTick = { time ->
                val durations = splitDurationWithDays(time)
                itemBinding.textD.text = padTwoDigits(durations[0])
                itemBinding.textH.text = padTwoDigits(durations[1])
                itemBinding.textM.text = padTwoDigits(durations[2])
                itemBinding.textS.text = padTwoDigits(durations[3])
            },
            onFinish = {
                // No-op
            }
        )

        couponBinding = itemBinding
    }

    /**
     * Sets selectedType from which product groups exist, with 7 first, then 5, then the tab 0 and
     * tab 1 cases. In mode 2 it also shows only the tab labels that have products. When no case
     * matches, selectedType keeps its previous value.
     */
    private fun updateCouponVisibility(
        hasTimeDiscount: Boolean,
        hasMonthPeriod: Boolean,
        hasFiveSkus: Boolean,
        hasSevenSkus: Boolean
    ) {
        // Uses displayMode as it stands when called, so a call made inside fillSku before the mode
        // is recomputed acts on the previous mode.
        if (displayMode == 2) {
            when {
                hasSevenSkus -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.GONE
                        it.alipayText.visibility = View.GONE
                    }
                    selectCouponTab(7)
                }
                hasFiveSkus -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.GONE
                        it.alipayText.visibility = View.GONE
                    }
                    selectCouponTab(5)
                }
                hasTimeDiscount && hasMonthPeriod -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.VISIBLE
                        it.alipayText.visibility = View.VISIBLE
                    }
                    selectCouponTab(0)
                }
                hasMonthPeriod -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.VISIBLE
                        it.alipayText.visibility = View.GONE
                    }
                    selectCouponTab(0)
                }
                hasTimeDiscount -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.GONE
                        it.alipayText.visibility = View.VISIBLE
                    }
                    selectCouponTab(1)
                }
                else -> {
                    couponBinding?.let {
                        it.wechatText.visibility = View.GONE
                        it.alipayText.visibility = View.GONE
                    }
                }
            }
        } else {
            // Without the coupon layout, having both tab 1 and tab 0 selects tab 1; in mode 2 the
            // same case selects tab 0.
            when {
                hasSevenSkus -> selectCouponTab(7)
                hasFiveSkus -> selectCouponTab(5)
                hasTimeDiscount && hasMonthPeriod -> selectCouponTab(1)
                hasMonthPeriod -> selectCouponTab(0)
                hasTimeDiscount -> selectCouponTab(1)
            }
        }
    }

    /**
     * Marks alipayText selected only for tab 1 and wechatText only for tab 0; tabs 5 and 7 leave
     * both unselected.
     */
    private fun selectCouponTab(tabType: Int) {
        selectedType = tabType
        couponBinding?.let {
            it.alipayText.isSelected = tabType == 1
            it.wechatText.isSelected = selectedType == 0
        }
    }

    /**
     * All reporting happens inside the success callback; tabType is the selectedType captured when
     * pay started, not its value at success.
     */
    private fun performPay(sku: ProductSku, tabType: Int) {
        PaySdk.pay(this, sku, paySuccess = { purchase ->
            showToastRes(R.string.pay_sdk_pay_success)
            if (reportTag.isNotEmpty()) {
                FunReportSdk.a44a44444444().a44ga4444aa44g("pay_${reportTag}_s")
            }
            when (tabType) {
                0 -> FunReportSdk.a44a44444444().a44ga4444aa44g("wx_z_f")
                1 -> FunReportSdk.a44a44444444().a44ga4444aa44g("zfb_z_f")
            }
            val paySuf = when (getSkuType(sku)) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }
            if (paySuf.isNotEmpty()) {
                FunReportSdk.a44a44444444().a44ga4444aa44g(paySuf)
                val eventType = when (tabType) {
                    0 -> "wx_$paySuf"
                    1 -> "zfb_$paySuf"
                    else -> ""
                }
                if (eventType.isNotEmpty()) {
                    FunReportSdk.a44a44444444().a44ga4444aa44g(eventType)
                }
            }
            onPaySuccess()
        })
    }

    /**
     * Shared by a purchase and by a restored account. The callback runs at most once, because it
     * is cleared right after it is invoked.
     */
    private fun onPaySuccess() {
        lifecycleScope.launch {
            // The one-second delay runs before the callback and the exit; it is launched in
            // lifecycleScope, so it is cancelled if the page is destroyed first.
            delay(1000)
            callback?.invoke()
            callback = null
            exitPage()
        }
    }

    /**
     * Called on setup and after each fill. Depending on ScanTrialGate, the button opens either the
     * contact dialog or the account-restore dialog, with label, icon and listener swapped to
     * match.
     */
    private fun updateRestoreBtn() {
        if (ScanTrialGate.canUseJinPaiScan()) {
            binding.findAccount.text = getString(R.string.title_me_contact)
            binding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_feedback, 0, 0, 0)
            binding.findAccount.setOnClickListener {
                UIHelper.showContactDialog(this, null)
            }
        } else {
            binding.findAccount.text = getString(R.string.restore)
            binding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.findAccount.setOnClickListener {
                VipAccountDialog(this) { isFound ->
                    if (isFound) {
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
     * Only the "start" tag opens the main screen before finishing; any other tag just closes the
     * page.
     */
    fun exitPage() {
        if ("start" == reportTag) {
            startMain()
        }
        finish()
    }

    /**
     * Popup version of the agreement text. The second link and its separator are present only when
     * the current product has skuType == 2.
     */
    private fun buildAgreementPopupText(): SpannableStringBuilder {
        val checkHint = getString(R.string.vip_agree_pop_subtitle)
        val linkText1 = getString(R.string.vip_terms)
        val isAutoRenewal = getCurrentSku()?.skuType == 2
        val linkText2 = if (isAutoRenewal) getString(R.string.vip_subscribe) else ""
        // When the separator and linkText2 are both empty, the second span below starts and ends
        // at the end of the text, so it has zero length.
        val separator = if (isAutoRenewal) "和" else ""

        return SpannableStringBuilder(checkHint + linkText1 + separator + linkText2).apply {
            val spanLink1 = LinkSpan("PaySdk.PAGE_VIP_TERMS", getColor(R.color.pay_agree_pop_btn))
            val spanLink2 = LinkSpan("PaySdk.PAGE_VIP_SUBSCRIBE", getColor(R.color.pay_agree_pop_btn))

            setSpan(spanLink1, checkHint.length, checkHint.length + linkText1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(
                spanLink2,
                checkHint.length + linkText1.length + separator.length,
                checkHint.length + linkText1.length + separator.length + linkText2.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    inner class SkuViewHolder(val binding: VipItemPayBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Selection is kept as a position rather than a product, so it survives submitList. If a new
     * list is shorter, getSelectedSku returns null through getOrNull.
     */
    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private var items: MutableList<ProductSku> = mutableListOf()
        private var selectedPosition = 0

        /**
         * Replaces all items and redraws every row; the previous selectedPosition is kept as it
         * is.
         */
        fun submitList(list: MutableList<ProductSku>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun getSelectedSku(): ProductSku? = items.getOrNull(selectedPosition)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder =
            SkuViewHolder(VipItemPayBinding.inflate(LayoutInflater.from(this@VipIVActivity), parent, false))

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            // The tag shows only on the first card, whatever product sits there.
            binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE

            val periodText = item.name
            binding.name.text = periodText
            val priceText = SpanUtils.with(binding.price)
                .append("￥").setFontSize(15, true)
                .append(item.getSkuPrice().formatCents())
                .create()
            binding.price.text = priceText

            binding.price2.text = item.getSkuDescOrPrice()
            // The secondary price is struck through only when ScanTrialGate.canUseJinPaiScan() is
            // true and the text contains the literal 原价. Flags are set or cleared on every bind
            // because views are reused.
            if (ScanTrialGate.canUseJinPaiScan() && item.getSkuDescOrPrice().contains("原价")) {
                binding.price2.paintFlags = binding.price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.price2.paintFlags = binding.price2.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // Reads adapterPosition at click time rather than the bound position, then redraws all
            // rows so only one stays selected, and refreshes the pay button to match.
            holder.itemView.setOnClickListener {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                updatePayButton()
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Feeds the comment banner. Each comment's name and desc fill the text, and the avatar is
     * chosen by the comment's position.
     */
    class CommentAdapter(
        private val activity: Activity,
        private val comments: List<VipActivity.Comment>
    ) : BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<ItemCommentBinding>>(comments) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCommentBinding> {
            val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindView(holder: BaseViewHolderWithBinding<ItemCommentBinding>, data: VipActivity.Comment, position: Int, pagerSize: Int) {
            val binding = holder.binding
            // Looks up a drawable named "comment_avatar" plus the position at run time. If no such
            // drawable exists, getIdentifier returns 0.
            val resId = binding.avatar.context.resources.getIdentifier(
                "comment_avatar$position",
                "drawable",
                binding.avatar.context.packageName
            )
            binding.avatar.setImageResource(resId)
            binding.nameText.text = data.name
            binding.descText.text = data.desc
        }
    }

    /**
     * Shows each drawable resource id as a banner page, cropped from the centre to fill the image
     * view.
     */
    class ImageBannerAdapter(
        private val activity: Activity,
        private val datas: List<Int>
    ) : BannerImageAdapter<Int>(datas) {

        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(data)
            }
        }
    }

    /**
     * Adds the same gap to the left and right of every item, so adjacent cards end up 2 × spacing
     * apart.
     */
    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = spacing
            outRect.left = spacing
        }
    }
}
