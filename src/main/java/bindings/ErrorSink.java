/*
 * Shared, stateless Action1 that casts each argument to Throwable and hands it to
 * Binder.discardError, which does nothing. bindAction passes it as the error handler, so source
 * errors are swallowed.
 */
package bindings;

final class ErrorSink implements rx.functions.Action1
{
      private static final ErrorSink INSTANCE;
      
      private ErrorSink() {
      }
      
      public static rx.functions.Action1 instance() {
            return ErrorSink.INSTANCE;
      }
      
      @Override
      public void call(final Object t) {
            Binder.discardError((Throwable)t);
      }
      
      static {
            INSTANCE = new ErrorSink();
      }
}
