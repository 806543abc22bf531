/*
 * Request body for sendVoiceCode, whose strings start empty and whose appType starts as "4".
 */
package com.b5m.korea.model.voicecode;

import com.b5m.core.commons.B5MBaseItem;

public class VoiceCodeRequestModel extends B5MBaseItem {
    public String mobile = "";
    public String appType = "4";
    public String encryCode = "";
}
