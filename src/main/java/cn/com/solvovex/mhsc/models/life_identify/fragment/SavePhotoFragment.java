/*
 * Shows an upload screen for two stored photos and submits them. It reads a person-photo path and
 * an ID-card photo path from shared preferences and decodes each at half size. It re-encodes each
 * as PNG and then Base64, and passes both strings with tpid and piid to
 * PersonRepository.submitPhotos. A reply whose workflag is "1" advances the flow through
 * BankFlowController with "gonext". Any other reply, an exception or a failure shows the failed
 * icon, a message and the button that runs the upload again. Cancelling sends "goabort" and closes
 * the activity whatever the outcome.
 */
package cn.com.solvovex.mhsc.models.life_identify.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;

import java.io.ByteArrayOutputStream;

public class SavePhotoFragment extends BankBaseFragment {
    /**
     * Log tag for the bitmap conversion error path, built as "Debug_" plus the simple class name.
     */
    private String tag = "Debug_" + SavePhotoFragment.class.getSimpleName();

    @BindView(R.id.toolbar_bank)
    Toolbar toolbarBank;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    /**
     * The confirm button works as a retry control. It is hidden while an upload runs and is shown
     * again only after a failure.
     */
    @BindView(R.id.btn_confirm)
    Button mBtn_replay;

    /**
     * Opened in onCreateView before the first upload. uploadPhotos reads both photo paths from it,
     * so it must be set before that call.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Flow controller for the host activity, used for both the "goabort" and "gonext" steps.
     */
    private BankFlowController presenter;

    /**
     * Serialises a bitmap as PNG, a lossless format for which the quality argument 100 has no
     * effect. A null bitmap, which decodeFile returns for an empty or unreadable path, throws
     * inside the try. The method then logs it and returns an empty array, so the submit still goes
     * ahead.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();
            bos.close();
            return bytes;
        } catch (Exception e) {
            Logger.error(tag, "Bit --> bytes " + e.toString());
            return new byte[0];
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_photo, container, false);
        ButterKnife.bind(this, view);
        // Fetched before any listener is wired, since the cancel handler and the upload callback
        // both use it.
        presenter = BankFlowController.getInstance(activity);
        // tpid, piid and activity are fields of BankBaseFragment. A null tpid falls to the else
        // branch.
        if (tpid != null && tpid.contains("whdyhf")) {
            labelToolbarCenter.setText("申请待遇恢复");
            txtDesc.setText("正在上传申请待遇恢复照片…");
        } else {
            labelToolbarCenter.setText("资格认证");
            txtDesc.setText("正在上传资格认证照片…");
        }

        ivHome.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ivCancle.setVisibility(View.VISIBLE);

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both outcomes hide the loading indicator and finish the activity, so cancelling
                // leaves the screen even when the abort request fails.
                presenter.proceedWithCallback(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        hideLoading();
                        activity.finish();
                    }

                    @Override
                    public void onError(String errorText) {
                        hideLoading();
                        activity.finish();
                    }
                });
            }
        });

        mBtn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadPhotos();
            }
        });

        // Must run before uploadPhotos below, which reads the stored paths from these preferences.
        sharedPreferences = activity.getSharedPreferences(BaseApplication.scrzWeihaiPhotoKey, Context.MODE_PRIVATE);
        // The upload starts as soon as the view is built; the confirm button only repeats it.
        uploadPhotos();
        return view;
    }

    private void uploadPhotos() {
        // Resets the screen to its waiting state, so a retry after a failure clears the failed
        // icon and the old message.
        mBtn_replay.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.icon_waiting);

        if (tpid != null && tpid.contains("whdyhf")) {
            txtDesc.setText("正在上传申请待遇恢复照片…");
        } else {
            txtDesc.setText("正在上传资格认证照片…");
        }

        String photoPath = sharedPreferences.getString(BaseApplication.scrzWeihaiPersonKey, "");
        String idcardPath = sharedPreferences.getString(BaseApplication.scrzWeihaiIdcardKey, "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height, so a 3000 x 4000 photo decodes to 1500 x 2000, a
        // quarter of the pixels, before PNG encoding.
        options.inSampleSize = 2;
        final Bitmap photoBitmap = BitmapFactory.decodeFile(photoPath, options);
        final Bitmap idCardBitmap = BitmapFactory.decodeFile(idcardPath, options);
        String imageStr = Base64.encodeToString(bitmapToBytes(photoBitmap), Base64.DEFAULT);
        String imageIdStr = Base64.encodeToString(bitmapToBytes(idCardBitmap), Base64.DEFAULT);
        PersonRepository repository = new PersonRepository(activity);
        repository.submitPhotos(tpid, piid, imageStr, imageIdStr, new PersonCallback() {
            @Override
            public void onSuccess(Object data) {
                DataObject dataObject = (DataObject) data;
                try {
                    // Appending "" turns any value, including null, into text before the
                    // comparison. Only a workflag whose text is exactly "1" advances the flow.
                    if ("1".equals(dataObject.get("workflag") + "")) {
                        presenter.proceed(piid, tpid, "gonext");
                    } else {
                        String errorText = dataObject.getString("reporttext");
                        // The view updates run only when the bound button is non-null.
                        if (mBtn_replay != null) {
                            imageView.setImageResource(R.mipmap.icon_orader_failed);
                            mBtn_replay.setVisibility(View.VISIBLE);
                            txtDesc.setVisibility(View.VISIBLE);
                            txtDesc.setText(errorText);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply or advancing the flow is shown as a
                    // failed upload with the fixed message.
                    e.printStackTrace();
                    if (mBtn_replay != null) {
                        imageView.setImageResource(R.mipmap.icon_orader_failed);
                        mBtn_replay.setVisibility(View.VISIBLE);
                        txtDesc.setVisibility(View.VISIBLE);
                        txtDesc.setText("上传失败");
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // A transport-level failure ends the same way as a rejected reply, except that the
                // message is fixed rather than the server's reporttext.
                if (mBtn_replay != null) {
                    imageView.setImageResource(R.mipmap.icon_orader_failed);
                    mBtn_replay.setVisibility(View.VISIBLE);
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText("上传失败");
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
