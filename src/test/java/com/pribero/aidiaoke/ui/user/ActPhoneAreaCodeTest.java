/*
 * Checks the country code round trip: the login screen's code view opens ActPhoneAreaCode, tapping
 * data row 1 returns a PhoneCode, and the login screen then shows the country name and its + code.
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.user.PhoneCode;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActPhoneAreaCodeTest extends AppTest {

    @Test
    public void theChosenCountryGoesBackToTheLoginScreen() {
        // Data row 1 of the list must show the country at index 1 of the seeded array.
        JSONObject country = server.state().data().getJSONArray("countries").getJSONObject(1);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_country_code);
        // peek leaves the request in the queue for startNext, and its intent is kept so it can be
        // passed back with the result.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        ActPhoneAreaCode codes = startNext(login, ActPhoneAreaCode.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) codes.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        waitFor(() -> dataRow(list, 1) != null);
        assertEquals(country.getString("country"), ((TextView) dataRow(list, 1).findViewById(R.id.tv_area)).getText().toString());

        click(dataRow(list, 1));
        assertTrue(codes.isFinishing());
        // The result comes back with ActPhoneAreaCode.RESULT_CODE, with the code in the phone_code
        // extra.
        assertEquals(ActPhoneAreaCode.RESULT_CODE, shadowOf(codes).getResultCode());
        Intent result = shadowOf(codes).getResultIntent();
        assertEquals(country.getString("phoneCode"), ((PhoneCode) result.getSerializableExtra("phone_code")).getPhoneCode());

        shadowOf(login).receiveResult(request, shadowOf(codes).getResultCode(), result);
        // The expected text is the country name, a space, a + sign and then the phone code.
        assertEquals(country.getString("country") + " +" + country.getString("phoneCode"), text(login, R.id.tv_country_code));
    }
}
