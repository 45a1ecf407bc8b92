package reactive.bindings.command;

import rx.Observable;

/**
 * An action that a view triggers (a button, a menu entry) together with whether it may be
 * triggered now.
 * <p>
 * {@link #execute()} does not check {@link #canExecute()}; the view binding disables the trigger
 * while the command cannot execute (see {@code view.binding.ButtonBinder}) and while the
 * observable returned by {@code execute} has not terminated.
 * </p>
 */
public interface Command
{
      /**
       * Runs the command without a parameter.
       *
       * @return the work started, which terminates when the command is done; never null
       */
      Observable<?> execute();
      
      /**
       * Runs the command with a parameter.
       *
       * @param parameter the parameter, may be null
       * @return the work started, which terminates when the command is done; never null
       */
      Observable<?> execute(Object parameter);
      
      /**
       * @return whether the command can execute, and each change of it
       */
      Observable<Boolean> canExecute();
}
