/*
 * Shows a hint overlay built from ActivityHintData, made of an icon or looping animation, an
 * explanation text, an optional confirm button and a close icon. setData cancels any pending
 * delayed update, then either clears the views or binds each part and installs an accessibility
 * delegate. A main-thread Handler runs the one delayed step, which swaps in the timeout message.
 * The confirm button and the accessibility click both call the data's command.
 */
package com.telvivel.welvirix.app.ui2019.widgets.hintview

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import app.ui.binding.OverlayViewBinding
import java.util.concurrent.TimeUnit

class ActivityHintView constructor(context: Context, attrs: AttributeSet? = null):
  ConstraintLayout(context, attrs) {

  private val binding: OverlayViewBinding = OverlayViewBinding.inflate(LayoutInflater.from(context), this, true)
  private val handler = Handler(Looper.getMainLooper())

  init {
    // Tapping the close icon hides this whole view; it does not clear the bound data or cancel a
    // pending timeout update.
    binding.closeIcon.setOnClickListener {
      visibility = View.GONE
    }
  }

  fun setCloseButtonVisible(visible: Boolean) {
    binding.closeIcon.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun setData(hintData: ActivityHintData?) {
    // Dropping every pending callback first keeps a timeout message from an earlier hint from
    // overwriting the text of this one.
    handler.removeCallbacksAndMessages(null)
    if (hintData?.identifier == null) {
      clearViews()
      return
    }
    binding.icon.apply {
      visibility = View.VISIBLE
      hintData.imageDrawableAppValue?.extract(context)?.let {
        // A supplied image sizes the icon to its own content, undoing the fixed 64 dp size the
        // animation branch may have set on an earlier call.
        layoutParams.height = LayoutParams.WRAP_CONTENT
        layoutParams.width = LayoutParams.WRAP_CONTENT
        setImageDrawable(it)
        return@apply
      }
      // Without an image, an endlessly looping activity animation is shown.
      setAnimation(ANIMATION_PATH)
      playAnimation()
      layoutParams.height = 64.dpToPx()
      layoutParams.width = 64.dpToPx()
      repeatCount = LottieDrawable.INFINITE
    }
    binding.confirmButton.apply {
      isEnabled = true
      hintData.buttonMessage?.extract(context)?.let(this::setText)
      if (hintData.command == null) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        setOnClickListener {
          // Disabling before calling the command blocks repeated taps until the next setData
          // re-enables the button.
          isEnabled = false
          hintData.command?.defaultState()
        }
      }
    }
    binding.explanationText.apply {
      val message = hintData.message?.extract(context)
      if (message.isNullOrBlank()) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        text = message
      }
    }
    // Replaces the explanation text once the timeout has elapsed.
    hintData.timeoutMessage?.extract(context)?.let {
      // With TIMEOUT_SECONDS at 10, the swap runs 10,000 ms after binding unless setData is called
      // again first.
      handler.postDelayed({ binding.explanationText.text = it }, TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS))
    }
    bindAccessibility(hintData)
  }

  fun setMainButtonVisibility(visible: Boolean) {
    binding.confirmButton.visibility = if (visible) View.VISIBLE else View.GONE
  }

  private fun bindAccessibility(hintData: ActivityHintData) {
    binding.root.apply {
      performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
      accessibilityDelegate = HintAccessibilityDelegate(hintData, this@ActivityHintView)
    }
  }

  private fun clearViews() {
    binding.apply {
      icon.visibility = View.GONE
      icon.setImageDrawable(null)
      explanationText.visibility = View.GONE
      explanationText.text = null
      confirmButton.visibility = View.GONE
      confirmButton.setOnClickListener(null)
    }
  }

  private class HintAccessibilityDelegate(private val hintData: ActivityHintData, private val hintView: View): View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
      super.onInitializeAccessibilityNodeInfo(host, info)
      // Screen readers get the message as node text, plus a click action labelled with the button
      // text when one resolves.
      info.text = hintData.message?.extract(hintView.context)
      hintData.buttonMessage?.extract(hintView.context)?.let {
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, it))
      }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
      if (action == AccessibilityNodeInfo.ACTION_CLICK) {
        // An accessibility click runs the command directly and leaves the confirm button's enabled
        // state unchanged.
        hintData.command?.defaultState()
      }
      return super.performAccessibilityAction(host, action, args)
    }
  }

  companion object {
    private const val ANIMATION_PATH = "animations/ActivityIndicator.json"
    private const val TIMEOUT_SECONDS: Long = 10
  }
}
