/*
 * Opens the camera at once and, when a photo comes back, forwards its path and the incoming id
 * number to the preview screen. onCreate prepares a fixed file in app-specific external storage
 * and shares it through FileProvider so the camera app can write into it. onActivityResult hands
 * off on success and closes this screen in every case.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 营口资格认证：用相机拍一张人脸照片，保存后进入预览页（"path" 为照片路径，"sfzhm" 为身份证号）。
 * 取消拍照则关闭本页。
 */
public class YingKouCertificationActivity extends BaseActivity {
	private static final int REQUEST_CAPTURE = 1;
	private String idNumber;
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idNumber = getIntent().getStringExtra("sfzhm");
		// The name is fixed, so each capture overwrites the previous photo; building the File here
		// keeps photoFile valid after the activity is recreated.
		photoFile = new File(getExternalFilesDir(null), "yk_face.jpg");
		// The authority must equal the one the FileProvider declares in the manifest, or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Grants the camera app write access to the shared uri.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// On recreation the camera is already open, so launching it again would stack a second
		// capture.
		if (savedInstanceState == null) {
			startActivityForResult(intent, REQUEST_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture from this request opens the preview; after a cancel there is
		// no photo to show.
		if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, YingKouShowFacePictureActivity.class);
			intent.putExtra("path", photoFile.getAbsolutePath());
			intent.putExtra("sfzhm", idNumber);
			startActivity(intent);
		}
		// Runs for every result, so both success and cancel leave this screen.
		finish();
	}
}
