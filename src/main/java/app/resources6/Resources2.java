/*
 * Holds int identifiers grouped by kind in nested holder classes, plus Styleable arrays with
 * matching position constants. Every scalar member is a compile-time constant, so javac copies its
 * value into the classes that use it, and a changed value takes effect there only after they are
 * recompiled. Each scalar constant's name repeats its own hex value, so a new value calls for a
 * new name. The outer class and each nested class have private constructors and are never
 * instantiated.
 */
package app.resources6;

public final class Resources2 {
  private Resources2() {}

  /**
   * Attr values reappear inside the Styleable arrays. ATTR_7F040205 through ATTR_7F04020A are
   * entries 0 to 5 of STYLEABLE_APP_ATTRS. ATTR_7F040203 and ATTR_7F04020C through ATTR_7F040518
   * are entries 5 to 9 of STYLEABLE_FONT.
   */
  public static final class Attr {
    /**
     * This value is also entry 3 of STYLEABLE_COLOR_ALPHA, matching
     * INDEX_COLOR_ALPHA_ATTR_7F04003B = 3.
     */
    public static final int ATTR_7F04003B = 0x7f04003b;

    public static final int ATTR_7F040203 = 0x7f040203;

    public static final int ATTR_7F040205 = 0x7f040205;

    public static final int ATTR_7F040206 = 0x7f040206;

    public static final int ATTR_7F040207 = 0x7f040207;

    public static final int ATTR_7F040208 = 0x7f040208;

    public static final int ATTR_7F040209 = 0x7f040209;

    public static final int ATTR_7F04020A = 0x7f04020a;

    public static final int ATTR_7F04020C = 0x7f04020c;

    public static final int ATTR_7F04020D = 0x7f04020d;

    public static final int ATTR_7F04020E = 0x7f04020e;

    public static final int ATTR_7F040518 = 0x7f040518;

    private Attr() {}
  }

  /**
   * Four color identifiers. The class only groups the constants.
   */
  public static final class Color2 {
    public static final int COLOR_7F06028D = 0x7f06028d;

    public static final int COLOR_7F06028E = 0x7f06028e;

    public static final int COLOR_7F0602A7 = 0x7f0602a7;

    public static final int COLOR_7F0602AA = 0x7f0602aa;

    private Color2() {}
  }

  /**
   * The values are not contiguous (0x7f07007b is followed by 0x7f070268, and 0x7f070273 is
   * skipped), so a constant can never be derived from a neighbour by adding one.
   */
  public static final class Dimen {
    public static final int DIMEN_7F070075 = 0x7f070075;

    public static final int DIMEN_7F070076 = 0x7f070076;

    public static final int DIMEN_7F070077 = 0x7f070077;

    public static final int DIMEN_7F070078 = 0x7f070078;

    public static final int DIMEN_7F070079 = 0x7f070079;

    public static final int DIMEN_7F07007A = 0x7f07007a;

    public static final int DIMEN_7F07007B = 0x7f07007b;

    public static final int DIMEN_7F070268 = 0x7f070268;

    public static final int DIMEN_7F070269 = 0x7f070269;

    public static final int DIMEN_7F07026A = 0x7f07026a;

    public static final int DIMEN_7F07026B = 0x7f07026b;

    public static final int DIMEN_7F070271 = 0x7f070271;

    public static final int DIMEN_7F070272 = 0x7f070272;

    public static final int DIMEN_7F070274 = 0x7f070274;

    public static final int DIMEN_7F070275 = 0x7f070275;

    public static final int DIMEN_7F070276 = 0x7f070276;

    public static final int DIMEN_7F070277 = 0x7f070277;

    public static final int DIMEN_7F070278 = 0x7f070278;

    public static final int DIMEN_7F070279 = 0x7f070279;

    public static final int DIMEN_7F07027A = 0x7f07027a;

    public static final int DIMEN_7F07027B = 0x7f07027b;

    public static final int DIMEN_7F07027C = 0x7f07027c;

    private Dimen() {}
  }

