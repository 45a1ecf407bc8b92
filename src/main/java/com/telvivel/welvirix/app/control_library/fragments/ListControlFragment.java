/*
 * Hosts a ListControl widget and feeds it five hard-coded rows, some of whose left clicks change
 * that same list at run time. The rows live in the items ObservableValue. createViewModel wraps
 * items in a RowSource whose getRows observes it, so the control is bound first and every later
 * items.set goes out through that stream. The Horse row's click appends a row with a random UUID
 * title, and the Cow row's click drops the last row. The Chicken row's click reorders rows once
 * the list holds at least seven, and only the first two rows keep a visibility, in the two fields.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.widgets.ListControl.ListControl;
import com.telvivel.welvirix.app.widgets.viewmodel.ListRow;
import com.telvivel.welvirix.app.widgets.viewmodel.RowAction;
import com.telvivel.welvirix.app.widgets.viewmodel.RowSource;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Lifecycle: onCreateView inflates the layout, then onViewCreated finds the ListControl in it,
 * binds the view model and loads the starting rows.
 */
public class ListControlFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ListControlFragment.class);

    /**
     * Visibility of the Horse row, written by its setVisibility and returned by its getVisibility;
     * starts as GONE and is shared with no other row.
     */
    private ListRow.RowVisibility firstItemState = ListRow.RowVisibility.GONE;
    /**
     * Same for the Cow row; every row after it returns null visibility and ignores setVisibility.
     */
    private ListRow.RowVisibility secondItemState = ListRow.RowVisibility.GONE;

    /**
     * Single holder of the rows shown: the click handlers read and replace this value, and
     * createViewModel exposes it to the control through observe().
     */
    ObservableValue<List<ListRow>> items = BaseObservable.create();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; onViewCreated then looks up R.id.listControl in this layout.
        return inflater.inflate(R.layout.control_library_list_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the view with this id is a ListControl; findViewById gives null if the
        // layout has no such id.
        ListControl listControl = (ListControl) view.findViewById(R.id.listControl);
        // The view model is bound before any rows are set, so the starting list reaches the
        // control through the items stream rather than by a direct call.
        listControl.setListControlViewModel(createViewModel());
        // Starting rows in order: Horse (0), Cow (1), Chicken (2), Small one (3), Small two (4);
        // the Cow and Chicken click handlers depend on these positions.
        items.set(CollectionUtils.listOf(new ListRow() {


            @Override
            public Observable<String> getTitle() {
                return Observable.just("Horse");
            }

            @Override
            public Observable<String> getSubtitle() {
                return Observable.just("description");
            }

            @Override
            public Observable<Drawable> getIcon() {
                // Each call fetches the drawable again through the inherited resourceHelper and
                // wraps it in a one-value Observable.
                return Observable.just(resourceHelper.getDrawableById(R.drawable.account_small_icon));
            }

            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(0);
            }

            @Override
            public List<RowAction> getActions() {
                return CollectionUtils.listOf(new RowAction() {
                    @Override
                    public Drawable getIcon() {
                        // Icon is the account drawable tinted with light1; both actions of this
                        // row use the same tinted icon, so they differ only in id and command.
                        return DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.account_small_icon), resourceHelper.getColor(R.color.light1));
                    }

                    @Override
                    public int getId() {
                        // The id is the resolved color value of hc_green, not a resource id.
                        return resourceHelper.getColor(R.color.hc_green);
                    }

                    @Override
                    public Command getCommand() {
                        // Each getCommand call builds a new ActionCommand that shows a long toast;
                        // the lambda returns null as its result.
                        return new ActionCommand(v -> {
                            Toast.makeText(getActivity(), "Right Symbol", Toast.LENGTH_LONG).show();
                            return null;
                        });
                    }
                }, new RowAction() {
                    @Override
                    public Drawable getIcon() {
                        return DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.account_small_icon), resourceHelper.getColor(R.color.light1));
                    }

                    @Override
                    public int getId() {
                        return resourceHelper.getColor(R.color.red1);
                    }

                    @Override
                    public Command getCommand() {
                        return new ActionCommand(v -> {
                            Toast.makeText(getActivity(), "Left Symbol", Toast.LENGTH_LONG).show();
                            return null;
                        });
                    }
                });
            }

            @Override
            public Action0 getLeftClicks() {
                // Each click builds a new row with a fresh random UUID title, so repeated clicks
                // give distinct titles; two clicks grow the five starting rows to seven, which is
                // what the Chicken reorder needs.
                return  () -> {
                    LOG.error("ITEM CLICK");
                    ListRow newRow = new ListRow() {
                        @Override
                        public Observable<String> getTitle() {
                            return Observable.just(UUID.randomUUID().toString());
                        }

                        @Override
                        public Observable<String> getSubtitle() {
                            // Subtitle and icon are emitted as null values; the new row also has
                            // no actions, no click handlers and no visibility.
                            return Observable.just(null);
                        }

                        @Override
                        public Observable<Drawable> getIcon() {
                            return Observable.just(null);
                        }

                        @SuppressLint("ResourceType")
                        @Override
                        public Observable<Integer> getBadgeCount() {
                            // The badge value is the resolved red1 color integer; the annotation
                            // silences the lint resource-type check on it.
                            return Observable.just(resourceHelper.getColor(R.color.red1));
                        }

                        @Override
                        public void setVisibility(RowVisibility state) {

                        }

                        @Override
                        public List<RowAction> getActions() {
                            return null;
                        }

                        @Override
                        public Action0 getLeftClicks() {
                            return null;
                        }

                        @Override
                        public Action0 getRightClicks() {
                            return null;
                        }

                        @Override
                        public RowVisibility getVisibility() {
                            return null;
                        }
                    };
                    // Changes the list held by items in place, then sets that same list back to
                    // items.
                    List<ListRow> itemList = items.get();
                    itemList.add(newRow);
                    items.set(itemList);
                };
            }

            @Override
            public Action0 getRightClicks() {
                return  () -> {
                    // Only logs; no row state changes.
                    LOG.error("CONTEXT MENU CLICK");
                };
            }

            @Override
            public void setVisibility(RowVisibility state) {
                // Stores whatever state the caller passes, with no check, for getVisibility to
                // hand back.
                firstItemState = state;
            }

            @Override
            public RowVisibility getVisibility() {
                return firstItemState;
            }

        }, new ListRow() {
            @Override
            public Observable<String> getTitle() {
                return Observable.just("Cow");
            }

            @Override
            public Observable<String> getSubtitle() {
                return Observable.just("khjk");
            }

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.account_small_icon));
            }

            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(0);
            }

            @Override
            public List<RowAction> getActions() {
                return CollectionUtils.listOf(new RowAction() {
                    @Override
                    public Drawable getIcon() {
                        return DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.account_small_icon), resourceHelper.getColor(R.color.light1));
                    }

                    @Override
                    public int getId() {
                        return resourceHelper.getColor(R.color.app_icon_yellow);
                    }

                    @Override
                    public Command getCommand() {
                        // This command takes no argument and does nothing beyond returning null.
                        return new ActionCommand(() -> null);
                    }
                });
            }

            @Override
            public Action0 getLeftClicks() {
                // Removes the last row: with the five starting rows that is Small two, and after
                // two Horse clicks it is the newest UUID row.
                return  () -> {
                    LOG.error("ITEM CLICK");
                    List<ListRow> itemList = items.get();
                    // size()-1 is the last index, so the list must hold at least one row when this
                    // runs.
                    itemList.remove(itemList.size()-1);
                    items.set(itemList);
                };
            }

            @Override
            public Action0 getRightClicks() {
                return  () -> {
                    LOG.error("CONTEXT MENU CLICK");
                };
            }

            @Override
            public void setVisibility(RowVisibility state) {
                secondItemState = state;
            }

            @Override
            public RowVisibility getVisibility() {
                return secondItemState;
            }

        }, new ListRow() {
            @Override
            public Observable<String> getTitle() {
                return Observable.just("Chicken");
            }

            @Override
            public Observable<String> getSubtitle() {
                return Observable.just(null);
            }

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(null);
            }

            @SuppressLint("ResourceType")
            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(resourceHelper.getColor(R.color.red1));
            }

            @Override
            public List<RowAction> getActions() {
                return null;
            }

            @Override
            public Action0 getLeftClicks() {
                // Needs at least seven rows: positions 3 and 6 only exist after the first row has
                // been clicked twice, otherwise the click does nothing.
                return  () -> {
                    // Moves the rows at positions 3 and 6 to the end of a copy of the list
                    List<ListRow> listRows = CollectionUtils.copyList(items.get());
                    if (listRows.size() <= 6) return;
                    ListRow first = listRows.get(3);
                    ListRow second = listRows.get(6);
                    // remove(Object) takes out the first matching entry, so later positions shift.
                    // Trace with [H, C, Ch, S1, S2, U1, U2]: first is S1 and second is U2. After
                    // both removals the list is [H, C, Ch, S2, U1], and adding U2 then S1 gives
                    // [H, C, Ch, S2, U1, U2, S1].
                    listRows.remove(first);
                    listRows.remove(second);
                    listRows.add(second);
                    listRows.add(first);
                    // Publishes the reordered copy; unlike the Horse and Cow handlers, this one
                    // leaves the list held by items unchanged until this set.
                    items.set(listRows);
                };
            }

            @Override
            public Action0 getRightClicks() {
                // This row has no right-click handler, no visibility and no actions; its
                // setVisibility ignores the state passed in.
                return null;
            }

            @Override
            public ListRow.RowVisibility getVisibility() {
                return null;
            }

            @Override
            public void setVisibility(ListRow.RowVisibility state) {

            }

        }, new ListRow() {
            @Override
            public Observable<String> getTitle() {
                return Observable.just("Small one");
            }

            @Override
            public Observable<String> getSubtitle() {
                return Observable.just(null);
            }

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(null);
            }

            @SuppressLint("ResourceType")
            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(resourceHelper.getColor(R.color.red1));
            }

            @Override
            public List<RowAction> getActions() {
                return null;
            }

            @Override
            public Action0 getLeftClicks() {
                // Small one and Small two are display-only rows: both click handlers, the action
                // list and the visibility are null.
                return null;
            }

            @Override
            public Action0 getRightClicks() {
                return null;
            }

            @Override
            public ListRow.RowVisibility getVisibility() {
                return null;
            }

            @Override
            public void setVisibility(ListRow.RowVisibility state) {

            }

        }, new ListRow() {
            @Override
            public Observable<String> getTitle() {
                return Observable.just("Small two");
            }

            @Override
            public Observable<String> getSubtitle() {
                return Observable.just("hjflfjhlfhjjfhl");
            }

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.just(null);
            }

            @SuppressLint("ResourceType")
            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(resourceHelper.getColor(R.color.red1));
            }

            @Override
            public List<RowAction> getActions() {
                return null;
            }

            @Override
            public Action0 getLeftClicks() {
                return null;
            }

            @Override
            public Action0 getRightClicks() {
                return null;
            }

            @Override
            public ListRow.RowVisibility getVisibility() {
                return null;
            }

            @Override
            public void setVisibility(ListRow.RowVisibility state) {

            }

        }));

    }

    /**
     * Builds the RowSource the ListControl reads: rows come from items, and selection is ignored.
     */
    private RowSource createViewModel() {
        return  new RowSource() {
            @Override
            public Observable<List<ListRow>> getRows() {
                // Returns the observe() stream of items, so each items.set in the click handlers
                // reaches the control through this observable.
                return items.observe();
            }

            @Override
            public Action1<ListRow> getRowSelected() {
                // Row selection does nothing here; list changes come only from the rows' own
                // left-click handlers.
                return new Action1<ListRow>() {
                    @Override
                    public void call(ListRow row) {
                    }
                };
            }
        };
    }


}
