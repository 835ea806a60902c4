/*
 * Binds a list of MechanismBean records into RecyclerView rows that show name, address, phone,
 * work time and bank, plus optional level, distance, contact, e-card, tgfw and ssyh sections, with
 * visibility set by per-adapter flags and the build Flavor. onCreateViewHolder captures the
 * parent's Context, which onBindViewHolder later uses for colours, the dialog and the call intent,
 * so binding depends on a holder having been created first. Each holder's constructor applies
 * flavor rules once: it reads showLevel and searchType and may clear the adapter-wide
 * showDistance, so the setters must run before rows are created. Tapping the phone number asks for
 * CALL_PHONE through a dialog and RxPermissions before dialling. Tapping a row forwards its bean
 * to the ItemClickListener unless the flavor or the isavailable value blocks it.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MechanismAdapter extends RecyclerView.Adapter<MechanismAdapter.MechanismHolder> {

    /**
     * Held by reference, not copied; when it is null getItemCount reports 0, so no row is ever
     * bound.
     */
    private List<MechanismBean> mechanisms;
    private ItemClickListener<MechanismBean> itemClickListener;
    /**
     * Set by the constructor and read again in each holder constructor to choose the taiAnMedical
     * level label.
     */
    private boolean showLevel = false;
    /**
     * Null until onCreateViewHolder assigns it from the parent view.
     */
    private Context context;
    /**
     * Visible by default; setShowDistance changes it, and a taiAnMedical holder constructor forces
     * it to false for the whole adapter.
     */
    private boolean showDistance = true;
    private boolean showLxr = false;
    /**
     * Read only in the holder constructor, where "searchSbkwd" under the ziBo flavor hides the
     * phone and work-time rows.
     */
    private String searchType = "url";

    public MechanismAdapter(List<MechanismBean> mechanismBeanList, boolean showLevel) {

        this.mechanisms = mechanismBeanList;
        this.showLevel = showLevel;
    }

    @Override
    public void onBindViewHolder(final MechanismHolder holder, int position) {
        final MechanismBean mechanism = mechanisms.get(position);
        // In the Dongying flavor, unavailable institutions are greyed out
        if ("0".equals(mechanism.getIsavailable()) || !Flavor.dongYing.match()) {
            holder.layoutroot.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.layoutroot.setFocusable(false);
            holder.tvTell.setFocusable(false);
            holder.layoutroot.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
        }
        holder.tvAddress.setText(mechanism.getAddress());
        holder.tvName.setText(mechanism.getName());
        holder.tvTell.setText(mechanism.getTel());
        holder.itemView.setTag(mechanism);
        holder.tvWorktime.setText(mechanism.getWorktime());
        holder.tvBank.setText(mechanism.getYhmc());
        // Level, distance and contact sections are set on every bind because a recycled row keeps
        // the visibility left by its previous item.
        if (!showLevel) {
            holder.levelLayout.setVisibility(View.GONE);
        } else {
            holder.levelLayout.setVisibility(View.VISIBLE);
            holder.levelTv.setText(mechanism.getYyjb());
        }
        if (showDistance) {
            holder.distanceLayout.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(mechanism.getDistance());
        } else {
            holder.distanceLayout.setVisibility(View.GONE);
        }
        if (showLxr) {
            holder.lxrLayout.setVisibility(View.VISIBLE);
            holder.lxrTv.setText(mechanism.getLxr());
        } else {
            holder.lxrLayout.setVisibility(View.GONE);
        }
        holder.llEcard.setVisibility(mechanism.supportECard() ? View.VISIBLE : View.GONE);
        // The tgfw and ssyh rows collapse whenever StringUtils.isEmpty judges their text empty.
        if (StringUtils.isEmpty(mechanism.getTgfw())) {
            holder.llTgfw.setVisibility(View.GONE);
        } else {
            holder.llTgfw.setVisibility(View.VISIBLE);
            holder.tvTgfw.setText(mechanism.getTgfw());
        }

        if (StringUtils.isEmpty(mechanism.getSsyh())) {
            holder.llSsyh.setVisibility(View.GONE);
        } else {
            holder.llSsyh.setVisibility(View.VISIBLE);
            holder.tvSsyh.setText(mechanism.getSsyh());
        }
        // The listener captures this bind's bean, so a recycled row dials the number of the item
        // it currently shows.
        holder.tvTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tel = mechanism.getTel();
                // A missing number makes the tap do nothing, with no dialog.
                if (StringUtils.isEmpty(tel)) {
                    return;
                }
                try {
                // Same test as the white background, so tapping the phone on a grey dongYing row
                // does nothing.
                if ("0".equals(mechanism.getIsavailable()) || !Flavor.dongYing.match()) {
                    // The casts require the parent's Context to be a BaseActivity and a
                    // FragmentActivity; a failing cast is caught below, and the tap then has no
                    // effect.
                    DialogUtil.showDialog((BaseActivity) context, "温馨提示", "为保证您可以正常使用电话功能，需要向您申请电话权限",
                            "确定", new DialogUtil.OnPositiveClickedListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    // If permission is granted, dial at once with
                                                    // ACTION_CALL; if it is denied, show a toast that
                                                    // points to settings.
                                                    if (aBoolean) {
                                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                                        context.startActivity(intent);
                                                    } else {
                                                        ToastUtils.showText("请在设置中开启电话权限,否则无法使用此功能");
                                                    }
                                                }
                                            });
                                }
                            });
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mechanisms != null ? mechanisms.size() : 0;
    }

    @Override
    public MechanismHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten with the current parent's Context on each creation; binding reads it
        // afterwards.
        context = parent.getContext();
        View mechanismView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mechanism, parent, false);
        return new MechanismHolder(mechanismView);
    }

    public void setOnItemClickListener(ItemClickListener<MechanismBean> listener) {
        itemClickListener = listener;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setShowLxr(boolean showLxr) {
        this.showLxr = showLxr;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    class MechanismHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.layout_root)
        LinearLayout layoutroot;
        @BindView(R.id.layout_hop_level)
        LinearLayout levelLayout;
        @BindView(R.id.tv_level)
        TextView levelTv;
        @BindView(R.id.layout_distance)
        LinearLayout distanceLayout;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.layout_lxr)
        LinearLayout lxrLayout;
        @BindView(R.id.tv_lxr)
        TextView lxrTv;
        @BindView(R.id.tv_tell)
        TextView tvTell;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_work_time)
        TextView tvWorktime;
        @BindView(R.id.tv_bank)
        TextView tvBank;
        @BindView(R.id.ll_bank)
        LinearLayout llBank;
        @BindView(R.id.ll_phone)
        LinearLayout llPhone;
        @BindView(R.id.ll_ecard)
        LinearLayout llEcard;
        @BindView(R.id.tv_tgfw)
        TextView tvTgfw;
        @BindView(R.id.ll_tgfw)
        LinearLayout llTgfw;
        @BindView(R.id.ll_ssyh)
        LinearLayout llSsyh;
        @BindView(R.id.tv_ssyh)
        TextView tvSsyh;
        @BindView(R.id.ll_work_time)
        LinearLayout llWorktime;
        @BindView(R.id.tv_dj)
        TextView tvDj;

        public MechanismHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            itemView.setOnClickListener(this);
            // Flavor rules run once per holder, not on each bind, so they hold for every item the
            // holder later shows.
            if (Flavor.ziBo.match()) {
                llWorktime.setVisibility(View.VISIBLE);
            } else {
                llWorktime.setVisibility(View.GONE);
            }
            if (Flavor.weiHai.match() || Flavor.taiAn.match()) {
                llBank.setVisibility(View.VISIBLE);
            } else {
                llBank.setVisibility(View.GONE);
            }
            if (Flavor.taiAnMedical.match()) {
                llPhone.setVisibility(View.GONE);
                // This writes the adapter field, so distance stays hidden for every row bound
                // afterwards.
                showDistance = false;
                // The tvDj label changes only when showLevel was passed as true to the
                // constructor.
                if (showLevel) {
                    tvDj.setText("结算等级");
                }
            }
            if (Flavor.ziBo.match() && "searchSbkwd".equals(searchType)) {
                llPhone.setVisibility(View.GONE);
                llWorktime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            // Row clicks are ignored when no listener is set or under the ziBo, taiAn,
            // taiAnMedical or deZhou flavors.
            if (itemClickListener == null || Flavor.ziBo.match() || Flavor.taiAn.match() || Flavor.taiAnMedical.match() || Flavor.deZhou.match())
                return;
            // NO_POSITION (-1) appears while a row is being removed or before layout;
            // mechanisms.get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // dongYing rows whose isavailable is not "0" swallow the click, matching their grey
            // background.
            if (!"0".equals(mechanisms.get(getAdapterPosition()).getIsavailable()) && Flavor.dongYing.match()) {
                return;
            } else {
                itemClickListener.onItemCLick(mechanisms.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