  /**
   * Drawable values also have gaps, for example 0x7f081a8f and 0x7f081a96 to 0x7f081a9c are
   * absent, so look each one up by name.
   */
  public static final class Drawable2 {
    public static final int DRAWABLE_7F081A8E = 0x7f081a8e;

    public static final int DRAWABLE_7F081A90 = 0x7f081a90;

    public static final int DRAWABLE_7F081A91 = 0x7f081a91;

    public static final int DRAWABLE_7F081A92 = 0x7f081a92;

    public static final int DRAWABLE_7F081A93 = 0x7f081a93;

    public static final int DRAWABLE_7F081A94 = 0x7f081a94;

    public static final int DRAWABLE_7F081A95 = 0x7f081a95;

    public static final int DRAWABLE_7F081A9D = 0x7f081a9d;

    public static final int DRAWABLE_7F081AA0 = 0x7f081aa0;

    public static final int DRAWABLE_7F081AA1 = 0x7f081aa1;

    public static final int DRAWABLE_7F081AA2 = 0x7f081aa2;

    public static final int DRAWABLE_7F081AA4 = 0x7f081aa4;

    private Drawable2() {}
  }

  /**
   * The declaration order mixes low and high values (ID_7F0A0029 sits between ID_7F0A23D7 and
   * ID_7F0A23D8). Java gives that order no meaning, and members are found by name only.
   */
  public static final class Id {
    public static final int ID_7F0A0043 = 0x7f0a0043;

    public static final int ID_7F0A0044 = 0x7f0a0044;

    public static final int ID_7F0A0045 = 0x7f0a0045;

    public static final int ID_7F0A0046 = 0x7f0a0046;

    public static final int ID_7F0A0047 = 0x7f0a0047;

    public static final int ID_7F0A0048 = 0x7f0a0048;

    public static final int ID_7F0A0049 = 0x7f0a0049;

    public static final int ID_7F0A00B1 = 0x7f0a00b1;

    public static final int ID_7F0A00B4 = 0x7f0a00b4;

    public static final int ID_7F0A00CF = 0x7f0a00cf;

    public static final int ID_7F0A016A = 0x7f0a016a;

    public static final int ID_7F0A016E = 0x7f0a016e;

    public static final int ID_7F0A021C = 0x7f0a021c;

    public static final int ID_7F0A0239 = 0x7f0a0239;

    public static final int ID_7F0A0771 = 0x7f0a0771;

    public static final int ID_7F0A1BDC = 0x7f0a1bdc;

    public static final int ID_7F0A1E1B = 0x7f0a1e1b;

    public static final int ID_7F0A1F94 = 0x7f0a1f94;

    public static final int ID_7F0A1F9E = 0x7f0a1f9e;

    public static final int ID_7F0A1FAE = 0x7f0a1fae;

    public static final int ID_7F0A1FC4 = 0x7f0a1fc4;

    public static final int ID_7F0A228C = 0x7f0a228c;

    public static final int ID_7F0A228D = 0x7f0a228d;

    public static final int ID_7F0A23B2 = 0x7f0a23b2;

    public static final int ID_7F0A23D6 = 0x7f0a23d6;

    public static final int ID_7F0A23D7 = 0x7f0a23d7;

    public static final int ID_7F0A0029 = 0x7f0a0029;

    public static final int ID_7F0A23D8 = 0x7f0a23d8;

    public static final int ID_7F0A002A = 0x7f0a002a;

    public static final int ID_7F0A25FA = 0x7f0a25fa;

    public static final int ID_7F0A002B = 0x7f0a002b;

    public static final int ID_7F0A25FB = 0x7f0a25fb;

    public static final int ID_7F0A002C = 0x7f0a002c;

    public static final int ID_7F0A281F = 0x7f0a281f;

    public static final int ID_7F0A002D = 0x7f0a002d;

    public static final int ID_7F0A2820 = 0x7f0a2820;

    public static final int ID_7F0A002E = 0x7f0a002e;

    public static final int ID_7F0A2821 = 0x7f0a2821;

    public static final int ID_7F0A002F = 0x7f0a002f;

    public static final int ID_7F0A2822 = 0x7f0a2822;

    public static final int ID_7F0A0030 = 0x7f0a0030;

