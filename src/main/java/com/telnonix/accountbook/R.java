package com.telnonix.accountbook;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040005;
        public static final int green=0x7f040000;
        public static final int grey=0x7f040002;
        public static final int list=0x7f040009;
        public static final int month=0x7f040006;
        public static final int red=0x7f040001;
        public static final int thirdprimary=0x7f040008;
        public static final int transparent=0x7f040007;
        public static final int write=0x7f040003;
        public static final int www=0x7f040004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int barbackground=0x7f020001;
        public static final int barread=0x7f020002;
        public static final int bartial=0x7f020003;
        public static final int barwrite=0x7f020004;
        public static final int bike=0x7f020005;
        public static final int clickable_background_sel=0x7f020006;
        public static final int date=0x7f020007;
        public static final int datebar=0x7f020008;
        public static final int darkgray=0x7f02001e;
        public static final int food=0x7f020009;
        public static final int friend=0x7f02000a;
        public static final int ic_laucher=0x7f02000b;
        public static final int index=0x7f02000c;
        public static final int index_xml=0x7f02000d;
        public static final int index_xml1=0x7f02000e;
        public static final int indexread=0x7f02000f;
        public static final int indexread1=0x7f020010;
        public static final int indexwrite=0x7f020011;
        public static final int indexwrite1=0x7f020012;
        public static final int listviewbackground=0x7f020013;
        public static final int notial=0x7f020014;
        public static final int ok=0x7f020015;
        public static final int ok1=0x7f020016;
        public static final int ok_xml=0x7f020017;
        public static final int other=0x7f020018;
        public static final int out=0x7f020019;
        public static final int read=0x7f02001a;
        public static final int shop=0x7f02001b;
        public static final int silver=0x7f020020;
        public static final int tial=0x7f02001c;
        public static final int white=0x7f02001f;
        public static final int wite=0x7f020021;
        public static final int write=0x7f02001d;
    }
    public static final class id {
        public static final int DateFree=0x7f090019;
        public static final int MonthFree=0x7f09001a;
        public static final int TakeBike=0x7f090020;
        public static final int TakeFood=0x7f09001d;
        public static final int TakeFriend=0x7f09001e;
        public static final int TakeOther=0x7f090022;
        public static final int TakeShop=0x7f09001f;
        public static final int Tbike=0x7f09000f;
        public static final int Tdate=0x7f090007;
        public static final int Tfood=0x7f090009;
        public static final int Tfriend=0x7f09000b;
        public static final int Tlayout=0x7f090006;
        public static final int Tother=0x7f090012;
        public static final int Tshop=0x7f09000d;
        public static final int action_settings=0x7f090024;
        public static final int bikeVis=0x7f09000e;
        public static final int btntial=0x7f090016;
        public static final int butOK=0x7f090023;
        public static final int chooseDate=0x7f09001c;
        public static final int foodVis=0x7f090008;
        public static final int friendVis=0x7f09000a;
        public static final int left=0x7f090002;
        public static final int money=0x7f090015;
        public static final int month=0x7f090014;
        public static final int monthacton=0x7f090018;
        public static final int otherName=0x7f090011;
        public static final int otherVis=0x7f090010;
        public static final int otherview=0x7f090021;
        public static final int progressBar1=0x7f090005;
        public static final int redBook=0x7f090001;
        public static final int right=0x7f090003;
        public static final int shopVis=0x7f09000c;
        public static final int tabLayout=0x7f09001b;
        public static final int tablelayout=0x7f090013;
        public static final int title=0x7f090004;
        public static final int weekacton=0x7f090017;
        public static final int wrtBook=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int book_tial=0x7f030001;
        public static final int date_tial=0x7f030002;
        public static final int read_table=0x7f030003;
        public static final int redbook_main=0x7f030004;
        public static final int wrtbbook_listview=0x7f030005;
        public static final int wrtbook_main=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f080000;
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
