package com.telvivel.welvirix.app.actionhandler;

import java.util.List;

import rx.functions.Func1;

/**
 * Predicate used in validate action. Returns true if the list used creating it contains the item the
 * predicate is used for.
 */
final class ListContainsPredicate implements Func1
{
    private final List<String> values;

    private ListContainsPredicate(List<String> values)
    {
        this.values = values;
    }

    static Func1 of(List<String> values)
    {
        return new ListContainsPredicate(values);
    }

    @Override
    public Object call(Object value) {
        return values.contains((String) value);
    }
}
