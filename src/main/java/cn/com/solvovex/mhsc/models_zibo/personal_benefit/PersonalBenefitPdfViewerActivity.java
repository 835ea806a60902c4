/*
 * Shows a server-generated PDF of the user's personal benefit list for one selected year, lets the
 * user step that year between 1990 and the current year, and shares the PDF with another app.
 * onCreate sets the title and the starting year, then calls loadPdf. loadPdf sends the id card,
 * user id and year, decodes the base64 reply into pdfBytes and renders it. The arrow handlers
 * change selectedYear and call loadPdf again. The share button asks for storage permission, then
 * sharePdf writes the last pdfBytes to a file and sends it out.
 */
package cn.com.solvovex.mhsc.models_zibo.personal_benefit;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class PersonalBenefitPdfViewerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.pdfView_Bacchus)
    PDFView pdfView;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.iv_left)
    ImageView leftIv;
    @BindView(R.id.iv_right)
    ImageView rightIv;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_year)
    TextView yearTv;

    private String title;
    /**
     * Read once when the activity is built; maxYear starts from this value, so the right arrow can
     * never go past the year in which the screen opened.
     */
    private int currentYear=Calendar.getInstance().get(Calendar.YEAR);
    public int selectedYear=currentYear;
    private int maxYear=currentYear;
    /**
     * Lower bound for the left arrow; at 1990 further left clicks do nothing.
     */
    private int minYear=1990;
    /**
     * Holds the last decoded PDF and is overwritten on each successful response; it stays null
     * until one arrives, and until then sharePdf does nothing.
     */
    private byte[] pdfBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_benefit);
        ButterKnife.bind(this);

        // maxYear equals currentYear here, so the screen always starts on the current year.
        selectedYear=Math.min(currentYear,maxYear);
        yearTv.setText(selectedYear+"");

        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText("分享");

        iv_back.setOnClickListener(this);
        tv_toolbar_right.setOnClickListener(this);

        // Falls back to the default title when the extra is absent or empty; the title is also
        // used as the file name prefix in sharePdf.
        title=getIntent().getStringExtra("title");
        if(StringUtils.isEmpty(title)){
            title="个人权益清单";
        }

        tv_title.setText(title);
        loadPdf();

    }

    private void loadPdf() {
        HashMap<String, String> datas = new HashMap<>();
        String idCard = UserManager.getInstance().getIdcard();
        String userid = UserManager.getInstance().getUserid();
        datas.put("sfzhm", idCard);
        datas.put("userid", userid);
        // The year goes under "nd" as a decimal string, so the reply covers the year shown in
        // yearTv.
        datas.put("nd", selectedYear+"");
        BusinessRequests.printGrqyQd(context, datas, true, new SimpleDealListener() {

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String base64String = jsonObject.getString("printhtmlpdf");
                    CharacterDecoder decoder = new BASE64Decoder();
                    // pdfBytes is assigned before the emptiness check below, so sharing always
                    // uses the bytes from the most recent successful response.
                    pdfBytes = decoder.decodeBuffer(base64String);

                    // An empty "printhtmlpdf" field means there is no list for that year, so the
                    // no-data label is shown instead of rendering.
                    if(!StringUtils.isEmpty(base64String)) {
                        tvNodata.setVisibility(View.GONE);
                        pdfView.fromBytes(pdfBytes)
                                .enableDoubletap(true)
                                .enableAnnotationRendering(true)
                                .enableDoubletap(true)//双击放大
                                .load();
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    // JSON or base64 failures are only logged; the label and the view keep their
                    // previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.showShort(errorCode);
                // Loading a null URI clears the document shown for the previous year before the
                // no-data label appears.
                pdfView.fromUri(null).load();
                tvNodata.setVisibility(View.VISIBLE);
            }

        });
    }

    @OnClick(R.id.iv_left)
    public void leftClick(){

        // Decrements only while above minYear; at the bound it returns before the label update and
        // the request.
        if (selectedYear>minYear) {
            selectedYear--;
        }else {
            return;
        }

        yearTv.setText(selectedYear+"");
        loadPdf();
    }

    @OnClick(R.id.iv_right)
    public void rightClick(){

        // Increments only while below maxYear, which mirrors the left-arrow guard.
        if(selectedYear< maxYear) {
            selectedYear++;
        }else{
            return;
        }

        yearTv.setText(selectedYear+"");
        loadPdf();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_toolbar_right:
                // Sharing goes ahead only when WRITE_EXTERNAL_STORAGE is granted; a denial does
                // nothing.
                new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            sharePdf();
                        }
                    }
                });
                break;
        }
    }

    private void sharePdf() {
        if(pdfBytes!=null) {
            // The millisecond suffix gives every share a new file, e.g. title +
            // "1700000000000.pdf", so earlier files are never overwritten.
            String targetPath = FileUtils.getSaveDir()+"/"+title+System.currentTimeMillis()+".pdf";
            FileUtils.writeBytes(pdfBytes,targetPath);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");

            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //content://
                fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(targetPath));
            } else {
                //file:///
                fileUri = Uri.fromFile(new File(targetPath));
            }
            intent.setDataAndType(fileUri, "application/pdf");
            // EXTRA_STREAM is where ACTION_SEND receivers read the attached file.
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(intent);
        }
    }


}
