/*
 * Shows a text summary fetched from the server for two string arguments. newInstance stores the
 * arguments in the fragment's Bundle, onCreate reads them back into fields, and onCreateView
 * inflates the layout, binds txt_desc and clears it. onViewCreated then passes both values to
 * AppCheckModel.queryCheckAppJmInfo. On success four JSON fields are joined into txt_desc as
 * indented lines, while failure, cancel or a parse exception leave it empty.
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

public class TrustJmFragment extends TrustBaseFragment {
    /**
     * Evaluates to "Debug_TrustJmFragment".
     */
    public String private_logTag = "Debug_" + TrustJmFragment.class.getSimpleName();
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;


    /**
     * The values go into the arguments Bundle rather than the constructor, so they are still there
     * when the system recreates the fragment through the empty constructor.
     */
    public static TrustJmFragment newInstance(String param1, String param2) {
        TrustJmFragment fragment = new TrustJmFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TrustJmFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance, and then both fields stay null and are sent to the query as null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_jm_trust, container, false);
        // Binding must happen before txt_desc is touched here or in the response callback.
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
        // The request starts only after the view exists, so onSuccess can write into the bound
        // txt_desc.
        AppCheckModel.getInstance(activity).queryCheckAppJmInfo(firstParam, secondParam, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String jsonData) {
                Logger.debug(private_logTag, "queryCheckAppPerInfo:" + jsonData);
                try {
                   DataObject dao = DataObject.parseJSON(jsonData);
                   String skjl=dao.getString("skjl");
                   String cbxx_age=dao.getString("cbxx_age");
                   String jyjl=dao.getString("jyjl");
                   String cbxx_medi=dao.getString("cbxx_medi");
                   // Each value is a line indented by four spaces and the lines are joined with
                   // CRLF; only cbxx_age and jyjl go through the empty check. For example,
                   // cbxx_age empty, cbxx_medi "A", jyjl "B" and skjl "C" give "    ", "    A", "
                   // B", "    C".
                   String str="    "+(StringUtils.isEmpty(cbxx_age)?"":cbxx_age)+"\r\n";
                   str+="    "+cbxx_medi+"\r\n";
                   str+="    "+(StringUtils.isEmpty(jyjl)?"":jyjl)+"\r\n";
                   str+="    "+skjl;
                   txt_desc.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failure and cancel do nothing, so the view keeps the empty text set in onCreateView.
            @Override
            public void onFailure(Response response) {
            }
            @Override
            public void onCancel() {

            }
        });

    }

}
