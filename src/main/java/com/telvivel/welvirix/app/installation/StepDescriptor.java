package com.telvivel.welvirix.app.installation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of a title resource and the fragment class for one step.
 */
public class StepDescriptor implements Parcelable {

    private final int titleResId;
    private final Class<? extends BaseStepFragment> fragmentClass;

    public static StepDescriptor create(int id, Class<? extends BaseStepFragment> fragmentClass) {
        return new StepDescriptor(id, fragmentClass);
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Class<? extends BaseStepFragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Constructor.
     */
    private StepDescriptor(int titleResId, Class<? extends BaseStepFragment> fragmentClass) {
        this.titleResId = titleResId;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write this object to given parcel.
     *
     * @param dest  this object should be written to.
     * @param flags parcel write flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleResId);
        // The class is written as Serializable; the read order in the parcel constructor must
        // match this write order.
        dest.writeSerializable(fragmentClass);
    }

    /**
     * Re-creates the step descriptor instance from the given parcel.
     *
     * @param in Parcel from which the object can be re-created.
     */
    private StepDescriptor(final Parcel in) {
        titleResId = in.readInt();
        // Unchecked cast; the parcel is assumed to hold a BaseStepFragment subclass.
        fragmentClass = (Class<? extends BaseStepFragment>) in.readSerializable();
    }

    public static final Creator<StepDescriptor> CREATOR = new Creator<StepDescriptor>() {

        /**
         * Creates the step descriptor
         *
         * @return created StepDescriptor
         */
        @Override
        public StepDescriptor createFromParcel(Parcel parcel) {
            // Delegates to the private parcel constructor.
            return readStep(parcel);
        }

        /**
         * Creates a new object Array
         *
         * @return new StepDescriptor-array
         */
        @Override
        public StepDescriptor[] newArray(int size) {
            return newStepArray(size);
        }

        /**
         * Creates Step Configuration from given parcel.
         *
         * @return Step Configuration
         */
        public StepDescriptor readStep(final Parcel parcel) {
            return new StepDescriptor(parcel);
        }

        /**
         * Creates Arrays of Steps.
         *
         * @param size size of requested Array
         * @return Array of Steps
         */
        public StepDescriptor[] newStepArray(int size) {
            return new StepDescriptor[size];
        }
    };

}
