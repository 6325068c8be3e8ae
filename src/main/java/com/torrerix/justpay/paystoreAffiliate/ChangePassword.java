/*
 * Lets the signed-in user change the password. The screen loads the name, mobile and stored
 * password from SessionManager. It checks the current password by hashing it with the user id
 * through SessionManager.hashPassword and comparing the result with the stored value, and it
 * requires a new password that is not blank. On success it calls createLoginSession with the same
 * id and mobile and the new password, then closes.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.Validate;

import java.util.HashMap;

public class ChangePassword extends AppCompatActivity {
    EditText et_current_password, et_new_password;
    Button btn_change_password;
    SessionManager session;
    String user_id, user_mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // These values are read once, when the screen opens, and every check on this screen uses
        // them.
        user_id = user.get("name");
        user_mobile = user.get("mobile");
        password = user.get("password");
        et_current_password = (EditText) findViewById(R.id.et_current_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = true;
                String str_current = et_current_password.getText().toString().trim();
                String str_new = et_new_password.getText().toString().trim();
                Validate validate = new Validate();
                if (!validate.isNotEmpty(str_current)) {
                    et_current_password.setError("Please Enter Current Password");
                    isValid = false;
                } else if (!SessionManager.hashPassword(user_id, str_current).equals(password)) {
                    et_current_password.setError("Current Password is Wrong");
                    isValid = false;
                }
                // The new password is checked whatever the current-password result, so both fields
                // can show errors at once.
                if (!validate.isNotEmpty(str_new)) {
                    et_new_password.setError("Please Enter New Password");
                    isValid = false;
                }
                if (isValid) {
                    // The new password goes in trimmed, so " secret " and "secret" count as the
                    // same password both here and in the check above.
                    session.createLoginSession(user_id, user_mobile, str_new);
                    Toast.makeText(getApplicationContext(), "Password Changed", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }
}
