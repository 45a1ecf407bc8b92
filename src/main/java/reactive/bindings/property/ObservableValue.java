package reactive.bindings.property;

/**
 * A value that can be read, written and observed; the unit that view models expose and that
 * {@link bindings.Binder} binds, one way or both ways.
 *
 * @param <T> the type of the value
 * @see BaseObservable
 * @see PropertyFactory
 */
public interface ObservableValue<T> extends ReadOnlyValue<T>, ValueConsumer<T>
{
}
