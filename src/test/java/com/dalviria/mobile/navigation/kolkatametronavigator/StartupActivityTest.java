/*
 * Runs StartupActivity's full launch under Robolectric and then opens a separate read-only
 * connection to check that a database file sits at the install path with a db_version of at least
 * 1. Unlike DbHelperTest, nothing is deleted first, so the check has to hold whether the asset was
 * freshly copied or a newer file was kept.
 */
package com.dalviria.mobile.navigation.kolkatametronavigator;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Starts the app as a device would, on whatever database the device already holds: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	private static final String APP_DATA_PATH = "/data/data/com.dalviria.mobile.navigation.kolkatametronavigator/";

	@Test
	public void startInstallsAndOpensTheDatabase() {
		// Sends Android log output, including the activity's copy-failure message, to standard
		// output.
		ShadowLog.stream = System.out;
		// The app's data folder, which Android makes at install.
		new File(APP_DATA_PATH).mkdirs();

		Robolectric.buildActivity(StartupActivity.class).setup();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(APP_DATA_PATH + "databases/kolkata_data.sqlite", null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT db_version FROM db_info", null);
		assertTrue(cursor.moveToFirst());
		// The check is at least 1 rather than exactly 1 because a kept newer file may carry a
		// higher version.
		assertTrue(cursor.getInt(0) >= 1);
		cursor.close();
		db.close();
	}
}
