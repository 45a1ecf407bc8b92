/*
 * Defines one selectable entry in a step's list: selected and enabled state, program and options
 * text, program and group icons, and a select action.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface RecipeProgramInstructionViewModel {

    public Observable<Boolean> isSelected();

    public Observable<Boolean> isEnabled();
    
    public Observable<String> getProgramText();

    public Observable<String> getOptionsText();

    public Observable<Drawable> getProgramIcon();

    public Observable<Drawable> getGroupIcon();

    public void select();
}
