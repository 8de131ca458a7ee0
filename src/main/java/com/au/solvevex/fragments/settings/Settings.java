/*
 * Builds a settings menu fragment whose rows open other fragments, a group-code dialog or logout,
 * with rows hidden or relabelled depending on which flavor string resources equal "ipswich". On
 * resume it reconfigures the toolbar widgets held statically on Main (title from the "Title"
 * argument, an Info button and a back button) and warns when offline or not logged in. Group code
 * entry runs from callAddAppGroupCodeDialog through the CheckAppGroupCode task, which validates
 * and stores the code, may save a logo file and applies the code. It then hands its still-open
 * progress dialog to ChangeGroupCode with this fragment as callback. The fields convertView, pref,
 * llCircles and cbCircles are set in createViews and read by later handlers, so createViews must
 * run before them.
 */
package com.au.solvevex.fragments.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertsList;
import com.au.solvevex.fragments.dams.DamAlertsNotices;
import com.au.solvevex.fragments.groups.GroupSubscribes;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdates;
import com.au.solvevex.fragments.watchzones.WatchZones;
import com.au.solvevex.helpers.chat.bean.ApplyAppGroupCodeModel;
import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.helper.ChangeGroupCode;
import com.au.solvevex.helpers.interfaces.PushToTalkCallback;

import java.io.File;

