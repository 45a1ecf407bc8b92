/*
 * Hosts the detail screen for one control library entry. onCreate reads the entry index from the
 * launching intent, asks that entry for its fragment and adds the fragment to the detail
 * container. createIntent builds that intent with the same extra key, keeping the writer and the
 * reader in step.
 */
package com.telvivel.welvirix.app.control_library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseActivity;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_library.ControlEntryRegistry.ControlEntry;

import java.util.List;

/**
 * An activity representing a single ControlEntry detail screen. It is
 * started by {@link ControlLibraryListActivity} when that activity does
 * not show the details side-by-side with the list.
 */
public class ControlLibraryDetailActivity extends BaseActivity {

    public static final String CONTROL_ENTRY_INDEX_KEY = "CONTROL_ENTRY_INDEX";

    public ControlLibraryDetailActivity() {
        super(R.layout.control_library_detail_activity);
    }

    public static Intent createIntent(Context context, int controlEntryIndex) {
        Intent intent = new Intent(context, ControlLibraryDetailActivity.class);
        // The index is a position in ControlEntryRegistry.entries and is read back in onCreate.
        intent.putExtra(CONTROL_ENTRY_INDEX_KEY, controlEntryIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Defaults to 0, the first entry, when the extra is absent.
            int controlEntryIndex = getIntent().getIntExtra(CONTROL_ENTRY_INDEX_KEY, 0);
            List<ControlEntry<? extends BaseFragment2>> entries = ControlEntryRegistry.entries;
            if (!entries.isEmpty()) {
                Fragment fragment = entries.get(controlEntryIndex).createFragment();
                // A null fragment leaves the detail container empty.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.controltype_detail_container, fragment)
                        .commit();
                }
            }
        }
    }
}
