/*
 * Keeps the birthday picker consistent. A tap marks the item as selected and stores its value in
 * the fragment's year, month or day field, chosen by the adapter type. It then resizes the month
 * and day lists so only valid dates can be picked.
 */
package com.b5m.korea.fragments.modify;

import android.view.View;
import android.widget.AdapterView;

import com.b5m.korea.adapter.BirthPickerAdapter;

import java.util.Calendar;

class BirthItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyBirthFragment fragment;

    BirthItemClickListener(ModifyBirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BirthPickerAdapter adapter = (BirthPickerAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        // The types 1, 2 and 5 equal Calendar.YEAR, MONTH and DATE; the month stored here is
        // 1-based, unlike Calendar.MONTH.
        switch (adapter.getType()) {
            case 1:
                fragment.year = (Integer) parent.getItemAtPosition(position);
                break;
            case 2:
                fragment.month = (Integer) parent.getItemAtPosition(position);
                break;
            case 5:
                fragment.day = (Integer) parent.getItemAtPosition(position);
                break;
        }
        Calendar initial = Calendar.getInstance();
        // Day 1 makes getActualMaximum return the month's length without the stored day rolling
        // into the next month, e.g. year 2000, month 2 gives February and a maximum of 29.
        initial.set(fragment.year, fragment.month - 1, 1);

        Calendar today = Calendar.getInstance();

        if (today.get(Calendar.YEAR) == fragment.year) {
            // In the current year, later months are cut off: in May, Calendar.MONTH is 4, so the
            // list shows 5 items.
            fragment.monthAdapter.setItemCount(today.get(Calendar.MONTH) + 1);
            fragment.dayAdapter.setItemCount(initial.getActualMaximum(5));
        } else {
            fragment.monthAdapter.setItemCount(12);
            int currentMax = initial.getActualMaximum(Calendar.DATE);
            fragment.dayAdapter.setItemCount(currentMax);
        }
    }
}
