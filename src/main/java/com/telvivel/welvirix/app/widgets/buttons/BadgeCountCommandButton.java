/*
 * Menu button whose layout adds a CountBadge, which is hidden once bound. Callers set the badge's
 * count and show or hide it through the two setters.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.CountBadge;

public class BadgeCountCommandButton extends MenuButton {

    protected CountBadge badge;

    public BadgeCountCommandButton(Context context) {
        super(context);
    }

    public BadgeCountCommandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeCountCommandButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        // Superclass binding runs first so that its own views are bound too; the badge is then
        // looked up in this class's layout.
        super.bindViews();
        badge = (CountBadge) findViewById(R.id.widgets_count_badge_command_button_badge);
        // The badge starts hidden; it becomes visible only after a call to
        // setCountBadgeVisibility(true).
        badge.setVisibility(View.GONE);
    }

    public void setCountBadgeCount(Integer count) {
        badge.setCount(count);
    }

    public void setCountBadgeVisibility(boolean visible) {
        badge.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_count_badge_command_button;
    }
}
