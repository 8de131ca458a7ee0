/*
 * Lists the watch zones of the current registration and opens AddWatchZone to add or edit one. The
 * fetch is made in onResume rather than onCreateView, so the list is read again each time the
 * screen comes back from AddWatchZone. The answer replaces watchZoneListModel, which the row taps
 * and the Add button both read at click time, and it also sets the shared mw_watchzone_added flag.
 */
package com.au.solvevex.fragments.watchzones;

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
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The registration's watch zones, read each time the screen shows. Add opens AddWatchZone for a
 * new zone, a tap opens it for that zone.
 */
public class WatchZones extends Fragment implements HttpRequestUtility.HttpRequestResponseListener {

	ListView lvWatchZones;
	/**
	 * Starts empty; until the first answer arrives, Add passes this empty list.
	 */
	ArrayList<WatchZoneListModel> watchZoneListModel = new ArrayList<WatchZoneListModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.list_screen, container, false);
		lvWatchZones = (ListView) convertView.findViewById(R.id.list);
		lvWatchZones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle data = new Bundle();
				// The tapped zone and the whole list both go in as Serializable values.
				data.putSerializable("watchzoneitem", watchZoneListModel.get(position));
				data.putSerializable("watchzonelist", watchZoneListModel);
				Main.changeFragment(new AddWatchZone(), data, getFragmentManager(), true);
			}
		});
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Main.txtTitle.setText("Watch Zones");
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.GONE);
		// The Add button is shown here; Home, AlertsList and the title-only screens hide it again
		// in their own onResume.
		Main.menuAddButton.setVisibility(View.VISIBLE);
		Main.menuAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putSerializable("watchzonelist", watchZoneListModel);
				Main.changeFragment(new AddWatchZone(), data, getFragmentManager(), true);
			}
		});
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authToken", CommonVariables.authToken);
			jsonObject.put("regoKey", CommonVariables.regoKey);
			// Unlike the other list requests, this one also carries the installation ID.
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("appId", "87");
		} catch (Exception e) {
		}
		new HttpRequestUtility(new HashMap<String, String>(), jsonObject.toString(),
				"https://warnings.example/exo/phoneapp4JSON.asmx/GetLocations", 2, 202, getActivity(), this, false)
				.execute("");
	}

	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {
		// Skipped when the fragment has left its activity before the answer arrives.
		if (getActivity() == null) {
			return;
		}
		WatchZoneListModel[] zones = JSONParser.parseD(strResponse, "Locations", WatchZoneListModel[].class);
		if (zones == null) {
			Main.displayMessageAlert(getActivity(), getString(R.string.unable_to_connect_server), false);
			return;
		}
		watchZoneListModel = new ArrayList<WatchZoneListModel>(Arrays.asList(zones));
		// True when at least one zone exists and false for an empty answer; it is left unchanged
		// when parsing gives null.
		CommonVariables.mw_watchzone_added = !watchZoneListModel.isEmpty();
		ArrayList<String> names = new ArrayList<String>();
		for (WatchZoneListModel wz : watchZoneListModel) {
			// A zone with an empty name shows its street alone, otherwise name and street: name
			// "Home" and street "1 High St" give "Home: 1 High St". getName must not be null here.
			names.add(wz.getName().isEmpty() ? wz.getStreet() : wz.getName() + ": " + wz.getStreet());
		}
		lvWatchZones.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item, names));
	}
}
