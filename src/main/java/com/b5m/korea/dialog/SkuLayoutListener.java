/*
 * Global layout callback that restores a KoreaSKUDialog's option choices once its tag layout has
 * been laid out. For each entry in selectedIndexes it calls start() when the entry is negative and
 * setSelection otherwise. It then copies the stored index onto the matching TagItem child.
 */
package com.b5m.korea.dialog;

import android.view.ViewTreeObserver;

import com.b5m.core.views.TagItem;

class SkuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KoreaSKUDialog dialog;

    SkuLayoutListener(KoreaSKUDialog dialog) {
        this.dialog = dialog;
    }

    public void onGlobalLayout() {
        for (int index = 0; index < this.dialog.selectedIndexes.length; ++index) {
            TagItem tagItem;
            if (this.dialog.selectedIndexes[index] < 0) {
                try {
                    this.dialog.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.dialog.setSelection(index, this.dialog.selectedIndexes[index]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The index is read again after start or setSelection, so any change they make to
            // selectedIndexes is what the TagItem shows; the child at each position must be a
            // TagItem.
            tagItem = (TagItem) this.dialog.tagLayout.getChildAt(index);
            tagItem.setSelection(this.dialog.selectedIndexes[index]);
        }

    }
}