    public static final int ID_7F0A2826 = 0x7f0a2826;

    public static final int ID_7F0A0031 = 0x7f0a0031;

    public static final int ID_7F0A2828 = 0x7f0a2828;

    public static final int ID_7F0A0032 = 0x7f0a0032;

    public static final int ID_7F0A2829 = 0x7f0a2829;

    public static final int ID_7F0A0033 = 0x7f0a0033;

    public static final int ID_7F0A282A = 0x7f0a282a;

    public static final int ID_7F0A0034 = 0x7f0a0034;

    public static final int ID_7F0A2840 = 0x7f0a2840;

    public static final int ID_7F0A0035 = 0x7f0a0035;

    public static final int ID_7F0A2841 = 0x7f0a2841;

    public static final int ID_7F0A0036 = 0x7f0a0036;

    public static final int ID_7F0A285D = 0x7f0a285d;

    public static final int ID_7F0A0037 = 0x7f0a0037;

    public static final int ID_7F0A2875 = 0x7f0a2875;

    public static final int ID_7F0A0038 = 0x7f0a0038;

    public static final int ID_7F0A0039 = 0x7f0a0039;

    public static final int ID_7F0A003A = 0x7f0a003a;

    public static final int ID_7F0A003B = 0x7f0a003b;

    public static final int ID_7F0A003C = 0x7f0a003c;

    public static final int ID_7F0A003D = 0x7f0a003d;

    public static final int ID_7F0A003E = 0x7f0a003e;

    public static final int ID_7F0A003F = 0x7f0a003f;

    public static final int ID_7F0A0040 = 0x7f0a0040;

    public static final int ID_7F0A0041 = 0x7f0a0041;

    public static final int ID_7F0A0042 = 0x7f0a0042;

    private Id() {}
  }

  public static final class Layout {
    public static final int LAYOUT_7F0B003B = 0x7f0b003b;

    private Layout() {}
  }

  /**
   * The seven raw identifiers, like the single layout identifier above, are plain constants with
   * no arrays or indices tied to them.
   */
  public static final class Raw {
    public static final int RAW_7F0D006E = 0x7f0d006e;

    public static final int RAW_7F0D015F = 0x7f0d015f;

    public static final int RAW_7F0D0160 = 0x7f0d0160;

    public static final int RAW_7F0D016D = 0x7f0d016d;

    public static final int RAW_7F0D016E = 0x7f0d016e;

    public static final int RAW_7F0D0172 = 0x7f0d0172;

    public static final int RAW_7F0D0173 = 0x7f0d0173;

    private Raw() {}
  }

  /**
   * This nested class is named String, so inside Resources2 an unqualified String means
   * Resources2.String, not java.lang.String. New code in this file that needs text must write
   * java.lang.String.
   */
  public static final class String {
    public static final int STRING_7F13405D = 0x7f13405d;

    private String() {}
  }

  /**
   * Seven style identifiers, grouped with the same private-constructor pattern.
   */
  public static final class Style {
    public static final int STYLE_7F1401D9 = 0x7f1401d9;

    public static final int STYLE_7F1401DA = 0x7f1401da;

    public static final int STYLE_7F1401DC = 0x7f1401dc;

    public static final int STYLE_7F1401DF = 0x7f1401df;

    public static final int STYLE_7F1401E1 = 0x7f1401e1;

    public static final int STYLE_7F140329 = 0x7f140329;

    public static final int STYLE_7F14032A = 0x7f14032a;

    private Style() {}
  }

  /**
   * Each INDEX constant is a position in the STYLEABLE array with the same middle name. For
   * example, INDEX_FONT_ATTR_7F040203 = 5 and STYLEABLE_FONT[5] == 0x7f040203. The TypedArray from
   * obtainStyledAttributes is read at these same positions.
   */
  public static final class Styleable {
    /**
     * Gradient indices 0 to 11 cover all twelve entries of STYLEABLE_GRADIENT in array order.
     */
    public static final int INDEX_GRADIENT_START_COLOR = 0;

    public static final int INDEX_GRADIENT_END_COLOR = 1;

    public static final int INDEX_GRADIENT_TYPE = 2;

