/*
 * Guards a ProgressDialog against its owning activity finishing: message updates and cancel are
 * skipped once that activity is finishing.
 */
package com.tortetro.Hello.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class WaitDialog extends ProgressDialog{
	private Activity activity = null;    
    public WaitDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
    /**
     * setMessage set Message
     *
     * @param   message Message String
     **/
	@Override
    public void setMessage(CharSequence message) {
        if (!activity.isFinishing()) {
            super.setMessage(message);
        }
    }
	
    @Override
    public void cancel() {
        if (!activity.isFinishing()) {
            super.cancel();
        }
    }
	
	@Override
    public void onBackPressed() {
        // The back key goes through the guarded cancel above.
        cancel();
    }
}
