package reactive.bindings.event;

/**
 * One event published by a {@link Signal}: who sent it and the value it carries.
 *
 * @param <T> the type of the value
 */
public class EventArgs<T>
{
      private final Object sender;
      private final T      value;
      
      protected EventArgs(final Object sender, final T value) {
            this.sender = sender;
            this.value = value;
      }
      
      /**
       * @param sender the object that sent the event, may be null
       * @param value the value of the event, may be null
       */
      public static <T> EventArgs<T> create(final Object sender, final T value) {
            return new EventArgs<T>(sender, value);
      }
      
      public Object getSender() {
            return this.sender;
      }
      
      public T getValue() {
            return this.value;
      }
      
      @Override
      public String toString() {
            return "EventArgs{sender=" + this.sender + ", value=" + this.value + "}";
      }
}