    public static final int INDEX_GRADIENT_CENTER_X = 3;

    public static final int INDEX_GRADIENT_CENTER_Y = 4;

    public static final int INDEX_GRADIENT_RADIUS = 5;

    public static final int INDEX_GRADIENT_TILE_MODE = 6;

    public static final int INDEX_GRADIENT_CENTER_COLOR = 7;

    public static final int INDEX_GRADIENT_START_X = 8;

    public static final int INDEX_GRADIENT_START_Y = 9;

    public static final int INDEX_GRADIENT_END_X = 10;

    public static final int INDEX_GRADIENT_END_Y = 11;

    /**
     * Numbering restarts at 0 for each array, so these two address STYLEABLE_GRADIENT_ITEM, not
     * STYLEABLE_GRADIENT.
     */
    public static final int INDEX_GRADIENT_ITEM_COLOR = 0;

    public static final int INDEX_GRADIENT_ITEM_OFFSET = 1;

    /**
     * Positions 0 to 4 address the five entries of STYLEABLE_COLOR_ALPHA. The last two names carry
     * the values stored at positions 3 and 4.
     */
    public static final int INDEX_COLOR_ALPHA_COLOR = 0;

    public static final int INDEX_COLOR_ALPHA_ALPHA = 1;

    public static final int INDEX_COLOR_ALPHA_L_STAR = 2;

    public static final int INDEX_COLOR_ALPHA_ATTR_7F04003B = 3;

    public static final int INDEX_COLOR_ALPHA_ATTR_7F040289 = 4;

    /**
     * Seven positions for STYLEABLE_APP_ATTRS. Position 6, INDEX_APP_ATTRS_7F04020B, holds
     * 0x7f04020b.
     */
    public static final int INDEX_APP_ATTRS_7F040205 = 0;

    public static final int INDEX_APP_ATTRS_7F040206 = 1;

    public static final int INDEX_APP_ATTRS_7F040207 = 2;

    public static final int INDEX_APP_ATTRS_7F040208 = 3;

    public static final int INDEX_APP_ATTRS_7F040209 = 4;

    public static final int INDEX_APP_ATTRS_7F04020A = 5;

    public static final int INDEX_APP_ATTRS_7F04020B = 6;

    /**
     * Ten font positions. Positions 0 to 4 are the five leading array entries below the 0x7f
     * range, and positions 5 to 9 are the values named in each constant.
     */
    public static final int INDEX_FONT_FONT = 0;

    public static final int INDEX_FONT_FONT_STYLE = 1;

    public static final int INDEX_FONT_FONT_WEIGHT = 2;

    public static final int INDEX_FONT_FONT_VARIATION_SETTINGS = 3;

    public static final int INDEX_FONT_TTC_INDEX = 4;

    public static final int INDEX_FONT_ATTR_7F040203 = 5;

    public static final int INDEX_FONT_ATTR_7F04020C = 6;

    public static final int INDEX_FONT_ATTR_7F04020D = 7;

    public static final int INDEX_FONT_ATTR_7F04020E = 8;

    public static final int INDEX_FONT_ATTR_7F040518 = 9;

    /**
     * Every STYLEABLE array here is in ascending numeric order. Inserting an entry shifts every
     * later position, so the matching INDEX constants must be renumbered along with it.
     */
    public static final int[] STYLEABLE_COLOR_ALPHA = {0x010101a5, 0x0101031f, 0x01010647, 0x7f04003b, 0x7f040289};

    public static final int[] STYLEABLE_APP_ATTRS = {0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b};

    public static final int[] STYLEABLE_FONT = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040203, 0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f040518};

    public static final int[] STYLEABLE_GRADIENT = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};

    /**
     * This array shares its first value, 0x010101a5, with STYLEABLE_COLOR_ALPHA.
     * INDEX_GRADIENT_ITEM_COLOR and INDEX_COLOR_ALPHA_COLOR, both 0, therefore name the same
     * attribute in different arrays.
     */
    public static final int[] STYLEABLE_GRADIENT_ITEM = {0x010101a5, 0x01010514};

    private Styleable() {}
  }
}
