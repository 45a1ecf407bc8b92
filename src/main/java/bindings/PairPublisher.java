/*
 * Splits each emitted EventArgs into its sender and value and passes both to the wrapped Action2
 * through Binder.relayPair. bindSourceToOn uses it after observeOn, so the pair action runs on
 * that scheduler. An item that is not an EventArgs fails the cast.
 */
package bindings;

import reactive.bindings.event.EventArgs;

import rx.functions.Action2;

final class PairPublisher implements rx.functions.Action1
{
      private final Action2 pairAction;
      
      private PairPublisher(final Action2 pairAction) {
            this.pairAction = pairAction;
      }
      
      public static rx.functions.Action1 of(final Action2 pairAction) {
            return createInstance(pairAction);
      }
      
      private static rx.functions.Action1 createInstance(final Action2 pairAction) {
            return new PairPublisher(pairAction);
      }
      
      @Override
      public void call(final Object pair) {
            Binder.relayPair(this.pairAction, (EventArgs<Object>)pair);
      }
}
