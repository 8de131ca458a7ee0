/*
 * Prefills email and mobile from the saved preferences. On the login button it copies the three
 * fields into CommonVariables, saves them to preferences and starts LoginHelper's login without a
 * token.
 */
package com.au.solvevex.fragments.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.utils.LoginHelper;

/**
 * Email, password and mobile, then the login chain of LoginHelper. btnForgot stays hidden until
 * a failed login shows it.
 */
public class Login extends Fragment {

	/**
	 * Static so code outside this fragment can show it.
	 */
	public static Button btnForgot;
	EditText etEmail, etPassword, etMobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.login, container, false);
		etEmail = (EditText) convertView.findViewById(R.id.etEmail);
		etPassword = (EditText) convertView.findViewById(R.id.etPassword);
		etMobile = (EditText) convertView.findViewById(R.id.etMobile);
		btnForgot = (Button) convertView.findViewById(R.id.btnForgot);

		// Final so the click handler can reuse the same preferences object.
		final SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		etEmail.setText(pref.getString(getString(R.string.SP_email), ""));
		// The password is not prefilled, though the click handler saves it too.
		etMobile.setText(pref.getString(getString(R.string.SP_mobile_no), ""));

		convertView.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Email and mobile are trimmed; the password is kept exactly as typed.
				CommonVariables.email = etEmail.getText().toString().trim();
				CommonVariables.password = etPassword.getText().toString();
				CommonVariables.mobile = etMobile.getText().toString().trim();
				// commit writes synchronously, so the values are stored before the login request
				// starts.
				pref.edit().putString(getString(R.string.SP_email), CommonVariables.email)
						.putString(getString(R.string.SP_password), CommonVariables.password)
						.putString(getString(R.string.SP_mobile_no), CommonVariables.mobile).commit();
				new LoginHelper().loginWithoutToken(getActivity(), getFragmentManager());
			}
		});
		return convertView;
	}
}
