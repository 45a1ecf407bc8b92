package res;

/**
 * Resource identifiers, named after their hexadecimal values.
 */
public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int attr_7f04003b = 2130968635;
        public static final int attr_7f040151 = 2130968913;
        public static final int attr_7f040203 = 2130969091;
        public static final int attr_7f040205 = 2130969093;
        public static final int attr_7f040206 = 2130969094;
        public static final int attr_7f040207 = 2130969095;
        public static final int attr_7f040208 = 2130969096;
        public static final int attr_7f040209 = 2130969097;
        public static final int attr_7f04020a = 2130969098;
        public static final int attr_7f04020c = 2130969100;
        public static final int attr_7f04020d = 2130969101;
        public static final int attr_7f04020e = 2130969102;
        public static final int attr_7f040288 = 2130969224;
        public static final int attr_7f040293 = 2130969235;
        public static final int attr_7f040294 = 2130969236;
        public static final int attr_7f040295 = 2130969237;
        public static final int attr_7f0402c6 = 2130969286;
        public static final int attr_7f0402d0 = 2130969296;
        public static final int attr_7f0402d1 = 2130969297;
        public static final int attr_7f040445 = 2130969669;
        public static final int attr_7f040518 = 2130969880;
    }

    public static final class color {

        private color() {}

        public static final int color_7f06028d = 2131100301;
        public static final int color_7f06028e = 2131100302;
        public static final int color_7f0602a6 = 2131100327;
        public static final int color_7f0602a9 = 2131100330;
    }

    public static final class dimen {

        private dimen() {}

        public static final int dimen_7f070075 = 2131165301;
        public static final int dimen_7f070076 = 2131165302;
        public static final int dimen_7f070077 = 2131165303;
        public static final int dimen_7f070078 = 2131165304;
        public static final int dimen_7f070079 = 2131165305;
        public static final int dimen_7f07007a = 2131165306;
        public static final int dimen_7f07007b = 2131165307;
        public static final int dimen_7f070268 = 2131165800;
        public static final int dimen_7f070269 = 2131165801;
        public static final int dimen_7f07026a = 2131165802;
        public static final int dimen_7f07026b = 2131165803;
        public static final int dimen_7f070271 = 2131165809;
        public static final int dimen_7f070272 = 2131165810;
        public static final int dimen_7f070274 = 2131165812;
        public static final int dimen_7f070275 = 2131165813;
        public static final int dimen_7f070276 = 2131165814;
        public static final int dimen_7f070277 = 2131165815;
        public static final int dimen_7f070278 = 2131165816;
        public static final int dimen_7f070279 = 2131165817;
        public static final int dimen_7f07027a = 2131165818;
        public static final int dimen_7f07027b = 2131165819;
        public static final int dimen_7f07027c = 2131165820;
    }

    public static final class drawable {

        private drawable() {}

        public static final int drawable_7f081a8e = 2131237518;
        public static final int drawable_7f081a90 = 2131237520;
        public static final int drawable_7f081a91 = 2131237521;
        public static final int drawable_7f081a92 = 2131237522;
        public static final int drawable_7f081a93 = 2131237523;
        public static final int drawable_7f081a94 = 2131237524;
        public static final int drawable_7f081a95 = 2131237525;
        public static final int drawable_7f081a9d = 2131237533;
        public static final int drawable_7f081aa0 = 2131237536;
        public static final int drawable_7f081aa1 = 2131237537;
        public static final int drawable_7f081aa2 = 2131237538;
        public static final int drawable_7f081aa4 = 2131237540;
    }

    public static final class id {

        private id() {}

        public static final int id_7f0a27cb = 2131371979;
        public static final int id_7f0a2828 = 2131372072;
        public static final int id_7f0a2829 = 2131372073;
        public static final int id_7f0a282a = 2131372074;
        public static final int id_7f0a2840 = 2131372096;
        public static final int id_7f0a2841 = 2131372097;
        public static final int id_7f0a285d = 2131372125;
        public static final int id_7f0a2875 = 2131372149;
        public static final int id_7f0a2881 = 2131372161;
        public static final int id_7f0a00b1 = 2131361969;
        public static final int id_7f0a00b4 = 2131361972;
        public static final int id_7f0a00cf = 2131361999;
        public static final int id_7f0a016a = 2131362154;
        public static final int id_7f0a016e = 2131362158;
        public static final int id_7f0a021c = 2131362332;
        public static final int id_7f0a0239 = 2131362361;
        public static final int id_7f0a024d = 2131362381;
        public static final int id_7f0a0771 = 2131363697;
        public static final int id_7f0a1d56 = 2131369302;
        public static final int id_7f0a1e1b = 2131369499;
        public static final int id_7f0a1f94 = 2131369876;
        public static final int id_7f0a1f9e = 2131369886;
        public static final int id_7f0a1fae = 2131369902;
        public static final int id_7f0a1fc4 = 2131369924;
        public static final int id_7f0a2286 = 2131370630;
        public static final int id_7f0a228c = 2131370636;
        public static final int id_7f0a228d = 2131370637;
        public static final int id_7f0a23b1 = 2131370929;
        public static final int id_7f0a23b2 = 2131370930;
        public static final int id_7f0a23d6 = 2131370966;
        public static final int id_7f0a23d7 = 2131370967;
        public static final int id_7f0a23d8 = 2131370968;
        public static final int id_7f0a25f6 = 2131371510;
        public static final int id_7f0a25fa = 2131371514;
        public static final int id_7f0a25fb = 2131371515;
    }

    public static final class integer {

        private integer() {}

        public static final int integer_7f0b003b = 2131427387;
    }

    public static final class layout {

        private layout() {}

        public static final int layout_7f0d015f = 2131558751;
        public static final int layout_7f0d0160 = 2131558752;
        public static final int layout_7f0d016d = 2131558765;
        public static final int layout_7f0d016e = 2131558766;
        public static final int layout_7f0d0172 = 2131558770;
        public static final int layout_7f0d0173 = 2131558771;
    }

    public static final class string {

        private string() {}

        public static final int string_7f13405d = 2131968093;
    }

    public static final class style {

        private style() {}

        public static final int style_7f1401d9 = 2132017625;
        public static final int style_7f1401da = 2132017626;
        public static final int style_7f1401dc = 2132017628;
        public static final int style_7f1401df = 2132017631;
        public static final int style_7f1401e1 = 2132017633;
        public static final int style_7f140329 = 2132017961;
        public static final int style_7f14032a = 2132017962;
        public static final int style_7f14043a = 2132018234;
    }

    /**
     * Attribute sets, each named after its last attribute, followed by the index of each attribute within the set.
     */
    public static final class styleable {

        private styleable() {}

        public static final int[] styleable_7f040289 = {16843173, 16843551, 16844359, 2130968635, 2130969225};
        public static final int styleable_7f040289_0 = 0;
        public static final int styleable_7f040289_1 = 1;
        public static final int styleable_7f040289_2 = 2;
        public static final int styleable_7f040289_3 = 3;
        public static final int styleable_7f040289_4 = 4;

        public static final int[] styleable_7f040445 = {2130969224, 2130969669};
        public static final int styleable_7f040445_0 = 0;
        public static final int styleable_7f040445_1 = 1;

        public static final int[] styleable_7f0402d1 = {16842931, 2130969235, 2130969236, 2130969237, 2130969286,
                2130969296, 2130969297};
        public static final int styleable_7f0402d1_0 = 0;
        public static final int styleable_7f0402d1_1 = 1;
        public static final int styleable_7f0402d1_2 = 2;
        public static final int styleable_7f0402d1_3 = 3;
        public static final int styleable_7f0402d1_4 = 4;
        public static final int styleable_7f0402d1_5 = 5;
        public static final int styleable_7f0402d1_6 = 6;

        public static final int[] styleable_7f04020b = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
                2130969098, 2130969099};
        public static final int styleable_7f04020b_0 = 0;
        public static final int styleable_7f04020b_1 = 1;
        public static final int styleable_7f04020b_2 = 2;
        public static final int styleable_7f04020b_3 = 3;
        public static final int styleable_7f04020b_4 = 4;
        public static final int styleable_7f04020b_5 = 5;
        public static final int styleable_7f04020b_6 = 6;

        public static final int[] styleable_7f040518 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091,
                2130969100, 2130969101, 2130969102, 2130969880};
        public static final int styleable_7f040518_0 = 0;
        public static final int styleable_7f040518_1 = 1;
        public static final int styleable_7f040518_2 = 2;
        public static final int styleable_7f040518_3 = 3;
        public static final int styleable_7f040518_4 = 4;
        public static final int styleable_7f040518_5 = 5;
        public static final int styleable_7f040518_6 = 6;
        public static final int styleable_7f040518_7 = 7;
        public static final int styleable_7f040518_8 = 8;
        public static final int styleable_7f040518_9 = 9;

        public static final int[] styleable_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleable_01010513_0 = 0;
        public static final int styleable_01010513_1 = 1;
        public static final int styleable_01010513_2 = 2;
        public static final int styleable_01010513_3 = 3;
        public static final int styleable_01010513_4 = 4;
        public static final int styleable_01010513_5 = 5;
        public static final int styleable_01010513_6 = 6;
        public static final int styleable_01010513_7 = 7;
        public static final int styleable_01010513_8 = 8;
        public static final int styleable_01010513_9 = 9;
        public static final int styleable_01010513_10 = 10;
        public static final int styleable_01010513_11 = 11;

        public static final int[] styleable_01010514 = {16843173, 16844052};
        public static final int styleable_01010514_0 = 0;
        public static final int styleable_01010514_1 = 1;
    }


}
