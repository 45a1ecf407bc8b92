package reactive.bindings.command;

import app.presence.PresenceStateSource;

import rx.Observable;

/**
 * An action that a view triggers (a button, a menu entry) together with whether it may be
 * triggered now.
 * <p>
 * Only {@link #execute(Object)} must be implemented, so a lambda is a command that can always
 * execute. {@code execute} does not check {@link #canExecute()}: the view binding disables the
 * trigger while the command cannot execute (see {@code view.binding.ButtonBinder}) and until the
 * observable returned by {@code execute} terminates.
 * </p>
 * <p>
 * A command is also a {@link PresenceStateSource}, the same kind of action under other member
 * names in the parts written on {@code app.presence}, so commands can be handed to them.
 * </p>
 */
public interface Command extends PresenceStateSource
{
      /**
       * Runs the command with a parameter.
       *
       * @param parameter the parameter, may be null
       * @return the work started, which terminates when the command is done
       */
      Observable<?> execute(Object parameter);
      
      /**
       * Runs the command without a parameter, that is with null.
       *
       * @return the work started, which terminates when the command is done
       */
      default Observable<?> execute() {
            return this.execute(null);
      }
      
      /**
       * @return whether the command can execute, and each change of it; always true unless
       *         overridden
       */
      default Observable<Boolean> canExecute() {
            return Observable.just(Boolean.TRUE);
      }
      
      /**
       * The same as {@link #execute(Object)}.
       */
      @Override
      default Observable<?> stateFor(final Object id) {
            return this.execute(id);
      }
      
      /**
       * The same as {@link #execute()}.
       */
      @Override
      default Observable<?> defaultState() {
            return this.execute();
      }
      
      /**
       * The same as {@link #canExecute()}.
       */
      @Override
      default Observable<Boolean> initialState() {
            return this.canExecute();
      }
}
