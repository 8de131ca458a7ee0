/*
 * Lets the user pick an image or a video through the system content picker. It copies the choice
 * into the app's private files and hands the new file's path to UploadGroup's static methods.
 * onClick starts the picker under a request code, and onActivityResult saves the result and
 * closes. A failed read shows a message and leaves this screen open.
 */
package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.au.solvevex.R;
import com.au.solvevex.fragments.uploads.UploadGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * Picks an image or a video for UploadGroup. An image is saved as a .png in the app's files and a
 * video copied as an .mp4; UploadGroup then gets that path and this closes.
 */
public class DialogFileUpload extends Activity implements View.OnClickListener {
	/**
	 * These are the request codes; onActivityResult treats any code other than IMAGE as a video.
	 */
	static final int IMAGE = 101, VIDEO = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_file_upload);
		findViewById(R.id.btnImage).setOnClickListener(this);
		findViewById(R.id.btnVideo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(v.getId() == R.id.btnImage ? "image/*" : "video/*");
		startActivityForResult(intent, v.getId() == R.id.btnImage ? IMAGE : VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the picker gives RESULT_CANCELED, and this screen then stays open without
		// saving.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// The current time in milliseconds keeps names apart, as in upload_<millis>.png or
		// upload_<millis>.mp4.
		File file = new File(getFilesDir(), "upload_" + System.currentTimeMillis() + (requestCode == IMAGE ? ".png" : ".mp4"));
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			if (requestCode == IMAGE) {
				// decodeStream returns null for content it cannot decode; compress then throws,
				// and the catch below handles it.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				try (FileOutputStream out = new FileOutputStream(file)) {
					// PNG is lossless, so the quality value of 100 is ignored.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				UploadGroup.showThumbnail(file.getPath());
			} else {
				FileUtils.copyInputStreamToFile(in, file);
				UploadGroup.playVideo(file.getPath());
			}
		} catch (Exception e) {
			Dialogs.showMessage(this, "Error", "The file could not be read.", true);
			// Returning before finish keeps the dialog up, so another file can be picked.
			return;
		}
		finish();
	}
}
