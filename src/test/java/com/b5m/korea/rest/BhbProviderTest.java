/*
 * Inserts two rows into BhbProvider's home_banner path through the application's ContentResolver.
 * It then checks that a selection query finds only the matching row and that the home_news path
 * holds nothing.
 */
package com.b5m.korea.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.b5m.korea.provider.BhbProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BhbProviderTest {

    @Test
    public void aQueryAnswersWhatTheBlockHolds() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri banners = Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_banner");
        for (String data : new String[]{"first", "second"}) {
            ContentValues values = new ContentValues();
            values.put("data", data);
            // insert answers a Uri below the one it was given, such as banners + "/1", so the
            // check is only on the prefix.
            assertTrue(resolver.insert(banners, values).toString().startsWith(banners + "/"));
        }

        // The selection argument "second" matches exactly one of the two inserted rows.
        Cursor cursor = resolver.query(banners, new String[]{"data"}, "data = ?", new String[]{"second"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("second", cursor.getString(0));
        cursor.close();
        // Rows are kept per path segment: what was inserted under home_banner does not show up
        // under home_news.
        assertEquals(0, resolver.query(Uri.withAppendedPath(BhbProvider.CONTENT_URI, "home_news"), null, null, null, null).getCount());
    }
}
