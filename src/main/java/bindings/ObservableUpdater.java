/*
 * Writes each emitted value into an ObservableValue through Binder.setIfDifferent, skipping values
 * equal to the current one, with null equal only to null. bindTwoWay uses it for the
 * target-to-source direction after skip(1), so the target's first value never overwrites the
 * source. A value that has just been copied from the source compares equal and is not written
 * back.
 */
package bindings;

import reactive.bindings.property.ObservableValue;

final class ObservableUpdater implements rx.functions.Action1
{
      private final ObservableValue observable;
      
      private ObservableUpdater(final ObservableValue observable) {
            this.observable = observable;
      }
      
      public static rx.functions.Action1 of(final ObservableValue observable) {
            return createInstance(observable);
      }
      
      private static rx.functions.Action1 createInstance(final ObservableValue observable) {
            return new ObservableUpdater(observable);
      }
      
      @Override
      public void call(final Object result) {
            Binder.setIfDifferent(this.observable, result);
      }
}
