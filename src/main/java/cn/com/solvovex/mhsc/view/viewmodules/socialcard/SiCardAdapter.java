/*
 * Binds a list of social card entries into rows of item_si_card_home and decides per build flavor
 * what each row shows. A row shows either a bind-card tip or the card content, and the content
 * normally comes from the entity. In the binZhou flavor, the number and balance stay masked as
 * "*****" until the user taps the eye icon. That tap flips the adapter-wide numberVisible flag,
 * fetches the card info through BusinessRequests.getCard while sicardInfo is still null, and
 * redraws every row. EyeBalanceListener then stores the parsed reply in sicardInfo and redraws
 * again. Row clicks go to the listener set with setOnItemClickListener.
 */
package cn.com.solvovex.mhsc.view.viewmodules.socialcard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

class SiCardAdapter extends RecyclerView.Adapter<SiCardAdapter.VH> {

    /**
     * Backing list, used as passed in; getItemCount treats null as zero rows.
     */
    private List<SiCardEntity> entities;
    /**
     * True means rows show the balance, card number and error or status text from the entity;
     * false means they show the card number from getSbkh and the byrz value.
     */
    private boolean balanceMode;
    private BaseActivity activity;
    /**
     * Shared by all rows: because each toggle calls notifyDataSetChanged, the eye button in any
     * row unmasks or masks every row at once.
     */
    private boolean numberVisible = false;
    /**
     * Card info from the eye-toggle request. It stays null until that request succeeds, and while
     * it is null the binZhou rows keep the mask even when numberVisible is true.
     */
    public SicardInfoBean sicardInfo;

    public SiCardAdapter(List<SiCardEntity> entities, boolean balanceMode, BaseActivity activity) {
        this.entities = entities;
        this.balanceMode = balanceMode;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SiCardEntity entity = entities.get(position);
        // Holds the tip text chosen below. After all branches, a null or empty value hides tipTv,
        // so an error row whose cwxx is empty ends up with its tip hidden even though the branch
        // made it visible.
        String str = null;
        Context context = holder.itemView.getContext();
        // In zaoZhuang, a user without a bound card sees only the sbkstr tip. INVISIBLE keeps the
        // space of the content layout, so the row keeps its height.
        if (Flavor.zaoZhuang.match() && !UserManager.getInstance().isBindCard()) {
            holder.cardContentLayout.setVisibility(View.INVISIBLE);
            holder.bindCardTipTv.setVisibility(View.VISIBLE);
            holder.bindCardTipTv.setText(entity.getSbkstr());
        } else {
            holder.cardContentLayout.setVisibility(View.VISIBLE);
            holder.bindCardTipTv.setVisibility(View.GONE);
            if (balanceMode) {
                // 余额模式
                holder.moneyTv.setText(entity.getYe());
                holder.cardNoTv.setText(entity.getKh());
                holder.moneyTitleTv.setText("账户余额：");

                //处理信息提示问题
                if (!"0".equals(entity.getCwbz())) {
                    str = entity.getCwxx();
                    holder.tipTv.setText(entity.getCwxx());
                    holder.tipTv.setTextColor(ContextCompat.getColor(context, R.color.red));
                    holder.tipTv.setVisibility(View.VISIBLE);
                } else {
                    if(Flavor.huaiNan.match()){
                        holder.tipTv.setVisibility(View.GONE);
                    }else{
                        holder.tipTv.setVisibility(View.VISIBLE);
                        str = entity.getSbksjxx();
                        holder.tipTv.setText(entity.getSbksjxx());
                        holder.tipTv.setTextColor(ContextCompat.getColor(context, R.color.txt_888));
                    }
                }
                // Only this deZhou branch makes the issuing-bank row visible; no other branch here
                // changes its visibility.
                if (Flavor.deZhou.match()) {
                    holder.layout_make_bank.setVisibility(View.VISIBLE);
                    holder.tv_make_bank.setText(entity.getZkyhmc());
                }
            } else {
                //处理信息提示问题
                if(Flavor.huaiNan.match()){
                    holder.tipTv.setVisibility(View.GONE);
                }else{
                    holder.tipTv.setVisibility(View.VISIBLE);
                    str = entity.getSbksjxx();
                    holder.tipTv.setText(entity.getSbksjxx());
                    holder.tipTv.setTextColor(ContextCompat.getColor(context, R.color.txt_888));
                }
                // binZhou shows the real number only after the eye toggle and a successful fetch;
                // both other cases show "*****".
                if (Flavor.binZhou.match()) {
                    if (numberVisible) {
                        if(sicardInfo != null){
                            holder.cardNoTv.setText(sicardInfo.getKh());
                        }else{
                            holder.cardNoTv.setText("*****");
                        }
                    } else {
                        holder.cardNoTv.setText("*****");
                    }
                } else {
                    holder.cardNoTv.setText(entity.getSbkh());
                    holder.moneyTv.setText(entity.getByrz());
                }
            }
            // This runs in both modes and overwrites the moneyTv text set above: binZhou takes the
            // balance from sicardInfo and other flavors from entity.getYe(). As a result, the byrz
            // text set in non-balance mode is replaced by the balance.
            holder.moneyTitleTv.setText("账户余额：");
            if (Flavor.binZhou.match()) {
                if (numberVisible) {
                    if(sicardInfo != null){
                        // An empty ye from the server is shown as 0.00.
                        if(sicardInfo.getYe().equals("")){
                            holder.moneyTv.setText("0.00");
                        }else{
                            holder.moneyTv.setText(sicardInfo.getYe());
                        }
                    }else{
                        holder.moneyTv.setText("*****");
                    }
                } else {
                    holder.moneyTv.setText("*****");
                }
            } else {
                holder.moneyTv.setText(entity.getYe());
            }
            if (TextUtils.isEmpty(str)) {
                holder.tipTv.setVisibility(View.GONE);
            } else {
                holder.tipTv.setVisibility(View.VISIBLE);
            }
            // The first row hides its divider; INVISIBLE rather than GONE keeps its space, so
            // every row has the same height.
            holder.divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 重写createViewHolder方法
     *
     * @param parent   父类ViewGroup
     * @param viewType 子View类型
     * @return 子ViewHolder
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_si_card_home, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_bind_card_tip)
        TextView bindCardTipTv;

        @BindView(R.id.layout_card_content)
        LinearLayout cardContentLayout;

        @BindView(R.id.tv_card_number)
        TextView cardNoTv;

        @BindView(R.id.tv_money_title)
        TextView moneyTitleTv;

        @BindView(R.id.tv_enter_money)
        TextView moneyTv;

        @BindView(R.id.tv_byxx)
        TextView tipTv;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.layout_make_bank)
        LinearLayout layout_make_bank;

