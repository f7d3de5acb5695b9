package com.pribero.aidiaoke.ui;

import android.content.Intent;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** P1: the store tab opens the mall page. */
public class MainActivityStoreTabTest extends AppTest {

    @Test
    public void theStoreTabOpensTheMallPage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_store);
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.fishing.example/app/index.html", web.getStringExtra("newsUrl"));
    }
}
