/*
 * Describes the values that one onboarding step shows: texts, image, settings, tiles, teasers and
 * visibility. Each value is a stream, and model combines them into a single step model.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import obritia.ObriTia
import rx.Observable

@Injectable
interface ApplianceOnboardingStepVM {
    val title: Observable<StringAppValue>
    val stepVisible: Observable<Boolean>
    val settings: Observable<List<SettingItem2>>
    val image: Observable<Drawable>
    /**
     * Unlike the other members, the description is exposed through a function rather than a
     * property.
     */
    fun description(): Observable<StringAppValue>
    val tiles: Observable<List<ObriTia>>
    val headline: Observable<StringAppValue>
    val teasers: Observable<List<TeaserUiModel>>
    /**
     * Nullable; the implementation shown emits null while the step is hidden.
     */
    val model: Observable<OnboardingSettingStepModel?>
}
