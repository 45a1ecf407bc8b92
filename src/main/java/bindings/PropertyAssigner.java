/*
 * Passes every emitted value straight to ValueConsumer.set, including nulls and repeats, since no
 * equality check is made. bindPropertyScheduled uses it after applying both the subscribeOn and
 * the observeOn scheduler.
 */
package bindings;

import reactive.bindings.property.ValueConsumer;

final class PropertyAssigner implements rx.functions.Action1
{
      private final ValueConsumer property;
      
      private PropertyAssigner(final ValueConsumer property) {
            this.property = property;
      }
      
      public static rx.functions.Action1 of(final ValueConsumer property) {
            return createInstance(property);
      }
      
      private static rx.functions.Action1 createInstance(final ValueConsumer property) {
            return new PropertyAssigner(property);
      }
      
      @Override
      public void call(final Object value) {
            this.property.set(value);
      }
}
