/*
 * Lists every registered control entry and shows the chosen one's detail. The adapter renders each
 * entry's label and highlights the row at selectedPosition. A tap goes through selectPosition to
 * showSelection. On a two-pane layout that swaps the fragment in the detail container; otherwise
 * it starts ControlLibraryDetailActivity with the position. selectedPosition is shared by the
 * activity, the adapter and the saved instance state, so it drives the highlight and survives
 * recreation.
 */
package com.telvivel.welvirix.app.control_library;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseActivity;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_library.ControlEntryRegistry.ControlEntry;

import java.util.List;

public class ControlLibraryListActivity extends BaseActivity {

    private static final String SELECTED_POSITION_KEY = "SELECTED_POSITION";

    private RecyclerView recyclerView;
    /**
     * Adapter position of the highlighted entry. It starts at 0 and is restored from saved state
     * in onCreate.
     */
    private int selectedPosition = 0;
    /**
     * Whether or not the activity is in two-pane mode.
     */
    private boolean detailPresent;

    public ControlLibraryListActivity() {
        super(R.layout.control_library_list_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the adapter is set up, so the first bind already highlights the saved
        // row.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY);
        }

        recyclerView = findViewById(R.id.control_library_list_activity_list);
        setupAdapter(recyclerView);

        // When the container is absent, detailPresent stays false and showSelection opens the
        // detail activity instead.
        if (findViewById(R.id.controltype_detail_container) != null) {
            // If the detail container view is present, then the
            // activity should be in two-pane mode.
            detailPresent = true;
        }

        int orientation = resourceProvider.getOrientation();
        // Only landscape opens the selection at start; in portrait the detail appears after a tap.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // in landscape, show the current selection right away
            showSelection(selectedPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity highlights the same entry and, in landscape, shows it
        // again.
        outState.putInt(SELECTED_POSITION_KEY, selectedPosition);
    }

    private void setupAdapter(@NonNull RecyclerView recyclerView) {
        List<ControlEntry<? extends BaseFragment2>> entries = ControlEntryRegistry.entries;
        // The adapter keeps the registry list itself, so rows follow the order of
        // ControlEntryRegistry.entries.
        recyclerView.setAdapter(new ControlEntryAdapter(entries));
    }

    private void showSelection(int position) {
        boolean selectionRendered = detailPresent;
        if (selectionRendered) {
            List<ControlEntry<? extends BaseFragment2>> entries = ControlEntryRegistry.entries;
            if (!entries.isEmpty()) {
                Fragment fragment = entries.get(position).createFragment();
                if (fragment != null) {
                    // replace, not add, so each selection swaps out the previous detail fragment
                    // instead of stacking them.
                    getSupportFragmentManager().beginTransaction()
                        .replace(R.id.controltype_detail_container, fragment)
                        .commit();
                }
            }
        } else {
            Intent intent = ControlLibraryDetailActivity.createIntent(this, position);
            startActivity(intent);
        }

        // The old position is kept before it is overwritten so both rows can be rebound. For
        // example, moving from 2 to 5 rebinds row 2 with backgroundColor and row 5 with
        // onSurfaceColor3.
        int previouslySelectedPosition = this.selectedPosition;
        this.selectedPosition = position;
        // Choosing the row that is already selected notifies the same position twice, which simply
        // rebinds it.
        recyclerView.getAdapter().notifyItemChanged(previouslySelectedPosition);
        recyclerView.getAdapter().notifyItemChanged(position);
    }


    public class ControlEntryAdapter
            extends RecyclerView.Adapter<ControlEntryAdapter.ControlEntryViewHolder> {

        private final List<ControlEntry<? extends BaseFragment2>> entries;

        public ControlEntryAdapter(List<ControlEntry<? extends BaseFragment2>> entries) {
            this.entries = entries;
        }

        @Override
        public ControlEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.control_library_list_item, parent, false);
            return new ControlEntryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ControlEntryViewHolder holder, final int position) {
            holder.contentText.setText(entries.get(position).label);
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            // The highlight is read from the activity's field at bind time, so it changes only
            // when notifyItemChanged rebinds the row.
            boolean isSelected = selectedPosition == position;
            holder.itemView.setBackgroundColor(
                    resourceProvider.getThemeColor(
                            isSelected
                                    ? R.attr.onSurfaceColor3
                                    : R.attr.backgroundColor
                    )
            );
        }

        private void onItemClick(int position, @NonNull View view) {
            // Goes through the static helper, which runs showSelection on the outer activity.
            selectPosition(ControlLibraryListActivity.this, position);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public class ControlEntryViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView contentText;

            public ControlEntryViewHolder(View view) {
                super(view);
                itemView = view;
                contentText = view.findViewById(R.id.control_library_list_activity_list_item_content);
            }

            @Override
            public String toString() {
                // Appends the row text, so a logged holder shows which entry it displays.
                return super.toString() + " '" + contentText.getText() + "'";
            }
        }
    }

    static int getSelectedPosition(ControlLibraryListActivity activity) {
        return activity.selectedPosition;
    }

    /**
     * Same effect as tapping that row: opens the entry and moves the highlight.
     */
    static void selectPosition(ControlLibraryListActivity activity, int position) {
        activity.showSelection(position);
    }
}
