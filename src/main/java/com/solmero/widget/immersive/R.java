package com.solmero.widget.immersive;

public final class R {

    public static final class string {
        private string() {
        }

        public static final int dr4_0_cr = 2131821049;
        public static final int dr4_0_l = 2131821050;
        public static final int dr4_0_r = 2131821051;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int dr4_0_line = 2131165369;
        public static final int dr4_0_list_item_height = 2131165370;
        public static final int dr4_0_p = 2131165371;
        public static final int dr4_0_s0 = 2131165372;
        public static final int dr4_0_s1 = 2131165373;
        public static final int dr4_0_s2 = 2131165374;
        public static final int dr4_0_s3 = 2131165375;
        public static final int dr4_0_s4 = 2131165376;
        public static final int dr4_0_s5 = 2131165377;
        public static final int dr4_0_s6 = 2131165378;
    }

    public static final class color {
        private color() {
        }

        public static final int dr4_0_c0 = 2131099798;
        public static final int dr4_0_c0_translucence = 2131099799;
        public static final int dr4_0_c1 = 2131099800;
        public static final int dr4_0_c10 = 2131099801;
        public static final int dr4_0_c10_translucence = 2131099802;
        public static final int dr4_0_c11 = 2131099803;
        public static final int dr4_0_c11_translucence = 2131099804;
        public static final int dr4_0_c12 = 2131099805;
        public static final int dr4_0_c12_translucence = 2131099806;
        public static final int dr4_0_c13 = 2131099807;
        public static final int dr4_0_c13_translucence = 2131099808;
        public static final int dr4_0_c14 = 2131099809;
        public static final int dr4_0_c14_translucence = 2131099810;
        public static final int dr4_0_c15 = 2131099811;
        public static final int dr4_0_c15_translucence = 2131099812;
        public static final int dr4_0_c16 = 2131099813;
        public static final int dr4_0_c16_translucence = 2131099814;
        public static final int dr4_0_c17 = 2131099815;
        public static final int dr4_0_c17_translucence = 2131099816;
        public static final int dr4_0_c18 = 2131099817;
        public static final int dr4_0_c18_translucence = 2131099818;
        public static final int dr4_0_c19 = 2131099819;
        public static final int dr4_0_c19_translucence = 2131099820;
        public static final int dr4_0_c1_translucence = 2131099821;
        public static final int dr4_0_c2 = 2131099822;
        public static final int dr4_0_c21 = 2131099823;
        public static final int dr4_0_c21_translucence = 2131099824;
        public static final int dr4_0_c22 = 2131099825;
        public static final int dr4_0_c22_translucence = 2131099826;
        public static final int dr4_0_c23 = 2131099827;
        public static final int dr4_0_c23_translucence = 2131099828;
        public static final int dr4_0_c2_translucence = 2131099829;
        public static final int dr4_0_c3 = 2131099830;
        public static final int dr4_0_c3_translucence = 2131099831;
        public static final int dr4_0_c4 = 2131099832;
        public static final int dr4_0_c4_translucence = 2131099833;
        public static final int dr4_0_c5 = 2131099834;
        public static final int dr4_0_c5_translucence = 2131099835;
        public static final int dr4_0_c6 = 2131099836;
        public static final int dr4_0_c6_translucence = 2131099837;
        public static final int dr4_0_c7 = 2131099838;
        public static final int dr4_0_c7_translucence = 2131099839;
        public static final int dr4_0_c8 = 2131099840;
        public static final int dr4_0_c8_translucence = 2131099841;
        public static final int dr4_0_c9 = 2131099842;
        public static final int dr4_0_c9_translucence = 2131099843;
        public static final int lender4_status_bar_background = 2131100028;
        public static final int lender4_status_bar_background_inverse = 2131100030;
    }

    public static final class attr {
        private attr() {
        }

        public static final int isDarkActionBar = 2130968944;
        public static final int statusBarBackgroundColor = 2130969272;
        public static final int statusBarBackgroundColorInverse = 2130969273;
    }
}
