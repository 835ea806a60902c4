/*
 * Shows a fixed set of full-screen guide images in a ViewPager and reveals an enter button only on
 * the last image. onCreateView wires a PagerAdapter that builds one ImageView per page, plus a
 * page listener that toggles the button. The button calls enterMain, which records in shared
 * preferences that the guide was seen, opens MainActivity with the notice given through setNotice,
 * and finishes the host activity. setNotice has to be called before the button is tapped for the
 * notice to go along.
 */
package cn.com.solvovex.mhsc.models.boot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

/**
 * 引导页：首次启动时在启动页上展示几页引导图，最后一页点“立即体验”后记下已看过引导，
 * 带着公告进入主页并关闭启动页。
 */
public class BootFragment extends Fragment {
    /**
     * The array order is the page order, and the last entry is the page with the enter button, so
     * with three images the button appears at position 2.
     */
    private static final int[] PAGES = {R.mipmap.bg_boot_page1, R.mipmap.bg_boot_page2, R.mipmap.bg_boot_page3};

    private NoticeBean notice;

    /**
     * 进入主页时转交的公告
     */
    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_boot, container, false);
        ViewPager pager = v.findViewById(R.id.vp_boot);
        final Button enterBtn = v.findViewById(R.id.btn_enter);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(PAGES[position]);
                // The pager does not attach page views itself; the view added here is removed
                // again in destroyItem.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示进入按钮
                enterBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The page listener only reacts to page changes, so the starting page's button state is
        // set here: with three pages the button starts hidden, and with a single page it shows at
        // once.
        enterBtn.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();
            }
        });
        return v;
    }

    private void enterMain() {
        // 启动页据此判断以后不再展示引导页
        getActivity().getSharedPreferences("LauncherFile", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("showBooter", true).apply();
        // The flag is written before leaving, and finishing the host activity afterwards means
        // Back from the main screen does not return to the guide.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("notice", notice);
        startActivity(intent);
        getActivity().finish();
    }
}
