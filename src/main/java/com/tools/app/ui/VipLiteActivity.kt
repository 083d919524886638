/*
 * Shows a membership purchase screen that lists the plans from SkuRepository, lets the user pick
 * one and pays for it through PaySdk. Each plan list the repository emits is grouped by payChannel
 * into the plans field. It can then be filtered by the selected channel and handed to PlanAdapter,
 * whose current selection drives the price text and the agreement checkbox. Tapping a plan goes
 * from onPayClick through login if needed, then preparePay (agreement consent), continuePay and
 * doPay. On success, finishPay runs the pendingAction that start stored in the companion object
 * once, then leaves. A four-page banner pager auto-advances and keeps its indicators in step with
 * the current page.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ItemVipBtnBinding
import app.binding.VipBinding
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ConfigLoadedEvent
import com.tools.app.common.Data
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.UIHelper
import com.tools.app.common.formatSkuPrice
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getSkuDesc
import com.tools.app.common.getSkuOriginalPrice
import com.tools.app.common.getSkuPrice
import com.tools.app.common.currencySymbol
import com.tools.app.common.isSubscriptionSku
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openRenewalAgreement
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipTerms
import com.tools.app.common.startMain
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.formatCents
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.observe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.ui.VipAccountDialog
import auth.dialog.BottomActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tools.pay.model.ProductSku

class VipLiteActivity : BaseActivity() {
    // The binding's static inflate method is looked up by name.
    private val mBinding by lazy {
        VipBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VipBinding
    }
    /**
     * Empty when the extra is missing; start always stores it lowercased, which exitPage relies on
     * when it compares against "start".
     */
    private val mFrom by lazy { intent.getStringExtra("from") ?: "" }
    private val planAdapter = PlanAdapter()
    /**
     * -1 means no channel filter in refreshPlanList; 0 and 1 match the payChannel values that
     * onPlansLoaded sorts into the WeChat and Alipay lists.
     */
    private var selectedType = -1
    /**
     * Holds the full plan set from the last load; refreshPlanList filters it and never changes it.
     */
    private val plans = ArrayList<ProductSku>()
    /**
     * Keyed by skuCode and filled in onCreate; PlanAdapter reads it only when binding rows, which
     * happens only after plans have loaded.
     */
    private val periodPrefixes = LinkedHashMap<Int, String>()
    /**
     * Current banner index, kept in range 0..3 by the wrap in onNext and synced by onPageSelected.
     */
    private var bannerPage = 0

    private val selectedPlan: ProductSku?
        get() = planAdapter.selectedPlan

    /**
     * If the user is not logged in, the login callback ticks the agreement checkbox first, so
     * preparePay goes straight to payment without the consent dialog.
     */
    private fun onPayClick() {
        FunReportSdk.getInstance().reportEvent("d_y_b", mapOf("from" to mFrom))
        if (PaySdk.isLoggedIn) {
            preparePay()
        } else {
            UIHelper.showLogin(this) {
                mBinding.checkbox.isChecked = true
                preparePay()
            }
        }
    }

    /**
     * Returns without changes when the adapter has no selection, for example while the list is
     * empty. Subscription plans show the original price per period unit. Non-subscription plans
     * show getSkuPrice instead.
     */
    private fun bindPriceInfo() {
        val plan = selectedPlan ?: return
        val isTrial: Boolean
        val priceText: CharSequence
        if (plan.isSubscriptionSku()) {
            val price = plan.getSkuOriginalPrice().formatCents()
            isTrial = plan.isTrial
            // Trial text shows trialDays and, when formatSkuPrice gives a non-empty trial price,
            // that price, followed by the original price per unit. With an empty trial price it
            // shows only the trial days followed by the original price.
            if (isTrial) {
                mBinding.vipDesc.setImageResource(R.drawable.trial_now)
                val price0 = plan.formatSkuPrice().orEmpty()
                priceText = if (price0.isNotEmpty()) {
                    "${plan.trialDays}天¥$price0，${"然后¥$price/${plan.getPeriodUnit()}"}"
                } else {
                    "${plan.trialDays}天试用，${"然后¥$price/${plan.getPeriodUnit()}"}"
                }
            } else {
                mBinding.vipDesc.setImageResource(R.drawable.get_now)
                priceText = "¥$price/${plan.getPeriodUnit()}"
            }
        } else {
            val price = plan.getSkuPrice().formatCents()
            mBinding.vipDesc.setImageResource(R.drawable.get_now)
            priceText = "¥$price/${plan.getPeriodUnit()}"
        }
        mBinding.vipDetailPrice.text = priceText

        // Rebuilds the checkbox text for the current plan because the link targets in defaultSpan
        // are fixed when the span is built. Subscriptions also get the renewal price and period
        // appended.
        mBinding.checkbox.text = defaultSpan(plan)
                .apply {
                if (plan.isSubscriptionSku()) {
                    append(getString(R.string.vip_check_tip_part3))
                        .append(plan.getSkuOriginalPrice().formatCents())
                        .append(getString(R.string.vip_check_tip_part4))
                        .append(plan.getPeriodUnit())
                        .append(getString(R.string.vip_check_tip_part5))
                }
            }
            .create()
    }

    /**
     * Unchecked consent shows BottomActionDialog with the agreement text; its callback ticks the
     * box before continuing, so a second attempt skips the dialog.
     */
    private fun preparePay() {
        if (!mBinding.checkbox.isChecked) {
            val privacyText = buildAgreementText()
            val dialog = BottomActionDialog(this) {
                mBinding.checkbox.isChecked = true
                continuePay()
            }
            dialog.setPrivacyText(privacyText)
            dialog.show()
        } else {
            continuePay()
        }
    }

    /**
     * Receives the sku handed back by the PaySdk success callback. The from-suffixed event is sent
     * only when mFrom is non-empty. skuCode is a single value, so at most one period block fires.
     * A payChannel other than 0 or 1 sends only the generic events.
     */
    private fun reportPaySuccess(plan: ProductSku) {
        FunReportSdk.getInstance().reportEvent("vip_sub_suc")
        val suc = "vip_sub_suc_$mFrom"
        if (mFrom.isNotEmpty()) {
            FunReportSdk.getInstance().reportEvent(suc)
        }

        val isWeXinPay = plan.payChannel == 0
        val isAliPay = plan.payChannel == 1
        val isNianPay = plan.skuCode == 5
        val isYiNian = plan.skuCode == 2
        val isJiDu = plan.skuCode == 1
        val isYueDu = plan.skuCode == 0
        val isZhousu = plan.skuCode == 4

        FunReportSdk.getInstance().reportEvent("z_f")
        if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_z_f")
        if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_z_f")
        if (isNianPay) {
            FunReportSdk.getInstance().reportEvent("z_z_f")
            if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_z_z_f")
            if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_z_z_f")
        }
        if (isYiNian) {
            FunReportSdk.getInstance().reportEvent("y_z_f")
            if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_y_z_f")
            if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_y_z_f")
        }
        if (isJiDu) {
            FunReportSdk.getInstance().reportEvent("j_z_f")
            if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_j_z_f")
            if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_j_z_f")
        }
        if (isYueDu) {
            FunReportSdk.getInstance().reportEvent("n_z_f")
            if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_n_z_f")
            if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_n_z_f")
        }
        if (isZhousu) {
            FunReportSdk.getInstance().reportEvent("zs_z_f")
            if (isWeXinPay) FunReportSdk.getInstance().reportEvent("wx_zs_z_f")
            if (isAliPay) FunReportSdk.getInstance().reportEvent("zfb_zs_z_f")
        }
    }

    /**
     * Only updates the toggle state; callers that need the list re-filtered must call
     * refreshPlanList afterwards, as the click handlers do.
     */
    private fun selectPayType(type: Int) {
        selectedType = type
        mBinding.alipay.isSelected = selectedType == 1
        mBinding.wechat.isSelected = selectedType == 0
    }

    /**
     * Plans with payChannel 5 do not reach doPay from here, so tapping one of them ends without
     * paying.
     */
    private fun continuePay() {
        val plan = selectedPlan ?: return
        if (plan.payChannel != 5) {
            doPay(plan)
        }
    }

    /**
     * The channel toggles are shown only when both channels have plans. With one channel both are
     * hidden and that channel is preselected, so the list is filtered to it. With neither,
     * selectedType keeps its previous value.
     */
    private fun updatePayMethods(supportsAliPay: Boolean, supportsWechat: Boolean) {
        when {
            supportsAliPay && supportsWechat -> {
                mBinding.wechat.isVisible = true
                mBinding.alipay.isVisible = true
                selectPayType(1)
            }

            supportsWechat -> {
                mBinding.wechat.isVisible = false
                mBinding.alipay.isVisible = false
                selectPayType(0)
            }

            supportsAliPay -> {
                mBinding.wechat.isVisible = false
                mBinding.alipay.isVisible = false
                selectPayType(1)
            }

            else -> {
                mBinding.wechat.isVisible = false
                mBinding.alipay.isVisible = false
            }
        }
    }

    /**
     * Example: plans [Alipay A, Alipay B, WeChat C] with selectedType 0 gives [C]; with -1 the
     * whole list passes unfiltered. setPlans resets the selection, so bindPriceInfo must run after
     * it to show the new plan.
     */
    private fun refreshPlanList() {
        val list =
            if (selectedType != -1) plans.filter { plan -> plan.payChannel == selectedType }.toMutableList() else plans
        planAdapter.setPlans(list)
        bindPriceInfo()
    }

    /**
     * The span offsets depend on concatenation order. With skuType other than 2, separator and
     * subscribe text are empty, so the second span has zero length.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val agreementText = getString(R.string.vip_agree_pop_subtitle)
        val termsText = getString(R.string.vip_terms)
        // Only plans with skuType 2 add the separator and subscribe link.
        val isShowVipTerms = selectedPlan?.skuType == 2
        val separator = if (isShowVipTerms) "和" else ""
        val subscribeText = if (isShowVipTerms) getString(R.string.vip_subscribe) else ""
        // Example: agreement text of length 10, terms of length 4, separator 1 and subscribe text
        // of length 4 put the terms span at 10..14 and the subscribe span at 15..19.
        val content = agreementText + termsText + separator + subscribeText
        val spannable = SpannableStringBuilder(content)

        val termsSpan = LinkSpan(
            "PaySdk.PAGE_VIP_TERMS",
            getColor(R.color.pay_agree_pop_btn)
        )
        val subscribeSpan = LinkSpan(
            "PaySdk.PAGE_VIP_SUBSCRIBE",
            getColor(R.color.pay_agree_pop_btn)
        )
        spannable.setSpan(
            termsSpan,
            agreementText.length,
            agreementText.length + termsText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            subscribeSpan,
            agreementText.length + termsText.length + separator.length,
            agreementText.length + termsText.length + separator.length + subscribeText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * With no plan (as in initView) or a non-subscription plan the links are user agreement and
     * privacy policy. Subscriptions link VIP terms and renewal agreement. The builder is returned
     * before create so bindPriceInfo can append more.
     */
    private fun defaultSpan(plan: ProductSku? = null): SpanUtils {
        val showRenewalAgreement = plan != null && plan.isSubscriptionSku()
        return SpanUtils.with(mBinding.checkbox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(
                getString(
                    if (showRenewalAgreement) {
                        R.string.vip_terms
                    } else {
                        R.string.user_agreement
                    }
                )
            )
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (showRenewalAgreement) {
                        openVipTerms(this@VipLiteActivity)
                    } else {
                        openUserAgreement(this@VipLiteActivity)
                    }
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(
                getString(
                    if (showRenewalAgreement) {
                        R.string.vip_subscribe
                    } else {
                        R.string.privacy_policy
                    }
                )
            )
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (showRenewalAgreement) {
                        openRenewalAgreement(this@VipLiteActivity)
                    } else {
                        openPrivacyPolicy(this@VipLiteActivity)
                    }
                }
            })
    }

    private fun onPlansLoaded(entries: List<ProductSku>) {
        // Each emission rebuilds plans from scratch, so repeated loads replace rather than
        // accumulate.
        mBinding.loading.isVisible = false
        mBinding.checkbox.isVisible = true

        val jinPaiList = ArrayList<ProductSku>()
        val otherList = ArrayList<ProductSku>()
        val wechatList = ArrayList<ProductSku>()
        val alipayList = ArrayList<ProductSku>()
        // Entries whose payChannel is not 0, 1, 5 or 7 are not grouped here.
        for (entry in entries) {
            when (entry.payChannel) {
                0 -> wechatList.add(entry)
                1 -> alipayList.add(entry)
                5 -> jinPaiList.add(entry)
                7 -> otherList.add(entry)
            }
        }
        // When the gate is on and there are channel-5 plans, those come first. The other entries
        // are appended, except channel 5 and any whose skuCode already appears among them, so a
        // period is not listed twice. Example: channel-5 codes [2] and entries WeChat code 2 and
        // Alipay code 0 give [channel-5 code 2, Alipay code 0].
        val useJinPai = ScanTrialGate.isJinPaiScanEnabled() && jinPaiList.isNotEmpty()
        if (useJinPai) {
            plans.clear()
            plans.addAll(jinPaiList)
            val trialIds = jinPaiList.map { it.skuCode }
            val appended = entries.filter {
                it.payChannel != 5 && it.skuCode !in trialIds
            }
            plans.addAll(appended)
            // Clears any channel filter so the mixed list is shown whole.
            selectedType = -1
        } else {
            plans.clear()
            // Alipay plans are listed before WeChat plans; updatePayMethods then sets the filter
            // used by refreshPlanList below.
            plans.addAll(alipayList)
            plans.addAll(wechatList)
            updatePayMethods(
                alipayList.isNotEmpty(),
                wechatList.isNotEmpty()
            )
        }
        refreshPlanList()
    }

    private fun initData() {
        // The collector is tied to the activity lifecycle; collectLatest hands each emitted list
        // to onPlansLoaded.
        lifecycleScope.launch {
            SkuRepository.getInstance().getSkus().collectLatest { onPlansLoaded(it) }
        }
        SkuRepository.getInstance().requestSkus(0L)
    }

    /**
     * The checkbox gets the default links before any plan is known. Both channel toggles re-filter
     * the plan list when tapped.
     */
    private fun initView() {
        mBinding.checkbox.text = defaultSpan().create()
        mBinding.back.setOnClickListener { exitPage() }
        mBinding.findAccount.setOnClickListener {
            // A found membership is handled like a successful payment: the pending action runs and
            // the page exits.
            VipAccountDialog(this) { isVip ->
                if (isVip) {
                    showToastRes(R.string.pay_sdk_welcome_vip)
                    finishPay()
                } else {
                    showToastRes(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = planAdapter

        mBinding.alipay.clipToRoundedCorners(5f)
        mBinding.alipay.setOnClickListener {
            selectPayType(1)
            refreshPlanList()
        }
        mBinding.wechat.clipToRoundedCorners(5f)
        mBinding.wechat.setOnClickListener {
            selectPayType(0)
            refreshPlanList()
        }

        val adapter = VipActivity.BannerPagerAdapter(this, object : PayBannerFragment.BannerListener {
            override fun onNext() {
                // Advances the banner and wraps after four pages, so page 3 goes to 0.
                bannerPage = (bannerPage + 1) % 4
                mBinding.viewpager.setCurrentItem(bannerPage)
            }
        })
        mBinding.viewpager.setAdapter(adapter)
        val indicators = listOf(
            mBinding.indicator0,
            mBinding.indicator1,
            mBinding.indicator2,
            mBinding.indicator3
        )
        mBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Syncing here keeps onNext correct after manual swipes; the indicator whose index
                // matches the page is selected.
                bannerPage = position
                indicators.forEachIndexed { index, indicator -> indicator.isSelected = index == bannerPage }
            }
        })
    }

    /**
     * Opening from "start" launches the main screen before finishing, so the user is not left
     * without a screen; back presses take the same path.
     */
    fun exitPage() {
        if ("start" == mFrom) {
            startMain()
        }
        finish()
    }

    /**
     * The stored action runs at most once and is cleared before leaving.
     */
    private fun finishPay() {
        val action = pendingAction
        if (action != null) {
            action.invoke()
            pendingAction = null
        }
        exitPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is added before super.onCreate while the policy is not yet accepted.
        if (!App.instance.policyAccepted) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        initView()
        // Filled before initData so the prefixes exist whenever plan rows are bound.
        periodPrefixes[5] = getString(R.string.pay_prefix_week)
        periodPrefixes[2] = getString(R.string.pay_prefix_month)
        periodPrefixes[1] = getString(R.string.pay_prefix_season)
        periodPrefixes[0] = getString(R.string.pay_prefix_year)
        initData()

        // Sticky, so an event posted before this screen opened still sets the checkbox from
        // Data.isPro.
        observe(ConfigLoadedEvent.INSTANCE, sticky = true) {
            mBinding.checkbox.isChecked = Data.isPro
        }

        FunReportSdk.getInstance().reportEvent("d_y", mapOf("from" to mFrom))
        // The AppPreferences flag ensures this event is sent once per install, not on every visit.
        if (ScanTrialGate.isPaidOrReportingActive()
            && !AppPreferences.hasReportIbu
        ) {
            AppPreferences.hasReportIbu = true
            FunReportSdk.getInstance().reportEvent("is_ibu_user")
        }
    }

    override fun onDestroy() {
        // pendingAction lives in the companion object, so it is cleared here to keep it from
        // running after this screen is gone.
        setPendingAction(null)
        super.onDestroy()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        exitPage()
    }

    private fun doPay(plan: ProductSku) {
        // Reports using the sku passed to the callback rather than the plan argument.
        PaySdk.pay(this, plan, paySuccess = { sku ->
            showToastRes(R.string.pay_sdk_pay_success)
            reportPaySuccess(sku)
            finishPay()
        })
    }

    /**
     * Inner class so it can use the activity's inflater, periodPrefixes, bindPriceInfo and
     * onPayClick.
     */
    inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipBtnBinding>>() {
        private var selectedIndex = 0
        private val planList = ArrayList<ProductSku>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemVipBtnBinding> {
            val binding = ItemVipBtnBinding.inflate(
                layoutInflater, parent, false
            )
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipBtnBinding>, position: Int) {
            val plan = planList[position]
            val itemBinding = holder.binding
            itemBinding.root.isSelected = selectedIndex == position
            // Only the first row shows the badge, with the plan description or the new-user text
            // when that is empty.
            itemBinding.badge.isVisible = position == 0
            val desc = plan.getSkuDesc()
            itemBinding.badge.text = desc.ifEmpty { getString(R.string.badge_new_user) }

            if (plan.isTrial) {
                itemBinding.btn.text = getString(R.string.pay_prefix_trial, plan.trialDays)
            } else {
                // Subscription rows are prefixed by the period text looked up by skuCode, others
                // by the plan's own desc. The price follows the same original-price versus
                // sku-price split as bindPriceInfo.
                val text = SpanUtils.with(itemBinding.btn)
                    .append(
                        if (plan.isSubscriptionSku()) {
                            periodPrefixes[plan.skuCode].orEmpty()
                        } else {
                            plan.desc.orEmpty()
                        }
                    )
                    .setFontSize(30)
                    .append(currencySymbol)
                    .append(
                        (if (plan.isSubscriptionSku()) {
                            plan.getSkuOriginalPrice()
                        } else {
                            plan.getSkuPrice()
                        }).formatCents()
                    )
                    .create()
                itemBinding.btn.text = text
            }

            holder.binding.btn.setOnClickListener {
                // Position is read at click time, so it stays right even if rows moved after
                // binding. Selecting a plan starts the payment flow at once.
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                bindPriceInfo()
                onPayClick()
            }
        }

        /**
         * Copies the given list so later changes to plans do not affect the rows. The selection is
         * reset on every call.
         */
        fun setPlans(value: List<ProductSku>) {
            planList.clear()
            planList.addAll(value)
            // Preselect the first plan marked as default, otherwise the first one.
            val defaultIndex = value.indexOfFirst { it.isDefault }
            selectedIndex = if (defaultIndex >= 0) defaultIndex else 0
            notifyDataSetChanged()
        }

        /**
         * Null when the list is empty, which makes bindPriceInfo and continuePay return early.
         */
        val selectedPlan: ProductSku?
            get() = planList.getOrNull(selectedIndex)

        override fun getItemCount(): Int {
            return planList.size
        }
    }

    companion object {
        /**
         * Shared by all instances; each call to start replaces the previous action.
         */
        private var pendingAction: (() -> Unit)? = null

        fun setPendingAction(action: (() -> Unit)?) {
            pendingAction = action
        }

        /**
         * The from value is stored lowercased. Starting from a non-Activity context requires
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context, from: String, action: (() -> Unit)?) {
            setPendingAction(action)
            val intent = Intent(context, VipLiteActivity::class.java)
            intent.putExtra("from", from.lowercase())
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
