/*
 * Holds Android resource IDs and styleable data as constants, with one nested holder class per
 * resource type, none of which can be instantiated. Each ID follows Android's packed 0xPPTTEEEE
 * form, with the app package byte 0x7f, then a type byte, then an entry index. So every ID in one
 * nested class shares its top two bytes, such as 0x7f04 in Attr and 0x7f0a in Id. The Styleable
 * arrays list attribute IDs, and its plain int fields are positions inside those arrays, so arrays
 * and positions must change together.
 */
package app.resources5;

public final class ResourceIds {
  /**
   * The private constructor keeps the outer holder from being instantiated; only its nested
   * classes carry data.
   */
  private ResourceIds() {
  }

  /**
   * Attribute IDs with the 0x7f04 prefix; several of them also appear inside the Styleable arrays,
   * so a value changed here must be changed there too.
   */
  public static final class Attr {
    public static final int attrA = 0x7f04003b;

    public static final int attrB = 0x7f040203;

    /**
     * attrC through attrH equal the first six entries of styleableArrayG, 0x7f040205 up to
     * 0x7f04020a, in the same order.
     */
    public static final int attrC = 0x7f040205;

    public static final int attrD = 0x7f040206;

    public static final int attrE = 0x7f040207;

    public static final int attrF = 0x7f040208;

    public static final int attrG = 0x7f040209;

    public static final int attrH = 0x7f04020a;

    public static final int attrI = 0x7f04020c;

    public static final int attrJ = 0x7f04020d;

    public static final int attrK = 0x7f04020e;

    public static final int attrL = 0x7f040518;

    private Attr() {
    }
  }

  /**
   * Color IDs with the 0x7f06 prefix. These are static final int fields set to literals, so Java
   * copies the values into any code that reads them, and a changed value only takes effect once
   * that code is recompiled.
   */
  public static final class Color2 {
    public static final int colorA = 0x7f06028d;

    public static final int colorB = 0x7f06028e;

    public static final int colorC = 0x7f0602a6;

    public static final int colorD = 0x7f0602a9;

    private Color2() {
    }
  }

  /**
   * Dimension IDs with the 0x7f07 prefix; dimenA to dimenG form one unbroken run of entry indices,
   * 0x75 to 0x7b.
   */
  public static final class Dimen {
    public static final int dimenA = 0x7f070075;

    public static final int dimenB = 0x7f070076;

    public static final int dimenC = 0x7f070077;

    public static final int dimenD = 0x7f070078;

    public static final int dimenE = 0x7f070079;

    public static final int dimenF = 0x7f07007a;

    public static final int dimenG = 0x7f07007b;

    public static final int dimenH = 0x7f070268;

    public static final int dimenI = 0x7f070269;

    public static final int dimenJ = 0x7f07026a;

    public static final int dimenK = 0x7f07026b;

    public static final int dimenL = 0x7f070271;

    public static final int dimenM = 0x7f070272;

    public static final int dimenN = 0x7f070274;

    public static final int dimenO = 0x7f070275;

    public static final int dimenP = 0x7f070276;

    public static final int dimenQ = 0x7f070277;

    public static final int dimenR = 0x7f070278;

    public static final int dimenS = 0x7f070279;

    public static final int dimenT = 0x7f07027a;

    public static final int dimenU = 0x7f07027b;

    public static final int dimenV = 0x7f07027c;

    private Dimen() {
    }
  }

  /**
   * Drawable IDs with the 0x7f08 prefix, declared in ascending order of entry index.
   */
  public static final class Drawable2 {
    public static final int drawableA = 0x7f081a8e;

    public static final int drawableB = 0x7f081a90;

    public static final int drawableC = 0x7f081a91;

    public static final int drawableD = 0x7f081a92;

    public static final int drawableE = 0x7f081a93;

    public static final int drawableF = 0x7f081a94;

    public static final int drawableG = 0x7f081a95;

    public static final int drawableH = 0x7f081a9d;

    public static final int drawableI = 0x7f081aa0;

    public static final int drawableJ = 0x7f081aa1;

    public static final int drawableK = 0x7f081aa2;

    public static final int drawableL = 0x7f081aa4;

    private Drawable2() {
    }
  }

  /**
   * View IDs with the 0x7f0a prefix. They are not declared in numeric order, so look for a given
   * ID by its value rather than by its position in the list.
   */
  public static final class Id {
    public static final int idUpperA = 0x7f0a0043;

    public static final int idUpperB = 0x7f0a0044;

