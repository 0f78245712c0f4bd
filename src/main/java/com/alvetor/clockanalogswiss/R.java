package com.alvetor.clockanalogswiss;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class drawable {
        public static final int gradient_b=0x7f020000;
        public static final int gradient_g=0x7f020001;
        public static final int gradient_r=0x7f020002;
        public static final int match3=0x7f020003;
    }

    public static final class id {
        public static final int adView=0x7f0a0006;
        public static final int adjust_height=0x7f0a0000;
        public static final int adjust_width=0x7f0a0001;
        public static final int btn=0x7f0a0005;
        public static final int center=0x7f0a0009;
        public static final int clock=0x7f0a0011;
        public static final int gradient=0x7f0a000c;
        public static final int image_view_main=0x7f0a0004;
        public static final int logo_text=0x7f0a0012;
        public static final int main=0x7f0a0007;
        public static final int main_layout=0x7f0a0003;
        public static final int map=0x7f0a0008;
        public static final int none=0x7f0a0002;
        public static final int ok=0x7f0a0014;
        public static final int preset=0x7f0a000b;
        public static final int seekBarB=0x7f0a000f;
        public static final int seekBarG=0x7f0a000e;
        public static final int seekBarR=0x7f0a000d;
        public static final int seekBarSize=0x7f0a0010;
        public static final int set_as_wallpaper=0x7f0a0016;
        public static final int settings=0x7f0a0015;
        public static final int show_date=0x7f0a0013;
        public static final int textView=0x7f0a000a;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f040000;
        public static final int pref_admob=0x7f040001;
        public static final int pref_align=0x7f040002;
        public static final int pref_button_pro=0x7f040003;
        public static final int pref_color=0x7f040004;
        public static final int pref_size=0x7f040005;
        public static final int widget=0x7f040006;
        public static final int widget_configure=0x7f040007;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int accept=0x7f06000e;
        public static final int adUnitId=0x7f06000f;
        public static final int adUnitId_interstitial=0x7f060010;
        public static final int android_wear=0x7f060000;
        public static final int android_wear_pack=0x7f060011;
        public static final int app_name=0x7f060012;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f060013;
        public static final int auth_google_play_services_client_google_display_name=0x7f060014;
        public static final int author=0x7f060015;
        public static final int common_google_play_services_unknown_issue=0x7f060001;
        public static final int create_calendar_message=0x7f060016;
        public static final int create_calendar_title=0x7f060017;
        public static final int decline=0x7f060018;
        public static final int match3=0x7f060002;
        public static final int pack_match3=0x7f060019;
        public static final int pref_align=0x7f060003;
        public static final int pref_color_primary=0x7f060004;
        public static final int pref_color_secondary=0x7f060005;
        public static final int pref_date=0x7f060006;
        public static final int pref_gradient_style=0x7f060007;
        public static final int pref_logo_text=0x7f060008;
        public static final int pref_second_arrow=0x7f060009;
        public static final int pref_size=0x7f06000a;
        public static final int pro_version_pack=0x7f06001a;
        public static final int set_as_wallpaper=0x7f06000b;
        public static final int settings=0x7f06000c;
        public static final int store_picture_message=0x7f06001b;
        public static final int store_picture_title=0x7f06001c;
        public static final int upgrade_to_pro=0x7f06000d;
    }
    public static final class style {
        public static final int Theme_IAPTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
        public static final int wallpaper=0x7f050001;
        public static final int widget_provider=0x7f050002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
			0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView={
			0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
    }
}
