/*
 * Launcher activity that, on create, has DbHelper copy the bundled database into place and then
 * open it read-only. A failed copy is only logged, so opening still runs. The helper is closed
 * when the activity is destroyed.
 */
package com.dalviria.mobile.navigation.kolkatametronavigator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalviria.mobile.db.DbHelper;

import java.io.IOException;

/**
 * The app's launcher: installs the bundled database if needed and opens it.
 */
public class StartupActivity extends Activity {

	private DbHelper mDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper = new DbHelper(this);
		try {
			mDbHelper.createDataBase();
		} catch (IOException ex) {
			Log.e("DELHI_METRO_NAVIGATOR", "Database could not be copied", ex);
		}
		mDbHelper.openReadableDb();
	}

	@Override
	protected void onDestroy() {
		// Closes the helper before the superclass tears down the activity.
		mDbHelper.close();
		super.onDestroy();
	}
}
