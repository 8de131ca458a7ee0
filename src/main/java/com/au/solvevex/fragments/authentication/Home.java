/*
 * Shows the phone directory. Each time its view is built it requests the directory; in the
 * callback it unwraps the answer's inner string, parses it as XML with p_ContactList and lists the
 * contact names. The contacts field holds those entries in row order, so onItemClick can map a tap
 * back to its entry. onResume restores the toolbar for the base screen, with the logo and a menu
 * button that opens the slide view.
 */
package com.au.solvevex.fragments.authentication;

import android.content.Intent;
import android.net.Uri;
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
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.parser.p_ContactList;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The phone directory from the server, followed by the home entries p_ContactList adds. A contact
 * dials its number; Upload and Log Out have their screens here, the other entries none.
 */
public class Home extends Fragment implements HttpRequestUtility.HttpRequestResponseListener,
		AdapterView.OnItemClickListener {

	ListView lvHome;
	/**
	 * Empty until the directory arrives; rows exist only once callBackHttpRequest has filled it,
	 * so a tap's position is within it.
	 */
	ArrayList<b_Contact> contacts = new ArrayList<b_Contact>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.list_screen, container, false);
		lvHome = (ListView) convertView.findViewById(R.id.list);
		lvHome.setOnItemClickListener(this);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authToken", CommonVariables.authToken);
			jsonObject.put("regoKey", CommonVariables.regoKey);
			jsonObject.put("appId", "87");
		} catch (Exception e) {
		}
		new HttpRequestUtility(new HashMap<String, String>(), jsonObject.toString(),
				"https://alerts.example/exo/phoneapp4JSON.asmx/GetPhoneDirectory", 2, 121, getActivity(), this, false)
				.execute("");
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set again on each return, for the location listener's lookup in content_frame.
		CommonVariables.mContext = getActivity();
		// The title is fixed here rather than read from the arguments.
		Main.txtTitle.setText("Home");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.showHomeLogo(getActivity());
		Main.menuAddButton.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.menu_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.slideView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {
		if (getActivity() == null) {
			return;
		}
		// getD gives the string inside the answer or null; a null there or from the parser ends in
		// the same alert.
		String xml = JSONParser.getD(strResponse);
		b_Contact contact = null;
		if (xml != null) {
			// Encoded as UTF-8 bytes for the stream-based parser.
			contact = new p_ContactList(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getContact();
		}
		if (contact == null) {
			Main.displayMessageAlert(getActivity(), getString(R.string.unable_to_connect_server), false);
			return;
		}
		contacts = contact.getContactList();
		ArrayList<String> names = new ArrayList<String>();
		for (b_Contact c : contacts) {
			names.add(c.getContactName());
		}
		lvHome.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		b_Contact contact = contacts.get(position);
		String number = contact.getContactPhoneNumber();
		// Any entry with a non-empty number dials, whatever its name; only entries without one are
		// matched by name, and an unmatched name does nothing.
		if (number != null && number.length() > 0) {
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		} else if ("Upload Message/Image or Video".equals(contact.getContactName())) {
			Bundle data = new Bundle();
			data.putString("Title", "Upload");
			Main.changeFragment(new UploadGroup(), data, getFragmentManager(), true);
		} else if ("Log Out".equals(contact.getContactName())) {
			((Main) getActivity()).Logout();
		}
	}
}
