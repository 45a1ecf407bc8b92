/*
 * Supplies the app's sort orders as small Comparator classes nested in one holder class, one class
 * per model or view-model type. Most of them order text with a Collator for the default locale
 * after lowercasing both sides, so letter case does not change the order. Others use numeric
 * fields, boolean flags or computed ranks. Only CategoryNameComparator, TimedEntryComparator and
 * AreaComparator keep state: a final setting passed to their constructor. Null handling differs
 * between classes: some put nulls first, and others treat a null as equal to anything.
 */
package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.util.ObjectUtils;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.ContentGroup;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomeApplianceInvitation;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.SettingsListViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceOverviewViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services.IntegratedServicesContentViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel.State;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.widgets.CookingZoneDrawable;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Comparators {
    /**
     * Private so the holder is never instantiated; only its nested classes are meant to be
     * created.
     */
    private Comparators() {
    }

    public static class NotificationOrderComparator implements Comparator<NotificationAction2> {

        @Override
        public int compare(final NotificationAction2 first, final NotificationAction2 second) {
            // Boxes the first order value so that Integer.compareTo gives ascending order, lowest
            // order value first.
            return Integer.valueOf(first.getOrder()).compareTo(second.getOrder());
        }

    }
    public static class ApplianceNameComparator implements Comparator<NestHomeAppliance> {

        @Override
        public int compare(final NestHomeAppliance first, final NestHomeAppliance second) {
            // If either item or its appliance type is null, the pair counts as equal, so those
            // items keep no defined place in the sort.
            if (first == null || second == null || second.getApplianceType() == null || first.getApplianceType() == null) {
                return 0;
            }
            // Collator gives locale-aware ordering of accented letters, and lowercasing both
            // aliases makes the comparison ignore case.
            return Collator.getInstance(Locale.getDefault())
                    .compare(first.getApplianceType().getAlias().toLowerCase(), second.getApplianceType().getAlias().toLowerCase());
        }

    }
    public static class HomeApplianceNameComparator implements Comparator<HomeApplianceController> {
        @Override
        public int compare(final HomeApplianceController first, final HomeApplianceController second) {
            // Neither controller may be null, because getHomePrilaBex is called on both before any
            // check; only the aliases are checked for null.
            String a1 = first.getHomePrilaBex().getAlias();
            String a2 = second.getHomePrilaBex().getAlias();
            if (a1 == null && a2 == null) {
                return 0;
            }
            // A null alias sorts before any named entry, and two null aliases count as equal.
            if (a1 == null) {
                return -1;
            }
            if (a2 == null) {
                return 1;
            }
            return Collator.getInstance(Locale.getDefault()).compare(a1.toLowerCase(), a2.toLowerCase());
        }
    }

    public static class NameComparator implements Comparator<HomeAppliance2> {
        @Override
        public int compare(final HomeAppliance2 first, final HomeAppliance2 second) {
            // Same null-first, case-insensitive alias ordering as HomeApplianceNameComparator, but
            // read straight from the appliance.
            String a1 = first.getAlias();
            String a2 = second.getAlias();
            if (a1 == null && a2 == null) {
                return 0;
            }
            if (a1 == null) {
                return -1;
            }
            if (a2 == null) {
                return 1;
            }
            return Collator.getInstance(Locale.getDefault()).compare(a1.toLowerCase(), a2.toLowerCase());
        }
    }


    public static class LabelComparator implements Comparator<Content> {
        @Override
        public int compare(final Content first, final Content second) {
            // Null items sort first; after that, null titles sort before non-null titles.
            if (first == null && second == null) {
                return 0;
            }
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            String a1 = first.getTitle();
            String a2 = second.getTitle();
            if (a1 == null && a2 == null) {
                return 0;
            }
            if (a1 == null) {
                return -1;
            }
            if (a2 == null) {
                return 1;
            }
            return Collator.getInstance(Locale.getDefault()).compare(a1.toLowerCase(), a2.toLowerCase());
        }
    }

    public static class ItemTitleComparator implements Comparator<ProgramItemViewModel> {
        @Override
        public int compare(final ProgramItemViewModel first, final ProgramItemViewModel second) {
            // Null view models sort first, then null titles, then titles in case-insensitive
            // collation order.
            if (first == null && second == null) {
                return 0;
            }

            if (first == null) {
                return -1;
            }

            if (second == null) {
                return 1;
            }

            final String t1 = first.getTitle();
            final String t2 = second.getTitle();

            if (t1 == null && t2 == null) {
                return 0;
            }

            if (t1 == null) {
                return -1;
            }

            if (t2 == null) {
                return 1;
            }

            return Collator.getInstance(Locale.getDefault()).compare(t1.toLowerCase(), t2.toLowerCase());
        }
    }

    public static class IdComparator implements Comparator<CameraImage> {
        @Override
        public int compare(final CameraImage left, final CameraImage right) {
            // Despite the class name, the sort key is the creation time, oldest first.
            return Long.compare(left.getCreatedAt(), right.getCreatedAt());
        }
    }

    public static class MessageLevelComparator implements Comparator<EasyStartMessage> {
        private int levelRank(EasyStartMessage message) {
            // A null message gets the same rank as an unknown level, so both sort after every
            // known level.
            if (message == null) {
                return 99;
            }
            String level = message.getLevel();
            int rank = 99;
            // Lower rank sorts first: "Error" (1), then "Warning" (2), then "Hint" (9), then any
            // other level (99).
            switch (level) {
                case "Error":
                    rank = 1;
                    break;
                case "Warning":
                    rank = 2;
                    break;
                case "Hint":
                    rank = 9;
                    break;
                default:
            }
            return rank;
        }

        @Override
        public int compare(final EasyStartMessage first, final EasyStartMessage second) {
            return Integer.compare(levelRank(first), levelRank(second));
        }
    }

    public static class CountComparator implements Comparator<Pair<String, Integer>> {
        @Override
        public int compare(final Pair<String, Integer> left, final Pair<String, Integer> right) {
            // Right is compared with left, so larger counts come first; for example, counts 7 and
            // 3 sort as 7, 3.
            return right.second.compareTo(left.second);
        }
    }

    public static class RankComparator implements Comparator<SelectableItem> {
        @Override
        public int compare(final SelectableItem left, final SelectableItem right) {
            // Arguments are reversed, so higher priority sorts first.
            return Integer.compare(right.getPriority(), left.getPriority());
        }
    }

    public static class TitleComparator implements Comparator<BaseValueViewModel> {
        @Override
        public int compare(final BaseValueViewModel first, final BaseValueViewModel second) {
            // If either item or either title is null, the pair counts as equal instead of being
            // ordered.
            if (first != null && second != null && second.getTitle() != null && first.getTitle() != null) {
                return Collator.getInstance(Locale.getDefault()).compare(first.getTitle().toLowerCase(), second.getTitle().toLowerCase());
            } else {
                return 0;
            }
        }
    }

    public static class ApplianceGroupComparator implements Comparator<PairedHomeAppliance> {
        @Override
        public int compare(final PairedHomeAppliance left, final PairedHomeAppliance right) {
            // Ascending by the numeric value of each appliance's group; neither appliance nor its
            // group may be null.
            return Integer.compare(left.getGroup().getValue(), right.getGroup().getValue());
        }
    }

    public static class NameIgnoreCaseComparator implements Comparator<NestHousehold> {
        @Override
        public int compare(final NestHousehold first, final NestHousehold second) {
            // Null households count as equal to anything; the names themselves are not checked for
            // null.
            if (first == null || second == null) {
                return 0;
            } else {
                return Collator.getInstance(Locale.getDefault()).compare(first.getName().toLowerCase(), second.getName().toLowerCase());
            }
        }
    }

    public static class FileModifiedComparator implements Comparator<File> {
        @Override
        public int compare(final File left, final File right) {
            // Null files sort first, and the rest go from oldest to newest last-modified time.
            if (left == null && right == null) {
                return 0;
            } else if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            } else {
                return Long.compare(left.lastModified(), right.lastModified());
            }
        }
    }

    public static class PinnedFirstComparator implements Comparator<SydeNia> {
        @Override
        public int compare(final SydeNia left, final SydeNia right) {
            // Entries where isSuperUser is true go before those where it is false; within each
            // group the order is left as it is.
            if (left.isSuperUser() && !right.isSuperUser()) {
                return -1;
            } else if (right.isSuperUser() && !left.isSuperUser()) {
                return 1;
            }

            return 0;
        }
    }

    public static class UpdatedTimeComparator implements Comparator<PlaylistEntry> {
        @Override
        public int compare(final PlaylistEntry left, final PlaylistEntry right) {
            // Orders by position ascending; a null entry counts as equal to anything.
            if (left == null || right == null) {
                return 0;
            } else {
                return Long.compare(left.getPosition(), right.getPosition());
            }
        }
    }

    public static class CategoryNameComparator implements Comparator<CategoryFilterItem> {

        /**
         * May be null, and compare then uses plain String ordering.
         */
        private final Locale locale;

        public CategoryNameComparator(final Locale locale) {
            this.locale = locale;
        }

        @Override
        public int compare(final CategoryFilterItem first, final CategoryFilterItem second) {
            if (locale != null) {
                // With a locale, labels are ordered by that locale's collation, with no
                // lowercasing here; without one, compareTo orders by UTF-16 code units, so for
                // example "Z" comes before "a".
                return Collator.getInstance(locale).compare(first.getLabel(), second.getLabel());
            } else {
                return first.getLabel().compareTo(second.getLabel());
            }
        }

    }

    public static class OrderedNamedEntryComparator implements Comparator<InventoryItem> {
        @Override
        public int compare(final InventoryItem left, final InventoryItem right) {
            // Stays 0 when either item is null or when equal dates meet a null name.
            int result = 0;
            if (left != null && right != null) {

                Long leftDate = left.getExpirationDate();
                Long rightDate = right.getExpirationDate();

                // Equal expiration dates, including both null, fall back to a case-insensitive
                // name comparison using the collator for the default locale.
                if (ObjectUtils.isEqual(leftDate, rightDate)) {
                    String leftName = left.getName();
                    String rightName = right.getName();

                    Collator collator = Collator.getInstance();
                    if (leftName != null && rightName != null) {
                        result = collator.compare(leftName.toLowerCase(), rightName.toLowerCase());
                    }
                } else {
                    // expire dates not equal

                    if (leftDate == null) {
                        // no expire date means at the end
                        result = 1;
                    } else if (rightDate == null) {
                        // only left side has expire date - move it up
                        result = -1;
                    } else {
                        // cmp expire dates
                        result = leftDate.compareTo(rightDate);
                    }

                }
            }
            return result;
        }
    }

    /**
     * Items without children come before items with children. Within each group, the higher weight
     * comes first.
     */
    public static class ItemPriorityComparator implements Comparator<ContentGroup> {
        @Override
        public int compare(final ContentGroup left, final ContentGroup right) {
            // Equal or null groups count as equal; otherwise groups without children come first,
            // and within each group higher weight comes first. For example, weights 2.0 and 5.0
            // sort as 5.0, 2.0.
            if (left == null || right == null || left.equals(right)) {
                return 0;
            } else {
                if (!CollectionUtils.isNullOrEmpty(left.getChildren()) && CollectionUtils.isNullOrEmpty(right.getChildren())) {
                    return 1;
                } else if (CollectionUtils.isNullOrEmpty(left.getChildren()) && !CollectionUtils.isNullOrEmpty(right.getChildren())) {
                    return -1;
                }

                return Double.compare(right.getWeight(), left.getWeight());
            }
        }
    }

    public static class TimedEntryComparator implements Comparator<HomeApplianceInvitation> {
        /**
         * True (the default from the no-argument constructor) sorts oldest creation date first;
         * false sorts newest first.
         */
        final boolean ascending;

        public TimedEntryComparator(final boolean ascending) {
            this.ascending = ascending;
        }

        public TimedEntryComparator() {
            this(true);
        }

        @Override
        public int compare(final HomeApplianceInvitation left, final HomeApplianceInvitation right) {
            // Null or equal invitations count as equal, so the ordering direction only affects
            // distinct non-null pairs.
            if (left == null || right == null || left.equals(right)) {
                return 0;
            } else {
                if (ascending) {
                    return Long.compare(left.getCreationDate(), right.getCreationDate());
                } else {
                    // Negating the ascending result reverses the order.
                    return Long.compare(left.getCreationDate(), right.getCreationDate()) * -1;
                }
            }
        }
    }


    public static class FavoriteComparator implements Comparator<MiriVelObjectInfo> {
        @Override
        public int compare(final MiriVelObjectInfo alarm1, final MiriVelObjectInfo alarm2) {
            if (alarm1 == null || alarm2 == null) {
                return 0;
            }

            // Verified entries go first; within each group, the higher confidence value comes
            // first because the arguments are reversed in compareTo.
            if (alarm1.getVerified() && !alarm2.getVerified()) {
                return -1;
            }

            if (alarm2.getVerified() && !alarm1.getVerified()) {
                return 1;
            }

            return alarm2.getConfidence().compareTo(alarm1.getConfidence());
        }
    }

    public static class CookingZoneComparator implements Comparator<CookingZoneDrawable> {

        // Zones with a lower rank are sorted first
        private int stateRank(CookingZoneDrawable zone) {
            // A dimmed zone is treated as soft-off, which moves it to a higher rank within its
            // state group.
            boolean isSoftOff = zone.isDimmed();
            boolean isSelected = zone.isSelected();
            State zoneState = zone.getZoneState();
            boolean isOff = State.OFF == zoneState;
            boolean isNotInUse = State.NOT_IN_USE == zoneState;
            boolean isActive = State.ACTIVE == zoneState;
            boolean isResidualHeat = State.RESIDUAL_HEAT == zoneState;

            // Stays 1 only for a dimmed zone that is not selected and whose state is not OFF,
            // NOT_IN_USE, ACTIVE or RESIDUAL_HEAT.
            int rank = 1;

            // Selected zones always get the highest rank (8), so they sort last whatever their
            // state.
            if (isSelected) {
                rank = 8;
            } else if (isActive || isOff) {
                if (isSoftOff) {
                    rank = 7;
                } else {
                    rank = 5;
                }
            } else if (isResidualHeat && isSoftOff) {
                rank = 6;
            } else if (isResidualHeat) {
                rank = 4;
            } else if (!isSoftOff) {
                rank = 3;
            } else if (isNotInUse) {
                rank = 2;
            }
            return rank;
        }

        @Override
        public int compare(CookingZoneDrawable first, CookingZoneDrawable second) {
            // Ranks are between 1 and 8, so the difference cannot overflow. For example, an active
            // undimmed zone (5) minus a dimmed residual-heat zone (6) gives -1, so the active zone
            // sorts first.
            return stateRank(first) - stateRank(second);
        }
    }

    public static class TaskStartTimeComparator implements Comparator<CleaningRobotTaskViewModel> {
        @Override
        public int compare(CleaningRobotTaskViewModel left, CleaningRobotTaskViewModel right) {
            // If either task or either start time is null, the pair counts as equal; otherwise
            // earlier start times come first.
            if (left == null || right == null || left.getTaskStartTime() == null || right.getTaskStartTime() == null) {
                return 0;
            } else {
                return left.getTaskStartTime().compareTo(right.getTaskStartTime());
            }
        }
    }


    public static class AreaComparator implements Comparator<Area> {
        /**
         * When false, no area counts as marked, so compare orders purely by polygon area.
         */
        final boolean prioritizeMarked;

        public AreaComparator(boolean prioritizeMarked) {
            this.prioritizeMarked = prioritizeMarked;
        }

        private boolean isRestrictedMarked(final Area area, Boolean prioritizeMarked) {

            final boolean isRestricted = "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(area.type.get());

            // The second clause alone covers every case the first one does, so the result is true
            // exactly when prioritizeMarked is set and the area is marked; the Restricted type
            // check does not change it.
            return (prioritizeMarked && isRestricted && area.marked.get()) || (area.marked.get() && prioritizeMarked);
        }

        // Marked areas first, otherwise smaller areas first
        @Override
        public int compare(final Area v1, final Area v2) {
            final boolean marked1 = isRestrictedMarked(v1, prioritizeMarked);
            final boolean marked2 = isRestrictedMarked(v2, prioritizeMarked);

            // If both areas have the same marked status, the smaller polygon area comes first. For
            // example, areas of 4.0 and 9.0 sort as 4.0, 9.0.
            if (marked1 == marked2) {
                return (v1.getPolygonArea() < v2
                        .getPolygonArea() ? -1 : (v1.getPolygonArea() > v2.getPolygonArea() ? 1 : 0));
            }


            // Here exactly one of the two areas is marked, and that one sorts first.
            if (isRestrictedMarked(v1, prioritizeMarked)) {
                return -1;
            }
            if (isRestrictedMarked(v2, prioritizeMarked)) {
                return 1;
            }

            return 0;
        }
    }

    public static class SettingsItemComparator implements Comparator<SettingsListViewModel> {
        @Override
        public int compare(SettingsListViewModel v1, SettingsListViewModel v2) {
            boolean i1 = v1 instanceof IntegratedServicesContentViewModel;
            boolean i2 = v2 instanceof IntegratedServicesContentViewModel;

            // Integrated-services items always go last; two of them count as equal.
            if (i1 && i2) {
                return 0;
            }
            if (i1) {
                return 1;
            }
            if (i2) {
                return -1;
            }

            // Among the remaining items, everything that is not an appliance overview comes before
            // the appliance overviews, and non-appliance items count as equal to each other.
            if (!(v1 instanceof ApplianceOverviewViewModel) && !(v2 instanceof ApplianceOverviewViewModel)) {
                return 0;
            }

            if (!(v1 instanceof ApplianceOverviewViewModel)) {
                return -1;
            }
            if (!(v2 instanceof ApplianceOverviewViewModel)) {
                return 1;
            }

            final ApplianceOverviewViewModel a1 = (ApplianceOverviewViewModel) v1;
            final ApplianceOverviewViewModel a2 = (ApplianceOverviewViewModel) v2;

            // Two appliance overviews are ordered by their appliance alias, case-insensitively,
            // using the default locale's collation.
            return Collator.getInstance(Locale.getDefault()).compare(a1.getAppliance().getHomeApplianceAlias().toLowerCase(),
                    a2.getAppliance().getHomeApplianceAlias().toLowerCase());
        }
    }
}
