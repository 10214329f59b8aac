/*
 * Keeps a restart alarm for the service always five minutes ahead: each message re-arms the alarm
 * and re-sends itself a minute later.
 */
package com.dralelio.whatsappbackup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class RestartAlarmHandler extends Handler
{
    final WBService service;
    private final Intent intent;
    private final AlarmManager alarmManager;

    RestartAlarmHandler(WBService service, Intent intent, AlarmManager alarmManager)
    {
        this.service = service;
        this.intent = intent;
        this.alarmManager = alarmManager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The same request code and intent give the same PendingIntent, so each set replaces the
        // earlier alarm, and it fires only once these messages stop, for example when the process
        // dies.
        PendingIntent pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent, 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5 * 60 * 1000L, pendingIntent);

        sendEmptyMessageDelayed(0, 60000);
    }
}
