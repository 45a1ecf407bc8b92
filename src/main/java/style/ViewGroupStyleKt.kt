package style

import android.util.AttributeSet
import android.view.ViewGroup

import androidx.annotation.BoolRes
import androidx.annotation.StyleRes

import com.airbnb.paris.b_2
import com.airbnb.paris.d_2

import q3.f_2

/** Adds the default ViewGroup style to this builder. */
fun b_2<ViewGroup>.applyDefaultStyle() {
    c(android.view.a_2.b_2().i1().e())
}

/***************************************************************************************************************       ATTRIBUTE SETTERS */
fun b_2<out ViewGroup>.setBooleanPrimary(value: Boolean) {
    // Primary, Secondary and Tertiary each pick a different index of z7 (C7, A7, B7). The Boolean
    // and resource setters of a pair share their index.
    h().j(d_2.n_2.z7[d_2.n_2.C7], value)
}

fun b_2<out ViewGroup>.setResourcePrimary(@BoolRes resId: Int) {
    h().m(d_2.n_2.z7[d_2.n_2.C7], resId)
}

fun b_2<out ViewGroup>.setBooleanSecondary(value: Boolean) {
    h().j(d_2.n_2.z7[d_2.n_2.A7], value)
}

fun b_2<out ViewGroup>.setResourceSecondary(@BoolRes resId: Int) {
    h().m(d_2.n_2.z7[d_2.n_2.A7], resId)
}

fun b_2<out ViewGroup>.setBooleanTertiary(value: Boolean) {
    h().j(d_2.n_2.z7[d_2.n_2.B7], value)
}

fun b_2<out ViewGroup>.setResourceTertiary(@BoolRes resId: Int) {
    h().m(d_2.n_2.z7[d_2.n_2.B7], resId)
}

/***************************************************************************************************************           APPLY FUNCTIONS */
fun ViewGroup.applyStyleResource(@StyleRes styleRes: Int) {
    android.view.a_2(this).a(styleRes)
}

fun ViewGroup.applyAttributes(attrs: AttributeSet?) {
    android.view.a_2(this).b(attrs)
}

fun <V : ViewGroup> V.applyStyleBuilder(builder: b_2<V>.() -> Unit) {
    // The lambda runs on a fresh builder before e() is called, so every setter inside it ends up
    // in the applied style.
    val styleBuilder = b_2<V>()
    styleBuilder.builder()
    android.view.a_2(this).c(styleBuilder.e())
}

/**
 * Uses the same c() path as applyStyleBuilder, so an already built style and a freshly built one
 * apply alike.
 */
fun ViewGroup.applyStyle(style: f_2) {
    android.view.a_2(this).c(style)
}

/***************************************************************************************************************           STYLE BUILD FUNCTIONS */
fun buildStyle(builder: b_2<ViewGroup>.() -> Unit): f_2 {
    val styleBuilder = b_2<ViewGroup>()
    styleBuilder.builder()
    return styleBuilder.e()
}
