/*
 * Declares a source of a view that may be absent.
 */
package app.views

import android.view.View

interface ViewProvider {
  fun getView(): View?
}
