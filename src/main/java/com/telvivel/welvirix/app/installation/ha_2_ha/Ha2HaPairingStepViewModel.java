package com.telvivel.welvirix.app.installation.ha_2_ha;

import rx.Observable;
import rx.functions.Action0;

/**
 * ViewModel interface for pairing in assisted step.
 */
public interface Ha2HaPairingStepViewModel {

    /**
     * Current headline title
     */
    Observable<String> getTitle();

    /**
     * Does this pairing step support skipping
     */
    boolean isSkipAvailable();

    /**
     * Is currently back button enabled?
     */
    boolean isBackEnabled();

    /**
     * Is the close button available.
     */
    boolean isCloseButtonVisible();

    /**
     * Current Synchronize Button Text.
     */
    Observable<String> getSyncButtonText();

    /**
     * Action triggered by the close button.
     */
    Action0 getCloseAction();

    /**
     * Triggers the start of the pairing process.
     */
    void startPairing();

    /**
     * Current Synchronize Progress Title
     */
    Observable<String> getSyncTitle();

    /**
     * Current value for the progress bar
     */
    Observable<java.lang.Float> getProgressFraction();

    /**
     * Is currently the progress bar visible
     */
    Observable<Boolean> isProgressVisible();

    /**
     * Current Synchronize Progress Bar Color
     */
    Observable<Integer> getProgressColor();

    /**
     * Is the progress spinner visible
     */
    Observable<Boolean> isSpinnerVisible();

    /**
     * Current Synchronize Progress Description
     */
    Observable<String> getDescriptionText();

    /**
     * Is the Synchronize failure hint visible
     */
    Observable<Boolean> isErrorVisible();

    /**
     * Current Synchronize Failure Message when the failure hint is visible
     */
    Observable<String> getHintText();

    /**
     * Is the Synchronize Success checkmark visible
     */
    Observable<Boolean> isSuccessVisible();

    /**
     * Is the secondary action button visible
     */
    boolean isSecondaryActionVisible();

    /**
     * Current Synchronize Secondary Button Text
     */
    Observable<String> getSecondaryButtonText();

    /**
     * Is FinishButton enabled?
     */
    boolean isFinishEnabled();

    /**
     * Action triggered by the secondary button.
     */
    Action0 getSecondaryAction();
}
