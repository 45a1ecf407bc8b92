package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's pager for the intro pages and the main screen's regions (written from its callers:
 * app_intro_activity.xml, AppIntroActivity and MainActivity, which use the plain pager API:
 * adapter, current item, page change listeners and off-screen page limit).
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(@NonNull Context context) {
        super(context);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
