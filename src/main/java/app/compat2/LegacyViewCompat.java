/*
 * Marks ViewCompat as deprecated through a subclass that can never be instantiated.
 */
package app.compat2;

import androidx.core.view.ViewCompat;

@Deprecated
public class LegacyViewCompat extends ViewCompat {
  private LegacyViewCompat() {}
}
