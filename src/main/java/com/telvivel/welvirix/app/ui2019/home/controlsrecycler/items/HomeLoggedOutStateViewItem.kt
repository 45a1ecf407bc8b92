/*
 * Shows the logged-out prompt as one text label in which the login and register phrases become
 * underlined, bold, clickable spans. The item hands its model and a pressed-state flag to the
 * holder's `bind`. `bind` builds a `ClickSpan` for each phrase, and both spans read and write that
 * one flag. The label's touch listener marks it pressed, and each span compares the label's
 * pressed state with the flag and its own color when drawn. It recolors and invalidates only on a
 * mismatch. Equality and hashing go by the model alone.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import app.ui.binding.HomeLoggedOutStateBinding
import viewholder.ViewHolderCreator

class HomeLoggedOutStateViewItem(
    private val model: HomeLoggedOutStateViewItemModel
) : ControlItem {

    companion object {
        private val VIEW_TYPE = object : ViewHolderFactory {
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                    LoggedOutViewHolder.createViewHolder(parent)
        }
        val viewType: ViewHolderFactory get() = VIEW_TYPE
    }

    override fun getItemType(): Int = VIEW_TYPE.getItemViewType()

    /**
     * Identity is the three texts plus the color; the click callbacks are not compared here.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is HomeLoggedOutStateViewItem &&
                model.mainText == itemToCompare.model.mainText &&
                model.loginText == itemToCompare.model.loginText &&
                model.registerText == itemToCompare.model.registerText &&
                model.textColor == itemToCompare.model.textColor

    override fun bindView(
        holder: RecyclerView.ViewHolder,
        defaultId: Int) {
        // `defaultId` is ignored and a fixed id is passed to the base binding instead.
        super.bindView(holder, R.id.dash_home_logged_out_state)
        if (holder is LoggedOutViewHolder) {
            holder.bind(model, isGlobalPressed, setGlobalPressed)
        }
    }

    /**
     * Any two logged-out items report the same content.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is HomeLoggedOutStateViewItem

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeLoggedOutStateViewItem

        if (model != other.model) return false

        return true
    }

    /**
     * Kept consistent with `equals`: both depend only on `model`, never on `globalPressed`.
     */
    override fun hashCode(): Int = model.hashCode()

    // Pressed state shared by all spans of the label
    private var globalPressed = false

    /**
     * These lambdas close over this item's `globalPressed`, so the spans made in `bind` share one
     * flag per item instance. A freshly built item starts unpressed.
     */
    private val isGlobalPressed: () -> Boolean = { globalPressed }
    private val setGlobalPressed: (Boolean) -> Unit = { globalPressed = it }

    class LoggedOutViewHolder private constructor(
        private val binding: HomeLoggedOutStateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object LoggedOutViewHolderFactory : ViewHolderCreator<LoggedOutViewHolder> {
            override fun createViewHolder(parent: ViewGroup): LoggedOutViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = HomeLoggedOutStateBinding.inflate(inflater, parent, false)
                return LoggedOutViewHolder(binding)
            }

            // Marks the label as pressed while it is touched, so the spans redraw in the pressed color
            private fun handleTouch(label: TextView, view: View, event: MotionEvent): Boolean {
                // Down and move set the pressed state. Any other action leaves it unchanged but
                // forces a redraw so the spans re-run `updateDrawState`.
                if (event.action == MotionEvent.ACTION_DOWN ||
                                event.action == MotionEvent.ACTION_MOVE) {
                    label.isPressed = true
                } else {
                    label.invalidate()
                }
                // Returning `false` lets the label's own touch handling and `LinkMovementMethod`
                // still process the event, so span clicks still fire.
                return false
            }
        }

        fun bind(
            model: HomeLoggedOutStateViewItemModel,
            isGlobalPressed: () -> Boolean,
            setGlobalPressed: (Boolean) -> Unit
        ) {
            val label = binding.loggedOutStateText

            // A color of 0 means the layout's text color is kept.
            model.textColor.takeIf { it != 0 }?.let {
                label.setTextColor(it)
            }

            val colorNormal = label.context.resolveThemeAttribute(R.attr.primaryColor)
            val colorPressed = label.context.resolveThemeAttribute(R.attr.primaryColorPressed)

            val loginSpan = ClickSpan(model.onLoginButtonClick, label, colorNormal, colorPressed, isGlobalPressed, setGlobalPressed)
            val registerSpan = ClickSpan(model.onRegisterButtonClick, label, colorNormal, colorPressed, isGlobalPressed, setGlobalPressed)

            // The ranges come from `indexOf` on `mainText`. For "Log in or register", a login text
            // "Log in" gives 0..6 and a register text "register" gives 10..18. A phrase that is
            // not found gives -1 and is skipped by the check below. A null phrase searches for ""
            // and yields an empty range at 0, and a null `mainText` gives start 0.
            val startLoginIndex = model.mainText?.indexOf(model.loginText ?: "") ?: 0
            val endLoginIndex = startLoginIndex + (model.loginText?.length ?: 0)

            val startRegisterIndex = model.mainText?.indexOf(model.registerText ?: "") ?: 0
            val endRegisterIndex = startRegisterIndex + (model.registerText?.length ?: 0)

            val spannable = SpannableString(model.mainText)

            // The end bound guards against a range running past the text's length.
            if (startLoginIndex >= 0 &&
                    endLoginIndex <= (model.mainText?.length ?: 0)) {
                spannable.setSpan(loginSpan, startLoginIndex, endLoginIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (startRegisterIndex >= 0 &&
                    endRegisterIndex <= (model.mainText?.length ?: 0)) {
                spannable.setSpan(registerSpan, startRegisterIndex, endRegisterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            label.setText(spannable, TextView.BufferType.SPANNABLE)
            label.movementMethod = LinkMovementMethod.getInstance()
            // Lets accessibility services reach and activate the clickable spans.
            ViewCompat.enableAccessibleClickableSpanSupport(label)
            label.setOnTouchListener { view, event -> handleTouch(label, view, event) }
        }
    }

    class ClickSpan(
        private val clickAction: () -> Unit,
        private val textView: TextView,
        @ColorInt private val colorNormal: Int,
        @ColorInt private val colorPressed: Int,
        private val isGlobalPressed: () -> Boolean,
        private val setGlobalPressed: (Boolean) -> Unit
    ) : ClickableSpan() {

        /**
         * Starts in the normal color and tracks the color this span last drew with.
         */
        @ColorInt var currentColor = colorNormal

        override fun onClick(textView: View) {
            clickAction()
        }

        /**
         * Example: the label becomes pressed while the shared flag is false. The first span
         * recolors, sets the flag to true and invalidates. The second span sees the flag already
         * matching, but its own color is still normal, so it recolors and invalidates too. On the
         * next pass both checks agree, and no further invalidation happens.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            var refresh = false
            // The span recolors only when the shared flag disagrees with the view's pressed state,
            // or when this span's color does not match the view's pressed state. The flag
            // is updated before invalidating, so the redraw does not invalidate again.
            if (isGlobalPressed() != textView.isPressed ||
                    currentColor != (if (textView.isPressed) colorPressed else colorNormal)) {
                refresh = true
                currentColor = if (textView.isPressed) { colorPressed } else { colorNormal }
                setGlobalPressed(textView.isPressed)
            }
            textPaint.color = currentColor
            textPaint.isUnderlineText = true
            textPaint.isFakeBoldText = true
            if (refresh) {
                textView.invalidate()
            }
        }
    }
}
