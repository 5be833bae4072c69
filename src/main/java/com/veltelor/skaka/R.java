package com.veltelor.skaka;

public final class R {
    public static final class anim {
            public static final int fade_in_animation=0x7f040000;
            public static final int hold_animation=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
            public static final int bg=0x7f020000;
            public static final int blue_corner=0x7f020001;
            public static final int blue_corner_s=0x7f020002;
            public static final int blue_glow=0x7f020003;
            public static final int blue_glow_s=0x7f020004;
            public static final int btn_continue=0x7f020005;
            public static final int btn_menu=0x7f020006;
            public static final int btn_restart=0x7f020007;
            public static final int btn_start=0x7f020008;
            public static final int btn_start_s=0x7f020009;
            public static final int fly_blue=0x7f02000a;
            public static final int fly_blue_big=0x7f02000b;
            public static final int fly_green=0x7f02000c;
            public static final int fly_green_big=0x7f02000d;
            public static final int fly_oren=0x7f02000e;
            public static final int fly_oren_big=0x7f02000f;
            public static final int fly_pink=0x7f020010;
            public static final int fly_pink_big=0x7f020011;
            public static final int green_corner=0x7f020012;
            public static final int green_corner_s=0x7f020013;
            public static final int green_glow=0x7f020014;
            public static final int green_glow_s=0x7f020015;
            public static final int icon=0x7f020016;
            public static final int oren_corner=0x7f020017;
            public static final int oren_corner_s=0x7f020018;
            public static final int oren_glow=0x7f020019;
            public static final int oren_glow_s=0x7f02001a;
            public static final int pink_corner=0x7f02001b;
            public static final int pink_corner_s=0x7f02001c;
            public static final int pink_glow=0x7f02001d;
            public static final int pink_glow_s=0x7f02001e;
            public static final int start_corners=0x7f02001f;
            public static final int start_fly=0x7f020020;
            public static final int turd=0x7f020021;
            public static final int turd_glow=0x7f020022;
    }
    public static final class id {
            public static final int button1=0x7f07000a;
            public static final int button2=0x7f07000b;
            public static final int linearLayout1=0x7f070000;
            public static final int llPlayerScores=0x7f07000d;
            public static final int main_menu=0x7f070002;
            public static final int main_summery_layout=0x7f07000c;
            public static final int restart=0x7f07000e;
            public static final int resume=0x7f070001;
            public static final int spinner=0x7f070006;
            public static final int tableLayout1=0x7f070004;
            public static final int tableRow2=0x7f070007;
            public static final int tableRow3=0x7f070008;
            public static final int tableRow4=0x7f070009;
            public static final int textView1=0x7f070003;
            public static final int textView3=0x7f070005;
    }
    public static final class layout {
            public static final int game_paused=0x7f030000;
            public static final int main=0x7f030001;
            public static final int stage_summery=0x7f030002;
    }
        public static final class raw {
            public static final int flies=0x7f050000;
            public static final int smash1=0x7f050001;
            public static final int smash1s=0x7f050002;
            public static final int smash2=0x7f050003;
            public static final int smash2s=0x7f050004;
    }

    public static final class string {
            public static final int app_name=0x7f060001;
            public static final int hello=0x7f060000;
            public static final int main_menu=0x7f060004;
            public static final int next_stage=0x7f060006;
            public static final int number_of_players=0x7f060002;
            public static final int paused=0x7f060008;
            public static final int restart=0x7f060005;
            public static final int resume=0x7f060009;
            public static final int score=0x7f060007;
            public static final int start_playing=0x7f060003;
    }
}
