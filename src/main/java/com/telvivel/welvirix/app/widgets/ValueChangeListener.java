/*
 * Lets a view report a Double value both while it is changing and once it has changed.
 */
package com.telvivel.welvirix.app.widgets;

import android.view.View;

interface ValueChangeListener {
    boolean onValueChanging(final View view, final Double value);
    boolean onValueChanged(final View view, final Double value);
}
