/*
 * Compound view that inflates a title, a description and a container of text rows, then fills them
 * from a SupportInformationVM's streams. setViewModel drops any earlier subscriptions before
 * binding the new model, and detaching from the window drops them as well. Each stream is bound
 * with the io and main-thread schedulers. Emitted maps lose their null entries and are drawn as
 * key and value TextView pairs.
 */
package com.telvivel.welvirix.app.widgets.customerservice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.widgets.viewmodels.SupportInformationVM
import com.google.android.material.color.MaterialColors
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SupportInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in inflateViews, which runs from init, so these exist before any binding runs.
     */
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var containerLayout: LinearLayout
    private var viewModel: SupportInformationVM? = null
    private val subscriptions = LoggingBinder()

    init {
        inflateViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reattaching does not rebind; only a later setViewModel call does.
        subscriptions.unbindAll()
    }


    fun setViewModel(supportInformationVM: SupportInformationVM) {
        // Without this, streams from a previous model would keep writing into the same views.
        subscriptions.unbindAll()
        viewModel = supportInformationVM
        bindViewModel()
    }

    // Drops entries whose key or value is null; a null map yields an empty one.
    private fun filterNonNullEntries(map: Map<out String?, String?>?): Map<String, String> {
        // For example, {"a" to "1", null to "2", "b" to null} becomes {"a" to "1"}, so the later
        // !! calls cannot throw.
        return map
            ?.filter { (key, value) -> key != null && value != null }
            ?.mapKeys { entry -> entry.key!! }
            ?.mapValues { entry -> entry.value!! }
            ?: mapOf()
    }

    private fun addTextPairs(container: LinearLayout, textPairs: Map<String, String>) {
        // Each emission replaces the earlier rows instead of adding to them.
        container.removeAllViews()
        // Each entry such as "Phone" to "123" adds two views in map order: a caption "Phone", then
        // a body "123".
        textPairs.forEach { (key, value) ->
            val keyTextView = TextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                setTextAppearance(R.style.font_caption2)
                setTextColor(MaterialColors.getColor(context, R.attr.onBackgroundColor1, Color.BLACK))
                text = key
            }

            val valueTextView = TextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // Only the value view gets a bottom margin, and that margin separates one pair
                    // from the next.
                    bottomMargin = resources.getDimensionPixelOffset(R.dimen.space_m)
                }
                setTextAppearance(R.style.font_body)
                setTextColor(MaterialColors.getColor(context, R.attr.onBackgroundColor1, Color.BLACK))
                text = value
            }

            container.run {
                addView(keyTextView)
                addView(valueTextView)
            }
        }
    }

    private fun bindViewModel() {
        viewModel?.run {
            // A null stream is skipped, and the container keeps whatever the layout gave it.
            if (textPairs != null) {
                subscriptions.subscribeBindingOn(textPairs, { pairs ->
                    addTextPairs(containerLayout, filterNonNullEntries(pairs))
                }, Schedulers.io(), AndroidSchedulers.mainThread())
            }

            // Here this.title is the model's stream, so the view's TextView needs the this@ label.
            // A null stream hides the title.
            if (this.title != null) {
                subscriptions.subscribeBindingOn(this.title, { text ->
                    this@SupportInformationView.title.text = text
                    // Null or empty text hides the view, so no blank gap remains.
                    this@SupportInformationView.title.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }, Schedulers.io(), AndroidSchedulers.mainThread())
            } else {
                this@SupportInformationView.title.visibility = View.GONE
            }

            if (this.description != null) {
                subscriptions.subscribeBindingOn(this.description, { text ->
                    this@SupportInformationView.description.text = text
                    this@SupportInformationView.description.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

                }, Schedulers.io(), AndroidSchedulers.mainThread())
            } else {
                this@SupportInformationView.description.visibility = View.GONE
            }
        }
    }

    private fun inflateViews() {
        inflate(context, R.layout.widgets_support_information_view, this)
        // The !! turns a layout missing these ids into a failure at construction rather than
        // during binding.
        title = findViewById<TextView>(R.id.supportInformationTitle)!!
        description = findViewById<TextView>(R.id.supportInformationDescription)!!
        containerLayout = findViewById<LinearLayout>(R.id.textsContainer)!!
    }
}
