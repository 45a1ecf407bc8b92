/*
 * Lays out one labelled group of task rows: a separator made of a text label and a line, above a
 * vertical container that receives the rows passed to setTaskItems. Each constructor calls init,
 * which inflates the layout and looks up the three child views once, so the setters can be used
 * right after construction.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import java.util.List;

public class TaskOverviewItem extends RelativeLayout {

    private final Context context;
    private TextView separatorText;
    private View separatorLine;
    private LinearLayout container;

    public TaskOverviewItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskOverviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TaskOverviewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.widgets_task_overview_item, this);
        bindViews();
    }

    public void setTaskItems(List<TaskItem> taskItems) {
        // A null list adds nothing. Rows are appended and views already in the container stay, so
        // a second call adds to the rows of the first.
        if (taskItems != null) {
            for (int i = 0; i < taskItems.size(); i++) {
                // The first row gets setTopLineGone and the last row gets setSubLineGone, so a
                // single row receives both calls.
                if (i == 0) {
                    taskItems.get(i).setTopLineGone();
                }
                if (i == taskItems.size() - 1) {
                    taskItems.get(i).setSubLineGone();
                }
                taskItems.get(i).requestLayout();
                container.addView(taskItems.get(i));
            }
        }
    }

    public void setLabel(String label) {
        separatorText.setText(label);
    }

    public void setSeparatorVisible(boolean visible) {
        separatorText.setVisibility(visible ? VISIBLE : GONE);
        separatorLine.setVisibility(visible ? VISIBLE : GONE);
    }

    private void bindViews() {
        separatorText = (TextView) findViewById(R.id.widgets_task_overview_item_separator_text);
        separatorLine = findViewById(R.id.widgets_task_overview_item_separator_line);
        container = (LinearLayout) findViewById(R.id.widgets_task_overview_item_container);
    }
}
