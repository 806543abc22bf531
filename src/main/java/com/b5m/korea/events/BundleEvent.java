/*
 * Event object that carries a single Bundle payload in a public field.
 */
package com.b5m.korea.events;

import android.os.Bundle;

public class BundleEvent {
    public Bundle bundle;
    public BundleEvent(Bundle data){
        bundle = data;
    }
}
