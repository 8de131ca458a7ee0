/*
 * Fetches the alerts of the notice type given in its arguments each time its view is built, and
 * lists their subjects. The parsed answer is kept in CommonVariables.alert_List_Sorted, and the
 * row click handler indexes that same list, so row positions line up with list entries. A tap
 * pushes AlertDescription with the position and the alert's group name, group key and URL; the
 * toolbar back button pops it again.
 */
package com.au.solvevex.fragments.alerts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The alerts from the server, by subject; a tap opens AlertDescription for that alert.
 */
public class AlertsList extends Fragment implements HttpRequestUtility.HttpRequestResponseListener {

	ListView lvAlerts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.list_screen, container, false);
		lvAlerts = (ListView) convertView.findViewById(R.id.list);
		lvAlerts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the shared list, which callBackHttpRequest filled in the same order as the
				// adapter's subjects.
				b_Alert_List_Member alert = CommonVariables.alert_List_Sorted.get(position);
				Bundle data = new Bundle();
				data.putInt(getString(R.string.Intent_alertObject), position);
				data.putString(getString(R.string.Intent_alertGroupName), alert.getGroupName());
				data.putString(getString(R.string.Intent_alertGroupKey), alert.getGroupKey());
				data.putString(getString(R.string.Intent_alertURL), alert.getUrl());
				Main.changeFragment(new AlertDescription(), data, getFragmentManager(), true);
			}
		});

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authToken", CommonVariables.authToken);
			jsonObject.put("regoKey", CommonVariables.regoKey);
			jsonObject.put("appId", "87");
			// The notice type is read under bundle_notice_type and the title under bundle_title,
			// so a caller must set both keys rather than "Title".
			jsonObject.put("noticeType", getArguments().getString(getString(R.string.bundle_notice_type)));
		} catch (Exception e) {
		}
		// Runs on every onCreateView, so coming back from AlertDescription through the back stack
		// rebuilds the view and fetches again.
		new HttpRequestUtility(new HashMap<String, String>(), jsonObject.toString(),
				"https://alerts.example/exo/phoneapp4JSON.asmx/GetAlerts", 2, 131, getActivity(), this, false)
				.execute("");
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Main.txtTitle.setText(getArguments().getString(getString(R.string.bundle_title)));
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

	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {
		// The answer can arrive after the fragment has left its activity; getString and the
		// adapter both need one, so nothing is done then.
		if (getActivity() == null) {
			return;
		}
		b_Alert_List_Member[] alerts = JSONParser.parseD(strResponse, "Alerts", b_Alert_List_Member[].class);
		if (alerts == null) {
			// When parseD gives null, the shared list and the rows are left as they were.
			Main.displayMessageAlert(getActivity(), getString(R.string.unable_to_connect_server), false);
			return;
		}
		CommonVariables.alert_List_Sorted = new ArrayList<b_Alert_List_Member>(Arrays.asList(alerts));
		ArrayList<String> subjects = new ArrayList<String>();
		for (b_Alert_List_Member alert : CommonVariables.alert_List_Sorted) {
			subjects.add(alert.getSubject());
		}
		lvAlerts.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item, subjects));
	}
}
