/*
 * Shows a list of banks taken from one city-parameter request and opens the tapped bank in a
 * WebViewActivity. BaseListActivity runs the screen. createAdapter supplies the row adapter,
 * loadBankList fetches the data and reports back through onLoadSuccess or onLoadError, and
 * onItemClick handles taps. Load-more is turned off, so the whole list comes from one request.
 */
package cn.com.solvovex.mhsc.model_dezhou.view;

import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model_dezhou.adapter.BankAdapter;
import cn.com.solvovex.mhsc.model_dezhou.entity.BankBean;
import cn.com.solvovex.mhsc.model_dezhou.entity.BankList;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class BankListActivity extends BaseListActivity<BankBean> {

    @Override
    protected BaseQuickAdapter<BankBean, BaseViewHolder> createAdapter() {
        return new BankAdapter(R.layout.item_bank);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item means the tap does nothing.
        BankBean bank = listAdapter.getItem(position);
        if (bank != null) {
            Intent webIntent = new Intent(context, WebViewActivity.class);
            // csz is used as the page URL and csmc as its title.
            String url = bank.getCsz();
            webIntent.putExtra("url", url);
            webIntent.putExtra("title", bank.getCsmc());
            webIntent.putExtra("needTitle", true);
            startActivity(webIntent);
        }
    }

    @Override
    protected void loadBankList() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for the parameter group "JFYH" under the key "csbh".
        map.put("csbh", "JFYH");
        BusinessRequests.getCityPara(context, map, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                onLoadError(errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                // The vds list from the reply goes to the base class as the full list contents.
                BankList bankList = JsonUtils.fromJson(s, BankList.class);
                onLoadSuccess(bankList.getVds());
            }
        });
    }

    @Override
    protected String getTitleText() {
        // The title comes from the launching intent and is null if it was not supplied.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // With this false, the base list never asks for a second page.
        return false;
    }
}
