/*
 * Handles the buttons of the login form shown by VerifyManager.showLoginDialog. Cancel clears the
 * login flag and reports status 2. OK reads two text fields from the inflated form and, when both
 * are filled, sends them as credentials with a LoginCallback that continues the flow.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.guard.text.crypto.core.StringDecryptor;

class InputDialogListener implements DialogInterface.OnClickListener {

	final VerifyManager owner;
	final View view;

	InputDialogListener(VerifyManager v, View formv) {
		this.owner = v;
		this.view = formv;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case -2:
			LoginPlugin.setLoggedIn(false);
			this.owner.reportStatus(2, "");
			break;
		case -1:
			// The field ids are resolved by name at run time through getResourceId, inside the
			// form view passed in.
			EditText username = (EditText) this.view.findViewById(this.owner.getResourceId(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("")));
			EditText useremails = (EditText) this.view.findViewById(this.owner.getResourceId
                    (StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("")));
			// If either box is empty, status 1 is reported and no request is sent.
			if( !username.getText().toString().isEmpty() && !useremails.getText().toString()
                    .isEmpty()
                    )
			{
				// The first field's text becomes sendCredentials' email argument and the second
				// its name argument.
				this.owner.sendCredentials(username.getText().toString(),useremails
                        .getText().toString(), new LoginCallback(this));
			}
			else 
			{
				this.owner.reportStatus(1, StringDecryptor.decrypt(""));
			}
				
			break;
		default:
			break;
		}
	}
}
