/*
 * Appliance-module fragment that wraps its content in a shared layout with a press overlay.
 * onCreateView inflates the wrapper and swaps the subclass's layout into its ViewStub.
 * onViewCreated then shows the overlay while the view is pressed. Subclasses supply the content
 * through getEffectLayoutId, which is called during onCreateView.
 */
package com.telvivel.welvirix.app.modules.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

public abstract class PressedEffectFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends ModuleFragment<T, V>
{
  private View pressedEffectOverlay;
  private ViewStub pressedEffectStub;

  @Override
  public @Nullable
  View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
  {
    View effectLayout = inflater.inflate( R.layout.global_pressed_effect_layout, container, false );

    pressedEffectStub = (ViewStub) effectLayout.findViewById( R.id.global_pressed_effect_view_stub );
    pressedEffectOverlay = effectLayout.findViewById( R.id.global_pressed_effect_overlay );

    // Zero means no content, and the stub is then left uninflated.
    int effectLayoutId = getEffectLayoutId();
    inflateEffectStub( effectLayoutId );

    return effectLayout;
  }

  @Override
  public void onViewCreated( View view, Bundle savedInstanceState )
  {
    super.onViewCreated( view, savedInstanceState );

    // Shows the overlay on ACTION_DOWN and hides it on ACTION_UP or ACTION_CANCEL; other actions,
    // such as ACTION_MOVE, leave it as it is.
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
      // Returning false leaves the touch unconsumed, so click and other handlers on the view still
      // receive it.
      return false;
    } );

  }

  private void inflateEffectStub( int effectLayoutId )
  {
    if ( effectLayoutId != 0 ) {
      // The stub comes fresh from this onCreateView's inflation, so its one-time inflate() runs
      // once per stub.
      pressedEffectStub.setLayoutResource( effectLayoutId );
      pressedEffectStub.inflate();
    }
  }

  protected abstract int getEffectLayoutId();
}
