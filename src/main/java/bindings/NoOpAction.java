/*
 * Shared, stateless Action1 that drops each value through Binder.consumeValue. bindAction passes
 * it as the item handler, so only completion reaches the caller's action.
 */
package bindings;

final class NoOpAction implements rx.functions.Action1
{
      private static final NoOpAction INSTANCE;
      
      private NoOpAction() {
      }
      
      public static rx.functions.Action1 instance() {
            return NoOpAction.INSTANCE;
      }
      
      @Override
      public void call(final Object discard) {
            Binder.consumeValue(discard);
      }
      
      static {
            INSTANCE = new NoOpAction();
      }
}
