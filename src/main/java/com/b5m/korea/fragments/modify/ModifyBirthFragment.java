/*
 * Lets the user pick a birthday from a year list, a month list and a day grid. The UserInfo from
 * the arguments supplies the starting date once the activity is ready, and that date sizes the day
 * grid and preselects all three lists. BirthItemClickListener then keeps year, month, day and the
 * list sizes in step as the user taps. The confirm button writes the chosen date into the same
 * UserInfo as a string and goes back.
 */
package com.b5m.korea.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.adapter.BirthPickerAdapter;
import com.b5m.korea.modem.UserInfo;
import com.b5m.korea.utils.DateUtils;

import java.util.Calendar;

public class ModifyBirthFragment extends BaseFragment implements View.OnClickListener
{
    private ListView yearListView;
    private ListView monthListView;
    private GridView dayGridView;

    private BirthPickerAdapter yearAdapter;
    /**
     * Package-private so BirthItemClickListener can resize these two lists.
     */
    BirthPickerAdapter monthAdapter,dayAdapter;
    private UserInfo userInfo;
    /**
     * Only day gets the initializer; year and month start at 0 until onActivityReady fills them.
     */
    int year,month,day = 1;

    private AdapterView.OnItemClickListener itemClickListener = new BirthItemClickListener(this);

    @Override
    public Bundle prepareArguments(Bundle bundle)
    {
        bundle.putParcelable("userinfo",userInfo);
        return super.prepareArguments(bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify_birth;
    }

    @Override
    protected void onReadArguments(Bundle arguments)
    {
        super.onReadArguments(arguments);
        userInfo = arguments.getParcelable("userinfo");
    }

    @Override
    public void doInitViews(View view)
    {
        super.doInitViews(view);

        setTitle("修改生日");
        yearListView = (ListView)view.findViewById(R.id.year_listview);
        monthListView = (ListView)view.findViewById(R.id.month_listview);
        dayGridView = (GridView)view.findViewById(R.id.day_gridview);

        yearAdapter = new BirthPickerAdapter(getActivity(), 1);
        monthAdapter = new BirthPickerAdapter(getActivity(), 2);
        dayAdapter = new BirthPickerAdapter(getActivity(), 5);

        yearListView.setAdapter(yearAdapter);
        monthListView.setAdapter(monthAdapter);
        dayGridView.setAdapter(dayAdapter);

        yearListView.setOnItemClickListener(itemClickListener);
        monthListView.setOnItemClickListener(itemClickListener);
        dayGridView.setOnItemClickListener(itemClickListener);

        getLeftButton().setVisibility(View.VISIBLE);
        getLeftButton().setText("确定");
        getLeftButton().setOnClickListener(this);

        // Which 100 years the list holds is up to BirthPickerAdapter, so positions are found by
        // subtracting its first item.
        yearAdapter.setItemCount(100);
        monthAdapter.setItemCount(12);

    }

    @Override
    public void onActivityReady()
    {
        super.onActivityReady();

        this.year = DateUtils.getDateField(userInfo.birthdayStr, 1);
        if (year == 0)
            year = 1990;

        // The month field is treated as 0-based and shifted to 1-based, so every later use
        // subtracts 1 again, both for Calendar and for list positions.
        this.month = DateUtils.getDateField(userInfo.birthdayStr, 2) + 1;
        if (month == 0)
            month = (Integer) monthAdapter.getItem(0);

        this.day = DateUtils.getDateField(userInfo.birthdayStr,5);
        if (day == 0)
            day = 1;//first day of month

        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month - 1,day);
        int currentMax = calendar.getActualMaximum(Calendar.DATE);
        dayAdapter.setItemCount(currentMax);

        // Example: with a first year item of Y, a birth year of Y + 30 selects position 30.
        int yearPos = this.year - (Integer) yearAdapter.getItem(0);
        this.yearListView.setSelection(yearPos);
        yearAdapter.setSelectedPosition(yearPos);

        this.monthListView.setSelection(month - 1);
        monthAdapter.setSelectedPosition(month - 1);

        this.dayGridView.setSelection(day - 1);
        dayAdapter.setSelectedPosition(day - 1);

    }

    @Override
    public void onClick(View v)
    {
        // No zero padding is added, so March 7 1990 becomes "1990-3-7".
        String dateStr = String.format("%s-%s-%s",year,month,day);
        userInfo.birthdayStr = dateStr;
        uiManager.goBack();
    }
}
