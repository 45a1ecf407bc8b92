/*
 * Fixed integer resource identifiers grouped by kind into nested holder classes, plus Styleable
 * int arrays with index constants into them. Every scalar field is a compile-time constant, so
 * code reading one has the value inlined and must be recompiled if it changes, while the arrays
 * are shared references. The outer class and each nested class have only private constructors, so
 * none is instantiated.
 */
package app.resourceids;

public final class ResourceIds
{
    private ResourceIds()
    {
    }

    /**
     * Attribute ids; several values reappear in Styleable arrays: attrA at styleableA index 3,
     * attrC to attrH at styleableG indexes 0 to 5, and attrB, attrI, attrJ, attrK, attrL at
     * styleableO indexes 5 to 9.
     */
    public static final class Attr
    {
        public static final int attrA = 2130968635;

        public static final int attrB = 2130969091;

        public static final int attrC = 2130969093;

        public static final int attrD = 2130969094;

        public static final int attrE = 2130969095;

        public static final int attrF = 2130969096;

        public static final int attrG = 2130969097;

        public static final int attrH = 2130969098;

        public static final int attrI = 2130969100;

        public static final int attrJ = 2130969101;

        public static final int attrK = 2130969102;

        public static final int attrL = 2130969880;

        private Attr()
        {
        }
    }

    /**
     * Colour resource ids, the kind ThemeResources.getColorStateList takes.
     */
    public static final class Color2
    {
        public static final int colorA = 2131100301;

        public static final int colorB = 2131100302;

        public static final int colorC = 2131100327;

        public static final int colorD = 2131100330;

        private Color2()
        {
        }
    }

    /**
     * Dimension resource ids.
     */
    public static final class Dimen
    {
        public static final int dimenA = 2131165301;

        public static final int dimenB = 2131165302;

        public static final int dimenC = 2131165303;

        public static final int dimenD = 2131165304;

        public static final int dimenE = 2131165305;

        public static final int dimenF = 2131165306;

        public static final int dimenG = 2131165307;

        public static final int dimenH = 2131165800;

        public static final int dimenI = 2131165801;

        public static final int dimenJ = 2131165802;

        public static final int dimenK = 2131165803;

        public static final int dimenL = 2131165809;

        public static final int dimenM = 2131165810;

        public static final int dimenN = 2131165812;

        public static final int dimenO = 2131165813;

        public static final int dimenP = 2131165814;

        public static final int dimenQ = 2131165815;

        public static final int dimenR = 2131165816;

        public static final int dimenS = 2131165817;

        public static final int dimenT = 2131165818;

        public static final int dimenU = 2131165819;

        public static final int dimenV = 2131165820;

        private Dimen()
        {
        }
    }

    /**
     * Drawable resource ids, the kind ThemeResources.getDrawable takes.
     */
    public static final class Image
    {
        public static final int imageA = 2131237518;

        public static final int imageB = 2131237520;

        public static final int imageC = 2131237521;

        public static final int imageD = 2131237522;

        public static final int imageE = 2131237523;

        public static final int imageF = 2131237524;

        public static final int imageG = 2131237525;

        public static final int imageH = 2131237533;

        public static final int imageI = 2131237536;

        public static final int imageJ = 2131237537;

        public static final int imageK = 2131237538;

        public static final int imageL = 2131237540;

        private Image()
        {
        }
    }

    /**
     * View id constants; declaration order does not follow value order, as idAa and idAb are
     * declared first but hold the largest values.
     */
    public static final class Id
    {
        public static final int idAa = 2131372125;

        public static final int idAb = 2131372149;

        public static final int idA = 2131361969;

        public static final int idB = 2131361972;

        public static final int idC = 2131361999;

        public static final int idD = 2131362154;

        public static final int idE = 2131362158;

        public static final int idF = 2131362332;

        public static final int idG = 2131362361;

        public static final int idH = 2131363697;

        public static final int idI = 2131369499;

        public static final int idJ = 2131369876;

        public static final int idK = 2131369886;

        public static final int idL = 2131369902;

        public static final int idM = 2131369924;

        public static final int idN = 2131370636;

        public static final int idO = 2131370637;

        public static final int idP = 2131370930;

        public static final int idQ = 2131370966;

        public static final int idR = 2131370967;

        public static final int idS = 2131370968;

        public static final int idT = 2131371514;

        public static final int idU = 2131371515;

        public static final int idV = 2131372072;

        public static final int idW = 2131372073;

