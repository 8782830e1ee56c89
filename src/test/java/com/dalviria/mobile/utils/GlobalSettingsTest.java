/*
 * Checks that GlobalSettings.getAppSettings gives resource ids that resolve, in the app's own
 * resources, to the drawables grey_box and grey_box_line. It also checks that the default parking
 * vehicle string equals the name of ParkingAttributes.CAR. The test compares type and entry names
 * rather than raw ids, because generated ids can change between builds.
 */
package com.dalviria.mobile.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.dalviria.mobile.navigation.kolkatametronavigator.metro.ParkingAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsTest {

	@Test
	public void settingsPointAtTheAppsDrawablesAndDefaultVehicle() {
		GlobalSettings.AppSettings settings = GlobalSettings.getAppSettings();
		Resources res = RuntimeEnvironment.getApplication().getResources();

		assertEquals("drawable", res.getResourceTypeName(settings.I_COLOR_INTERCHANGE_BOX_ID));
		assertEquals("grey_box", res.getResourceEntryName(settings.I_COLOR_INTERCHANGE_BOX_ID));
		assertEquals("grey_box_line", res.getResourceEntryName(settings.I_COLOR_INTERCHANGE_BOX_LINE_ID));
		// The setting is a String, so it is compared with the enum constant's name().
		assertEquals(ParkingAttributes.CAR.name(), settings.S_PARKING_VEHICLE_DEFAULT);
	}
}
