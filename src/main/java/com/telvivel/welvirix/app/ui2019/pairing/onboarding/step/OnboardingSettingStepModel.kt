/*
 * Immutable model for an onboarding step that shows settings: headline, optional image,
 * description, a stream of setting-item lists, feature tiles and teasers.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import obritia.ObriTia
import rx.Observable

/**
 * As a data class, equality and copy() take in every field, the Observable and callback included;
 * description defaults to empty and onNextAction to null.
 */
data class OnboardingSettingStepModel(
    override val title: StringAppValue,
    val headline: StringAppValue,
    val image: Drawable?,
    val description: StringAppValue = StringAppValueEmpty,
    val settingItemViewModels: Observable<List<SettingItem2>>,
    val onboardingFeatureTileModels: List<ObriTia>,
    val teaserModels: List<TeaserUiModel>,
    override val trackingKey: String?,
    override val onNextAction: (() -> Unit)? = null
) : BaseOnboardingStep()
