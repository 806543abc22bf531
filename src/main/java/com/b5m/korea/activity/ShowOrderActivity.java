/*
 * Runs the screen for writing an order review: the user picks a product, attaches photos from the
 * camera or the gallery, types a comment and publishes. Results from started activities arrive in
 * onActivityResult. A product result fills the product fields and the product card. A photo result
 * becomes a Bitmap and goes to addPicView, which stores an encoded copy in picPaths and adds a
 * thumbnail row. Publishing needs a chosen product and a non-empty comment. It shows the loading
 * layer and POSTs a JSON body built from the product fields, the trimmed comment and picPaths. The
 * text watcher, photo-dialog callback, delete listener and publish callback each receive this
 * activity, which is why several fields and helpers are package-visible.
 */
package com.b5m.korea.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.utils.BitmapUtils;
import com.b5m.korea.R;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.dialog.TakePhotoDialog;
import com.b5m.korea.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowOrderActivity extends Activity implements View.OnClickListener {
	
	LinearLayout picContainer;
	private LayoutInflater inflater;
	/**
	 * Holds the strings returned by BitmapUtils.encodeBitmap, one per photo in the order added,
	 * not file paths; it is sent as imageFiles. If encoding throws, the thumbnail is still shown
	 * but no entry is added.
	 */
	List<String> picPaths = new ArrayList<String>();
	
	private SimpleDraweeView goodPicView;
	private TextView goodTitleText;

	EditText commentEdit;
	TextView commentWordCount;
	
	private ImageView addGoodUrlButton;
	ImageView addGoodPicButton;
	
	private RelativeLayout goodLayout;
	
	private TextView publishButton;
	
	RelativeLayout backLayout;
	
	private ImageView reselectButton;
	
	// 加载层
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	Animation loadingAnimation;
	TextView loadingText;
	
	Context mContext;
	
	private TakePhotoDialog takePhotoDialog;
	
	/**
	 * Path of the camera's output file, read when REQ_PIC_CAPTURE returns so the file can be
	 * passed to the crop screen.
	 */
	String tempFilePath;
	
	/**
	 * mImgUrl and mTitle are set only by a REQ_GOOD result, and publishing is refused while either
	 * is null.
	 */
	private String mImgUrl = null;
	private String mTitle = null;
	private String detailUrl = null;
	
	private String mProductId = null;
	private String mShopCode = null;
	private String mPlatformCode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_order_activity);
		mContext = this;
		initView();
	}
	
	private void initView() {
		backLayout = (RelativeLayout)findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		publishButton = (TextView)findViewById(R.id.publish);
		publishButton.setOnClickListener(this);
		addGoodUrlButton = (ImageView)findViewById(R.id.add_good_url);
		addGoodUrlButton.setOnClickListener(this);
		
		goodLayout = (RelativeLayout)findViewById(R.id.good_layout);
		goodPicView = (SimpleDraweeView)findViewById(R.id.good_pic);
		goodTitleText = (TextView)findViewById(R.id.good_txt);
		
		reselectButton = (ImageView)findViewById(R.id.reselect_btn);
		reselectButton.setOnClickListener(this);
		
		commentEdit = (EditText)findViewById(R.id.comment_edt);
		commentWordCount = (TextView)findViewById(R.id.comment_word_count);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		
		picContainer = (LinearLayout)findViewById(R.id.parent_ll);
		addGoodPicButton = (ImageView)findViewById(R.id.add_good_pic);
		addGoodPicButton.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		
		loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
		// A click listener on the loading layer makes it consume taps on itself; onClick has no
		// case for its id, so those taps do nothing.
		loadingLayout.setOnClickListener(this);
        loadingImage = (ImageView)findViewById(R.id.loading_img);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        loadingText = (TextView)findViewById(R.id.loading_txt);
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Asks the content resolver for the media DATA column of the given URI. It returns null when
     * the query gives no cursor, and closes the cursor after reading.
     */
    public String getPathFromUri(Context context, Uri uri) {
    	String path = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if(cursor != null) {
        	// Reads the first row only when one exists; an empty result leaves path null.
        	if(cursor.moveToFirst()) {
        		path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        	}
        	cursor.close();
        }
        return path;
    }
    
    // crops the picture to a 200x200 square, the result comes back as a bitmap in the extras
    public void startPhotoZoom2(Uri uri, String tempFilePath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        
        intent.putExtra("return-data", true);
        intent.putExtra("uri", uri);
        
        Logger.d("startPhotoZoom() : ready REQ_PIC_CROP");
        // The literal 2 equals REQ_PIC_CROP, so the cropped result is handled by that branch of
        // onActivityResult.
        startActivityForResult(intent, 2);
    }
    
	/**
	 * Request codes that onActivityResult dispatches on; a result with any other code is ignored
	 * apart from the super call.
	 */
	final static int REQ_PIC_CAPTURE = 1;
	final static int REQ_PIC_CROP = 2;
	final static int REQ_GOOD = 3;
	final static int REQ_IMAGE_CAPUTRE = 4;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("onActivityResult() : requestCode = " + requestCode + ", resultCode = " + resultCode);
		// Only RESULT_OK results are processed. A failed or cancelled camera capture shows a retry
		// toast, and other failed requests are silent.
		if(resultCode == RESULT_OK) {
			if(requestCode == REQ_PIC_CAPTURE) {
				Logger.d("onActivityResult() : tempFilePath = " + tempFilePath);
				// A captured photo is not added directly; it first goes through cropping, and the
				// crop result returns under REQ_PIC_CROP.
				startPhotoZoom2(Uri.parse("file:///" + tempFilePath), "");
			} else if(requestCode == REQ_PIC_CROP) {
	            // Because the crop intent set return-data to true, the 200x200 bitmap comes back
	            // in the "data" extra.
	            Bitmap photo = (Bitmap)data.getExtras().get("data");
	            addPicView(photo);
			} else if(requestCode == REQ_GOOD) {
				// Choosing a product again overwrites every product field, and the card's click
				// listener is replaced with one for the new url.
				Bundle b = data.getExtras();
				mImgUrl = b.getString("img");
				mTitle = b.getString("title");
				String url = b.getString("url");
				detailUrl = url;
				Logger.d("onActivityResult() : mImgUrl = " + mImgUrl + ", mTitle = " + mTitle + ", url = " + url);
				mProductId = b.getString("goodsId");
				mShopCode = b.getString("shopCode");
				mPlatformCode = b.getString("platformCode");
				ImageLoader.getInstance().displayImage(goodPicView, mImgUrl);
				goodTitleText.setText(mTitle);
				goodLayout.setVisibility(View.VISIBLE);
				goodLayout.setOnClickListener(new GoodClickListener(this, url));
			} else if(requestCode == REQ_IMAGE_CAPUTRE){
				// The gallery result is a content URI, resolved to a file path and decoded at full
				// size. If no path is found, new File(null) throws, the catch returns null, and
				// addPicView ignores the null.
				Uri uri = data.getData();
				Bitmap bm = loadBitmapFromFile(getPathFromUri(this, uri));
				addPicView(bm);
			}
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			if(requestCode == REQ_PIC_CAPTURE) {
				Toast.makeText(this, "获取照片失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns null when the file is missing, when decoding fails, or when anything throws,
	 * including a null path.
	 */
	private Bitmap loadBitmapFromFile(String filePath) {
		Bitmap bmp = null;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				bmp = BitmapFactory.decodeFile(filePath);
			}
		} catch (Exception e) {

		}
		return bmp;
	}
	
	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.back:
        	finish();
        	break;
        case R.id.publish:
        	// The length check is on the raw text, so whitespace alone passes here even though
        	// buildCommentJson trims it before sending.
        	if((mImgUrl != null) && (mTitle != null)){
        		if(commentEdit.getText().length() <= 0) {
        			Toast.makeText(this, "请添加晒单评价后发布", Toast.LENGTH_SHORT).show();
        			return;
        		}
        		// The loading layer stays visible until the publish callback or the error path in
        		// publishComment2 hides it.
        		showLoading();
        		publishComment2();
        	} else {
        		Toast.makeText(this, "尚未添加晒单商品", Toast.LENGTH_SHORT).show();
        	}
        	break;
        // Both buttons open the same product picker; the result replaces any product already
        // chosen.
        case R.id.add_good_url:
        	intent = new Intent(this, OrderGoodsActivity.class);
        	startActivityForResult(intent, REQ_GOOD);
        	break;
        case R.id.reselect_btn:
        	intent = new Intent(this, OrderGoodsActivity.class);
        	startActivityForResult(intent, REQ_GOOD);
        	break;
        case R.id.add_good_pic:
			showTakePhotoDialog();
        	break;
		}
	}

	/**
	 * The dialog and its callback are created once and then reused. The isVisible check stops a
	 * second show while the dialog is already on screen.
	 */
	private void showTakePhotoDialog() {
		if (takePhotoDialog == null) {
			takePhotoDialog = TakePhotoDialog.newInstance();
			takePhotoDialog.setListener(new TakePhotoCallback(this));
		}
		if (!takePhotoDialog.isVisible()) {
			takePhotoDialog.show(getFragmentManager(), "take_photo_fragment");
		}
	}

	/**
	 * Ignores a null bitmap. Otherwise it records the encoded image and inflates a thumbnail row
	 * whose delete button gets a listener bound to that row's view.
	 */
	private void addPicView(Bitmap bmp) {
		Logger.d("addView() : bmp = " + bmp);
		if(bmp != null) {
			try {
				String temp = BitmapUtils.encodeBitmap(bmp);
				picPaths.add(temp);
			} catch (Exception e) {
				Logger.d("addView() : exception = " + e);
			}
			final View view = (View)inflater.inflate(R.layout.order_pic_layout, null);
			ImageView photo = (ImageView)view.findViewById(R.id.image);
			photo.setBackgroundDrawable(new BitmapDrawable(bmp));
			ImageView deleteButton = (ImageView )view.findViewById(R.id.delete);
			picContainer.addView(view);
			deleteButton.setOnClickListener(new DeletePicClickListener(this, view));
			// Once picContainer holds five or more child views, the add-photo button is hidden.
			if(picContainer.getChildCount() >= 5) {
				addGoodPicButton.setVisibility(View.GONE);
			}
		}
	}
	
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("正在发布，请稍候...");
        loadingImage.startAnimation(loadingAnimation);
	}
	
	/**
	 * Cancels the animation only if it was loaded, then hides the layer; it can be called whether
	 * or not showLoading ran.
	 */
	final void hideLoading() {
		if(loadingAnimation != null)
    		loadingAnimation.cancel();
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * If building the URL or sending throws, the user sees an error toast and the loading layer is
	 * removed here. On success the request's callback owns what happens next.
	 */
	private void publishComment2() {
		try {
			String url = UrlBuilder.buildUrl("api/comment?action=addOrderComment&source=app", "http://shop.example");
			Logger.d("publishComment(ShowOrderActivity) : url = " + url);
			postComment(url);
		} catch(Exception e) {
			Logger.d("publishComment() : exception = " + e);
			showToast("接口返回错误");
            hideLoading();
		}
	}
	
	private void postComment(String url) {
		// Sends a POST with the JSON from buildCommentJson, and routes the response to a
		// PublishCommentCallback holding this activity.
		new com.android.volley.api.JsonRequest(new PublishCommentCallback(this)).setUrl(url).setMethod(Request.Method.POST).setParams(buildCommentJson()).send();
	}
	
	private JSONObject buildCommentJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			Logger.d("getPhotosJSON() : mGoodsId = " + mProductId + ", mShopCode = " + mShopCode + ", mPlatformCode = " + mPlatformCode);
			// A missing product id is sent as an empty string. A null shop or platform code leaves
			// that key out, because org.json's put with a null value removes the mapping.
			if(mProductId == null)
				mProductId = "";
			jsonObject.put("productId", mProductId);
			jsonObject.put("shopCode", mShopCode);
			jsonObject.put("platformCode", mPlatformCode);
			jsonObject.put("content", commentEdit.getText().toString().trim());
			JSONArray array = new JSONArray();
			// Copies every encoded image in order. With no photos, imageFiles is sent as an empty
			// array.
			if(picPaths.size() > 0) {
				for(int i = 0; i < picPaths.size(); i++) {
					array.put(picPaths.get(i));
				}
			}
			jsonObject.put("imageFiles", array);
		} catch (Exception e) {
			Logger.d("getPhotosJSON() : exception = " + e);
		}
		
		return jsonObject;
	}
}
