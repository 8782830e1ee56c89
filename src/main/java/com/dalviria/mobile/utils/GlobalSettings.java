/*
 * Holds one shared object of fixed app settings: ad flags, the package name, drawable ids for
 * interchange boxes, webview zoom, the default parking vehicle, an animation flag and
 * shared-preference keys. Callers read it through getAppSettings.
 */
package com.dalviria.mobile.utils;

import com.dalviria.mobile.navigation.kolkatametronavigator.R;
import com.dalviria.mobile.navigation.kolkatametronavigator.metro.ParkingAttributes;

public abstract class GlobalSettings {
	/**
	 * Created once when the class loads. Every field of AppSettings is final, so this object's
	 * values do not change afterwards.
	 */
	private static final AppSettings SETTINGS = new AppSettings();

	public final static class AppSettings {
		
		public final boolean B_ADS_STATUS =true;
		public final boolean B_STARTAPP_SEARCH_ADS_STATUS =true;
		public final boolean B_STARTAPP_INAPP_ADS_STATUS =true;

	public final String S_MANIFEST_PACKAGE_NAME = "com.dalviria.mobile.navigation.kolkatametronavigator";
	public final int I_COLOR_INTERCHANGE_BOX_ID =R.drawable.grey_box;
	public final int I_COLOR_INTERCHANGE_BOX_LINE_ID =R.drawable.grey_box_line;
		
		//Zoom level for simple web view activity
		public final int I_ZOOM_LEVEL_SIMPLE_WEBVIEW=5;

		/**
		 * Computed when SETTINGS is constructed, from the string form of the CAR constant.
		 */
		public final String S_PARKING_VEHICLE_DEFAULT = ParkingAttributes.CAR.toString();

		//Animation parameters
		public final boolean B_ANIMATION_ENABLED=true;

		//Stop name keys in shared prefs
		public final String S_STOP_NAME1 ="stop_name1",
							S_STOP_NAME2 ="stop_name2";
		
		//Shared prefs file name
		public final String S_PREFS_FILE_NAME ="settings";
		
	}

	// ----------------- Access Methods -----------------//

	public static AppSettings getAppSettings() {
		return SETTINGS;
	}
}
