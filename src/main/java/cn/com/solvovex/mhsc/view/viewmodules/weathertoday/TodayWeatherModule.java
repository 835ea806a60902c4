/*
 * Fills the greeting and weather card from global state, not from the TodayWeatherData argument.
 * The greeting comes from UserManager and the weather from the static list held by
 * WeatherActivity. The weather line is shown only when that list has entries. Every bind also
 * replaces the click listener, which opens WeatherActivity.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weathertoday;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.WeatherSaveBean;
import cn.com.solvovex.mhsc.view.activity.WeatherActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“欢迎和天气”模块：登录后问候用户姓名，未登录时问候“您好”；已查询到天气时显示当天的天气和温度。
 * 点击打开天气页面。
 */
public class TodayWeatherModule extends BaseViewModule<TodayWeatherData, TodayWeatherModule.VH> {

    public TodayWeatherModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, TodayWeatherData data) {
        // The name is read only while logged in; when logged out, or when the stored name is
        // empty, the guest greeting is used instead.
        String name = UserManager.getInstance().isLogin() ? UserManager.getInstance().getName() : null;
        holder.tvWelcome.setText(TextUtils.isEmpty(name)
                ? context.getString(R.string.module_welcome_guest)
                : context.getString(R.string.module_welcome_user, name));
        // The first entry is taken as today. A null or empty list hides the weather line rather
        // than leaving text from an earlier bind.
        if (WeatherActivity.weatherList != null && !WeatherActivity.weatherList.isEmpty()) {
            WeatherSaveBean today = WeatherActivity.weatherList.get(0);
            // Example: weather "Sunny" and temperature "20℃" show as "Sunny 20℃".
            holder.tvWeather.setText(today.getWeather() + " " + today.getTemperature());
            holder.tvWeather.setVisibility(View.VISIBLE);
        } else {
            holder.tvWeather.setVisibility(View.GONE);
        }
        // Set on the root so the whole card is clickable; setting it again on rebind replaces the
        // previous listener.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WeatherActivity.class));
            }
        });
    }

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_welcome)
        TextView tvWelcome;
        @BindView(R.id.tv_weather)
        TextView tvWeather;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_today_weather;
        }
    }
}
