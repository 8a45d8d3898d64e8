/*
 * Holds app-wide constants: third-party credentials, Face++ endpoint addresses built from one
 * base, integer codes for sex and wording categories and a coin cost. It also holds three mutable
 * screen fields that SMFApplication fills in at startup.
 */
package com.zenderex.similarface.constans;

public class PsConstants {

	public static final String KSPONSORPAY_APPID = "YOUR_SPONSORPAY_APP_ID";
	public static final String KSPONSORPAY_TOKEN = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	/**
	 * Request code that BaseActivity passes to startActivityForResult when it opens the offer
	 * wall.
	 */
	public static final int OFFERWALL_REQUEST_CODE = 0x15f91;

	/**
	 * Zero until SMFApplication.initUiDimens runs; after that, width holds the shorter screen side
	 * and height the longer one.
	 */
	public static int DEVICE_SCREEN_WIDTH;
	public static int DEVICE_SCREEN_HEIGHT;
	public static float DEVICE_DENSITY;

	public class AliToken {
		public static final String KAPI_KEY = "YOUR_FACEPP_API_KEY";
		public static final String KAPI_SECRET = "YOUR_FACEPP_API_SECRET";
	}

	public class AdwallKey {
		public static final String ADWALL_KEY = "YOUR_ADWALL_KEY";
	}

	public static class NetScene {
		/**
		 * Base address of the Face++ API; the system property facepp.base points it elsewhere.
		 */
		public static final String KBASE_URL = System.getProperty("facepp.base", "https://apicn.faceplusplus.com");
		/**
		 * Both endpoints are concatenated once, at class initialization, so the facepp.base
		 * property must be set before NetScene is first used.
		 */
		public static final String KDETECT_URL = KBASE_URL + "/v2/detection/detect";
		public static final String KCOMPARE_URL = KBASE_URL + "/v2/recognition/compare";
	}

	public class SexType {
		public static final int Kshaosi = 0;
		public static final int Kjiyou = 1;
		public static final int Kbaihe = 2;
	}

	public class WordingType {
		public static final int Kerror = -1;
		public static final int Kbmm = 0;
		public static final int Ksmm = 1;
		public static final int Kbff = 2;
		public static final int Ksff = 3;
		public static final int Kbmf = 4;
		public static final int Ksmf = 5;
	}

	public class CoinsSpend {
		public static final int KcompareSpend = 10;
	}
}
