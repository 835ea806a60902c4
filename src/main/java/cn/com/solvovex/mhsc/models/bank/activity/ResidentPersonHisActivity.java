/*
 * Feeds the paged host three bill tabs; titles and fragment class names pair up by index, so both
 * lists must keep the same order.
 */
package cn.com.solvovex.mhsc.models.bank.activity;

import cn.com.solvovex.mhsc.models.shared.PagedFragmentsActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 我的缴费订单：进行中、已完成、已终止三类缴费单据，各占一页
 */
public class ResidentPersonHisActivity extends PagedFragmentsActivity {
    /**
     * Package prefix that turns each simple name into a fully qualified fragment class name.
     */
    private static final String HISTORY = "cn.com.solvovex.mhsc.models.bank.fragment.history.";

    @Override
    protected List<String> getPageTitles() {
        return Arrays.asList("进行中", "已完成", "已终止");
    }

    @Override
    protected List<String> getPageClasses() {
        return Arrays.asList(HISTORY + "RuningBillsFragment", HISTORY + "FinishedBillsFragment", HISTORY + "FailBillsFragment");
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }
}