    public static final int idUpperC = 0x7f0a0045;

    public static final int idUpperD = 0x7f0a0046;

    public static final int idUpperE = 0x7f0a0047;

    public static final int idUpperF = 0x7f0a0048;

    public static final int idUpperG = 0x7f0a0049;

    public static final int idUpperH = 0x7f0a00b1;

    public static final int idUpperI = 0x7f0a00b4;

    public static final int idUpperJ = 0x7f0a00cf;

    public static final int idUpperK = 0x7f0a016a;

    public static final int idUpperL = 0x7f0a016e;

    public static final int idUpperM = 0x7f0a021c;

    public static final int idUpperN = 0x7f0a0239;

    public static final int idUpperO = 0x7f0a0771;

    public static final int idUpperP = 0x7f0a1bdc;

    public static final int idUpperQ = 0x7f0a1e1b;

    public static final int idUpperR = 0x7f0a1f94;

    public static final int idUpperS = 0x7f0a1f9e;

    public static final int idUpperT = 0x7f0a1fae;

    public static final int idUpperU = 0x7f0a1fc4;

    public static final int idUpperV = 0x7f0a228c;

    public static final int idUpperW = 0x7f0a228d;

    public static final int idUpperX = 0x7f0a23b2;

    public static final int idUpperY = 0x7f0a23d6;

    public static final int idUpperZ = 0x7f0a23d7;

    /**
     * idLowerA to idLowerZ run without gaps from 0x7f0a0029 to 0x7f0a0042, and idUpperA continues
     * that run at 0x7f0a0043.
     */
    public static final int idLowerA = 0x7f0a0029;

    /**
     * The idSecond values sit far above both runs, starting at 0x7f0a23d8, one entry past
     * idUpperZ.
     */
    public static final int idSecondA = 0x7f0a23d8;

    public static final int idLowerB = 0x7f0a002a;

    public static final int idSecondB = 0x7f0a25fa;

    public static final int idLowerC = 0x7f0a002b;

    public static final int idSecondC = 0x7f0a25fb;

    public static final int idLowerD = 0x7f0a002c;

    public static final int idSecondD = 0x7f0a281f;

    public static final int idLowerE = 0x7f0a002d;

    public static final int idSecondE = 0x7f0a2820;

    public static final int idLowerF = 0x7f0a002e;

    public static final int idSecondF = 0x7f0a2821;

    public static final int idLowerG = 0x7f0a002f;

    public static final int idSecondG = 0x7f0a2822;

    public static final int idLowerH = 0x7f0a0030;

    public static final int idSecondH = 0x7f0a2826;

    public static final int idLowerI = 0x7f0a0031;

    public static final int idSecondI = 0x7f0a2828;

    public static final int idLowerJ = 0x7f0a0032;

    public static final int idSecondJ = 0x7f0a2829;

    public static final int idLowerK = 0x7f0a0033;

    public static final int idSecondK = 0x7f0a282a;

    public static final int idLowerL = 0x7f0a0034;

    public static final int idSecondL = 0x7f0a2840;

    public static final int idLowerM = 0x7f0a0035;

    public static final int idSecondM = 0x7f0a2841;

    public static final int idLowerN = 0x7f0a0036;

    public static final int idSecondN = 0x7f0a285d;

    public static final int idLowerO = 0x7f0a0037;

    public static final int idSecondO = 0x7f0a2875;

    public static final int idLowerP = 0x7f0a0038;

    public static final int idLowerQ = 0x7f0a0039;

    public static final int idLowerR = 0x7f0a003a;

    public static final int idLowerS = 0x7f0a003b;

    public static final int idLowerT = 0x7f0a003c;

    public static final int idLowerU = 0x7f0a003d;

    public static final int idLowerV = 0x7f0a003e;

    public static final int idLowerW = 0x7f0a003f;

    public static final int idLowerX = 0x7f0a0040;

    public static final int idLowerY = 0x7f0a0041;

    public static final int idLowerZ = 0x7f0a0042;

    private Id() {
    }
  }

  /**
   * A single layout ID with the 0x7f0b prefix.
   */
  public static final class Layout {
    public static final int layoutA = 0x7f0b003b;

    private Layout() {
    }
  }

  /**
   * Mipmap IDs with the 0x7f0d prefix, in ascending order.
   */
  public static final class Mipmap {
    public static final int mipmapA = 0x7f0d006e;

    public static final int mipmapB = 0x7f0d015f;

    public static final int mipmapC = 0x7f0d0160;

