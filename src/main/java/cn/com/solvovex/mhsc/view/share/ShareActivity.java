/*
 * Invitation screen that shows a QR code for a share link, a tip text from the server and a share
 * button. onCreate binds the views and prepares ShareHelper with the WECHAT_MOMENTS and
 * SHORT_MESSAGE platforms. It then writes an icon bitmap to launcher.jpg in external storage and
 * starts two independent requests: initData for the share link, title and content, and
 * loadShareTip for the tip. onClick reads the fields that initData fills, so sharing works only
 * after that request has succeeded. As the PlatformActionListener, the activity reports task YQHY
 * to the server in onComplete.
 */
package cn.com.solvovex.mhsc.view.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    public static String TAG = "Debug_" + ShareActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.txt_share)
    TextView txtShare;

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.iv_zxing)
    ImageView ivZxing;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_tip)
    TextView tipTv;

    /**
     * These stay null until the initData request succeeds. onClick refuses to share while shareUrl
     * or shareContent is still null.
     */
    String shareUrl = null;
    String shareTitle = null;
    String shareContent = null;
    /**
     * Decoded in onCreate only to be written to launcher.jpg; no view here displays it.
     */
    Bitmap qrBitmap;
    private ShareHelper shareHelper;

    private void loadShareTip() {
        // Requests the tip text under the key FXTS_FXTJ.
        BusinessRequests.getTsxx(this, "FXTS_FXTJ", false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.show(ShareActivity.this, error);
            }

            @Override
            public void onSuccess(String res) {
                try {
                    DataObject obj = DataObject.parseJSON(res);
                    String tsxx = obj.getString("tsxx");
                    // A response without tsxx leaves the tip view as it is instead of clearing it.
                    if (tsxx != null) {
                        // 服务端用<holder/>表示全角空格，<br/>表示换行
                        tsxx = tsxx.replace("<holder/>", "　").replace("<br/>", "\n");
                        tipTv.setText(tsxx);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    ToastUtils.show(ShareActivity.this, "网络错误");
                }
            }
        });
    }

    public void initData() {
        ShareApi.with(this).getShareContent(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response errorRes) {
                // Without share content the screen has nothing to offer, so both failure and
                // cancellation close the activity.
                ToastUtils.with(ShareActivity.this).show("获取数据异常");
                finish();
            }

            @Override
            public void onSuccess(Response rawRes, String res) {
                Logger.debug(TAG, "res:" + res);
                try {
                    DataObject obj = DataObject.parseJSON(res);
                    shareUrl = obj.getString("url");
                    shareTitle = obj.getString("title");
                    shareContent = obj.getString("content");
                    // The QR code appears only once the url arrives. An exception while parsing is
                    // only logged; if shareUrl or shareContent stays null, onClick shows the data
                    // error toast.
                    showQrCode(shareUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    public void showQrCode(String url) {
        // A null or empty url leaves the QR ImageView unchanged.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            // These flavors show a bundled QR image instead of encoding the url. All other flavors
            // generate the code from the url with ImageLoader2.
            if (Flavor.riZhaoNew.match() || Flavor.huaiNan.match()) {
                ivZxing.setImageResource(R.mipmap.qr_share);
            } else {
                new ImageLoader2(this).createQrCode(url, ivZxing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("邀请好友");
        txtShare.setOnClickListener(ShareActivity.this);
        shareHelper = new ShareHelper(this);

        // The old file is deleted first, so a stale launcher.jpg never survives. It is rewritten
        // below only if decoding the icon returns a bitmap.
        String fileName = Environment.getExternalStorageDirectory() + "/launcher.jpg";
        FileUtils.deleteFile(fileName);
        shareHelper.setContext(ShareActivity.this);
        shareHelper.addPlatform(ShareHelper.WECHAT_MOMENTS);
        shareHelper.addPlatform(ShareHelper.SHORT_MESSAGE);

        // AppConfig decides whether the launcher icon or the city share icon is the image saved to
        // launcher.jpg.
        if (AppConfig.useLauncherIcon()) {
            qrBitmap = BitmapFactory.decodeResource(ShareActivity.this.getResources(), R.mipmap.ic_launcher);
        } else {
            qrBitmap = BitmapFactory.decodeResource(ShareActivity.this.getResources(), R.mipmap.icon_share_city);
        }


        if (qrBitmap != null) {
            BitmapUtils.saveBitmap(qrBitmap, Environment.getExternalStorageDirectory() + "/launcher.jpg", Bitmap.CompressFormat.JPEG);
        }

        ivBack.setVisibility(View.VISIBLE);
        // Runs after the views and shareHelper are set up, because its callbacks write to ivZxing
        // and may finish the activity.
        initData();

        // The flavor checks from here on change only styling and visibility. For shengli the share
        // button is hidden, so its click path cannot be reached.
        if (Flavor.riZhao.match()) {
            txtShare.setBackgroundResource(R.mipmap.bg_btn_rizhao);
            txtShare.setTextColor(Color.WHITE);
        }

        if (Flavor.zaoZhuang.match()) {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText("示例市社保APP二维码");
        } else {
            nameTv.setVisibility(View.GONE);
        }

        loadShareTip();

        if (Flavor.shengli.match()) {
            txtShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_share: {
                // The title may still be null at this point; only the url and the content are
                // required to share.
                if (shareUrl == null || shareContent == null) {
                    ToastUtils.with(ShareActivity.this).show("获取数据异常");
                    break;
                }
                // The url is appended to the content so it appears in the message body: content
                // "Join us " and url U give "Join us U". The activity itself is passed as the last
                // argument.
                shareHelper.share(shareTitle, shareContent + shareUrl, null, shareUrl, ShareActivity.this);

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.debug(TAG, "onComplete");
        // Each completed share reports task code YQHY, and all three callbacks ignore the result.
        ShareApi.with(this).reportTask("YQHY", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response errorRes) {

            }

            @Override
            public void onSuccess(Response rawRes, String res) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failed and cancelled shares are only logged and report nothing to the server.
        Logger.debug(TAG, "onError");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.debug(TAG, "onCancel");
    }
}
