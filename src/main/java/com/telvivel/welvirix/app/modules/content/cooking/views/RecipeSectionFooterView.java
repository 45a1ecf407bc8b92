/*
 * Footer row that inflates a share area and an appliance-control area, hands out its buttons
 * through getters and decides which of them are shown. The control area's visibility rests on two
 * flags kept in fields. Each of the two control setters stores its flag and then recomputes all
 * four control visibilities together, so the order in which callers set the flags does not change
 * the final result. On tablets hidden controls become INVISIBLE and keep their space in the row,
 * while on phones most of them become GONE.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.ShareButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEllipsisButton;

public class RecipeSectionFooterView extends LinearLayout {

    private View shareContainer;
    private ShareButton shareButton;
    private ExternalLinkButton buyButton;

    private View controlContainer;
    private TransparentEllipsisButton chooseHaButton;
    private InternalLinkButton adjustButton;
    private LightButton sendValuesButton;

    /**
     * Both flags start false, but updateButtonVisibility runs only from the setters, so until one
     * is called the control views keep the visibility given by the layout.
     */
    private boolean controlSectionVisible = false;
    private boolean chooseHaButtonVisible = false;

    public RecipeSectionFooterView(Context context) {
        super(context);
        init(context);
    }

    public RecipeSectionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecipeSectionFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The layout must be inflated before the lookups below; if a view in it has a different
        // type than its cast, init throws ClassCastException.
        inflate(context, R.layout.widgets_recipe_section_footer_view, this);
        setBackgroundResource(R.color.light1);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        shareContainer = findViewById(R.id.widgets_recipe_section_footer_view_share_container);
        controlContainer = findViewById(R.id.widgets_recipe_section_footer_view_ha_control_container);

        shareButton = (ShareButton) findViewById(R.id.widgets_recipe_section_footer_view_share_button);
        buyButton = (ExternalLinkButton) findViewById(R.id.widgets_recipe_section_footer_view_buy_button);
        chooseHaButton = (TransparentEllipsisButton) findViewById(R.id.widgets_recipe_section_footer_view_choose_ha_button);
        adjustButton = (InternalLinkButton) findViewById(R.id.widgets_recipe_section_footer_view_adjust_button);
        sendValuesButton = (LightButton) findViewById(R.id.widgets_recipe_section_footer_view_send_button);
    }

    public ShareButton getShareButton() {
        return shareButton;
    }

    public ExternalLinkButton getBuyButton() {
        return buyButton;
    }

    public TransparentEllipsisButton getChooseHaButton() {
        return chooseHaButton;
    }

    public InternalLinkButton getAdjustButton() {
        return adjustButton;
    }

    public LightButton getSendValuesButton() {
        return sendValuesButton;
    }

    public void setChooseHaButtonText(String chooseHaButtonText) {
        chooseHaButton.setText(chooseHaButtonText);
    }

    public void setShareSectionVisibility(boolean visible){
        // On a tablet INVISIBLE keeps the share area's space in the row; on a phone GONE gives
        // that space to the other children.
        if (DeviceInfo.isTablet(getContext())){
            shareContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        } else {
            shareContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setBuyButtonVisibility(boolean visible){
        buyButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setControlSectionVisibility(boolean visible){
        controlSectionVisible = visible;
        updateButtonVisibility();
    }

    public void setChooseHaButtonVisibility(boolean visible){
        chooseHaButtonVisible = visible;
        updateButtonVisibility();
    }

    /**
     * Example on a phone with controlSectionVisible true and chooseHaButtonVisible false: the
     * container, adjust and send buttons are VISIBLE and the choose button is INVISIBLE. On a
     * tablet with controlSectionVisible false the container stays VISIBLE and its three buttons
     * are INVISIBLE.
     */
    private void updateButtonVisibility(){
        boolean isTablet = DeviceInfo.isTablet(getContext());

        int containerVisibility = isTablet ? VISIBLE : (controlSectionVisible ? VISIBLE : GONE);
        // Both branches yield the same value, so the choose button is never GONE and holds its
        // place whenever the container is shown.
        int chooseApplianceVisibility = isTablet ? (controlSectionVisible && chooseHaButtonVisible ? VISIBLE : INVISIBLE) : (controlSectionVisible && chooseHaButtonVisible ? VISIBLE : INVISIBLE);
        int adjustVisibility = isTablet ? (controlSectionVisible ? VISIBLE : INVISIBLE) : (controlSectionVisible ? VISIBLE : GONE);
        int sendVisibility = isTablet ? (controlSectionVisible ? VISIBLE : INVISIBLE) : (controlSectionVisible ? VISIBLE : GONE);

        controlContainer.setVisibility(containerVisibility);
        chooseHaButton.setVisibility(chooseApplianceVisibility);
        adjustButton.setVisibility(adjustVisibility);
        sendValuesButton.setVisibility(sendVisibility);
    }
}
