package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby search, opened from its guide page: the ziBo map offers the card-making points category.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNearbyActivityTest {

    @Test
    public void theGuideOpensTheMapWithTheZiboCategory() {
        Intent guideIntent = new Intent(RuntimeEnvironment.getApplication(), SearchNearbyGuideActivity.class);
        guideIntent.putExtra("title", "制卡网点地图");
        guideIntent.putExtra("fnId", "3703F03005");
        SearchNearbyGuideActivity guide = Robolectric.buildActivity(SearchNearbyGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchNearbyActivity.class.getName(), next.getComponent().getClassName());

        SearchNearbyActivity activity = Robolectric.buildActivity(SearchNearbyActivity.class, next).setup().get();
        assertEquals("制卡网点地图", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        ListView categories = (ListView) activity.findViewById(R.id.label_list_view);
        assertEquals(1, categories.getAdapter().getCount());
        assertEquals("制卡网点", categories.getAdapter().getItem(0));
    }
}
