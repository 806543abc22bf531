/*
 * Builds the fixed list of share targets in display order: two WeChat scenes, Weibo, then two QQ
 * entries, each with an icon and a localized label. The WeChat entries share the "WX" tag and
 * differ by scene constant, and the QQ entries share "QQ" and differ by the second argument, 0 or
 * 1.
 */
package com.b5m.korea.utils;

import android.content.Context;

import com.b5m.korea.R;
import com.b5m.korea.modem.ShareImgEntity;
import com.b5m.korea.pay.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
	
	public static List<ShareImgEntity> buildShareList(Context mContext){
		List<ShareImgEntity> shareList = new ArrayList<ShareImgEntity>();
		shareList.add(new ShareImgEntity("WX",WeChatShare.SCENE_SESSION , R.drawable.share_wx_sense, mContext.getResources().getString(R.string.share_WXsense)));
		shareList.add(new ShareImgEntity("WX", WeChatShare.SCENE_TIMELINE, R.drawable.share_wx_line, mContext.getResources().getString(R.string.share_WXline)));
		shareList.add(new ShareImgEntity("WB", 0, R.drawable.share_weibo, mContext.getResources().getString(R.string.share_sina)));
		shareList.add(new ShareImgEntity("QQ", 0, R.drawable.share_qzone, mContext.getResources().getString(R.string.share_qZone)));
		shareList.add(new ShareImgEntity("QQ", 1, R.drawable.share_qqwb, mContext.getResources().getString(R.string.share_qqWb)));
		return shareList;
	}

}
