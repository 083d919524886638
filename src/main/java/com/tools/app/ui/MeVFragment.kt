/*
 * Builds the "me" screen: it inflates its layout binding, wires click handlers for the avatar, VIP
 * entry, about, contact, feedback and account actions, and renders the current user's profile.
 * Which controls show and what they open depend on PaySdk debug mode and the ScanTrialGate checks.
 * A coroutine collecting PaySdk.userInfoFlow repaints name, VIP status, avatar and the logoutVivo
 * visibility on each emission, overriding visibility values set earlier in onViewCreated.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.MeFragmentBinding
import app.dialog.ConfirmDialog
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.copyToClipboard
import com.tools.app.common.loadImage
import com.tools.app.common.logout
import com.tools.app.common.openFeedback
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import com.tools.app.common.FeatureFlags
import kotlin.system.exitProcess

class MeVFragment: BaseFragment() {
    // The binding's static inflate method is looked up by name
    private val binding by lazy {
        MeFragmentBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as MeFragmentBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the lazily built binding's root, so the binding is created on the first call
        // here.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener {
            // Outside debug mode a tap does nothing, and the VIP container's fallback click also
            // ends here.
            if (!PaySdk.isDebugMode()) return@setOnClickListener
            // Codes 5 and 7 are added only when their gates pass, and 1 is always appended last;
            // with both gates on the array is [5, 7, 1].
            val types = mutableListOf<Int>()
            if (ScanTrialGate.isJinPaiScanEnabled()) {
                types += 5
            }
            if (FeatureFlags.isFeatureEnabled()) {
                types += 7
            }
            types += 1
            PaySdk.openSubscribeInfo(activity, types.toIntArray())
        }
        binding.vipContainer.setOnClickListener {
            // Opens the VIP screen only when not in debug mode and the gate always allows it; any
            // other case delegates to the avatar handler.
            if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
                openVipActivity(activity, "me")
            } else {
                binding.avatar.performClick()
            }
        }
        // Initial visibility only; the userInfoFlow collector below sets it again on each
        // emission.
        if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
            binding.vipContainer.visibility = View.VISIBLE
        } else {
            binding.vipContainer.visibility = View.GONE
        }
        if (ScanTrialGate.canShowPayPrompt()) {
            binding.logoutVivo.visibility = View.VISIBLE
        } else {
            binding.logoutVivo.visibility = View.GONE
        }
        binding.about.setOnClickListener {
            activity?.startActivity(Intent(activity, AboutVActivity::class.java))
        }
        binding.contact.setOnClickListener {
            val email = activity.getString(R.string.email)
            ConfirmDialog(requireContext())
                .setTitle(getString(R.string.contact_us))
                .setContent(email)
                .setRightButton(getString(R.string.copy)) {
                    // A failed clipboard copy is swallowed so the dialog button cannot crash the
                    // screen.
                    runCatching {
                        copyToClipboard(activity, email, "email")
                    }
                } .show()
        }

        binding.feedback.setOnClickListener {
            openFeedback(requireContext())
        }

        binding.logout.setOnClickListener {
            ConfirmDialog(requireContext())
                .setTitle(getString(R.string.unregister_account))
                .setContent(getString(R.string.unregister_content))
                .setRightButton(getString(R.string.common_confirm)) {
                    // The refresh is launched asynchronously, while logout and process exit run
                    // immediately after on this thread.
                    lifecycleScope.launch {
                        PaySdk.refreshUserInfo()
                    }
                    logout(requireContext())
                    exitProcess(0)
                }.show()
        }

        // The listener is attached only when this gate holds, while the button's visibility
        // depends on canShowPayPrompt instead.
        if (ScanTrialGate.isFeatureDisabled()) {
            binding.logoutVivo.setOnClickListener {
                ConfirmDialog(requireContext())
                    .setTitle(getString(R.string.logout_account))
                    .setContent(getString(R.string.logout_tip))
                    .setRightButton(getString(R.string.common_confirm)) {
                        lifecycleScope.launch {
                            PaySdk.refreshUserInfo()
                            exitProcess(0)
                        }
                    }.show()
            }
        }

        // Collects for as long as lifecycleScope is active, redrawing the profile views for every
        // emitted user info, including null.
        lifecycleScope.launch {
            PaySdk.userInfoFlow.collect { info->
                val name = if (info?.nickname.isNullOrEmpty()) info?.userId else info?.nickname
                binding.appName.text = getString(R.string.vip_user_id, name ?: "")
                // VIP users get the gold-style colors and the VIP entry hidden; non-VIP users see
                // the VIP entry again whatever the earlier gate decided.
                if (info?.isVip == true) {
                    binding.vipContainer.visibility = View.GONE
                    binding.vipExpire.setTextColor(resources.getColor(R.color.AF6D23))
                    binding.appName.setTextColor(resources.getColor(R.color.f814F17))
                    if (info.isForever) {
                        binding.vipExpire.text = getString(R.string.vip_forever)
                    } else {
                        binding.vipExpire.text = getString(R.string.vip_expire, info.expireDate)
                    }
                } else {
                    binding.vipExpire.setTextColor(resources.getColor(R.color.aaacab))
                    binding.appName.setTextColor(resources.getColor(R.color.f222222))
                    binding.vipExpire.text = getString(R.string.no_vip)
                    binding.vipContainer.visibility = View.VISIBLE
                }
                // With no user info the bundled avatar drawable is shown; otherwise that drawable
                // is the placeholder for the remote image.
                if (info != null) {
                    binding.avatar.loadImage(info.avatarUrl, R.drawable.avatar)
                }else {
                    binding.avatar.setImageResource(R.drawable.avatar)
                }
                // Re-registered on each emission so a long press copies the latest name.
                binding.appName.setOnLongClickListener {
                    copyToClipboard(requireContext(), name ?: "")
                    true
                }
                // Re-evaluated on each emission, since the gate's answer may change after user
                // info updates.
                if (ScanTrialGate.canShowPayPrompt()) {
                    binding.logoutVivo.visibility = View.VISIBLE
                } else {
                    binding.logoutVivo.visibility = View.GONE
                }
            }
        }
    }


}
