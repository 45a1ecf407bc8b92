/*
 * Drives a step-by-step guided choice for one home appliance. A JSON description of the steps is
 * read from the app assets, and the user picks keys in each step. After each toggle and on reset,
 * every step's selection is posted to a REST endpoint, whose answer names candidate programs and
 * messages. currentStep and currentStepIndex keep each other in sync, and most public observables
 * derive from them or from selectedKeys, which reads the current step and is refreshed by hand
 * after each change. The index runs from 0 to getStepCount(), where the last value is the result
 * screen that shows the program, its summary and notifications, and lets the user send or start
 * it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.navigation.NavDirections;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;
import com.telvivel.welvirix.app.model.easy_start.EasyStartCategory;
import com.telvivel.welvirix.app.model.easy_start.EasyStartModel;
import com.telvivel.welvirix.app.model.easy_start.EasyStartStep;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.notifications.NotificationImpl;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.services.rest.data.EasyStartProgram;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ApplianceProgramApi;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.NavAnimations;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.navigation.NavControllerExtensionsKtKt;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.devsettings.DeveloperSettings;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.jdeferred.Promise;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import reactive.bindings.command.Command;

import app.properties.AccessorProperty;
import app.properties.BaseProperty;
import app.properties.CombinedProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class EasyStartViewModel extends BaseViewModel implements NotificationsSource {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(EasyStartViewModel.class);

    private final RestClient restClient;
    private final ApplianceModel applianceModel;
    private final TrackActionUC trackAction;
    /**
     * Supplies the appliance model and the image-mapping adapter, and is passed along with every
     * REST request.
     */
    private final HomeApplianceController<HomeApplianceViewModel> homeApplianceController;

    /**
     * Bound to the main looper; REST responses, command callbacks and navigation are posted
     * through it so state and navigation change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the step, then moves currentStepIndex to that step's position when the model contains
     * it and the index differs; a step not found (indexOf gives -1), such as null, leaves the
     * index alone. The two refresh calls make selectedKeys and selectedCategoryKey re-read the new
     * step, since their getters read currentStep and hold no value of their own.
     */
    public final BaseProperty<EasyStartStep> currentStep = new ValueProperty<EasyStartStep>() {
        @Override
        public void set(EasyStartStep value) {
            super.set(value);
            if (easyStartModel != null) {
                List<EasyStartStep> steps = easyStartModel.getSteps();
                if (steps != null) {
                    int index = steps.indexOf(value);
                    if (index != -1 && index != currentStepIndex.get()) {
                        currentStepIndex.set(index);
                    }
                }
            }
            selectedKeys.refresh();
            selectedCategoryKey.refresh();
        }
    };
    /**
     * Starts at -1, meaning no step yet. An index inside 0..size-1 selects that step; any other
     * value, such as size for the result screen, sets currentStep to null, which makes
     * isStepSatisfied false there. Example with 3 steps: set(3) stores 3 and currentStep becomes
     * null.
     */
    private final BaseProperty<Integer> currentStepIndex = new ValueProperty<Integer>(-1) {
        @Override
        public void set(Integer value) {
            if (easyStartModel != null) {
                List<EasyStartStep> steps = easyStartModel.getSteps();
                if (steps != null && value < steps.size() && value >= 0) {
                    EasyStartStep easyStartStep = steps.get(value);
                    // update step if needed
                    if (currentStep.get() != easyStartStep) {
                        currentStep.set(easyStartStep);
                    }
                } else {
                    currentStep.set(null);
                }
            } else {
                currentStep.set(null);
            }
            // super.set runs last, so when the step changes, currentStep.set calls back into this
            // property while the old index is still stored and sets the new index once before this
            // call stores it again.
            super.set(value);
        }
    };

    /**
     * Assigned at the end of the constructor; true when the current step is satisfied and the
     * index is below getResultIndex().
     */
    public ReadableProperty<Boolean> nextEnabled;
    /**
     * True only while the index is above 0.
     */
    public ReadableProperty<Boolean> previousEnabled;

    private final BaseProperty<EasyStartProgram> selectedProgram;
    private final BaseProperty<String> programSummary;
    /**
     * Reads and writes the category key kept on the current step; without a step the getter gives
     * null and the setter does nothing.
     */
    private final AccessorProperty<String> selectedCategoryKey;
    /**
     * Reads the current step's selected keys; its setter does nothing, so new values reach
     * observers only through refresh().
     */
    private final AccessorProperty<List<String>> selectedKeys;
    /**
     * Holds the notifications built from the latest REST response, sorted by message level.
     */
    private final BaseProperty<List<AppNotification>> notifications;

    /**
     * Stays null when the asset cannot be read or parsed; the methods that walk the steps read it
     * without a null check.
     */
    private EasyStartModel easyStartModel;

    public EasyStartViewModel(DaoManager daoManager, ResourceHelper resourceHelper, DeveloperSettings devSettings,
                              Context context, RestClient restClient, TrackActionUC trackAction,
                              HomeApplianceController<HomeApplianceViewModel> homeApplianceController) {
        super(daoManager, resourceHelper, devSettings, context);
        selectedProgram = ValueProperty.create();
        selectedCategoryKey = AccessorProperty.of(this::getSelectedCategoryKey, new Action1<String>() {
            @Override
            public void call(String categoryKey) {
                EasyStartStep step = currentStep.get();
                if (step != null ) {
                    step.setSelectedCategoryKey(categoryKey);
                }
            }
        });
        selectedKeys = AccessorProperty.of(this::getSelectedKeys, new Action1<List<String>>() {
            @Override
            public void call(List<String> selectedKeys) {
                // selected keys cannot be set from the outside easyStartStep method called inside
                // generates these values
            }
        });

        programSummary = ValueProperty.create("");
        notifications = ValueProperty.create(new ArrayList());

        this.restClient = restClient;
        this.trackAction = trackAction;
        this.homeApplianceController = homeApplianceController;

        // Read once here; the asset name and the log messages below depend on its appliance
        // information.
        applianceModel = homeApplianceController.getHomeApplianceModel();

        StringBuilder easyStartBuilder = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // The path joins the easy_start folder, the capitalized appliance type and the
            // EasyStart.json suffix, so each appliance type needs its own asset file.
            String assetName = "easy_start/" + StringUtils.capitalize(applianceModel.getApplianceInformation().type()) +
                    "EasyStart.json";
            inputStream = context.getAssets().open(assetName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                    StandardCharsets.UTF_8));
            String line;
            // readLine drops the line breaks, so the JSON text is joined into one line; parsing is
            // unaffected because whitespace between JSON tokens carries no meaning.
            while((line = bufferedReader.readLine()) != null) {
                easyStartBuilder.append(line);
            }
        } catch (IOException e) {
            logger.info("Couldn't read EasyStart model for home appliance '{}'. Failed with " +
                            "following exception\n", applianceModel.getApplianceInformation().getIdentifier(),
                    e);
            // Returning here skips model creation and the set-up of nextEnabled and
            // previousEnabled, so those fields and easyStartModel stay null.
            return;
        } finally {
            // The stream and its reader are each closed under their own try, so a failure closing
            // one still lets the other close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.logWarning("Failed to close the input stream. Failed with the " +
                            "following exception", e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logger.logWarning("Failed to close the buffered. Failed with the " +
                            "following exception", e);
                }
            }
        }

        try {
            // Creating the model, moving to step 0 and sending the first request form one block;
            // on a JSON error the index stays at -1 and no request is sent, but the enabled
            // properties below are still built.
            easyStartModel = EasyStartModel.create(easyStartBuilder.toString(), resourceHelper);
            currentStepIndex.set(0);
            sendSelectedKeys();
        } catch (JsonSyntaxException e) {
            logger.info("Couldn't create EasyStart view model for home appliance '{}'. Failed " +
                            "with following exception\n", applianceModel.getApplianceInformation().getIdentifier(),
                    e);
        }

        // Next combines two streams, whether the current selection satisfies the step and the
        // current index, and emits once both have emitted.
        nextEnabled = CombinedProperty.combineObservables2(isStepSatisfied(), currentStepIndex.observe(), EasyStartViewModel.this::isNextEnabled);
        previousEnabled = CombinedProperty.combineProperties1(currentStepIndex, EasyStartViewModel::isPreviousEnabled);
    }

    //region private

    private Observable<Boolean> isStepSatisfied() {
        // Re-evaluated each time selectedKeys emits, which happens on refresh after a step change
        // or a selection toggle.
        return selectedKeys.observe().map(EasyStartViewModel.this::isStepSatisfied);
    }

    /**
     * Counts only real steps; the result screen uses the index equal to this count.
     */
    public int getStepCount() {
        return easyStartModel.getSteps().size();
    }

    private void sendSelectedKeys() {
        // The flag passed is false only when the index equals the step count, i.e. on the result
        // screen. The promise result is handed to processResponseAsync, and each call starts its
        // own request.
        restClient.startEasyStart(homeApplianceController, currentStepIndex.get() != getStepCount(), buildRequestBody())
                .then(EasyStartViewModel.this::processResponseAsync);
    }

    private boolean isKeySelected(String key) {
        return selectedKeys.get().contains(key);
    }

    private Observable<Boolean> startEnabled() {
        // Start needs a selected program and either the selectable or the startable flag;
        // combineLatest emits only after all three sources have emitted once.
        return Observable.combineLatest(observeSelectable(), observeStartable(), selectedProgram.observe(), EasyStartViewModel::isStartEnabled);
    }

    /**
     * Runs after the command string was sent, whatever the outcome, because it is called from
     * always. It completes the command subject first, then records analytics from the appliance
     * map plus the parsed command options and the program key, and posts navigation to the main
     * thread.
     */
    private void onProgramSent(BehaviorSubject subject, String programStr, EasyStartProgram program, View view, Promise.State state, String data, Error error) {
        subject.onCompleted();

        Map<String, Object> trackData = new HashMap<>(applianceModel.getAnalyticsDataProvider().toAnalyticsMap());
        // parseCommandOptions may give null; then only the appliance data and the program key are
        // tracked.
        Map<String, Object> commandValues = applianceModel.getProgramApi().parseCommandOptions(programStr);
        if (commandValues != null) trackData.putAll(commandValues);
        trackData.put("BSH.Common.Root.SelectedProgram", program.getProgramKey());

        trackAction.execute("Easy.Adjust", trackData);
        handler.post(() -> navigateToMcpFromCallback(view));
    }

    private void navigateToMcpFromCallback(View view) {
        navigateToMcp(view);
    }

    private Observable sendSelectedProgram(final View view) {

        // Returned as the command's work; completing it ends the command whether or not a program
        // was sent.
        final BehaviorSubject subject = BehaviorSubject.create();

        final EasyStartProgram program = selectedProgram.get();
        if (program != null) {
            final String easyStartProgram = program.getHcCommandString();

            applianceModel.getProgramApi().sendCommandString(easyStartProgram)
                    .always((state, data, error) -> onProgramSent(subject, easyStartProgram, program, view, state, data, error));
        } else {
            // With no program the command completes at once and still navigates to appliance
            // control.
            subject.onCompleted();
            handler.post(() -> navigateToMcpFallback(view));
        }

        return subject;
    }

    private void navigateToMcpFallback(View view) {
        navigateToMcp(view);
    }

    /**
     * Example: two categories give true; one or none give false.
     */
    private static Boolean hasMultipleOptions(Map<String, String> categoryMap) {
        return categoryMap.size() > 1;
    }

    /**
     * Maps each category key of the step to its display title, kept in the step's order by the
     * LinkedHashMap; a null step or a step without categories yields an empty map.
     */
    private Map<String, String> buildCategoryMap(EasyStartStep step) {
        if (step != null) {
            List<EasyStartCategory> categories = step.getCategories();

            Map<String, String> categoryMap = new LinkedHashMap<>();
            if (categories != null) {
                for (String key : CollectionUtils.map(categories,
                        EasyStartCategory::getKey)) {
                    categoryMap.put(key, resourceHelper.getExtensionTitle(key));
                }
            }

            return categoryMap;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Collects the keys that the step's disabling rules list for each selected key. Example:
     * selected [a, b] with rules a→[x] and b→[x, y] give [x, x, y]; duplicates are kept, and keys
     * without a rule add nothing.
     */
    private static List<String> getDisabledKeys(EasyStartStep step, List<String> selectedKeys) {

        List<String> disabledKeys = new ArrayList<>();

        if (step != null && step.getDisablingRules() != null) {
            for (String selectedKey : selectedKeys) {
                List<String> rules = step.getDisablingRules().get(selectedKey);
                if (rules != null) {
                    disabledKeys.addAll(rules);
                }
            }
        }
        return disabledKeys;
    }

    private static Boolean isMultiSelect(EasyStartStep step) {

        if (step != null) {
            return step.isMultipleSelectionEnabled();
        }

        // in case it's still not set. Defaults to true.
        return true;
    }

    /**
     * The adapter receives the key together with all selected keys and returns the key used for
     * the drawable lookup.
     */
    private static String resolveKey(StringResolver homeApplianceEasyStartImageMappingAdapter,
                                     List<String> selectedKeys, String key) {
        return homeApplianceEasyStartImageMappingAdapter.resolve(key, selectedKeys);
    }

    /**
     * The list passed in is replaced by the selected keys of every step in step order, so the map
     * covers the choices of all steps, not only the current one.
     */
    private Map<Integer, Drawable> buildImageMap(List<String> selectedKeys) {
        selectedKeys = new ArrayList<>();
        for (EasyStartStep easyStartStep : easyStartModel.getSteps()) {
            selectedKeys.addAll(easyStartStep.getSelectedKeys());
        }

        Map<Integer, Drawable> imageMap = new HashMap<>();
        // Keys without a numbered drawable get ids from 1000 upward, apart from the numbered ids
        // 10 to 100.
        int index = 1000;


        StringResolver homeApplianceEasyStartImageMappingAdapter = homeApplianceController.getEasyStartImageMappingAdapter();
        List<String> finalSelectedKeys = selectedKeys;
        // With an adapter each key is first resolved through it; without one the raw keys are
        // used.
        List<String> drawableKeys = homeApplianceEasyStartImageMappingAdapter != null ? CollectionUtils.map(selectedKeys,
                key -> resolveKey(homeApplianceEasyStartImageMappingAdapter, finalSelectedKeys, key)) : selectedKeys;
        for (String selectedKey : drawableKeys) {
            Drawable drawable = null;
            // without a numbered drawable the running index is used
            int id = index;

            // search drawable from 10 to 100 to see if a drawable with the selectedKey exists
            for (int i = 10; i <= 100; i = i + 10) {
                drawable = resourceHelper.getDrawableForKey(selectedKey,
                        applianceModel.getApplianceInformation().type(), i);
                if (drawable != null) {
                    id = i;
                    break;
                }
            }

            // Second try: indexed drawables for the same key, again at 10, 20, … 100; the first
            // hit fixes the id.
            if (drawable == null) {
                for (int i = 10; i <= 100; i = i + 10) {
                    drawable = resourceHelper.getIndexedDrawable(selectedKey, i);
                    if (drawable != null) {
                        id = i;
                        break;
                    }
                }
            }

            // Splits at the last dot only, because the lookahead requires that no further dot
            // follows. Example: "A.B.C" gives ["A.B", "C"], so keyEnd[0] is "A.B"; a key without a
            // dot yields itself.
            String[] keyEnd = selectedKey.split("\\.(?=[^\\.]+$)");
            if (!selectedKeys.isEmpty()) {

                String selectedKeyStart = keyEnd[0];

                // These two loops repeat the lookups above with the key minus its last segment, so
                // a key can fall back to the image of that shorter key.
                if (drawable == null) {
                    for (int i = 10; i <= 100; i = i + 10) {
                        drawable = resourceHelper.getDrawableForKey(selectedKeyStart,
                                applianceModel.getApplianceInformation().type(), i);
                        if (drawable != null) {
                            id = i;
                            break;
                        }
                    }
                }

                if (drawable == null) {
                    for (int i = 10; i <= 100; i = i + 10) {
                        drawable = resourceHelper.getIndexedDrawable(selectedKeyStart, i);
                        if (drawable != null) {
                            id = i;
                            break;
                        }
                    }
                }


                if (drawable == null) {
                    // Last fallback: a drawable named after the full key converted by
                    // StringUtils.toKey, which keeps the running id. A key thus costs up to 41
                    // resource lookups.
                    drawable = resourceHelper.getDrawableByName(StringUtils.toKey(selectedKey));
                }

                // The first drawable stored under an id wins; a later key with the same numbered
                // id is dropped. The running index moves on only when it was used, so the ids
                // 1000, 1001, … have no gaps.
                if (drawable != null && imageMap.get(id) == null) {
                    imageMap.put(id, drawable);
                    if (id == index) {
                        index++;
                    }
                }
            }
        }

        return imageMap;
    }

    /**
     * Returns the sub-keys of the selected category with their titles, in category order. A
     * sub-key with a rule is kept only if at least one part of its rule, split at " OR ",
     * evaluates true; a sub-key without a rule is always kept. Example: "r1 OR r2" with r1 false
     * and r2 true keeps the key. A null step or unknown category gives an empty map.
     */
    private Map<String, String> buildSubCategoryMap(EasyStartStep step, String selectedCategory) {
        if (step != null) {
            List<EasyStartCategory> easyStartCategories = step.getCategories();
            EasyStartCategory category = CollectionUtils.find(easyStartCategories,
                    easyStartCategory -> easyStartCategory.getKey().equals(selectedCategory));

            if (category != null) {
                Map<String, String> subMap = new LinkedHashMap<>();
                Map<String, String> rules = step.getRules();
                for (String key : category.getSubKeys()) {
                    if (rules != null && rules.get(key) != null) {
                        for (String rule : rules.get(key).split(" OR ")) {
                            if (applianceModel.getRuleEvaluator().evaluate(rule)) {
                                subMap.put(key, resourceHelper.getExtensionTitle(key));
                            }
                        }
                    } else {
                        subMap.put(key, resourceHelper.getExtensionTitle(key));
                    }
                }
                return subMap;
            }

        }
        return new HashMap<>();
    }

    /**
     * observeButtonTitle feeds the selectable flag here, so a selectable appliance shows the start
     * title and any other state the send title.
     */
    private String getPrimaryButtonTitle(Boolean start) {
        if (start) {
            return resourceHelper.getString(R.string.appliance_easystart_start_button_title);
        } else {
            return resourceHelper.getString(R.string.appliance_easystart_send_button_title);
        }
    }

    /**
     * The result screen counts as one more step: with 3 steps, index 0 passes 1 and 4 to the
     * format string.
     */
    private String getStepCounterTitle(Integer index) {
        return resourceHelper.getFormattedString(R.string.appliance_easystart_step_counter_title, index + 1, getStepCount() + 1);
    }

    private String getStepTitle(Integer index) {
        String title;
        EasyStartStep value = currentStep.get();
        // A real step gets its key's title, the index equal to the step count gets the result
        // title, and -1 or anything beyond gets an empty string.
        if (value != null && index < getStepCount() && index != -1) {
            title = resourceHelper.getExtensionTitle(value.getKey());
        } else if (index == getStepCount()) {
            title = resourceHelper.getString(R.string.appliance_easystart_result_title);
        } else {
            title = "";
        }
        return title;
    }

    /**
     * This runs on the main thread, so responses are handled one at a time in arrival order.
     */
    private void processResponse(EasyStartResponse response) {
        // Clearing first means a response without a known program leaves the result screen with no
        // program and an empty summary.
        clearProgramSelection();
        Map<String, EasyStartMessage> messages = new HashMap<>();

        List<EasyStartProgram> programs = response.getPrograms();
        ApplianceInformation calneTec = applianceModel.getApplianceInformation();

        // try to find a single selectable program
        EasyStartProgram foundProgram = null;
        // The first program in response order that the appliance's program repository knows is
        // chosen; later ones are ignored.
        for (EasyStartProgram easyStartProgram : programs) {
            if (applianceModel.getProgramRepository().getProgramByKey(easyStartProgram.getProgramKey()) != null) {
                foundProgram = easyStartProgram;
                break;
            }
        }

        if (foundProgram != null) {
            selectedProgram.set(foundProgram);

            Map<String, Object> commandData = applianceModel.getProgramApi().parseCommandOptions(foundProgram.getHcCommandString());
            if (commandData != null) {
                StringBuilder programSummaryBuilder = new StringBuilder();
                // Each parsed option adds a feature name, looked up by the option's value when
                // that is a string and by its key otherwise; options without a name are skipped.
                // Example: names N1 and N2 give "N1, N2".
                for (Map.Entry<String, Object> entry : commandData.entrySet()) {
                    String featureName = null;
                    if (entry.getValue() instanceof String){
                        featureName = calneTec.getFeatureName((String)entry.getValue());
                    }
                    else {
                        featureName = calneTec.getFeatureName(entry.getKey());
                    }

                    if (featureName == null || featureName.isEmpty())
                        continue;

                    if (programSummaryBuilder.length() > 0)
                        programSummaryBuilder.append(", ");
                    programSummaryBuilder.append(featureName);
                }
                // Without parsed options the summary keeps the empty value set by
                // clearProgramSelection.
                programSummary.set(programSummaryBuilder.toString());
            }

            // Selected program messages add notifications
            List<EasyStartMessage> programMessages = foundProgram.getMessages();
            if (programMessages != null) {
                for (EasyStartMessage easyStartMessage : programMessages) {
                    messages.put(easyStartMessage.getKey(), easyStartMessage);
                }
            }
        }

        // Result Notification
        List<EasyStartMessage> resultMessages = response.getMessages();
        if (resultMessages != null) {
            for (EasyStartMessage easyStartMessage : resultMessages) {
                // Messages are keyed by their key, so a result message replaces a program message
                // with the same key.
                messages.put(easyStartMessage.getKey(), easyStartMessage);
            }
        }

        // The HashMap does not keep order, so the values are sorted by level before they become
        // the notification list.
        List<EasyStartMessage> messageList = new ArrayList<>(messages.values());
        Collections.sort(messageList, new Comparators.MessageLevelComparator());
        notifications.set(toNotifications(messageList));
    }

    private void processResponseAsync(final EasyStartResponse response) {
        // Posting moves processResponse onto the main looper, whatever thread the promise resolves
        // on.
        handler.post(() -> processResponse(response));
    }

    /**
     * Used by hasAnySelection to find steps with at least one selected key.
     */
    private static Boolean hasSelection(EasyStartStep step) {
        return !step.getSelectedKeys().isEmpty();
    }

    private static Boolean isStartEnabled(Boolean selectable, Boolean startable, EasyStartProgram selectedProgram) {
        return (selectable || startable) && selectedProgram != null;
    }

    /**
     * True only for the index equal to the step count, the result screen.
     */
    private Boolean isResultStep(Integer index) {
        return index == getStepCount();
    }

    private String getSelectedCategoryKey() {
        final EasyStartStep value = currentStep.get();
        if (value == null) {
            return null;
        }
        return value.getSelectedCategoryKey();
    }

    /**
     * Without a current step, as on the result screen, an empty list is returned, so contains and
     * isEmpty callers need no null check.
     */
    private List<String> getSelectedKeys() {
        EasyStartStep easyStartStep = currentStep.get();
        if (easyStartStep != null) {
            return easyStartStep.getSelectedKeys();
        } else {
            return CollectionUtils.listOf(new String[0]);
        }
    }

    /**
     * getResultIndex is one past the result screen, so this bound alone would allow next at index
     * getStepCount(); there currentStep is null and stepSatisfied is already false.
     */
    private Boolean isNextEnabled(Boolean stepSatisfied, Integer currentStepIndex) {
        return stepSatisfied && currentStepIndex != null && currentStepIndex < getResultIndex();
    }

    private static Boolean isPreviousEnabled(Integer value) {
        return value != null && value > 0;
    }


    /**
     * The index change runs at once through currentStepIndex.set; the empty observable ends the
     * command immediately.
     */
    private Observable nextStep() {
        currentStepIndex.set(currentStepIndex.get() + 1);
        return Observable.empty();
    }

    private Observable previousStep() {
        // This method does not check the lower bound; previousEnabled is false at index 0.
        currentStepIndex.set(currentStepIndex.get() - 1);
        return Observable.empty();
    }

    /**
     * Clears the start command's state with null, then ends the command subject.
     */
    private static void clearStateAndComplete(PresenceStateSource easyStartCommand, BehaviorSubject subject) {
        easyStartCommand.stateFor(null);
        subject.onCompleted();
    }

    private void navigateToMcpAfterDelay(View view) {
        navigateToMcp(view);
    }

    private Observable<Boolean> observeStartable() {
        return applianceModel.getProgramApi().observeStartable();
    }

    private void onStartRequestDone(ApplianceProgramApi programs, BehaviorSubject subject, String programStr, EasyStartProgram program, View view, Promise.State state, String data, Error error) {
        // Called whatever the send result. While a program runs and an "Easy.Start" command
        // exists, the subject completes after 2 seconds and that command's state is cleared, with
        // no analytics sent; otherwise the subject completes at once and the same analytics as in
        // onProgramSent are tracked.
        PresenceStateSource easyStartCommand = programs.getStartCommand("Easy.Start");
        if (programs.isProgramRunning() && easyStartCommand != null) {
            // complete with a delay while the program is running
            handler.postDelayed(() -> clearStateAndComplete(easyStartCommand, subject), 2000);
        } else {
            subject.onCompleted();

            Map<String, Object> trackData = new HashMap<>(applianceModel.getAnalyticsDataProvider().toAnalyticsMap());
            Map<String, Object> commandValues = programs.parseCommandOptions(programStr);
            if (commandValues != null) trackData.putAll(commandValues);
            trackData.put("BSH.Common.Root.SelectedProgram", program.getProgramKey());

            trackAction.execute("Easy.Adjust", trackData);
        }
        // Navigation follows 3 seconds after the callback in both branches, one second after the
        // delayed completion.
        handler.postDelayed(() -> navigateToMcpAfterDelay(view), 3000);
    }

    private Observable<Boolean> observeSelectable() {
        return applianceModel.getProgramApi().observeSelectable();
    }

    /**
     * With no selected program the command completes at once, without sending or navigating.
     */
    private Observable startProgram(final View view) {

        final BehaviorSubject subject = BehaviorSubject.create();

        final EasyStartProgram program = selectedProgram.get();
        if (program != null) {
            final String easyStartProgram = program.getHcCommandString();
            final ApplianceProgramApi programs = applianceModel.getProgramApi();

            programs.sendCommandString(easyStartProgram)
                    .always((state, data, error) -> onStartRequestDone(programs, subject, easyStartProgram, program, view, state, data, error));
        } else {
            subject.onCompleted();
        }

        return subject;
    }

    /**
     * A step is satisfied when it exists and is either optional or has at least one selected key;
     * a null step gives false.
     */
    private Boolean isStepSatisfied(List<String> keys) {
        return currentStep.get() != null &&
                (!currentStep.get().isRequired() || !keys.isEmpty());
    }

    private void deselectKey(String key) {
        EasyStartStep easyStartStep = currentStep.get();
        if (easyStartStep != null) {
            easyStartStep.deselectKey(key);
        }
    }

    /**
     * Only the result screen, at or past the step count, shows a program image; earlier steps and
     * a missing program emit null.
     */
    private Observable<Drawable> featureDrawableFor(ApplianceInformation calneTec, EasyStartProgram program, Integer currentStepIndex) {
        if (currentStepIndex < getStepCount()) {
            return Observable.just(null);
        }

        if (program == null) {
            return Observable.just(null);
        } else {
            return calneTec.getFeatureDrawable(program.getProgramKey());
        }
    }

    @SuppressWarnings("UseBulkOperation")
    private List<AppNotification> toNotifications(List<EasyStartMessage> messages) {

        // Each message becomes one notification: the title is the key's title, and the text is the
        // key's description followed by a space and the item titles joined by ", ". Example: items
        // [a, b] give the description, a space, then "title of a, title of b".
        final List<AppNotification> notifications = new ArrayList<>(messages.size());
        for (EasyStartMessage message : messages) {
            StringBuilder msgText = new StringBuilder();
            StringBuilder title = new StringBuilder();

            msgText.append(resourceHelper.getExtensionDescription(message.getKey()));
            //noinspection StringBufferReplaceableByString
            title.append(resourceHelper.getExtensionTitle(message.getKey()));

            if (message.getItems() != null) {
                int keyCount = message.getItems().size();
                if (keyCount > 0) {
                    msgText.append(" ");

                    for (int i = 0; i < keyCount; i++) {
                        msgText.append(resourceHelper.getExtensionTitle(message.getItems().get(i)));
                        if (i != keyCount - 1) {
                            msgText.append(", ");
                        }
                    }
                }
            }

            NotificationLevel level;
            String rawType = message.getLevel();
            switch (rawType) {
                case "Hint":
                    level = NotificationLevel.INFO;
                    break;
                case "Error":
                    level = NotificationLevel.CRITICAL;
                    break;
                case "Warning":
                    level = NotificationLevel.WARNING;
                    break;
                default:
                    level = NotificationLevel.INFO;
            }

            ApplianceInformation info = applianceModel.getApplianceInformation();
            // Notifications are local to the app, carry no actions and are tied to this
            // appliance's type and identifier.
            notifications.add(NotificationImpl.create(message.getKey(), NotificationSource.HOME_APPLIANCE,
                    info.type(), info.getIdentifier(), title
                            .toString(), msgText.toString(), level,
                    NotificationScope.LOCAL, CollectionUtils.listOf(new NotificationAction2[0]),
                    NotificationOrigin.APP, null, null));

        }

        return notifications;
    }

    /**
     * With no program the name shown is the no-program-found string.
     */
    private String programFeatureName(ApplianceInformation calneTec, EasyStartProgram program) {
        if (program != null) {
            return calneTec.getFeatureName(program.getProgramKey());
        } else {
            return this.resourceHelper.getString(R.string.appliance_easystart_no_program_found_title);
        }
    }

    /**
     * Each step adds one entry under its request name: a list for multi-select steps (empty when
     * nothing is chosen) and, for other steps, the first selected key or an empty string. Steps
     * sharing a request name overwrite each other in step order.
     */
    private Map<String, Object> buildRequestBody() {
        Map<String, Object> body = new HashMap<>();

        for (EasyStartStep step : easyStartModel.getSteps()) {
            List<String> stepSelectedKeys = step.getSelectedKeys();
            if (step.isMultipleSelectionEnabled()) {
                body.put(step.getRequestName(),
                        stepSelectedKeys.isEmpty() ? new ArrayList<>(0) : stepSelectedKeys);
            } else {
                body.put(step.getRequestName(),
                        stepSelectedKeys.isEmpty() ? "" : CollectionUtils.first(stepSelectedKeys));
            }
        }
        return body;
    }

    /**
     * Navigates to appliance control for this appliance, popping back to the dashboard fragment; a
     * null view or a view without a NavController only logs.
     */
    private void navigateToMcp(@Nullable View view) {
        ApplianceInformation calneTec = applianceModel.getApplianceInformation();
        if (view != null) {
            NavDirections action = NavGraphDirections.NavDirectionFactory.navigateToApplianceControl(
                    calneTec.getIdentifier(), false, null, null);
            try {
                NavControllerExtensionsKtKt.navigateWithOptions(
                        Navigation.findNavController(view), action,
                        NavAnimations.INSTANCE.popUpNavOptions(R.id.applianceDashFragment, false)
                );
            } catch (IllegalStateException e) {
                logger.verbose("could not find NavController");
            }
        } else {
            logger.verbose("navigateToMCP View is null");
        }
    }

    /**
     * Clears both values so the result screen shows no program until the next response sets one.
     */
    private void clearProgramSelection() {
        selectedProgram.set(null);
        programSummary.set("");
    }

    /**
     * One past the result screen index.
     */
    private int getResultIndex() {
        return getStepCount() + 1;
    }

    //endregion

    //region public

    public Observable<Boolean> observeMultipleSelection() {
        // The step stream moves to the computation scheduler before the mapping.
        return currentStep.observe().observeOn(Schedulers.computation()).map(EasyStartViewModel::isMultiSelect);
    }

    public void setSelectedCategoryKey(String key) {
        selectedCategoryKey.set(key);
    }

    public Observable<String> observeSelectedCategoryKey() {
        // onBackpressureLatest drops intermediate keys when the consumer lags and keeps only the
        // newest.
        return selectedCategoryKey.observe().onBackpressureLatest().observeOn(Schedulers.computation());
    }

    public Command getStartState(@Nullable View view) {
        // The command runs startProgram and takes its enabled state from startEnabled.
        return new ObservableStateSource(() -> startProgram(view), startEnabled());
    }


    public Observable<List<String>> observeSelectedKeys() {
        return selectedKeys.observe().observeOn(Schedulers.computation());
    }

    /**
     * Rebuilds the whole image map on the computation scheduler each time selectedKeys emits.
     */
    public Observable<Map<Integer, Drawable>> observeImageMap() {
        return selectedKeys.observe().observeOn(Schedulers.computation()).map(this::buildImageMap);
    }

    public Observable<String> observeProgramSummary() {
        return programSummary.observe().onBackpressureLatest();
    }

    public Observable<Map<String, String>> observeSubCategoryMap() {
        // Emits again when either the step or its category key changes; combineLatest waits until
        // both have emitted.
        return Observable.combineLatest(currentStep.observe().observeOn(Schedulers.computation()),
                selectedCategoryKey.observe().onBackpressureLatest().observeOn(Schedulers.computation()), EasyStartViewModel.this::buildSubCategoryMap);
    }


    public Observable<Drawable> observeProgramDrawable() {
        final ApplianceInformation calneTec = applianceModel.getApplianceInformation();
        // switchOnNext follows only the newest drawable stream, so a lookup for an older program
        // or index is dropped once the inputs change.
        return Observable.switchOnNext(Observable.combineLatest(selectedProgram.observe().onBackpressureLatest().observeOn(Schedulers.computation()),
                currentStepIndex.observe().onBackpressureLatest().observeOn(Schedulers.computation()),
                (easyStartProgram, index) -> featureDrawableFor(calneTec, easyStartProgram, index)));
    }

    public Observable<String> observeButtonTitle() {
        return observeSelectable().map(this::getPrimaryButtonTitle);
    }

    public Observable<String> observeProgramName() {

        final ApplianceInformation calneTec = applianceModel.getApplianceInformation();

        return selectedProgram.observe().onBackpressureLatest().observeOn(Schedulers.computation()).map((easyStartProgram) -> programFeatureName(calneTec, easyStartProgram));
    }

    public Observable<String> observeStepCounterTitle() {
        return currentStepIndex.observe().observeOn(Schedulers.computation()).map(EasyStartViewModel.this::getStepCounterTitle);
    }

    public boolean hasAnySelection() {
        return !(CollectionUtils.filter(easyStartModel.getSteps(), EasyStartViewModel::hasSelection).isEmpty());
    }

    @Override
    public Observable<List<AppNotification>> getNotifications() {
        return notifications.observe();
    }

    public Observable<String> getTitle() {
        // title for the current step or for the result screen
        return currentStepIndex.observe().observeOn(Schedulers.computation())
                .map(EasyStartViewModel.this::getStepTitle);
    }

    /**
     * Send takes its enabled state from the startable flag alone and, unlike start, needs no
     * program; without one it only navigates.
     */
    public Command getSendState(@Nullable View view) {
        return new ObservableStateSource(() -> sendSelectedProgram(view), observeStartable());
    }

    public Observable<Boolean> observeHasMultipleOptions() {
        // True when the current step has more than one category.
        return observeCategoryMap().map(EasyStartViewModel::hasMultipleOptions);
    }

    public Observable<Boolean> observeIsResultStep() {
        return currentStepIndex.observe().map(EasyStartViewModel.this::isResultStep);
    }

    /**
     * One line per step with a selection: the step title, a colon, then the selected key titles
     * joined by ", ", each line ending in a newline. Steps without a selection add nothing.
     */
    public String getSelectionSummary() {

        StringBuilder selectionSummary = new StringBuilder();
        for (EasyStartStep step : easyStartModel.getSteps()) {
            List<String> selectedKeys = step.getSelectedKeys();
            int keyCount = selectedKeys.size();
            if (keyCount > 0) {
                selectionSummary.append(resourceHelper.getExtensionTitle(step.getKey()));
                selectionSummary.append(": ");
                for (int i = 0; i < keyCount; i++) {
                    selectionSummary.append(resourceHelper.getExtensionTitle(selectedKeys.get(i)));
                    if (i < keyCount - 1) {
                        selectionSummary.append(", ");
                    }
                }
                selectionSummary.append("\n");
            }
        }

        return selectionSummary.toString();
    }

    public Observable<Integer> observeCurrentStepIndex() {
        return currentStepIndex.observe();
    }

    /**
     * Does nothing with zero steps. Otherwise it clears every step's selection, returns to step 0,
     * clears the program and empties the current notification list in place before requesting a
     * new response.
     */
    public void reset() {
        if (getStepCount() > 0) {
            for (EasyStartStep step : easyStartModel.getSteps()) {
                step.resetSelectedKeys();
            }
            currentStepIndex.set(0);
            // These refreshes matter when the index is already 0: then currentStep does not change
            // and its refreshing setter is not called.
            selectedKeys.refresh();
            selectedCategoryKey.refresh();
            clearProgramSelection();
            notifications.get().clear();

            sendSelectedKeys();
        }
    }

    @Nullable
    public Drawable getCategoryDrawable() {
        // Washers and dryers share the laundry image, and dishwashers get the dish image; other
        // groups keep the empty name.
        String drawableName = "";
        switch (applianceModel.getApplianceInformation().getHomeApplianceGroup()) {
            case WASHER:
            case DRYER:
                drawableName = "easystart_laundrycare";
                break;
            case DISHWASHER:
                drawableName = "easystart_dishcare";
                break;
            default:
                break;
        }
        return resourceHelper.getDrawableByName(drawableName);
    }

    public Observable<Map<String, String>> observeCategoryMap() {
        // Rebuilt for each new step on the computation scheduler.
        return currentStep.observe().observeOn(Schedulers.computation()).map(EasyStartViewModel.this::buildCategoryMap);
    }

    /**
     * Toggles the key: a selected key is removed, otherwise added through the step. Every toggle
     * refreshes selectedKeys, which updates next, the disabled keys and the images, and sends all
     * selections again.
     */
    public void selectKey(String key) {
        EasyStartStep easyStartStep = currentStep.get();
        if (easyStartStep != null) {
            if (isKeySelected(key)) {
                deselectKey(key);
            } else {
                currentStep.get().selectKey(key);
            }

            selectedKeys.refresh();
            sendSelectedKeys();
        }
    }

    public Observable<List<String>> observeDisabledKeys() {
        // Recomputed when either the step or its selection changes; combineLatest waits for both.
        return Observable.combineLatest(currentStep.observe().observeOn(Schedulers.computation()),
                selectedKeys.observe().observeOn(Schedulers.computation()), EasyStartViewModel::getDisabledKeys);
    }

    @NonNull
    public PresenceStateSource getNextState() {
        // Next takes the latest value of nextEnabled and drops values the command has not yet
        // consumed.
        return new ObservableStateSource(EasyStartViewModel.this::nextStep, nextEnabled.observe().onBackpressureLatest());
    }

    @NonNull
    public PresenceStateSource getPreviousState() {
        // Previous takes its enabled state from previousEnabled, which is true above index 0.
        return new ObservableStateSource(EasyStartViewModel.this::previousStep, previousEnabled.observe());
    }


    //endregion
}
