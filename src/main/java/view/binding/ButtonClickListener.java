/*
 * Click listener that forwards each click, along with the gate subject and command it was created
 * with, to ButtonBinder.onClick, which decides whether the command runs.
 */
package view.binding;

import android.view.View;

import rx.subjects.BehaviorSubject;
import reactive.bindings.command.Command;

final class ButtonClickListener implements View.OnClickListener {

    /**
     * The input gate shared with the same binding's enabled stream.
     */
    private final BehaviorSubject subject;
    private final Command source;

    private ButtonClickListener(
        BehaviorSubject subject,
        Command source)
    {
        this.subject = subject;
        this.source = source;
    }

    public static View.OnClickListener create(BehaviorSubject subject, Command source) {
        return new ButtonClickListener(subject, source);
    }

    @Override
    public void onClick(View view) {
        ButtonBinder.onClick(subject, source, view);
    }
}
