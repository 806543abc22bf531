/*
 * Response model for sendVoiceCode, whose strings start empty and whose ok flag starts false.
 */
package com.b5m.korea.model.voicecode;

import com.b5m.core.commons.B5MBaseItem;

public class VoiceCodeResponseModel extends B5MBaseItem {
    public String code = "";
    public boolean ok = false;
    public String msg = "";
    public String data = "";
}
