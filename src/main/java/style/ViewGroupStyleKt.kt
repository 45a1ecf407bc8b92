package style

import android.util.AttributeSet
import android.view.ViewGroup

import androidx.annotation.BoolRes
import androidx.annotation.StyleRes

import com.airbnb.paris.ExtendableStyleBuilder
import com.airbnb.paris.R

import com.airbnb.paris.styles.Style

/** Adds the default ViewGroup style to this builder. */
fun ExtendableStyleBuilder<ViewGroup>.applyDefaultStyle() {
    add(android.view.ViewGroupStyleApplier.StyleBuilder().addDefault().build())
}

/***************************************************************************************************************       ATTRIBUTE SETTERS */
fun ExtendableStyleBuilder<out ViewGroup>.setBooleanPrimary(value: Boolean) {
    // Primary, Secondary and Tertiary each pick a different index of Paris_ViewGroup (clipToPadding,
    // animateLayoutChanges, clipChildren). The Boolean and resource setters of a pair share their
    // index.
    builder.put(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_clipToPadding], value)
}

fun ExtendableStyleBuilder<out ViewGroup>.setResourcePrimary(@BoolRes resId: Int) {
    builder.putRes(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_clipToPadding], resId)
}

fun ExtendableStyleBuilder<out ViewGroup>.setBooleanSecondary(value: Boolean) {
    builder.put(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_animateLayoutChanges], value)
}

fun ExtendableStyleBuilder<out ViewGroup>.setResourceSecondary(@BoolRes resId: Int) {
    builder.putRes(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_animateLayoutChanges], resId)
}

fun ExtendableStyleBuilder<out ViewGroup>.setBooleanTertiary(value: Boolean) {
    builder.put(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_clipChildren], value)
}

fun ExtendableStyleBuilder<out ViewGroup>.setResourceTertiary(@BoolRes resId: Int) {
    builder.putRes(R.styleable.Paris_ViewGroup[R.styleable.Paris_ViewGroup_android_clipChildren], resId)
}

/***************************************************************************************************************           APPLY FUNCTIONS */
fun ViewGroup.applyStyleResource(@StyleRes styleRes: Int) {
    android.view.ViewGroupStyleApplier(this).apply(styleRes)
}

fun ViewGroup.applyAttributes(attrs: AttributeSet?) {
    android.view.ViewGroupStyleApplier(this).apply(attrs)
}

fun <V : ViewGroup> V.applyStyleBuilder(builder: ExtendableStyleBuilder<V>.() -> Unit) {
    // The lambda runs on a fresh builder before build() is called, so every setter inside it ends up
    // in the applied style.
    val styleBuilder = ExtendableStyleBuilder<V>()
    styleBuilder.builder()
    android.view.ViewGroupStyleApplier(this).apply(styleBuilder.build())
}

/**
 * Uses the same apply(Style) path as applyStyleBuilder, so an already built style and a freshly built one
 * apply alike.
 */
fun ViewGroup.applyStyle(style: Style) {
    android.view.ViewGroupStyleApplier(this).apply(style)
}

/***************************************************************************************************************           STYLE BUILD FUNCTIONS */
fun buildStyle(builder: ExtendableStyleBuilder<ViewGroup>.() -> Unit): Style {
    val styleBuilder = ExtendableStyleBuilder<ViewGroup>()
    styleBuilder.builder()
    return styleBuilder.build()
}
