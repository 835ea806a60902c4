/*
 * Fetches the people a user may pay for through BusinessRequests.queryDjrxx. It hands the parsed
 * ds list and tsxx text to a PersonsCallback.
 */
package cn.com.solvovex.mhsc.models.payment.request;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

/**
 * 可为之缴费的人员（代缴人）：服务端给出人员列表 ds 和提示 tsxx。
 */
public class PersonRequest {
    private final BaseActivity activity;

    public PersonRequest(BaseActivity activity) {
        this.activity = activity;
    }

    /** 成功时回调收到人员 DataStore 和提示文字；失败时收到错误文字 */
    public void getPersons(final PersonsCallback callback) {
        BusinessRequests.queryDjrxx(activity, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                DataStore ds;
                String tsxx;
                try {
                    DataObject result = DataObject.parseJSON(response);
                    // Both reads sit in the try, so any parse failure becomes the single
                    // data-error message.
                    ds = result.getDataStore("ds");
                    tsxx = result.getString("tsxx");
                } catch (Exception e) {
                    callback.onError("服务器数据错误");
                    return;
                }
                // A missing ds becomes an empty DataStore, so onSuccess never receives null
                // persons, though tsxx may still be null. The call sits outside the try, so an
                // exception inside the callback is not reported as a data error.
                callback.onSuccess(ds == null ? new DataStore() : ds, tsxx);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public interface PersonsCallback {
        void onSuccess(Object persons, String tsxx);

        void onError(Object error);
    }
}
