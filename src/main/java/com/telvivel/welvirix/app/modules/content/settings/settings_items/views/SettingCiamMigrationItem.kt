/*
 * Settings row that hosts one CiamMigrationCard and feeds it card models from the view model.
 * initialize() creates and adds the card, and onAttachedToWindow subscribes to the card stream.
 * onMeasure sizes the card to the padded width and the row to the card plus a large spacing, and
 * onLayout pins it at the top between the paddings. Until initialize() runs the card is null and
 * the row is controlHeight tall.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import app.cyvelor.migration.CiamMigrationCardModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCiamMigrationItemViewModel
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.view.CiamMigrationCard
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingCiamMigrationItem(context: Context,
                               settingItemViewModel: SettingCiamMigrationItemViewModel,
                               resourceHelper: ResourceHelper)
    : SettingItem<SettingCiamMigrationItemViewModel>(context, settingItemViewModel, resourceHelper) {

    private val controlHeight: Int = resourceHelper.getDimension(R.dimen.control_height)
    private val spacingLarge: Int = resourceHelper.getDimension(R.dimen.space_l)
    private var ciamMigrationCard: CiamMigrationCard? = null
    /**
     * Full width from the latest measure pass; onLayout reads it for the card's right edge.
     */
    private var measuredWidth = 0

    init {
        id = R.id.setting_personal_data_ciam_container
    }

    public override fun initialize() {
        ciamMigrationCard = CiamMigrationCard(context)
                .let {
                    addView(it)
                    it
                }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null models are skipped, so the card keeps whatever it last showed.
        lifecycle.subscribeBindingOn(itemViewModel.ciamMigrationCardViewModel.observeCard(), { model: CiamMigrationCardModel? ->
            model?.let { ciamMigrationCard?.bindModel(it) }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        ciamMigrationCard?.apply {
            val height = measuredHeight
            // The card sits at the top, so the spacingLarge added in onMeasure stays as empty
            // space below it.
            layout(this@SettingCiamMigrationItem.paddingLeft, 0,
                    this@SettingCiamMigrationItem.measuredWidth - this@SettingCiamMigrationItem.paddingRight, 0 + height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = measuredWidth - paddingLeft - paddingRight
        val minHeightMeasureSpec = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY)
        val exactContentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
        val undefinedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.UNSPECIFIED)

        // A card that was measured shorter than a control is stretched to the control height
        ciamMigrationCard?.apply {
            // measuredHeight is 0 before the first pass, so that case, like any card at least
            // controlHeight tall, gets an unspecified height and keeps its natural size.
            if (measuredHeight == 0 || measuredHeight >= controlHeight) {
                measure(exactContentWidthMeasureSpec, undefinedHeightMeasureSpec)
            } else {
                measure(exactContentWidthMeasureSpec, minHeightMeasureSpec)
            }
        }

        // For example, a 120 px card with spacingLarge of 24 px gives a 144 px row.
        val height: Int = ciamMigrationCard?.let { it.measuredHeight + spacingLarge } ?: controlHeight

        setMeasuredDimension(measuredWidth, height)
    }
}
