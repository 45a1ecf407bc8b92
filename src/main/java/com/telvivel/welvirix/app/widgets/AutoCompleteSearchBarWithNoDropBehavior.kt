package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.SearchBarBinding
import kotlin.jvm.JvmOverloads

/**
 * An extension of a [FrameLayout] which has an [AutoCompleteTextView] for the searchBar
 * with no dropping behavior.
 */
class AutoCompleteSearchBarWithNoDropBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this)
    private var inputMethodManager: InputMethodManager? = null

    init {
        setupViews()
        setupListeners()
    }

    /**
     * The watcher reads this at each change, so a listener set after construction still receives
     * updates.
     */
    private var searchBarListener: ((searchParam: String) -> Unit)? = null

    private fun setupListeners() {
        binding.searchTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Fires on every change, including clearing via the end icon and text inserted by
                // choosing a suggestion.
                searchBarListener?.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.searchTextField.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                // The search action keeps focus and keyboard so the user can keep refining; every
                // other action ends editing.
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Don't hide keyboard & clear focus on the search action
                }
                else -> {
                    binding.searchTextField.clearFocus()
                    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
                }
            }
            // Returning false leaves the action unconsumed, so the platform's default handling
            // still runs.
            false
        }
        // Choosing a suggestion ends editing the same way as a non-search editor action.
        binding.searchTextField.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                binding.searchTextField.clearFocus()
                inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
            }
    }

    private fun setupViews() {
        binding.searchTextField.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.rounded_corners_background_search_bar,
                context.theme
            )
        )
        // Mode must be set before the drawable, because changing the mode installs that mode's
        // default icon and would replace the custom one.
        binding.searchTextFieldLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        binding.searchTextFieldLayout.setEndIconDrawable(
            DrawableUtils.applyTintSafely(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.x_small_icon,
                    context.theme
                ), context.resolveThemeAttribute(R.attr.primaryColor)
            )
        )
    }

    /**
     * Sets the filter values to a [String] array that represents the options to be filtered.
     * These values will get filtered by type as the user types into the search bar's
     * search TextField.
     *
     * @param filter - [Array] of [String] that represents filter options.
     */
    fun setFilter(filter: Array<String>) {
        // ArrayAdapter's built-in filter matches typed text case-insensitively against the start
        // of each option or of a word within it.
        val adapter = ArrayAdapter<String>(
            context,
            android.R.layout.simple_dropdown_item_1line,
            filter
        )
        binding.searchTextField.setAdapter(adapter)
    }

    /**
     * Sets the hint text for the search bar's search TextField.
     *
     * @param hint - [String] that represents the hint.
     */
    fun setHintText(hint: String?) {
        binding.searchTextFieldLayout.hint = hint
    }

    /**
     * Sets the max allowable characters for the search bar's search TextField.
     *
     * @param inputMaxLength - Integer that represents the maximum length.
     */
    fun setInputMaxLength(inputMaxLength: Int) {
        if (inputMaxLength > 0) {
            // Assigning filters replaces every existing filter, including any length limit set in
            // the layout.
            binding.searchTextField.filters = arrayOf(InputFilter.LengthFilter(inputMaxLength))
        } else {
            // Zero or a negative length means no limit.
            binding.searchTextField.filters = emptyArray()
        }
    }

    /**
     * Sets the listener which provides the search keyword entered in the search TextField
     *
     * @param onSearchBarListener - Provides the [String] input provided by the search TextField
     */
    fun setOnSearchBarListener(onSearchBarListener: (searchParam: String) -> Unit) {
        searchBarListener = onSearchBarListener
    }
}
