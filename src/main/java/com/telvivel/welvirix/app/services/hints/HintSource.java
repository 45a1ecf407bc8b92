/*
 * Supplies hints as an RxJava Observable that emits whole lists of Hint.
 */
package com.telvivel.welvirix.app.services.hints;

import java.util.List;

public interface HintSource {

    rx.Observable<List<Hint>> getHints();
}
