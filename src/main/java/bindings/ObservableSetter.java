package bindings;

import reactive.bindings.property.ObservableValue;

/**
 * Handles the source-to-target direction of a two-way binding and writes only when the value
 * differs, which stops echo loops.
 */
final class ObservableSetter implements rx.d.c_2
{
      private final ObservableValue observable;
      
      private ObservableSetter(final ObservableValue observable) {
            this.observable = observable;
      }
      
      public static rx.d.c_2 of(final ObservableValue observable) {
            return createInstance(observable);
      }
      
      private static rx.d.c_2 createInstance(final ObservableValue observable) {
            return new ObservableSetter(observable);
      }
      
      @Override
      public void call(final Object value) {
            Binder.setValue(this.observable, value);
      }
}
