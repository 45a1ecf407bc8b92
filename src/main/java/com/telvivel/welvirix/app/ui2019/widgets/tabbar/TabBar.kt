/*
 * Shows section tabs and tracks the selected section as a string id in an observable property.
 * addSectionTabs rebuilds every tab from view-model data, optionally after a spacer tab that takes
 * no clicks. User selection reaches the property through onTabSelected, which is registered only
 * while the view is attached. setSelectedSection works the other way by posting a tab selection.
 * Consumers read changes through a debounced stream.
 */
package com.telvivel.welvirix.app.ui2019.widgets.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.ui.binding.FragmentControlTabItemViewBinding
import com.telvivel.welvirix.android.release.R
import com.google.android.material.tabs.TabLayout
import sectiontabs.SectionTabsItemVMData
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import rx.Observable

class TabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), TabLayout.OnTabSelectedListener {

    private val selectedSectionId : BaseProperty<String?> = ValueProperty()

    fun addSectionTabs(
        sectionItemDataList: List<SectionTabsItemVMData>,
        needsGap: Boolean = true
    ) {
        val endGapSize = endGap

        removeAllTabs()

        // The spacer tab has no tag, so onTabSelected ignores it; it only pads the start by the
        // space_m dimension.
        if (needsGap) {
            val gap = Space(context)
            gap.layoutParams = LinearLayout.LayoutParams(endGapSize, ViewGroup.LayoutParams.MATCH_PARENT)

            val gapTab = newTab()
            gapTab.customView = gap
            gapTab.customView?.let {
                (it.parent as? View)?.isClickable = false
            }

            addTab(gapTab, false)
        }

        for (sectionTabsItemVMData in sectionItemDataList) {
            // With no stored selection, only the first section tab is preselected;
            // otherwise it must match the stored id.
            val selected = if (selectedSectionId.get() == null && tabCount == (if (needsGap) 1 else 0)) {
                true
            } else {
                sectionTabsItemVMData.identifier == selectedSectionId.get()
            }

            val tab = newTab()

            val itemView = FragmentControlTabItemViewBinding.inflate(LayoutInflater.from(context), tab.view, false)
            tab.customView = itemView.root
            tab.tag = sectionTabsItemVMData.identifier
            tab.text = sectionTabsItemVMData.name
            // Disabled sections stay visible at half opacity, but their tab view stops taking
            // clicks.
            tab.customView?.alpha = if (sectionTabsItemVMData.enabled) 1f else 0.5f
            tab.customView?.let {
                (it.parent as? View)?.isClickable = sectionTabsItemVMData.enabled
            }
            itemView.badgeTextView.apply {
                visibility = if (sectionTabsItemVMData.badgeCount != null) View.VISIBLE else View.GONE
                // A null badgeCount hides the badge, so the 0 fallback is set on a gone view.
                text = (sectionTabsItemVMData.badgeCount ?: 0).toString()
            }
            addTab(tab, selected)
        }

        postInvalidate()
    }


    private val endGap: Int
        get() = resources.getDimension(R.dimen.space_m).toInt()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Selections made while detached do not reach selectedSectionId.
        addOnTabSelectedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val value = tab?.tag
        if (value is String && value != selectedSectionId.get()) {
            selectedSectionId.set(value)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    fun setSelectedSection(newSectionId: String?) {
        // A null id always passes here; findTabWithSection returns null for it, so only the stored
        // id is cleared. The stored id changes at once, the visible selection is posted, and
        // nothing is posted while handler is null.
        if (newSectionId == null || selectedSectionId.get() != newSectionId) {
            val selectedTab = findTabWithSection(newSectionId)
            if (selectedTab != null) {
                handler?.post {
                    selectTabIfNeeded(selectedTab);
                }
            }
            selectedSectionId.set(newSectionId)
        }
    }

    private fun findTabWithSection(selected: String?): TabLayout.Tab? {
        for (index in 0 until tabCount) {
            val tab = getTabAt(index)
            if (selected != null && (tab?.tag == selected)) {
                return tab
            }
        }
        return null
    }

    private fun selectTabIfNeeded(tab: TabLayout.Tab) {
        // A rebuild may remove the tab before the post runs. Selecting here fires onTabSelected,
        // which finds the id already stored.
        if (tab.parent != null && !tab.isSelected) {
            tab.select()
        }
    }

    /**
     * Emits only after 200 ms with no further change, so a burst of selections yields just the
     * last id.
     */
    val selectedSectionObservable: Observable<String?>
        get() = selectedSectionId
            .observe()
            .debounce(200, TimeUnit.MILLISECONDS)
}
