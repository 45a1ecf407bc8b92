package reactive.bindings.property;

/**
 * The target side of a binding: something that takes values.
 *
 * @param <T> the type of the values taken
 */
public interface ValueConsumer<T>
{
      /**
       * @param value the new value, which may be null
       */
      void set(T value);
}
