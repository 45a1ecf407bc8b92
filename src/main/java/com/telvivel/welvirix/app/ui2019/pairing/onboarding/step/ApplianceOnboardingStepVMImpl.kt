/*
 * Serves one onboarding step. Its fixed texts are wrapped as one-value streams, and the caller's
 * image, settings, tiles, teasers and visibility streams are passed through unchanged. model
 * follows visibility. While the step is visible, it combines the latest values of all seven
 * streams into an OnboardingSettingStepModel. That model carries a next-button callback that
 * records changed setting keys and tracks the tap. While the step is hidden, model emits null.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import obritia.ObriTia
import rx.Observable

class ApplianceOnboardingStepVMImpl(
    private val trackActionUC: TrackActionUC,
    title: StringAppValue,
    headline: StringAppValue,
    image: Observable<Drawable>,
    description: StringAppValue,
    private val settingsObservable: Observable<List<SettingItem2>>,
    private val tilesObservable: Observable<List<ObriTia>>,
    private val teasersObservable: Observable<List<TeaserUiModel>>,
    private val isStepVisible: Observable<Boolean>,
    private val trackingContextData: MutableMap<String, Any>,
    private val trackingKey: String
) : ApplianceOnboardingStepVM {

    /**
     * Private copies are needed because the constructor parameters share names with the overridden
     * stream properties.
     */
    private val titleValue = title
    private val headlineValue = headline
    private val imageObservable = image
    private val descriptionValue = description

    /**
     * Each access builds a new one-value stream around the same stored text.
     */
    override val title: Observable<StringAppValue>
        get() = Observable.just(titleValue)

    override val stepVisible: Observable<Boolean>
        get() = isStepVisible

    override val settings: Observable<List<SettingItem2>>
        get() = settingsObservable

    override val image: Observable<Drawable>
        get() = imageObservable

    override fun description(): Observable<StringAppValue> {
        return Observable.just(descriptionValue)
    }

    override val tiles: Observable<List<ObriTia>>
        get() = tilesObservable

    override val headline: Observable<StringAppValue>
        get() = Observable.just(headlineValue)

    override val teasers: Observable<List<TeaserUiModel>>
        get() = teasersObservable.distinctUntilChanged()

    override val model: Observable<OnboardingSettingStepModel?>
        get() = stepVisible.switchMap { visible ->
            if (visible) {
                // combineLatest waits until every one of the seven streams has emitted at least
                // once. If the image stream never emits, no model is produced.
                Observable.combineLatest(
                    image,
                    title,
                    headline,
                    description(),
                    tiles,
                    teasers,
                    settings
                ) { image, title, headline, description, tiles, teasers, settingsList ->

                    OnboardingSettingStepModel(
                        title,
                        headline,
                        image,
                        description,
                        settings,
                        tiles,
                        teasers,
                        trackingKey,
                        {
                            // Runs when the button is tapped and uses settingsList from the
                            // combination that built this model.
                            val list: MutableList<String> = ArrayList()
                            // For example, settings a (changed), b (unchanged) and c (changed)
                            // give the list [a, c], which is joined as "a, c".
                            settingsList.forEach { setting ->
                                val key = if (setting.isChanged) setting.key else null
                                if (key != null) {
                                    list.add(key)
                                }
                            }
                            // With no changed settings the key is not written, so a value from an
                            // earlier tap stays in the shared map.
                            if (list.isNotEmpty()) {
                                trackingContextData["ONBOARDING_CHANGED_SETTINGS"] = list.joinToString()
                            }
                            // trackingContextData is a single mutable map that every emitted
                            // model's callback shares and changes.
                            trackActionUC.execute("Tap.Button.Next", trackingContextData)
                        }
                    )
                }
            } else {
                // A hidden step yields a null model instead of an empty stream, so subscribers
                // still get an emission.
                Observable.just(null)
            }
        }
}
