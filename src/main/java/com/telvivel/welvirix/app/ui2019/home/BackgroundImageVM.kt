/*
 * Builds the home greeting background as a layered drawable whose gradient colours and layer
 * opacities follow the time of day. Each schedule is a list of RangeRule entries, each pairing an
 * hour range, converted by toMinutesRange, with either one value or a start and an end value.
 * homeBackgroundDrawable wraps each schedule in a RangeRuleInterpolator. On every minutes value
 * from DateTimeProvider, it looks up the greeting drawable, reads its layers by id and sets their
 * colours and alphas from those interpolators. Colours are read once at construction, while night
 * mode is checked on every emission.
 */
package com.telvivel.welvirix.app.ui2019.home

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rangeruleinterpolator.RangeRule
import com.telvivel.welvirix.app.services.rangeruleinterpolator.RangeRuleInterpolator
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.toMinutesRange
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state besides the colour values read at construction, so one instance can serve
 * several subscriptions.
 */
class BackgroundImageVM(
    private val resourceHelper: ResourceHelper,
    private val dateTimeProvider: DateTimeProvider
) {

    // config
    private val moonVisibilityRanges: List<RangeRule<Int>> = listOf(
        RangeRule((0..4).toMinutesRange(), 0xff),
        RangeRule((4..6).toMinutesRange(), 0xff, 0),
        RangeRule((6..20).toMinutesRange(), 0),
        RangeRule((20..22).toMinutesRange(), 0, 0xff),
        RangeRule((22..24).toMinutesRange(), 0xff)
    )

    /**
     * Stars are fully opaque (0xff, the top of the 0 to 255 alpha range) until 5:00, change to 0
     * over 5:00 to 6:00, stay hidden until 19:00 and return to 0xff by 21:00. Each rule's end
     * value matches the next rule's start value, and the last rule matches the first, so the value
     * is continuous across midnight.
     */
    private val starsVisibilityRanges: List<RangeRule<Int>> = listOf(
        RangeRule((0..5).toMinutesRange(), 0xff),
        RangeRule((5..6).toMinutesRange(), 0xff, 0),
        RangeRule((6..19).toMinutesRange(), 0),
        RangeRule((19..21).toMinutesRange(), 0, 0xff),
        RangeRule((21..24).toMinutesRange(), 0xff)
    )

    /**
     * The sun disc goes from hidden to opaque over 5:00 to 8:00 and back to hidden over 17:00 to
     * 20:00.
     */
    private val sunVisibilityRanges: List<RangeRule<Int>> = listOf(
        RangeRule((0..5).toMinutesRange(), 0),
        RangeRule((5..8).toMinutesRange(), 0, 0xff),
        RangeRule((8..17).toMinutesRange(), 0xff),
        RangeRule((17..20).toMinutesRange(), 0xff, 0),
        RangeRule((20..24).toMinutesRange(), 0)
    )

    /**
     * Rays and lens flares use a narrower window than the sun disc: they rise over 6:00 to 8:00
     * and fall over 17:00 to 18:00. They therefore appear after the disc starts showing and are
     * gone before it fades out.
     */
    private val sunEffectsVisibilityRanges: List<RangeRule<Int>> = listOf(
        RangeRule((0..6).toMinutesRange(), 0),
        RangeRule((6..8).toMinutesRange(), 0, 0xff),
        RangeRule((8..17).toMinutesRange(), 0xff),
        RangeRule((17..18).toMinutesRange(), 0xff, 0),
        RangeRule((18..24).toMinutesRange(), 0)
    )

    /**
     * Colour fields must stay above gradientColorRanges. Kotlin initialises properties in
     * declaration order, and the colour list reads these values.
     */
    private val violetColor: Int =
        resourceHelper.getColor(R.color.greeting_violet)
    private val yellowColor: Int =
        resourceHelper.getColor(R.color.greeting_yellow)
    private val orangeColor: Int =
        resourceHelper.getColor(R.color.greeting_orange)
    private val petrolColor: Int = resourceHelper.getColor(R.color.petrol)
    private val greyBlueColor: Int =
        resourceHelper.getColor(R.color.greeting_greyBlue)
    private val skyBlueColor: Int =
        resourceHelper.getColor(R.color.greeting_skyBlue)
    private val darkSkyBlueColor: Int =
        resourceHelper.getColor(R.color.greeting_darkSkyBlue)
    private val cyanColor: Int = resourceHelper.getColor(R.color.cyan)

    /**
     * Each pair is the gradient's first and second colour. Every rule's end pair equals the next
     * rule's start pair, and the 23 to 24 end pair (petrol, greyBlue) equals the 0 to 5 start
     * pair, so colours meet at every hour boundary and at midnight.
     */
    private val gradientColorRanges: List<RangeRule<Pair<Int, Int>>> = listOf(
        RangeRule((0..5).toMinutesRange(), Pair(petrolColor, greyBlueColor), Pair(greyBlueColor, violetColor)),
        RangeRule(
            (5..6).toMinutesRange(),
            Pair(greyBlueColor, violetColor), Pair(violetColor, orangeColor)
        ),
        RangeRule((6..7).toMinutesRange(), Pair(violetColor, orangeColor), Pair(orangeColor, yellowColor)),
        RangeRule((7..8).toMinutesRange(), Pair(orangeColor, yellowColor), Pair(yellowColor, orangeColor)),
        RangeRule((8..9).toMinutesRange(), Pair(yellowColor, orangeColor), Pair(orangeColor, skyBlueColor)),
        RangeRule((9..10).toMinutesRange(), Pair(orangeColor, skyBlueColor), Pair(cyanColor, skyBlueColor)),
        RangeRule((10..15).toMinutesRange(), Pair(cyanColor, skyBlueColor), Pair(cyanColor, skyBlueColor)),
        RangeRule((15..16).toMinutesRange(), Pair(cyanColor, skyBlueColor), Pair(skyBlueColor, yellowColor)),
        RangeRule(
            (16..18).toMinutesRange(),
            Pair(skyBlueColor, yellowColor), Pair(darkSkyBlueColor, yellowColor)
        ),
        RangeRule(
            (18..20).toMinutesRange(),
            Pair(darkSkyBlueColor, yellowColor), Pair(greyBlueColor, darkSkyBlueColor)
        ),
        RangeRule(
            (20..21).toMinutesRange(),
            Pair(greyBlueColor, darkSkyBlueColor), Pair(greyBlueColor, greyBlueColor)
        ),
        RangeRule(
            (21..23).toMinutesRange(),
            Pair(greyBlueColor, greyBlueColor), Pair(greyBlueColor, petrolColor)
        ),
        RangeRule(
            (23..24).toMinutesRange(),
            Pair(greyBlueColor, petrolColor), Pair(petrolColor, greyBlueColor)
        )
    )

    /**
     * Night mode is read on each call, so a theme change takes effect on the next emission. In
     * that mode every input maps to night_blue.
     */
    @ColorInt
    private fun resolveColor(@ColorInt color: Int): Int = if (resourceHelper.isNightMode) {
        resourceHelper.getColor(R.color.night_blue)
    } else color

    /**
     * Builds new interpolators on each call and maps every minutes value to the updated drawable.
     * It emits null when the resource is not a LayerDrawable.
     */
    fun homeBackgroundDrawable(): Observable<Drawable?> {
        // interpolators
        val gradientColorInterpolator = RangeRuleInterpolator(
            gradientColorRanges,
            0 to 0,
            RangeRuleInterpolator.linearColorGradient()
        )
        val moonInterpolator = RangeRuleInterpolator(
            moonVisibilityRanges,
            0,
            RangeRuleInterpolator.linearInt()
        )
        val starsInterpolator = RangeRuleInterpolator(
            starsVisibilityRanges,
            0,
            RangeRuleInterpolator.linearInt()
        )
        val sunInterpolator = RangeRuleInterpolator(
            sunVisibilityRanges,
            0,
            RangeRuleInterpolator.linearInt()
        )
        val sunEffectsInterpolator = RangeRuleInterpolator(
            sunEffectsVisibilityRanges,
            0,
            RangeRuleInterpolator.linearInt()
        )

        return dateTimeProvider.currentMinutesOfDay(5, TimeUnit.MINUTES).map { minutes ->
            val drawable =
                resourceHelper.getDrawableById(R.drawable.home_greeting_background) as? LayerDrawable
            // Any layer that is missing or of another type comes back null, and its step below is
            // skipped through the safe calls.
            val backgroundGradient = drawable?.findDrawableByLayerId(
                R.id.home_greeting_background_gradient
            ) as? GradientDrawable
            val buttomBlur = drawable?.findDrawableByLayerId(R.id.home_greeting_buttom_blur)
            val sun = drawable?.findDrawableByLayerId(R.id.home_greeting_sun)
            val sunrays1 = drawable?.findDrawableByLayerId(R.id.home_greeting_sunrays1)
            val sunrays2 = drawable?.findDrawableByLayerId(R.id.home_greeting_sunrays2)
            val lensflareBig =
                drawable?.findDrawableByLayerId(R.id.home_greeting_lensflare_big)
            val lensflareSmall =
                drawable?.findDrawableByLayerId(R.id.home_greeting_lensflare_small)
            val moon = drawable?.findDrawableByLayerId(R.id.home_greeting_moon)
            val stars1 = drawable?.findDrawableByLayerId(R.id.home_greeting_stars1)
            val stars2 = drawable?.findDrawableByLayerId(R.id.home_greeting_stars2)
            val stars3 = drawable?.findDrawableByLayerId(R.id.home_greeting_stars3)

            // Only the second colour goes through resolveColor, so at night the first colour still
            // follows the schedule. For example, any time in 10:00 to 15:00 has start and end
            // pairs both equal to (cyan, skyBlue), giving cyan to skyBlue, or cyan to night_blue
            // in night mode.
            backgroundGradient?.apply {
                val gradientColors = gradientColorInterpolator.valueAt(minutes)
                colors = listOf(
                    gradientColors.first,
                    resolveColor(gradientColors.second)
                ).toIntArray()
            }
            // The tint comes from the current theme attribute rather than any schedule, so it is
            // the same at every time of day.
            buttomBlur?.setTint(resourceHelper.getThemeColor(R.attr.backgroundColor))

            sun?.setAlpha(sunInterpolator.valueAt(minutes))
            // Rays and both flares share one computed alpha, so they always fade together.
            val sunEffects = sunEffectsInterpolator.valueAt(minutes)
            sunrays1?.setAlpha(sunEffects)
            sunrays2?.setAlpha(sunEffects)
            lensflareBig?.setAlpha(sunEffects)
            lensflareSmall?.setAlpha(sunEffects)

            moon?.setAlpha(moonInterpolator.valueAt(minutes))

            // At 21:00 the three star layers get 0xff from either neighbouring rule, the moon is
            // partway through its 0 to 0xff rise over 20:00 to 22:00, and the sun is 0.
            val starValue = starsInterpolator.valueAt(minutes)
            stars1?.setAlpha(starValue)
            stars2?.setAlpha(starValue)
            stars3?.setAlpha(starValue)

            // The same drawable, with its layers changed in place, is the value emitted for this
            // minutes tick.
            drawable
        }
    }
}
