/*
 * Binds the extension area of a custom program description: a RelativeLayout root with two icon
 * text views, one under a delete id and one under a rename id. inflate optionally attaches the
 * view, then calls bind. bind checks delete before rename and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramDescriptionExtensionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView mcpCustomProgramExtensionDelete;

  /**
   * Second of the two required children; it is looked up only after the delete view has been
   * found.
   */
  @NonNull
  public final IconTextView mcpCustomProgramExtensionRename;

  private ProgramDescriptionExtensionBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView mcpCustomProgramExtensionDelete,
      @NonNull IconTextView mcpCustomProgramExtensionRename) {
    this.rootView = rootView;
    this.mcpCustomProgramExtensionDelete = mcpCustomProgramExtensionDelete;
    this.mcpCustomProgramExtensionRename = mcpCustomProgramExtensionRename;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDescriptionExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDescriptionExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mcp_custom_program_description_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDescriptionExtensionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // id is reassigned before each lookup. If the delete view is present but rename is not, the
    // message names mcp_custom_program_extension_rename.
    missingId: {
      id = R.id.mcp_custom_program_extension_delete;
      IconTextView mcpCustomProgramExtensionDelete = ViewBindings.findChildViewById(rootView, id);
      if (mcpCustomProgramExtensionDelete == null) {
        break missingId;
      }

      id = R.id.mcp_custom_program_extension_rename;
      IconTextView mcpCustomProgramExtensionRename = ViewBindings.findChildViewById(rootView, id);
      if (mcpCustomProgramExtensionRename == null) {
        break missingId;
      }

      // Both fields are non-null here, and the cast requires a RelativeLayout root.
      return new ProgramDescriptionExtensionBinding((RelativeLayout) rootView,
          mcpCustomProgramExtensionDelete, mcpCustomProgramExtensionRename);
    }
    // Maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
