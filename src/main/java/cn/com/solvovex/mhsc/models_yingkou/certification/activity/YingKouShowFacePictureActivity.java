/*
 * Previews a captured photo and lets the user retake it or confirm it for upload. onCreate reads
 * the "path" and "sfzhm" extras and decodes the image into the face view. Retry reopens
 * YingKouCertificationActivity with the id number. Confirm hands the path and id to
 * YingKouCertificationResultActivity.launch. Both choices then finish this screen.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

// 资格认证图片预览
public class YingKouShowFacePictureActivity extends BaseActivity {
	String idNumber;
	Bitmap bitmap;
	@BindView(R.id.pic_upload)
	TextView picUpload;
	@BindView(R.id.face)
	ImageView face;
	@BindView(R.id.label_toolbar_center)
	TextView tvTitle;
	String picPath;
	private String logTag = "YingKouShowFacePictureActivity";
	/**
	 * Set on the first confirm tap so repeated taps before finish takes effect launch only one
	 * upload screen.
	 */
	boolean uploading = false;

	private void initViews() {
		tvTitle.setText("资格认证");
		bitmap = BitmapFactory.decodeFile(picPath);
		face.setImageBitmap(bitmap);
	}

	private void openCertification(){
		Intent intent = new Intent(this, YingKouCertificationActivity.class);
		intent.putExtra("sfzhm",idNumber);
		startActivity(intent);
	}

	@OnClick(R.id.iv_go_home)
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yk_certification_showface);
		ButterKnife.bind(this);
		picPath = getIntent().getStringExtra("path");
		idNumber = getIntent().getStringExtra("sfzhm");
		String stringBuilder = "image path : " + picPath;
		// With no path, a toast is shown and initViews is skipped, so the title and image stay
		// unset while the buttons still work.
		if(picPath == null){
			Toast.makeText(this, "图片保存失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		initViews();
	}

	@OnClick(R.id.pic_retry)
	public void onRetryClick() {
		openCertification();
		finish();
	}

	//确认上传图片
    @OnClick(R.id.pic_upload)
    public void uploadPicForResult() {
    	if(uploading){
    		return;
		}
    	uploading = true;
    	YingKouCertificationResultActivity.launch(this,idNumber,picPath);
    	finish();
    }
}
