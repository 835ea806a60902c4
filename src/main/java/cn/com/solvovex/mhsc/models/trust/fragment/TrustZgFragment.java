/*
 * Shows a text summary fetched from the server for a string argument. newInstance stores two
 * arguments in the fragment's Bundle and onCreate reads them into fields. onCreateView inflates
 * the layout, binds txt_desc and clears it. onViewCreated sends only the first argument to
 * AppCheckModel.queryCheckAppEmpInfo, and on success three JSON fields are joined into indented
 * lines in txt_desc. Failure, cancel or a parse exception leave the text empty.
 */
package cn.com.solvovex.mhsc.models.trust.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.checkapp.AppCheckModel;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.solvovex.framework.util.DataObject;

public class TrustZgFragment extends TrustBaseFragment {
    /**
     * Evaluates to "Debug_TrustZgFragment".
     */
    public String private_logTag = "Debug_" + TrustZgFragment.class.getSimpleName();
    @BindView(R.id.txt_desc)
    TextView txt_desc;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;


    /**
     * Keeping the values in the arguments Bundle lets them survive recreation through the empty
     * constructor.
     */
    public static TrustZgFragment newInstance(String param1, String param2) {
        TrustZgFragment fragment = new TrustZgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TrustZgFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and firstParam is sent to the query as null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_zg_trust, container, false);
        // Binding has to come before txt_desc is used here or in the response callback.
        ButterKnife.bind(this, root);
        txt_desc.setText("");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only firstParam goes into the request; secondParam is read in onCreate but not sent.
        AppCheckModel.getInstance(activity).queryCheckAppEmpInfo(firstParam, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String jsonData) {
                Logger.debug(private_logTag, "queryCheckAppPerInfo:" + jsonData);
                try {
                   DataObject dao = DataObject.parseJSON(jsonData);
                   String skjl=dao.getString("skjl");
                   String cbxx=dao.getString("cbxx");
                   String jyjl=dao.getString("jyjl");
                   // Only cbxx and jyjl go through the empty check before joining. For example,
                   // cbxx "A", jyjl empty and skjl "C" give the lines "    A", "    " and "    C",
                   // separated by CRLF.
                   String str="    "+(StringUtils.isEmpty(cbxx)?"":cbxx)+"\r\n";
                   str+="    "+(StringUtils.isEmpty(jyjl)?"":jyjl)+"\r\n";
                   str+="    "+skjl;
                   txt_desc.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failure and cancel leave the view unchanged.
            @Override
            public void onFailure(Response response) {
            }
            @Override
            public void onCancel() {

            }
        });

    }

}