@SuppressLint("NewApi")
public class Settings extends Fragment implements OnClickListener,
		PushToTalkCallback {

	/**
	 * Root view inflated in onCreateView; createViews looks up every row inside it.
	 */
	private View convertView;
	TextView tvHelpMeConfig, tvLocationUpdates, tvGroupSubmissions,
			tvEditProfile, tvGroupCode, tvCommunications, tvWatchZones,
			tvLogout;
	/**
	 * Reused by onClick for the fragment to open; data is replaced by a fresh Bundle on each
	 * click, so extras from an earlier click never carry over.
	 */
	Fragment mFragment = null;
	Context mContext;
	/**
	 * Shared between CheckAppGroupCode's pre and post steps, and on success passed on to
	 * ChangeGroupCode rather than dismissed here.
	 */
	ProgressDialog _ProgressDialog;
	Bundle data;
	Validation networkValidation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		convertView = inflater.inflate(R.layout.setting_screen,
				container, false);
		// CommonVariables.mContext is static and is read by CheckAppGroupCode's background work to
		// load stored credentials, so it is refreshed here and again in onResume.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		createViews();
		return convertView;
	}

	/**
	 * Preferences file named by PREFS_NAME; the cbCircles listener writes it and getCircles reads
	 * it.
	 */
	SharedPreferences pref;
	LinearLayout llCircles;
	CheckBox cbCircles;


	private void createViews() {

		pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME),
				Context.MODE_PRIVATE);

		tvHelpMeConfig = (TextView) convertView
				.findViewById(R.id.tvHelpMeConfig);
		tvHelpMeConfig.setOnClickListener(this);

		tvLocationUpdates = (TextView) convertView
				.findViewById(R.id.tvLocationUpdates);
		tvLocationUpdates.setOnClickListener(this);

		tvGroupSubmissions = (TextView) convertView
				.findViewById(R.id.tvGroupSubmissions);
		tvGroupSubmissions.setOnClickListener(this);

		tvEditProfile = (TextView) convertView.findViewById(R.id.tvEditProfile);
		tvEditProfile.setOnClickListener(this);

		tvGroupCode = (TextView) convertView.findViewById(R.id.tvGroupCode);
		tvGroupCode.setOnClickListener(this);

		tvCommunications = (TextView) convertView
				.findViewById(R.id.tvCommunications);
		tvCommunications.setOnClickListener(this);

		tvWatchZones = (TextView) convertView.findViewById(R.id.tvWatchZones);
		tvWatchZones.setOnClickListener(this);

		llCircles = (LinearLayout) convertView.findViewById(R.id.llCircles);
		cbCircles = (CheckBox) convertView.findViewById(R.id.cbCircles);

		tvLogout = (TextView) convertView.findViewById(R.id.tvLogout);
		tvLogout.setOnClickListener(this);

		// Each tap writes the box's new state under the show_circles key with commit, which writes
		// synchronously, so getCircles reads the same value on the next visit.
		cbCircles.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(getString(R.string.show_circles), cbCircles.isChecked());
				editor.commit();
			}
		});

		networkValidation = new Validation(getActivity());

		// Each flavor check tests whether one flavor resource string equals "ipswich"; several
		// blocks can match in one build. The group rows stay visible only when flavor_aurecon
		// matches.
		if ("ipswich".equals(getString(R.string.flavor_aurecon))) {
			//show
		} else {
			tvGroupSubmissions.setVisibility(View.GONE);
			tvGroupCode.setVisibility(View.GONE);
		}


		// The help-me row is hidden whatever the flavor.
		tvHelpMeConfig.setVisibility(View.GONE);


		if ("ipswich".equals(getString(R.string.flavor_weatheralerts))) {

		} else {
			tvLogout.setVisibility(View.GONE);
		}

		// For these flavors the communications row is relabelled and the watch zones row hidden.
		if ("ipswich".equals(getString(R.string.flavor_melbwater))
				|| "ipswich".equals(getString(R.string.flavor_seqwater))
				|| "ipswich".equals(getString(R.string.flavor_ipswich))) {

			tvCommunications.setText("COMMUNICATIONS");
			tvWatchZones.setVisibility(View.GONE);
		}
		// Runs after the block above, so if a flavor from both lists matched, the communications
		// row ends up hidden despite being relabelled.
		if ("ipswich".equals(getString(R.string.flavor_ewnhd))
				|| "ipswich".equals(getString(R.string.flavor_logan))
				|| "ipswich".equals(getString(R.string.flavor_nrc))
				|| "ipswich".equals(getString(R.string.flavor_ewndemo))
				|| "ipswich".equals(getString(R.string.flavor_safeatwork))
				|| "ipswich".equals(getString(R.string.flavor_weatheralerts))
				|| "ipswich".equals(getString(R.string.flavor_lmcc))) {
			tvCommunications.setVisibility(View.GONE);
			tvWatchZones.setVisibility(View.GONE);
		}
		// Only flavor_ewndemo makes the circles row visible; otherwise llCircles keeps the
		// visibility set in the layout.
		if ("ipswich".equals(getString(R.string.flavor_ewndemo))) {
			getCircles();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// Expects an arguments bundle; Bundle.getString returns null when "Title" is absent, which
		// leaves the title text empty.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setText("Info");
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		// The toolbar buttons on Main are shared by every fragment, so their text, visibility and
		// listeners are set again on each resume.
		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowInfoDialog();
			}
		});
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonMethods.hideKeyboard(getActivity(), v);
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		// Offline only shows a message; the screen stays open and its rows remain usable.
		if (!networkValidation.checkNetworkRechability(getContext())) {
			Main.displayMessageAlert(mContext, getActivity().getResources()
					.getString(R.string.no_internet), false);
		}
		// A logged-out user gets a non-cancelable dialog whose OK button pops this fragment off
		// the back stack.
		if (!CommonVariables.logged_in) {
			ShowLoginDialog("Login first to view Settings.");
		}
	}

	@Override
	public void onClick(View v) {
		data = new Bundle();
		switch (v.getId()) {
		case R.id.tvHelpMeConfig:
			mFragment = new EmergencyPeople();
			data.putString("Title", "Help Me Settings");
			data.putString("ClassName", "Settings");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;

		case R.id.tvLocationUpdates:
			data = new Bundle();
			mFragment = new BackgroundUpdates();
			data.putString("Title", "Location Updates");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);

			break;

		case R.id.tvEditProfile:
			mFragment = new EditProfile();
			data.putString("Title", "Check-In Config");
			data.putString("ClassName", "Settings");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;

		case R.id.tvGroupSubmissions:
			mFragment = new GroupSubscribes();
			data.putString("Title", "Group Subcribes");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;

		case R.id.tvGroupCode:
			callAddAppGroupCodeDialog();
			break;

		// Picks one of three destinations by flavor; the seqwater and ipswich test comes first, so
		// it wins if melbwater also matches. The first two branches pass the title under the
		// bundle_title resource key rather than "Title", plus the setup notice type.
		case R.id.tvCommunications:
			if ("ipswich".equals(getString(R.string.flavor_seqwater))
					|| "ipswich".equals(getString(R.string.flavor_ipswich))) {
				mFragment = new DamAlertsNotices();
				data.putString("ClassName", "DamAlertsNotices");
				data.putString(getString(R.string.bundle_title), "Communications");
				data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_setup));
				Main.changeFragment(mFragment, data,
				getActivity().getSupportFragmentManager(), true);
			} else if ("ipswich".equals(getString(R.string.flavor_melbwater))) {
				data.putString(getString(R.string.bundle_title), "Communications");
				data.putString("ClassName", "AlertsList");
				data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_setup));
				Main.changeFragment(new AlertsList(), data, getActivity().getSupportFragmentManager(), true);
			} else {
				mFragment = new Communications();
				data.putString("Title", "Communications");
				data.putString("ClassName", "Communications");
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}

			break;

		case R.id.tvWatchZones:
			mFragment = new WatchZones();
			data.putString("Title", "Watch Zones");
			data.putString("ClassName", "WatchZones");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;

		// The cast assumes the host activity is Main.
		case R.id.tvLogout:
			((Main) getActivity()).Logout();
			break;

		default:
			break;
		}
	}

	/**
	 * The entry dialog is prefilled with the stored group code. "Ok" sits in the negative button
	 * slot and "Skip" in the positive one, so their on-screen order follows those slots.
	 */
	private void callAddAppGroupCodeDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Please enter your group code:");

		final EditText input = new EditText(getActivity());
		alert.setView(input);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setText(PreferenceConfigration.getAppGroupCode(getActivity()));

		input.setPadding(10, 0, 0, 0);

		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				// When offline the message is shown and the dialog is not reopened, so the typed
				// code is not kept.
				if (!networkValidation.checkNetworkRechability(getContext())) {
					Main.displayMessageAlert(mContext, getResources()
							.getString(R.string.no_internet), false);
					return;
				}
				// The text is trimmed first, so input such as "   " counts as empty and leads to
				// showEmptyFieldDialog, which reopens this dialog.
				if (input.getText().toString().trim().length() > 0) {
					CheckAppGroupCode objAppGroupCode = new CheckAppGroupCode(
							input.getText().toString().trim());
					objAppGroupCode.execute();
				} else {
					showEmptyFieldDialog();
				}
			}
		});

		alert.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
		});

		alert.show();
	}

	/**
	 * OK reopens the entry dialog, so the user stays in the loop until a code is submitted or Skip
	 * is pressed.
	 */
	private void showEmptyFieldDialog() {

		AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
		alert2.setTitle("Alert");
		alert2.setMessage("Group code should not be empty.");

		alert2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				callAddAppGroupCodeDialog();
			}
		});
		alert2.show();
	}

	/**
	 * Shown when the network drops between the code check and the group change; OK only closes it.
	 */
	private void networkAlertDialog() {

		AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
		alert2.setTitle("Alert");
		alert2.setMessage(getActivity().getResources().getString(
				R.string.connection_error_network));

		alert2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert2.show();
	}

	/**
	 * Inner class, so it reads the fragment's getActivity, mContext and _ProgressDialog. The code
	 * comes through the constructor and the execute parameters go unused. isSuccess ends true only
	 * if the check succeeds and, when the apply call runs, that call succeeds too.
	 */
	public class CheckAppGroupCode extends AsyncTask<String, String, String> {
		private boolean isSuccess = false;
		private String strGroupcode;

		public CheckAppGroupCode(String groupcode) {
			strGroupcode = groupcode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and left open until onPostExecute either dismisses it or passes it to
			// ChangeGroupCode.
			_ProgressDialog = ProgressDialog.show(mContext, "", "Loading...",
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			// "87" is passed here and as APPID below; both calls send the same value.
			CheckAppGroupCodeModel resultAppGroupCodeModel = CommonMethods
					.callCheckAppGroupCodeWS("87", strGroupcode);
			// The code is stored before the apply call, so it stays saved even when that call
			// later reports failure.
			if (resultAppGroupCodeModel.isIsSuccess()) {
				isSuccess = true;
				PreferenceConfigration.setAppGroupCode(strGroupcode,
						getActivity());
				// The logo is downloaded only when the response names one; the apply call below is
				// made either way.
				if (resultAppGroupCodeModel.getAppLogoMainScreen6x().length() > 0) {
					Bitmap bitmap = CommonMethods
							.downloadBitmap(resultAppGroupCodeModel
									.getAppLogoMainScreen6x());
					if (bitmap != null) {
						// The logo goes to files/path_images_hdpi/images/hdpi/home_logo.jpg, and
						// each successful download overwrites the previous file.
						File dir = new File(getActivity().getFilesDir()
								+ "/" + "path_images_hdpi" + "/" + "images"
								+ "/" + "hdpi/");
						if (!dir.exists()) {
							dir.mkdirs();
						}
						File _file = new File(dir.getAbsolutePath(),
								"home_logo.jpg");
						CommonMethods.saveBitmap(bitmap, _file);
						Log.d("Login: _file= ", _file.getPath());
						// showHomeLogo updates views, so it is posted to the UI thread from this
						// background thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Main.showHomeLogo(getActivity());
							}
						});
					}
				}

				// Credentials are read through the static CommonVariables.mContext, not
				// getActivity.
				String strEmail = PreferenceConfigration
						.getstrEmail(CommonVariables.mContext);
				String strPassword = PreferenceConfigration
						.getstrPassword(CommonVariables.mContext);
				String strMobile = PreferenceConfigration
						.getstrMobile(CommonVariables.mContext);
				String registrationkey = PreferenceConfigration
						.getregistrationkey(CommonVariables.mContext);
				String installationid = PreferenceConfigration
						.getinstallationid(CommonVariables.mContext);
				String APPID = "87";
				String AppGroupCode = PreferenceConfigration
						.getAppGroupCode(CommonVariables.mContext);

				// Reads back the code stored by setAppGroupCode above; the apply call is made only
				// when that stored value is non-empty.
				if (PreferenceConfigration.getAppGroupCode(
						CommonVariables.mContext).length() > 0) {
					ApplyAppGroupCodeModel objApplyAppGroupCodeModel = CommonMethods.callApplyAppGroupCode(
							strEmail, strPassword, strMobile,
							registrationkey, installationid, APPID,
							AppGroupCode);
					if (!objApplyAppGroupCodeModel.isIsSuccess()) {
						isSuccess = false;
					}
				}
			}
			// The result is always null; the outcome reaches onPostExecute through isSuccess.
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// On failure, or with no network left, the progress dialog is closed here. Otherwise the
			// same dialog is passed to ChangeGroupCode instead of being dismissed.
			if (!isSuccess) {
				if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
					_ProgressDialog.dismiss();
				}
				showErrorAppGroupDialog();
				return;
			}
			// Connectivity is checked again because the background calls can take a while and the
			// network may have dropped.
			if (CommonMethods.haveNetworkConnection(getActivity())) {
				ChangeGroupCode mChangeGroupCode = new ChangeGroupCode(
						getActivity(), _ProgressDialog);
				mChangeGroupCode.setCallback(Settings.this);
				mChangeGroupCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			} else {
				_ProgressDialog.dismiss();
				networkAlertDialog();
			}
		}
	}

	/**
	 * Shown when the check or the apply call fails; OK reopens the entry dialog with the stored
	 * code prefilled.
	 */
	private void showErrorAppGroupDialog() {

		AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
		alert2.setTitle("Alert");
		alert2.setMessage("The group code is invalid and can not proceed further.");

		alert2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				callAddAppGroupCodeDialog();
			}
		});
		alert2.show();
	}

	/**
	 * Called back by ChangeGroupCode; the empty body means its response is ignored.
	 */
	@Override
	public void requestPushToTalkCallback(final String strResponce) {

	}

	/**
	 * Start and stop are reported to analytics under the screen name "Settings".
	 */
	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("Settings", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("Settings", "onStop", "onStop");
	}

	/**
	 * Full-screen info dialog showing the version and the registration key from preferences, which
	 * is blank when none is stored. Each link dismisses the dialog and opens its fragment with the
	 * title under bundle_title. All three links share one final Bundle, and each click overwrites
	 * the same key.
	 */
	private void ShowInfoDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_info);
		dialog.setCancelable(true);

		TextView version = (TextView) dialog.findViewById(R.id.version);
		TextView about = (TextView) dialog.findViewById(R.id.about);
		TextView terms = (TextView) dialog.findViewById(R.id.terms);
		TextView instructions = (TextView) dialog
				.findViewById(R.id.instructions);
		// The instructions link is hidden when flavor_weatheralerts matches.
		if ("ipswich".equals(getString(R.string.flavor_weatheralerts))) {
			instructions.setVisibility(View.GONE);
		}
		about.setText(getString(R.string.home_about_us));
		terms.setText(getString(R.string.home_terms_and_conditions));
		instructions.setText(getString(R.string.home_instructions));
		SharedPreferences pref = getContext().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME),
				Context.MODE_PRIVATE);
		String regkey = pref.getString(getString(R.string.SP_reg_key), "");
		version.setText("VERSION " + getResources().getString(R.string.app_ver)
				+ " REGO NO " + regkey);
		final Bundle data = new Bundle();

		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
						getString(R.string.home_about_us));
				Fragment mFragment = new AboutUs();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		terms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
						getString(R.string.home_terms_and_conditions));
				Fragment mFragment = new TermsAndConditions();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		instructions.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
						getString(R.string.home_instructions));
				Fragment mFragment = new Instructions();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		dialog.show();
	}

	/**
	 * Public so other code can show a message that leaves this screen; the dialog is not
	 * cancelable, so only OK closes it, which also pops the back stack.
	 */
	public void ShowLoginDialog(String msg) {
		final Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.show();
		// The OK listener is attached after show, which works because it is in place before the
		// user can tap.
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Called from createViews, so pref and cbCircles are already set; the box shows the stored
	 * show_circles value, or false when none is stored.
	 */
	void getCircles() {
		llCircles.setVisibility(View.VISIBLE);
		cbCircles.setChecked(pref.getBoolean(getString(R.string.show_circles), false));
	}
}
