package ua.cysatix.adslibrary;

public final class R {
	
    public static final class attr {
		public static final int animation = 2130771987;
		public static final int banner_type = 2130771986;
		public static final int canShowMR = 2130771989;
		public static final int placementType = 2130771988;
		public static final int test_mode = 2130771985;
	}
	
    public static final class color {
    	public static final int black = 2131099658;
    	public static final int white = 2131099659;
    }
	
    public static final class drawable {
		public static final int closeicon = 0x7f020005;
		public static final int download = 0x7f02001e;
		public static final int grey_myshape = 0x7f02001f;
		public static final int ic_launcher = 0x7f020020;
		public static final int info = 0x7f020026;
		public static final int info_header_myshape = 0x7f020027;
		public static final int myshape = 0x7f02002a;
		public static final int push_icon = 0x7f02002b;
		public static final int rounded_corner = 0x7f02002e;
    }
    
    public static final class id { 
    	public static final int TextView01 = 0x7f070006;
    	public static final int closeicon = 0x7f070007;
    	public static final int closetextView = 0x7f070008;
    	public static final int infoStart = 0x7f070009;
    	public static final int textLayout = 0x7f07000b;
    	public static final int adsText = 0x7f07000c;
    	public static final int adsImage = 0x7f07000d;
    	public static final int ImageView01 = 0x7f07000a;
    	public static final int textView1 = 0x7f070005;
    	public static final int layoutForScrollInfo = 0x7f070019;
    	public static final int ScrlViewInfo = 0x7f070018;
    	public static final int textViewInfo = 0x7f07001a;
    	public static final int textViewInfoTwo = 0x7f07001b;
    	public static final int TextView02 = 0x7f07001c;
    	public static final int get_full = 0x7f07001d;
    	public static final int set_wp = 0x7f07001e;
    	public static final int share = 0x7f07001f;
    	public static final int about = 0x7f070020;
    	public static final int more = 0x7f070021;
    }
    
    public static final class layout {
		public static final int about_ads = 0x7f030000;
		public static final int ads = 0x7f030001;
		public static final int info = 0x7f030008;
		public static final int reklama = 0x7f03000c;
		public static final int start = 0x7f03000d;
    }
    
    public static final class string {
    	public static final int hello = 0x7f08001b;
    	public static final int app_name = 0x7f08001c;
    	public static final int adsInfo = 0x7f08001d;
    	public static final int Close = 0x7f08001e;
    	public static final int about_text = 0x7f08001f;
    	public static final int aboutAdsText = 0x7f080020;
    	public static final int InstallOurApp = 0x7f080021;
    }
    
    public static final class styleable {
    	public static final int[] AdView = {
    		0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
    		0x7f010015
    		};
    	
    	public static final int AdView_test_mode = 0;
		public static final int AdView_banner_type = 1;
		public static final int AdView_animation = 2;
		public static final int AdView_placementType = 3;
		public static final int AdView_canShowMR = 4;
    }
}
