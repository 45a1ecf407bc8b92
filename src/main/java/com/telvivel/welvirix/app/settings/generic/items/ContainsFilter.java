/*
 * Predicate telling whether a given household is present in the captured list, using the list's
 * contains and so the households' equals.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import com.telvivel.welvirix.app.model.dao.NestHousehold;

import java.util.List;

import rx.functions.Func1;

final class ContainsFilter implements Func1  {
    private final List contents;


    private ContainsFilter(List contents) {
        this.contents = contents;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    static Func1 of(List contents) {
        return new ContainsFilter(contents);
    }

    @Override
    public Object call(Object arg1) {
        return contents.contains((NestHousehold)arg1);

    }
}
