/*
 * Runs all work queued on Robolectric's main looper, so posted callbacks have taken effect before
 * a test checks them.
 */
package com.b5m.korea.unreached;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** What the tests of the unreached screens share besides LoggedInUser's set-up: idling the main looper. */
final class Unreached {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
