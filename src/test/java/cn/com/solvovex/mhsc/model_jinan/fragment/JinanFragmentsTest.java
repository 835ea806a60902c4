/*
 * Builds FunctionFragment and InstructionFragment on a plain BaseActivity. The function screen
 * reads its segments and chosen functions from FunctionRepository, which is filled from JSON
 * before the fragment is added. With no user logged in, the edit action opens LoginActivity. The
 * instruction dialog is expected to ignore back and to close only through its listener.
 */
package cn.com.solvovex.mhsc.model_jinan.fragment;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan fragments: the function arrangement screen and the PDF instruction dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class JinanFragmentsTest {

    @Test
    public void functionScreenShowsTheSegmentsAndTheChosenFunctions() throws Exception {
        // No endpoint answers are served; everything the screen shows comes from the repository
        // set up below.
        TestServer.serve("{}");
        // Clearing the user is what sends the edit action down the login path asserted at the end.
        UserManager.getInstance().clearAll();
        FunctionRepository repository = new FunctionRepository();
        Gson gson = new Gson();
        // Parsing into List.class makes Gson build a list of maps rather than typed beans; two
        // segments are given, matching the two rows expected below.
        repository.setAllList(gson.fromJson("[{\"segid\":\"S1\",\"segname\":\"社保卡\",\"segment\":["
                + "{\"fnid\":\"F1\",\"fnname\":\"社保卡挂失\"},{\"fnid\":\"F2\",\"fnname\":\"社保卡查询\"}]},"
                + "{\"segid\":\"S2\",\"segname\":\"待遇\",\"segment\":[{\"fnid\":\"F3\",\"fnname\":\"养老金查询\"}]}]", List.class));
        // One chosen function, F2, so the chosen list holds exactly one item.
        repository.setCommonList(gson.fromJson("[{\"fnid\":\"F2\",\"fnname\":\"社保卡查询\"}]", List.class));

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FunctionFragment fragment = new FunctionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("全部应用", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView segments = root.findViewById(R.id.rv_all_func);
        assertEquals(2, segments.getAdapter().getItemCount());
        // Measuring and laying out creates the row views, so getChildAt(0) can be read.
        segments.measure(0, 0);
        segments.layout(0, 0, 1080, 1920);
        assertEquals("社保卡", ((TextView) segments.getChildAt(0).findViewById(R.id.tv_segment_name)).getText().toString());
        RecyclerView chosen = root.findViewById(R.id.rv_main_func);
        assertEquals(1, chosen.getAdapter().getItemCount());
        // The chosen list starts hidden and is shown by a click on ll_my_function.
        assertEquals(View.GONE, chosen.getVisibility());
        root.findViewById(R.id.ll_my_function).performClick();
        assertEquals(View.VISIBLE, chosen.getVisibility());

        // editing needs a login
        CardsUi.click(root.findViewById(R.id.tv_toolbar_right));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instructionDialogStaysUntilItsListenerCloses() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        InstructionFragment dialog = InstructionFragment.newInstance();
        boolean[] closed = {false};
        // The listener dismisses the dialog itself, because the test expects the dialog not to
        // close on its own.
        dialog.setListener(() -> {
            closed[0] = true;
            dialog.dismiss();
        });
        dialog.show(host.getSupportFragmentManager(), "instruction");
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        // The dialog is still showing after a back press, so back does not cancel it.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        CardsUi.click(dialog.getDialog().findViewById(R.id.tv_close));
        assertTrue(closed[0]);
    }
}
