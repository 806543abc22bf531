/*
 * Event object pairing an int index with a Bundle payload, both public fields.
 */
package com.b5m.korea.events;

import android.os.Bundle;

public class RefreshEvent {
    public int index = 0;
    public Bundle bundle;
    public RefreshEvent(int index, Bundle data){
        this.index = index;
        bundle = data;
    }
}
