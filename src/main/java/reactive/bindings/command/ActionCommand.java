package reactive.bindings.command;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * A {@link Command} that runs a function.
 * <p>
 * The function returns the observable of the work it started; a function that returns null is
 * treated as done at once ({@link Observable#empty()}). The function is called on each execute,
 * so the work is not shared between executions. Without an explicit stream the command can always
 * execute.
 * </p>
 */
public class ActionCommand implements Command
{
      private final Func1<Object, ? extends Observable<?>> action;
      private final Observable<Boolean>                    canExecute;
      
      /**
       * @param action the function to run; the parameter of {@link #execute(Object)} is dropped
       */
      public ActionCommand(final Func0<? extends Observable<?>> action) {
            this(action, Observable.just(Boolean.TRUE));
      }
      
      /**
       * @param action the function to run; the parameter of {@link #execute(Object)} is dropped
       * @param canExecute whether the command can execute
       */
      public ActionCommand(final Func0<? extends Observable<?>> action, final Observable<Boolean> canExecute) {
            this(ignoreParameter(action), canExecute);
      }
      
      /**
       * @param action the function to run with the parameter of {@link #execute(Object)}, null for
       *               {@link #execute()}
       */
      public ActionCommand(final Func1<Object, ? extends Observable<?>> action) {
            this(action, Observable.just(Boolean.TRUE));
      }
      
      /**
       * @param action the function to run with the parameter of {@link #execute(Object)}, null for
       *               {@link #execute()}
       * @param canExecute whether the command can execute
       */
      public ActionCommand(final Func1<Object, ? extends Observable<?>> action, final Observable<Boolean> canExecute) {
            if (action == null || canExecute == null) {
                  throw new IllegalArgumentException("An action and a canExecute stream are required");
            }
            this.action = action;
            this.canExecute = canExecute;
      }
      
      private static Func1<Object, Observable<?>> ignoreParameter(final Func0<? extends Observable<?>> action) {
            if (action == null) {
                  throw new IllegalArgumentException("An action is required");
            }
            return new Func1<Object, Observable<?>>() {
                  @Override
                  public Observable<?> call(final Object parameter) {
                        return action.call();
                  }
            };
      }
      
      @Override
      public Observable<?> execute(final Object parameter) {
            final Observable<?> work = this.action.call(parameter);
            return work == null ? Observable.empty() : work;
      }
      
      @Override
      public Observable<Boolean> canExecute() {
            return this.canExecute;
      }
}
