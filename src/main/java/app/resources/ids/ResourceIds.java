/*
 * Groups fixed integer resource identifiers into two nested holders. AttributeIds names single
 * attribute IDs, and StyleableIds holds small int constants plus int arrays that list, per
 * component, the attribute IDs to look up. Each array mixes literal IDs with AttributeIds fields,
 * so changing an attribute value also changes every array that refers to it. The outer class and
 * both nested classes have private constructors and are used only through their static fields.
 */
package app.resources.ids;

/** Resource ID holder class */
public final class ResourceIds {
    /**
     * Private so the class serves only as a namespace and is never instantiated.
     */
    private ResourceIds() {}

    /** Attribute resource IDs */
    public static final class AttributeIds {
        /**
         * These are plain int literals, so they do not follow any regeneration of resource IDs;
         * each one has to be kept in step by hand with the resources it refers to.
         */
        public static final int themeColorAttr = 2130968583;
        public static final int textAppearanceAttr = 2130968647;
        public static final int colorPrimaryAttr = 2130968960;
        public static final int elevationAttr = 2130969013;
        public static final int backgroundAttr = 2130969024;
        public static final int iconAttr = 2130969230;
        public static final int titleAttr = 2130969403;
        public static final int subtitleAttr = 2130969459;
        public static final int cornerRadiusAttr = 2130969526;
        public static final int strokeColorAttr = 2130969527;
        public static final int strokeWidthAttr = 2130969528;
        public static final int paddingAttr = 2130969529;
        public static final int marginAttr = 2130969530;
        public static final int shapeAttr = 2130969576;
        public static final int tintAttr = 2130969582;
        public static final int textColorAttr = 2130969656;
        public static final int visibilityAttr = 2130969884;

        private AttributeIds() {}
    }

    /** Styleable resource IDs */
    public static final class StyleableIds {
        /**
         * Several constants share a value (ALIGN_START, MODE_SMALL, GRAVITY_START and SIZE_SMALL
         * are all 1; DEFAULT_STATE, MODE_NONE, GRAVITY_NONE, STYLE_NONE and STYLE_DEFAULT are all
         * 0), so they cannot be told apart once compared as ints.
         */
        public static final int ALIGN_START = 1;
        public static final int ALIGN_END = 2;
        public static final int MODE_NONE = 0;
        public static final int MODE_SMALL = 1;
        public static final int MODE_MEDIUM = 2;
        public static final int MODE_LARGE = 3;
        public static final int MODE_XLARGE = 4;

        public static final int MODE_FILL = 5;
        public static final int MODE_WRAP = 6;
        public static final int MODE_AUTO = 7;

        public static final int MODE_FIXED = 8;
        public static final int MODE_STRETCH = 9;
        public static final int MODE_CENTER = 10;
        public static final int DEFAULT_STATE = 0;
        public static final int GRAVITY_NONE = 0;
        public static final int GRAVITY_START = 1;
        public static final int GRAVITY_END = 2;
        public static final int GRAVITY_CENTER = 3;
        public static final int SIZE_SMALL = 1;
        public static final int SIZE_MEDIUM = 2;
        public static final int SIZE_LARGE = 3;

        public static final int STYLE_NONE = 0;
        public static final int STYLE_DEFAULT = 0;
        /**
         * Position matters in these arrays: when one is used for a styled-attribute lookup, index
         * 0 holds the first entry, index 1 colorPrimaryAttr, index 2 elevationAttr and so on, so
         * inserting or reordering an entry shifts every later index.
         */
        public static final int[] toolbarAttrs = {
            16842960,
            AttributeIds.colorPrimaryAttr,
            AttributeIds.elevationAttr,
            AttributeIds.backgroundAttr,
            AttributeIds.iconAttr,
            AttributeIds.cornerRadiusAttr,
            AttributeIds.strokeColorAttr,
            AttributeIds.strokeWidthAttr,
            AttributeIds.paddingAttr,
            AttributeIds.marginAttr,
            AttributeIds.shapeAttr
        };
        /**
         * Two literal IDs come first, then two AttributeIds fields, so textAppearanceAttr sits at
         * index 2 and subtitleAttr at index 3.
         */
        public static final int[] chipAttrs = {
            16842755,
            16843245,
            AttributeIds.textAppearanceAttr,
            AttributeIds.subtitleAttr
        };
        public static final int[] buttonAttrs = {
            16844014,
            AttributeIds.themeColorAttr,
            AttributeIds.titleAttr,
            AttributeIds.visibilityAttr
        };
        /**
         * A one-element array, so the only valid index into its lookup result is 0.
         */
        public static final int[] badgeAttrs = {AttributeIds.textColorAttr};
        /**
         * The literal 16842960 also appears first in toolbarAttrs; here it is at index 1, with
         * tintAttr at index 2.
         */
        public static final int[] cardAttrs = {
            16842753, 16842960, AttributeIds.tintAttr
        };

        private StyleableIds() {}
    }
}
