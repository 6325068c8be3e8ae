/*
 * Lets the signed-in user edit the name and mobile held in the session. onCreate reads both from
 * SessionManager and fills the two fields with them, then wires the save button. Its listener
 * trims and checks each field and marks every empty one with an error. Only when both are filled
 * does it write them to the "AllegianceGroup" preferences and show a toast.
 */
package com.torrerix.justpay.serviceunlimited;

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

public class EditUserProfile extends AppCompatActivity {
    EditText et_profile_name, et_profile_mobile;
    Button btn_save_profile;
    SessionManager session;
    String user_id, user_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // user_id holds the value stored under the "name" key, not an id; its only use is to
        // prefill the name field.
        user_id = user.get("name");
        user_mobile = user.get("mobile");
        et_profile_name = (EditText) findViewById(R.id.et_profile_name);
        et_profile_mobile = (EditText) findViewById(R.id.et_profile_mobile);
        et_profile_name.setText(user_id);
        et_profile_mobile.setText(user_mobile);
        btn_save_profile = (Button) findViewById(R.id.btn_save_profile);
        btn_save_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before isValid is read, so an empty name and an empty mobile
                // each get their error on the same tap rather than one per tap.
                boolean isValid = true;
                String str_name = et_profile_name.getText().toString().trim();
                String str_mobile = et_profile_mobile.getText().toString().trim();
                Validate validate = new Validate();
                if (!validate.isNotEmpty(str_name)) {
                    et_profile_name.setError("Please Enter Name");
                    isValid = false;
                }
                if (!validate.isNotEmpty(str_mobile)) {
                    et_profile_mobile.setError("Please Enter Mobile");
                    isValid = false;
                }
                // commit writes synchronously, so the toast shows after the values have been
                // written.
                if (isValid) {
                    // the stored password hash stays as it is
                    getSharedPreferences("AllegianceGroup", MODE_PRIVATE).edit().putString("name", str_name).putString("mobile", str_mobile).commit();
                    Toast.makeText(getApplicationContext(), "Profile Updated", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
