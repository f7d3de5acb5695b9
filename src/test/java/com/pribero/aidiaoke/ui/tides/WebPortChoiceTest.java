/*
 * Tests the web bridge's port and wharf pickers. choosePort and chooseWharf start ActPortList with
 * type 2 or 1, and the chosen item must come back to the page as a JavaScript callback call whose
 * JSON argument sentTo extracts. Helpers find the first non-empty text with a given id anywhere in
 * a window, click the RecyclerView row that holds a view, and look up a seeded record by name so
 * the sent id, name or url can be checked against server data. The wharf test also adds ten docks
 * to the chosen port, to check that a pause and resume does not reload the first page of the dock
 * list.
 */
package com.pribero.aidiaoke.ui.tides;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W10: a web form picks a port (type 2) or a port's wharf (type 1, then WharfListActivity). */
public class WebPortChoiceTest extends WebPageTest {

    /** The first row showing a text with this view id, once the list has drawn it. */
    private static TextView firstRowText(Activity activity, int id) {
        // Each poll runs idleFor(20) before searching, giving the list a chance to bind its rows;
        // the search is then repeated once more for the return value.
        waitFor(() -> {
            idleFor(20);
            return find(activity.getWindow().getDecorView(), id) != null;
        });
        return find(activity.getWindow().getDecorView(), id);
    }

    private static TextView find(View view, int id) {
        // Searches the view tree depth first, and a match needs the id, a TextView and non-empty
        // text, so unbound or blank copies are passed over.
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list row that holds the view. */
    private static void clickRow(View inRow) {
        View row = inRow;
        // Climbs the parents until reaching the direct child of a RecyclerView, which is the row;
        // the view must sit inside such a row, because the loop has no other stop.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    private static JSONObject sentTo(WebViewActivity page, String callback) {
        String js = lastLoaded(page);
        // The page is sent a javascript: URL of the form typeof(cb)=='function'&&cb('…'), so
        // removing this head and the last two characters, the closing quote and parenthesis,
        // leaves the JSON.
        String head = "javascript:typeof(" + callback + ")=='function'&&" + callback + "('";
        assertTrue(js, js.startsWith(head));
        return JSON.parseObject(js.substring(head.length(), js.length() - 2));
    }

    /**
     * Returns the first record in the named server array whose name matches, or null if none does.
     */
    private JSONObject byName(String list, String name) {
        for (Object o : server.state().data().getJSONArray(list)) {
            if (name.equals(((JSONObject) o).getString("name"))) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void aChosenPortGoesBackToThePage() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).choosePort("{\"callback\":\"onPort\"}");
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        // type 2 means plain port picking, and a missing extra would read as the default 0 and
        // fail this check.
        assertEquals(2, intent.getIntExtra("type", 0));
        ActPortList ports = Robolectric.buildActivity(ActPortList.class, intent).setup().get();

        TextView name = firstRowText(ports, R.id.tv_name);
        JSONObject port = byName("ports", name.getText().toString());
        assertNotNull(port);
        clickRow(name);
        settle();
        JSONObject sent = sentTo(page, "onPort");
        // The page receives the port's id and name, and the port list closes.
        assertEquals(port.getString("id"), sent.getString("id"));
        assertEquals(port.getString("name"), sent.getString("name"));
        assertTrue(ports.isFinishing());
    }

    @Test
    public void aWharfIsChosenFromThePortsDocks() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).chooseWharf("{\"callback\":\"onDock\"}");
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        // With type 1, tapping a port opens WharfListActivity instead of returning a result.
        assertEquals(1, intent.getIntExtra("type", 0));
        ActPortList ports = Robolectric.buildActivity(ActPortList.class, intent).setup().get();

        TextView portName = firstRowText(ports, R.id.tv_name);
        JSONObject port = byName("ports", portName.getText().toString());
        clickRow(portName);
        Intent wharfIntent = nextStarted(ports);
        assertEquals(WharfListActivity.class.getName(), wharfIntent.getComponent().getClassName());
        // The port list stays open while the wharf list is shown.
        assertFalse(ports.isFinishing());
        // More than a page of docks: coming back to the list shows the first page again, once.
        for (Object o : new ArrayList<>(server.state().data().getJSONArray("docks"))) {
            if (!port.getString("id").equals(((JSONObject) o).getString("portId"))) continue;
            for (int i = 0; i < 10; i++) {
                JSONObject extra = (JSONObject) ((JSONObject) o).clone();
                extra.put("id", "extra" + i);
                extra.put("name", "加开码头" + i);
                server.state().data().getJSONArray("docks").add(extra);
            }
            break;
        }
        ActivityController<WharfListActivity> controller = Robolectric.buildActivity(WharfListActivity.class, wharfIntent).setup();
        WharfListActivity wharfs = controller.get();
        assertEquals("选择码头", text(wharfs, R.id.topbar_title));
        RecyclerView docks = ((FamiliarRefreshRecyclerView) wharfs.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // The first page holds ten docks.
        waitFor(() -> com.pribero.aidiaoke.ui.newhome.Rows.count((FamiliarRecyclerView) docks) == 10);
        // A pause and resume must not load the first page again, so the count stays at ten rather
        // than growing.
        controller.pause().resume();
        settle();
        assertEquals(10, com.pribero.aidiaoke.ui.newhome.Rows.count((FamiliarRecyclerView) docks));

        TextView dockName = firstRowText(wharfs, R.id.space_name);
        JSONObject dock = byName("docks", dockName.getText().toString());
        // The dock shown must belong to the chosen port.
        assertEquals(port.getString("id"), dock.getString("portId"));
        clickRow(dockName);
        settle();
        JSONObject sent = sentTo(page, "onDock");
        // The page receives the dock's url and name, and both the wharf list and the port list
        // must finish.
        assertEquals(dock.getString("url"), sent.getString("url"));
        assertEquals(dock.getString("name"), sent.getString("name"));
        assertTrue(wharfs.isFinishing());
        assertTrue(ports.isFinishing());
    }
}
