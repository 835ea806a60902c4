/*
 * Abstract base for paged list screens of social security card records. requestData passes the
 * paging values from BaseListFragment to BusinessRequests.queryCardRecords, along with the person
 * id and record type that each subclass supplies. The reply is parsed as SiCardRecordResponse.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.fragment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.base.view.baselistfragment.BaseListFragment;
import cn.com.solvovex.mhsc.base.view.baselistfragment.ListItemBase;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean.SICardRecordBean;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean.SiCardRecordResponse;

/*
        社保🆔刷卡记录列表 公共基类
*/
public abstract class SiCardRecordBaseFragment<D extends ListItemBase<SICardRecordBean>> extends BaseListFragment<SiCardRecordResponse, SICardRecordBean, D> {
    /**
     * Supplied by the subclass and sent on every page request, so it must be ready before the list
     * loads.
     */
    protected abstract String getPersonId();

    /**
     * 查询记录的类型
     */
    abstract public String getRecordType();

    /**
     * 请求数据
     *
     * @param start    起始位置
     * @param pageSize 页大小
     * @param pageNum  页码
     * @param listener 接口返回监听器
     */
    @Override
    protected void requestData(int start, int pageSize, int pageNum, ResponseDealer.DealResponseListener listener) {
        // The page number, start offset and page size are turned into strings by concatenation, so
        // 2 becomes "2".
        BusinessRequests.queryCardRecords(activity, false, getPersonId(), getRecordType(), "" + pageNum, "" + start, "" + pageSize, listener);
    }

    @Override
    protected Class<SiCardRecordResponse> getResponseClass() {
        return SiCardRecordResponse.class;
    }

    @Override
    protected boolean isBottomBarEnabled() {
        // Returning true turns on the base list's bottom bar for every subclass.
        return true;
    }

}
