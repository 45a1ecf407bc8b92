package app.compat2;

import androidx.core.view.d2_2;

@Deprecated
public class LegacyViewCompat extends d2_2 {
  /**
   * A private constructor allows no instances and no subclasses outside this class.
   */
  private LegacyViewCompat() {}
}
