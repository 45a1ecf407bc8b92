/*
 * Draws a ListControlPresetItemModel onto an inflated preset tile. bind runs a fixed chain of
 * setup steps for dimming, title, the temperature/humidity row, click handlers, AI marker,
 * selection and accessibility text. The has* helpers decide what is shown: a value counts only if
 * it is non-null and non-empty, and humidity also needs its icon. Construction goes only through
 * the companion factory, which inflates the tile layout.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.recyclerview.widget.RecyclerView

import ui.adapter.ViewHolderFactory

import app.ui.binding.PresetTileBinding

class PresetItemViewHolder private constructor(private val binding: PresetTileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every (re)bind of a recycled holder. Most steps set both the visible and the GONE
     * case, so values from an earlier row are overwritten.
     */
    fun bind(model: ListControlPresetItemModel) {
        setupEnabledState(model)
        setupTitle(model)
        setupDescription(model)
        setupClickListener(model)
        setupMoreIcon(model)
        setupAiIcon(model)
        setupSelectedState(model)
        setupAccessibilityDelegate(model)
    }

    /**
     * Humidity text without an icon counts as absent. For example, "45%" with a null humidityIcon
     * hides the humidity text, its icon and the separator.
     */
    private fun hasHumidity(model: ListControlPresetItemModel): Boolean {
        return model.humidity?.isNotEmpty() == true && model.humidityIcon != null
    }

    private fun hasTemperature(model: ListControlPresetItemModel): Boolean {
        return model.temperature?.isNotEmpty() == true
    }

    private fun hasTitle(model: ListControlPresetItemModel): Boolean {
        return model.title?.isNotEmpty() == true
    }

    /**
     * descriptionText1 carries the temperature, and descriptionText2 carries the humidity.
     */
    private fun setupTemperatureText(model: ListControlPresetItemModel) = with(binding.description.descriptionText1) {
        if (hasTemperature(model)) {
            visibility = View.VISIBLE
            text = model.temperature
        } else {
            visibility = View.GONE
        }
    }

    private fun setupHumidityText(model: ListControlPresetItemModel) = with(binding.description.descriptionText2) {
        if (hasHumidity(model)) {
            visibility = View.VISIBLE
            text = model.humidity
        } else {
            visibility = View.GONE
        }
    }

    private fun setupAccessibilityDelegate(model: ListControlPresetItemModel) {
        binding.rootLayout.accessibilityDelegate = BindingAccessibilityDelegate(model)
    }

    /**
     * The drawable is applied even when the icon is hidden because aiSelected is false.
     */
    private fun setupAiIcon(model: ListControlPresetItemModel) = with(binding.aiIconImageView) {
        visibility = if (model.aiSelected) View.VISIBLE else View.GONE
        setImageDrawable(model.aiSelectedIcon)
    }

    /**
     * The listener reads clickAction from the captured model when tapped, so a null action makes
     * the tap do nothing.
     */
    private fun setupClickListener(model: ListControlPresetItemModel) {
        if (model.enabled) {
            itemView.setOnClickListener { view -> model.clickAction?.invoke(view) }
        }
    }

    /**
     * With no temperature and no humidity, the whole row collapses and the title may wrap to two
     * lines. Otherwise the title is held to one line. For example, temperature "21°" alone shows
     * text1 and hides the separator, icon and text2.
     */
    private fun setupDescription(model: ListControlPresetItemModel) {
        if (!hasTemperature(model) && !hasHumidity(model)) {
            binding.description.root.visibility = View.GONE
            binding.titleTextView.maxLines = 2
        } else {
            binding.description.root.visibility = View.VISIBLE
            binding.titleTextView.maxLines = 1
            setupTemperatureText(model)
            setupDescriptionIcon(model)
            setupHumidityText(model)
            setupHumidityIcon(model)
        }
    }

    /**
     * Disabled rows are drawn at 40% opacity across the title, description parts and start icon,
     * and the root is marked disabled.
     */
    private fun setupEnabledState(model: ListControlPresetItemModel) {
        binding.root.isEnabled = model.enabled
        binding.titleTextView.alpha = if (model.enabled) 1f else 0.4f
        binding.description.descriptionText1.alpha = if (model.enabled) 1f else 0.4f
        binding.description.separatorText.alpha = if (model.enabled) 1f else 0.4f
        binding.description.descriptionIcon.alpha = if (model.enabled) 1f else 0.4f
        binding.description.descriptionText2.alpha = if (model.enabled) 1f else 0.4f
        binding.startImageView.alpha = if (model.enabled) 1f else 0.4f
    }

    private fun setupHumidityIcon(model: ListControlPresetItemModel) = with(binding.description.descriptionIcon) {
        if (hasHumidity(model)) {
            visibility = View.VISIBLE
            setImageDrawable(model.humidityIcon)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * The callback receives the more icon view itself, not the row. With no moreAction, the icon
     * is hidden and its listener cleared so a recycled holder keeps no old callback.
     */
    private fun setupMoreIcon(model: ListControlPresetItemModel) {
        model.moreAction?.let {
            with(binding.moreIconImageView) {
                visibility = View.VISIBLE
                setOnClickListener { _ -> it.invoke(this@with) }
            }
        } ?: with(binding.moreIconImageView) {
            visibility = View.GONE
            setOnClickListener(null)
        }
    }

    /**
     * The root's selected state drives any selector drawables in the tile; presetIcon is set here
     * whatever the enabled state.
     */
    private fun setupSelectedState(model: ListControlPresetItemModel) {
        binding.root.isSelected = model.selected
        binding.startImageView.setImageDrawable(model.presetIcon)
    }

    // The separator is only shown when both temperature and humidity are present.
    private fun setupDescriptionIcon(model: ListControlPresetItemModel) = with(binding.description.separatorText) {
        visibility = if (hasHumidity(model) && hasTemperature(model)) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty title hides the title view entirely.
     */
    private fun setupTitle(model: ListControlPresetItemModel) = with(binding.titleTextView) {
        if (hasTitle(model)) {
            visibility = View.VISIBLE
            text = model.title
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Declared inner so it can reach binding for a Context. The description is resolved again each
     * time node info is built.
     */
    private inner class BindingAccessibilityDelegate(
        private val model: ListControlPresetItemModel
    ) : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Replaces the node text with the model's description, so services read that instead
            // of the child views' text.
            info.text = model.accessibilityDescription.extract(binding.root.context)
        }
    }

    companion object : ViewHolderFactory<PresetItemViewHolder> {

        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        override fun createViewHolder(parent: ViewGroup): PresetItemViewHolder {
            val binding = PresetTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PresetItemViewHolder(binding)
        }
    }
}
