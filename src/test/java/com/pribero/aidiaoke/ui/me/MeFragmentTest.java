/*
 * Tests the Me tab of MainActivity against fake server data that this class extends with the test
 * user, 120 unread messages for that user and two ad lists. Logged in, the tab must show the
 * user's name, phone and fish types, a message badge reading "99", and a top ad row that opens
 * WebViewActivity with its url. Logged out, the bottom ad, which has islogin:1, and the
 * rl_fish_fillet row must both open LoginActivity. openFromMe is public and static so that tests
 * of the screens behind the Me tab's rows can reach them the way a user does.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.user.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MeFragmentTest extends AppTest {

    @Override
    protected String testData() {
        // addItems puts TestUser.JSON into the "users" store before parsing, and
        // Feature.OrderedField keeps the parsed key order when toJSONString writes the data back.
        JSONObject data = JSON.parseObject(addItems(super.testData(), "users", TestUser.JSON), Feature.OrderedField);
        JSONArray messages = data.getJSONArray("messages");
        // 120 unread messages, more than 99, so the badge asserted below must show "99" rather
        // than the real count.
        for (int i = 0; i < 120; i++) {
            messages.add(JSON.parseObject("{id:'m" + i + "',uid:'" + TestUser.UID + "',title:'通知" + i + "',read:false}"));
        }
        // union is the list the test reads from me_ad_top, and down the one it reads from
        // me_ad_btom; only the down ad has islogin:1, which is why the logged-out test expects
        // that row to open the login screen.
        data.put("meAds", JSON.parseObject("{union:[{title:'测试活动',img:'https://cdn.app.example/img/a.png',"
                + "url:'https://app.example/v1.0/app/activity/test.html',islogin:0}],"
                + "down:[{title:'测试订单',img:'https://cdn.app.example/img/b.png',"
                + "url:'https://mall.fishing.example/app/order/test.html',islogin:1}]}"));
        return data.toJSONString();
    }

    /**
     * Starts a fresh MainActivity each time and switches it to the Me tab by clicking main_tab_me.
     */
    private static MainActivity openMeTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_me);
        return main;
    }

    /** Opens the Me tab of the main screen, taps the row and starts the screen it asks for. */
    public static <T extends android.app.Activity> T openFromMe(int rowId, Class<T> cls) {
        MainActivity main = openMeTab();
        // After the row click, startNext turns what main started into a running screen of class
        // cls, so callers get the activity itself and not just the intent.
        click(main, rowId);
        return startNext(main, cls);
    }

    private static View adRow(MainActivity main, int listId) {
        // Asks the list's adapter for row 0 directly, with no view to reuse, so the row's click
        // handler can be driven without the row being laid out on screen.
        ListView list = (ListView) main.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(0, null, list);
    }

    @Test
    public void theMePageShowsTheUserTheAdsTheBadgesAndTheFishType() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        MainActivity main = openMeTab();
        assertEquals(TestUser.NAME, text(main, R.id.tv_user_name));
        assertEquals(TestUser.MOBILE, text(main, R.id.tv_phone));
        // The ad list is read only after it turns visible, which happens once the ads have loaded.
        waitFor(() -> main.findViewById(R.id.me_ad_top).getVisibility() == View.VISIBLE);
        assertEquals("海钓 淡水钓", text(main, R.id.tv_fish_type));
        // The badge turns visible only once the unread messages are counted, so the test waits
        // before reading its text.
        waitFor(() -> main.findViewById(R.id.tv_msg_num).getVisibility() == View.VISIBLE);
        assertEquals("99", text(main, R.id.tv_msg_num));

        View ad = adRow(main, R.id.me_ad_top);
        assertEquals("测试活动", ((TextView) ad.findViewById(R.id.me_ad_title)).getText().toString());
        click(ad.findViewById(R.id.rl_bro));
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad's url reaches WebViewActivity in the "newsUrl" extra.
        assertEquals("https://app.example/v1.0/app/activity/test.html", page.getStringExtra("newsUrl"));
    }

    @Test
    public void loggedOutAnAdNeedingLoginOpensTheLoginScreen() {
        MainActivity main = openMeTab();
        // With no one logged in, the name field shows the login/register prompt instead of a user
        // name.
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        waitFor(() -> main.findViewById(R.id.me_ad_btom).getVisibility() == View.VISIBLE);
        click(adRow(main, R.id.me_ad_btom).findViewById(R.id.rl_bro));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The rl_fish_fillet row also needs a login and sends a logged-out user to LoginActivity.
        click(main, R.id.rl_fish_fillet);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
