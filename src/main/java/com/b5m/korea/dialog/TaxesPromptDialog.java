/*
 * Shows a bottom dialog describing expected taxes from a TaxesInfo. showTaxes dismisses an
 * instance already attached under the tag and replaces it with a new one. Otherwise it reuses the
 * fragment it found, or makes one. The info travels as a parcelable argument that initViews reads
 * back to fill the price and description.
 */
package com.b5m.korea.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.korea.R;
import com.b5m.korea.modem.TaxesInfo;

public class TaxesPromptDialog extends BaseDialogFragment implements View.OnClickListener{

    private TextView priceText;
    private TextView descriptionText;

    public static void showTaxes(FragmentManager fragmentManager,TaxesInfo info) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("TaxesPromptDialog");
        // A dialog already attached is dismissed and dropped, so the code below always creates a
        // fresh instance in that case.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new TaxesPromptDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",info);
        // Arguments are replaced on a reused fragment before show, so initViews reads the latest
        // info.
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "TaxesPromptDialog");
    }


    @Override
    protected int getThemeStyle() {
        return R.style.mDialog;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_taxes_prompt_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initViews(View rootView) {
        // Assumes the argument exists; initViews only runs for dialogs shown through showTaxes,
        // which always sets it.
        TaxesInfo info = getArguments().getParcelable("data");
        priceText = (TextView) rootView.findViewById(R.id.tv_taxes_price);
        String price;
        String rateprice = info.getRateprice();
        // A null or empty rate is treated as "0.00"; a non-numeric rate makes parseFloat throw.
        if(rateprice == null || rateprice.length() == 0){
            rateprice = "0.00";
        }
        // For example, "12.50" is positive and is formatted with taxes_expected_price, while
        // "0.00" gives "￥0.00" shown struck through.
        if(Float.parseFloat(rateprice) > 0){
            price = String.format(getString(R.string.taxes_expected_price),rateprice);
        }else {
            price = "￥"+rateprice;
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        priceText.setText(price);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_taxes_description);
        descriptionText.setText(info.getDetail());
        rootView.findViewById(R.id.ib_close).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                getDialog().dismiss();
                break;
        }
    }


}
