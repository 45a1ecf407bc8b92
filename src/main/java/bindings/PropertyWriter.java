/*
 * Passes every emitted value straight to ValueConsumer.set, with no equality check. bindPropertyOn
 * uses it after observeOn, so each set runs on that scheduler.
 */
package bindings;

import reactive.bindings.property.ValueConsumer;

final class PropertyWriter implements rx.functions.Action1
{
      private final ValueConsumer property;
      
      private PropertyWriter(final ValueConsumer property) {
            this.property = property;
      }
      
      public static rx.functions.Action1 of(final ValueConsumer property) {
            return createInstance(property);
      }
      
      private static rx.functions.Action1 createInstance(final ValueConsumer property) {
            return new PropertyWriter(property);
      }
      
      @Override
      public void call(final Object value) {
            this.property.set(value);
      }
}
