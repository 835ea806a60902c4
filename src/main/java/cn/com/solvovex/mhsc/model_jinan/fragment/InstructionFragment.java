/*
 * Shows a help PDF in a dialog that covers 80% of the screen. onCreateView inflates the layout and
 * binds pdfView; onActivityCreated then downloads the PDF into the cache directory and, when the
 * download succeeds, loads the file into pdfView. The dialog cannot be dismissed by back or by
 * outside taps. The close button only forwards to a ConfirmListener set by the host, so closing is
 * up to that listener.
 */
package cn.com.solvovex.mhsc.model_jinan.fragment;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class InstructionFragment extends DialogFragment implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * The arguments are an empty bundle; the fragment takes no parameters.
     */
    public static InstructionFragment newInstance() {
        Bundle args = new Bundle();
        InstructionFragment fragment = new InstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.pdfView_instruction)
    PDFView pdfView;


    /**
     * Runs after onCreateView, so pdfView is already bound by the time the download callback uses
     * it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // default system trust store is used for certificate validation
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // Installs this client as the one OkHttpUtils uses for the request below and for later
        // OkHttpUtils calls.
        OkHttpUtils.initClient(okHttpClient);
        OkHttpUtils
                .get()
                .url("https://resources.example/AppHelp/3701/jndycs.pdf")
                .build()
                .execute(new FileCallBack(getActivity().getCacheDir().getAbsolutePath(), "jndycs.pdf") {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Shows pages scrolling vertically, starting at the first page, with
                        // double-tap zoom. The listeners passed here have empty bodies, so
                        // loading, paging and errors add no behaviour of their own.
                        pdfView.fromFile(response)
                                .enableSwipe(true) // allows to block changing pages using swipe
                                .swipeHorizontal(false)
                                .enableDoubletap(true)
                                .defaultPage(0)
                                // allows to draw something on the current page, usually visible in the middle of the screen
                                .onDraw(new OnDrawListener() {
                                    @Override
                                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                    }
                                })
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {

                                    }
                                }) // called after document is loaded and starts to be rendered
                                .onPageChange(new OnPageChangeListener() {
                                    @Override
                                    public void onPageChanged(int page, int pageCount) {

                                    }
                                })
                                .onPageScroll(new OnPageScrollListener() {
                                    @Override
                                    public void onPageScrolled(int page, float positionOffset) {

                                    }
                                })
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {

                                    }
                                })
                                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                .password(null)
                                .scrollHandle(null)
                                .load();
                    }
                });
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_instruction_pdf_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sizes the window to 80% of each screen dimension, centred; for example, a 1080×1920 screen
     * gives an 864×1536 window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // With both outside taps and back disabled, the close button and its listener are the only
        // exit offered by this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        int w = dm.widthPixels;

        double scale = 0.8;
        h = (int) (h * scale);
        w = (int) (w * scale);

        params.gravity = Gravity.CENTER;
        params.width = w;
        params.height = h;

        window.setAttributes(params);

        // A transparent window background leaves only the inflated layout to draw the dialog's
        // background.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Null until setListener is called; a close tap without a listener does nothing.
     */
    private ConfirmListener confirmListener;

    @OnClick({R.id.tv_close})
    public void onViewClicked() {
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }
}
