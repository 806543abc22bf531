/*
 * Starts the account screen from an explicit intent, idles, and checks that the phone row was
 * inflated.
 */
package com.b5m.korea.unreached;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.b5m.korea.R;
import com.b5m.korea.activity.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
/** The account screen (AccountActivity) as Android starts it: the account rows under its page. */
public class AccountActivityTest {
    @Test
    public void showsTheAccountRows() {
        // An explicit intent naming the class, as Android would start the screen.
        Activity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
        Unreached.idle();
        // Only the phone row is checked; a non-null result shows the rows layout is in place.
        assertNotNull(activity.findViewById(R.id.settings_item_phone));
    }
}
