/*
 * Stand-in for the support library's notification builder, under the name the code calls it by.
 * Each call hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ak {

    private final Notification.Builder builder;

    public ak(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public ak a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Large icon. */
    public ak a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** Title. */
    public ak a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public ak b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Sub-text. */
    public ak c(CharSequence text) {
        builder.setSubText(text);
        return this;
    }

    /** Ticker. */
    public ak d(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Auto-cancel. */
    public ak a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Content intent. */
    public ak a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
