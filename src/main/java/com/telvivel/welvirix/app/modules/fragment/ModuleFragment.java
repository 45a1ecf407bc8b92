/*
 * Base fragment that binds to a module through its identifier alone. newInstance stores the
 * module's UUID in the arguments bundle, and onCreate resolves it through the app-wide
 * ModuleManager. The arguments bundle is kept when the system recreates a fragment, so the module
 * is found again after recreation. If it can't be found, the host activity is finished.
 */
package com.telvivel.welvirix.app.modules.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import app.state.PropertyHolder;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.util.Exceptions;

import java.util.UUID;

public abstract class ModuleFragment<T extends AbstractModule<V>, V extends PropertyHolder>
    extends BaseFragment
{
  protected static final String BUNDLE_MODULE_IDENTIFIER = "moduleIdentifier";
  protected ModuleManager moduleManager;

  public T getModule()
  {
    return module;
  }

  protected T module;

  public static <T extends ModuleFragment> T newInstance( Class<T> fragmentClass, AbstractModule module )
  {
    Bundle bundle = new Bundle();
    // Only the identifier goes in the bundle; onCreate casts it back to UUID.
    bundle.putSerializable( BUNDLE_MODULE_IDENTIFIER, module.getIdentifier() );

    ModuleFragment fragment;
    try {
      // Requires a public no-argument constructor. Any reflection failure is handed to
      // Exceptions.sneakyThrow, and the null return is reached only if that call returns.
      fragment = fragmentClass.getConstructor().newInstance();
    }
    catch ( Exception e ) {
      Exceptions.sneakyThrow( e );
      return null;
    }
    fragment.setArguments( bundle );
    return (T) fragment;
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // Needs the arguments set by newInstance; without them getArguments() is null and this line
    // throws.
    module = (T) AppContainer.getInstance().getModuleManager().getModuleById((UUID)getArguments().getSerializable( BUNDLE_MODULE_IDENTIFIER ));
    if(module == null){
      getActivity().finish();
    }
  }

  @Nullable
  protected V getViewModel()
  {
    // module stays null when the lookup in onCreate failed, so this returns null instead of
    // throwing.
    return module != null ? module.getViewModel() : null;
  }
}
