/*
 * Checks the labour contract lookup without a login. Function 3703F01036 is tapped on a plain home
 * activity, and QueryContractActivity is built from the intent it starts. The face check goes
 * through ServiceFactory, whose result status the test sets before submitting the ID number and
 * name. TestServer answers the certify, query, contract list and file list paths. Each later
 * screen is built from the intent the previous one started: ShowContractListActivity gets an htid
 * extra, and ContractDownloadActivity gets the tapped file.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "电子劳动合同查询下载" from the ziBo function register: after the face check the person's contracts
 * are listed, and a contract opens the list of its files.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryContractActivityTest {

    /**
     * The face check status is set through a static call, so it is put back to NOT_VERIFIED after
     * each test.
     */
    @After
    public void resetFaceCheck() {
        ServiceFactory.setResultStatus(ServiceFactory.NOT_VERIFIED);
    }

    @Test
    public void theFaceCheckedPersonSeesTheContractsAndTheirFiles() throws Exception {
        // The data fields of the contract and file replies are JSON strings nested inside the
        // reply, which is why their quotes are escaped twice. The file reply answers only htid
        // HT02, the second contract, which is the one tapped below.
        TestServer.serve("{\"common/businessHandle/certifyZhimaCert\":[{\"biz_no\":\"BZ01\",\"url\":\"https://face.example/BZ01\"}],"
                + "\"common/businessHandle/queryZhimaCert\":[{\"biz_no\":\"BZ01\",\"passed\":\"T\"}],"
                + "\"common/businessQuery/queryDzhtInfoBygrxx\":[{\"sfzhm\":\"370302199001011234\",\"xm\":\"张三\",\"data\":"
                + "\"{\\\"dzhtds\\\":[{\\\"htid\\\":\\\"HT01\\\",\\\"dwmc\\\":\\\"淄博重工\\\",\\\"htqsrq\\\":\\\"2024-01-01\\\",\\\"htzzrq\\\":\\\"2026-12-31\\\"},"
                + "{\\\"htid\\\":\\\"HT02\\\",\\\"dwmc\\\":\\\"齐鲁石化\\\",\\\"htqsrq\\\":\\\"2020-03-01\\\",\\\"htzzrq\\\":\\\"2023-12-31\\\"}]}\"}],"
                + "\"common/businessQuery/queryDzhtWjInfoByhtid\":[{\"htid\":\"HT02\",\"data\":"
                + "\"{\\\"fjds\\\":[{\\\"fjmc\\\":\\\"劳动合同.pdf\\\",\\\"fjnr\\\":\\\"JVBERi0=\\\"},{\\\"fjmc\\\":\\\"补充协议.pdf\\\",\\\"fjnr\\\":\\\"JVBERi0=\\\"}]}\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // No login is made: the function is tapped as an anonymous user, and tap waits for its
        // start.
        Intent started = ZiboHome.tap("3703F01036", home);
        QueryContractActivity query = Robolectric.buildActivity(QueryContractActivity.class, started).setup().get();

        // an empty ID number is refused with the code's own message
        query.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入身份证号码!", ShadowToast.getTextOfLatestToast());

        // The status is set before the next click so the face check can pass and the contract
        // query is sent.
        ServiceFactory.setResultStatus("9000");
        ((EditText) query.findViewById(R.id.idCard)).setText("370302199001011234");
        ((EditText) query.findViewById(R.id.name)).setText("张三");
        query.findViewById(R.id.btn_next).performClick();
        RecyclerView contracts = (RecyclerView) query.findViewById(R.id.data_list);
        TestServer.waitFor(() -> contracts.getAdapter() != null && contracts.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls. The 1080 by 1920 bounds leave room for both
        // rows.
        contracts.measure(0, 0);
        contracts.layout(0, 0, 1080, 1920);
        assertEquals("淄博重工", ((TextView) contracts.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        // Tapping the second row must put HT02 in the htid extra, matching the only file reply
        // registered.
        contracts.getChildAt(1).performClick();
        Intent files = shadowOf(query).getNextStartedActivity();
        assertEquals("HT02", files.getStringExtra("htid"));
        ShowContractListActivity list = Robolectric.buildActivity(ShowContractListActivity.class, files).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.contract_list_view);
        // Both files come from the single HT02 reply. Row 1 must be 补充协议.pdf, the second fjds
        // entry, so the reply's order is kept.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("补充协议.pdf", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());

        // a file opens on its own page, titled with its name
        rows.getChildAt(1).performClick();
        Intent download = shadowOf(list).getNextStartedActivity();
        ContractDownloadActivity file = Robolectric.buildActivity(ContractDownloadActivity.class, download).setup().get();
        assertEquals("补充协议.pdf", ((TextView) file.findViewById(R.id.label_toolbar_center)).getText().toString());
        // The download page is expected to find the file's content and keep its no-data view
        // hidden.
        assertEquals(View.GONE, file.findViewById(R.id.tv_no_data).getVisibility());
    }
}
