/*
 * Callback given a list position and its user after an operation finishes, as SayHelloCallback
 * does.
 */
package com.app.widget.viewflow;

import com.app.model.UserBase;

public interface OnCompleteListener {

	public void onSuccess(int position, UserBase user);

}
