/*
 * Produces the warning notifications shown for a recipe: a load-error warning, one warning per
 * unmet appliance requirement of the selected program, and one warning when the program cannot be
 * sent. All three come from the same inputs given to the constructor: a stream of the appliance
 * module, a stream of the selected program and a loading flag. getNotifications merges the latest
 * value of each into one list. Every derived stream except canSendProgramObservable is obtained
 * through cache.getOrCreate under its own distinct string key. Texts come from ResourceHelper,
 * trying recipe-specific extension texts first and generic strings as the fallback.
 */
package com.telvivel.welvirix.app.modules.content.cooking.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.notification.NotificationSource2;
import com.telvivel.welvirix.app.notification.NotificationImpl;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.notification.NotificationSource;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class RecipeNotificationDataSource implements NotificationProvider {

    private static final String NOT_LOADING_KEY = "notification_internal_gusto_recipe_detail_not_loading";

    private static final String PROGRAM_EXECUTION_KEY = "NOTIFICATION_PROGRAM_EXECUTION_KEY";

    /**
     * Prefix of each requirement warning's key; requirementInvalidKey appends the requirement key,
     * so each requirement gets its own notification key.
     */
    private static final String REQUIREMENT_INVALID_PREFIX = "notification_internal_gusto_recipe_detail_requirement_invalid_prefix_";

    /**
     * Pattern for the value key used to look up extension texts; the requirement key and its value
     * string fill the two placeholders.
     */
    private static final String RECIPE_VALUE_KEY_FORMAT = "recipe_%s_%s";

    private final ObservableCache cache = new ObservableCache();
    /**
     * Carries HomeApplianceModule values despite its name; every consumer treats a null element as
     * no module.
     */
    private final Observable<HomeApplianceModule> viewModelObservable;
    /**
     * Selected program; only ProgramInstruction values lead to validation, and any other value is
     * treated as no program.
     */
    private final Observable<Object> programObservable;
    final Observable<Boolean> loadingObservable;
    private final ResourceHelper resourceHelper;

    public RecipeNotificationDataSource(@NonNull final Observable<HomeApplianceModule> viewModelObservable,
                                        @NonNull final Observable<Object> programObservable,
                                        @NonNull final Observable<Boolean> loadingObservable,
                                        @NonNull final ResourceHelper resourceHelper) {
        super();
        this.viewModelObservable = viewModelObservable;
        this.programObservable = programObservable;
        this.loadingObservable = loadingObservable;
        this.resourceHelper = resourceHelper;
    }

    /**
     * combineLatest emits once each of the three streams has emitted, then again on every change
     * of any of them. Null parts are skipped, so the list holds the load error first, then the
     * requirement warnings, then the send warning.
     */
    @Override
    public Observable<List<Notification>> getNotifications() {
        return cache.getOrCreate("RecipeNotificationDataSource.getNotifications",
                () -> Observable.combineLatest(recipeLoadingNotifications(),
                        invalidRequirementNotifications(),
                        programExecutionNotifications(),
                        (recipeLoadingNotification, invalidRequirementNotifications, programExecutionNotification) -> {
                            List<Notification> notifications = listOf();
                            if (recipeLoadingNotification != null) {
                                notifications.add(recipeLoadingNotification);
                            }
                            if (invalidRequirementNotifications != null) {
                                notifications.addAll(invalidRequirementNotifications);
                            }
                            if (programExecutionNotification != null) {
                                notifications.add(programExecutionNotification);
                            }
                            return notifications;
                        }));
    }

    /**
     * Emits a send-not-allowed warning while the combined check is false and a module is present.
     * The check is Observables.all over program selectable, can send, and Observables.any over
     * options in range and validation inactive. distinctUntilChanged on both inputs keeps equal
     * repeated values from rebuilding the warning.
     */
    private Observable<Notification> programExecutionNotifications() {
        return cache.getOrCreate("RecipeNotificationDataSource.getProgramExecutionNotifications",
                () ->
                        Observable.combineLatest(Observables.all(programSelectableObservable(),
                                canSendProgramObservable(),
                                Observables.any(
                                        programInRangeObservable(),
                                        validationInactiveObservable()))
                                .distinctUntilChanged(),
                                viewModelObservable.distinctUntilChanged(),
                                (isVailidAndSelectable, viewModel) -> {
                                    if (!isVailidAndSelectable && viewModel != null) {
                                        String title = resourceHelper.getString(R.string.recipes_senddata_not_allowed_title);
                                        String descriptionString = resourceHelper.getString(R.string.recipes_senddata_not_allowed_description);
                                        HomeAppliance2 homePrilaBex = viewModel.getHomePrilaBex();
                                        // A module with no appliance yields no warning even when
                                        // the check fails; otherwise the appliance's firmware
                                        // string becomes the notification's appliance group code.
                                        if (homePrilaBex != null) {
                                            String applianceGroupCode = homePrilaBex.getFirmware();
                                            return NotificationImpl.createWithGeneratedKey(
                                                    PROGRAM_EXECUTION_KEY,
                                                    NotificationSource.HOME_APPLIANCE,
                                                    applianceGroupCode,
                                                    null,
                                                    title,
                                                    descriptionString,
                                                    NotificationSeverity.WARNING,
                                                    NotificationVisibility.LOCAL,
                                                    listOf(),
                                                    resourceHelper,
                                                    NotificationOrigin.APP);
                                        }
                                    }
                                    return null;
                                }));
    }

    /**
     * switchOnNext follows only the validation stream of the newest module and program pair.
     * validateCommand checks the program's default value; a missing module or handler, or a
     * program that is not a ProgramInstruction, gives false.
     */
    private Observable<Boolean> programSelectableObservable() {
        return cache.getOrCreate("RecipeNotificationDataSource.isProgramSelectable",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(viewModelObservable, programObservable,
                                (module, program) -> {
                                    CommandDescriptions commandStringHandler = (module != null) ? module.getCommandStringHandler() : null;
                                    return (program != null && program instanceof ProgramInstruction && commandStringHandler != null)
                                            ? commandStringHandler.validateCommand(((ProgramInstruction) program).getDefaultValue())
                                            : Observable.just(false);
                                })));
    }

    /**
     * Not cached: each call builds a new switchMap chain that drops the previous module's
     * canSendProgram stream when the module changes; a null module gives false.
     */
    private Observable<Boolean> canSendProgramObservable() {
        return viewModelObservable.switchMap(module -> (module != null) ? module.canSendProgram() : Observable.just(false));
    }

    /**
     * Same structure as programSelectableObservable, but checks the program's default value with
     * validateOptions instead of validateCommand.
     */
    private Observable<Boolean> programInRangeObservable() {
        return cache.getOrCreate("RecipeNotificationDataSource.isProgramInRange",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(viewModelObservable, programObservable,
                                (module, program) -> {
                                    CommandDescriptions commandStringHandler = (module != null) ? module.getCommandStringHandler() : null;
                                    return (program != null && program instanceof ProgramInstruction && commandStringHandler != null)
                                            ? commandStringHandler.validateOptions(((ProgramInstruction) program).getDefaultValue())
                                            : Observable.just(false);
                                })));
    }

    /**
     * True only when the module and its view model both exist and program validation is switched
     * off there; a missing module or view model gives false, so this branch cannot satisfy the
     * check.
     */
    private Observable<Boolean> validationInactiveObservable() {
        return cache.getOrCreate("RecipeNotificationDataSource.isValidationInactive", () ->
                viewModelObservable.map(viewModel ->
                        viewModel != null && viewModel.getViewModel() != null && !viewModel.getViewModel().isSelectedProgramValidationActive()));
    }

    /**
     * The load-error warning has no appliance group code and is filed under the GUSTO source, not
     * the home appliance one.
     */
    private Notification createRecipeLoadErrorNotification() {
        String title = resourceHelper.getString(R.string.content_details_loaderror_title);
        String descriptionString = resourceHelper.getString(R.string.content_details_loaderror);
        return NotificationImpl.createWithGeneratedKey(
                NOT_LOADING_KEY,
                NotificationSource.GUSTO,
                null,
                null,
                title,
                descriptionString,
                NotificationSeverity.WARNING,
                NotificationVisibility.LOCAL,
                listOf(),
                resourceHelper,
                NotificationOrigin.APP);
    }

    /**
     * TRUE maps to the load-error warning; FALSE or null map to null, which getNotifications
     * leaves out of the list.
     */
    private Observable<Notification> recipeLoadingNotifications() {
        return cache.getOrCreate("RecipeNotificationDataSource.recipeLoadingObservable",
                () -> loadingObservable.map(loading -> Boolean.TRUE.equals(loading) ? createRecipeLoadErrorNotification() : null));
    }

    /**
     * For a ProgramInstruction, asks the handler which options of the program named by its tag do
     * not match, turning each emitted map into warnings; switchOnNext drops the previous program's
     * stream. Without a module, handler or ProgramInstruction it emits an empty list, so this part
     * still emits a value for combineLatest.
     */
    private Observable<List<Notification>> invalidRequirementNotifications() {
        return cache.getOrCreate("RecipeNotificationDataSource.getInvalidRequirementNotificationsObservable",
                () -> Observable.switchOnNext(
                        Observable.combineLatest(viewModelObservable, programObservable,
                                (module, program) -> {
                                    Observable<List<Notification>> invalidRequirementNotifications = null;
                                    if (module != null && program instanceof ProgramInstruction) {
                                        String programKey = ((ProgramInstruction) program).getTag();
                                        CommandDescriptions commandStringHandler = module.getCommandStringHandler();
                                        invalidRequirementNotifications = commandStringHandler != null
                                                ? commandStringHandler.getMismatchedOptions(programKey)
                                                .map(requirements -> createInvalidRequirementNotifications(module, requirements))
                                                : null;
                                    }

                                    return invalidRequirementNotifications != null
                                            ? invalidRequirementNotifications
                                            : Observable.just(listOf());
                                })));
    }

    @NonNull
    private String requirementInvalidKey(@NonNull String requirementKey) {
        return REQUIREMENT_INVALID_PREFIX + requirementKey;
    }

    /**
     * Builds one warning per map entry. Key Temp with value true gives value key recipe_Temp_true
     * for the text lookups; an entry whose value is neither Boolean nor String has no value key
     * and gets the default title and description.
     */
    private List<Notification> createInvalidRequirementNotifications(@NonNull HomeApplianceModule module, @NonNull Map<String, Object> requirements) {
        List<Notification> result = listOf();
        for (Map.Entry<String, Object> requirement : requirements.entrySet()) {
            String requirementKey = requirement.getKey();
            String requirementValueKey = formatRecipeValueKey(requirementKey, requirement.getValue());
            String title = requirementHintTitle(requirementValueKey);
            String description = requirementHintDescription(module, requirementKey, requirementValueKey);
            String key = requirementInvalidKey(requirementKey);
            // Stays null when the module has no appliance; it is read again for each entry.
            String applianceGroupCode = null;
            HomeAppliance2 homePrilaBex = module.getHomePrilaBex();
            if (homePrilaBex != null) {
                applianceGroupCode = homePrilaBex.getFirmware();
            }
            result.add(NotificationImpl.createWithGeneratedKey(key,
                    NotificationSource.HOME_APPLIANCE,
                    applianceGroupCode,
                    null,
                    title,
                    description,
                    NotificationSeverity.WARNING,
                    NotificationVisibility.LOCAL,
                    listOf(),
                    resourceHelper,
                    NotificationOrigin.APP));
        }
        return result;
    }

    @Nullable
    private String formatRecipeValueKey(@NonNull String requirementKey, @Nullable Object requirementValue) {
        String result = null;
        String valueString = toStringValue(requirementValue);
        if (valueString != null) {
            result = resourceHelper.formatString(RECIPE_VALUE_KEY_FORMAT, requirementKey, valueString);
        }
        return result;
    }

    @Nullable
    private String toStringValue(@Nullable Object requirementValue) {
        String result = null;
        if (requirementValue instanceof Boolean) {
            result = (Boolean) requirementValue ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
        } else if (requirementValue instanceof String) {
            result = (String) requirementValue;
        }
        return result;
    }

    /**
     * Uses the extension description for the value key when one exists; otherwise formats the
     * generic hint with the feature title from the module's view model, or with the raw
     * requirement key when there is no view model.
     */
    private String requirementHintDescription(@NonNull HomeApplianceModule module, @NonNull String requirementKey, @Nullable String requirementValueKey) {
        String result = null;
        if (requirementValueKey != null) {
            result = resourceHelper.getExtensionDescription(requirementValueKey);
        }
        if (result == null) {
            String requirementDefaultDescription = module.getViewModel() != null
                    ? module.getViewModel().getFeatureKeyTitle(requirementKey)
                    : requirementKey;
            result = resourceHelper.getFormattedString(R.string.recipe_send_not_possible_default_hint_description, requirementDefaultDescription);
        }
        return result;
    }

    /**
     * Extension title for the value key, or the generic not-possible title when there is no value
     * key or no extension title for it.
     */
    private String requirementHintTitle(String requirementValueKey) {
        String result = null;
        if (requirementValueKey != null) {
            result = resourceHelper.getExtensionTitle(requirementValueKey);
        }
        if (result == null) {
            result = resourceHelper.getString(R.string.recipe_send_not_possible_default_hint_title);
        }
        return result;
    }
}
