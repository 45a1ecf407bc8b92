/*
 * Mutable holder of one row's display attributes: a title and a subtitle, each as a string and as
 * an int resource, the View class to show, an icon, tag, hint, content description, an Action0
 * callback, a selection flag and a Func0<Boolean> enabled supplier. Each field is read and written
 * only through its plain getter and setter, with no checks. It implements ContentElement, so it
 * can sit in the same lists as ContentItemPair.
 */
package com.telvivel.welvirix.app.modules.content.viewmodels;

import android.graphics.drawable.Drawable;
import android.view.View;

import rx.functions.Func0;

/**
 * A single element of a content view with its display attributes.
 */
public class ContentEntry implements ContentElement {
    /**
     * Int resource ids stay 0 until set, like any unset int field. Nothing here decides whether
     * the resource or the string version is shown.
     */
    private int titleRes;
    private String title;
    private int subtitleRes;
    private String subtitle;
    private Class<? extends View> viewClass;
    private rx.functions.Action0 action;
    private Drawable icon;
    private String tag;
    private String hint;
    private String contentDescription;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected = false;
    /**
     * A supplier rather than a value, and null until set. getEnabled returns the function itself,
     * so callers must invoke call() to get the current state.
     */
    private Func0<Boolean> enabled;

    public Class<? extends View> getViewClass() {
        return viewClass;
    }

    public void setViewClass(Class<? extends View> viewClass) {
        this.viewClass = viewClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public void setSubtitleRes(int subtitleRes) {
        this.subtitleRes = subtitleRes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }


    public rx.functions.Action0 getAction() {
        return action;
    }

    public void setAction(rx.functions.Action0 action) {
        this.action = action;
    }

    public Func0<Boolean> getEnabled() {
        return enabled;
    }

    public void setEnabled(Func0<Boolean> enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
