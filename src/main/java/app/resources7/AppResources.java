/*
 * Groups Android resource identifiers into nested holder classes, one per resource kind, as int
 * constants and, under Styleable, int arrays plus index values into them. Nothing here is computed
 * or changed at run time; callers read a value and pass it on. Styleable ties the tables together:
 * several of its arrays hold the same numbers as Attr constants, and its indices give positions
 * within those arrays.
 */
package app.resources7;

public final class AppResources {

    /**
     * Private constructors here and in every nested class block instantiation, since all members
     * are static.
     */
    private AppResources() {
    }

    /**
     * Each constant is a compile-time constant, so Java copies its value into every class that
     * uses it, and a changed value only takes effect once those classes are rebuilt.
     */
    public static final class Attr {

        private Attr() {
        }

        /**
         * The same value is the fourth entry of Styleable.attrSet01.
         */
        public static final int attrId01 = 2130968635;
        /**
         * attrId02 to attrId06 hold five consecutive values, found at positions 3 to 7 of
         * Styleable.attrSet06.
         */
        public static final int attrId02 = 2130969050;
        public static final int attrId03 = 2130969051;
        public static final int attrId04 = 2130969052;
        public static final int attrId05 = 2130969053;
        public static final int attrId06 = 2130969054;
        /**
         * Position 5 of Styleable.attrSet03; attrId14 to attrId16 follow it at positions 6 to 8,
         * and attrId22 ends that array at position 9.
         */
        public static final int attrId07 = 2130969091;
        /**
         * attrId08 to attrId13 are six consecutive values matching positions 0 to 5 of
         * Styleable.attrSet02; the next value up, at position 6 there, has no constant here.
         */
        public static final int attrId08 = 2130969093;
        public static final int attrId09 = 2130969094;
        public static final int attrId10 = 2130969095;
        public static final int attrId11 = 2130969096;
        public static final int attrId12 = 2130969097;
        public static final int attrId13 = 2130969098;
        public static final int attrId14 = 2130969100;
        public static final int attrId15 = 2130969101;
        public static final int attrId16 = 2130969102;
        /**
         * Position 8 of Styleable.attrSet06, after the attrId02 to attrId06 run; attrId19 to
         * attrId21 take positions 9 to 11.
         */
        public static final int attrId17 = 2130969234;
        public static final int attrId18 = 2130969571;
        public static final int attrId19 = 2130969577;
        public static final int attrId20 = 2130969638;
        public static final int attrId21 = 2130969654;
        public static final int attrId22 = 2130969880;
    }

    public static final class Bool {

        private Bool() {
        }

        public static final int boolRes01 = 2131100301;
        public static final int boolRes02 = 2131100302;
        public static final int boolRes03 = 2131100327;

        public static final int boolRes04 = 2131100330;
    }

    /**
     * Field order does not follow value order: dimenRes01 and dimenRes02 hold the two largest
     * values, just above dimenRes28, so compare by value, not by name.
     */
    public static final class Dimen {

        private Dimen() {
        }

        public static final int dimenRes01 = 2131165819;
        public static final int dimenRes02 = 2131165820;
        public static final int dimenRes03 = 2131165301;
        public static final int dimenRes04 = 2131165302;
        public static final int dimenRes05 = 2131165303;
        public static final int dimenRes06 = 2131165304;
        public static final int dimenRes07 = 2131165305;
        public static final int dimenRes08 = 2131165306;
        public static final int dimenRes09 = 2131165307;
        public static final int dimenRes10 = 2131165373;

        public static final int dimenRes11 = 2131165374;
        public static final int dimenRes12 = 2131165375;
        public static final int dimenRes13 = 2131165397;
        public static final int dimenRes14 = 2131165398;
        public static final int dimenRes15 = 2131165399;

        public static final int dimenRes16 = 2131165800;
        public static final int dimenRes17 = 2131165801;
        public static final int dimenRes18 = 2131165802;
        public static final int dimenRes19 = 2131165803;

        public static final int dimenRes20 = 2131165809;
        public static final int dimenRes21 = 2131165810;
        public static final int dimenRes22 = 2131165812;
        public static final int dimenRes23 = 2131165813;
        public static final int dimenRes24 = 2131165814;
        public static final int dimenRes25 = 2131165815;

        public static final int dimenRes26 = 2131165816;

        public static final int dimenRes27 = 2131165817;

        public static final int dimenRes28 = 2131165818;
    }

    /**
     * Values rise with the field numbers but have gaps, such as 2131237525 to 2131237533 between
     * drawableRes07 and drawableRes08, so a neighbour's id cannot be found by adding one.
     */
    public static final class Drawable2 {

        private Drawable2() {
        }

        public static final int drawableRes01 = 2131237518;

        public static final int drawableRes02 = 2131237520;

