/*
 * Static factories each create a fresh b_2 and apply one TransitionOptions setting to it: a
 * duration, a transition factory, a view-property animator, or no transition. The self-referencing
 * generic parameter lets these settings return b_2, so further options can be chained.
 */
package com.bumptech.glide;

import androidx.annotation.NonNull;

public final class b_2<TranscodeType> extends TransitionOptions<b_2<TranscodeType>, TranscodeType> {
    /**
     * Duration is passed straight to the inherited transition setter.
     */
    @NonNull
    public static <TranscodeType> b_2<TranscodeType> i(int duration) {
        return new b_2<TranscodeType>().transition(duration);
    }

    @NonNull
    public static <TranscodeType> b_2<TranscodeType> j(@NonNull com.bumptech.glide.request.transition.TransitionFactory<? super TranscodeType> transition) {
        return new b_2<TranscodeType>().transition(transition);
    }

    @NonNull
    public static <TranscodeType> b_2<TranscodeType> k(@NonNull com.bumptech.glide.request.transition.ViewPropertyTransition.Animator animationFactory) {
        return new b_2<TranscodeType>().transition(animationFactory);
    }

    /**
     * Produces options that disable transitions, so loaded resources appear without animation.
     */
    @NonNull
    public static <TranscodeType> b_2<TranscodeType> l() {
        return new b_2<TranscodeType>().dontTransition();
    }
}
