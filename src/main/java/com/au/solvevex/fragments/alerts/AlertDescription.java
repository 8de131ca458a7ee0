/*
 * Shows a single alert's web page inside this fragment and turns the shared toolbar in Main into a
 * Share button and a back button for that page. onCreateView runs CreateViews and then
 * setListners. CreateViews takes the title and URL from CommonVariables.alert_List_Sorted at the
 * index passed in the arguments. If that lookup fails, it uses argument strings instead. It then
 * sets up the WebView and a client that sends each link to this view or to another app.
 * setListners shortens the title to fit the screen size and wires the toolbar. Going back either
 * pops the back stack or replaces the content frame with Home.
 */
package com.au.solvevex.fragments.alerts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Share;
import com.au.solvevex.helpers.models.b_Alert_List_Member;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "HandlerLeak" })
public class AlertDescription extends Fragment {

    // Root of the inflated layout; CreateViews looks up the progress bar and WebView in it, so it
    // must be set before CreateViews runs.
    private View convertView;
    WebView webViewAlert;

    private boolean postToTwitter = false;
    ProgressBar progressBar;
    // Fragment and arguments that callFragmentMethod swaps in; that method does nothing while
    // mFragment is null.
    Fragment mFragment = null;
    Bundle data;
    String alertKey = "";
    String headerText = "";
    // Guard for DisplayMessage; it is true while its dialog is open and is cleared only by the
    // dialog's OK button.
    boolean isDisplayMessage_Called = false;
    Dialog dialog;

    SharedPreferences pref;
    public String email_Id, Password, Mobile_Number, Reg_Key, InstId;

    // Index into CommonVariables.alert_List_Sorted, read in CreateViews and later passed to the
    // Share dialog.
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        convertView = inflater.inflate(R.layout.radar_screen, container, false);
        // Helpers read this global context, so onResume sets it again each time the fragment comes
        // back to the front.
        CommonVariables.mContext = getActivity();
        // CreateViews must run first because setListners reads the headerText it fills in.
        CreateViews();

