/*
 * A screen for sending a report with a title, a comment and an optional image or video, tied to a
 * point chosen on a map. The fragment builds its views in onCreateView, asks for the map on each
 * resume, and onMapReady places a marker at the device location. A long press moves that marker.
 * The Upload button in Main's toolbar runs upload(). It checks the input, then uses filepath to
 * post a comment, image or video as JSON over OkHttp. Every outcome ends in
 * showUploadCompleteMessage. The static filepath and views let the static showThumbnail, playVideo
 * and removeFile change the attachment from other classes.
 */
package com.au.solvevex.fragments.uploads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import biz.source_code.base64Coder.Base64Coder;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.dialog.DialogFileUpload;
import com.au.solvevex.helpers.dialog.DialogFileViewOrDelete;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.markers.LatLngInterpolator;
import com.au.solvevex.helpers.markers.MarkerAnimation;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UploadGroup extends Fragment implements OnMapReadyCallback,View.OnClickListener,
		GoogleMap.OnCameraChangeListener {

	/**
	 * Root of the inflated layout; setupTools looks up every child view from it, so it must be set
	 * before setupTools runs.
	 */
	View convertView;
	String Reg_Key;
	SharedPreferences pref;
	Bundle data;
	ProgressDialog mProgressDialog;
	EditText etTitle, etComments;
	/**
	 * Path of the current attachment, shared with the static methods. An empty string means no
	 * attachment, and the suffix (".png" or ".mp4") picks the upload type in upload().
	 */
	public static String filepath = "";
	/**
	 * Type codes passed to uploadImageOrVideo; they are only compared with each other.
	 */
	int IMAGE = 101, VIDEO = 102;
	/**
	 * Static so the static attachment methods can reach it; it points at the view of the most
	 * recently created fragment.
	 */
	static ImageView ivAttachedFile;
	static VideoView vvVideo;
	public static SupportMapFragment mapFragment;
	GoogleMap google_map;
	static float[] fileLatLng;
	/**
	 * Zoom used by moveCamera and setDefaultLocationAndZoomForMap; a long press zooms to 15
	 * instead.
	 */
	float defaultZoom = 12;
	/**
	 * Marker whose position is sent as positionLat/positionLong; null until setYouAreHere first
	 * runs, which locationSet checks.
	 */
	Marker currLocationMarker;
	/**
	 * Set true by the long-click listener just before setYouAreHere, which then recentres at zoom
	 * 15 and clears it again.
	 */
	boolean thisIsALongPress = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.tab_upload_group, container,
				false);
		// Reset so an attachment from an earlier visit to this screen is not uploaded again.
		filepath = "";
		setupTools();
		setListners();

		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
        CommonMethods.updateAnalytics("UploadGroup", "onStart", "onStart");

		// Glide in showThumbnail loads through CommonVariables.mContext, so it is pointed at this
		// activity each time the fragment starts.
		CommonVariables.mContext = getActivity();
		// Needs a "Title" argument; without arguments getArguments() returns null and this line
		// throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.GONE);
		Main.menuDoneButton.setText("UPLOAD");
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
	}

	@Override
	public void onStop() {
		super.onStop();
        CommonMethods.updateAnalytics("UploadGroup", "onStop", "onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
        // The map is a child fragment looked up on every resume, so onMapReady can run again after
        // each resume.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.upload_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivAttachedFile:
			// Tapping the image opens the view/delete screen with the path under "file_path" when
			// something is attached, and the upload picker otherwise.
			if (!filepath.equals("")) {
				Intent i = new Intent(getContext(),
						DialogFileViewOrDelete.class);
				i.putExtra("file_path", filepath);
				startActivity(i);
			} else {
				Intent i = new Intent(getContext(), DialogFileUpload.class);
				startActivity(i);
			}
			break;
		case R.id.vvVideo:
			// Tapping the video does nothing unless a file is attached.
			if (!filepath.equals("")) {
				Intent i = new Intent(getContext(),
						DialogFileViewOrDelete.class);
				i.putExtra("file_path", filepath);
				startActivity(i);
			}
			break;

		}
	}

	@Override
	public void onCameraChange(CameraPosition cp) {

	}

	@Override
	public void onMapReady(GoogleMap map) {
		google_map = map;

		google_map.getUiSettings().setMyLocationButtonEnabled(true);
		google_map.setTrafficEnabled(true);
		google_map.setBuildingsEnabled(true);
		google_map.setIndoorEnabled(true);
		google_map.setOnCameraChangeListener(this);
		google_map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng latLng) {
				thisIsALongPress = true;
				setYouAreHere(latLng);
			}
		});

		// The my-location layer is turned on only when fine location is granted; otherwise a tip
		// asks the user to enable location.
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			google_map.setMyLocationEnabled(true);

		} else {
			if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                google_map.setMyLocationEnabled(true);
            } else {
                Dialogs.showMessage(getContext(), "Tip!", getString(R.string.turn_on_location),false);
            }			
		}

		// This call already places the marker; the setYouAreHere at the end then finds the marker
		// and animates it to the same point.
		setDefaultLocationAndZoomForMap();

		// Only these three preference strings change the map type; null or any other value keeps
		// the default.
		if (PreferenceConfigration.getMapType(getActivity()) != null) {
			if (PreferenceConfigration.getMapType(getActivity()).equals(
					"Road Map")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			} else if (PreferenceConfigration.getMapType(getActivity()).equals(
					"Terrain")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			} else if (PreferenceConfigration.getMapType(getActivity()).equals(
					"Satellite")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		}

		LatLng latLng = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());
		setYouAreHere(latLng);
	}

	void setupTools() {
		data = new Bundle();
		pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME),
				Context.MODE_PRIVATE);

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Null when the registration key has never been saved.
		Reg_Key = pref.getString(
				getResources().getString(R.string.SP_reg_key), null);
		CommonMethods.getAllPendings(CommonVariables.mContext, Reg_Key);
		CommonVariables.mContext = getActivity();
		CommonVariables.pupload = true;

		vvVideo = (VideoView) convertView.findViewById(R.id.vvVideo);
		vvVideo.setOnClickListener(this);
		etTitle = (EditText) convertView.findViewById(R.id.etTitle);
		etComments = (EditText) convertView.findViewById(R.id.etComments);
		ivAttachedFile = (ImageView) convertView
				.findViewById(R.id.ivAttachedFile);
		ivAttachedFile.setOnClickListener(this);
		
		TextView tvBottomNote = (TextView) convertView.findViewById(R.id.tvBottomNote);
		// Both checks compare flavour string resources with "ipswich". When both conditions hold,
		// the council text wins because it is set second.
		if (!"ipswich".equals(getString(R.string.flavor_melbwater))){
            tvBottomNote.setText("Here you can upload a message, picture or video.");
        }
        if("ipswich".equals(getString(R.string.flavor_ipswich))) {            
           tvBottomNote.setText("Here you can upload a message, picture or video that will be sent to Council");
        }

	}

	void setListners() {
		// Setup Listeners
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				upload();

			}
		});
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back pressed - exit the fragment.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Checks the title first, then the location, then dispatches on filepath. An empty path
	 * uploads a comment, ".png" an image and ".mp4" a video. Because "" matches neither suffix, at
	 * most one upload starts. For example, "/x/clip.mp4" sends VIDEO. Any other suffix passes
	 * validation but sends nothing and shows no dialog.
	 */
	void upload() {
		if (!CommonMethods.stringNotNullOrEmpty(etTitle.getText().toString())) {
			AlertDialogManager mAlertDialogManager = new AlertDialogManager();
			mAlertDialogManager.showAlertDialog(getActivity(), "Error",
					"Please enter a Title");
		} 
		else if (!locationSet()){
			AlertDialogManager mAlertDialogManager = new AlertDialogManager();
			mAlertDialogManager.showAlertDialog(getActivity(), "Oops!",
					"No location data was found to be associated with this file.  You can verify your location manually on the map below by holding your finger down on your location.");
		} else {
			if (filepath.equals("")) {
				uploadComment();
			}

			if (filepath.endsWith(".png")) {
				uploadImageOrVideo(IMAGE);
			}

			if (filepath.endsWith(".mp4")) {
				uploadImageOrVideo(VIDEO);
			}
		}
	}

	// Alert that upload is complete.
	void showUploadCompleteMessage(final String message) {
		// OkHttp callbacks run on a background thread, so all dialog work is posted to the UI
		// thread. Once the user has left this screen there is nothing to show it on.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closes the progress dialog opened by the upload method before the result is
				// shown.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				final Dialog dialog = new Dialog(getActivity(),
						android.R.style.Theme_Panel);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog_single);
				// Not cancelable, so OK is the only way out. OK also pops the back stack, so the
				// screen closes after success and after failure alike.
				dialog.setCancelable(false);
				TextView text = (TextView) dialog
						.findViewById(R.id.txt_dialog_common);
				text.setText(message);
				dialog.show();
				Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						getActivity().getSupportFragmentManager()
								.popBackStack();
					}
				});
			}

		});
	}

	/**
	 * Shows a progress dialog, reads the marker position and posts title, comment and position as
	 * JSON. Failure, a non-2xx status, or an exception while building the request all show the
	 * same connection message.
	 */
	void uploadComment() {
		mProgressDialog = ProgressDialog.show(getActivity(), "",
				"Uploading Comment.  Please wait...", true);

		try {

			// upload() has already checked through locationSet that the marker exists.
			final double marker_lat = currLocationMarker.getPosition().latitude;
			final double marker_lon = currLocationMarker.getPosition().longitude;

			JSONObject json = new JSONObject();
    		json.put("authToken",  CommonVariables.authToken);
    		json.put("regoKey",  CommonVariables.regoKey);
    		json.put("positionLat",  marker_lat);
    		json.put("positionLong",  marker_lon);
    		json.put("appId",  "87");
    		json.put("comment",  etComments.getText().toString());
    		json.put("commentTitle",  etTitle.getText().toString());

			Call call = CommonMethods.postAsync(
					"https://uploads.example/exo/phoneapp4JSON.asmx/UploadComment",
					json.toString());
			call.enqueue(new Callback() {
			    @Override 
			    public void onFailure(Call call, IOException e) {
			    	showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
			    }

			    @Override
			    public void onResponse(Call call, Response response) throws IOException {
			    	// Only the status code is used, so the body is closed straight away.
			    	response.close();
			    	try {
			    		if (response.isSuccessful()) {
			    			showUploadCompleteMessage("Comment Upload Complete.");
			    		} else {
			    			showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
			    		}						
					} catch (Exception e) {
						showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
					}
			    }
			});
		} catch (Exception e) {
			showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
		}
	}

	/**
	 * Reads the whole file into memory and Base64-encodes it with line breaks. It sends the
	 * encoded file with its name and the marker position to one endpoint for both types. The
	 * comment field joins the title and comments, so title "Leak" and comments "Near gate" give
	 * "Leak - Near gate".
	 */
	void uploadImageOrVideo(final int type) {
		String thisError = "There was a problem uploading your image.  Please check your internet connection and try again.";
		if (type == VIDEO) {
			// Swaps the one "image" in the message, giving "uploading your video".
			thisError = thisError.replace("image", "video");
			mProgressDialog = ProgressDialog.show(getActivity(), "",
					"Uploading Video.  Please wait...", true);
		} else {
			mProgressDialog = ProgressDialog.show(getActivity(), "",
					"Uploading Image.  Please wait...", true);
		}

		// Final copy of the error text so the anonymous callback can capture it.
		final String error = thisError;
		try {
			File f = new File(filepath);
			FileInputStream inputStream = new FileInputStream(f);
			String base64 = Base64Coder.encodeLines(IOUtils.toByteArray(
					inputStream));
			inputStream.close();
			
			final double marker_lat = currLocationMarker.getPosition().latitude;
			final double marker_lon = currLocationMarker.getPosition().longitude;

			JSONObject json = new JSONObject();
    		json.put("authToken",  CommonVariables.authToken);
    		json.put("regoKey",  CommonVariables.regoKey);
    		json.put("positionLat",  marker_lat);
    		json.put("positionLong",  marker_lon);
    		json.put("appId",  "87");
    		json.put("comment",  etTitle.getText().toString() + " - " + etComments.getText().toString());
    		json.put("fileName",  FilenameUtils.getName(filepath));
    		json.put("fileBytesBase64",  base64);

			Call call = CommonMethods.postAsync(
					"https://uploads.example/exo/phoneapp4JSON.asmx/UploadImageEncoded",
					json.toString());
			call.enqueue(new Callback() {
			    @Override 
			    public void onFailure(Call call, IOException e) {
			    	showUploadCompleteMessage(error);
			    }

			    @Override
			    public void onResponse(Call call, Response response) throws IOException {
			    	try {
			    		if (response.isSuccessful()) {
			    			// Reads the whole response body and discards it; only the upload type
			    			// decides the success text.
			    			response.body().string();

							if (type == IMAGE) {
								showUploadCompleteMessage("Image Upload Complete.");
							} else {
								showUploadCompleteMessage("Video Upload Complete.");
							}
			    		} else {
			    			response.close();
			    			// A non-2xx response shows the HTTP reason phrase, such as "Not
			    			// Found", instead of the generic error.
			    			showUploadCompleteMessage(response.message());
			    		}						
					} catch (Exception e) {
						showUploadCompleteMessage(error);
					}
			    }
			});
		} catch (Exception e) {
			showUploadCompleteMessage(error);
		}
	}

	/**
	 * True only when a marker exists and is not exactly at (0, 0). For example, (0, 151.2) counts
	 * as set, but (0, 0) does not.
	 */
	boolean locationSet() {
		if (currLocationMarker != null && ((currLocationMarker.getPosition().latitude != 0) || (currLocationMarker.getPosition().longitude != 0))) {
			return true;
		}
		return false;
	}

    /**
     * Moves the marker to the latest location from CommonMethods, animating it if it already
     * exists.
     */
    public void locationChanged() {
        LatLng latLng = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());
        setYouAreHere(latLng);
    }

	public void moveCamera(LatLng new_latlng) {
		// Animates to the target at defaultZoom (12) while keeping the current bearing and tilt at
		// their builder defaults.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new_latlng).zoom(defaultZoom).build();
		google_map.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	void setYouAreHere(LatLng new_latlng) {

		// A null point is ignored. Otherwise the point, CommonVariables.locationAddress and a
		// "Last updated: " time on a 12-hour clock with AM/PM are saved to preferences as strings.
		if (new_latlng != null) {
			long yourmilliseconds = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
			Date resultdate = new Date(yourmilliseconds);
			String lastdate = "Last updated: " + sdf.format(resultdate);

			PreferenceConfigration.setStartLocationLat(new_latlng.latitude + "",
					getActivity());
			PreferenceConfigration.setStartLocationLong(
					new_latlng.longitude + "", getActivity());
			PreferenceConfigration.setStartLocationAddress(
					CommonVariables.locationAddress + "", getActivity());
			PreferenceConfigration
					.setLocationLastUpdated(lastdate + "", getActivity());

			BitmapDrawable bitmapdraw = (BitmapDrawable) getActivity()
					.getResources().getDrawable(R.drawable.mapicon);
			Bitmap b = bitmapdraw.getBitmap();
			// The marker icon is scaled to 80 by 125 pixels without filtering.
			Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

			MarkerOptions mo = new MarkerOptions();
			mo.position(new_latlng);
			mo.title("You Are Here");
			mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
			// After a long press the camera jumps to the point, then zoom animates to 15.
			if (thisIsALongPress) {
				CameraUpdate center = CameraUpdateFactory
						.newLatLng(new_latlng);
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
				google_map.moveCamera(center);
				google_map.animateCamera(zoom);
			}
			// The first call creates the marker, opens its info window and moves the camera. Later
			// calls slide the existing marker over 1500 ms and leave the camera alone.
			if (currLocationMarker == null) {
				currLocationMarker = google_map.addMarker(mo);
				currLocationMarker.showInfoWindow();
				moveCamera(new_latlng);
			} else {
				animateMarker(currLocationMarker, new_latlng, 1500);
			}

			thisIsALongPress = false;
		}
	}

	/**
	 * Chooses the animation by SDK level; the three branches cover every level. d is a duration in
	 * milliseconds, rounded for the Honeycomb and later variants.
	 */
	void animateMarker(Marker marker, LatLng newlatlng, float d) {
		LatLngInterpolator mLatLngInterpolator = new LatLngInterpolator.Spherical();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			MarkerAnimation.animateMarkerToGB(marker, newlatlng,
					mLatLngInterpolator, d);

		} else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MarkerAnimation.animateMarkerToHC(marker, newlatlng,
					mLatLngInterpolator, Math.round(d));
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MarkerAnimation.animateMarkerToICS(marker, newlatlng,
					mLatLngInterpolator, Math.round(d));
		}
	}

	void setDefaultLocationAndZoomForMap() {
		LatLng latlng = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());
		// Skipped while a long press is being handled, so the map does not jump back to the device
		// location.
		if (latlng != null && !thisIsALongPress) {
			google_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng,
					defaultZoom));
			setYouAreHere(latlng);
		}
	}
	
	/**
	 * Stores the path first, then shows the image view and the Upload button, and then reads EXIF
	 * GPS into fileLatLng. Glide loads the thumbnail last. Any exception ends the method silently,
	 * so filepath stays set even if a later step fails.
	 */
	public static void showThumbnail(String file_path) {
		try {
			filepath = file_path;
			ivAttachedFile.setVisibility(View.VISIBLE);
			Main.menuDoneButton.setVisibility(View.VISIBLE);

			fileLatLng = new float[2];
			ExifInterface exifInterface = new ExifInterface(file_path);
			exifInterface.getLatLong(fileLatLng);

			Glide.with(CommonVariables.mContext)
					.load(Uri.fromFile(new File(file_path))).into(ivAttachedFile);
		} catch (Exception ex) {

		}
	}

	/**
	 * Stores the path, shows the video view and plays the file. The completion listener restarts
	 * it, so it loops.
	 */
	public static void playVideo(String file_path) {
		try {
			filepath = file_path;
			vvVideo.setVisibility(View.VISIBLE);
			vvVideo.setVideoPath(filepath);
			vvVideo.start();
			vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					vvVideo.start();
				}
			});
			Main.menuDoneButton.setVisibility(View.VISIBLE);
		} catch (Exception ex) {

		}

	}

	/**
	 * Clears the attachment so upload() falls back to a comment, empties both previews and hides
	 * the Upload button.
	 */
	public static void removeFile() {
		filepath = "";
		ivAttachedFile.setImageBitmap(null);
		vvVideo.setVideoURI(null);
		vvVideo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.GONE);
	}
}
