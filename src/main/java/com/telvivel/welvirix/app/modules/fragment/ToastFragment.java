/*
 * Clickable module tile. onCreateView inflates the shared pressed-effect layout, fills its
 * ViewStub with the subclass's content and finds a border view. onViewCreated colors that border
 * with the module's region color, shows the overlay while pressed and routes clicks to
 * handleClick. onCreate resolves the module through ModuleFragment and also fetches the screen
 * tracker. onAttach keeps the activity as navigation listener if it implements
 * MainScreenCallbacks.
 */
package com.telvivel.welvirix.app.modules.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import app.state.PropertyHolder;
import com.telvivel.welvirix.app.main.MainScreenCallbacks;
import com.telvivel.welvirix.app.modules.AbstractModule;
import tracking.TrackingManager;

import java.util.Map;

public abstract class ToastFragment<T extends AbstractModule<V>, V extends PropertyHolder>
    extends ModuleFragment<T, V>
{
  protected View border;
  protected MainScreenCallbacks detailNavigationListener;
  protected TrackingManager trackingManager;

  private View pressedEffectOverlay;
  private ViewStub viewStub;

  public abstract boolean configureToast( Map<String, Object> configMap );

  public abstract void handleClick();

  /**
   * Layout resource swapped into the ViewStub; zero leaves the stub empty.
   */
  protected abstract int getContentViewStubId();

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // Taken from AppContainer's screen tracker after the module lookup, so subclasses can use it
    // from onCreate onward.
    trackingManager = AppContainer.getInstance().getScreenTracker();
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    View view = inflater.inflate( R.layout.global_pressed_effect_layout, container, false );

    viewStub = (ViewStub) view.findViewById( R.id.global_pressed_effect_view_stub );
    pressedEffectOverlay = view.findViewById( R.id.global_pressed_effect_overlay );

    int contentViewStubId = getContentViewStubId();
    inflateContentViewStub( contentViewStubId );

    // Looked up after the stub is inflated, so a border view that sits inside the inflated content
    // is found as well.
    border = view.findViewById( R.id.module_toast_fragment_border );

    return view;
  }

  @Override
  public void onViewCreated( View view, Bundle savedInstanceState )
  {
    super.onViewCreated( view, savedInstanceState );

    T module = getModule();
    // The module is null when onCreate's lookup failed and the activity is finishing; the border
    // color is then not set.
    if ( module != null ) {
      border.setBackgroundColor( resourceHelper.getColor( module.getRegionColorId() ) );
    }

    view.setOnTouchListener( ( v, event ) -> {
      switch ( event.getAction() ) {
        case MotionEvent.ACTION_DOWN:
          pressedEffectOverlay.setVisibility( View.VISIBLE );
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          pressedEffectOverlay.setVisibility( View.GONE );
          break;
      }
      // Returning false leaves the gesture unconsumed, which lets the click listener below fire
      // and call handleClick.
      return false;
    } );

    view.setOnClickListener( view1 -> handleClick() );
  }

  private void inflateContentViewStub( int contentViewStubId )
  {
    if ( contentViewStubId != 0 ) {
      viewStub.setLayoutResource( contentViewStubId );
      viewStub.inflate();
    }
  }

  @Override
  public void onAttach( Activity activity )
  {
    super.onAttach( activity );
    if ( MainScreenCallbacks.class.isAssignableFrom( activity.getClass() ) ) {
      detailNavigationListener = (MainScreenCallbacks) activity;
    }
  }
}
