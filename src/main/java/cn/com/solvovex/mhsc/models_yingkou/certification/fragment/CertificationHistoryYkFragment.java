/*
 * Supplies the page fetch for the inherited history list, querying by the "sfzhm" and "xm"
 * arguments. The caller's listener is passed through unchanged, and totalCount is not forwarded.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.os.Bundle;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.certificationhistory.fragment.CertificationHistoryFragment;

public class CertificationHistoryYkFragment extends CertificationHistoryFragment {

	@Override
	protected void requestData(int page, int pageSize, int totalCount, ResponseDealer.DealResponseListener listener) {
		// Arguments carrying both keys must be set before any page is requested.
		Bundle data = getArguments();
		String idNumber = data.getString("sfzhm");
		String name = data.getString("xm");
		BusinessRequests.queryAuthHistoryByName(activity, page, pageSize, idNumber, name, false, listener);
	}
}
