/*
 * Builds this city's segment list and registers it with the base registry. Each segment is an
 * anonymous AbsSegment carrying an id and a display name. Six keep AbsSegment's behaviour
 * entirely, and four only return false from isSiSegment. The last seven are home segments, each
 * with its own icon and click action: a sub-menu, a tab switch, an activity, a function lookup, a
 * map page, a fetched web address or an archive query.
 */
package cn.com.solvovex.mhsc_zibo.base.function.register.segment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.register.segment.BaseSegmentRegister;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.model_dezhou.entity.BankList;
import cn.com.solvovex.mhsc.models.baidu.BaiduMapWebLauncher;
import cn.com.solvovex.mhsc.models.functionlaunch.FunctionHolderLauncher;
import cn.com.solvovex.mhsc.models_zaozhuang.web.ZaozhuangWebLauncher;
import cn.com.solvovex.mhsc.models_zibo.job_search.activity.JobSearchActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.pandora.view.PandoraWebActivity;

import java.util.HashMap;

/**
 * 注册所有Segment
 */
public class SegmentRegister extends BaseSegmentRegister<AbsSegment> {


    /**
     * Creates every segment first and then registers them in the explicit order at the end of the
     * method.
     */
    @Override
    protected void registerSegments() {
        //个人服务
        AbsSegment SEGMENT_GRFW = new AbsSegment("3703S001", "个人服务") {

        };

        //社保卡服务
        AbsSegment SEGMENT_SBKFW = new AbsSegment("3703S003", "社保卡服务") {

        };


        //社保缴费
        AbsSegment SEGMENT_SBJF = new AbsSegment("3703S002", "社保缴费") {

        };


        //辅助查询
        AbsSegment SEGMENT_DYCX = new AbsSegment("3703S004", "辅助查询") {

        };

        //慢性病
        AbsSegment SEGEMNT_MXB = new AbsSegment("3703S006", "慢性病管理") {

        };

        //公共就业服务查询
        AbsSegment SEGEMNT_GGJY = new AbsSegment("3703S007", "公共就业服务查询") {

            // This override, returning false, appears on every segment below except the
            // regional-insurance-free ones with empty bodies.
            @Override
            public boolean isSiSegment() {
                return false;
            }
        };

        //大学生就业服务
        AbsSegment SEGEMNT_DXSJY = new AbsSegment("3703S008", "大学生就业服务") {

            @Override
            public boolean isSiSegment() {
                return false;
            }
        };

        //事业单位招聘
        AbsSegment SEGEMNT_SYDWZP = new AbsSegment("3703S009", "事业单位招聘") {
            @Override
            public boolean isSiSegment() {
                return false;
            }
        };

        //区块链服务
        AbsSegment SEGEMNT_QKLFW = new AbsSegment("3703S010", "区块链服务") {

        };

        //职业技能服务
        AbsSegment SEGEMNT_ZYJNFW = new AbsSegment("3703S011", "职业技能服务") {

            @Override
            public boolean isSiSegment() {
                return false;
            }
        };

        //便民服务
        AbsSegment SEGEMNT_BMFW = new AbsSegment("3703S005", "便民服务") {

            @Override
            public void onClick(View view) {
                // Opens a holder screen listing this segment's child functions, with a fixed
                // background image and the segment name as title.
                new FunctionHolderLauncher(view.getContext(), R.mipmap.bg_bmfw, getChild()).launch(getSegname());
            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_zaozhuang_bmfw;
            }
        };

        //社会保险
        AbsSegment SEGMENT_SHBX = new AbsSegment("3703F00017", "社会保险") {

            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // The tab switches only when the view sits in MainActivity, and from any other
                // context the click does nothing.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).selectTabByFragmentName(SiFragment.class.getName());
                }

            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_zb_ggfw_shbx;
            }
        };

        //岗位搜索
        AbsSegment SEGEMNT_GWSS = new AbsSegment("3703F00018", "岗位搜索") {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), JobSearchActivity.class);
                // The segment name travels as the "title" extra for the job search screen.
                intent.putExtra("title", getSegname());
                view.getContext().startActivity(intent);
            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_zb_ggfw_rsrc;
            }
        };

        //劳动监察
        AbsSegment SEGEMNT_LDJC = new AbsSegment("3703F08001", "劳动监察") {

            @Override
            public void onClick(View view) {

                // Searches the functions of segment "3703S008", the employment service segment
                // registered above, for an id equal to this segment's own. No match means no
                // action, and each duplicate match would be clicked in turn.
                for (AbsFunction f : SegmentManager.getInstance().getFunctions("3703S008")) {
                    if ("3703F08001".equals(f.getFunId())) {
                        f.onClick(view);
                    }
                }

            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_kf;
            }
        };

        //社保地图
        AbsSegment SEGMENT_SBDT = new AbsSegment("3703F00019", "社保地图") {

            @Override
            public void onClick(View view) {
                // The map page is keyed by this segment's id and titled with its name.
                new BaiduMapWebLauncher(view.getContext(), getSegid()).launch(getSegname());
            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_zb_bmfw_rsdt;
            }
        };

        //12333
        AbsSegment SEGMENT_12333DH = new AbsSegment("3703F00020", "12333") {

            @Override
            public void onClick(View view) {
                String cityId = Flavor.current().getCityId();
                HashMap<String, String> APIParams = new HashMap<>();
                // Asks for the city parameter "12333url" for the city of the current build flavor.
                APIParams.put("csbh", "12333url");
                APIParams.put("cityid", cityId);
                // The cast requires the view's context to be a BaseActivity, and any other context
                // throws ClassCastException before the request is sent.
                BusinessRequests.getCityPara((BaseActivity) view.getContext(), APIParams, true, new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showMessage(message);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        BankList bankList = JsonUtils.fromJson(responseString, BankList.class);
                        // Only the first vds entry's csz is used as the page address, so the
                        // response must hold at least one entry.
                        String url = bankList.getVds().get(0).getCsz();
                        // The web page opens from the clicked view's context, which the anonymous
                        // listener captures.
                        Intent intent = new Intent(view.getContext(), PandoraWebActivity.class);
                        intent.putExtra("url", url);
                        view.getContext().startActivity(intent);
                    }
                });

            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_zb_bmfw_12333;
            }
        };

        //电子劳动合同
        AbsSegment SEGMENT_DZLDHT = new AbsSegment("3703F00021", "电子劳动合同") {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // Like the insurance tab, this acts only inside MainActivity, and it passes the
                // segment name to the archive query.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).openArchiverQuery("电子劳动合同");
                }
            }

            @Override
            public boolean isHomeSegment() {
                return true;
            }

            @Override
            public boolean isSiSegment() {
                return false;
            }

            @Override
            public int segmentIcon() {
                return R.mipmap.icon_htwj;
            }
        };


        // The registry receives segments in this order, which differs from declaration order
        // because ZYJNFW is registered before QKLFW.
        registerSegment(SEGMENT_GRFW);
        registerSegment(SEGMENT_SBKFW);
        registerSegment(SEGMENT_SBJF);
        registerSegment(SEGMENT_DYCX);
        registerSegment(SEGEMNT_MXB);
        registerSegment(SEGEMNT_GGJY);
        registerSegment(SEGEMNT_DXSJY);
        registerSegment(SEGEMNT_SYDWZP);
        registerSegment(SEGEMNT_ZYJNFW);
        registerSegment(SEGEMNT_QKLFW);
        registerSegment(SEGEMNT_BMFW);
        registerSegment(SEGMENT_SHBX);
        registerSegment(SEGEMNT_GWSS);
        registerSegment(SEGEMNT_LDJC);
        registerSegment(SEGMENT_SBDT);
        registerSegment(SEGMENT_12333DH);
        registerSegment(SEGMENT_DZLDHT);
    }

    /**
     * Starts clazz with a plain explicit intent that has no extras or flags.
     */
    private void startActivity(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Opens the segment as a web page keyed by its id and titled with its name.
     */
    private void startWebFunction(AbsSegment segment, Context context) {
        ZaozhuangWebLauncher webLauncher = new ZaozhuangWebLauncher(context, segment.getSegid());
        webLauncher.launch(segment.getSegname());
    }

}
