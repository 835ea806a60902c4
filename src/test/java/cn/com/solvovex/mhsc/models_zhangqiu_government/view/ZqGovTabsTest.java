/*
 * Checks the two tab fragments of the government module by attaching each one directly to a
 * LoginActivity's content view through show, then asserting on its views. Login state is set
 * before each fragment is created: UserManager.clearAll gives the guest case and ZqGov.login gives
 * a logged-in host. A fragment shown before a login keeps what it rendered, so each state gets a
 * fresh host and a fresh fragment. Navigation is checked by reading the Intent each click queued
 * on a shadow, and screens reached that way are built from that Intent.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.MailListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.ArticleListActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two tabs: home (to-dos by login state from querySuggestionNumber, the first four articles of
 * channel 1007) and the address book (login panel, contacts grouped by the pinyin of their names,
 * contact details, search and the department list).
 */
@RunWith(RobolectricTestRunner.class)
public class ZqGovTabsTest {

    /**
     * The canned reply for the article request of channel 1007, with two titles. It is spliced
     * into the home test's larger JSON object, so it carries no braces of its own.
     */
    private static final String ARTICLES = "\"common/businessQuery/queryArticlesByChannelid\":[{\"channelid\":\"1007\",\"vds\":["
            + "{\"articletitle\":\"城乡居民医保缴费开始\"},{\"articletitle\":\"门诊统筹政策解读\"}]}]";

