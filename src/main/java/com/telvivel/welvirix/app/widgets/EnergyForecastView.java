/*
 * Shows two forecast rows, water and energy, each made of a progress bar, a label and a container.
 * Setting a value animates the bar from its current progress to the new value, updates the
 * container's content description and shows the row; a null or negative value hides the row. The
 * label setters rebuild the content description from the text and the last shown value. init
 * inflates the layout before looking up the views in it.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

public class EnergyForecastView extends LinearLayout {

    private LinearLayout waterForecastContainer;
    private LinearLayout energyForecastContainer;
    private ProgressBar waterProgressBar;
    private ProgressBar energyProgressBar;
    private TextView waterLabel;
    private TextView energyLabel;

    /**
     * Last value that was shown. It is kept when a later null or negative value hides the row, and
     * the label setters read it.
     */
    private Integer waterValue;
    private Integer energyValue;

    //Animators
    private final ValueAnimator waterAnimator = new ValueAnimator();
    /**
     * One animator per bar, created with the view; bindAnimators adds their update listeners once,
     * and these drive setProgress on each frame.
     */
    private final ValueAnimator energyAnimator = new ValueAnimator();

    // Construction ---------------------------------------------------

    public EnergyForecastView(Context context) {
        super(context);
        init();
    }

    public EnergyForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public EnergyForecastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Initializing ---------------------------------------------------

    private void bindAnimators() {
        waterAnimator.addUpdateListener(this::updateWaterProgress);
        energyAnimator.addUpdateListener(this::updateEnergyProgress);
    }

    private void findViews() {
        waterForecastContainer = (LinearLayout) findViewById(R.id.widgets_energy_forecast_view_water_forecast_container);
        energyForecastContainer = (LinearLayout) findViewById(R.id.widgets_energy_forecast_view_energy_forecast_container);
        waterProgressBar = (ProgressBar) findViewById(R.id.widgets_energy_forecast_view_water_forecast_progress_bar);
        waterLabel = (TextView) findViewById(R.id.widgets_energy_forecast_view_water_forecast_label);
        energyProgressBar = (ProgressBar) findViewById(R.id.widgets_energy_forecast_view_energy_forecast_progress_bar);
        energyLabel = (TextView) findViewById(R.id.widgets_energy_forecast_view_energy_forecast_label);
    }

    // Operation ---------------------------------------------------

    private void init() {
        // Inflation must come before findViews, which looks up the bars and labels in the inflated
        // layout.
        inflateLayout();
        findViews();
        bindAnimators();
    }

    /* Animation callbacks */
    private void updateWaterProgress(ValueAnimator animator) {
        // setIntValues makes the animated value an Integer, hence the cast.
        waterProgressBar.setProgress(((Integer) animator.getAnimatedValue()).intValue());
    }

    private void updateEnergyProgress(ValueAnimator animator) {
        energyProgressBar.setProgress(((Integer) animator.getAnimatedValue()).intValue());
    }

    private void inflateLayout() {
        View.inflate(getContext(), R.layout.widgets_energy_forecast_view, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /* Representational API */
    public void setEnergy(Integer value) {
        // Cancelling first stops a running animation, so the new one starts from the progress the
        // bar shows now; for example 40 while moving from 20 to 60, then 40 to the new value.
        energyAnimator.cancel();
        boolean isShowing = value != null && value >= 0;
        if(isShowing) {
            int old = energyProgressBar.getProgress();
            energyAnimator.setIntValues(old,value);
            energyAnimator.start();

            energyValue = value;

            // The description is the label text, a space and the value; label "Forecast" and value
            // 42 give "Forecast 42".
            StringBuilder sb = new StringBuilder();
            if(energyLabel.getText() != null) {
                sb.append(energyLabel.getText());
                sb.append(" ");
                sb.append(value);
            }
            energyForecastContainer.setContentDescription(sb);
        }
        // A null or negative value hides the row but leaves the bar's progress, energyValue and
        // the description unchanged.
        energyForecastContainer.setVisibility(isShowing?VISIBLE:GONE);

    }
    public void setEnergyText(String energyText) {
        energyLabel.setText(energyText);
        // Here text and value are joined without a space, so "Forecast" and 42 give "Forecast42".
        // A null or empty text gives an empty description, and energyValue is appended only once a
        // value has been shown.
        String sb = "";
        if(energyText != null) {
            sb += energyText;
            if(!sb.isEmpty() && energyValue != null) {
                sb += energyValue;
            }
        }
        energyForecastContainer.setContentDescription(sb);
    }

    public void setWater(Integer value) {
        // Same steps as setEnergy, for the water row and its own animator.
        waterAnimator.cancel();
        boolean isShowing = value != null && value >= 0;
        if(isShowing) {
            int old = waterProgressBar.getProgress();
            waterAnimator.setIntValues(old,value);
            waterAnimator.start();

            waterValue = value;

            StringBuilder sb = new StringBuilder();
            if(waterLabel.getText() != null) {
                sb.append(waterLabel.getText());
                sb.append(" ");
                sb.append(value);
            }
            waterForecastContainer.setContentDescription(sb);
        }
        waterForecastContainer.setVisibility(isShowing?VISIBLE:GONE);
    }

    public void setWaterText(String water) {
        waterLabel.setText(water);
        // Same rule as setEnergyText, using waterValue for the water row.
        String value = "";
        if(water != null) {
            value += water;
            if(!value.isEmpty() && waterValue != null) {
                value += waterValue;
            }
        }
        waterForecastContainer.setContentDescription(value);
    }
}
