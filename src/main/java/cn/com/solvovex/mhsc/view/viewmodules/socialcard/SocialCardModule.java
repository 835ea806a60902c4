/*
 * Home-screen module that hosts the social card list. Its view holder inflates
 * layout_social_module, and bindData builds a new SiCardAdapter over the data's list on every
 * bind. The hsu flag from the constructor becomes the adapter's balance mode. A row click must
 * first pass LoginGuard.checkLogin. It then starts TradeRecordTask in ziBo or shows the "刷卡记录"
 * records through CardRecordHandler in weiHai, and does nothing in zaoZhuang or any other flavor.
 */
package cn.com.solvovex.mhsc.view.viewmodules.socialcard;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.cardrecord.CardRecordHandler;
import cn.com.solvovex.mhsc.models_zaozhuang.auth.guard.LoginGuard;
import cn.com.solvovex.mhsc.traderecord.TradeRecordTask;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import com.zhy.autolayout.utils.AutoUtils;

public class SocialCardModule extends BaseViewModule<SocialCardData, SocialCardModule.VH> {

    /**
     * Passed to SiCardAdapter as balanceMode; the one-argument constructor leaves it false.
     */
    private boolean hsuModule = false;

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.rv)
        RecyclerView rv;

        public VH(@NonNull ViewGroup viewGroup) {
            super(viewGroup);
            AutoUtils.autoSize(viewGroup);
            // With nested scrolling off, the inner list moves with the surrounding page instead of
            // scrolling on its own.
            rv.setNestedScrollingEnabled(false);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_social_module;
        }
    }

    public SocialCardModule(@NonNull ViewGroup container) {
        super(container);
    }

    public SocialCardModule(@NonNull ViewGroup container, boolean hsu) {
        super(container);
        this.hsuModule = hsu;
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup container) {
        return new VH(container);
    }

    @Override
    protected void bindData(VH holder, SocialCardData data) {
        // context is cast to BaseActivity, so the module has to live inside a BaseActivity; the
        // adapter uses it for the eye-toggle request.
        SiCardAdapter adapter = new SiCardAdapter(data.getList(), hsuModule, (BaseActivity) context);
        holder.rv.setLayoutManager(new LinearLayoutManager(context));
        holder.rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<SiCardEntity>() {
            @Override
            public void onItemCLick(SiCardEntity entity, int position) {
                // The flavor-specific record action runs only through this Runnable, that is, once
                // the login check lets it through.
                LoginGuard.checkLogin(context, new Runnable() {
                    @Override
                    public void run() {
                        if (Flavor.ziBo.match()) {
                            TradeRecordTask task = new TradeRecordTask(context);
                            task.start();
                        } else if (Flavor.weiHai.match()) {
                            CardRecordHandler handler = new CardRecordHandler(context);
                            handler.showRecords("刷卡记录");
                        } else if (Flavor.zaoZhuang.match()) {

                        }
                    }
                });
            }
        });
    }
}