    public static final int mipmapD = 0x7f0d016d;

    public static final int mipmapE = 0x7f0d016e;

    public static final int mipmapF = 0x7f0d0172;

    public static final int mipmapG = 0x7f0d0173;

    private Mipmap() {
    }
  }

  /**
   * A single plurals ID with the 0x7f13 prefix.
   */
  public static final class Plurals {
    public static final int pluralsA = 0x7f13405d;

    private Plurals() {
    }
  }

  /**
   * String IDs with the 0x7f14 prefix.
   */
  public static final class Strings {
    public static final int stringA = 0x7f1401d9;

    public static final int stringB = 0x7f1401da;

    public static final int stringC = 0x7f1401dc;

    public static final int stringD = 0x7f1401df;

    public static final int stringE = 0x7f1401e1;

    public static final int stringF = 0x7f140329;

    public static final int stringG = 0x7f14032a;

    private Strings() {
    }
  }

  /**
   * Holds attribute ID arrays and int positions into such arrays. The positions are plain indices,
   * not resource IDs, and they start again from 0 for each run. Inserting an entry into an array
   * shifts the index of every later entry, so the matching run must then be renumbered.
   */
  public static final class Styleable {
    /**
     * A run of twelve indices, 0 to 11, the same length as styleableArrayZ.
     */
    public static final int styleableUpperA = 0;

    public static final int styleableUpperB = 1;

    public static final int styleableUpperC = 2;

    public static final int styleableUpperD = 3;

    public static final int styleableUpperE = 4;

    public static final int styleableUpperF = 5;

    public static final int styleableUpperG = 6;

    public static final int styleableUpperH = 7;

    public static final int styleableUpperI = 8;

    public static final int styleableUpperJ = 9;

    public static final int styleableUpperK = 10;

    public static final int styleableUpperL = 11;

    /**
     * A run of two indices, 0 and 1, the same length as styleableUpperM.
     */
    public static final int styleableUpperN = 0;

    public static final int styleableUpperO = 1;

    /**
     * A run of five indices, 0 to 4, the same length as styleableArrayA.
     */
    public static final int styleableLowerB = 0;

    public static final int styleableLowerC = 1;

    public static final int styleableLowerD = 2;

    public static final int styleableLowerE = 3;

    public static final int styleableLowerF = 4;

    /**
     * A run of seven indices, 0 to 6, the same length as styleableArrayG.
     */
    public static final int styleableLowerH = 0;

    public static final int styleableLowerI = 1;

    public static final int styleableLowerJ = 2;

    public static final int styleableLowerK = 3;

    public static final int styleableLowerL = 4;

    public static final int styleableLowerM = 5;

    public static final int styleableLowerN = 6;

    /**
     * A run of ten indices, 0 to 9, the same length as styleableArrayO.
     */
    public static final int styleableLowerP = 0;

    public static final int styleableLowerQ = 1;

    public static final int styleableLowerR = 2;

    public static final int styleableLowerS = 3;

    public static final int styleableLowerT = 4;

    public static final int styleableLowerU = 5;

    public static final int styleableLowerV = 6;

    public static final int styleableLowerW = 7;

    public static final int styleableLowerX = 8;

    public static final int styleableLowerY = 9;

    /**
     * Entries are in ascending numeric order, so any 0x01-package framework IDs come before the
     * app's 0x7f04 ones. The same holds for every array below, so a new ID belongs at its sorted
     * place. Here index 3 holds 0x7f04003b, the value of Attr.attrA.
     */
    public static final int[] styleableArrayA = new int[] {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f04003b, 0x7f040289
    };

    /**
     * Holds only app attribute IDs, seven consecutive entry indices from 0x205 to 0x20b.
     */
    public static final int[] styleableArrayG = new int[] {
      0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b
    };

    /**
     * Five framework IDs followed by five app attribute IDs; positions 5 to 9 hold the values of
     * attrB, attrI, attrJ, attrK and attrL.
     */
    public static final int[] styleableArrayO = new int[] {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040203, 0x7f04020c,
      0x7f04020d, 0x7f04020e, 0x7f040518
    };

    /**
     * Twelve IDs, all with the 0x0101 framework prefix and none from the app.
     */
    public static final int[] styleableArrayZ = new int[] {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4,
      0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    /**
     * Two framework IDs; the first, 0x010101a5, is also the first entry of styleableArrayA.
     */
    public static final int[] styleableUpperM = new int[] {
      0x010101a5, 0x01010514
    };

    private Styleable() {
    }
  }
}
