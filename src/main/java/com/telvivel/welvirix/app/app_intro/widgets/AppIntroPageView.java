/*
 * Builds one intro page: it inflates a title, a description and a round action button, laid out
 * vertically at the bottom above reserved space. While the view is attached to a window, the page
 * model's text and image streams and its button action are bound to these widgets. The bindings
 * are released when the view is detached, so a page the pager removes and adds again binds afresh
 * each time.
 */
package com.telvivel.welvirix.app.app_intro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.app_intro.viewmodel.AppIntroPage;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import view.binding.ButtonBinder;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class AppIntroPageView extends LinearLayout{
    private TextView titleView;
    private TextView descriptionView;
    private RoundButton actionButton;

    /**
     * Holds every subscription made in bindPage, so unsubscribeAll in onDetachedFromWindow clears
     * all of them.
     */
    protected final ButtonBinder binder = new ButtonBinder();
    protected final ResourceHelper resourceHelper;

    private AppIntroPage page;

    public AppIntroPageView(Context context, ResourceHelper resourceHelper, AppIntroPage page) {
        super(context);
        this.resourceHelper = resourceHelper;
        this.page = page;

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.app_intro_page_view, this);

        titleView = (TextView) findViewById(R.id.app_intro_fragment_title);
        descriptionView = (TextView) findViewById(R.id.app_intro_fragment_description);
        actionButton = (RoundButton) findViewById(R.id.app_intro_fragment_button);

        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom padding keeps the page text above the page indicator, two large spaces and
        // one control height. Tablets add one more medium space.
        int padding = resourceHelper.getDimension(R.dimen.page_control_indator_size)
                + 2 * resourceHelper.getDimension(R.dimen.space_l)
                + resourceHelper.getDimension(R.dimen.control_height);
        if (DeviceInfo.isTablet(getContext())) {
            padding += resourceHelper.getDimension(R.dimen.space_m);
        }
        setPadding(0, 0, 0, padding);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binding happens on attach rather than in the constructor, and it pairs with the
        // unsubscribe on detach.
        bindPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        binder.unsubscribeAll();
    }

    private void bindPage() {
        // A null page leaves the inflated widgets with their layout defaults and binds nothing.
        if (page != null) {
            binder.bindScheduled(page.getHeadline(), TitleTextSetter.create(titleView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(page.getDescription(), DescriptionTextSetter.create(descriptionView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

            binder.bindScheduled(page.getButtonText(), ButtonTextSetter.create(actionButton), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // The page image is shown as the action button's drawable, not as a separate image
            // view.
            binder.bindScheduled(page.getImage(), ButtonDrawableSetter.create(actionButton), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindButton(page.getButtonAction(), actionButton);

            // A long press runs the demo action when the page has one and consumes the event.
            // Without a demo action it returns false, so the long press is not consumed.
            actionButton.setOnLongClickListener(v -> {
                if (page.getDemoAction() != null) {
                    page.getDemoAction().call();
                    return true;
                }
                return false;
            });
        }
    }
}
