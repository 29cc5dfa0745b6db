package com.ralvalor.sandtimer;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int largertext=0x7f050002;
    }
    public static final class drawable {
        public static final int base=0x7f020000;
        public static final int cdbacktop=0x7f020001;
        public static final int cont2=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int info1=0x7f020004;
        public static final int lowercap=0x7f020005;
        public static final int noteicon=0x7f020006;
        public static final int notification=0x7f020007;
        public static final int options=0x7f020008;
        public static final int pause=0x7f020009;
        public static final int reset=0x7f02000a;
        public static final int sand=0x7f02000b;
        public static final int small1=0x7f02000c;
        public static final int small2=0x7f02000d;
        public static final int small3=0x7f02000e;
        public static final int small4=0x7f02000f;
        public static final int small5=0x7f020010;
        public static final int small6=0x7f020011;
        public static final int small7=0x7f020012;
        public static final int small8=0x7f020013;
        public static final int small_base=0x7f020014;
        public static final int small_caps=0x7f020015;
        public static final int small_sand=0x7f020016;
        public static final int start=0x7f020017;
        public static final int timesup=0x7f020018;
        public static final int uppercap=0x7f020019;
        public static final int usandoverlay=0x7f02001a;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f090002;
        public static final int ResetAllDefaults=0x7f09006f;
        public static final int button1=0x7f090064;
        public static final int buttonAlarmSounds=0x7f09006c;
        public static final int buttonEditTimerNames=0x7f09006d;
        public static final int buttonResetAllTimers=0x7f09006e;
        public static final int checkBoxAlarmIfClosed=0x7f09006a;
        public static final int checkBoxColorSand=0x7f090067;
        public static final int checkBoxCountdownBeep=0x7f090069;
        public static final int checkBoxSoundOn=0x7f090065;
        public static final int checkBoxStayAwake=0x7f090068;
        public static final int checkBoxUseAccelerometer=0x7f090066;
        public static final int editText1=0x7f090001;
        public static final int editText2=0x7f09005d;
        public static final int editText3=0x7f09005e;
        public static final int editText4=0x7f09005f;
        public static final int editText5=0x7f090060;
        public static final int editText6=0x7f090061;
        public static final int editText7=0x7f090062;
        public static final int editText8=0x7f090063;
        public static final int imageView1=0x7f090003;
        public static final int imageView2=0x7f09000e;
        public static final int imageView3=0x7f090019;
        public static final int imageView4=0x7f090024;
        public static final int imageView5=0x7f09002f;
        public static final int imageView6=0x7f09003a;
        public static final int imageView7=0x7f090045;
        public static final int imageView8=0x7f090050;
        public static final int menu_acc=0x7f090072;
        public static final int menu_color=0x7f090073;
        public static final int menu_reset=0x7f090074;
        public static final int menu_reset_defaults=0x7f090075;
        public static final int menu_sound=0x7f090071;
        public static final int radioButton1A=0x7f090005;
        public static final int radioButton1B=0x7f090006;
        public static final int radioButton1C=0x7f090007;
        public static final int radioButton1D=0x7f090008;
        public static final int radioButton1E=0x7f09000a;
        public static final int radioButton1F=0x7f09000b;
        public static final int radioButton1G=0x7f09000c;
        public static final int radioButton1H=0x7f09000d;
        public static final int radioButton2A=0x7f090010;
        public static final int radioButton2B=0x7f090011;
        public static final int radioButton2C=0x7f090012;
        public static final int radioButton2D=0x7f090013;
        public static final int radioButton2E=0x7f090015;
        public static final int radioButton2F=0x7f090016;
        public static final int radioButton2G=0x7f090017;
        public static final int radioButton2H=0x7f090018;
        public static final int radioButton3A=0x7f09001b;
        public static final int radioButton3B=0x7f09001c;
        public static final int radioButton3C=0x7f09001d;
        public static final int radioButton3D=0x7f09001e;
        public static final int radioButton3E=0x7f090020;
        public static final int radioButton3F=0x7f090021;
        public static final int radioButton3G=0x7f090022;
        public static final int radioButton3H=0x7f090023;
        public static final int radioButton4A=0x7f090026;
        public static final int radioButton4B=0x7f090027;
        public static final int radioButton4C=0x7f090028;
        public static final int radioButton4D=0x7f090029;
        public static final int radioButton4E=0x7f09002b;
        public static final int radioButton4F=0x7f09002c;
        public static final int radioButton4G=0x7f09002d;
        public static final int radioButton4H=0x7f09002e;
        public static final int radioButton5A=0x7f090031;
        public static final int radioButton5B=0x7f090032;
        public static final int radioButton5C=0x7f090033;
        public static final int radioButton5D=0x7f090034;
        public static final int radioButton5E=0x7f090036;
        public static final int radioButton5F=0x7f090037;
        public static final int radioButton5G=0x7f090038;
        public static final int radioButton5H=0x7f090039;
        public static final int radioButton6A=0x7f09003c;
        public static final int radioButton6B=0x7f09003d;
        public static final int radioButton6C=0x7f09003e;
        public static final int radioButton6D=0x7f09003f;
        public static final int radioButton6E=0x7f090041;
        public static final int radioButton6F=0x7f090042;
        public static final int radioButton6G=0x7f090043;
        public static final int radioButton6H=0x7f090044;
        public static final int radioButton7A=0x7f090047;
        public static final int radioButton7B=0x7f090048;
        public static final int radioButton7C=0x7f090049;
        public static final int radioButton7D=0x7f09004a;
        public static final int radioButton7E=0x7f09004c;
        public static final int radioButton7F=0x7f09004d;
        public static final int radioButton7G=0x7f09004e;
        public static final int radioButton7H=0x7f09004f;
        public static final int radioButton8A=0x7f090052;
        public static final int radioButton8B=0x7f090053;
        public static final int radioButton8C=0x7f090054;
        public static final int radioButton8D=0x7f090055;
        public static final int radioButton8E=0x7f090057;
        public static final int radioButton8F=0x7f090058;
        public static final int radioButton8G=0x7f090059;
        public static final int radioButton8H=0x7f09005a;
        public static final int radiogroup1=0x7f090004;
        public static final int radiogroup1b=0x7f090009;
        public static final int radiogroup2=0x7f09000f;
        public static final int radiogroup2b=0x7f090014;
        public static final int radiogroup3=0x7f09001a;
        public static final int radiogroup3b=0x7f09001f;
        public static final int radiogroup4=0x7f090025;
        public static final int radiogroup4b=0x7f09002a;
        public static final int radiogroup5=0x7f090030;
        public static final int radiogroup5b=0x7f090035;
        public static final int radiogroup6=0x7f09003b;
        public static final int radiogroup6b=0x7f090040;
        public static final int radiogroup7=0x7f090046;
        public static final int radiogroup7b=0x7f09004b;
        public static final int radiogroup8=0x7f090051;
        public static final int radiogroup8b=0x7f090056;
        public static final int spacer=0x7f090070;
        public static final int textView0=0x7f09005b;
        public static final int textView1=0x7f090000;
        public static final int textView2=0x7f09005c;
        public static final int textViewAlarmDuration=0x7f09006b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int alarm0=0x7f030001;
        public static final int alarm1=0x7f030002;
        public static final int alarm2=0x7f030003;
        public static final int alarm3=0x7f030004;
        public static final int alarm4=0x7f030005;
        public static final int alarm5=0x7f030006;
        public static final int alarm6=0x7f030007;
        public static final int alarm7=0x7f030008;
        public static final int alarm_sounds=0x7f030009;
        public static final int are_you_sure_all=0x7f03000a;
        public static final int are_you_sure_timers=0x7f03000b;
        public static final int edit_timer_names=0x7f03000c;
        public static final int settings=0x7f03000d;
    }
    public static final class menu {
        public static final int sandtimermenu=0x7f080000;
    }
    public static final class raw {
        public static final int abc=0x7f040000;
        public static final int banjo=0x7f040001;
        public static final int bell=0x7f040002;
        public static final int cgc=0x7f040003;
        public static final int clcik=0x7f040004;
        public static final int clickdown=0x7f040005;
        public static final int duh=0x7f040006;
        public static final int sitar=0x7f040007;
        public static final int smash2=0x7f040008;
        public static final int steeldrum=0x7f040009;
        public static final int tweet=0x7f04000a;
        public static final int tweet3=0x7f04000b;
        public static final int vibes=0x7f04000c;
        public static final int wood2=0x7f04000d;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