        @BindView(R.id.tv_make_bank)
        TextView tv_make_bank;

        @BindView(R.id.tv_bank_title)
        TextView tv_bank_title;

        @BindView(R.id.btn_gone)
        ImageView goneImageView;

        public VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole row is clickable, and onClick forwards the entity and its position to
            // onItemClickListener.
            v.setOnClickListener(this);
            // Only binZhou shows and wires the eye button here; other flavors leave it as the
            // layout defines it.
            if (Flavor.binZhou.match()) {
                goneImageView.setVisibility(View.VISIBLE);
                goneImageView.setOnClickListener(view -> {
                    if (!numberVisible) {
                        goneImageView.setImageResource(R.mipmap.icon_eye);
                        // The card is fetched only while sicardInfo is null, so later toggles
                        // reuse the stored info without a new request.
                        if(sicardInfo==null){
                            String cityId = Flavor.current().getCityId();
                            BusinessRequests.getCard(activity, "1", cityId, false, new EyeBalanceListener(this));
                        }
                        numberVisible = true;
                    } else {
                        goneImageView.setImageResource(R.mipmap.icon_closedeyes);
                        numberVisible = false;
                    }
                    // Redraws every row at once; if a fetch has just started, the rows keep
                    // showing the mask until EyeBalanceListener stores the reply and redraws.
                    notifyDataSetChanged();
                });
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // NO_POSITION occurs when the row has been removed or the data changed before the
                // next layout pass; such a click is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                onItemClickListener.onItemCLick(entities.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }


    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ItemClickListener<SiCardEntity> onItemClickListener;

    public void setOnItemClickListener(ItemClickListener<SiCardEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 余额查询的应答：取得的社保卡信息存入 sicardInfo，再重画各行；失败时提示。
     */
    class EyeBalanceListener extends cn.com.solvovex.library.android.utils.http.SimpleDealListener {
        /**
         * Kept only to get a Context for the error toast.
         */
        private final VH holder;

        EyeBalanceListener(VH holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess(String result) {
            // Every row reads this shared field, so a single redraw updates both the number and
            // the balance in all rows.
            sicardInfo = cn.com.solvovex.mhsc.base.JsonUtils.fromJson(result, SicardInfoBean.class);
            notifyDataSetChanged();
        }

        @Override
        public void onError(String message) {
            cn.com.solvovex.mhsc.utils.ToastUtils.show(holder.itemView.getContext(), message);
        }
    }
}
