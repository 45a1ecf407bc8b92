/*
 * A custom ViewGroup that draws a settings section header: an icon-and-text title with a thin
 * divider across its bottom. The constructor reads dimensions, colors and the font style once.
 * buildViews then creates the two children and binds the subtitle and icon streams to the title.
 * onMeasure sizes both children to the full width and stores that width, and onLayout reuses it to
 * place the divider over the title's bottom edge. buildViews must run before the first measure
 * pass, because both passes dereference iconTitle and divider.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItem;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingHeaderItem extends SettingItem<InfoSettingItem> {
    private int controlHeight;
    private int dividerHeight;
    private int textColor;
    private int dividerColor;
    private int fontStyle;
    /**
     * Width taken from the latest onMeasure call, which onLayout uses in place of its own l and r
     * bounds.
     */
    private int measuredWidth;
    private IconTextView iconTitle;
    private View divider;

    public SettingHeaderItem(Context context, InfoSettingItem viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);

        // This must run in the constructor, because createTitleView reads textColor and fontStyle,
        // so those fields have to be set before buildViews is called.
        loadDimensions();
    }

    private void loadDimensions() {
        controlHeight = resources.getDimension(R.dimen.control_height);
        dividerHeight = resources.getDimension(R.dimen.standard_divider_height);
        // Tablets get the _18 font style and other devices the _15 one.
        fontStyle = DeviceInfo.isTablet(getContext()) ? R.style.font_roboto_light_18 : R.style.font_roboto_light_15;
        textColor = resources.getColor(R.color.blue3);
        dividerColor = resources.getColor(R.color.gray4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecWithControlHeight = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY);

        int menuWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int dividerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the title report its natural height in the first pass.
        int zeroMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        iconTitle.measure(menuWidthMeasureSpec, zeroMeasureSpec);
        // The title is at least controlHeight tall, so a shorter natural height triggers a second
        // measure with exactly controlHeight. For example, with controlHeight 48, text needing 30
        // is remeasured to 48, while text needing 60 keeps 60.
        if (iconTitle.getMeasuredHeight() < controlHeight) {
                iconTitle.measure(menuWidthMeasureSpec, heightMeasureSpecWithControlHeight);
        }
        divider.measure(menuWidthMeasureSpec, dividerHeightMeasureSpec);

        // The reported height is the title plus the divider, for example 48 + 1 = 49 with a
        // 1-pixel divider.
        setMeasuredDimension(measuredWidth, iconTitle.getMeasuredHeight() + divider.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int titleViewHeight = iconTitle.getMeasuredHeight();
        final int width = measuredWidth;
        iconTitle.layout(0, 0, width, 0 + titleViewHeight);
        // the divider overlaps the bottom edge of the title
        final int dividerHeight = divider.getMeasuredHeight();
        // For example, a title 48 tall with a 1-pixel divider gives dividerTop 47, so the divider
        // spans 47 to 48, inside the title's area.
        final int dividerTop = titleViewHeight - divider.getMeasuredHeight();
        divider.layout(0, dividerTop, measuredWidth, dividerTop + dividerHeight);
    }

    @Override
    public void buildViews() {
        // The title is added before the divider, so the divider has the higher child index and
        // draws on top where the two overlap.
        createTitleView();
        createDivider();
    }

    private void createTitleView() {
        iconTitle = new IconTextView(getContext());
        iconTitle.setTextColor(textColor);
        iconTitle.setTextFont(fontStyle);
        iconTitle.setGravity(Gravity.CENTER_VERTICAL);
        iconTitle.setFirstLineAligned(true);

        int textMargin = resources.getDimension(R.dimen.setting_item_text_margin);
        iconTitle.setTextMargins(0, textMargin, 0, textMargin);

        subscriptions.bindScheduled(viewModel.getSubtitle(), IconTextSetter.create(iconTitle), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Subtitle and icon stream independently, each applied to the title with the main-thread
        // scheduler passed along. Both bindings end when the header detaches.
        subscriptions.bindScheduled(viewModel.getIcon(), drawable -> iconTitle.setIcon(drawable), Schedulers.computation(), AndroidSchedulers.mainThread());
        addView(iconTitle);
    }

    private void createDivider() {
        divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        addView(divider);
    }
}
