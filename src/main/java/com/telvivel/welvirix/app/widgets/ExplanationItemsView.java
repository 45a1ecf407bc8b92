/*
 * Keeps one ExplanationItemView child per ToolButtonViewModel in a vertical list and updates the
 * children in place when a new list arrives. setItemViewModels hands the old and new lists to
 * updateItems. That method first removes rows whose model has left the list, then adds rows for
 * new models and moves kept rows to their new index, matching models with equals. The
 * LayoutTransition animates those adds and removes.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel;

import java.util.List;

public class ExplanationItemsView extends LinearLayout {

    private final ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();
    /**
     * The last list passed in, kept by reference; it is the source side of the next diff.
     */
    private List<ToolButtonViewModel> itemViewModels = CollectionUtils.listOf();

    public ExplanationItemsView(Context context) {
        super(context);

        initViews();
    }

    public ExplanationItemsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ExplanationItemsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
    }

    /**
     * Every child must be an ExplanationItemView with a model, because children are cast and their
     * models compared without checks. Example: source [A, B, C] and target [C, A] remove B, then
     * move C from index 2 to 0 with no top margin. A is then already at index 1, so it only gets
     * new params with the top margin.
     */
    private void updateItems(List<ToolButtonViewModel> sourceViewModels, List<ToolButtonViewModel> targetViewModels) {
        //remove invalid views
        for (ToolButtonViewModel itemViewModel : sourceViewModels) {
            // For each source entry, only the first row holding an equal model is removed.
            if (!targetViewModels.contains(itemViewModel)) {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ExplanationItemView explanationItemView = (ExplanationItemView) getChildAt(i);
                    if (explanationItemView.getViewModel().equals(itemViewModel)) {
                        this.removeView(explanationItemView);
                        break;
                    }
                }
            }
        }

        //add/move new views
        for (ToolButtonViewModel itemViewModel : targetViewModels) {
            // indexOf returns the first match, so equal models appearing twice in the target get
            // the same index.
            int targetIndex = targetViewModels.indexOf(itemViewModel);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Every row but the first gets a top margin of 16 converted by toPixels, so spacing
            // appears only between rows.
            if(!(targetIndex == 0)) {layoutParams.topMargin = resourceHelper.toPixels(16);}
            if (!sourceViewModels.contains(itemViewModel)) {
                ExplanationItemView itemView = new ExplanationItemView(getContext());
                itemView.setViewModel(itemViewModel);
                addView(itemView, targetIndex, layoutParams);
            } else {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ExplanationItemView explanationItemView = (ExplanationItemView) getChildAt(i);
                    if (explanationItemView.getViewModel().equals(itemViewModel)) {
                        // Only a moved view is re-added. A view that keeps its index
                        // receives the new params in place.
                        if (indexOfChild(explanationItemView) != targetIndex) {
                            removeView(explanationItemView);
                            addView(explanationItemView, targetIndex, layoutParams);
                        } else {
                            explanationItemView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    }

    public void setItemViewModels(List<ToolButtonViewModel> itemViewModels) {
        updateItems(this.itemViewModels, itemViewModels);
        this.itemViewModels = itemViewModels;
    }
}
