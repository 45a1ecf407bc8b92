/*
 * Runs under Robolectric with a plain Application and exercises Binder, ActionCommand and
 * ValidationBinder against in-memory ObservableValue instances. The checks read results
 * synchronously, either from lists that subscribers append to or from a blocking first emission.
 */
package reactive.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bindings.Binder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;
import rx.Observable;

/**
 * What the view models rest on: a value reaches the consumer bound to it, a command reports that
 * it cannot execute, and a form field fails its validation until it holds a valid value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingFrameworkTest {

    @Test
    public void valueEmitsToBoundConsumerUntilUnbound() {
        ObservableValue<String> title = BaseObservable.create("first");
        List<String> shown = new ArrayList<>();
        Binder binder = new Binder();

        // Binding delivers the current value "first" at once, which is why the expected list
        // begins with it before any set.
        binder.bindProperty(title, shown::add);
        title.set("second");
        // After this call "third" no longer reaches the list, yet the value itself still takes it,
        // as the final assertion checks.
        binder.unsubscribeAll();
        title.set("third");

        assertEquals(Arrays.asList("first", "second"), shown);
        assertEquals("third", title.get());
    }

    @Test
    public void commandThatCannotExecuteSaysSo() {
        // The second argument is the can-execute stream; the command built without one at the next
        // check is expected to report true.
        Command start = new ActionCommand(() -> Observable.just("started"), Observable.just(false));

        assertFalse(start.canExecute().toBlocking().first());
        assertTrue(new ActionCommand(() -> null).canExecute().toBlocking().first());
    }

    @Test
    public void validationFailsUntilTheValueIsValid() {
        ObservableValue<String> email = BaseObservable.create("");
        ObservableValue<String> repeated = BaseObservable.create("");
        // Both validators must pass; the test expects an address without a dot-separated domain
        // part to be rejected.
        ValidationBinder<String> emailValid = ValidationBinder.create(email, Validators.required(), Validators.emailAddress());
        // The comparison follows the email stream, so changing the email later re-evaluates this
        // field without touching its own value.
        ValidationBinder<String> repeatValid = ValidationBinder.create(repeated, Validators.required(), Validators.matches(email.observe()));
        List<Boolean> formValid = new ArrayList<>();
        // The expected list has no repeats even though several sets leave the form invalid, so
        // allValid is expected to emit only when the combined result changes.
        ValidationBinder.allValid(emailValid, repeatValid).subscribe(formValid::add);

        email.set("someone@example");
        assertFalse(emailValid.isValid());

        email.set("someone@example.com");
        repeated.set("someone@example.com");
        assertTrue(emailValid.isValid());
        assertTrue(repeatValid.isValid());

        email.set("other@example.com");
        assertFalse(repeatValid.isValid());
        assertEquals(Arrays.asList(false, true, false), formValid);
    }
}
