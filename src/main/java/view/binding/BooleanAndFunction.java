/*
 * Shared stateless function that combines two Boolean streams by delegating to
 * ButtonBinder.combine, which returns true only when both inputs are true.
 */
package view.binding;

import rx.functions.Func2;

final class BooleanAndFunction implements Func2<Boolean, Boolean, Boolean> {

    private static final BooleanAndFunction INSTANCE = new BooleanAndFunction();

    private BooleanAndFunction() {
    }

    public static Func2<Boolean, Boolean, Boolean> instance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Boolean a, Boolean b) {
        return ButtonBinder.combine(a, b);
    }
}
