package bindings;

import reactive.bindings.property.ValueConsumer;

/**
 * Forwards each value to the consumer unchanged; it is used by bindPropertyOn and makes no
 * equality check.
 */
final class PropertyWriter implements rx.d.c_2
{
      private final ValueConsumer property;
      
      private PropertyWriter(final ValueConsumer property) {
            this.property = property;
      }
      
      public static rx.d.c_2 of(final ValueConsumer property) {
            return createInstance(property);
      }
      
      private static rx.d.c_2 createInstance(final ValueConsumer property) {
            return new PropertyWriter(property);
      }
      
      @Override
      public void call(final Object value) {
            this.property.set(value);
      }
}
