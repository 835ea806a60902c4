/*
 * Shows a modal privacy dialog like the agreement-only variant, with a different layout and an
 * agree checkbox that gates the confirm button. newInstance stores the agreement and privacy URLs
 * as arguments, and the host calls setListener before showing it. onActivityCreated picks the
 * text, using a separate wording for one flavor, and replaces each HTML link with a span that
 * opens WebViewActivity. onStart sizes the window and turns off back-key and outside-touch
 * cancelling. Cancel always reaches the listener, but confirm does so only while the checkbox is
 * ticked.
 */
package cn.com.solvovex.mhsc.models.trust.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;

/**
 * <p>
 * 隐私政策对话框，需勾选同意后才能确认
 */
public class PrivacyPolicyFragment extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.agree_checkbox)
    CheckBox checkBox;
    private Listener listener;

    /**
     * Both URLs go into the arguments Bundle so they survive fragment recreation;
     * onActivityCreated reads them back by the same keys.
     */
    public static PrivacyPolicyFragment newInstance(String privacyUrl, String protocolUrl) {
        Bundle args = new Bundle();
        args.putString("privacyUrl", privacyUrl);
        args.putString("protocolUrl", protocolUrl);
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String privacyUrl = getArguments().getString("privacyUrl");
        String protocolUrl = getArguments().getString("protocolUrl");
        String appName = getResources().getString(R.string.app);
        String contentTxt = "欢迎您使用" + appName + "App。根据相关法律法规要求，请您仔细阅读《<a href=\'"
                + protocolUrl + "\'>用户协议</a>》及《<a href=\'"+ privacyUrl +"\'>隐私政策</a>》相关条款。在您同意并接受后，将可以正常使用" + appName + "为您提供的全部功能。";
        //滨州使用不同的提示文案
        if (Flavor.binZhou.match()){
            // The alternate wording keeps both links with the same URLs, so the span rewriting
            // below treats both texts alike.
            contentTxt = "我们非常重视您的个人信息和隐私保护，并采取了有效的必要措施对您的信息进行了保护。为了更好地保障您的个人权益，请您在使用" + appName + "前，务必审慎阅读 《<a href=\'"
                    + protocolUrl + "\'>用户协议</a>》及《<a href=\'"+ privacyUrl +"\'>隐私政策</a>》内的所有条款，尤其是：我们对您的个人信息的收集、保存、使用，以及您的用户权利等。您点击“同意”即表示您已经阅读完毕并同意以上协议和政策的全部内容。";
        }
        tvContent.setText(Html.fromHtml(contentTxt));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());//只有有了这个设置，才能触发点击事件
        CharSequence text = tvContent.getText();
        // Html.fromHtml output is normally Spannable; otherwise the plain links from fromHtml are
        // left as they are.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spanText = (Spannable) tvContent.getText();
            // Link spans are collected first because clearSpans below erases them from the copy;
            // their positions are reused one for one.
            URLSpan[] strs = spanText.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.clearSpans();
            for (final URLSpan span : strs) {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Each span captures its own URLSpan, so tapping either link opens that
                        // link's URL in WebViewActivity without a title.
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", span.getURL());
                        intent.putExtra("needTitle", false);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Red, underlined text marks the links, since the default link styling
                        // went with the cleared spans.
                        ds.setColor(Color.RED);//设置颜色
                        ds.setUnderlineText(true);//设置下划线
                    }
                }, spanText.getSpanStart(span), spanText.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(spannableStringBuilder);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout must contain agree_checkbox as well as both buttons, or binding fails.
        final View view = inflater.inflate(R.layout.layout_fragment_private_policy_default, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        // The dialog can only be left through the buttons, because back and outside touches no
        // longer cancel it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The dialog takes 80% of the screen width, e.g. 720 pixels gives 576.
        width = (int) (width * 0.8);
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        window.setAttributes(lp);
        // 设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            case R.id.tv_confirm:
                // An unticked box shows a toast and keeps the dialog open without calling the
                // listener; cancel never checks the box.
                if (!checkBox.isChecked()){
                    ToastUtils.show("请您在同意用户协议和隐私政策之后再使用APP!");
                } else {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                }
                break;
        }
    }

    public interface Listener {

        void onCancelClick();

        void onConfirmClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
