package cn.com.solvovex.mhsc.models.jn_jmjf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The resident payment segment page, opened as the Jinan home opens it (title and "segid"): its
 * functions come from the segment's entries the app knows; a segment with none says it is being
 * built, and segment 3701S012 hides that line.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentListActivityTest {

    @Test
    public void aSegmentWithoutKnownFunctionsSaysItIsBeingBuilt() {
        PaymentListActivity page = Robolectric.buildActivity(PaymentListActivity.class,
                new Intent().putExtra("title", "居民缴费").putExtra("segid", "3701S013")).setup().get();
        assertEquals("居民缴费", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(0, ((GridView) page.findViewById(R.id.gridv_contioner)).getAdapter().getCount());
        assertEquals("本功能正在建设中", ((TextView) page.findViewById(R.id.tv_more)).getText().toString());

        PaymentListActivity payments = Robolectric.buildActivity(PaymentListActivity.class,
                new Intent().putExtra("title", "居民缴费").putExtra("segid", "3701S012")).setup().get();
        assertEquals(View.GONE, payments.findViewById(R.id.tv_more).getVisibility());
    }
}
