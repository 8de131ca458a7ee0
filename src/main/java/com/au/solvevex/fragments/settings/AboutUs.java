package com.au.solvevex.fragments.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;

/**
 * A screen the app only names: it shows its title, from "Title" or R.string.bundle_title, and
 * nothing more. The other named screens are this one under their own names.
 */
public class AboutUs extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		String title = getArguments().getString("Title");
		Main.txtTitle.setText(title != null ? title : getArguments().getString(getString(R.string.bundle_title)));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}
}
