/*
 * Shows the long "saving" toast; it is posted to the service's main handler so the toast is made
 * on the main thread.
 */
package com.dralelio.whatsappbackup;

import android.widget.Toast;

class SavingToastTask implements Runnable
{

    final WBService service;

    SavingToastTask(WBService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        Toast.makeText(service, StringRes.saving, Toast.LENGTH_LONG).show();
    }
    
}
