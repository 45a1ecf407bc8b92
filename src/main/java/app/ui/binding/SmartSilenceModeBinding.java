/*
 * Binds fragment_smart_silence_mode, whose root is a ScrollView holding a circular time slider, an
 * info button, a notification list, two switches, a total-amount text and a title. The inflate
 * overloads create the layout detached, attach it if asked and pass it to bind. bind checks the
 * seven children in a fixed order and stops at the first absent one, reporting its id. The root is
 * exposed twice, through getRoot and through the scrollView field, and both hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonView;
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularTimeSliderView;
import com.telvivel.welvirix.app.ui2019.widgets.controlswitch.SwitchView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SmartSilenceModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CircularTimeSliderView timeSlider;

  @NonNull
  public final InfoButtonView infoButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NotificationRecyclerView notificationsView;

  @NonNull
  public final SwitchView repeatSwitch;

  @NonNull
  public final IconTextView sleepTimeTotalAmount;

  @NonNull
  public final SwitchView smartSilenceSwitch;

  @NonNull
  public final TextView timeTitle;

  private SmartSilenceModeBinding(@NonNull ScrollView rootView,
      @NonNull CircularTimeSliderView timeSlider, @NonNull InfoButtonView infoButton,
      @NonNull ScrollView scrollView, @NonNull NotificationRecyclerView notificationsView,
      @NonNull SwitchView repeatSwitch, @NonNull IconTextView sleepTimeTotalAmount,
      @NonNull SwitchView smartSilenceSwitch, @NonNull TextView timeTitle) {
    this.root = rootView;
    this.timeSlider = timeSlider;
    this.infoButton = infoButton;
    this.scrollView = scrollView;
    this.notificationsView = notificationsView;
    this.repeatSwitch = repeatSwitch;
    this.sleepTimeTotalAmount = sleepTimeTotalAmount;
    this.smartSilenceSwitch = smartSilenceSwitch;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SmartSilenceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSilenceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that the ScrollView root is returned and
    // can be cast in bind. Attaching is left to the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smart_silence_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSilenceModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.circularTimeSlider;
      CircularTimeSliderView timeSlider = ViewBindings.findChildViewById(rootView, id);
      if (timeSlider == null) {
        break missingId;
      }

      id = R.id.infoButtonView;
      InfoButtonView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is taken by cast rather than looked up, because
      // findChildViewById searches only below rootView. A root of another type fails here with a
      // ClassCastException. id is not changed here, so a later failed lookup still reports its own
      // id.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.notificationsView;
      NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.repeatSwitch;
      SwitchView repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
        break missingId;
      }

      id = R.id.sleepTimeTotalAmount;
      IconTextView sleepTimeTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeTotalAmount == null) {
        break missingId;
      }

      id = R.id.smartSilenceSwitch;
      SwitchView smartSilenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smartSilenceSwitch == null) {
        break missingId;
      }

      // timeTitle is checked last, so it is reported only when all six earlier children were
      // found.
      id = R.id.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; this cannot fail here, because the same
      // cast already succeeded for scrollView.
      return new SmartSilenceModeBinding((ScrollView) rootView, timeSlider, infoButton, scrollView,
          notificationsView, repeatSwitch, sleepTimeTotalAmount, smartSilenceSwitch, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
