/*
 * An activity with an invisible window whose only content is an update prompt for the AppInfo
 * passed in the launching intent under "UpdateInfo". onCreate applies a dialog theme before
 * super.onCreate, reads the info, then builds and shows the dialog; any dismissal finishes the
 * activity. Cancel does nothing. The neutral button starts a direct download. The positive button,
 * added only for fast updates, either hands off to CheckUpdateService or calls UpdateManager,
 * depending on whether a given package is installed. Each download choice and the dialog display
 * are reported to UpdateHelper.
 */
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;

public class CheckUpdateAcitivty extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Set in onCreate; when it is null the activity finishes before any dialog is built.
     */
    AppInfo updateInfo;

    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title argument joins name and code in full-width parentheses, e.g. "2.1（210）".
        builder.setTitle(ResourceUtils.getFormattedString(this, "appstore_dialog_title_found_new_version", String.format("%s（%s）", updateInfo.versionName, updateInfo.versionCode)));
        setDialogMessage(this, updateInfo, builder);
        // The positive button exists only for fast updates; its label is chosen by hasPatch and
        // painted opaque red across its whole length.
        if (updateInfo.hasFastUpdate) {
            String textKey = updateInfo.hasPatch ? "appstore_update_patch" : "appstore_update_speed";
            String downText = ResourceUtils.getString(this, textKey);
            SpannableString sb = new SpannableString(downText);
            sb.setSpan(new ForegroundColorSpan(0xFFff0000), 0, downText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setPositiveButton(sb, this);
        }
        builder.setNeutralButton(ResourceUtils.getString(this, "appstore_update"), this);
        builder.setNegativeButton(android.R.string.cancel, this);
        return builder.create();
    }

    /**
     * Picks one of three messages: patch (full size and patch size), fast update without patch
     * (full size), or normal. In the first two the last occurrence of the highlighted size is
     * painted red, e.g. in "... 12 MB ... 3 MB" only "3 MB" is colored.
     */
    private void setDialogMessage(Context c, AppInfo u, AlertDialog.Builder builder) {
        String size = Formatter.formatFileSize(c, u.size);
        if (u.hasFastUpdate) {
            if (u.hasPatch) {
                String pathSize = Formatter.formatFileSize(c, u.patchSize);
                String msg = ResourceUtils.getFormattedString(c, "appstore_dialog_message_update", u.appName, size, pathSize);
                SpannableString sb = new SpannableString(msg);
                int start = msg.lastIndexOf(pathSize);
                int end = start + pathSize.length();
                // If the formatted text does not contain the size string, lastIndexOf gives -1 and
                // the plain message is used instead of an out-of-range span.
                if (start >= 0 && end > start && end <= msg.length()) {
                    sb.setSpan(new ForegroundColorSpan(0xFFff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setMessage(sb);
                } else {
                    builder.setMessage(msg);
                }
            } else {
                String msg = ResourceUtils.getFormattedString(c, "appstore_dialog_message_update_patch", u.appName, size);
                int start = msg.lastIndexOf(size);
                int end = start + size.length();
                if (start >= 0 && end > start && end <= msg.length()) {
                    SpannableString sb = new SpannableString(msg);
                    sb.setSpan(new ForegroundColorSpan(0xFFff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setMessage(sb);
                } else {
                    builder.setMessage(msg);
                }
            }

        } else {
            builder.setMessage(ResourceUtils.getFormattedString(c, "appstore_dialog_message_update_normal", u.appName, size));
        }
    }

    /**
     * Runs before super.onCreate, since a theme must be set before views are created. API 14 and
     * up gets the Holo light dialog theme without an action bar, older versions get Theme_Dialog.
     * Alpha 0 hides the activity window itself, so only the dialog shows.
     */
    private void applyDialogTheme() {
        if (Build.VERSION.SDK_INT >= 14) {
            setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            setTheme(android.R.style.Theme_Dialog);
        }
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.alpha = 0.0f;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * Failures are swallowed and logged only in debug mode.
     */
    private void doDirectDownload() {
        try {
            UpdateManager.directDownload(CheckUpdateAcitivty.this, updateInfo);
        } catch (Exception e) {
            if (UpdateManager.isDebug()) {
                Log.w("CheckUpdateAcitivty", "doDirectDownload fail ", e);
            }
        }
    }

    /**
     * If the package named in the call is installed, the update goes through CheckUpdateService;
     * otherwise UpdateManager downloads the patch. Errors are handled as in doDirectDownload.
     */
    private void doPatchDownload(Context c) {
        try {
            boolean hasAppstore = UpdateHelper.isAppInstalled(c, "com.qihoo.appstore");
            if (hasAppstore)
                CheckUpdateService.startUpdate(c, updateInfo, true);
            else
                UpdateManager.patchDownload(c, updateInfo);
        } catch (Exception e) {
            if (UpdateManager.isDebug()) {
                Log.w("CheckUpdateAcitivty", "doPatchDownload fail ", e);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing triggers onDismiss, which finishes the activity, so the reporting calls below
        // use the application context rather than the activity.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            //单纯的取消
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            doDirectDownload();
            UpdateHelper.onDirectUpdateClicked(getApplicationContext(), updateInfo);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            doPatchDownload(getApplicationContext());
            UpdateHelper.onPatchUpdateClicked(getApplicationContext(), updateInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyDialogTheme();
        super.onCreate(savedInstanceState);
        // The AppInfo is read as a Parcelable extra under "UpdateInfo".
        updateInfo = getIntent().getExtras().getParcelable("UpdateInfo");
        if (updateInfo == null) {
            finish();
            return;
        }
        Dialog dialog = createDialog();
        dialog.setOnDismissListener(this);
        dialog.show();
        // Reported only once the dialog is actually shown.
        UpdateHelper.onDialogShown(getApplicationContext(), updateInfo);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal (button, back key, outside touch) ends the invisible activity, so it is
        // not left on screen.
        finish();
    }
}
