package com.dalviria.mobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {

	private static final int COPY_BUFFER_SIZE = 65536;
	private static final String DB_NAME = "kolkata_data.sqlite";
	private static final int DB_VERSION = 1;

	// The Android's default system path of your application database.
	private static final String DB_FOLDER_PATH = "/data/data/"
			+ "com.dalviria.mobile.navigation.kolkatametronavigator"
			+ "/databases/";
    private static final String DB_FILE_PATH = DB_FOLDER_PATH + DB_NAME;

	private SQLiteDatabase mDb;

	private final Context mContext;

    /**
     * Default Constructor
     *
     * @param context
     */
	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.mContext = context;
	}

	/**
	 * Left empty because the schema and data come from the asset copy. Upgrades are driven by
	 * db_info in createDataBase, not by DB_VERSION here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Check whether the database is present in DB_FILE_PATH or not
	 *
	 * @return true - database present
	 * 		   false - database not present
	 */
	private boolean isDbPresent() {
		SQLiteDatabase tempSqlDb = null;
		boolean isDbPresent = false;

		try {
			// Read-only without the create flag, so a missing file raises SQLiteException instead
			// of creating an empty database.
			tempSqlDb = SQLiteDatabase.openDatabase(DB_FILE_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
			if (tempSqlDb == null) {
				return false;
			}
			isDbPresent = true;
		} catch (SQLiteException ex) {
			if (isDbPresent) {
				tempSqlDb.close();
			}
			return isDbPresent;
		}
		tempSqlDb.close();
		return isDbPresent;
	}

    /**
     * Checks whether the database on the device is up to date or missing
     *
     * @return true - old or missing database
     * 		   false - database version not older than DB_VERSION
     */
    private boolean isDbOldOrMissing() {
        // Starts true, so an empty db_info table still counts as old and the asset gets copied.
        boolean isOldOrMissing = true;
        SQLiteDatabase tempSqlDb = null;

        try {
            tempSqlDb = SQLiteDatabase.openDatabase(DB_FILE_PATH, null,
                    SQLiteDatabase.OPEN_READONLY);

            if (tempSqlDb != null) {
                Cursor tempCursor = tempSqlDb
                        .rawQuery(
                                "SELECT db_version FROM db_info",
                                null);
                while (tempCursor.moveToNext()) {
                    int versionInfoOfDb = tempCursor.getInt(0);

                    // With several rows in db_info, the last row decides. With DB_VERSION 1, a
                    // stored 0 is old and gets recopied, while a stored 1 or 2 is kept.
                    if (DB_VERSION > versionInfoOfDb) {
                        isOldOrMissing = true;
                        Log.i("DELHI_METRO_NAVIGATOR", "Old database found in memory");
                    } else {
                        isOldOrMissing = false;
                        Log.i("DELHI_METRO_NAVIGATOR", "Updated database found in memory");
                    }
                }
                tempCursor.close();
                tempSqlDb.close();
            }
        } catch (SQLiteException ex) {
            // A missing file and a missing db_info table both land here and both force a copy.
            isOldOrMissing = true;
            Log.i("DELHI_METRO_NAVIGATOR", "Database not present");
            if (tempSqlDb != null) {
                tempSqlDb.close();
            }
        }
        return isOldOrMissing;
    }
	
	/**
	 * Copies the database from the local asset folder to the system specific
	 * location, i.e. /data/data/<package_name>/databases
	 * folder
	 *
	 * @throws java.io.IOException
	 */
	private void copyDb() throws IOException {

		// Open Input Stream for local database in asset folder to copy from
		InputStream inputStream = mContext.getAssets().open(DB_NAME);

		// Folder object for system specific folder to check whether it exists or not
		File dbFolderPath = new File(DB_FOLDER_PATH);
		boolean isFolderCreated = true;

		// Create the folder if the folder doesn't exists
		if (!dbFolderPath.exists()) {
			isFolderCreated = dbFolderPath.mkdir();
		}

		// Open Output Stream for database copy target i.e. system specific folder
		OutputStream outputStream = null;
		if (isFolderCreated) {
			long startTime = System.currentTimeMillis();
			// FileOutputStream truncates an existing file, so a recopy fully replaces the old
			// database.
			outputStream = new FileOutputStream(DB_FILE_PATH);

			byte[] buffer = new byte[COPY_BUFFER_SIZE];
			int length;
			// Copies in 64 KB chunks until read returns -1. A 150 KB asset takes three writes: 64,
			// 64 and 22 KB.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			long timeLapse = System.currentTimeMillis() - startTime;
			Log.i("DELHI_METRO_NAVIGATOR", "Database successfully copied : "
					+ DB_FILE_PATH + " in " + timeLapse + " msec");
		}
		/* Copy done, close the streams */
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	/**
	 * Creates the database in the specified location from the copyDb().
	 * If the database exists, checks its version and copies it again from the assets if found old.
	 *
	 * @throws java.io.IOException
	 */
	public void createDataBase() throws IOException {
		// Must run before openWritableDb or openReadableDb, which open DB_FILE_PATH directly and
		// never create it.
		if(isDbPresent()) {
            if (isDbOldOrMissing()) {
                copyDb();
            }
        } else {
            copyDb();
        }
	}

	/**
	 * Open the database for reading & writing.
	 *
	 * @throws android.database.SQLException
	 */
	public void openWritableDb() throws SQLException {
		mDb = SQLiteDatabase.openDatabase(DB_FILE_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
		Log.i("DELHI_METRO_NAVIGATOR", "Database opened");
	}

	/**
	 * Open the database for reading only.
	 *
	 * @throws android.database.SQLException
	 */
	public void openReadableDb() throws SQLException {
		mDb = SQLiteDatabase.openDatabase(DB_FILE_PATH, null,
				SQLiteDatabase.OPEN_READONLY);
		Log.i("DELHI_METRO_NAVIGATOR", "Database opened");
	}

	/**
	 * Closes the database
	 */
	@Override
	public synchronized void close() {
		if (mDb != null) {
			mDb.close();
			Log.i("DELHI_METRO_NAVIGATOR", "Database closed");
		}
		// mDb is opened outside SQLiteOpenHelper, so it is closed separately from whatever
		// super.close releases.
		super.close();
	}

    /**
     * Returns null until one of the open methods has run.
     */
    public SQLiteDatabase getmDb() {
        return mDb;
    }
}