    @Test
    public void homeShowsALoginHintUntilLoggedInThenTheToDos() throws Exception {
        // querySuggestionNumber returns two to-do entries with counts. The type 5 entry is the one
        // whose row later opens the mailbox.
        TestServer.serve("{" + ARTICLES + ",\"secure/businessQuery/querySuggestionNumber\":[{\"ds\":["
                + "{\"type\":\"5\",\"content\":\"局长信箱待回复\",\"number\":\"2\"},"
                + "{\"type\":\"6\",\"content\":\"投诉建议待回复\",\"number\":\"1\"}]}]}");
        // Clearing the user first makes the fragment below render the logged-out to-do list: a
        // single hint row in place of the counts.
        UserManager.getInstance().clearAll();
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View home = show(host, ZqGovHomeFragment.newInstance());
        assertEquals("章丘医保", ZqGov.text(home, R.id.label_toolbar_center));
        RecyclerView todos = ZqGov.rows((RecyclerView) home.findViewById(R.id.rv_todo), 1, 0);
        assertEquals("登录后查看待办事项", ZqGov.text(todos.getChildAt(0), R.id.tv_content));
        RecyclerView news = ZqGov.rows((RecyclerView) home.findViewById(R.id.rv_news_article), 2, 0);
        assertEquals("门诊统筹政策解读", ZqGov.text(news.getChildAt(1), R.id.tv_title));
        // While the user is logged out, tapping the hint row sends them to LoginActivity.
        todos.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        CardsUi.click(home.findViewById(R.id.tv_more_news));
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), more.getComponent().getClassName());
        // The more link passes channel id 1007 under the type extra, the same channel the home
        // articles came from.
        assertEquals("1007", more.getStringExtra("type"));

        LoginActivity user = ZqGov.login();
        // the hint still shown, tapped once logged in, opens nothing
        todos.getChildAt(0).performClick();
        // A new fragment on the logged-in host is needed to see the counts, because the fragment
        // shown earlier keeps its logged-out rows.
        View logged = show(user, ZqGovHomeFragment.newInstance());
        RecyclerView rows = ZqGov.rows((RecyclerView) logged.findViewById(R.id.rv_todo), 2, 0);
        assertEquals("投诉建议待回复", ZqGov.text(rows.getChildAt(1), R.id.tv_content));
        // Row 0 is the type 5 entry, so both its count of 2 and the mailbox it opens come from
        // that entry.
        assertEquals("2", ZqGov.text(rows.getChildAt(0), R.id.tv_number));
        rows.getChildAt(0).performClick();
        Intent mailbox = shadowOf(user).getNextStartedActivity();
        assertEquals(MailListActivity.class.getName(), mailbox.getComponent().getClassName());
        // The title extra is 局长信箱, which differs from the row text 局长信箱待回复 shown above.
        assertEquals("局长信箱", mailbox.getStringExtra("title"));
    }

    @Test
    public void addressBookGroupsContactsAndOpensThem() throws Exception {
        // addressList has two canned replies, told apart by keywords. An empty keyword returns all
        // three contacts, and 稽核科 returns only the two in that department. getCode supplies the
        // two-entry department list under department.
        TestServer.serve("{\"secure/businessQuery/addressList\":["
                + "{\"keywords\":\"\",\"vds\":[{\"name\":\"张伟\",\"department\":\"稽核科\",\"position\":\"科长\",\"sjhm\":\"13800000011\"},"
                + "{\"name\":\"李娜\",\"department\":\"办公室\",\"position\":\"科员\",\"sjhm\":\"13800000012\"},"
                + "{\"name\":\"王磊\",\"department\":\"稽核科\",\"position\":\"科员\",\"sjhm\":\"13800000013\"}]},"
                + "{\"keywords\":\"稽核科\",\"vds\":[{\"name\":\"张伟\",\"department\":\"稽核科\",\"position\":\"科长\",\"sjhm\":\"13800000011\"},"
                + "{\"name\":\"王磊\",\"department\":\"稽核科\",\"position\":\"科员\",\"sjhm\":\"13800000013\"}]}],"
                + "\"common/businessQuery/getCode\":[{\"dmbh\":\"department\",\"ds\":[{\"code\":\"01\",\"content\":\"稽核科\"},{\"code\":\"02\",\"content\":\"办公室\"}]}]}");
        UserManager.getInstance().clearAll();
        LoginActivity guest = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without a login, the fragment shows its rl_login panel. Nothing else of the address book
        // is checked in this state.
        View panel = show(guest, ZqMailFragment.newInstance());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_login).getVisibility());

        LoginActivity host = ZqGov.login();
        View book = show(host, ZqMailFragment.newInstance());
        assertEquals(View.GONE, book.findViewById(R.id.rl_login).getVisibility());
        RecyclerView rows = ZqGov.rows((RecyclerView) book.findViewById(R.id.rv), 3, 0);
        // sorted by pinyin: Li, Wang, Zhang
        assertEquals("李娜", ZqGov.text(rows.getChildAt(0), R.id.tv_name));
        // 张伟 comes first in the reply but ends up last in the list.
        assertEquals("张伟", ZqGov.text(rows.getChildAt(2), R.id.tv_name));

        // Row 2 is 张伟, whose phone number the detail screen must show.
        rows.getChildAt(2).performClick();
        ContractDetailActivity detail = Robolectric.buildActivity(ContractDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("13800000011", ZqGov.text(detail, R.id.tv_phone));
        detail.findViewById(R.id.tv_phone).performClick();
        // Tapping the phone starts a dial Intent, not a direct call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());

        // The department entry opens DepartmentActivity, which lists the two getCode entries. Its
        // first row, 稽核科, passes that name to the search screen as the keywords extra.
        CardsUi.click(book.findViewById(R.id.ll_department));
        DepartmentActivity departments = Robolectric.buildActivity(DepartmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView units = ZqGov.rows(departments, 2);
        units.getChildAt(0).performClick();
        Intent search = shadowOf(departments).getNextStartedActivity();
        assertEquals("稽核科", search.getStringExtra("keywords"));
        // Built from that Intent, the search screen asks for contacts with keywords 稽核科. It
        // receives the two-contact reply, so 王磊 is its second row.
        ContractSearchActivity found = Robolectric.buildActivity(ContractSearchActivity.class, search).setup().get();
        RecyclerView hits = ZqGov.rows(found, 2);
        assertEquals("王磊", ZqGov.text(hits.getChildAt(1), R.id.tv_name));

        CardsUi.click(book.findViewById(R.id.iv_search));
        assertEquals(ContractSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds the fragment to the activity's content frame with commitNow, so its view already exists
     * when this returns. It returns that view for direct lookups. Each call adds one more fragment
     * to the given host.
     */
    private static View show(LoginActivity host, Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
