/*
 * Wires the main screen's buttons to their listeners, loads the stored account into a Google
 * account credential and a Drive client, and both starts and binds the backup service. Account
 * picks come back through onActivityResult, which rebuilds the Drive client and runs
 * BackupRunnable on a new thread. Save and a confirmed restore go through the bound service
 * connection. The saved-broadcast receiver is registered only between onResume and onPause, and
 * each resume redraws the latest save time from the service's preference file.
 */
package com.dralelio.whatsappbackup;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Main screen: the Google account, save now, restore, the latest save and the settings button.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Static, so every instance shares it; it stays null until an account is loaded in onCreate or
	 * picked in onActivityResult, and each of those replaces it.
	 */
	static Drive driveClient;

	GoogleAccountCredential credential;

	String accountName;

	private final BackupServiceConnection connection = new BackupServiceConnection(this);

	private final SavedBroadcastReceiver savedReceiver = new SavedBroadcastReceiver(this);

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView(IdRes.b_choose).setOnClickListener(new ChooseAccountClickListener(this));
		findView(IdRes.b_change).setOnClickListener(new ChooseFileClickListener(this));
		findView(IdRes.b_save).setOnClickListener(new BackupClickListener(this));
		findView(IdRes.b_restore).setOnClickListener(new RestoreClickListener(this));
		findView(IdRes.iv_settings).setOnClickListener(new SettingsClickListener(this));

		// Asks for the full Drive scope; an account is set on this credential before any Drive
		// client is built from it.
		credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive"));
		// The service's preference file holds the account under the user key; null means none was
		// ever stored, so the first-time dialog is shown instead of building a Drive client.
		accountName = getSharedPreferences(WBService.class.getName(), MODE_PRIVATE).getString("user", null);
		if (accountName == null) {
			new AlertDialog.Builder(this).setCancelable(false)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(StringRes.first_time_message)
					.setTitle(StringRes.first_time_here)
					.setPositiveButton(StringRes.choose_account, new PickAccountClickListener(this))
					.create().show();
		} else {
			credential.setSelectedAccountName(accountName);
			driveClient = WBService.createDriveService(credential);
			new ChosenViewUpdater(this, findView(IdRes.tv_choosen)).run();
		}

		// Started, not only bound, so that the service's setup runs.
		Intent service = new Intent(this, WBService.class);
		startService(service);
		bindService(service, connection, BIND_AUTO_CREATE);

		// What the service's notifications send.
		Intent intent = getIntent();
		String toast = intent.getStringExtra("EXTRA_TOAST");
		if (toast != null) {
			Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
		}
		if ("com.dralelio.wb.SHOW_RESTORED".equals(intent.getAction())) {
			new AlertDialog.Builder(this).setCancelable(true)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(StringRes.restore_text)
					.setTitle(StringRes.restored_title)
					.setPositiveButton(StringRes.FAQ, new OpenUrlClickListener(this))
					.setNegativeButton(android.R.string.ok, null)
					.create().show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and unregistered on every pause, so the receiver is never
		// registered twice and the unregister always finds it.
		registerReceiver(savedReceiver, new IntentFilter("com.dralelio.wb.ACTION_SAVED"));
		// Picks up a save that finished while the screen was paused.
		refreshView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(savedReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding a connection that is not bound throws, hence the check.
		if (connection.isBound()) {
			unbindService(connection);
		}
	}

	/**
	 * Request code 1 is the account chooser, 2 the sign-in that BackupRunnable asked for.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or sign-in does nothing and leaves the account as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 1 with no data keeps the old account but still runs BackupRunnable below; data
		// without an account name sets the name to null, and the run that follows then asks to
		// sign in, as MainActivityTest shows.
		if (requestCode == 1 && data != null) {
			accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			credential.setSelectedAccountName(accountName);
			driveClient = WBService.createDriveService(credential);
		}
		if (requestCode == 1 || requestCode == 2) {
			// Each OK of either request starts its own thread, so after a sign-in OK the same run
			// is tried again.
			new Thread(new BackupRunnable(this)).start();
		}
	}

	final void storeAccountName(String accountName) {
		// commit() writes before it returns, so a read of the user key right afterwards sees the
		// new name.
		getSharedPreferences(WBService.class.getName(), MODE_PRIVATE).edit().putString("user", accountName).commit();
	}

	final void showChosenAccount() {
		// Posted to the UI thread, so this may be called from a background thread.
		runOnUiThread(new ChosenViewUpdater(this, findView(IdRes.tv_choosen)));
	}

	/**
	 * Shows the time of the latest save, once there is one.
	 */
	final void refreshView() {
		long latestSave = getSharedPreferences(WBService.class.getName(), MODE_PRIVATE).getLong("latest_save", 0);
		// 0 is the default for a missing key and means no save yet, so the text stays as the
		// layout set it; a positive value is milliseconds since the epoch, formatted in the
		// device's date-time style.
		if (latestSave > 0) {
			TextView textView = findView(IdRes.tv_latest_save);
			textView.setText(getString(StringRes.latest_save, DateFormat.getDateTimeInstance().format(new Date(latestSave))));
		}
	}

	final void backup() {
		connection.startBackup();
	}

	/**
	 * Asks first, since a restore replaces the local database file.
	 */
	final void restore() {
		new AlertDialog.Builder(this).setCancelable(true)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(StringRes.automatic_restore_text)
				.setTitle(StringRes.restore)
				.setPositiveButton(android.R.string.yes, new MainDialogClickListener(this))
				.setNegativeButton(android.R.string.no, new MainDismissClickListener(this))
				.create().show();
	}

	final void onDialogConfirmed() {
		connection.startRestore();
	}

	final void onDialogDismissed() {
		// Nothing to do: the restore is not run
	}

}
