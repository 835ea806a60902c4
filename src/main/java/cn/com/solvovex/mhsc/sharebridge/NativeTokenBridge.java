/*
 * Implements the TokenCompent callbacks that web pages use to reach native features: account data
 * and the token after a token check, opening a new web screen, and sharing. Most entry points act
 * on the activity returned by ActivityTracker. File sharing converges on saveAndShareFile, which
 * decodes base64 into a timestamped file in the share directory, checks that the path stays inside
 * it, and sends the file with an ACTION_SEND intent. shareDownLoadFile and shareFile feed it data,
 * while shareFileByRequestInterface resolves a service address and hands the request to
 * FileSaveCallback.
 */
package cn.com.solvovex.mhsc.sharebridge;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import base.util.thread.ui.UiThread;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ActivityTracker;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.pandora.component.TokenCompent;
import cn.com.solvovex.pandora.view.PandoraWebActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeTokenBridge implements TokenCompent {

    /**
     * 根据文件类型获取mime
     */
    private String getMimeType(String fileType) {
        // Maps an extension given without its dot to the MIME type used on the share intent;
        // anything unlisted falls back to text/plain. Matching is exact, so "PDF" also gets
        // text/plain, and a null type throws NullPointerException from the string switch.
        String result = "text/plain";
        switch (fileType) {
            case "doc":
                result = "application/msword";
                break;
            case "docx":
                result = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "xls":
                result = "application/vnd.ms-excel";
                break;
            case "xlsx":
                result = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "ppt":
                result = "application/vnd.ms-powerpoint";
                break;
            case "pptx":
                result = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "pdf":
                result = "application/pdf";
                break;
            case "png":
                result = "image/png";
                break;
            case "jpg":
            case "jpeg":
                result = "image/jpeg";
                break;
            case "gif":
                result = "image/gif";
                break;
            case "bmp":
                result = "image/bmp";
                break;
            case "html":
            case "htm":
                result = "text/html";
                break;
            case "apk":
                result = "application/vnd.android.package-archive";
                break;
        }
        return result;
    }

    /**
     * Sends the request with its parameters and the false flag. The reply goes to a
     * FileSaveCallback built with this bridge and the target, context, name and type.
     */
    public void requestFileUrl(final Context context, String system, String url, String para, final String responseTarget,
                         final String fileName, final String fileType) {
        BusinessRequests.sendRequestWithParams(context, system, url
                , para, false, new FileSaveCallback(this, responseTarget, context, fileName, fileType));
    }
  /**
     * 保存并分享文件
     */
    public void saveAndShareFile(Context context, String base64, String fileName, String fileType) {
        // Starts as an empty array, so if decoding throws IOException the method still continues
        // and writes a zero-byte file.
        byte[] data = new byte[0];
        CharacterDecoder decoder = new BASE64Decoder();
        try {
            data = decoder.decodeBuffer(base64);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (base64 != null) {
            // The name joins the caller's name, the current time in milliseconds and the type. For
            // example, share dir S, "report", time 123 and "pdf" give S/report123.pdf.
            String filePath = FileUtils.getShareDir(), fileAbsPath = filePath + "/"
                    + fileName + System.currentTimeMillis() + "." + fileType;
            // A name containing ".." can resolve outside the share directory. Such paths are
            // rejected, and nothing is written or shared.
            if (!isInsideDir(new File(filePath), new File(fileAbsPath))) {
                return;
            }
            FileUtils.saveBytes(data, fileAbsPath);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType(getMimeType(fileType));
            // Installs a VM policy built with no checks enabled, replacing any StrictMode VM
            // policy set earlier, including file-URI exposure detection.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri shareFileUri;
            File file = new File(fileAbsPath);
            // From Android N the file is sent as a FileProvider content URI under a fixed
            // authority, with read and write grants for the receiver. Older versions pass a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上版本
                shareFileUri = FileProvider.getUriForFile(context, "cn.com.solvovex.mhsc_zibo.fileprovider", file);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                shareFileUri = Uri.fromFile(file);
            }
            share.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            context.startActivity(share);
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. A separator is
     * appended to the base, so a sibling such as /a/share2 does not count as inside /a/share. For
     * example, /a/share/x.pdf gives true, while /a/share/../x.pdf becomes /a/x.pdf and gives
     * false. An IOException also counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
	
	  /**
	   * Reports the ID-card number and name only for a logged-in user, and empty strings
	   * otherwise, plus the base server address. The listener is still called if a JSONException
	   * interrupts, with whatever was put so far.
	   */
	  @Override
    public void getAppConfig(final AppConfigListener listener) {
        JSONObject result = new JSONObject();
        try {
            UserManager userManager = new UserManager(BaseApplication.getInstance());
            String sfzhm = "",name="";
            if (userManager.isLogin()) {
                sfzhm = userManager.getIdcard();
                name = userManager.getName();
            }
            result.put("sfzhm", sfzhm);
            result.put("name", name);
            result.put("serverAddress",BaseApplication.baseUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccess(result);
    }

    /**
     * Casts the current activity to BaseActivity, so it fails with ClassCastException on any other
     * activity. Errors from the update-notice request are shown only as a toast.
     */
    @Override
    public void getParaForView(final getParaForViewListener listener) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        UserManager userManager=new UserManager(currentActivity);
        BusinessRequests.getUpdateNotice((BaseActivity) currentActivity, Flavor.current().getCityId(),userManager.getIdcard(),userManager.getName(), false, new SimpleDealListener() {
            @Override
            public void onSuccess(String responseString) {
            }
            @Override
            public void onError(String errorMessage) {
                ToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Checks the token first. The listener receives the short token read from UserManager only
     * after a successful check, and it is not called on exception, error or cancel.
     */
    @Override
    public void getToken(final TokenListener listener) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        BusinessRequests.checkToken(currentActivity, true, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                UserManager userManager=new UserManager(BaseApplication.getInstance());
                String token=userManager.getShortToken();
                listener.onSuccess(token);
            }

            @Override
            public void onException(@Nullable Exception e, String errorType, @Nullable String errorMessage) {

            }

            @Override
            public void onError(String errorMessage, String errorCode) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Uses the same token gate as getToken. On success it returns the ID-card number and name, or
     * empty strings when not logged in, without a server address.
     */
    @Override
    public void getUserInfo(final UserInfoListener listener) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        BusinessRequests.checkToken(currentActivity, true, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                UserManager userManager=new UserManager(BaseApplication.getInstance());
                JSONObject result  = new JSONObject();
                try {
                    String sfzhm = "",name="";
                    if (userManager.isLogin()) {
                        sfzhm = userManager.getIdcard();
                        name = userManager.getName();
                    }
                    result.put("sfzhm", sfzhm);
                    result.put("name", name);
                }catch (Exception e){
                    e.printStackTrace();
                }
                listener.onSuccess(result);
            }

            @Override
            public void onException(@Nullable Exception e, String errorType, @Nullable String errorMessage) {

            }

            @Override
            public void onError(String errorMessage, String errorCode) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the "url" entry in a new PandoraWebActivity started from the current activity.
     */
    @Override
    public void openNewView(HashMap<String, String> para) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        String url = para.get("url");
        Intent intent = new Intent(currentActivity, PandoraWebActivity.class);
        intent.putExtra("url", url);
        currentActivity.startActivity(intent);
    }

    /**
     * The "title" entry lands in the local url and is used as the saved file name; the "url" entry
     * lands in title and is the address downloaded. Keep this pairing when changing either.
     */
    @Override
    public void shareDownLoadFile(HashMap<String, String> para){
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        String url = para.get("title");
        String title = para.get("url");
        String fileType = para.get("filetype");
        OkHttpClient httpClient=new OkHttpClient();
        Request request=new Request.Builder().url(title).build();
        Call call=httpClient.newCall(request);
        call.enqueue(new Callback() {
            private int progress;
            @Override
            public void onFailure( Call call,  IOException e) {
                // A network failure only shows the exception message; nothing is saved or shared.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse( Call call,  Response response) throws IOException {
                InputStream in = response.body().byteStream();
                long length = response.body().contentLength();
                // The file goes in a files folder at the external storage root. For example, "a"
                // and "pdf" give <root>/files/a.pdf; the check below stops a name from climbing
                // out of that folder.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/files/"+ url+"."+fileType;
                File file = new File(path);
                if (!isInsideDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/files/"), file)) {
                    response.close();
                    return;
                }
                if(!file.exists()){
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int  len = 0;

                long total = 0;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                    //进度百分比：progress
                     progress = (int)(total * 100 / length);
                    String msg = "文件当前的下载进度: " + progress + "%";
                }
                in.close();
                fos.close();
                //在主线程提示下载成功
                UiThread.post(()->{
                    ToastUtils.show("下载成功");
                });
                //file2Base64
                String base64=FileUtil.file2Base64(file);
                saveAndShareFile(currentActivity, base64, url, fileType);
            }
        });
    }

    /**
     * "content" must be present, since replace is called on it directly. The current activity must
     * be a FragmentActivity for RxPermissions.
     */
    @Override
    public void shareFile(HashMap<String, String> para) {
        String title = para.get("title");
        String msg = para.get("content");
        String content=msg.replace("\n"," ");
        String url = para.get("url");
        String base64 = para.get("base64");
        String fileType = para.get("filetype");
        String fileName = para.get("filename");
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        RxPermissions rxPermission = new RxPermissions((FragmentActivity) currentActivity);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // With storage permissions granted, a missing or empty "base64" shares the title
                // and url as a link through ShareHelper; otherwise the data is saved and shared as
                // a file. A denial only shows a toast.
                if (aBoolean) {
                    if (base64 == null || "".equals(base64)) {
                        ShareHelper shareHelper = new ShareHelper(currentActivity);
                        shareHelper.share(title, "分享", url, url);
                    } else {
                        saveAndShareFile(currentActivity, base64, fileName, fileType);
                    }
                } else {
                    ToastUtils.show("请在设置中开启权限");
                }
            }
        });
    }

    /**
     * Resolves the service address for the named system, then fetches the file through
     * requestFileUrl. A null or empty system stops with a toast before any request is sent.
     */
    @Override
    public void shareFileByRequestInterface(HashMap<String, String> para) {
        String url = para.get("url");
        String param = para.get("para");
        String responseTarget = para.get("responseTarget");
        String system = para.get("system");
        String fileName = para.get("filename");
        String fileType = para.get("filetype");
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (system == null || "".equals(system)) {
            ToastUtils.show("系统参数传输错误，请检查!");
            return;
        }
        BusinessRequests.getServicePrefix(activity, Flavor.current().getCityId(), system, false, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.show(errorMessage);
            }
            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject;
                try {
                    // The reply must carry errorcode "0" and a data field whose string value is
                    // itself JSON holding address. Any other code shows a toast, and parse errors
                    // are only printed.
                    jsonObject = new JSONObject(responseString);
                    String errorcode = jsonObject.getString("errorcode");
                    if ("0".equals(errorcode)) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        String address = jsonObjectData.getString("address");
                        // pmsis gets a /pmsis segment and every other system gets /mhss. For
                        // example, address A, url /f and system x give A/mhss/f.
                        requestFileUrl(activity, system, ("pmsis".equals(system)? address + "/pmsis" + url : address + "/mhss" + url)
                                ,param,responseTarget,fileName,fileType);
                    } else {
                        ToastUtils.show("获取请求地址出错，请重试!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
