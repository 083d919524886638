/*
 * Runs a paywall screen that loads product SKUs from SkuRepository, sorts them by payType into
 * WeChat, Alipay, trial and permanent groups, picks which group and which channel buttons to show,
 * and buys the chosen SKU through PaySdk. fillSku drives the shared state: it fills skuList, sets
 * selectedSkuType and skuMode, and refreshSkuList then filters skuList into SkuAdapter and redraws
 * the pay button and agreement text. In skuMode 2 a coupon layout replaces the list, and a
 * checkbox picks the cheaper or dearer of two SKUs that share a skuCode. A pay tap runs
 * onPayClick, an optional login, preparePay, payIfAgreed and performPay, and success ends in
 * onPaySuccess, which runs the static callback stored by start. A four-page banner with indicator
 * dots and a comment list read from an asset fill the rest of the screen.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.`fun`.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.CountDownManager
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.*
import com.tools.app.flowbus.observe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.app.view.Selector
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandboxMode
import com.tools.pay.ui.VipAccountDialog
import com.tools.pay.utils.PayTool
import app.binding.ItemCommentBinding
import app.binding.PayMethodItemBinding
import app.binding.VipBinding2
import app.binding.VipItemPayBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import auth.dialog.BottomActionDialog
import com.tools.pay.model.ProductSku
import com.tools.app.common.FeatureFlags
import java.util.concurrent.TimeUnit

@SuppressLint("NotifyDataSetChanged")
class VipActivity : BaseActivity() {
    private lateinit var mBinding: VipBinding2
    /**
     * Stays null until initCouponStyle inflates the coupon stub; being non-null is also what stops
     * a second inflate.
     */
    private var couponBinding: PayMethodItemBinding? = null
    /**
     * Comes from the "report_tag" extra. The value "start" makes exit open the main screen, and
     * any non-empty value adds a "pay_<tag>_s" event on success.
     */
    private var reportTag = ""
    /**
     * Current banner page, 0 to 3, kept in step by the page callback and advanced with wrap-around
     * by the banner listener.
     */
    private var bannerIndex = 0
    private var agreementText: SpannableStringBuilder? = null
    /**
     * payIfAgreed pays only while this is false; it starts false.
     */
    private var agreeChecked = false
    private lateinit var indicator: List<View>
    /**
     * 1 means the horizontal SKU list, 2 means the coupon layout, and 0 means fillSku has not run
     * yet, in which case refreshPayButton takes neither branch.
     */
    private var skuMode = 0
    private val skuAdapter = SkuAdapter()
    /**
     * The payType used to filter skuList: 0 is the WeChat button, 1 the Alipay button, 5 the trial
     * group and 7 the permanent group. While it is -1 the filter matches nothing and no SKU is
     * selected.
     */
    private var selectedSkuType: Int = -1
    /**
     * Holds every SKU of the group fillSku chose; only those whose payType equals selectedSkuType
     * reach the adapter.
     */
    private val skuList: MutableList<ProductSku> = ArrayList()

    companion object {
        // Kept in the companion so it survives from start until the screen runs it in onPaySuccess
        // or clears it in onDestroy.
        var onPaySuccessCallback: (() -> Unit)? = null

        // Stores the callback before launching. Android requires FLAG_ACTIVITY_NEW_TASK when
        // startActivity is called from a context that is not an Activity.
        fun start(context: Context, tag: String, callback: (() -> Unit)?) {
            onPaySuccessCallback = callback
            val intent = Intent(context, VipActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("report_tag", tag)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, and initView must run before initData, because
        // fillSku reaches the adapter, the buttons and the lateinit indicator list that initView
        // sets up.
        mBinding = VipBinding2.inflate(layoutInflater)
        if (!App.instance.policyAccepted) {
            // FLAG_SECURE blocks screenshots and screen recording of this window until the policy
            // is accepted.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        setContentView(mBinding.root)

        // Read report tag from intent
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        // Passes "d_y" to FunReportSdk every time the screen is created.
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y")
        // 上报IBU用户
        if (ScanTrialGate.isPaidOrReportingActive()) {
            val prefs = AppPreferences
            // The persisted hasReportIbu flag makes "is_ibu_user" go out at most once while the
            // preference holds.
            if (!prefs.hasReportIbu) {
                prefs.hasReportIbu = true
                FunReportSdk.a44a44444444().a44ga4444aa44g("is_ibu_user")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static callback so that a destroyed screen cannot run it later.
        onPaySuccessCallback = null
    }

    override fun onBackPressed() {
        // Routes back through exit so a "start" tag also opens the main screen.
        exit()
    }

    private fun initData() {
        // The checkbox starts from the stored preference. The sticky ConfigLoadedEvent applies it
        // again once config is loaded, even if that event was posted before this observer existed.
        mBinding.checkbox.isChecked = AppPreferences.vipAutoCheck

        Data.init()

        observe(ConfigLoadedEvent.INSTANCE, sticky = true) {
            mBinding.checkbox.isChecked = AppPreferences.vipAutoCheck
        }

        updateAgreementText(null)
        // observeSkus draws the repository's current SKUs at once; the collector below redraws on
        // each later emission, and requestSkus(0L) starts a load.
        observeSkus()
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { skus ->
                fillSku(skus)
            }
        }
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            // Launched in lifecycleScope, so it is cancelled with the screen; its result is not
            // used here.
            PaySdk.getUserInfo()
        }
    }

    private fun initView() {
        updateRestoreBtn()
        mBinding.back.setOnClickListener {
            exit()
        }

        // Replaces the listener that updateRestoreBtn set a few lines earlier. Each fillSku call
        // runs updateRestoreBtn again, which replaces this one.
        mBinding.findAccount.setOnClickListener {
            VipAccountDialog(this, InitViewLoginResult(this)).show()
        }

        mBinding.vipPrivilege1.text = ScanTrialGate.getVipPrivilegeDetail(0)
        mBinding.vipPrivilege2.text = ScanTrialGate.getVipPrivilegeDetail(1)
        mBinding.vipPrivilege3.text = ScanTrialGate.getVipPrivilegeDetail(2)
        mBinding.vipPrivilege4.text = ScanTrialGate.getVipPrivilegeDetail(3)
        mBinding.vipPrivilege1.setCompoundDrawablesWithIntrinsicBounds(0, ScanTrialGate.getVipIconRes(0), 0, 0)
        mBinding.vipPrivilege2.setCompoundDrawablesWithIntrinsicBounds(0, ScanTrialGate.getVipIconRes(1), 0, 0)
        mBinding.vipPrivilege3.setCompoundDrawablesWithIntrinsicBounds(0, ScanTrialGate.getVipIconRes(2), 0, 0)
        mBinding.vipPrivilege4.setCompoundDrawablesWithIntrinsicBounds(0, ScanTrialGate.getVipIconRes(3), 0, 0)

        // Splits the width left after a 26dp margin and three 110dp cards into six gaps, one on
        // each side of each card, using integer division. Example: at 1080px wide and 3px per dp,
        // (1080 - 78 - 990) / 6 = 2px. On screens narrower than 356dp the result is negative.
        val space = (getScreenWidth(this) - 26.dpToPx() - 110.dpToPx() * 3) / 6
        val itemDecoration = SpacingDecoration(space)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        mBinding.recyclerView.adapter = skuAdapter
        mBinding.alipay.clipToRoundedCorners(5f)
        // Both channel buttons set selectedSkuType and then refresh the list, so the adapter shows
        // only that channel's SKUs.
        mBinding.alipay.setOnClickListener {
            selectChannel(1)
            refreshSkuList()
        }
        mBinding.wechat.clipToRoundedCorners(5f)
        mBinding.wechat.setOnClickListener {
            selectChannel(0)
            refreshSkuList()
        }
        mBinding.payBtn.setOnClickListener {
            onPayClick()
        }

        // The order must match the banner pages 0 to 3, because updateIndicator compares list
        // indexes with bannerIndex.
        indicator = listOf(mBinding.indicator0, mBinding.indicator1, mBinding.indicator2, mBinding.indicator3)

        val adapter = BannerPagerAdapter(this, object : PayBannerFragment.BannerListener {
            override fun onNext() {
                // Wraps from 3 back to 0. Setting currentItem fires onPageSelected, which syncs
                // bannerIndex and the dots again.
                bannerIndex = (bannerIndex + 1) % 4
                mBinding.viewPager.currentItem = bannerIndex
            }
        })
        mBinding.viewPager.adapter = adapter

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                bannerIndex = position
                updateIndicator()
            }
        })

        mBinding.agreeLayer.setOnClickListener {
            mBinding.checkbox.isChecked = !mBinding.checkbox.isChecked
        }

        mBinding.commentsRecyclerView.layoutManager = LinearLayoutManager(this)
        // CommentAdapter parses its asset in its constructor, so the JSON is read here on the main
        // thread.
        mBinding.commentsRecyclerView.adapter = CommentAdapter(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initCouponStyle() {
        mBinding.recyclerView.visibility = View.GONE
        if (couponBinding != null) return
        val itemBinding = PayMethodItemBinding.bind(mBinding.style2Stub.inflate())
        itemBinding.alipayText.setOnClickListener {
            selectChannel(1)
            refreshSkuList()
        }
        itemBinding.wechatText.setOnClickListener {
            selectChannel(0)
            refreshSkuList()
        }
        // Starts checked, so selectedSku returns the cheaper SKU. Toggling the box redraws the
        // button for the other SKU.
        itemBinding.couponCheck.isChecked = true
        itemBinding.couponCheck.setOnCheckedChangeListener { _, _ ->
            refreshPayButton()
        }
        val prefs = AppPreferences
        // The countdown start is persisted, so it spans sessions. Example: if it started 10 hours
        // ago, 38 hours remain.
        var start = prefs.firstOpenPayCouponTime
        if (start <= 0) {
            start = System.currentTimeMillis()
            prefs.firstOpenPayCouponTime = start
        }
        val countdownMillis = TimeUnit.HOURS.toMillis(48)
        var remain = countdownMillis - (System.currentTimeMillis() - start)
        // 起始时间异常或倒计时已结束时重新开始计时
        if (remain <= 0 || remain > countdownMillis) {
            start = System.currentTimeMillis()
            prefs.firstOpenPayCouponTime = start
            remain = countdownMillis
        }

        // Ticks every 1000 ms into CouponCountdownUpdater, which writes to the coupon views;
        // nothing runs when it ends.
        CountDownManager.startCountDown(
            this,
            remain,
            1000L,
            CouponCountdownUpdater(itemBinding),
            {
            }
        )
        // Assigned only after setup, so selectChannel calls made before this line do not touch the
        // coupon views.
        this.couponBinding = itemBinding
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun refreshPayButton() {
        val sku = selectedSku

        if (sku == null) {
            mBinding.payBtn.setText(R.string.pay_vip_now)
            return
        }

        // Mode 1 lets bindPayButton format the button from the SKU and hides the badge and tip.
        // Mode 2 shows the per-unit price in the badge and leaves the button text fixed.
        if (skuMode == 1) {
            bindPayButton(mBinding.payBtn, sku)
            mBinding.payBtnBadge.visibility = View.GONE
            mBinding.payBtnTip.visibility = View.GONE
        } else if (skuMode == 2) {
            mBinding.payBtnBadge.visibility = View.VISIBLE
            mBinding.payBtnBadge.text = getString(R.string.pay_btn_badge_text, sku.formatPricePerUnit())
            mBinding.payBtn.setText(getString(R.string.pay_vip_now))
        }

        // Runs in every mode, so the agreement text always matches the current SKU.
        updateAgreementText(sku)
    }

    private fun preparePay() {
        // If the box is unticked, a bottom dialog shows the agreement. Confirming it ticks the box
        // and continues to payment; otherwise payment goes straight ahead.
        if (!mBinding.checkbox.isChecked) {
            val builder = buildAgreementText()
            agreementText = builder
            val dialog = BottomActionDialog(this) {
                mBinding.checkbox.isChecked = true
                payIfAgreed()
            }
            dialog.setPrivacyText(builder)
            dialog.show()
        } else {
            payIfAgreed()
        }
    }

    private fun selectChannel(skuType: Int) {
        // Values 5 and 7 select neither channel button; they only change the filter.
        selectedSkuType = skuType
        mBinding.alipay.isSelected = selectedSkuType == 1
        mBinding.wechat.isSelected = selectedSkuType == 0
        couponBinding?.alipayText?.isSelected = selectedSkuType == 1
        couponBinding?.wechatText?.isSelected = selectedSkuType == 0
    }

    private fun observeSkus() {
        // Draws the repository's current value at once, without waiting for the collector in
        // initData.
        fillSku(SkuRepository.getInstance().skus.value)
    }

    private fun payIfAgreed() {
        // Does nothing while no SKU is selected. The channel is captured here so the success
        // events use the channel that was active when paying began.
        val sku = selectedSku ?: return
        val channel = selectedSkuType
        if (!agreeChecked) {
            performPay(sku, channel)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAgreementText(sku: ProductSku?) {
        val isSub = sku?.skuType == 2
        val termsUrl = if (isSub) "PaySdk.PAGE_VIP_TERMS" else "user_agreement"
        val privacyUrl = if (isSub) "PaySdk.PAGE_VIP_SUBSCRIBE" else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val termsLabel = getString(if (isSub) R.string.vip_terms else R.string.user_agreement)
        val separator = "和"
        val privacyLabel = getString(if (isSub) R.string.vip_subscribe else R.string.privacy_policy)
        // For skuType 2, an eligible SKU gets a trial sentence that includes its formatted price;
        // other skuType 2 SKUs get the vip_pay_post1 string.
        val post1Val =
            if (sku != null && sku.skuType == 2) {
                if (ScanTrialGate.isEligible(sku)) {
                    "，购买后您将享受${sku.price.formatCents()}元试用VIP服务，"
                } else {
                    getString(R.string.vip_pay_post1)
                }
            } else {
                ""
            }
        val post2Val =
            if (sku != null && sku.skuType == 2) {
                getString(R.string.vip_pay_post2, sku.originalPrice.formatCents(), sku.getPeriodUnit())
            } else {
                ""
            }
        val post3Val = if (sku?.skuType == 2) getString(R.string.vip_pay_post3) else ""
        // The text is laid out as prefix, terms, separator, privacy, then the three post parts,
        // and the span offsets below depend on that order.
        val spannable = SpannableStringBuilder(prefix + termsLabel + separator + privacyLabel + post1Val + post2Val + post3Val)
        val termsSpan = LinkSpan(termsUrl, getColor(R.color.pay_agree_pop_btn))
        val privacySpan = LinkSpan(privacyUrl, getColor(R.color.pay_agree_pop_btn))
        val post3Span = LinkSpan("", getColor(R.color.pay_agree_dark))

        // Example: with a 5-char prefix, 4-char terms and 1-char separator, the terms span covers
        // [5, 9) and the privacy span starts at 10.
        spannable.setSpan(termsSpan, prefix.length, prefix.length + termsLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privacySpan, prefix.length + termsLabel.length + separator.length, prefix.length + termsLabel.length + separator.length + privacyLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // `!= false` counts a null inBlackArea as true. The span covers only the post2 text.
        // Example: with 40 chars in total, 12 of post2 and 6 of post3, it covers [22, 34).
        if (ScanTrialGate.isJinPaiFeatureOn() && sku?.hasTrial == true && PayTool.inBlackArea != false) {
            spannable.setSpan(post3Span, spannable.length - post2Val.length - post3Val.length, spannable.length - post3Val.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The custom movement method lets the LinkSpan ranges in the TextView receive taps.
        mBinding.checkboxText.movementMethod = ClickableLinkMovement.getInstance()
        mBinding.checkboxText.text = spannable
    }

    /**
     * Builds the text for the confirmation dialog. For a SKU that is not a subscription,
     * separator2 and tips2 are empty, so the second span has zero length at the very end.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val separator1 = getString(R.string.vip_agree_pop_subtitle)
        val tips1 = getString(R.string.vip_terms)
        val sku: ProductSku? = selectedSku
        val isSub = sku?.skuType == 2
        val separator2 = if (isSub) "和" else ""
        val tips2 = if (isSub) getString(R.string.vip_subscribe) else ""
        val spannable = SpannableStringBuilder(separator1 + tips1 + separator2 + tips2)
        val termsSpan = LinkSpan("PaySdk.PAGE_VIP_TERMS", getColor(R.color.pay_agree_pop_btn))
        val privacySpan = LinkSpan("PaySdk.PAGE_VIP_SUBSCRIBE", getColor(R.color.pay_agree_pop_btn))
        spannable.setSpan(termsSpan, separator1.length, separator1.length + tips1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privacySpan, separator1.length + tips1.length + separator2.length, separator1.length + tips1.length + separator2.length + tips2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * All handling here happens in the success lambda; no other outcome is handled in this method.
     */
    private fun performPay(item: ProductSku, channel: Int) {
        PaySdk.pay(this, item, paySuccess = {
            showToastRes(R.string.pay_sdk_pay_success)
            if (reportTag.isNotEmpty()) {
                FunReportSdk.a44a44444444().a44ga4444aa44g("pay_${reportTag}_s")
            }
            when (channel) {
                0 -> FunReportSdk.a44a44444444().a44ga4444aa44g("wx_z_f")
                1 -> FunReportSdk.a44a44444444().a44ga4444aa44g("zfb_z_f")
            }
            val key = when (item.period) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }
            if (key.isNotEmpty()) {
                FunReportSdk.a44a44444444().a44ga4444aa44g(key)
                val skukey = when (channel) {
                    0 -> "wx_$key"
                    1 -> "zfb_$key"
                    else -> ""
                }
                if (skukey.isNotEmpty()) {
                    FunReportSdk.a44a44444444().a44ga4444aa44g(skukey)
                }
            }
            onPaySuccess()
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun fillSku(skus: List<ProductSku>) {
        Logger.info("fillSku:" + skus.size)
        val trialSkus = ArrayList<ProductSku>()
        val foreverSkus = ArrayList<ProductSku>()
        val wechatSkus = ArrayList<ProductSku>()
        val alipaySkus = ArrayList<ProductSku>()
        for (sku in skus) {
            when (sku.payType) {
                0 -> wechatSkus.add(sku)
                1 -> alipaySkus.add(sku)
                5 -> trialSkus.add(sku)
                7 -> foreverSkus.add(sku)
            }
        }
        // The permanent group wins when its gates pass and it has SKUs, and it also turns sandbox
        // mode off. The trial group comes next. Otherwise the Alipay and WeChat SKUs are combined.
        if (ScanTrialGate.isJinPaiScanPermitted()
            && FeatureFlags.isScanEnabled()
            && foreverSkus.isNotEmpty()
        ) {
            skuList.clear()
            skuList.addAll(foreverSkus)
            selectedSkuType = 7
            // This first updateVisibility still uses the previous skuMode. Its selectChannel call
            // is what sets selectedSkuType in the channel branch, where the value would otherwise
            // stay at its earlier setting.
            updateVisibility(false, false, false, true)
            PaySdk.setSandboxMode(false)
        } else if (ScanTrialGate.isJinPaiScanEnabled()
            && FeatureFlags.isPremiumEnabled()
            && trialSkus.isNotEmpty()
        ) {
            skuList.clear()
            skuList.addAll(trialSkus)
            updateVisibility(false, false, true, false)
            selectedSkuType = 5
        } else {
            skuList.clear()
            skuList.addAll(alipaySkus)
            skuList.addAll(wechatSkus)
            // The first flag receives Alipay presence and the second receives WeChat presence,
            // matching the branches in updateVisibility.
            updateVisibility(alipaySkus.isNotEmpty(), wechatSkus.isNotEmpty(), false, false)
        }
        // 同一渠道下是否为两个相同的商品（原价与优惠价），是则使用优惠券样式
        val isTwoSameSku: (List<ProductSku>) -> Boolean = { list ->
            list.size == 2 && list[0].skuCode == list[1].skuCode
        }
        val twoSameSku = if (selectedSkuType == 7) {
            isTwoSameSku(skuList)
        } else if (selectedSkuType == 5) {
            isTwoSameSku(skuList)
        } else {
            // When both channels have SKUs, both must pass the check; when only one has SKUs, that
            // one decides.
            if (wechatSkus.isNotEmpty() && alipaySkus.isNotEmpty()) {
                isTwoSameSku(wechatSkus) && isTwoSameSku(alipaySkus)
            } else {
                if (wechatSkus.isNotEmpty()) {
                    isTwoSameSku(wechatSkus)
                } else if (alipaySkus.isNotEmpty()) {
                    isTwoSameSku(alipaySkus)
                } else {
                    false
                }
            }
        }
        skuMode = if (twoSameSku) 2 else 1
        // initCouponStyle has to run before the second updateVisibility so that couponBinding
        // exists when the coupon buttons get their visibility.
        if (skuMode == 2) {
            initCouponStyle()
        }
        // This second pass, with the final skuMode, sets the visible buttons and the channel. The
        // group flags come from selectedSkuType, so a permanent or trial choice beats the channel
        // flags.
        updateVisibility(alipaySkus.isNotEmpty(), wechatSkus.isNotEmpty(), selectedSkuType == 5, selectedSkuType == 7)
        refreshSkuList()
        updateRestoreBtn()
    }

    private fun refreshSkuList() {
        // The adapter keeps its selectedPosition across this swap. An index past the new list end
        // makes getSelectedItem return null.
        skuAdapter.setItems(skuList.filter { it.payType == selectedSkuType }.toMutableList())
        refreshPayButton()
    }

    @SuppressLint("SetTextI18n")
    private fun updateVisibility(hasWeek: Boolean, hasMonth: Boolean, hasHacker: Boolean, hasSubscription: Boolean) {
        // With both channels present, the coupon layout preselects WeChat (0), while the list
        // layout preselects Alipay (1). When no SKU group is present, no channel is selected.
        if (skuMode == 2) {
            if (hasSubscription) {
                couponBinding?.wechatText?.visibility = View.GONE
                couponBinding?.alipayText?.visibility = View.GONE
                selectChannel(7)
            } else if (hasHacker) {
                couponBinding?.wechatText?.visibility = View.GONE
                couponBinding?.alipayText?.visibility = View.GONE
                selectChannel(5)
            } else if (hasWeek && hasMonth) {
                couponBinding?.wechatText?.visibility = View.VISIBLE
                couponBinding?.alipayText?.visibility = View.VISIBLE
                selectChannel(0)
            } else if (hasMonth) {
                couponBinding?.wechatText?.visibility = View.VISIBLE
                couponBinding?.alipayText?.visibility = View.GONE
                selectChannel(0)
            } else if (hasWeek) {
                couponBinding?.wechatText?.visibility = View.GONE
                couponBinding?.alipayText?.visibility = View.VISIBLE
                selectChannel(1)
            } else {
                couponBinding?.wechatText?.visibility = View.GONE
                couponBinding?.alipayText?.visibility = View.GONE
            }
        } else {
            if (hasSubscription) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
                selectChannel(7)
            } else if (hasHacker) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
                selectChannel(5)
            } else if (hasWeek && hasMonth) {
                mBinding.wechat.visibility = View.VISIBLE
                mBinding.alipay.visibility = View.VISIBLE
                selectChannel(1)
            } else if (hasMonth) {
                mBinding.wechat.visibility = View.VISIBLE
                mBinding.alipay.visibility = View.GONE
                selectChannel(0)
            } else if (hasWeek) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.VISIBLE
                selectChannel(1)
            } else {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
            }

        }
    }

    private fun updateRestoreBtn() {
        // Each call replaces the findAccount listener. The contact dialog is used when
        // canUseJinPaiScan returns true; otherwise the restore-account dialog is used.
        if (ScanTrialGate.canUseJinPaiScan()) {
            mBinding.findAccount.text = getString(R.string.title_me_contact)
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_feedback, 0, 0, 0)
            mBinding.findAccount.setOnClickListener {
                UIHelper.showContactDialog(this, null)
            }
        } else {
            mBinding.findAccount.text = getString(R.string.restore)
            mBinding.findAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mBinding.findAccount.setOnClickListener {
                VipAccountDialog(this, RestoreLoginResult(this)).show()
            }
        }
    }

    private fun updateIndicator() {
        for (i in indicator.indices) {
            // Exactly one dot is selected: the one whose index equals bannerIndex.
            indicator[i].isSelected = i == bannerIndex
        }
    }

    fun exit() {
        // Screens opened with the "start" tag open the main screen before closing, on both back
        // and payment success.
        if ("start" == reportTag) {
            startMain()
        }
        finish()
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private val selectedSku: ProductSku?
        get() {
            if (skuMode == 2) {
                // In coupon mode the channel's SKUs are sorted by ascending price. A checked
                // coupon box picks the first, otherwise the last. Example: prices 990 and 1990
                // give 990 when checked and 1990 when unchecked.
                val list = skuList.filter { it.payType == selectedSkuType }.sortedBy { it.price }
                val selectFirst = couponBinding?.couponCheck?.isChecked == true
                return if (selectFirst) {
                    list.firstOrNull()
                } else {
                    list.lastOrNull()
                }
            } else {
                return skuAdapter.getSelectedItem()
            }
        }

    internal fun onPaySuccess() {
        // Waits one second, runs the callback once, clears it, then leaves. Because it runs in
        // lifecycleScope, a screen destroyed during that second skips all of this.
        lifecycleScope.launch {
            delay(1000L)
            onPaySuccessCallback?.invoke()
            onPaySuccessCallback = null
            exit()
        }
    }

    private fun onPayClick() {
        // Passes "d_y_b" to FunReportSdk on every tap, even when no SKU is selected.
        FunReportSdk.a44a44444444().a44ga4444aa44g("d_y_b")
        val sku = selectedSku ?: return
        // A user who is logged out and picks a period that Data marks free is sent to login first.
        // After login, the box is ticked and preparePay runs.
        if (!PaySdk.isLoggedIn && Data.isFreeForPeriod(sku.period)) {
            UIHelper.showLogin(this) {
                mBinding.checkbox.isChecked = true
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        /**
         * Defaults to the first row and is not reset by setItems.
         */
        private var selectedPosition = 0
        private var items: MutableList<ProductSku> = mutableListOf()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<ProductSku>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun getSelectedItem() = items.getOrNull(selectedPosition)

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            // The new tag is shown on the first row only.
            binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            if (ScanTrialGate.isOfflineMode() && item.skuCode == 30) {
                binding.name.text = item.getIbuSkuName()
            } else {
                binding.name.text = item.name
            }
            // For eligible SKUs the price is divided by 3000 and rounded. Example: price 8990
            // gives 2.997, which shows as "￥3/天".
            val priceString: CharSequence = if (ScanTrialGate.isEligible(item)) {
                SpanUtils.with(binding.price).append("￥").setFontSize(15, true)
                    .append(Math.round(item.price / 3000f).toString())
                    .append("/天").setFontSize(15, true).create()
            } else {
                SpanUtils.with(binding.price).append("￥").setFontSize(15, true).append(item.price.formatCents()).create()
            }
            binding.price.text = priceString
            binding.price2.text = item.getSkuDesc()
            // Rows are recycled, so the strike-through flag is set or cleared explicitly on every
            // bind. It is set only when canUseJinPaiScan is true and the description contains
            // "原价".
            if (ScanTrialGate.canUseJinPaiScan() && item.getSkuDesc().contains("原价")) {
                binding.price2.paintFlags = binding.price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.price2.paintFlags = binding.price2.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            holder.itemView.setOnClickListener {
                // Reads the row's position at click time, redraws every row's selection and
                // updates the pay button for the new SKU.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                refreshPayButton()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val binding = VipItemPayBinding.inflate(LayoutInflater.from(this@VipActivity), parent, false)
            return SkuViewHolder(binding)
        }

        override fun getItemCount() = items.size
    }

    inner class SkuViewHolder(val binding: VipItemPayBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Both sides get the same offset, so two adjacent cards are 2 × space apart.
            outRect.left = space
            outRect.right = space
        }
    }

    class BannerPagerAdapter(context: FragmentActivity, private val listener: PayBannerFragment.BannerListener?) : FragmentStateAdapter(context) {
        /**
         * Four pages, matching the four indicator dots and the modulo 4 in the banner listener.
         */
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            val id = ScanTrialGate.identity(position)
            return PayBannerFragment(id, listener)
        }
    }

    /**
     * Each tags entry is a "-" separated triple of text, text color and background color, which
     * CommentAdapter splits.
     */
    data class Comment(
        @SerializedName("name") var name: String = "",
        @SerializedName("desc") var desc: String = "",
        @SerializedName("tags") var tags: Array<String> = emptyArray()
    )

    class CommentAdapter(context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCommentBinding>>() {
        /**
         * Parsed once at construction. A null parse result becomes an empty list.
         */
        private val comments: List<Comment> = GSON.fromJson<List<Comment>>(AssetUtils.readAsset(context, "comments.json"), ParameterizedTypeImpl(Comment::class.java)) ?: emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCommentBinding> {
            val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemCommentBinding>, position: Int) {
            val comment = comments.get(position)
            val binding = holder.binding
            // Avatars are looked up by the name comment_avatar<position>. getIdentifier returns 0
            // when no such drawable exists.
            val avatarId = binding.avatar.context.resources.getIdentifier("comment_avatar$position", "drawable", binding.avatar.context.packageName)
            binding.avatar.setImageResource(avatarId)
            binding.nameText.text = comment.name
            binding.descText.text = comment.desc
            // Only one or two tags are shown. Zero tags, or three or more, hide both tag views.
            when (comment.tags.size) {
                1 -> {
                    binding.tag0Text.visibility = View.VISIBLE
                    binding.tag1Text.visibility = View.GONE

                    // Example: "Fast-#FF6600-#FFF1E6" gives the text "Fast" with those text and
                    // background colors. Color.parseColor throws IllegalArgumentException on a
                    // string it cannot parse.
                    val tag1 = comment.tags.get(0).split("-")
                    binding.tag0Text.text = tag1[0]
                    binding.tag0Text.setTextColor(Color.parseColor(tag1[1]))
                    binding.tag0Text.background = Selector.shape().radius(dpToPx(16)).solid(Color.parseColor(tag1[2])).build()
                }

                2 -> {
                    binding.tag0Text.visibility = View.VISIBLE
                    binding.tag1Text.visibility = View.VISIBLE

                    val tag1 = comment.tags.get(0).split("-")
                    binding.tag0Text.text = tag1[0]
                    binding.tag0Text.setTextColor(Color.parseColor(tag1[1]))
                    binding.tag0Text.background = Selector.shape().radius(dpToPx(16)).solid(Color.parseColor(tag1[2])).build()

                    val tag2 = comment.tags.get(1).split("-")
                    binding.tag1Text.text = tag2[0]
                    binding.tag1Text.setTextColor(Color.parseColor(tag2[1]))
                    binding.tag1Text.background = Selector.shape().radius(dpToPx(16)).solid(Color.parseColor(tag2[2])).build()
                }

                else -> {
                    binding.tag0Text.visibility = View.GONE
                    binding.tag1Text.visibility = View.GONE
                }
            }
            // The last row has no divider below it.
            binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int {
            return comments.size
        }
    }
}
