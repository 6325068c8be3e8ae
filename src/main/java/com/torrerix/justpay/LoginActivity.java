/*
 * Login screen. When SessionManager already reports a session, it goes straight to MainActivity.
 * Otherwise it asks for a user id, mobile and password and, on a click, checks that none of them
 * is blank. A valid entry is stored through createLoginSession and MainActivity opens; this code
 * does not check the entries against a server.
 */
package com.torrerix.justpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class LoginActivity extends AppCompatActivity {
	EditText et_user_id, et_mobile, et_password;
	Button btn_login;
	SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(getApplicationContext());
		// A user already logged in goes straight on to the home screen
		if (session.isLoggedIn()) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			// Returning before setContentView means a finished screen never inflates its layout or
			// looks up views.
			return;
		}
		setContentView(R.layout.activity_login);
		et_user_id = (EditText) findViewById(R.id.et_user_id);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every field is checked even after one fails, so all the blank fields show their
				// errors at once.
				boolean isValid = true;
				String str_user_id = et_user_id.getText().toString().trim();
				String str_mobile = et_mobile.getText().toString().trim();
				// Trimmed values are what gets stored, so " JP1001 " is saved as "JP1001"; a field
				// of only spaces counts as blank.
				String str_password = et_password.getText().toString().trim();
				Validate validate = new Validate();
				if (!validate.isNotEmpty(str_user_id)) {
					et_user_id.setError("Please Enter User Id");
					isValid = false;
				}
				if (!validate.isNotEmpty(str_mobile)) {
					et_mobile.setError("Please Enter Mobile");
					isValid = false;
				}
				if (!validate.isNotEmpty(str_password)) {
					et_password.setError("Please Enter Password");
					isValid = false;
				}
				if (isValid) {
					// The user id is the session's name, sent to the server by every screen
					session.createLoginSession(str_user_id, str_mobile, str_password);
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					// finish takes the login screen off the back stack, so pressing Back in
					// MainActivity does not return here.
					finish();
				}
			}
		});
	}
}
