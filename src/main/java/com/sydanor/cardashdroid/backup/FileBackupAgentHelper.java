package com.sydanor.cardashdroid.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import com.sydanor.cardashdroid.database.DatabaseHelper;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.io.IOException;

/**
 * Backs up the app's preference files and the dashboard database through Android's key/value
 * backup helpers.
 */
public class FileBackupAgentHelper extends BackupAgentHelper
{
	@Override
	public void onBackup(final ParcelFileDescriptor oldState, final BackupDataOutput data, final ParcelFileDescriptor newState) throws IOException {
		// Backup and restore hold the same lock object, DatabaseHelper.EMPTY_ARGS, so they never overlap other code
		// that holds it while touching these files.
		synchronized (DatabaseHelper.EMPTY_ARGS) {
			Logger.verbose("BackupData");
			super.onBackup(oldState, data, newState);
		}
	}

	@Override
	public void onCreate()
	{
		Logger.verbose("backup Oncreate");
		// Helpers added under the same key replace each other, so all preference files share one helper
		SharedPreferencesBackupHelper sharedPreferencesBackupHelper = new SharedPreferencesBackupHelper(this, "WeatherPrefs",
				"Music", "car_pref", this.getPackageName() + "_preferences");
		// Helper keys tag the stored data, so renaming "prefs" or "dashboard.db" leaves existing
		// backups unmatched on restore.
		addHelper("prefs", sharedPreferencesBackupHelper);
		
		// FileBackupHelper resolves names against the files directory, so "../databases" reaches
		// the app's database folder.
		FileBackupHelper settings = new FileBackupHelper(this, "../databases/dashboard.db");
		addHelper("dashboard.db", settings);

	}

	@Override
	public void onRestore(final BackupDataInput data, final int appVersionCode, final ParcelFileDescriptor newState) throws IOException {
		synchronized (DatabaseHelper.EMPTY_ARGS) {
			Logger.verbose("onRestore in-lock");
			super.onRestore(data, appVersionCode, newState);
		}
	}
}
