/*
 * Drives the product question screens against seeded server data. testData adds one asking user
 * and eleven answered questions for goods g1, and openConsults reaches ShopConsultActivity from a
 * goods web page's top-bar button. The first test checks that the list shows the newest question
 * first and reaches all eleven once the last row is requested. The second checks that a blank
 * question is refused on the device and that a real one is stored on the server under the
 * logged-in user.
 */
package com.pribero.aidiaoke.ui.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P2-P3: a product's questions and answers, and asking a question. */
public class ShopConsultActivityTest extends AppTest {

    @Override
    protected String testData() {
        // Builds on the base data, so its users array must already exist; the new user is appended
        // to it rather than replacing it.
        JSONObject data = JSON.parseObject(super.testData());
        JSONObject user = new JSONObject();
        user.put("uid", "b930");
        user.put("username", "提问者");
        user.put("mobile", "13900009030");
        user.put("password", "pw9030");
        data.getJSONArray("users").add(user);
        JSONArray consults = new JSONArray();
        // Eleven questions is one more than the ten rows the first page is expected to show, so
        // listing every one needs a second load; each i gives content 问题i, reply 回答i, and
        // timestamps whose last parts are 10+i and 11+i.
        for (int i = 1; i <= 11; i++) {
            JSONObject c = new JSONObject();
            c.put("goodsId", "g1");
            c.put("uid", "b930");
            c.put("content", "问题" + i);
            c.put("addtime", "2024-05-" + (10 + i));
            c.put("reply", "回答" + i);
            c.put("reply_time", "2024-05-" + (11 + i));
            consults.add(c);
        }
        data.put("consults", consults);
        return data.toJSONString();
    }

    /** A goods page sets its "consult" top-bar button; a tap opens the product's questions. */
    private ShopConsultActivity openConsults() {
        WebViewActivity page = openPage("https://mall.fishing.example/app/goods/detail.html?id=g1");
        // The bridge takes a JSON array of button groups, and the consult button's params carry
        // goods id g1, the id the seeded questions use.
        bridge(page).setTopBarButtons("[[{\"type\":\"consult\",\"name\":\"咨询\",\"params\":{\"goodsid\":\"g1\"}}]]");
        settle();
        click(page, R.id.topbor_right_image);
        return startNext(page, ShopConsultActivity.class);
    }

    /**
     * Collects the title text of each adapter position, skipping rows without a consult_title
     * view, so the size counts question rows only.
     */
    private static List<String> questions(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) row(list, i).findViewById(R.id.consult_title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void listsTheProductsQuestionsAndAnswersPaged() {
        ShopConsultActivity consults = openConsults();
        RecyclerView list = ((FamiliarRefreshRecyclerView) consults.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // The first page must hold at least ten questions before any row is read.
        waitFor(() -> questions(list).size() >= 10);
        View first = row(list, 0);
        // Newest first: the row for i=11 shows the asker's name, the question, the reply prefixed
        // with 客服回复：, and both of its timestamps, ending in 21 and 22.
        assertTrue(visibleTexts(first).containsAll(Arrays.asList("提问者", "问题11", "2024-05-21",
                "客服回复：回答11", "2024-05-22")));
        // Reaching the last adapter position must bring in the next page, after which the oldest
        // question, 问题1, sits at index 10.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> questions(list).size() == 11);
        assertEquals("问题1", questions(list).get(10));
    }

    @Test
    public void aQuestionIsSentAndTheScreenClosesButNotAnEmptyOne() {
        login("13900009030", "pw9030");
        ShopConsultActivity consults = openConsults();
        click(consults, R.id.topbar_right);
        ShopConsultSubmitActivity submit = startNext(consults, ShopConsultSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.consult_content)).setText("   ");
        // Whitespace-only content counts as empty, so the screen stays open with a toast and the
        // server still holds exactly eleven questions.
        click(submit, R.id.topbar_right);
        assertEquals("请输入需要咨询的内容", lastToast());
        assertFalse(submit.isFinishing());
        assertEquals(11, server.state().data().getJSONArray("consults").size());

        ((EditText) submit.findViewById(R.id.consult_content)).setText("有现货吗？");
        // A real question shows the success toast, closes the screen, and is appended last on the
        // server with goods id g1 and the logged-in user's uid.
        click(submit, R.id.topbar_right);
        waitFor(() -> "提交咨询成功".equals(lastToast()));
        assertTrue(submit.isFinishing());
        JSONArray all = server.state().data().getJSONArray("consults");
        JSONObject sent = all.getJSONObject(all.size() - 1);
        assertEquals("g1", sent.getString("goodsId"));
        assertEquals("b930", sent.getString("uid"));
        assertEquals("有现货吗？", sent.getString("content"));
    }
}