        public static final int drawableRes03 = 2131237521;

        public static final int drawableRes04 = 2131237522;

        public static final int drawableRes05 = 2131237523;

        public static final int drawableRes06 = 2131237524;

        public static final int drawableRes07 = 2131237525;

        public static final int drawableRes08 = 2131237533;

        public static final int drawableRes09 = 2131237536;

        public static final int drawableRes10 = 2131237537;

        public static final int drawableRes11 = 2131237538;

        public static final int drawableRes12 = 2131237540;
    }

    /**
     * Field order and value order differ here: the odd fields idRes27 to idRes57, then idRes59 to
     * idRes68, then idRes01 to idRes07 form one unbroken run of 33 values starting at the
     * smallest, 2131361833, while the even fields idRes24 to idRes58 rise in a separate, higher
     * range.
     */
    public static final class Id {

        private Id() {
        }

        public static final int idRes01 = 2131361859;

        public static final int idRes02 = 2131361860;

        public static final int idRes03 = 2131361861;

        public static final int idRes04 = 2131361862;

        public static final int idRes05 = 2131361863;

        public static final int idRes06 = 2131361864;

        public static final int idRes07 = 2131361865;

        public static final int idRes08 = 2131361969;

        public static final int idRes09 = 2131361972;

        public static final int idRes10 = 2131361999;

        public static final int idRes11 = 2131362154;

        public static final int idRes12 = 2131362158;

        public static final int idRes13 = 2131362332;

        public static final int idRes14 = 2131362361;

        public static final int idRes15 = 2131363697;

        public static final int idRes16 = 2131368924;

        public static final int idRes17 = 2131369499;

        public static final int idRes18 = 2131369876;

        public static final int idRes19 = 2131369886;

        public static final int idRes20 = 2131369902;

        public static final int idRes21 = 2131369924;

        public static final int idRes22 = 2131369925;

        public static final int idRes23 = 2131370636;

        public static final int idRes24 = 2131370637;
        public static final int idRes25 = 2131370930;
        public static final int idRes26 = 2131370966;
        public static final int idRes27 = 2131361833;
        public static final int idRes28 = 2131370967;
        public static final int idRes29 = 2131361834;
        public static final int idRes30 = 2131370968;
        public static final int idRes31 = 2131361835;
        public static final int idRes32 = 2131371514;
        public static final int idRes33 = 2131361836;
        public static final int idRes34 = 2131371515;
        public static final int idRes35 = 2131361837;
        public static final int idRes36 = 2131372063;
        public static final int idRes37 = 2131361838;
        public static final int idRes38 = 2131372064;
        public static final int idRes39 = 2131361839;
        public static final int idRes40 = 2131372065;
        public static final int idRes41 = 2131361840;
        public static final int idRes42 = 2131372066;
        public static final int idRes43 = 2131361841;
        public static final int idRes44 = 2131372070;
        public static final int idRes45 = 2131361842;
        public static final int idRes46 = 2131372072;
        public static final int idRes47 = 2131361843;

        public static final int idRes48 = 2131372073;

        public static final int idRes49 = 2131361844;

        public static final int idRes50 = 2131372074;

        public static final int idRes51 = 2131361845;

        public static final int idRes52 = 2131372096;

        public static final int idRes53 = 2131361846;

        public static final int idRes54 = 2131372097;

        public static final int idRes55 = 2131361847;

        public static final int idRes56 = 2131372125;

        public static final int idRes57 = 2131361848;

        public static final int idRes58 = 2131372149;

        public static final int idRes59 = 2131361849;

        public static final int idRes60 = 2131361850;

        public static final int idRes61 = 2131361851;

        public static final int idRes62 = 2131361852;

        public static final int idRes63 = 2131361853;

        public static final int idRes64 = 2131361854;

        public static final int idRes65 = 2131361855;

        public static final int idRes66 = 2131361856;

        public static final int idRes67 = 2131361857;

        public static final int idRes68 = 2131361858;
    }

    public static final class Layout {

        private Layout() {
        }

        public static final int layoutRes01 = 2131427387;
    }

    public static final class Raw {

        private Raw() {
        }

        public static final int rawRes01 = 2131558510;
        public static final int rawRes02 = 2131558751;
        public static final int rawRes03 = 2131558752;
        public static final int rawRes04 = 2131558765;

        public static final int rawRes05 = 2131558766;
        public static final int rawRes06 = 2131558770;

        public static final int rawRes07 = 2131558771;
    }

    public static final class Misc {

        private Misc() {
        }

        public static final int miscRes01 = 2131968093;
    }

    public static final class StringRes {

        private StringRes() {
        }

