/*
 * Maps a numeric dialog type to a new instance of one of six dialog fragments, from 0 for
 * JSDialogA through 5 for JSDialogF.
 */
package com.b5m.korea.b;

import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.korea.dialog.jsdialog.JSDialogA;
import com.b5m.korea.dialog.jsdialog.JSDialogB;
import com.b5m.korea.dialog.jsdialog.JSDialogC;
import com.b5m.korea.dialog.jsdialog.JSDialogD;
import com.b5m.korea.dialog.jsdialog.JSDialogE;
import com.b5m.korea.dialog.jsdialog.JSDialogF;

public class JSDialogFactory {
    public static BaseJSDialogFragment createDialog(int type){
        BaseJSDialogFragment dialogFragment=null;
        switch(type){
            case 0:
                dialogFragment=new JSDialogA();
                break;
            case 1:
                dialogFragment=new JSDialogB();
                break;
            case 2:
                dialogFragment=new JSDialogC();
                break;
            case 3:
                dialogFragment=new JSDialogD();
                break;
            case 4 :
                dialogFragment=new JSDialogE();
                break;
            case 5:
                dialogFragment=new JSDialogF();
                break;
        }
        // Any type outside 0 to 5 leaves the result null, so callers must check it before showing
        // the dialog.
        return dialogFragment;
    }
}
