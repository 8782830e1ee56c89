/*
 * Robolectric tests of DbHelper's install and open steps, using the real database path under the
 * app's data folder. Each test starts and ends with no file at that path, so createDataBase sees a
 * first run unless a test first writes a file with installMarkedDb. The marker table lets
 * assertMarker tell a kept file from one replaced by the asset, and dbVersion reads the db_info
 * version, which these tests expect the asset to carry as 1.
 */
package com.dalviria.mobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	private static final String APP_DATA_PATH = "/data/data/com.dalviria.mobile.navigation.kolkatametronavigator/";
	private static final String DB_FILE_PATH = APP_DATA_PATH + "databases/kolkata_data.sqlite";

	private DbHelper helper;

	@Before
	public void setUp() {
		// The app's data folder, which Android makes at install.
		new File(APP_DATA_PATH).mkdirs();
		// Removes any file left by an earlier run, so the helper starts from a missing database.
		SQLiteDatabase.deleteDatabase(new File(DB_FILE_PATH));
		helper = new DbHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		helper.close();
		// Runs after close so the file is deleted with no connection still open on it.
		SQLiteDatabase.deleteDatabase(new File(DB_FILE_PATH));
	}

	@Test
	public void firstRunInstallsTheAssetAndOpensIt() throws Exception {
		assertNull(helper.getmDb());
		helper.createDataBase();
		helper.openReadableDb();
		assertEquals(1, dbVersion(helper.getmDb()));
	}

	@Test
	public void installedDatabaseIsReplacedWhenOldOrWithoutDbInfoAndKeptWhenNewer() throws Exception {
		// Version 0 is older than the asset's 1, so the file is replaced: the marker is gone and
		// version 1 is read back.
		installMarkedDb("CREATE TABLE db_info (db_version INTEGER)", "INSERT INTO db_info VALUES (0)");
		helper.createDataBase();
		assertMarker(false);

		// Version 2 is newer than the asset, so the file is kept: the marker stays and version 2
		// is read back.
		installMarkedDb("CREATE TABLE db_info (db_version INTEGER)", "INSERT INTO db_info VALUES (2)");
		helper.createDataBase();
		assertMarker(true);

		// A file with no db_info table at all counts as outdated and is replaced, just like
		// version 0.
		installMarkedDb();
		helper.createDataBase();
		assertMarker(false);
	}

	@Test
	public void readableDbRefusesWritesAndWritableDbKeepsThem() throws Exception {
		helper.createDataBase();
		helper.openReadableDb();
		try {
			// The asset has a db_info table, so the expected failure comes from the read-only
			// open, not from a missing table.
			helper.getmDb().execSQL("INSERT INTO db_info VALUES (5)");
			fail("a read-only database took a write");
		} catch (SQLiteException expected) {
		}
		helper.close();

		helper.openWritableDb();
		helper.getmDb().execSQL("INSERT INTO db_info VALUES (5)");
		helper.close();
		// Reopening from the file shows the row written through the writable connection was
		// stored.
		helper.openReadableDb();
		Cursor cursor = helper.getmDb().rawQuery("SELECT count(*) FROM db_info WHERE db_version = 5", null);
		assertTrue(cursor.moveToFirst());
		assertEquals(1, cursor.getInt(0));
		cursor.close();
	}

	/** Writes a database at the install path with a marker table and the given statements. */
	private void installMarkedDb(String... statements) {
		SQLiteDatabase.deleteDatabase(new File(DB_FILE_PATH));
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_FILE_PATH, null);
		db.execSQL("CREATE TABLE marker (x INTEGER)");
		for (String statement : statements) {
			db.execSQL(statement);
		}
		db.close();
	}

	private void assertMarker(boolean expected) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_FILE_PATH, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name = ?", new String[] {"marker"});
		cursor.moveToFirst();
		assertEquals(expected, cursor.getInt(0) == 1);
		// The only file kept is the version-2 one, and replaced files hold the asset's version 1.
		assertEquals(expected ? 2 : 1, dbVersion(db));
		cursor.close();
		db.close();
	}

	private static int dbVersion(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT db_version FROM db_info", null);
		assertTrue(cursor.moveToFirst());
		int version = cursor.getInt(0);
		cursor.close();
		return version;
	}
}
