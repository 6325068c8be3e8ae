package com.torrerix.justpay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SessionManager {
	// Shared Preferences
	SharedPreferences allegiancePref,pinPref,referralPref;
	// Editor for Shared preferences
	Editor allegianceEditor,pinEditor,referralEditor;
	// Context
	Context prefContext,unusedContext;
	Context appContext;
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Constructor
	public SessionManager(Context context) {
		
         this.appContext  = context;
        
       this.prefContext = context;
		allegiancePref = appContext.getSharedPreferences("AllegianceGroup",
				PRIVATE_MODE);
		pinPref = appContext.getSharedPreferences("SETPIN",
				PRIVATE_MODE);
		referralPref = prefContext.getSharedPreferences("Referral",
				PRIVATE_MODE);
 
		allegianceEditor = allegiancePref.edit();
		pinEditor = pinPref.edit();
		referralEditor = referralPref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String name, String mobile, String password) {
		// Storing login value as TRUE
		allegianceEditor.putBoolean("IsLoggedIn", true);

		// Storing name in pref
		allegianceEditor.putString("name", name);

		// Storing mobile in pref
		allegianceEditor.putString("mobile", mobile);

		// Storing the password's salted hash in pref, never the password itself
		allegianceEditor.putString("password", hashPassword(name, password));

		// commit changes
		allegianceEditor.commit();

	}
	// Referral Code
	
	public void createReferralSession(String id) {
		// Storing login value as TRUE
		referralEditor.putBoolean("IsLoggedIn", true);

		// Storing id in pref
		referralEditor.putString("id", id);
		referralEditor.commit();

	}

	/**
	 * Create pin session
	 * */
	public void createPinSession(String pin) {
		// Storing pin state as TRUE
		pinEditor.putBoolean("MyPin", true);

		// Storing pin in pref
		pinEditor.putString("Pin", pin);

		// commit changes
		pinEditor.commit();

	}

	/**
	 * The password's hash as the session stores it, salted with the user's name
	 * */
	public static String hashPassword(String name, String password) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("AllegianceGroup:" + name).getBytes("UTF-8"), 10000, 256);
			return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Check login method will check user login status. If false it will redirect
	 * user to MainActivity, else won't do anything
	 * */
	public void checkLogin() {
		// Check login status
		if (!this.isLoggedIn()) {
			// user is not logged in, redirect him to MainActivity
			Intent i = new Intent(appContext, MainActivity.class);

			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Starting MainActivity
			appContext.startActivity(i);
		}

	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// user name
		user.put("name", allegiancePref.getString("name", null));

		// user mobile
		user.put("mobile", allegiancePref.getString("mobile", null));

		// user password's hash
		user.put("password", allegiancePref.getString("password", null));

		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all user data from Shared Preferences
		allegianceEditor.clear();
		allegianceEditor.commit();

		// After logout redirect user to Login Activity
		Intent i = new Intent(appContext, LoginActivity.class);

		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Starting Login Activity
		appContext.startActivity(i);
	}
	public void logoutPin() {
		// Clearing all pin data from Shared Preferences
		pinEditor.clear();
		pinEditor.commit();

		// After logout redirect user to Login Activity
		Intent i = new Intent(appContext, LoginActivity.class);

		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Starting Login Activity
		appContext.startActivity(i);
	}
	public void logoutReferral() {
		// Clearing all referral data from Shared Preferences
		referralEditor.clear();
		referralEditor.commit();
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		return allegiancePref.getBoolean("IsLoggedIn", false);
	}
	public boolean isPinLoggedIn() {
		return pinPref.getBoolean("MyPin", false);
	}
	public boolean isReferralLoggedIn() {
		return referralPref.getBoolean("IsLoggedIn", false);
	}
	
}
