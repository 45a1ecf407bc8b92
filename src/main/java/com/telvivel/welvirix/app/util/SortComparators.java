/*
 * Raw Comparator implementations for sorting lists of app models. Each class's compare casts both
 * Objects to one model type and delegates to a typed compareItems, so passing any other type
 * throws ClassCastException. Text keys are usually lowercased and compared with a Collator for the
 * default locale, which gives a locale-aware, case-insensitive order. Null handling differs by
 * class: some put null entries or keys first, some report a tie, and others need non-null
 * arguments. No class keeps state except LocalizedLabelComparator, which holds the locale given to
 * its constructor.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.modules.content.settings.amazondash.IntegratedServicesSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.providers.ApplianceOverviewItem;
import com.telvivel.welvirix.app.modules.content.settings.shoppingservices.ShoppingServicesSettingsItem;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.services.rest.data.EasyStartMessage;
import com.telvivel.welvirix.app.widgets.HobZoneIndicatorDrawable;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;

import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

/**
 * Comparators used for sorting.
 */

public class SortComparators {

    /**
     * Orders SDK client entries: entries with no items come first, then the rest by newest timestamp
     * first.
     */
    public static class ByItemsAndTimestampComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((SdkClient) o1, (SdkClient) o2);
        }

        public int compareItems(SdkClient content1, SdkClient content2) {
            // Null arguments or equal objects tie, before any items or timestamps are read.
            if (content1 == null || content2 == null || Objects.equals(content1, content2)) {
                return 0;
            }
            // entries without items first, then by descending timestamp
            if (!CollectionUtils.isNullOrEmpty((Collection) content1.getItems()) && CollectionUtils.isNullOrEmpty((Collection) content2.getItems())) {
                return 1;
            }
            else if (!CollectionUtils.isNullOrEmpty((Collection) content2.getItems()) && CollectionUtils.isNullOrEmpty((Collection) content1.getItems())) {
                return -1;
            }
            else {
                // The arguments are swapped so that the later timestamp comes first. With content1
                // at 200 and content2 at 100, Double.compare(100, 200) returns -1, which places
                // content1 ahead.
                return Double.compare(content2.getTimestamp().longValue(), content1.getTimestamp().longValue());
            }
        }
    }

    /**
     * Orders inventory items by expiration date, then by lowercased name.
     */
    public static class NameAndIdComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((InventoryItem) o1, (InventoryItem) o2);
        }

        /**
         * Null arguments tie.
         */
        public int compareItems(InventoryItem c1, InventoryItem c2) {
            if (c1 == null || c2 == null) {
                return 0;
            }

            int compareRet;

            // sorting by date with possible missing date values
            Long date1 = c1.getExpirationDate();
            Long date2 = c2.getExpirationDate();

            if (ObjectUtils.isEqual(date1, date2)) {
                // same date - sorting by name
                String name1 = c1.getName();
                String name2 = c2.getName();

                // Both names are lowercased before collation, and a missing name on either side
                // makes the pair tie.
                Collator collator = Collator.getInstance();
                compareRet = name1 != null && name2 != null
                                ? collator.compare(name1.toLowerCase(), name2.toLowerCase()) : 0;
            } else {
                // different dates - missing dates first
                compareRet = date1 == null ? -1 : (date2 == null ? 1 : date1.compareTo(date2));
            }
            // For example, expiration dates null and 5 give -1, 5 and null give 1, and 3 and 5
            // give -1. Entries without a date lead, and the rest run from earliest to latest.
            return compareRet;
        }
    }

    public static class ObjectInfoComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((MiriVelObjectInfo) o1, (MiriVelObjectInfo) o2);
        }

        public int compareItems(MiriVelObjectInfo info1, MiriVelObjectInfo info2) {
            // Null arguments tie. getVerified and getConfidence are dereferenced directly, so both
            // must be non-null.
            if (info1 == null || info2 == null) {
                return 0;
            }
            // verified entries first, then by descending confidence
            if (info1.getVerified().booleanValue() && !info2.getVerified().booleanValue()) {
                return -1;
            }
            else if (info2.getVerified().booleanValue() && !info1.getVerified().booleanValue()) {
                return 1;
            }
            else {
                // The arguments are swapped, so confidence 0.9 for info1 against 0.4 for info2
                // gives a negative result and puts info1 first.
                return info2.getConfidence().compareTo(info1.getConfidence());
            }
        }
    }

    public static class ApplianceNameComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((HomeApplianceModule) o1, (HomeApplianceModule) o2);
        }

        /**
         * Sorts by the alias of each module's getHomePrilaBex(). The modules and their
         * getHomePrilaBex() results must be non-null, while a null alias sorts before any text.
         */
        public int compareItems(HomeApplianceModule c1, HomeApplianceModule c2) {
            String d1 = c1.getHomePrilaBex().getAlias();
            String d2 = c2.getHomePrilaBex().getAlias();

            if (d1 == null && d2 == null) {
                return 0;
            }
            else if (d1 == null) {
                return -1;
            }
            else if (d2 == null) {
                return 1;
            }
            else {
                // Both aliases are lowercased first, so aliases that differ only in case compare
                // equal.
                return Collator.getInstance(Locale.getDefault()).compare(d1.toLowerCase(), d2.toLowerCase());
            }
        }
    }

    public static class ByTextComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((HomeAppliance2) o1, (HomeAppliance2) o2);
        }

        /**
         * Applies the same alias ordering as ApplianceNameComparator, read directly from each
         * HomeAppliance2, with null aliases first.
         */
        public int compareItems(HomeAppliance2 homePrilaBex1, HomeAppliance2 homePrilaBex2) {
            String d1 = homePrilaBex1.getAlias();
            String d2 = homePrilaBex2.getAlias();

            if (d1 == null && d2 == null) {
                return 0;
            }
            else if (d1 == null) {
                return -1;
            }
            else if (d2 == null) {
                return 1;
            }
            else {
                return Collator.getInstance(Locale.getDefault()).compare(d1.toLowerCase(), d2.toLowerCase());
            }
        }
    }


    /**
     * The name says alias, but the ordering is by getTitle(); null entries and null titles come
     * first.
     */
    public static class ByAliasComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((Content) o1, (Content) o2);
        }

        public int compareItems(Content content1, Content content2) {
            if (content1 == null && content2 == null) {
                return 0;
            }
            else if (content1 == null) {
                return -1;
            }
            else if (content2 == null) {
                return 1;
            }
            else if (content1.getTitle() == null && content2.getTitle() == null) {
                return 0;
            }
            else if (content1.getTitle() == null) {
                return -1;
            }
            else if (content2.getTitle() == null) {
                return 1;
            }
            else {
                return Collator.getInstance(Locale.getDefault()).compare(content1.getTitle().toLowerCase(), content2.getTitle().toLowerCase());
            }
        }
    }

    /**
     * Orders program view models by lowercased title, using the default locale's collation.
     */
    public static class ByTitleComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((ProgramViewModel) o1, (ProgramViewModel) o2);
        }

        public int compareItems(ProgramViewModel p1, ProgramViewModel p2) {
            // A null entry or a null title on either side makes the pair compare equal, whatever
            // the other title is.
            if (p1 == null || p2 == null || p2.getTitle() == null || p1.getTitle() == null) {
                return 0;
            }

            return Collator.getInstance(Locale.getDefault()).compare(p1.getTitle().toLowerCase(), p2.getTitle().toLowerCase());
        }
    }

    public static class ByLabelComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((PropertyViewModel) o1, (PropertyViewModel) o2);
        }

        /**
         * Orders by getTitle with nulls first at two levels: a null view model comes before any
         * other, then a null title comes before any text. Two nulls at either level tie.
         */
        public int compareItems(PropertyViewModel c1, PropertyViewModel c2) {
            if (c1 == null && c2 == null) {
                return 0;
            }
            else if (c1 == null) {
                return -1;
            }
            else if (c2 == null) {
                return 1;
            }

            String t1 = c1.getTitle();
            String t2 = c2.getTitle();
            if (t1 == null && t2 == null) {
                return 0;
            }
            else if (t1 == null) {
                return -1;
            }
            else if (t2 == null) {
                return 1;
            }
            else {
                return Collator.getInstance(Locale.getDefault()).compare(t1.toLowerCase(), t2.toLowerCase());
            }
        }
    }

    public static class ByValueComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((CameraImage) o1, (CameraImage) o2);
        }

        /**
         * Orders by ascending creation time, oldest first. Explicit comparisons are used instead
         * of subtracting the longs, which could overflow for far-apart values. Both images must be
         * non-null.
         */
        public int compareItems(CameraImage cameraImage1, CameraImage cameraImage2) {
            final long t1 = cameraImage1.getCreatedAt();
            final long t2 = cameraImage2.getCreatedAt();
            return t1 < t2 ? -1 : t1 > t2 ? 1 : 0;
        }
    }

    public static class MessageLevelComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {

            return compareItems((EasyStartMessage) o1, (EasyStartMessage) o2);
        }

        public int compareItems(EasyStartMessage m1, EasyStartMessage m2) {

            // The lower rank sorts first, giving the order Error (1), Warning (2), Hint (9), then
            // null messages and any other level (99), which tie with each other.
            final int l1 = levelRank(m1);
            final int l2 = levelRank(m2);
            return l1 < l2 ? -1 : l1 > l2 ? 1 : 0;
        }

        private int levelRank(EasyStartMessage message) {
            if (message == null) {
                return 99;
            }
            // Level strings match case-sensitively, so "warning" in lower case falls to the
            // default rank of 99.
            switch (message.getLevel()) {
                case "Warning":
                    return 2;
                case "Hint":
                    return 9;
                case "Error":
                    return 1;
                default:
                    return 99;
            }
        }
    }

    public static class ByRankComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((McpItem) o1, (McpItem) o2);
        }

        /**
         * Descending by index: items with indexes 5 and 2 give -1, so the higher index sorts
         * first. Both items must be non-null.
         */
        public int compareItems(McpItem mcpItem1, McpItem mcpItem2) {
            if (mcpItem1.getIndex() > mcpItem2.getIndex()) {
                return -1;
            }
            else if (mcpItem1.getIndex() < mcpItem2.getIndex()) {
                return 1;
            }
            else {
                return 0;
            }
        }
    }

    public static class ByOrderComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((ContentItem) o1, (ContentItem) o2);
        }

        /**
         * Ascending by getScale, smallest first. Both items must be non-null.
         */
        public int compareItems(ContentItem contentItem1, ContentItem contentItem2) {
            if (contentItem1.getScale() > contentItem2.getScale()) {
                return 1;
            }
            else if (contentItem1.getScale() < contentItem2.getScale()) {
                return -1;
            }
            else {
                return 0;
            }
        }
    }

    public static class ByNameComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((NestHousehold) o1, (NestHousehold) o2);
        }

        /**
         * Null households tie. Names are not null-checked, so every household compared needs a
         * name; names are lowercased and collated for the default locale.
         */
        public int compareItems(NestHousehold hh1, NestHousehold hh2) {
            if (hh1 == null || hh2 == null) {
                return 0;
            }

            return Collator.getInstance(Locale.getDefault()).compare(hh1.getName().toLowerCase(), hh2.getName().toLowerCase());
        }
    }

    public static class ByProductNameComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((NestHomeAppliance) o1, (NestHomeAppliance) o2);
        }

        /**
         * Compares the alias of each entry's appliance type, ignoring case. A null entry or a null
         * appliance type makes the pair tie.
         */
        public int compareItems(NestHomeAppliance hh1, NestHomeAppliance hh2) {
            if (hh1 == null || hh2 == null || hh2.getApplianceType() == null || hh1.getApplianceType() == null) {
                return 0;
            }

            return Collator.getInstance(Locale.getDefault()).compare(hh1.getApplianceType().getAlias().toLowerCase(), hh2.getApplianceType().getAlias().toLowerCase());
        }

    }


    public static class ByStartTimeComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((PlaylistEntry) o1, (PlaylistEntry) o2);
        }

        /**
         * Orders entries by ascending getPosition, with null entries tying. Boxing into Long only
         * serves the compareTo call.
         */
        public int compareItems(PlaylistEntry u1, PlaylistEntry u2) {
            if (u1 == null || u2 == null) {
                return 0;
            }

            return Long.valueOf(u1.getPosition()).compareTo(Long.valueOf(u2.getPosition()));
        }
    }

    public static class TaskStartTimeComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((CleaningRobotTaskViewModel)o1, (CleaningRobotTaskViewModel)o2);
        }

        /**
         * Uses the start times' own compareTo. A null entry or a missing start time on either side
         * makes the pair tie.
         */
        public int compareItems(CleaningRobotTaskViewModel c1, CleaningRobotTaskViewModel c2) {
            if (c1 == null || c2 == null
                    || c1.getTaskStartTime() == null
                    || c2.getTaskStartTime() == null) {
                return 0;
            }

            return c1.getTaskStartTime().compareTo(c2.getTaskStartTime());
        }
    }

    /**
     * Puts super users first. When both are super users they count as equal, whichever way round
     * they are passed.
     */
    public static class MarkedFirstComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((SydeNia)o1, (SydeNia)o2);
        }

        public int compareItems(SydeNia user1, SydeNia user2) {
            if (user1.isSuperUser() && !user2.isSuperUser()) {
                return -1;
            }
            else if (user2.isSuperUser() && !user1.isSuperUser()) {
                return 1;
            }
            else {
                return 0;
            }
        }
    }

    public static class ApplianceGroupComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((PairedHomeAppliance) o1, (PairedHomeAppliance) o2);
        }

        /**
         * Ascending by getGroup().getValue(), so lower group values sort first. Both groups must
         * be non-null.
         */
        public int compareItems(PairedHomeAppliance phA, PairedHomeAppliance phB) {
            if (phA.getGroup().getValue() < phB.getGroup().getValue()) {
                return -1;
            }
            else if (phA.getGroup().getValue() > phB.getGroup().getValue()) {
                return 1;
            }
            else {
                return 0;
            }
        }
    }

    public static class IndexComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((NotificationButton) o1, (NotificationButton) o2);
        }

        /**
         * Ascending by getOrder, lowest first.
         */
        public int compareItems(NotificationButton u1, NotificationButton u2) {
            return Integer.valueOf(u1.getOrder()).compareTo(Integer.valueOf(u2.getOrder()));
        }
    }

    public static class SettingsTypeComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((SettingsViewModel) o1, (SettingsViewModel) o2);
        }

        /**
         * The resulting order is: other settings items first, tied among themselves; then
         * ApplianceOverviewItem entries by lowercased appliance alias; then
         * ShoppingServicesSettingsItem; and IntegratedServicesSettings last. For example, a
         * shopping item against an appliance overview item returns 1, so the shopping item follows
         * the appliance.
         */
        public int compareItems(SettingsViewModel st1, SettingsViewModel st2) {
            if (st1 instanceof IntegratedServicesSettings && st2 instanceof IntegratedServicesSettings) {
                return 0;
            }
            else if (st1 instanceof IntegratedServicesSettings) {
                return 1;
            }
            else if (st2 instanceof IntegratedServicesSettings) {
                return -1;
            }
            else if (st1 instanceof ShoppingServicesSettingsItem) {
                return 1;
            }
            else if (st2 instanceof ShoppingServicesSettingsItem) {
                return -1;
            }
            else if (!(st1 instanceof ApplianceOverviewItem) && !(st2 instanceof ApplianceOverviewItem)) {
                return 0;
            }
            else if (!(st1 instanceof ApplianceOverviewItem)) {
                return -1;
            }
            else if (!(st2 instanceof ApplianceOverviewItem)) {
                return 1;
            }
            // Reached only when both items are ApplianceOverviewItem, so the casts cannot fail.
            return Collator.getInstance(Locale.getDefault()).compare(((ApplianceOverviewItem) st1).getAppliance().getHomeApplianceAlias().toLowerCase(), ((ApplianceOverviewItem) st2).getAppliance().getHomeApplianceAlias().toLowerCase());
        }
    }

    public static class LocalizedLabelComparator implements Comparator {

        private final Locale locale;

        @Override public int compare(Object o1, Object o2) {
            return compareItems((CategoryFilterItem) o1, (CategoryFilterItem) o2);
        }

        /**
         * A null locale makes compareItems fall back to plain String.compareTo.
         */
        public LocalizedLabelComparator(Locale locale) {
            this.locale = locale;
        }

        /**
         * Labels are not lowercased here. With a locale, the Collator decides how case is treated.
         * Without one, labels compare by UTF-16 code units, so "Zeta" sorts before "alpha".
         */
        public int compareItems(CategoryFilterItem categoryFilterItem1, CategoryFilterItem categoryFilterItem2) {
            if (locale != null) {
                final Collator collator = Collator.getInstance(locale);
                return collator.compare(categoryFilterItem1.getLabel(), categoryFilterItem2.getLabel());
            } else {
                return categoryFilterItem1.getLabel().compareTo(categoryFilterItem2.getLabel());
            }
        }
    }

    public static class ApplianceStateComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareItems((HobZoneIndicatorDrawable) o1, (HobZoneIndicatorDrawable) o2);
        }

        public int compareItems(HobZoneIndicatorDrawable roa1, HobZoneIndicatorDrawable roa2) {

            // Ascending by rank, so rank-1 zones come first and a selected zone (rank 8) comes
            // last. The subtraction cannot overflow because every rank lies between 1 and 8.
            return  stateRank(roa1) - stateRank(roa2);
        }

        private int stateRank(HobZoneIndicatorDrawable hobZoneIndicatorDrawable) {
            final boolean dimmed = hobZoneIndicatorDrawable.isDimmed();
            final boolean selected = hobZoneIndicatorDrawable.isHighlighted();
            final CookingZone.ZoneState state = hobZoneIndicatorDrawable.getZoneState();

            boolean isInactive = CookingZone.ZoneState.OFF == state;
            boolean notInUse = CookingZone.ZoneState.NOT_IN_USE == state;
            boolean active = CookingZone.ZoneState.ACTIVE == state;
            boolean residualHeat = CookingZone.ZoneState.RESIDUAL_HEAT == state;

            // The branches are tried in order, so selection outranks every state. An undimmed
            // NOT_IN_USE zone reaches the !dimmed branch and gets rank 3; NOT_IN_USE gets rank 2
            // only when dimmed.
            return selected ? 8 // selected top - focus
                    : (active || isInactive) && dimmed ? 7 // top - grouped highlighted
                    : residualHeat && dimmed ? 6 // second - residual heat
                    : (active || isInactive) && !dimmed ? 5 // third - inactive
                    : residualHeat && !dimmed ? 4 // fourth- in use
                    : !dimmed ? 3 // fifth not requested
                    : notInUse ? 2 // sixth not in use
                    : 1; // seventh other
        }
    }
}
