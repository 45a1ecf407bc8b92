/*
 * Shows two link buttons whose taps post a ShowPurposeEvent on the shared event bus, one with
 * Purpose.UPDATE and one with Purpose.REVIEW. Both buttons are labelled and wired in
 * onViewCreated, once the view exists.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.event_bus.Purpose
import com.telvivel.welvirix.app.event_bus.ShowPurposeEvent
import com.telvivel.welvirix.app.widgets.buttons.LinkButton

class ControlLibraryStoreFragment : BaseFragment2(R.layout.control_library_store_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLinkButton(R.id.control_library_control_store_fragment_purpose_update, "Show Store (Update)") {
            postUpdatePurpose()
        }

        bindLinkButton(R.id.control_library_control_store_fragment_purpose_review, "Show Store (Review)") {
            postReviewPurpose()
        }
    }

    /**
     * Returns quietly when no view exists yet; the !! throws if the layout lacks viewId.
     */
    private fun bindLinkButton(viewId: Int, text: String, onClick: Runnable) {
        val rootView = view ?: return
        val button: LinkButton = rootView.findViewById(viewId)!!
        button.setText(text)
        button.setOnClickListener { onClick.run() }
    }

    private fun postUpdatePurpose() {
        eventBus.post(ShowPurposeEvent(Purpose.UPDATE))
    }

    private fun postReviewPurpose() {
        eventBus.post(ShowPurposeEvent(Purpose.REVIEW))
    }
}
