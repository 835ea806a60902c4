/*
 * Shows a progress dialog while the Baidu navigation engine initialises and plans a route from
 * startPoint to endPoint, then opens GuideActivity. onViewCreated starts the chain: initNavi
 * prepares the SD card directory and calls BaiduNaviManager.init. initSuccess applies settings and
 * starts route planning, which retries every 500 ms until the engine reports it is ready. The
 * route callback opens GuideActivity with the start node and dismisses. Failures show a message
 * and dismiss after 3 s. The dismissed flag, set in onDismiss, makes each SDK callback return
 * early once the dialog is gone, so late callbacks neither update views nor start activities.
 */
package cn.com.solvovex.mhsc.models.baidu.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.activity.GuideActivity;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NaviManager extends DialogFragment {

    private static final String TAG = "Debug_" + NaviManager.class.getSimpleName();

    private BaseActivity activity;

    /**
     * Filled by ensureSdcardDir and passed to the engine's init as its storage root.
     */
    private String sdcardPath = null;

    private LatLng startPoint;

    private LatLng endPoint;

    /**
     * Holds the authentication failure text shown by onAuthResult.
     */
    String errorMessage = null;

    private String startName;

    private String endName;

    /**
     * Checked first in every SDK callback; once true, the callback does nothing.
     */
    private boolean dismissed = false;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.txt_progress)
    TextView progressTv;

    /**
     * Bound to the main looper, so the delayed dismiss and the route-plan retries run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the start node so it can be handed to GuideActivity under the key "routePlanNode".
     */
    private class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode node = null;

        RoutePlanCallback(BNRoutePlanNode node) {
            this.node = node;
        }

        @Override
        public void onJumpToNavigator() {
            if (dismissed) return;
            Intent intent = new Intent(activity, GuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", node);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The dialog closes only after the guide activity has been started.
            dismiss();
        }

        @Override
        public void onRoutePlanFailed() {
            if (dismissed) return;
            showMessageAndDismiss("规划路径失败！");
        }
    }

    /**
     * Returns false only when the SD card directory cannot be prepared; the engine's own result
     * arrives later through the init listener.
     */
    private boolean initNavi() {
        BNOuterLogUtil.setLogSwitcher(true);
        if (!ensureSdcardDir()) return false;
        initBaiduNavi();
        return true;
    }

    /**
     * A null SD card path fails. The mkdir result is only logged, so a mkdir that returns false
     * still passes and only an exception fails. mkdir creates a single level, so the parent path
     * must already exist.
     */
    private boolean ensureSdcardDir() {
        sdcardPath = PackageUtil.getSdcardDir();
        if (sdcardPath == null) return false;
        File sdcardDir = new File(sdcardPath, "Solvovex");
        if (!sdcardDir.exists()) {
            try {
                boolean createDir = sdcardDir.mkdir();
                Logger.info(TAG, "make dir \"" + sdcardDir.getAbsolutePath() + "\" success ? " + createDir);
            } catch (Exception e) {
                Logger.error(TAG, "Exception mkdirs " + e);
                return false;
            }
        }
        return true;
    }
    private void initBaiduNavi() {
        // Engine data goes under sdcardPath with the name "Solvovex", the same name as the
        // directory created above. new Handler() binds to the calling thread, which must have a
        // Looper. Here that is the main thread, through onViewCreated.
        BaiduNaviManager.getInstance().init(activity, sdcardPath, "Solvovex", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (dismissed) return;
                // Any non-zero status counts as an authentication failure and closes the dialog;
                // zero does nothing here.
                if (0 != status) {
                    errorMessage = "appKey校验失败 " + msg;
                    showMessageAndDismiss(errorMessage);
                }
            }

            @Override
            public void initStart() {
                if (dismissed) return;
                progressTv.setText("正在初始化导航引擎!");
            }

            @Override
            public void initSuccess() {
                if (dismissed) return;
                progressTv.setText("导航引擎初始化成功!");
                configureNaviSettings();
                // Route planning starts only after a successful init.
                startRoutePlan();
            }

            @Override
            public void initFailed() {
                if (dismissed) return;
                // Only updates the text; the dialog stays open.
                progressTv.setText("导航引擎初始化失败!");
            }
        }, null, new Handler(), new BaiduNaviManager.TTSPlayStateListener() {
            @Override
            public void playStart() {

            }

            @Override
            public void playEnd() {

            }
        });
    }

    /**
     * Returns exactly two nodes, start then end, in BD09LL coordinates; the node constructor takes
     * longitude before latitude. A null point throws, which startRoutePlan turns into a failure
     * message.
     */
    private BNRoutePlanNode[] buildRoutePlanNodes(LatLng startPos, LatLng endPos, String startName, String endName) throws Exception {
        if (startPos == null || endPos == null) {
            throw new Exception("wrong LatLng!");
        }
        return new BNRoutePlanNode[] {
                new BNRoutePlanNode(startPos.longitude, startPos.latitude, startName, null, BNRoutePlanNode.CoordinateType.BD09LL),
                new BNRoutePlanNode(endPos.longitude, endPos.latitude, endName, null, BNRoutePlanNode.CoordinateType.BD09LL)
        };
    }


    private void configureNaviSettings() {
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
    }

    /**
     * Shows the message at once and dismisses 3000 ms later on the main-thread handler.
     */
    private void showMessageAndDismiss(String msg) {
        progressTv.setText(msg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * Polls every 500 ms for as long as the engine is not initialised.
     */
    private void startRoutePlan() {
        if (BaiduNaviManager.isNaviInited()) {
            try {
                BNRoutePlanNode[] nodes = buildRoutePlanNodes(startPoint, endPoint, startName, endName);
                launchNavigator(nodes);
            } catch (Exception e) {
                Logger.error(TAG, "exception occurred while plan route : " + e);
                showMessageAndDismiss("路线规划失败!");
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRoutePlan();
                }
            }, 500);
        }
    }

    /**
     * Expects at least two nodes; those from buildRoutePlanNodes are never null, so the launch
     * always runs for them. The route callback receives the start node.
     */
    private void launchNavigator(BNRoutePlanNode[] nodes) {
        BNRoutePlanNode startNode = nodes[0];
        BNRoutePlanNode endNode = nodes[1];
        if (startNode != null && endNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(startNode);
            list.add(endNode);
            BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true, new RoutePlanCallback(startNode));
        }
    }

    /**
     * Only the synchronous setup can fail here; engine init failures are reported by the listener.
     */
    private void startNaviInit() {
        boolean initStatus = initNavi();
        if (!initStatus) {
            showMessageAndDismiss("初始化导航引擎失败！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_progress_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // The back key can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        // Runs in onCreateView, before DialogFragment sets this view as the dialog content,
        // because window features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set before super so that callbacks arriving after the dismissal see the flag.
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Engine init begins only once the progress views are bound, since its callbacks write to
        // progressTv.
        startNaviInit();
    }
}
