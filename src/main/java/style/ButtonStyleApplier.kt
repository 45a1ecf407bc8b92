package style

import android.widget.TextView
import androidx.annotation.StyleRes
import com.airbnb.paris.extensions.style

/**
 * Applies a button style resource to a button at run time (the secondary gradient button item and
 * the coffee playlist's start button call it, with the style their model carries). Written from
 * those callers on Paris's TextView styling, which sets the text appearance, background, padding
 * and the other attributes the style holds.
 */
object ButtonStyleApplier {

    @JvmStatic
    fun applyStyle(button: TextView, @StyleRes styleRes: Int) {
        button.style(styleRes)
    }
}
