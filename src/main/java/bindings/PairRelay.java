/*
 * Splits each emitted EventArgs into its sender and value and passes both to the wrapped Action2
 * through Binder.publishPair. bindSourceTo uses it on the signal's stream as it is. An item that
 * is not an EventArgs fails the cast.
 */
package bindings;

import reactive.bindings.event.EventArgs;
import rx.functions.Action2;

final class PairRelay implements rx.functions.Action1
{
      private final Action2 pairAction;
      
      private PairRelay(final Action2 pairAction) {
            this.pairAction = pairAction;
      }
      
      public static rx.functions.Action1 of(final Action2 pairAction) {
            return createInstance(pairAction);
      }
      
      private static rx.functions.Action1 createInstance(final Action2 pairAction) {
            return new PairRelay(pairAction);
      }
      
      @Override
      public void call(final Object pair) {
            Binder.publishPair(this.pairAction, (EventArgs<Object>)pair);
      }
}
