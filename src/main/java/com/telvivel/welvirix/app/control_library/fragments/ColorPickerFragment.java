/*
 * Sets up a demo screen for the color picker widgets. Two complex pickers get a brightness floor
 * and step sizes, the first one's color drives a preview background, and the two colors are bound
 * both ways. Two saturation bars are also linked both ways, and the second is limited to 0.25 to
 * 0.75 in steps of 0.25. The positions of three brightness bars are combined as hue, saturation
 * and value into one reused array. Each combination refreshes labels that show the HSV to color
 * int to HSV round trip.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.util.ColorUtils;
import com.telvivel.welvirix.app.widgets.color_picker.BrightnessBar;
import com.telvivel.welvirix.app.widgets.color_picker.ComplexColorPicker;
import com.telvivel.welvirix.app.widgets.color_picker.SaturationBar;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import rx.Observable;

import bindings.BindingMode;

public class ColorPickerFragment extends BaseFragment2 {

    /**
     * Used only to report conversion failures caught in updateColorLabels.
     */
    private static final TaggedLogger LOGGER = LoggerKt2.loggerForClass(ColorPickerFragment.class);

    private ComplexColorPicker complexColorPicker1;
    private ComplexColorPicker complexColorPicker2;

    private ImageView colorPreviewImage;
    private SaturationBar saturationBar;
    private SaturationBar saturationBar2;
    private BrightnessBar brightnessBar;
    private BrightnessBar brightnessBar2;
    private BrightnessBar brightnessBar3;
    private TextView beforeText;
    private TextView beforeRgbText;
    private TextView afterText;
    private TextView afterRgbText;

    private void setPreviewColor(Integer color) {
        colorPreviewImage.setBackgroundColor(color);
    }

    /**
     * Fills the caller's array in place and returns it, so no new array is made per emission. Hue
     * is multiplied by 360, so 0.5 becomes 180. Saturation and brightness are copied unchanged.
     */
    private static float[] buildHsv(float[] hsv, Float hue, Float saturation, Float brightness) {
        hsv[0] = hue * 360;
        hsv[1] = saturation;
        hsv[2] = brightness;
        return hsv;
    }

    /**
     * Shows the HSV input, converts it to a color int, converts that int back into hsvAfter, and
     * converts again. The before and after lines therefore expose any drift in the round trip. The
     * hsv argument is the same array as hsvBefore, so only hsvBefore is read.
     */
    private void updateColorLabels(float[] hsvBefore, float[] hsvAfter, float[] hsv) {
        beforeText.setText(String.format("Hue: %f, Saturation: %f, Value: %f", hsvBefore[0], hsvBefore[1], hsvBefore[2]));
        try {
            int colorInt = ColorUtils.hsvToColor(hsvBefore);
            beforeRgbText.setText(String.format("ColorInt: %d, Red: %d, Green: %d, Blue: %d", colorInt, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt)));
            ColorUtils.colorToHsv(colorInt, hsvAfter);
            afterText.setText(String.format("Hue: %f, Saturation: %f, Value: %f", hsvAfter[0], hsvAfter[1], hsvAfter[2]));
            int colorIntAfter = ColorUtils.hsvToColor(hsvAfter);
            afterRgbText.setText(String.format("ColorInt: %d, Red: %d, Green: %d, Blue: %d", colorIntAfter, Color.red(colorIntAfter), Color.green(colorIntAfter), Color.blue(colorIntAfter)));
        } catch (Exception exception) {
            // Only the message is logged. Labels set before the failure keep their new text, and
            // later ones keep their old text.
            LOGGER.info("Error while changing the color: {}", exception.getMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_color_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        complexColorPicker1 = view.findViewById(R.id.control_library_complex_color_picker1);
        complexColorPicker2 = view.findViewById(R.id.control_library_complex_color_picker2);
        colorPreviewImage = view.findViewById(R.id.control_library_color_picker_imageview);

        complexColorPicker1.setBrightnessMinimum(0.1f);
        complexColorPicker1.setBrightnessStepSize(0.02f);
        complexColorPicker1.setSaturationStepSize(0.02f);

        complexColorPicker2.setBrightnessMinimum(0.1f);
        complexColorPicker2.setBrightnessStepSize(0.02f);
        // Differs from the first picker only in its coarser saturation step. The shared color
        // comes from the binding below.
        complexColorPicker2.setSaturationStepSize(0.25f);

        // Only the first picker feeds the preview; the second reaches it through the two-way
        // binding.
        binder.bindProperty(complexColorPicker1.getColor(), this::setPreviewColor);

        // A color change in either picker is pushed to the other.
        binder.bindTwoWay(complexColorPicker2.getColor(), complexColorPicker1.getColor(), BindingMode.TWO_WAY);

        saturationBar = view.findViewById(R.id.control_library_color_picker_saturationbar);
        saturationBar2 = view.findViewById(R.id.control_library_color_picker_saturationbar2);
        // These limits apply only to the second bar, while its position is linked to the first
        // bar's.
        saturationBar2.minimum.set(0.25f);
        saturationBar2.maximum.set(0.75f);
        saturationBar2.stepSize.set(0.25f);
        binder.bindTwoWay(saturationBar.position, saturationBar2.position, BindingMode.TWO_WAY);

        brightnessBar = view.findViewById(R.id.control_library_color_picker_brightnessbar);
        brightnessBar2 = view.findViewById(R.id.control_library_color_picker_brightnessbar2);
        brightnessBar3 = view.findViewById(R.id.control_library_color_picker_brightnessbar3);

        brightnessBar.stepSize.set(0.02f);
        brightnessBar2.stepSize.set(0.02f);
        brightnessBar3.stepSize.set(0.02f);

        beforeText = view.findViewById(R.id.beforeTextView);
        beforeRgbText = view.findViewById(R.id.beforeRgbTextView);

        afterText = view.findViewById(R.id.afterTextView);
        afterRgbText = view.findViewById(R.id.afterRgbTextView);
        // Created once per view and captured by the lambdas below. buildHsv overwrites hsvBefore
        // on every emission, and hsvAfter is overwritten by each conversion.
        float hsvBefore[] = new float[3];
        float hsvAfter[] = new float[3];

        // combineLatest emits only after all three bars have emitted once, and then on any change.
        // The first bar is treated as hue, the second as saturation and the third as value. The
        // value named brightness is the whole hsvBefore array.
        binder.subscribeBinding(Observable.combineLatest(
                brightnessBar.position.observe(),
                brightnessBar2.position.observe(),
                brightnessBar3.position.observe(),
                (h, s, v) -> buildHsv(hsvBefore, h, s, v)),
                brightness -> updateColorLabels(hsvBefore, hsvAfter, brightness));
    }
}
