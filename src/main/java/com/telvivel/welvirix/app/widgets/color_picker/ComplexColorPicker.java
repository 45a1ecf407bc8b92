/*
 * Combines a ColorPicker with a saturation bar and a brightness bar, inflated from a layout and
 * kept in step through a binder. Changes of the picker's pointed color re-tint both bars, the
 * picker's brightness and saturation move the bars, the bars' positions are bound to those same
 * values, and the exposed color property is bound two way to the picker's center color. Every
 * constructor calls initViews, and the setters pass range and step limits on to the bars.
 */
package com.telvivel.welvirix.app.widgets.color_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;

import bindings.BindingMode;
import app.bindings.android.ViewEnabledBinder;

import app.properties.ValueProperty;
import app.properties.BaseProperty;

public class ComplexColorPicker extends RelativeLayout {

    private final BaseProperty<Integer> color = ValueProperty.create();

    private SaturationBar saturationBar;
    private BrightnessBar brightnessBar;

    public ComplexColorPicker(Context context) {
        super(context);
        initViews();
    }

    /**
     * Field initializers run right after super, before any constructor body, so initViews can use
     * the binder even though it is declared below the first constructor.
     */
    private final ViewEnabledBinder binder = new LoggingBinder();

    private void initViews() {
        View.inflate(getContext(), R.layout.widgets_complex_color_picker, this);

        ColorPicker colorPicker = findViewById(R.id.color_picker_colorpicker);
        saturationBar = findViewById(R.id.color_picker_saturationbar);
        brightnessBar = findViewById(R.id.color_picker_brightnessbar);
        // A step of 0.01 snaps dragged values to hundredths.
        saturationBar.stepSize.set(0.01F);
        brightnessBar.stepSize.set(0.01F);

        binder.subscribeBinding(colorPicker.getPointedColor().observe(), this::applyColor);
        binder.bindProperty(brightnessBar.position, colorPicker.getBrightness());
        binder.bindProperty(saturationBar.position, colorPicker.getSaturation());

        // These subscriptions call setInternalPosition, which moves a bar even while it is being
        // dragged, unlike a write to its position.
        binder.subscribeBinding(colorPicker.getBrightness().observe(), this::applyBrightness);
        binder.subscribeBinding(colorPicker.getSaturation().observe(), this::applySaturation);

        binder.bindTwoWay(colorPicker.getCenterColor(), color, BindingMode.TWO_WAY);
    }

    private void applyColor(Integer color) {
        brightnessBar.setColorAppearance(color);
        saturationBar.setColorAppearance(color);
    }

    private void applyBrightness(Float brightness) {
        brightnessBar.setInternalPosition(brightness);
    }

    private void applySaturation(Float saturation) {
        saturationBar.setInternalPosition(saturation);
    }

    public BaseProperty<Integer> getColor() {
        return color;
    }

    /**
     * Null limits are dropped by the bar's minimum and maximum properties, and a step of zero or
     * less is ignored and logged.
     */
    public void setBrightnessMaximum(Float maximum) {
        brightnessBar.maximum.set(maximum);
    }

    public void setBrightnessMinimum(Float minimum) {
        brightnessBar.minimum.set(minimum);
    }

    public void setBrightnessStepSize(Float stepSize) {
        brightnessBar.stepSize.set(stepSize);
    }

    public void setSaturationMaximum(Float maximum) {
        saturationBar.maximum.set(maximum);
    }

    public void setSaturationMinimum(Float minimum) {
        saturationBar.minimum.set(minimum);
    }

    public void setSaturationStepSize(Float stepSize) {
        saturationBar.stepSize.set(stepSize);
    }

    public ComplexColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ComplexColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
