package com.telvivel.welvirix.app.widgets;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of dot views, one per page, that animate between the inactive and active colors.
 */
public class PageControlIndicator extends LinearLayout {
    private final ResourceHelper resources = AppContainer.getInstance().getDeviceInfo();
    private final List<View> pageViews = new ArrayList<>();
    /**
     * the current page
     */
    public ObservableValue<Integer> currentPage = new BaseObservable(-1) {
        @Override
        public void set(Object newValue) {
            // Every assignment, including writes made inside this class, goes through setPage so
            // the dots are recolored.
            setPage((Integer)newValue);
        }

        public void setPage(Integer page) {
            super.set(page);
            setActivePage(page);
        }
    };
    private boolean fillPages = true;

    public PageControlIndicator(Context context) {
        super(context);
        init();
    }

    public PageControlIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public PageControlIndicator(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * sets the number of pages to be represented.
     * this also resets the current page to -1 if it is not below the new page count.
     *
     * @param pageCount the number of pages
     */
    public void setPageCount(int pageCount) {
        // All dots are rebuilt from scratch, so each new dot starts gray and then animates to its
        // state.
        this.removeAllViews();
        pageViews.clear();
        addPageViews(pageCount);
    }

    /**
     * if true, whenever a page is selected, all previous pages are set to active, too.
     */
    public void setFillPages(boolean fillPages) {
        this.fillPages = fillPages;
        setActivePage(currentPage.get());
    }

    private void addPageViews(int pageCount) {
        Context context = getContext();
        int dotSize = resources.getDimension(R.dimen.page_control_indator_size);
        for (int i = 0; i < pageCount; i++) {
            View page = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // don't add margins to last page
            if (i != pageCount - 1) {
                params.setMargins(0, 0, dotSize, 0);
            }
            page.setBackgroundColor(resources.getColor(R.color.gray4));
            pageViews.add(page);
            this.addView(page, params);
        }
        // An index that is out of range for the new count becomes -1, which marks no dot active.
        // Example: page 4 with count 3 becomes -1.
        currentPage.set(currentPage.get() < pageCount ? currentPage.get() : -1);
    }

    private void setActivePage(int page) {
        for (int i = 0; i < pageViews.size(); i++) {
            // The cast relies on each background being a ColorDrawable, as set in addPageViews.
            Integer colorFrom = ((ColorDrawable) pageViews.get(i).getBackground()).getColor();
            Integer colorTo = resources.getColor(R.color.gray4);
            int activeColor = resources.getColor(R.color.hc_blue);
            // In fill mode every dot up to and including page is active; with page -1 none are.
            if (fillPages ? i <= page : i == page) colorTo = activeColor;
            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(pageViews.get(i), "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(300);
            colorAnimation.start();
        }
    }
}
