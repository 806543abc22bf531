/*
 * On each click raises the shared CountView's current count by one unless it is already at or
 * above maxCount, then shows the count.
 */
package com.b5m.core.views;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
    final CountView countView;

    IncrementClickListener(CountView countView) {
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        if (countView.curCount < countView.maxCount) {
            countView.curCount++;
        }
        countView.countText.setText(countView.curCount + "");
    }

}
