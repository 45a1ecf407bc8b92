package bindings;

/**
 * Wraps the completion action; any exception it throws is not caught here.
 */
final class ActionWrapper implements rx.d.b_2
{
      private final rx.d.b_2 action;
      
      private ActionWrapper(final rx.d.b_2 action) {
            this.action = action;
      }
      
      public static rx.d.b_2 of(final rx.d.b_2 action) {
            return createInstance(action);
      }
      
      private static rx.d.b_2 createInstance(final rx.d.b_2 action) {
            return new ActionWrapper(action);
      }
      
      @Override
      public void call() {
            this.action.call();
      }
}
