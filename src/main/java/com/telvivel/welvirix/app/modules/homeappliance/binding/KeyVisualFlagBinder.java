package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualFlagBinder implements Action1 {

    private final HomeApplianceKeyVisual target;

    private KeyVisualFlagBinder(HomeApplianceKeyVisual target) {
        this.target = target;
    }

    static Action1 create(HomeApplianceKeyVisual target) {
        return new KeyVisualFlagBinder(target);
    }

    @Override
    public void call(Object any) {
        // Acts as an RxJava Action1 that casts each emitted value to Boolean and passes it to the
        // wrapped HomeApplianceKeyVisual's setLabelVisible. A value of another type throws
        // ClassCastException.
        target.setLabelVisible((Boolean) any);
    }
}
