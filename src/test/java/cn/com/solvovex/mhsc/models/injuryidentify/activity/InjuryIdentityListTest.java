/*
 * Serves two identification records and a save response, logs in, and builds the list page. It
 * waits for the content state, then checks the title, the row count and one bound row's state
 * text. It then calls onUploadClick directly and checks that the upload screen gets the piid and
 * material code from the saveProcessVarBypiid response.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryDataUploadActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Injury identification (InjuryIdentityListActivity, the router's "工伤认定" entry): the records of
 * secure/harm/queryHarmAffirmList, and a record's material upload, which saves the process variables
 * first and opens the upload screen with the returned piid and material code.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryIdentityListTest {

    @Test
    public void listsTheRecordsAndStartsAnUpload() throws Exception {
        // The second record has dqzt 2 with its state name, and that name is what its row must
        // show.
        TestServer.serve("{\"secure/harm/queryHarmAffirmList\":["
                + "{\"hrid\":\"R1\",\"xm\":\"张三\",\"sgsj\":\"2026-04-01 10:00:00\",\"dqzt\":\"0\",\"dqztmc\":\"待提交\"},"
                + "{\"hrid\":\"R2\",\"xm\":\"张三\",\"sgsj\":\"2026-04-20 15:00:00\",\"dqzt\":\"2\",\"dqztmc\":\"审核中\"}],"
                + "\"secure/harm/saveProcessVarBypiid\":[{\"piid\":\"P77\",\"dmbh\":\"GSRDCL\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        InjuryIdentityListActivity page = Robolectric.buildActivity(InjuryIdentityListActivity.class).setup().get();
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        // Rows load asynchronously, and the layout switches to STATE_CONTENT only once the list
        // has arrived.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_CONTENT);
        assertEquals("工伤认定列表", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rv = page.findViewById(R.id.rv_accidents);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A holder of view type 0 is created and bound by hand, so the row's text can be read
        // without measuring or laying out the list.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        assertEquals("审核中", ((TextView) holder.itemView.findViewById(R.id.tv_state)).getText().toString());

        // The handler is called with adapter position 1, so no view click is involved.
        page.onUploadClick(1);
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(InjuryDataUploadActivity.class.getName(), next.getComponent().getClassName());
        // The piid and dmbh come from the save response, not from the list row. GSRDCL differs
        // from the GSZGCL that the identification form sends.
        assertEquals("P77", next.getStringExtra("piid"));
        assertEquals("GSRDCL", next.getStringExtra("dmbh"));
    }
}
