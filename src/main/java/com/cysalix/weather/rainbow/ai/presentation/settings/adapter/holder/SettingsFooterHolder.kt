/*
 * Shows the settings footer with a contact link and the app version, and hides a user id behind
 * repeated taps on the version. bindWhenInflated stores the id from the footer data. On the fifth
 * version tap, onVersionClick swaps the version text for that id and lets a long press copy it.
 * The tap counter and stored id belong to the holder, so they persist across rebinds of the same
 * holder.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Toast

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsFooterBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto

/**
 * The exact tap count that reveals the id; the check uses equality, so taps after it change
 * nothing further.
 */
private const val SHOW_USER_ID_CLICKS = 5

class SettingsFooterHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsFooterBinding>,
    private val controller: SettingsAdapterController
) : AsyncViewHolder<SettingsAdapterDto, HolderSettingsFooterBinding>(asyncLayout), View.OnClickListener {

    private var versionClickCounter = 0
    private var userId = ""

    override fun initWhenInflated(binding: HolderSettingsFooterBinding) {
        // ORs in the underline flag so the paint flags already set stay set.
        binding.textViewContactUs.paintFlags = binding.textViewContactUs.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.textViewVersion.text = "" + ctx.getString(R.string.settings_version, "3.2.2")

        binding.textViewContactUs.setOnClickListener(this)
        binding.textViewVersion.setOnClickListener(this)
    }

    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsFooterBinding) {
        if (data is SettingsFooterDto) {
            userId = data.userId
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_view_contact_us -> controller.openMailbox()
            R.id.text_view_version -> onVersionClick()
        }
    }

    private fun onVersionClick() {
        val binding = lateInitBinding
        versionClickCounter++
        if (versionClickCounter == SHOW_USER_ID_CLICKS) {
            // Runs only on the fifth tap, and the long-press copy handler is installed only at
            // this point.
            binding.textViewVersion.text = userId
            binding.textViewVersion.setOnLongClickListener {
                val manager = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the version view shows when the long press happens, which is the
                // user id once it has been revealed.
                val clip = ClipData.newPlainText("token", binding.textViewVersion.text)
                manager.setPrimaryClip(clip)
                Toast.makeText(ctx, R.string.app_id_copy, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

}
