/*
 * Builds the account screen from a view binding: click handlers for VIP, subscription, about,
 * contact, feedback and two logout paths are attached once, and initial visibility is derived from
 * ScanTrialGate, FeatureFlags and PaySdk debug or login state. A coroutine then collects
 * PaySdk.userInfoFlow and redraws name, avatar, VIP badge, expiry and the same containers on every
 * emission. The initial setup and the collector write the same views (vipContainer, vipPay,
 * logoutVivo), so the collector's writes, running later, decide the final state.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.UIHelper
import com.tools.app.common.copyToClipboard
import com.tools.app.common.loadImage
import com.tools.app.common.logout
import com.tools.app.common.openFeedback
import com.tools.app.common.showToast
import com.tools.pay.PaySdk
import app.binding.FragmentMeBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tools.app.common.FeatureFlags
import kotlin.system.exitProcess

class MeFragment : BaseFragment() {

    //懒加载
    private val binding by lazy {
        // Calls the binding class's static inflate(LayoutInflater) through reflection, so the
        // receiver is null; lazy makes it run once per fragment instance and reuse that binding
        // afterwards.
        FragmentMeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentMeBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container and saved state are ignored; the root is returned unattached.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener {
            // Outside debug mode this listener does nothing, which the vipCard handler relies on.
            if (PaySdk.isDebugMode()) {
                val enableProducts = mutableListOf<Int>()
                if (ScanTrialGate.isJinPaiScanEnabled()) {
                    enableProducts.add(5)
                }
                if (FeatureFlags.isVipSubscribeEnabled()) {
                    enableProducts.add(7)
                }
                // Id 1 is always added last; with both flags on the array is [5, 7, 1], with both
                // off it is [1].
                enableProducts.add(1)
                PaySdk.openSubscribeInfo(activity, enableProducts.toIntArray())
            }
        }
        binding.vipCard.setOnClickListener {
            // When not in debug mode and not always allowed, this delegates to the avatar handler,
            // which then does nothing, so the tap has no effect.
            if (PaySdk.isDebugMode() || !ScanTrialGate.isAlwaysAllowed()) {
                binding.avatar.performClick()
            } else {
                openVipActivity(activity, "me")
            }
        }

        // The first branch only matches outside debug mode; the second and third also require
        // isAlwaysAllowed, so they are reached only in debug mode.
        if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_vip_now)
        } else if (ScanTrialGate.isAlwaysAllowed() && ScanTrialGate.isJinPaiScanEnabled() && FeatureFlags.isSubManageEnabled()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_sub_manage)
        } else if (ScanTrialGate.isAlwaysAllowed() && ScanTrialGate.isJinPaiScanPermitted() && FeatureFlags.isVipSubscribeEnabled()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_sub_manage)
        } else {
            binding.vipContainer.visibility = View.GONE
        }
        if (ScanTrialGate.canUseJinPaiScan()) {
            // In debug mode this overrides whatever the branches above chose for vipContainer.
            if (PaySdk.isDebugMode()) {
                binding.vipContainer.visibility = View.GONE
            }
            binding.manage.visibility = View.VISIBLE
            binding.manage.setOnClickListener {
                val enableProducts = mutableListOf<Int>()
                if (ScanTrialGate.isJinPaiScanEnabled()) {
                    enableProducts.add(5)
                }
                // Unlike the avatar handler, id 7 is never added here, giving [5, 1] or [1].
                enableProducts.add(1)
                PaySdk.openSubscribeInfo(activity, enableProducts.toIntArray())
            }
        } else {
            binding.manage.visibility = View.GONE
        }
        // Same condition is re-evaluated in the collector below so the row follows later login
        // changes.
        if (ScanTrialGate.canShowPayPrompt() || PaySdk.isLoggedIn) {
            binding.logoutVivo.visibility = View.VISIBLE
        } else {
            binding.logoutVivo.visibility = View.GONE
        }

        binding.about.setOnClickListener {
            activity?.startActivity(Intent(activity, AboutActivity::class.java))
        }
        binding.contact.setOnClickListener {
            UIHelper.showContactDialog(requireActivity(), null)
        }
        binding.feedback.setOnClickListener {
            openFeedback(requireContext())
        }
        binding.logout.setOnClickListener {
            ConfirmDialog(requireContext()).setContent(getString(R.string.unregister_tip))
                .setRightButton(getString(R.string.common_confirm)) {
                    lifecycleScope.launch {
                        PaySdk.refreshUserInfo()
                    }
                    // exitProcess(0) ends the whole process right after logout, so nothing in this
                    // fragment runs afterwards.
                    logout(requireContext())
                    exitProcess(0)
                }.show()
        }
        binding.logoutVivo.setOnClickListener {
            if (PaySdk.isLoggedIn) {
                // Falls back to an empty name when there is no user info or no displayName.
                val userName = PaySdk.userInfoFlow.value?.displayName ?: ""
                ConfirmDialog(requireContext()).setContent(getString(R.string.logout_tip, userName))
                    .setRightButton(getString(R.string.common_confirm)) {
                        lifecycleScope.launch {
                            (activity as? BaseActivity)?.showLoading("正在退出…")
                        }
                        lifecycleScope.launch {
                            // The result only decides whether the success toast appears; the
                            // loading indicator started above is dismissed in both cases.
                            val isSuccess = PaySdk.refreshUserInfo()
                            PaySdk.getUserInfo()
                            lifecycleScope.launch {
                                if (isSuccess) {
                                    showToast("退出登录成功")
                                }
                                (activity as? BaseActivity)?.dismissLoading()
                            }
                        }
                    }.show()
            } else {
                // Not logged in: no dialog, only a toast.
                showToast("您尚未登录")
            }
        }

        // 观察VIP信息
        lifecycleScope.launch {
            // Each emission reruns the whole block, replacing the state left by the initial setup
            // or by the previous emission.
            PaySdk.userInfoFlow.collectLatest { userInfo ->
                val name = if (userInfo?.nickname?.isNotEmpty() == true)
                    userInfo.nickname else userInfo?.phone
                binding.appName.text =
                    getString(R.string.vip_user_id, name ?: "")
                if (userInfo?.isVip == true) {
                    // Same choice as the initial setup, but without the debug-mode check, because
                    // being VIP already selects this path.
                    if (ScanTrialGate.isJinPaiScanEnabled() && FeatureFlags.isSubManageEnabled()) {
                        binding.vipContainer.visibility = View.VISIBLE
                        binding.vipPay.setText(R.string.pay_sub_manage)
                    } else if (ScanTrialGate.isJinPaiScanPermitted() && FeatureFlags.isVipSubscribeEnabled()) {
                        binding.vipContainer.visibility = View.VISIBLE
                        binding.vipPay.setText(R.string.pay_sub_manage)
                    } else {
                        binding.vipContainer.visibility = View.GONE
                    }
                    // For a VIP who can use JinPai scan the container is hidden regardless of
                    // debug mode.
                    if (ScanTrialGate.canUseJinPaiScan()) {
                        binding.vipContainer.visibility = View.GONE
                    }
                    binding.vipBadge.visibility = View.VISIBLE
                    binding.vipExpire.visibility = View.VISIBLE
                    binding.titleNoVip.visibility = View.GONE
                    if (userInfo.isForever) {
                        binding.vipExpire.text = getString(R.string.vip_forever)
                    } else {
                        binding.vipExpire.text =
                            getString(R.string.vip_expire, userInfo.expireDate)
                    }
                    // Applied to every VIP, even when vipContainer was hidden just above.
                    binding.vipPay.text = getString(R.string.pay_sub_manage)
                } else {
                    // This only ever shows the container; otherwise its visibility stays as set
                    // earlier.
                    if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
                        binding.vipContainer.visibility = View.VISIBLE
                    }
                    if (ScanTrialGate.isAlwaysAllowed()) {
                        binding.titleNoVip.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE keeps the title's layout space, unlike GONE.
                        binding.titleNoVip.visibility = View.INVISIBLE
                    }
                    binding.vipBadge.visibility = View.GONE
                    binding.vipExpire.visibility = View.GONE
                    binding.vipPay.text = getString(R.string.pay_vip_now)
                }

                // Null user info resets to the default drawable; otherwise the URL is loaded with
                // R.drawable.avatar passed as the second argument.
                if (userInfo != null) {
                    binding.avatar.loadImage(
                        userInfo.avatarUrl, R.drawable.avatar
                    )
                } else {
                    binding.avatar.setImageResource(R.drawable.avatar)
                }
                // Re-registered on each emission so the copied text is the current name; returning
                // true consumes the long press.
                binding.appName.setOnLongClickListener {
                    copyToClipboard(requireContext(), name ?: "")
                    true
                }
                // Rechecked here so logoutVivo follows changes in login state after the screen is
                // built.
                if (ScanTrialGate.canShowPayPrompt() || PaySdk.isLoggedIn) {
                    binding.logoutVivo.visibility = View.VISIBLE
                } else {
                    binding.logoutVivo.visibility = View.GONE
                }
            }
        }
    }
}
