/*
 * Fetches help text of a given type with BusinessRequests.getTsxx and shows it in an alert. An
 * error reply is shown as raw text. An empty tsxx shows nothing, and a parse failure is logged and
 * replaced by a fixed message.
 */
package cn.com.solvovex.mhsc.models_zaozhuang;

import android.text.TextUtils;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

// 枣庄查询功能业务实现类
public class ZZSearchBaseActivity extends BaseActivity {


	public void showHelpInfo(String tsxxType) {
		BusinessRequests.getTsxx(this, tsxxType, true, new SimpleDealListener() {
			@Override
			public void onError(String jsonStr) {
				dialogAlert(jsonStr);
			}

			@Override
			public void onSuccess(String jsonStr) {
				DataObject dataObject;
				try {
					dataObject = DataObject.parseJSON(jsonStr);
					String tsxx = dataObject.getString("tsxx");
					if (TextUtils.isEmpty(tsxx)) {
						return;
					}
					// Markup becomes plain text: each "<holder/>" turns into a full-width space
					// and each "<br/>" into a newline. For example, "a<br/>b" shows as "a", a line
					// break, then "b".
					String s = tsxx.replace("<holder/>", "　").replace("<br/>", "\n");
					dialogAlert(s);
				} catch (AppException e) {
					Logger.error(TAG, e.getMessage(), e);
					dialogAlert("获取帮助信息失败");
				}
			}
		});
	}
}
