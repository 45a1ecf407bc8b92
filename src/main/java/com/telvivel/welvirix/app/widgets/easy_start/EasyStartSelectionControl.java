/*
 * Operations shared by the circle and list selection controls: items arrive as a key-to-label map,
 * keys are marked selected or disabled, clicks are reported by key, and an animation progress
 * value can be set.
 */
package com.telvivel.welvirix.app.widgets.easy_start;

import java.util.List;
import java.util.Map;

public interface EasyStartSelectionControl {

    boolean isItemAnimationEnabled();

    void setItemAnimationEnabled(boolean enabled);

    void setItems(final Map<String, String> itemSet);

    void setSelectedKeys(final List<String> selectedKeys);

    void setDisabledKeys(final List<String> disabledKeys);

    void setItemClickListener(final EasyStartSelectionListener itemClickListener);

    void setAnimationProgress(float progress);
}
