/*
 * A JUnit rule that gives each test an empty temporary folder for Drive data, named in the
 * drive.dir system property, and removes the folder afterwards. Its static helpers set the
 * connectivity state, read the result notification, and list an account's Drive files and their
 * bytes.
 */
package com.dralelio.whatsappbackup;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests set and read on the device: the network, the database file and, through the
 * Drive stand-in, each account's Drive, kept in a folder of the test's own.
 */
class Device extends ExternalResource {

    private final TemporaryFolder drive = new TemporaryFolder();

    /**
     * The database file the tests write and then expect to be saved or restored, in WBService's
     * database directory.
     */
    final File db = new File(WBService.getDbDirectory(), "msgstore.db.crypt5");

    @Override
    protected void before() throws Throwable {
        drive.create();
        // Set before each test, so every test sees its own empty folder.
        System.setProperty("drive.dir", drive.getRoot().getPath());
    }

    @Override
    protected void after() {
        drive.delete();
    }

    File driveFolder(String account) {
        // One entry per account; creating a plain file here instead of a folder makes that Drive
        // unreachable, as MainActivityTest does.
        return new File(drive.getRoot(), account);
    }

    /** Wi-Fi and mobile data on or off. */
    static void network(boolean wifi, boolean mobile) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo removes that network type, so network(false, false) leaves no
        // connection at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi ? connected(ConnectivityManager.TYPE_WIFI) : null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile ? connected(ConnectivityManager.TYPE_MOBILE) : null);
    }

    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    /** The ticker of the result notification. */
    static String ticker() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads notification id 0, and returns an empty string when none has been posted.
        return shadowOf(notifications).getNotification(0) == null ? "" : shadowOf(notifications).getNotification(0).tickerText.toString();
    }

    /** The files on the account's Drive. */
    static List<com.google.api.services.drive.model.File> driveFiles(String account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(RuntimeEnvironment.getApplication(), null).setSelectedAccountName(account);
        try {
            // Builds a Drive client the same way the app does and lists every file of that
            // account.
            return WBService.createDriveService(credential).files().list().execute().getItems();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] content(com.google.api.services.drive.model.File file) {
        try {
            // The download URL is parsed as a URI and opened as a local path, so it must be a file
            // URI.
            return Files.readAllBytes(Paths.get(URI.create(file.getDownloadUrl())));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
