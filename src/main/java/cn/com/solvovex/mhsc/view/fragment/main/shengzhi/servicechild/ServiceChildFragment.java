package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.servicechild;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One service page of the service tab. Its title is given when it is made and shown as the tab's
 * title by ServicePageAdapter.
 */
public class ServiceChildFragment extends Fragment {

    private static final String ARG_TITLE = "title";

    public static ServiceChildFragment newInstance(String title) {
        ServiceChildFragment fragment = new ServiceChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        return getArguments() == null ? null : getArguments().getString(ARG_TITLE);
    }
}
