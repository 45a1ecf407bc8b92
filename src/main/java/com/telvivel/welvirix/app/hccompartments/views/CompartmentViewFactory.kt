/*
 * Builds compartment views by stepping through a fixed sequence of display variants, measuring
 * each one at the available width, until one fits a given height. findCompartmentView starts from
 * key 0 and passes the id of the view it just built to createViewById, which picks the normal or
 * the overlap sequence. The chosen builder maps that id to the next variant, gives the new view
 * the next id, and hands it to configureView for data binding and measuring. The view's own id is
 * the only state carried from one step to the next, so each id a variant is given also serves as
 * the key that selects the variant after it. Each sequence ends after its 26th variant, whose id
 * matches no key, so asking for the next one yields null.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo

/**
 * Holds only the context used to construct every view and keeps nothing between calls, so one
 * factory can serve any number of lookups.
 */
class CompartmentViewFactory(private val context: Context) {
    /**
     * Builds the next variant of the normal (non-overlapping) sequence. The key is 0 for the first
     * variant, or else the id the previous variant was given. Any other id returns null without
     * building anything.
     */
    private fun createCompartmentView(
        id: Int,
        compartmentId: String,
        isOverlapping: Boolean,
        compartmentInfo: CompartmentInfo?,
        onCompartmentClickListener: CompartmentView.OnCompartmentClickListener,
        maxWidth: Int,
    ): CompartmentView? {
        // Variants come in groups of five per class, CompartmentView1 through CompartmentView5,
        // followed by one MinCompartmentView. In each group padding goes spaceM, spaceM, spaceM,
        // spaceS, spaceS and the font goes font_title1, font_title2, then font_title3 for the
        // rest. The fifth variant of groups 1 to 3 switches to the matching Min class and hides
        // preset labels. Groups 4 and 5 keep their class for the fifth variant and hide modes as
        // well.
        val compartmentView = when (id) {
            // Key 0 is the entry point findCompartmentView uses before any view exists. For
            // example, 0 yields CompartmentView1 with id compartmentView1, and passing that id
            // back yields the font_title2 variant with id compartmentView2.
            0 -> CompartmentView1(context).apply {
                setId(R.id.compartmentView1)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentView1 -> CompartmentView1(context).apply {
                setId(R.id.compartmentView2)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentView2 -> CompartmentView1(context).apply {
                setId(R.id.compartmentView3)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView3 -> CompartmentView1(context).apply {
                setId(R.id.compartmentView4)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView4 -> MinCompartmentView1(context).apply {
                setId(R.id.compartmentView5)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentView5 -> CompartmentView2(context).apply {
                setId(R.id.compartmentView6)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentView6 -> CompartmentView2(context).apply {
                setId(R.id.compartmentView7)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentView7 -> CompartmentView2(context).apply {
                setId(R.id.compartmentView8)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView8 -> CompartmentView2(context).apply {
                setId(R.id.compartmentView9)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView9 -> MinCompartmentView2(context).apply {
                setId(R.id.compartmentView10)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentView10 -> CompartmentView3(context).apply {
                setId(R.id.compartmentView11)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentView11 -> CompartmentView3(context).apply {
                setId(R.id.compartmentView12)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentView12 -> CompartmentView3(context).apply {
                setId(R.id.compartmentView13)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView13 -> CompartmentView3(context).apply {
                setId(R.id.compartmentView14)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView14 -> MinCompartmentView3(context).apply {
                setId(R.id.compartmentView15)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentView15 -> CompartmentView4(context).apply {
                setId(R.id.compartmentView16)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentView16 -> CompartmentView4(context).apply {
                setId(R.id.compartmentView17)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentView17 -> CompartmentView4(context).apply {
                setId(R.id.compartmentView18)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView18 -> CompartmentView4(context).apply {
                setId(R.id.compartmentView19)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            // Only this variant and the matching CompartmentView5 variant set hideModes. Every
            // other variant leaves it at the class's default.
            R.id.compartmentView19 -> CompartmentView4(context).apply {
                setId(R.id.compartmentView20)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
                hideModes = true
            }
            R.id.compartmentView20 -> CompartmentView5(context).apply {
                setId(R.id.compartmentView21)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentView21 -> CompartmentView5(context).apply {
                setId(R.id.compartmentView22)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentView22 -> CompartmentView5(context).apply {
                setId(R.id.compartmentView23)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView23 -> CompartmentView5(context).apply {
                setId(R.id.compartmentView24)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentView24 -> CompartmentView5(context).apply {
                setId(R.id.compartmentView25)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
                hideModes = true
            }
            // This is the last variant. Its id, compartmentView26, is not a key, so asking for the
            // variant after it falls through to else and returns null, which ends
            // findCompartmentView's search.
            R.id.compartmentView25 -> MinCompartmentView(context).apply {
                setId(R.id.compartmentView26)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            else -> null
        }
        // Only a view that was built is configured and measured. The null from an unmatched id
        // passes straight through to the caller.
        return compartmentView?.let {
            configureView(
                it,
                compartmentId,
                isOverlapping,
                compartmentInfo,
                onCompartmentClickListener,
                maxWidth,
            )
        }
    }

    /**
     * Builds the overlap sequence, keyed the same way but with the compartmentOverlapView ids. Its
     * first ten variants match the normal sequence. From the second variant of each of the
     * CompartmentView3, 4 and 5 groups, padding drops one step earlier, reaching spaceXS where the
     * normal sequence still uses spaceS.
     */
    private fun createOverlapCompartmentView(
        id: Int,
        compartmentId: String,
        isOverlapping: Boolean,
        compartmentInfo: CompartmentInfo?,
        onCompartmentClickListener: CompartmentView.OnCompartmentClickListener,
        maxWidth: Int,
    ): CompartmentView? {
        // The two sequences use separate id resources. An id from the normal sequence passed here
        // matches no key and returns null, and the same holds the other way round.
        val compartmentView = when (id) {
            0 -> CompartmentView1(context).apply {
                setId(R.id.compartmentOverlapView1)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView1 -> CompartmentView1(context).apply {
                setId(R.id.compartmentOverlapView2)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView2 -> CompartmentView1(context).apply {
                setId(R.id.compartmentOverlapView3)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView3 -> CompartmentView1(context).apply {
                setId(R.id.compartmentOverlapView4)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView4 -> MinCompartmentView1(context).apply {
                setId(R.id.compartmentOverlapView5)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentOverlapView5 -> CompartmentView2(context).apply {
                setId(R.id.compartmentOverlapView6)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView6 -> CompartmentView2(context).apply {
                setId(R.id.compartmentOverlapView7)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView7 -> CompartmentView2(context).apply {
                setId(R.id.compartmentOverlapView8)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView8 -> CompartmentView2(context).apply {
                setId(R.id.compartmentOverlapView9)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView9 -> MinCompartmentView2(context).apply {
                setId(R.id.compartmentOverlapView10)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentOverlapView10 -> CompartmentView3(context).apply {
                setId(R.id.compartmentOverlapView11)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            // This is the first point where the overlap sequence departs from the normal one:
            // spaceS here, where the normal sequence uses spaceM for compartmentView12.
            R.id.compartmentOverlapView11 -> CompartmentView3(context).apply {
                setId(R.id.compartmentOverlapView12)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView12 -> CompartmentView3(context).apply {
                setId(R.id.compartmentOverlapView13)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView13 -> CompartmentView3(context).apply {
                setId(R.id.compartmentOverlapView14)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView14 -> MinCompartmentView3(context).apply {
                setId(R.id.compartmentOverlapView15)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            R.id.compartmentOverlapView15 -> CompartmentView4(context).apply {
                setId(R.id.compartmentOverlapView16)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView16 -> CompartmentView4(context).apply {
                setId(R.id.compartmentOverlapView17)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView17 -> CompartmentView4(context).apply {
                setId(R.id.compartmentOverlapView18)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView18 -> CompartmentView4(context).apply {
                setId(R.id.compartmentOverlapView19)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView19 -> CompartmentView4(context).apply {
                setId(R.id.compartmentOverlapView20)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
                hideModes = true
            }
            R.id.compartmentOverlapView20 -> CompartmentView5(context).apply {
                setId(R.id.compartmentOverlapView21)
                setTopBottomPadding(spaceM)
                descriptionFont = R.style.font_title1
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView21 -> CompartmentView5(context).apply {
                setId(R.id.compartmentOverlapView22)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title2
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView22 -> CompartmentView5(context).apply {
                setId(R.id.compartmentOverlapView23)
                setTopBottomPadding(spaceS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView23 -> CompartmentView5(context).apply {
                setId(R.id.compartmentOverlapView24)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = false
            }
            R.id.compartmentOverlapView24 -> CompartmentView5(context).apply {
                setId(R.id.compartmentOverlapView25)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
                hideModes = true
            }
            // This closes the overlap sequence. compartmentOverlapView26 matches no key, so the
            // following request returns null.
            R.id.compartmentOverlapView25 -> MinCompartmentView(context).apply {
                setId(R.id.compartmentOverlapView26)
                setTopBottomPadding(spaceXS)
                descriptionFont = R.style.font_title3
                hideModePresetLabels = true
            }
            else -> null
        }
        // Both sequences share configureView, so binding and measuring are identical and only the
        // per-variant settings differ.
        return compartmentView?.let {
            configureView(
                it,
                compartmentId,
                isOverlapping,
                compartmentInfo,
                onCompartmentClickListener,
                maxWidth,
            )
        }
    }

    /**
     * Binds the compartment data and the click listener, then measures the view before returning
     * it. width is the maxWidth passed down from findCompartmentView or createViewById.
     */
    private fun configureView(
        compartmentView: CompartmentView,
        compartmentId: String,
        isOverlapping: Boolean,
        compartmentInfo: CompartmentInfo?,
        onCompartmentClickListener: CompartmentView.OnCompartmentClickListener,
        width: Int,
    ): CompartmentView {
        // Data is assigned before measure is called, so any content these setters apply is already
        // in place when the view is measured.
        compartmentView.compartmentId = compartmentId
        compartmentView.setOverlapping(isOverlapping)
        compartmentView.compartmentInfo = compartmentInfo
        compartmentView.onCompartmentClickListener = onCompartmentClickListener

        // Measure view based on the container width
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // With UNSPECIFIED the view picks its own height, and the size taken from
        // layoutParams.height is only a hint. Width, by contrast, is passed as EXACTLY, so the
        // view is told its width is exactly width.
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(compartmentView.layoutParams.height, View.MeasureSpec.UNSPECIFIED)
        // measure records the measured dimensions that a later height check can read. The view is
        // not laid out or attached to any parent here.
        compartmentView.measure(widthMeasureSpec, heightMeasureSpec)

        // The same instance passed in is returned, so callers can chain this call inside let.
        return compartmentView
    }

    /**
     * Returns the first variant, in sequence order, that fits within maxHeight after being
     * measured at maxWidth, or null when none does. Each attempt constructs a fresh view, and
     * rejected views are simply dropped, so the worst case builds 26 views before returning null.
     * maxHeight only feeds fitsInBounds and plays no part in measuring.
     */
    fun findCompartmentView(
        compartmentId: String,
        isOverlapping: Boolean,
        compartmentInfo: CompartmentInfo?,
        onCompartmentClickListener: CompartmentView.OnCompartmentClickListener,
        maxWidth: Int,
        maxHeight: Int,
    ): CompartmentView? {
        // null means no view has been built yet, which makes the first pass use key 0.
        var currentView: CompartmentView? = null

        // A do-while guarantees at least one variant is tried. The loop stops when a view fits or
        // when a builder returns null, either at the end of the sequence or for an unmatched id.
        // Because of the null check, currentView.fitsInBounds is only called on a real view.
        do {
            // The previous view's id is the only link between iterations. For example, if
            // compartmentView3 does not fit, its id selects compartmentView4 on the next pass.
            currentView = createViewById(
                currentView?.id ?: 0,
                compartmentId,
                isOverlapping,
                compartmentInfo,
                onCompartmentClickListener,
                maxWidth,
            )
        } while (
            currentView != null &&
            !currentView.fitsInBounds(maxHeight)
        )

        // Return the first view that fits, or null if none does
        return currentView
    }


    /**
     * Gives single-step access to either sequence: pass 0 for the first variant or a previous
     * variant's id for the next one. isOverlapping chooses the sequence and is also applied to the
     * view through setOverlapping. The result is measured but not checked against any height, and
     * it is null for an unmatched id.
     */
    fun createViewById(
        id: Int,
        compartmentId: String,
        isOverlapping: Boolean,
        compartmentInfo: CompartmentInfo?,
        onCompartmentClickListener: CompartmentView.OnCompartmentClickListener,
        maxWidth: Int,
    ) =
        if (!isOverlapping) {
            createCompartmentView(
                id,
                compartmentId,
                isOverlapping,
                compartmentInfo,
                onCompartmentClickListener,
                maxWidth,
            )
        } else {
            // Both branches forward isOverlapping unchanged, so configureView always receives the
            // same value that chose the builder.
            createOverlapCompartmentView(
                id,
                compartmentId,
                isOverlapping,
                compartmentInfo,
                onCompartmentClickListener,
                maxWidth,
            )
        }
}
