/*
 * Runnable that clears the pay dialog's requestPending flag when it runs.
 */
package com.app.widget.dialog;

class ResetPayingFlagTask implements Runnable{
	final PaySelectDialog dialog;
	
	ResetPayingFlagTask(PaySelectDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.requestPending = false;
	}
}
