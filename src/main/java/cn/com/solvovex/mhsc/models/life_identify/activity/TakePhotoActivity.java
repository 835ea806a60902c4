/*
 * Takes two photos with the system camera, a portrait and a second photo shown in img_all_photo,
 * and keeps a shrunken JPEG copy of each in the app's files folder. It then submits both as
 * Base64, together with the parameters saved in CertRepository. A tap on either layout calls
 * launchCamera, which asks for camera permission and has the camera write into the file set up by
 * prepareImageFile. onActivityResult compresses that capture into a new temp copy, deletes the raw
 * file and fills the matching path and bitmap. Only the paths survive recreation: onCreate decodes
 * them again, and onDestroy deletes the copies once the activity is finishing.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.identify.CertRepository;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG = "Debug_" + TakePhotoActivity.class.getSimpleName();   //标签
    /**
     * Request codes for startActivityForResult. onActivityResult checks only for PersonPhoto, so
     * any other code fills the second-photo slot.
     */
    private static final int AllPhoto = 200;
    private static final int PersonPhoto = 100;
    /**
     * File URI of the fixed capture target, set by prepareImageFile in onCreate. launchCamera and
     * onActivityResult both read it, so prepareImageFile must have run before the first capture.
     */
    private Uri photoUri;
    /**
     * Paths of the compressed temp copies, one per slot. They go into the saved-state bundle, are
     * decoded again in onCreate, and are deleted when replaced or when the screen finishes.
     */
    String personPath;
    String personIdPath;
    /**
     * Half-size decodes of the copies. They are what the image views show and what gets encoded on
     * submit, and onDestroy recycles them.
     */
    Bitmap personBitmap;
    Bitmap idBitmap;
    String personBase64;
    String personIdBase64;
    /**
     * Request parameters for CertRepository.submit: the repository's saved params plus photostr
     * and cardphoto, which are added on each submit.
     */
    HashMap<String, String> paramMap;
    CertRepository repository;

    @BindView(R.id.layout_take_person_photo)
    LinearLayout layout_take_person_photo;
    @BindView(R.id.layout_take_all_photo)
    LinearLayout layout_take_all_photo;

    @BindView(R.id.img_person_photo)
    ImageView img_person_photo;
    @BindView(R.id.img_all_photo)
    ImageView img_all_photo;
    @BindView(R.id.btn_identify)
    Button btn_identify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_capture_photo);
        ButterKnife.bind(this);

        //恢复保存的照片路径并重新加载照片
        if (savedInstanceState != null) {
            personPath = savedInstanceState.getString("personPath");
            personIdPath = savedInstanceState.getString("personIdPath");
            if (personPath != null) {
                personBitmap = decodeSampledBitmap(personPath);
                img_person_photo.setImageBitmap(personBitmap);
            }
            if (personIdPath != null) {
                idBitmap = decodeSampledBitmap(personIdPath);
                img_all_photo.setImageBitmap(idBitmap);
            }
        }
        repository = CertRepository.getInstance(this);

        //取出已保存的参数，置入map
        paramMap = new HashMap<>();
        // The entries are copied one by one into a new HashMap, so the photo keys added later go
        // into this copy and not into the map getParams returned.
        Map<String, String> tempMap = repository.getParams();
        Set<String> keys = tempMap.keySet();
        for (String key : keys) {
            paramMap.put(key, tempMap.get(key));
        }
        LogUtils.debug(TAG, "map:" + paramMap.toString());
        initViews();

        //预备存放照片的地方
        prepareImageFile();
    }


    //设置点击监听器
    private void initViews() {
        layout_take_person_photo.setOnClickListener(this);
        layout_take_all_photo.setOnClickListener(this);
        btn_identify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_take_person_photo:
                launchCamera(PersonPhoto);
                break;
            case R.id.layout_take_all_photo:
                launchCamera(AllPhoto);
                break;
            case R.id.btn_identify:
                // The check is on the bitmaps, not the paths. A cancelled or failed capture leaves
                // the earlier bitmap in place, so it still counts.
                if (personBitmap != null && idBitmap != null) {
                    // Encoding runs on every tap, so a retaken photo is encoded again. put then
                    // overwrites the earlier photostr and cardphoto values.
                    encodeImages();
                    LogUtils.debug(TAG, "personString:" + personBase64.length());
                    LogUtils.debug(TAG, "personIdString:" + personIdBase64.length());
                    paramMap.put("photostr", personBase64);
                    paramMap.put("cardphoto", personIdBase64);
                    LogUtils.debug(TAG, "map:" + paramMap.toString());
                    repository.submit(TakePhotoActivity.this, paramMap, new CertRepository.RequestCallback() {
                        @Override
                        public void onFail(Response response) {
                            // The map is cleared on failure as well as success. On failure it is
                            // refilled from the repository, so a later tap sends the saved
                            // parameters again.
                            paramMap.clear();
                            paramMap.putAll(repository.getParams());
                        }

                        @Override
                        public void onSuccess(Response response,String sign) {
                            // On success the map is cleared and MainActivity is started. This
                            // activity does not call finish here.
                            paramMap.clear();
                            ToastUtils.success(TakePhotoActivity.this).show("保存生存认证信息成功！");
                            //返回主界面
                            startActivity(new Intent(TakePhotoActivity.this, MainActivity.class));
                        }
                    });
                } else {
                    ToastUtils.warning(this).show("请先拍摄照片！");
                }
                break;
        }
    }


    /**
     * 把bitmap转换成base64格式的String
     *
     * @param bitmap
     * @return
     */
    private String bitmap2Base(Bitmap bitmap) {
        // Base64.DEFAULT breaks the output into lines of 76 characters and pads the end with '='.
        return Base64.encodeToString(bitmapToBytes(bitmap), Base64.DEFAULT);
    }


    private byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored. The bytes are a fresh encoding
            // of the decoded bitmap, not the JPEG file on disk.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return bytes;
        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
            // On an error an empty array comes back. It encodes to an empty string, and that
            // string is still put into the map.
            return new byte[0];
        }
    }

    /**
     * 把personBitmap和personIdBitmap转换成base64
     */

    private void encodeImages() {
        personBase64 = bitmap2Base(personBitmap);
        personIdBase64 = bitmap2Base(idBitmap);
    }


    /*
    创建存放照片的地方
     */
    private void prepareImageFile() {
        //应用自己的文件目录
        String path = FileUtils.getDirPath("files") + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Fixed name in the app's own files folder. Every capture reuses this same file, and
        // onActivityResult deletes it once its compressed copy is made.
        File file = new File(path, "photo.jpg");
        if (!file.exists()) {
            try {
                // createNewFile makes the target exist before the camera is asked to write into
                // it. A failure here is only printed, and photoUri is set anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //得到文件对应的Uri
        photoUri = Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //如果没有成功返回，提示拍摄失败
        if (resultCode != android.app.Activity.RESULT_OK) {
            // The early return leaves the previous path and bitmap for both slots as they were.
            Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String filePath = null;
            Bitmap bitmap = null;
            LogUtils.debug(TAG, "path:" + FileUtils.getDirPath("files") + "|" + photoUri.getPath());
            //压缩拍摄的照片
            File file = compressToFile(photoUri.getPath());
            new File(photoUri.getPath()).delete();
            if (file.exists()) {
                LogUtils.debug(TAG, "file1:" + file.getAbsolutePath());
                filePath = file.getAbsolutePath();
                // The copy is decoded at half size, so the shown bitmap is one eighth of the
                // camera's width and height. For a 4000x3000 capture, 1000x750 is saved and
                // 500x375 is shown.
                bitmap = decodeSampledBitmap(file.getAbsolutePath());
            }
            LogUtils.debug(TAG, "file2:" + file + "|count:" + bitmap.getByteCount());

            if (requestCode == PersonPhoto) {
                if (personPath != null) {
                    // The copy this slot held before is deleted before its path is replaced, so
                    // each slot owns at most one temp file.
                    new File(personPath).delete();
                }
                personPath = filePath;
                personBitmap = bitmap;
                Logger.info(TAG, "加载图片大小" + personBitmap.getWidth() + "|" + personBitmap.getHeight());
                img_person_photo.setImageBitmap(personBitmap);
            } else {
                if (personIdPath != null) {
                    new File(personIdPath).delete();
                }
                personIdPath = filePath;
                idBitmap = bitmap;
                Logger.info(TAG, "加载图片大小" + idBitmap.getWidth() + "|" + idBitmap.getHeight());
                // The view's size is read only for the log line below.
                int w = img_all_photo.getWidth();
                int h = img_all_photo.getHeight();
                Logger.info(TAG, "ImageView框的大小" + w + "|" + h);
                img_all_photo.setImageBitmap(idBitmap);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.debug(TAG, "onConfigurationChanged:" + newConfig);
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
    }


    @Override
    protected void onDestroy() {
        //销毁图片
        if (personBitmap != null) {
            // recycle frees the pixel memory at once. These bitmaps must not be drawn after this
            // point.
            personBitmap.recycle();
        }
        if (idBitmap != null) {
            idBitmap.recycle();
        }
        // The temp copies are kept only to restore the screen; a closed screen leaves none behind.
        if (isFinishing()) {
            if (personPath != null) {
                new File(personPath).delete();
            }
            if (personIdPath != null) {
                new File(personIdPath).delete();
            }
        }
        super.onDestroy();
    }

    /**
     * 保存图片路径
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paths go into the bundle. onCreate rebuilds the bitmaps from the files, which
        // is why the files are kept until the screen finishes.
        if (personPath != null) {
            outState.putString("personPath", personPath);
        }
        if (personIdPath != null) {
            outState.putString("personIdPath", personIdPath);
        }
    }


    /**
     * @param filePath 原图的路径
     * @return 压缩后保存的文件
     */
    public File compressToFile(String filePath) {
        // Passes the path straight to compressPath and returns its result.
        return compressPath(filePath);
    }

    /**
     * 压缩文件
     *
     * @param filePath
     * @return 压缩后的文件
     */
    private File compressPath(String filePath) {
        FileInputStream stream;
        File localFile = null;
        ByteArrayOutputStream bos;
        try {
            stream = new FileInputStream(filePath);
            // The timestamp gives each call a new file name. onActivityResult deletes the copy a
            // retake replaces, and onDestroy the rest once the screen closes.
            localFile = new File(FileUtils.getDirPath("files"), "temp" + System.currentTimeMillis() + ".jpg");
            LogUtils.debug(TAG, "ret:" + localFile.getAbsolutePath());

            //定制缩小比例
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 keeps every fourth pixel in each direction. A 4000x3000 capture
            // decodes to 1000x750, about one sixteenth of the pixels.
            options.inSampleSize = 4;

            Bitmap image = BitmapFactory.decodeStream(stream, null, options);
            LogUtils.debug(TAG, "image:" + image.getByteCount());

            stream.close();


            bos = new ByteArrayOutputStream();
            // This first pass at quality 50 only measures the size. The file itself is written
            // later, using options1.
            image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            int options1 = 50;

            // The size is rounded down to whole KB, so 102399 bytes counts as 99.
            int sizeKb = bos.toByteArray().length / 1024;
            String debugInfo = "bos.length" + sizeKb;
            if (sizeKb < 20) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else if (sizeKb < 90) {
                image.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            }

            //循环压缩，直到大小符合要求
            while (sizeKb > 100) {
                options1 -= 10;
                if (options1 == 0) {
                    break;
                }
                // 重置bos即清空bos
                bos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options1, bos);// 这里压缩options%，把压缩后的数据存放到bos中
                debugInfo = "bos.length" + bos.size();
                sizeKb = bos.toByteArray().length / 1024;
            }

            debugInfo = "scall_size:" + options1;
            debugInfo = "ret:" + localFile.getAbsolutePath();

            FileOutputStream out = new FileOutputStream(localFile);

            // The file is encoded afresh from the bitmap at the final options1. The bytes in bos
            // are not copied to it.
            image.compress(Bitmap.CompressFormat.JPEG, options1, out);
            if (image != null) {
                image.recycle();
            }
            out.close();
            bos.close();
            return localFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an I/O error. localFile is null if opening the source failed;
        // otherwise it names a file that may not have been written.
        return localFile;
    }


    public Bitmap decodeSampledBitmap(String path) {
        // Decodes the whole file with inSampleSize 2, halving width and height (a quarter of the
        // pixels). BitmapFactory returns null if the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // 缩放比
        options.inSampleSize = 2;
        // 完整解析图像返回
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * 从系统相机拍摄相片
     *
     * @param request_code 请求码
     */
    public void launchCamera(final int request_code) {
        // RxPermissions prompts only when CAMERA is not yet granted. The consumer gets the result,
        // and a refusal shows a message without opening the camera.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    ToastUtils.showMessage("请在设置中开启权限,否则无法使用此功能");
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(photoUri.getPath()))
                        : photoUri);
                // The request code is passed on unchanged so that onActivityResult knows which
                // slot to fill.
                if (request_code == PersonPhoto) {
                    startActivityForResult(intent, PersonPhoto);
                } else {
                    startActivityForResult(intent, AllPhoto);
                }
            }
        });
    }
}
