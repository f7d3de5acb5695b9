/*
 * These tests drive the page's showCalendar bridge call and check the native date picker it opens.
 * The request's year, month and day seed the NumberPicker wheels, and its status decides which
 * wheels show. Submit removes the picker and loads a javascript: call to the page's onChoose with
 * the wheel values. Cancel calls onCancel with no arguments, and a year that is not a number ends
 * in a toast. Each step goes through the bridge and then settle(), so the views and the recorded
 * URLs are read only after the pending UI work has run.
 */
package com.pribero.aidiaoke.base;

import android.view.View;
import android.widget.NumberPicker;

import com.pribero.aidiaoke.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** W7: a page asks for a date; the time picker answers the page's onChoose or onCancel. */
public class WebPageCalendarTest extends WebPageTest {

    /**
     * Looks up one calendar wheel by id; the cast fails if the id names some other kind of view.
     */
    private static NumberPicker picker(WebViewActivity page, int id) {
        return (NumberPicker) page.findViewById(id);
    }

    @Test
    public void theChosenDateGoesToThePage() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showCalendar("{\"year\":\"2024\",\"month\":\"5\",\"day\":\"20\",\"status\":\"yearmonthday\","
                + "\"onChoose\":\"onDate\",\"onCancel\":\"onNoDate\"}");
        settle();
        assertEquals(2024, picker(page, R.id.year).getValue());
        assertEquals(5, picker(page, R.id.month).getValue());
        assertEquals(20, picker(page, R.id.day).getValue());

        // Only the day changes, so the callback shows what the wheels hold: day 21 from the wheel,
        // with month 5 and year 2024 carried over from the request.
        picker(page, R.id.day).setValue(21);
        click(page, R.id.btnSubmit);
        settle();
        // Once the choice is submitted, the picker view is gone from the page.
        assertNull(page.findViewById(R.id.timepicker));
        // The values go as strings with the keys day, month, year, and the typeof guard skips the
        // call when the page defines no onDate.
        assertEquals("javascript:typeof(onDate)=='function'&&onDate({\"day\":\"21\",\"month\":\"5\",\"year\":\"2024\"})",
                lastLoaded(page));
    }

    @Test
    public void theModeSetsTheWheelsAndCancelTellsThePage() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showCalendar("{\"year\":\"2023\",\"month\":\"2\",\"day\":\"0\",\"status\":\"day\","
                + "\"onChoose\":\"onDate\",\"onCancel\":\"onNoDate\"}");
        settle();
        // "day": only the day wheel, within that month.
        assertEquals(View.GONE, picker(page, R.id.year).getVisibility());
        assertEquals(View.GONE, picker(page, R.id.month).getVisibility());
        // A day of 0 comes up as 1, and February 2023 has 28 days, so the day wheel stops at 28.
        assertEquals(1, picker(page, R.id.day).getValue());
        assertEquals(28, picker(page, R.id.day).getMaxValue());
        click(page, R.id.btnCancel);
        settle();
        assertEquals("javascript:typeof(onNoDate)=='function'&&onNoDate()", lastLoaded(page));

        // A second request on the same page, with month 0 and with no day or onCancel given.
        bridge(page).showCalendar("{\"year\":\"2025\",\"month\":\"0\",\"status\":\"yearmonth\",\"onChoose\":\"onMonth\"}");
        settle();
        assertEquals(View.GONE, picker(page, R.id.day).getVisibility());
        picker(page, R.id.month).setValue(11);
        click(page, R.id.btnSubmit);
        settle();
        // Without a day in the request, the callback still carries day 1, next to the month 11 set
        // on the wheel.
        assertEquals("javascript:typeof(onMonth)=='function'&&onMonth({\"day\":\"1\",\"month\":\"11\",\"year\":\"2025\"})",
                lastLoaded(page));
    }

    @Test
    public void aBadYearIsReported() {
        WebViewActivity page = openPage(PAGE);
        // The year is not a number, so the page gets a toast and no date.
        bridge(page).showCalendar("{\"year\":\"今年\",\"month\":\"3\",\"status\":\"monthday\",\"onChoose\":\"onDate\"}");
        settle();
        assertEquals("获取回调数据失败", lastToast());
    }
}
