/*
 * Event object pairing an int index with a Bundle payload, both public.
 */
package com.b5m.korea.events;

import android.os.Bundle;

public class DataEvent {
    public int index = 0;
    public Bundle bundle;
    public DataEvent(int index, Bundle message){
        bundle = message;
        this.index = index;
    }
}
