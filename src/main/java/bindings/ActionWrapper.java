/*
 * Adapts an Action0 so that call() runs the wrapped action. Binder.bindAction passes it as the
 * completion callback, so the action runs once the source completes.
 */
package bindings;

final class ActionWrapper implements rx.functions.Action0
{
      private final rx.functions.Action0 action;
      
      private ActionWrapper(final rx.functions.Action0 action) {
            this.action = action;
      }
      
      public static rx.functions.Action0 of(final rx.functions.Action0 action) {
            return createInstance(action);
      }
      
      private static rx.functions.Action0 createInstance(final rx.functions.Action0 action) {
            return new ActionWrapper(action);
      }
      
      @Override
      public void call() {
            this.action.call();
      }
}