        public static final int idX = 2131372074;

        public static final int idY = 2131372096;

        public static final int idZ = 2131372097;

        private Id()
        {
        }
    }

    /**
     * Single layout resource id.
     */
    public static final class Layout
    {
        public static final int layoutA = 2131427387;

        private Layout()
        {
        }
    }

    /**
     * Menu resource ids.
     */
    public static final class Menu2
    {
        public static final int menuA = 2131558751;
        public static final int menuB = 2131558752;
        public static final int menuC = 2131558765;
        public static final int menuD = 2131558766;
        public static final int menuE = 2131558770;
        public static final int menuF = 2131558771;

        private Menu2()
        {
        }
    }

    /**
     * String resource id holder; it shares its simple name with androidx.annotation.StringRes, so
     * a file importing both must qualify one of them.
     */
    public static final class StringRes
    {
        public static final int stringA = 2131968093;

        private StringRes()
        {
        }
    }

    /**
     * Style resource ids.
     */
    public static final class Style
    {
        public static final int styleA = 2132017625;

        public static final int styleB = 2132017626;

        public static final int styleC = 2132017628;

        public static final int styleD = 2132017631;

        public static final int styleE = 2132017633;

        public static final int styleF = 2132017961;
        public static final int styleG = 2132017962;

        private Style()
        {
        }
    }

    /**
     * Attribute arrays and the positions of entries within them. Each array is in ascending
     * numeric order, and each index constant names a position, so inserting or reordering entries
     * shifts which attribute every following index refers to.
     */
    public static final class Styleable
    {
        /**
         * Indexes 0 to 11 into the twelve-entry styleableZ array declared below.
         */
        public static final int styleableZ0 = 0;

        public static final int styleableZ1 = 1;

        public static final int styleableZ2 = 2;

        public static final int styleableZ3 = 3;

        public static final int styleableZ4 = 4;

        public static final int styleableZ5 = 5;

        public static final int styleableZ6 = 6;

        public static final int styleableZ7 = 7;

        public static final int styleableZ8 = 8;

        public static final int styleableZ9 = 9;

        public static final int styleableZ10 = 10;

        public static final int styleableZ11 = 11;

        /**
         * Five entries matching styleableA0 to styleableA4; index 3 holds attrA's value, while
         * index 4 holds a value with no Attr constant.
         */
        public static final int[] styleableA = new int[] {
                16843173, 16843551, 16844359, 2130968635, 2130969225 };


        /**
         * Seven entries: attrC to attrH in order at indexes 0 to 5, then a value with no Attr
         * constant at index 6, reached by styleableG6.
         */
        public static final int[] styleableG = new int[] {
                2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099 };

        /**
         * Indexes 0 and 1 into the two-entry styleableM array.
         */
        public static final int styleableM0 = 0;

        public static final int styleableM1 = 1;
        /**
         * Indexes 0 to 4 into styleableA.
         */
        public static final int styleableA0 = 0;

        public static final int styleableA1 = 1;
        public static final int styleableA2 = 2;
        public static final int styleableA3 = 3;
        public static final int styleableA4 = 4;

        /**
         * Ten entries read through styleableO0 to styleableO9; the last five are attrB, attrI,
         * attrJ, attrK and attrL, so styleableO5 yields attrB's value.
         */
        public static final int[] styleableO = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969880 };

        /**
         * Indexes 0 to 6 into styleableG; styleableG2, for example, selects attrE's value.
         */
        public static final int styleableG0 = 0;

        public static final int styleableG1 = 1;

        public static final int styleableG2 = 2;

        public static final int styleableG3 = 3;

        public static final int styleableG4 = 4;

        public static final int styleableG5 = 5;

        public static final int styleableG6 = 6;

        /**
         * Twelve entries, none of which matches an Attr constant.
         */
        public static final int[] styleableZ = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };


        /**
         * Two entries; the first value also opens styleableA.
         */
        public static final int[] styleableM = new int[] {
                16843173, 16844052 };

        /**
         * Indexes 0 to 9 into styleableO.
         */
        public static final int styleableO0 = 0;
        public static final int styleableO1 = 1;
        public static final int styleableO2 = 2;
        public static final int styleableO3 = 3;
        public static final int styleableO4 = 4;
        public static final int styleableO5 = 5;
        public static final int styleableO6 = 6;
        public static final int styleableO7 = 7;
        public static final int styleableO8 = 8;
        public static final int styleableO9 = 9;

        private Styleable()
        {
        }
    }
}
