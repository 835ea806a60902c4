/*
 * Shows how far a business item, identified by the "piid" argument, has progressed. loadProgress
 * queries it through BusinessProgressApi and reads hs, cqsj and gjsj from the response. Comparing
 * them sets the seek bar position, its colours and labels, and the remind state given to every
 * step row. The dplist steps are turned into beans, sorted by xh and shown through
 * BusinessProgressQueryAdapter. While the response's endtime text is empty, a one-shot two-second
 * Timer queries again after each success. onDestroyView cancels any pending poll. setArguments
 * must run before initData so that progressId is set.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.progress.BusinessProgressApi;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.BusinessProgressQueryAdapter;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.SXBusinessProgressQueryBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.customview.discreteseekbar.DiscreteSeekBar;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class SXBusinessProgressScheduleFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_check)
    Button btn_check;

    @BindView(R.id.discrete2)
    DiscreteSeekBar discreteSeekBar;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    @BindView(R.id.rv_normal)
    RelativeLayout rvNormal;
    @BindView(R.id.rv_cost)
    RelativeLayout rvCost;
    @BindView(R.id.rv_business_progress)
    RecyclerView rvBusinessProgress;
    @BindView(R.id.rl_progress)
    LinearLayout rlProgress;
    @BindView(R.id.tv_txt)
    TextView tv_txt;

    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;

    /**
     * The adapter is built on this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<SXBusinessProgressQueryBean> businessList;
    private BusinessProgressQueryAdapter adapter;
    /**
     * Filled from the "piid" argument in setArguments and passed to every query, including the
     * polled ones.
     */
    private String progressId;
    /**
     * Created by startPolling and cancelled and cleared in onDestroyView, so no poll fires after
     * the views are gone.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String logTag = "Debug_" + SXBusinessProgressScheduleFragment.class.getSimpleName();

    /**
     * Compares two xh values as integers, treating an empty value as 0. For example "3" against
     * "2" gives true, and "2" against "2" also gives true. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private boolean isNotBefore(String date, String date2) {
        if (StringUtils.isEmpty(date)) {
            date = "0";
        }
        if (StringUtils.isEmpty(date2)) {
            date2 = "0";
        }
        return Integer.parseInt(date) >= Integer.parseInt(date2);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_business_progress_schedule_sx, null);
        ButterKnife.bind(this, view);
        btn_check.setOnClickListener(this);
        // Until the first successful response, the no-data panel shows a loading text and the
        // print button stays disabled; onSuccess reverses both.
        txtNodata.setVisibility(View.VISIBLE);
        tv_txt.setText("加载中...");
        btn_check.setEnabled(false);
        btn_check.setClickable(false);
        rvCost.setEnabled(false);
        rvCost.setSelected(false);
        // Context.getColor(int) exists only from API 23, so older devices read the colour through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn_check.setTextColor(activity.getColor(R.color.colorPrimary));  //字体颜色

        } else {
            btn_check.setTextColor(activity.getResources().getColor(R.color.colorPrimary));  //字体颜色

        }
        return view;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        businessList = new ArrayList<>();
        adapter = new BusinessProgressQueryAdapter(activity, businessList);
        rvBusinessProgress.setLayoutManager(new LinearLayoutManager(activity));
        rvBusinessProgress.setAdapter(adapter);
        discreteSeekBar.setHide(true);
        //禁止拖动
        discreteSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // progressId is null here unless setArguments has already run.
        loadProgress(progressId, true);

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        progressId = args.getString("piid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Opens a fixed print page under BaseApplication.mhssUrl; no progress data is
                // passed along.
                intent.putExtra("url", BaseApplication.mhssUrl + "showDzjsdPrintPage.jsp");
                startActivity(intent);
                break;
            default:
        }
    }

    private void loadProgress(String piid, boolean load) {
        BusinessProgressApi api = new BusinessProgressApi(activity);
        api.queryProgress(piid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                discreteSeekBar.setHide(true);
                String text;
                // An empty error text is replaced by a fixed server-error message so the panel
                // never shows blank.
                if (StringUtils.isEmpty(response.getErrorText())) {
                    text = "服务器异常";
                } else {
                    text = response.getErrorText();
                }

                tv_txt.setText(text);
                txtNodata.setVisibility(View.VISIBLE);


            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Response res, String resText) {
                // The fragment's view may be gone by the time the response arrives, and the bound
                // views would then be unusable.
                if (getView() == null) {
                    return;
                }
                Logger.debug(logTag, "ress::" + resText);

                try {
                    discreteSeekBar.setHide(false);
                    txtNodata.setVisibility(View.GONE);
                    DataObject dataObject = DataObject.parseJSON(resText);


                    // Concatenating with "" turns any value into text, and a missing one becomes
                    // "null". Any non-numeric value makes Long.parseLong throw, and the catch
                    // below then shows the fixed error text.
                    String gjsj = "" + dataObject.get("gjsj");
                    String cqsj = "" + dataObject.get("cqsj");
                    long hs = Long.parseLong("" + dataObject.get("hs"));
                    long cqsjLong = Long.parseLong(cqsj);
                    long gjsjLong = Long.parseLong(gjsj);
                    //endtime有值说明已经办结
                    String endtime = "" + dataObject.get("endtime");
                    String cqsjMc = dataObject.getString("cqsj_mc");  //规定办结时间
                    String hsMc = dataObject.getString("hs_mc");  //耗时时间
                    int per;
                    int remindState = 0;
                    //预计时间大于耗时时间 ，预计时间为100，耗时时间为80，说明正常
                    if (cqsjLong >= hs) {
                        per = (int) ((float) hs / cqsjLong * 100f);  //当前进度 百分比数值
                        remindState = gjsjLong > hs ? 0 : 1;

                        discreteSeekBar.setEndMessage(echo(cqsjMc));
                        discreteSeekBar.setPopMessage(echo(hsMc));
                        if (gjsjLong > hs) {
                            discreteSeekBar.setScrubberColor(activity.getResources().getColor(R.color.green));
                            rvCost.setSelected(false);
                            rvCost.setEnabled(false);
                            discreteSeekBar.setTrackColors(activity.getResources().getColor(R.color.green),
                                    activity.getResources().getColor(R.color.green),
                                    activity.getResources().getColor(R.color.txt_48a2d7),
                                    activity.getResources().getColor(R.color.txt_48a2d7));

                        } else {
                            discreteSeekBar.setScrubberColor(activity.getResources().getColor(R.color.txt_EAB11A));
                            rvCost.setSelected(false);
                            rvCost.setEnabled(true);
                            discreteSeekBar.setTrackColors(activity.getResources().getColor(R.color.txt_EAB11A),
                                    activity.getResources().getColor(R.color.txt_EAB11A),
                                    activity.getResources().getColor(R.color.txt_48a2d7),
                                    activity.getResources().getColor(R.color.txt_48a2d7));

                        }
                        discreteSeekBar.setProgress(per);
                    } else {
                        per = (int) ((cqsjLong / (float) hs) * 100);
                        discreteSeekBar.setEndMessage(echo(hsMc));
                        discreteSeekBar.setPopMessage(echo(cqsjMc));
                        remindState = 2;
                        discreteSeekBar.setScrubberColor(activity.getResources().getColor(R.color.red));
                        rvCost.setSelected(true);
                        rvCost.setEnabled(false);

                        discreteSeekBar.setTrackColors(activity.getResources().getColor(R.color.txt_48a2d7),
                                activity.getResources().getColor(R.color.txt_48a2d7),
                                activity.getResources().getColor(R.color.red),
                                activity.getResources().getColor(R.color.red));

                    }

                    discreteSeekBar.setProgress(per);
                    discreteSeekBar.refreshIndicator();

                    tvAllTime.setText("规定办结期限\n" + echo(cqsjMc));
                    tvCostTime.setText("已耗时\n" + echo(hsMc));

                    // This local list shadows the field, so the field is reached through the
                    // qualified this.
                    ArrayList businessList = dataObject.getDataStore("dplist");
                    // Clearing and notifying before the loop means the list shows no stale rows if
                    // parsing below throws.
                    SXBusinessProgressScheduleFragment.this.businessList.clear();
                    adapter.notifyDataSetChanged();

                    for (int i = 0; i < businessList.size(); i++) {
                        DataObject dObj = (DataObject) businessList.get(i);
                        String startTime = dObj.getString("starttime");
                        String name = dObj.getString("dptdlabel");
                        String xh = "" + dObj.get("xh");
                        String state = "" + dObj.get("state");

                        SXBusinessProgressQueryBean bean = new SXBusinessProgressQueryBean();

                        bean.setTitle(name);
                        bean.setDate(startTime);
                        // Every row gets the same remindState, taken from the overall time
                        // comparison above.
                        bean.setTimeState(remindState);
                        bean.setXh(xh);

                        // undone maps to 0, running to 1 and complete to 2; any other state text
                        // leaves setState uncalled.
                        switch (state) {
                            case "undone":  //未开始
                                bean.setState(0);
                                break;
                            case "complete":  //已完成
                                bean.setState(2);
                                break;
                            case "running":  //进行中
                                bean.setState(1);
                                break;
                            default:

                        }


                        SXBusinessProgressScheduleFragment.this.businessList.add(bean);
                    }


                    // Rows arrive in dplist order, so they are sorted by xh before the adapter is
                    // notified.
                    sortByXh(SXBusinessProgressScheduleFragment.this.businessList);
                    adapter.notifyDataSetChanged();

                    scrollToRunning();
                    btn_check.setEnabled(true);
                    btn_check.setClickable(true);
                    // Each successful query with an empty endtime schedules exactly one more, so
                    // the queries form a chain two seconds apart.
                    if (StringUtils.isEmpty(endtime)) {
                        startPolling();
                    }

                } catch (Exception e) {
                    discreteSeekBar.setHide(true);

                    e.printStackTrace();
                    tv_txt.setText("系统异常");

                    txtNodata.setVisibility(View.VISIBLE);

                }


            }
        });

    }

    /**
     * Returns its argument unchanged.
     */
    private String echo(String content) {
        return content;

    }

    /**
     * Takes the last row in state 1 and scrolls only when that index is above 3. A running row at
     * index 5 is scrolled to, one at index 2 leaves the list at the top, and with no running row
     * the position stays 0.
     */
    private void scrollToRunning() {
        int position = 0;
        for (int i = 0; i < businessList.size(); i++) {
            if (businessList.get(i).getState() == 1) {
                position = i;

            }
        }

        if (position > 3) {
            rvBusinessProgress.scrollToPosition(position);
        }
    }

    /**
     * Bubble sort into ascending xh order, comparing through isNotBefore. Equal keys are swapped
     * too. Example: [3,1,2] becomes [1,3,2] and then [1,2,3] in the first pass.
     */
    private void sortByXh(ArrayList<SXBusinessProgressQueryBean> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                if (isNotBefore(list.get(j).getXh(), list.get(j + 1).getXh())) {
                    Collections.swap(list, j, j + 1);
                }
            }
        }
    }

    /**
     * Runs a single delayed query rather than a repeating one; onSuccess calls this again to
     * continue.
     */
    private void startPolling() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //启动后两秒
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadProgress(progressId, false);
                    }
                });
            }
        };
        //（这里是启动后的延迟时间，要开启的任务）
        timer.schedule(timerTask, 2000);
    }
}
