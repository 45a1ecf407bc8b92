package bindings;

import reactive.bindings.event.EventArgs;

import rx.d.d;

/**
 * Splits each EventArgs into sender and value for the two-argument action; used by bindSourceToOn.
 */
final class PairPublisher implements rx.d.c_2
{
      private final d pairAction;
      
      private PairPublisher(final d pairAction) {
            this.pairAction = pairAction;
      }
      
      public static rx.d.c_2 of(final d pairAction) {
            return createInstance(pairAction);
      }
      
      private static rx.d.c_2 createInstance(final d pairAction) {
            return new PairPublisher(pairAction);
      }
      
      @Override
      public void call(final Object pair) {
            // The cast fails if the stream emits anything other than EventArgs.
            Binder.relayPair(this.pairAction, (EventArgs<Object>)pair);
      }
}
