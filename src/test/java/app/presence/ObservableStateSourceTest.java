package app.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import reactive.bindings.command.Command;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The older action class is a command of the binding framework: a view model hands an
 * ObservableStateSource out as a Command, and the view runs it through Command's members.
 */
public class ObservableStateSourceTest {

    @Test
    public void runsItsFunctionAsACommand() {
        final List<Object> parameters = new ArrayList<>();
        final Command command = new ObservableStateSource(parameter -> {
            parameters.add(parameter);
            return Observable.just("done");
        }, Observable.just(Boolean.FALSE));

        final TestSubscriber<Object> work = new TestSubscriber<>();
        command.execute("task-1").subscribe(work);
        work.assertValue("done");
        work.assertCompleted();
        assertEquals("task-1", parameters.get(0));

        // canExecute and the older initialState are the same stream.
        assertEquals(Boolean.FALSE, command.canExecute().toBlocking().first());
        assertEquals(Boolean.FALSE, command.initialState().toBlocking().first());
    }

    @Test
    public void aFunctionWithoutWorkCompletesAtOnce() {
        final Command command = new ObservableStateSource(() -> null);

        final TestSubscriber<Object> work = new TestSubscriber<>();
        command.execute().subscribe(work);
        work.assertNoValues();
        work.assertCompleted();
        assertTrue(command.canExecute().toBlocking().first());
    }
}
