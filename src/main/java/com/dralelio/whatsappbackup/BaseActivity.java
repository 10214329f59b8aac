/*
 * Base activity whose onCreate installs the layout each subclass names through getLayoutId, with
 * typed helpers for looking up views and the application object.
 */
package com.dralelio.whatsappbackup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity
{
    
    protected abstract int getLayoutId();
    
    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned.
     */
    protected <T extends View> T findView( int id )
    {
        return (T)findViewById( id );
    }

    protected WBApplication getApp() {
        return (WBApplication)getApplication();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
    
}
