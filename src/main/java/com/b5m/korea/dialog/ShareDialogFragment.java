/*
 * Bottom share sheet that lists share targets in a horizontal RecyclerView above a cancel button.
 * The ShareContent given to setShareContent is handed to the adapter as its listener only when the
 * view is created. It must therefore be set before the view is built, and later calls do not reach
 * the adapter.
 */
package com.b5m.korea.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.b5m.korea.R;
import com.b5m.korea.adapter.ShareAdapter;
import com.b5m.korea.pay.ShareContent;
import com.b5m.korea.views.WrapContentLinearLayoutManager;

/**
 * 分享对话框
 */
public class ShareDialogFragment extends DialogFragment {

   private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private ShareContent shareContent;

    public void setShareContent(ShareContent shareContent){
        this.shareContent = shareContent;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.mDialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_share);

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, giving a full-width sheet at the bottom.
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The layout manager is switched to horizontal so the targets scroll sideways.
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        ((WrapContentLinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new ShareAdapter(getActivity());
        // Read once here; a null shareContent is passed on as it is.
        adapter.setShareListener(shareContent);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        Button button = (Button)view.findViewById(R.id.bt_cancel);
        // The cancel button's listener is given this fragment.
        button.setOnClickListener(new ShareDismissClickListener(this));
        return view;
    }
}
