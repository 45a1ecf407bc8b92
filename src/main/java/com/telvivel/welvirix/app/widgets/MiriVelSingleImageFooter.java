package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import java.util.List;

import app.properties.BaseProperty;
import rx.functions.Action0;

/**
 * Footer below the single camera image, built in code: the historical slider over the image
 * timestamps (with the camera location as its label), the page indicator, and a row with the
 * round button and the "more" button, built when it is made (initialize() does it once).
 */
public class MiriVelSingleImageFooter extends LinearLayout {

    private MiriVelHistoricalSlider historicalSlider;
    private PageControlIndicator pageControlIndicator;
    private ImageButton roundButton;
    private ImageButton moreButton;
    @Nullable
    private Action0 moreButtonClickAction;

    public MiriVelSingleImageFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Its caller looks its page indicator up before it calls initialize().
        initialize();
    }

    public void initialize() {
        if (historicalSlider != null) {
            return;
        }
        Context context = getContext();
        historicalSlider = new MiriVelHistoricalSlider(context);
        addView(historicalSlider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pageControlIndicator = new PageControlIndicator(context);
        pageControlIndicator.setId(R.id.object_recognition_image_footer_page_indicator);
        addView(pageControlIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        roundButton = new ImageButton(context);
        moreButton = new ImageButton(context);
        moreButton.setOnClickListener(view -> {
            if (moreButtonClickAction != null) {
                moreButtonClickAction.call();
            }
        });
        buttonRow.addView(roundButton);
        buttonRow.addView(moreButton);
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRoundButtonVisibility(boolean visible) {
        if (roundButton != null) {
            roundButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPageControlIndicatorVisibility(boolean visible) {
        if (pageControlIndicator != null) {
            pageControlIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMoreButtonClickAction(@Nullable Action0 action) {
        this.moreButtonClickAction = action;
    }

    public void setCameraImageTimeStampList(@Nullable List<Long> timeStamps) {
        if (historicalSlider != null) {
            historicalSlider.setTimeStamps(timeStamps);
        }
    }

    public void setCameraLocationText(@Nullable String text) {
        if (historicalSlider != null) {
            historicalSlider.setCameraPositionLabelText(text);
        }
    }

    /**
     * The timestamp selected on the slider; initialize() must have run.
     */
    public BaseProperty<Long> getHistoricalSliderValue() {
        return historicalSlider.selectedTimeStamp;
    }
}
