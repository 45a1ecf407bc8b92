/*
 * Sets up a search bar that accepts up to 40 characters, shows a hint, and filters against a fixed
 * array of plant names. Each keyword the bar reports is copied into a separate text field.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibrarySearchBarBinding
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibrarySearchBar : BaseFragment2(R.layout.control_library_search_bar) {

    private val binding by viewBinding(ControlLibrarySearchBarBinding::bind)

    private val plantNames = arrayOf("Mint", "Marjoram", "Basil", "Basilikum", "Hornveilchen Gelb-Violett", "Hornveilchen Rubin-Blau", "Beet")

    /**
     * Replaces the field's text on every call, so only the latest keyword reported by the search
     * bar is shown.
     */
    private fun onKeywordChanging(keyword: String) {
        binding.textField.setText(keyword)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchBar = binding.searchBar
        searchBar.setInputMaxLength(40)
        searchBar.setHintText("Search plants")
        searchBar.setFilter(plantNames)
        searchBar.setOnSearchBarListener(::onKeywordChanging)
    }
}
