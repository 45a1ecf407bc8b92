/*
 * Checked-change listener that passes each change, with its weakly held subject and the bound box,
 * to CheckBoxBinding.dispatchChecked. That method either emits the new state or detaches the
 * listener if the subject is gone.
 */
package view.binding;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Held weakly so the listener does not keep the subject alive.
     */
    private final WeakReference reference;
    private final CheckBox checkBox;

    private CheckedChangeListener(
        WeakReference reference,
        CheckBox checkBox)
    {
        this.reference = reference;
        this.checkBox = checkBox;
    }

    public static CompoundButton.OnCheckedChangeListener create(
        WeakReference reference,
        CheckBox checkBox)
    {
        return new CheckedChangeListener(reference, checkBox);
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean isChecked) {
        CheckBoxBinding.dispatchChecked(reference, checkBox, box, isChecked);
    }
}
