package bindings;

import reactive.bindings.event.EventArgs;
import rx.d.d;

/**
 * Splits each EventArgs into sender and value for the two-argument action; used by bindSourceTo
 * with no scheduler.
 */
final class PairRelay implements rx.d.c_2
{
      private final d pairAction;
      
      private PairRelay(final d pairAction) {
            this.pairAction = pairAction;
      }
      
      public static rx.d.c_2 of(final d pairAction) {
            return createInstance(pairAction);
      }
      
      private static rx.d.c_2 createInstance(final d pairAction) {
            return new PairRelay(pairAction);
      }
      
      @Override
      public void call(final Object pair) {
            Binder.publishPair(this.pairAction, (EventArgs<Object>)pair);
      }
}
