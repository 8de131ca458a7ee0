/*
 * Offers View or Delete for the file path passed in the "file_path" extra; either button closes
 * this activity after acting.
 */
package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.au.solvevex.R;
import com.au.solvevex.fragments.uploads.UploadGroup;

import java.io.File;

/**
 * The attached file of UploadGroup, given as "file_path": View opens it, Delete removes it from
 * the upload.
 */
public class DialogFileViewOrDelete extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_file_view_or_delete);
		findViewById(R.id.btnView).setOnClickListener(this);
		findViewById(R.id.btnDelete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnView) {
			String path = getIntent().getStringExtra("file_path");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The type is chosen by suffix to match the names DialogFileUpload writes: .mp4 is
			// video, and anything else is taken as a PNG image.
			intent.setDataAndType(Uri.fromFile(new File(path)), path.endsWith(".mp4") ? "video/mp4" : "image/png");
			startActivity(intent);
		} else {
			// Any button other than btnView removes the file from the upload.
			UploadGroup.removeFile();
		}
		finish();
	}
}
