/*
 * Drives the address list and its add/edit form from end to end against the test server from
 * LoggedInUser.ServerTest, and checks both what the screens show and what the server stored for
 * USER. Each test starts from openList, which builds the list and waits for its first request.
 * form() turns the intent the list fired into a real AddressDetailActivity, because Robolectric
 * only records started activities and does not launch them. After each save or delete, reloadList
 * cycles the list so it fetches again, and waitFor polls until the asynchronous result arrives.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.LoggedInUser.USER;
import static com.b5m.korea.StatisticsTest.waitFor;
import static com.b5m.korea.unreached.Unreached.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.views.WheelView;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.activity.AddressActivity;
import com.b5m.korea.activity.AddressDetailActivity;
import com.b5m.korea.views.city.CityPicker;
import com.baidu.location.BDLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The address list and the address form (AddressActivity, AddressDetailActivity) of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends LoggedInUser.ServerTest {

    /**
     * Kept as a controller so reloadList can pause and resume the list and form() can read the
     * intents it started.
     */
    private ActivityController<AddressActivity> list;

    @Before
    public void openList() throws Exception {
        list = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)).setup();
        // Without this wait, a test could click before the list's first load returns and then race
        // with it.
        waitFor(() -> server.calls().size() > 0);
    }

    @Test
    public void addressIsAddedEditedListedAndDeleted() throws Exception {
        // Tapping add only records an intent; form() must be called to build the form.
        list.get().findViewById(R.id.add_layout).performClick();
        Activity form = form();
        ((TextView) form.findViewById(R.id.name)).setText("张三");
        ((TextView) form.findViewById(R.id.id_card)).setText("320102199001011234");
        ((TextView) form.findViewById(R.id.mobile)).setText("13800000001");
        // Opening the city field shows the picker, whose first three children are used as the
        // province, city and district wheels, in that order.
        form.findViewById(R.id.city).performClick();
        CityPicker picker = (CityPicker) form.findViewById(R.id.city_picker);
        ((WheelView) picker.getChildAt(0)).setCurrentItem(2);
        ((WheelView) picker.getChildAt(1)).setCurrentItem(2);
        ((WheelView) picker.getChildAt(2)).setCurrentItem(1);
        // Completing the picker writes the chosen regions into the city field as space-separated
        // names; wheel indexes 2, 2 and 1 are expected to give the text asserted next.
        form.findViewById(R.id.complete).performClick();
        assertEquals("江苏省 苏州市 姑苏区", ((TextView) form.findViewById(R.id.city)).getText().toString());
        ((TextView) form.findViewById(R.id.detail_address)).setText("人民路1号");
        // Tapping this row marks the address as default, which is what makes the stored "def" flag
        // true below.
        form.findViewById(R.id.default_address_layout).performClick();
        form.findViewById(R.id.save).performClick();
        // Saving is asynchronous and the form finishes only after the server replies, so the toast
        // is checked after this wait.
        waitFor(form::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());

        // Reads the stored record directly from the server to confirm the picker's choice arrived
        // as region ids and names, not only as display text.
        JSONObject saved = server.unreached().addresses(USER).get(0);
        assertEquals("张三", saved.getString("userName"));
        assertEquals("3205", saved.getString("cityId"));
        assertEquals("姑苏区", saved.getString("districtName"));
        assertTrue(saved.getBooleanValue("def"));

        // The row text joins the region names and the detail address with single spaces.
        ListView rows = reloadList(1);
        assertEquals("江苏省 苏州市 姑苏区 人民路1号", text(rows, R.id.address_text));

        // Row views are built directly from the adapter because the ListView is never laid out;
        // the edit button of row 0 opens the form with that address filled in.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.address_edit).performClick();
        form = form();
        assertEquals("张三", ((TextView) form.findViewById(R.id.name)).getText().toString());
        ((TextView) form.findViewById(R.id.name)).setText("李四");
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        rows = reloadList(1);
        assertEquals("李四", text(rows, R.id.address_name));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.address_edit).performClick();
        form = form();
        // Delete first asks for confirmation, and only the positive button goes on to remove the
        // address.
        form.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.unreached().addresses(USER).isEmpty());
        // reloadList(0) waits until the list is empty, so the test ends only when the list agrees
        // with the server.
        reloadList(0);
    }

    @Test
    public void savingWithoutANameShowsTheServersMessage() throws Exception {
        // The name field is never filled, so the only problem with this save is the missing name.
        list.get().findViewById(R.id.add_layout).performClick();
        Activity form = form();
        ((TextView) form.findViewById(R.id.id_card)).setText("320102199001011234");
        ((TextView) form.findViewById(R.id.mobile)).setText("13800000001");
        // Opening and then completing the picker without moving any wheel accepts its initial
        // selection.
        form.findViewById(R.id.city).performClick();
        form.findViewById(R.id.complete).performClick();
        ((TextView) form.findViewById(R.id.detail_address)).setText("人民路1号");
        form.findViewById(R.id.save).performClick();
        // The message is waited for rather than asserted at once, because it appears only after
        // the save request completes.
        waitFor(() -> "请填写收货人姓名".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected save keeps the form open and stores nothing.
        assertFalse(form.isFinishing());
        assertTrue(server.unreached().addresses(USER).isEmpty());
    }

    @Test
    public void aLocatedAddressIsSavedWithItsRegionsIds() throws Exception {
        list.get().findViewById(R.id.add_layout).performClick();
        AddressDetailActivity form = (AddressDetailActivity) form();
        ((TextView) form.findViewById(R.id.name)).setText("张三");
        ((TextView) form.findViewById(R.id.id_card)).setText("320102199001011234");
        ((TextView) form.findViewById(R.id.mobile)).setText("13800000001");
        // Calls the location callback directly with a BDLocation whose country, region and street
        // getters return fixed values, so no location service is involved.
        form.new LocationReceiver().onReceiveLocation(new BDLocation() {
            public String getCountry() { return "中国"; }
            public String getProvince() { return "江苏省"; }
            public String getCity() { return "苏州市"; }
            public String getDistrict() { return "姑苏区"; }
            public String getAddrStr() { return "人民路1号"; }
        });
        // No region is picked by hand here, so the ids asserted below must come from the located
        // names.
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);

        JSONObject saved = server.unreached().addresses(USER).get(0);
        assertEquals("32", saved.getString("provinceId"));
        assertEquals("3205", saved.getString("cityId"));
        assertEquals("320508", saved.getString("districtId"));
    }

    /** The form the list just started, built from the intent it sent. */
    private Activity form() {
        // The started intent may be recorded on the list activity or on the application, depending
        // on which context started it, so both are checked.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; idle() then lets posted work run so the fields
        // are filled before the test reads them.
        Activity form = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /** Back on the list: it loads the addresses again and shows them. */
    private ListView reloadList(int count) throws Exception {
        // Pausing and resuming acts like returning from the form, which is expected to trigger a
        // new load.
        list.pause().resume();
        ListView rows = (ListView) list.get().findViewById(R.id.list_view);
        // Waiting on the adapter count avoids a fixed delay; with a count of 0 it also confirms a
        // delete.
        waitFor(() -> rows.getAdapter().getCount() == count);
        return rows;
    }

    private static String text(ListView rows, int id) {
        // Always reads row 0 and builds a new view for it, with no convert view.
        return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id)).getText().toString();
    }
}
