/*
 * Event object pairing an int index with a Bundle payload, both set together.
 */
package com.b5m.korea.events;

import android.os.Bundle;

public class ResultEvent {
    public int index = 0;
    public Bundle bundle;

    public ResultEvent(int index, Bundle data) {
        this.index = index;
        this.bundle = data;
    }
}
