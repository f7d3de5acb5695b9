/*
 * Tests the fish type chooser. A first login with the seeded TestUser leads to
 * FishTypeSelectActivity with both types checked, and unchecking fresh then confirming saves type
 * 1 both in the local cache and on the server. Unchecking both types instead shows a toast, keeps
 * the screen open and stores nothing under fishType in ACache.
 */
package com.pribero.aidiaoke.ui.user;

import android.widget.CheckBox;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FishTypeSelectActivityTest extends AppTest {

    @Override
    protected String testData() {
        // Adds the TestUser record to the users array so that its mobile and password can log in.
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    @Test
    public void theFirstLoginChoosesSeaOnlyAndSavesIt() {
        LoginActivity login = start(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.login_phone)).setText(TestUser.MOBILE);
        ((android.widget.EditText) login.findViewById(R.id.login_pass)).setText(TestUser.PASSWORD);
        click(login, R.id.login_submit);
        playLoginPage();
        FishTypeSelectActivity select = startNext(login, FishTypeSelectActivity.class);
        assertTrue(((CheckBox) select.findViewById(R.id.fish_type_sea_ck)).isChecked());
        assertTrue(((CheckBox) select.findViewById(R.id.fish_type_fresh_ck)).isChecked());

        // Tapping the image toggles its checkbox, and with only sea left checked the saved fish
        // type is 1.
        click(select, R.id.fish_type_fresh_img);
        click(select, R.id.fish_type_confirm);
        waitFor(() -> select.isFinishing());
        assertEquals("保存成功", lastToast());
        assertEquals(1, CacheUtil.getFishType(select));
        assertEquals(1, server.state().user(TestUser.UID).getIntValue("fishType"));
    }

    @Test
    public void nothingChosenSavesNothing() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        FishTypeSelectActivity select = start(FishTypeSelectActivity.class);
        click(select, R.id.fish_type_sea_img);
        click(select, R.id.fish_type_fresh_img);
        click(select, R.id.fish_type_confirm);
        assertEquals("请选择需要展示的钓鱼类型", lastToast());
        // After settling, the screen must still be open and the fishType cache key must stay
        // unset.
        settle();
        assertFalse(select.isFinishing());
        assertEquals(null, ACache.get(select).getAsString("fishType"));
    }
}
