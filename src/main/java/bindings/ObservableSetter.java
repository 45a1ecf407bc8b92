/*
 * Writes each emitted value into an ObservableValue through Binder.setValue, which sets it only
 * when it differs from the current value. If the target holds "a", an emitted "a" is skipped, and
 * so is a null when the target already holds null. bindTwoWay uses it for the source-to-target
 * direction.
 */
package bindings;

import reactive.bindings.property.ObservableValue;

final class ObservableSetter implements rx.functions.Action1
{
      private final ObservableValue observable;
      
      private ObservableSetter(final ObservableValue observable) {
            this.observable = observable;
      }
      
      public static rx.functions.Action1 of(final ObservableValue observable) {
            return createInstance(observable);
      }
      
      private static rx.functions.Action1 createInstance(final ObservableValue observable) {
            return new ObservableSetter(observable);
      }
      
      @Override
      public void call(final Object value) {
            Binder.setValue(this.observable, value);
      }
}
