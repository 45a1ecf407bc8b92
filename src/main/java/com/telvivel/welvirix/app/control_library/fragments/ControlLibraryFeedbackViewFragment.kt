/*
 * Shows a demo screen where each of five buttons raises a feedback toast on the host activity,
 * with fixed text and a FeedbackType chosen per button. Listeners are attached in onResume, and
 * setOnClickListener replaces any earlier listener, so repeated resumes still leave one handler
 * per button.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibraryFeedbackBinding
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.showFeedbackToast
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

class ControlLibraryFeedbackViewFragment :
    BaseFragment2(R.layout.control_library_feedbackview_fragment) {

    private val binding by viewBinding(ControlLibraryFeedbackBinding::bind)

    override fun onResume() {
        super.onResume()
        binding.feedbackAddedButton.setOnClickListener {
            showStoredOnApplianceFeedback(it)
        }
        binding.feedbackRemoveButton.setOnClickListener {
            showRemovedFavoriteFeedback(it)
        }
        binding.feedbackErrorButton.setOnClickListener {
            showSelectFavoriteErrorFeedback(it)
        }
        binding.feedbackInfoButton.setOnClickListener {
            showInfoFeedback(it)
        }
        binding.feedbackNotTypeButton.setOnClickListener {
            showStoredOnApplianceNeutralFeedback(it)
        }
    }

    private fun showStoredOnApplianceFeedback(it: View) {
        // The stored-on-appliance text is used twice: here with SUCCESS, and in the neutral
        // variant below with no FeedbackType.
        activity.showFeedbackToast(StringAppValuePlain("Stored on appliance"), FeedbackType.SUCCESS)
    }
    private fun showStoredOnApplianceNeutralFeedback(it: View) {
        // Calls showFeedbackToast without a FeedbackType, so this toast looks however that
        // function renders a call with no type given.
        activity.showFeedbackToast(StringAppValuePlain("Stored on appliance"))
    }

    private fun showInfoFeedback(it: View) {
        activity.showFeedbackToast(StringAppValuePlain("Info about something"), FeedbackType.INFO)
    }

    private fun showSelectFavoriteErrorFeedback(it: View) {
        // Only this button passes ERROR; the add and remove buttons both pass SUCCESS, and the
        // info button passes INFO.
        activity.showFeedbackToast(StringAppValuePlain("Unable to select favorite on home appliance"), FeedbackType.ERROR)
    }

    private fun showRemovedFavoriteFeedback(it: View) {
        activity.showFeedbackToast(StringAppValuePlain("Removed favorite"), FeedbackType.SUCCESS)
    }
}
