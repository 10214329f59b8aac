/*
 * Shows the long "restoring" toast; it is posted to the service's main handler so the toast is
 * made on the main thread.
 */
package com.dralelio.whatsappbackup;

import android.widget.Toast;

class RestoringToastTask implements Runnable
{

    final WBService service;

    RestoringToastTask(WBService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        Toast.makeText(service, StringRes.restoring, Toast.LENGTH_LONG).show();
    }

}