        setListners();

        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonVariables.mContext = getActivity();
    }

    private void CreateViews() {
        try {
            // Bundle.getInt gives 0 for a missing key, so this reads the first alert in that case;
            // a null list or an out-of-range index is caught and headerText stays "".
            headerText = CommonVariables.alert_List_Sorted.get(getArguments().getInt(getResources().getString(R.string.Intent_alertObject))).getSubject();
        } catch (Exception e) {
            Log.e("eroor", "" + e);
        }

        try {
            if (headerText.isEmpty()) {
                // Can set headerText to null if the group name is absent; the later null checks
                // cover that.
                headerText = getArguments().getString(getResources().getString(R.string.Intent_alertGroupName));
            }
        } catch (Exception e) {
            Log.e("eroor", "" + e);
        }

        alertKey = getArguments().getString(getResources().getString(R.string.Intent_alertGroupKey));
        // Example: a 20-character subject becomes its first 15 characters plus "...", 18 in all,
        // so the 20- and 22-character cutoffs in setListners leave it unchanged.
        if (headerText != null && headerText.length() > 15) {
            headerText = headerText.substring(0, 15) + "...";
        }
        Main.txtTitle.setText(headerText);

        // Missing preference keys give "", so these fields are never null after this block.
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
        email_Id = pref.getString(getResources().getString(R.string.SP_email), "");
        Password = pref.getString(getResources().getString(R.string.SP_password), "");
        Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), "");
        CommonMethods.writeToLog("PREF MOBILE # = " + pref.getString(getResources().getString(R.string.SP_mobile_no), ""));
        Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), "");
        InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), "");

        progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

        webViewAlert = (WebView) convertView.findViewById(R.id.alertview);

        webViewAlert.getSettings().setBuiltInZoomControls(true);
        webViewAlert.getSettings().setSupportZoom(true);
        webViewAlert.getSettings().setUseWideViewPort(true);
        webViewAlert.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webViewAlert.getSettings().setJavaScriptEnabled(true);
        try {
            String url = "";
            try {
                // Kept in the field so the Share button can refer to the same alert.
                position = getArguments().getInt(getResources().getString(R.string.Intent_alertObject));
                url = CommonVariables.alert_List_Sorted.get(position).getUrl();
            } catch (Exception e) {
                Log.e("eroor", "" + e);
            }

            try {
                // A failed list lookup leaves url as "", which falls back to the URL argument;
                // that may be null, hence the check before loading.
                if (url.isEmpty()) {
                    url = getArguments().getString(getResources().getString(R.string.Intent_alertURL));
                }
            } catch (Exception e) {
                Log.e("eroor", "" + e);
            }
            if (url != null) {
                webViewAlert.loadUrl(url);
            }
            webViewAlert.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shown at the start of every page load, including the ones this client starts
                    // itself.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Always returns true, so the WebView never follows a link by itself. Web
                    // links marked "#_blank" open in an outside browser, other web links load
                    // here, and schemes matched by none of the branches are ignored.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if (url.contains("#_blank")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            webViewAlert.loadUrl(url);
                        }
                    } else if (url.contains("mailto")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // Only the mail launch is wrapped, so a device with no mail app just logs
                        // the error.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("eroor", "" + e);
                        }
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("call:")) {
                        // Example: "call:123" becomes "tel:123"; ACTION_DIAL opens the dialer with
                        // the number filled in and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.replace("call:", "tel:")));
                        startActivity(intent);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    progressBar.setVisibility(View.GONE);
                    // Replaces the failed page with a short notice in place of the browser's error
                    // page.
                    view.loadData("<font size=3>internet access required</font>", "text/html", "");
                }
            });
        } catch (Exception e) {
            // Any setup failure in the block above ends in the same state as a load error: spinner
            // hidden and the notice shown.
            progressBar.setVisibility(View.GONE);
            Log.i("Rowan", "Radar location exception : " + e.getMessage());
            webViewAlert.loadData("<font size=3>internet access required</font>", "text/html", "");
        }
    }

    private void setListners() {
        Display d = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();

        // Title length depends on screen size
        try {
            if (headerText != null) {
                // The first matching bucket wins. Example: 480x800 falls in the first
                // (20-character limit), 720x1280 in the second (22), 800x1280 in the third (50),
                // and anything larger uses 22.
                if (width <= 500 && height <= 800) {
                    Main.txtTitle.setText(headerText.length() >= 20 ? headerText.substring(0, 20) + ".." : headerText);
                } else if (width <= 750 && height <= 1300) {
                    Main.txtTitle.setText(headerText.length() >= 22 ? headerText.substring(0, 22) + ".." : headerText);
                } else if (width <= 800 && height <= 1300) {
                    if (headerText.length() >= 50) {
                        Main.txtTitle.setText(headerText.substring(0, 50) + "..");
                    } else {
                        Main.txtTitle.setText(headerText);
                    }
                } else if (width <= 1100 && height <= 2000) {
                    if (headerText.length() >= 22) {
                        Main.txtTitle.setText(headerText.substring(0, 22) + "..");
                    } else {
                        Main.txtTitle.setText(headerText);
                    }
                } else {
                    if (headerText.length() >= 22) {
                        Main.txtTitle.setText(headerText.substring(0, 22) + "..");
                    } else {
                        Main.txtTitle.setText(headerText);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Main's toolbar views are shared by every screen, so each one that needs a different look
        // must set that look again here.
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setText("Share");
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.back_button);

        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes this fragment and the current position so the dialog can share the alert
                // that is shown.
                Share.showShareDialog(getActivity(), getFragmentManager(), AlertDescription.this, position, false);
            }
        });
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the slide view before leaving so that it does not stay open over the
                // previous screen.
                CommonMethods.closeSlideView();
                finishClass();
            }
        });
    }

    public void callFragmentMethod() {
        if (mFragment != null) {
            mFragment.setArguments(data);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
            // Adds the swap to the back stack under "AlertList", so finishClass or the system back
            // button can return to this screen.
            fragmentTranjection.replace(R.id.content_frame, mFragment).addToBackStack("AlertList").commit();
        }
    }

    public void finishClass() {

        // If there is a previous screen, it is restored. Otherwise Home replaces this fragment
        // without a back-stack entry, so pressing back from Home does not come back here.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Bundle data = new Bundle();
            data.putString("Title", "Home");
            Fragment mFragment = new Home();
            mFragment.setArguments(data);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();
        }
    }

    // Shows one message dialog at a time. Calls made while it is open are ignored and their
    // message is dropped.
    public void DisplayMessage(String msg) {

        if (isDisplayMessage_Called == false) {
            // Locks this method until the dialog is dismissed,
            // so the dialog does not pop up repeatedly
            isDisplayMessage_Called = true;
            dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog_single);
            // The dialog cannot be cancelled, so the OK button is the only way to close it and to
            // clear the guard flag.
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
            text.setText(msg);

            dialog.dismiss();
            if (dialog.isShowing() == false) {
                dialog.show();
            }
            Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isDisplayMessage_Called = false;
                    dialog.dismiss();
                }
            });
        }
    }

    b_Alert_List_Member getClickedAlertFromDB() {
        return null;
    }
}