        public static final int stringRes01 = 2132017625;
        public static final int stringRes02 = 2132017626;
        public static final int stringRes03 = 2132017628;
        public static final int stringRes04 = 2132017631;
        public static final int stringRes05 = 2132017633;
        public static final int stringRes06 = 2132017961;
        public static final int stringRes07 = 2132017962;
    }

    /**
     * An index only has meaning together with the array it counts into, and the same number, such
     * as 0, is reused for many arrays.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * styleIndex01 to styleIndex12 run 0 to 11, covering the full length of a twelve-entry
         * array such as attrSet04 or attrSet06; 12 or more would fall outside both.
         */
        public static final int styleIndex01 = 0;

        public static final int styleIndex02 = 1;

        public static final int styleIndex03 = 2;

        public static final int styleIndex04 = 3;

        public static final int styleIndex05 = 4;

        public static final int styleIndex06 = 5;

        public static final int styleIndex07 = 6;

        public static final int styleIndex08 = 7;

        public static final int styleIndex09 = 8;

        public static final int styleIndex10 = 9;

        public static final int styleIndex11 = 10;

        public static final int styleIndex12 = 11;

        /**
         * The count restarts at 0: these two indices cover two positions, the size of attrSet05.
         */
        public static final int styleIndex13 = 0;

        public static final int styleIndex14 = 1;

        /**
         * styleIndex15 to styleIndex25 count 0 to 10, and styleIndex27 continues that count with
         * 11.
         */
        public static final int styleIndex15 = 0;

        public static final int styleIndex16 = 1;

        public static final int styleIndex17 = 2;

        public static final int styleIndex18 = 3;

        public static final int styleIndex19 = 4;

        public static final int styleIndex20 = 5;

        public static final int styleIndex21 = 6;

        public static final int styleIndex22 = 7;

        public static final int styleIndex23 = 8;

        public static final int styleIndex24 = 9;

        public static final int styleIndex25 = 10;

        /**
         * styleIndex26, 28, 29, 31 and 32 give 0 to 4, a second count interleaved with the first
         * that spans five positions, the length of attrSet01, so neighbouring field numbers are
         * not neighbouring positions.
         */
        public static final int styleIndex26 = 0;

        public static final int styleIndex27 = 11;

        public static final int styleIndex28 = 1;

        public static final int styleIndex29 = 2;

        /**
         * A lone 0, the only valid index for a one-entry array such as attrSet07.
         */
        public static final int styleIndex30 = 0;

        public static final int styleIndex31 = 3;

        public static final int styleIndex32 = 4;

        /**
         * styleIndex33 to styleIndex39 count 0 to 6, seven positions, the length of attrSet02.
         */
        public static final int styleIndex33 = 0;

        public static final int styleIndex34 = 1;

        public static final int styleIndex35 = 2;

        public static final int styleIndex36 = 3;

        public static final int styleIndex37 = 4;

        public static final int styleIndex38 = 5;

        public static final int styleIndex39 = 6;

        /**
         * styleIndex40 to styleIndex49 count 0 to 9, ten positions, the length of attrSet03.
         */
        public static final int styleIndex40 = 0;

        public static final int styleIndex41 = 1;

        public static final int styleIndex42 = 2;

        public static final int styleIndex43 = 3;

        public static final int styleIndex44 = 4;

        public static final int styleIndex45 = 5;

        public static final int styleIndex46 = 6;

        public static final int styleIndex47 = 7;

        public static final int styleIndex48 = 8;

        public static final int styleIndex49 = 9;

        /**
         * Every array below keeps its entries in ascending order, smaller numbers first; here the
         * first entry also opens attrSet05, and the last, 2130969225, has no Attr constant.
         */
        public static final int[] attrSet01 = {
                16843173, 16843551, 16844359, 2130968635, 2130969225
        };

        public static final int[] attrSet02 = {
                2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099
        };

        /**
         * Ten entries, valid positions 0 to 9: the five smaller values sit at 0 to 4 and the five
         * Attr-listed values at 5 to 9.
         */
        public static final int[] attrSet03 = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969880
        };

        /**
         * Twelve entries, valid positions 0 to 11, and the only multi-entry array here with no
         * Attr constant in it.
         */
        public static final int[] attrSet04 = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };

        /**
         * Two entries; the first also opens attrSet01.
         */
        public static final int[] attrSet05 = {
                16843173, 16844052
        };

        /**
         * Twelve entries: three smaller values at positions 0 to 2, then nine Attr constants at
         * positions 3 to 11.
         */
        public static final int[] attrSet06 = {
                16842948, 16842987, 16842993, 2130969050, 2130969051, 2130969052,
                2130969053, 2130969054, 2130969234, 2130969577, 2130969638, 2130969654
        };

        /**
         * One entry, the same value that opens attrSet06.
         */
        public static final int[] attrSet07 = {
                16842948
        };
    }
}
