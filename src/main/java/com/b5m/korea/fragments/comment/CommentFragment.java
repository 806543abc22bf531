/*
 * Order-review screen: it reads the order-detail url from its arguments and, once the activity is
 * ready, fetches order info with CommentInfoTask so bindOrderInfo can fill in the goods card and
 * enable submitting. The user sets three star bars, writes text and adds photos through a grid
 * whose last cell opens a take-photo dialog; chosen images come back through onActivityResult,
 * keyed by request code. Submitting starts UploadPhotoService for the photo paths and
 * CommentSubmitTask for the ratings and text. The tasks report back through callback objects built
 * with this fragment. A submit response with code 200 posts an orderRefresh notification and
 * switches to CommentSuccessFragment.
 */
package com.b5m.korea.fragments.comment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;
import com.b5m.korea.activity.PhotoAlbumActivity;
import com.b5m.korea.adapter.PhotoGridAdapter;
import com.b5m.korea.dialog.TakePhotoDialog;
import com.b5m.korea.jspackage.JSCommon;
import com.b5m.korea.modem.CommentOrderInfo;
import com.b5m.korea.modem.CommentPhotoItem;
import com.b5m.korea.service.UploadPhotoService;
import com.b5m.korea.task.CommentInfoTask;
import com.b5m.korea.task.CommentSubmitTask;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.views.FlowTagLayout;
import com.b5m.korea.views.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 评论页面
 * Provides UI for the view that comment.
 * <p/>
 */
public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private LoadingAnimation loadingView;
    // 商品信息
    private SimpleDraweeView goodsImage;// 商品图
    private TextView mGoodsName;// 商品标题
    private TextView priceText;// 商品价格

    private SimpleRatingBar satisfactionBar;// 商品满意度
    private SimpleRatingBar logisticsBar;// 物流速度
    private SimpleRatingBar serviceBar;// 服务态度

    private FlowTagLayout tagLayout;// 标签
    private GridView photoGrid;// 照片
    private PhotoGridAdapter photoAdapter;
    private Button submitButton;// 提交按钮

    EditText commentEdit;
    // 图片
    private List<CommentPhotoItem> selectedPhotos = new ArrayList<>();
    /**
     * The camera and crop steps share this path: it must hold a writable path before request 512
     * returns, because the crop source uri and the saved PNG both use it.
     */
    String tempFilePath;// 缓存文件地址
    String goodsUrl;
    /**
     * Stays null until bindOrderInfo receives order info, which is also the only place here that
     * enables the submit button.
     */
    private String orderNum;
    /**
     * Used twice: as the request target of CommentInfoTask and as the source of tid and payNo in
     * notifyOrderRefresh.
     */
    private String url;// 订单详情url

    // 页面点击事件回调
    private View.OnClickListener clickListener = new CommentClickListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        url = getArguments().getString("url");

    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.comment));

        loadingView = (LoadingAnimation) view.findViewById(R.id.loading_view);

        goodsImage = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
        mGoodsName = (TextView) view.findViewById(R.id.tv_goods_des);
        priceText = (TextView) view.findViewById(R.id.tv_goods_price);
        satisfactionBar = (SimpleRatingBar) view.findViewById(R.id.srb_satisficing);
        logisticsBar = (SimpleRatingBar) view.findViewById(R.id.srb_logistics);
        serviceBar = (SimpleRatingBar) view.findViewById(R.id.srb_service);
        tagLayout = (FlowTagLayout) view.findViewById(R.id.tags_ly);
        commentEdit = (EditText) view.findViewById(R.id.et_comment_content);
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
        photoGrid = (GridView) view.findViewById(R.id.take_photo_ly);
        photoAdapter = new PhotoGridAdapter(getActivity());
        photoGrid.setAdapter(photoAdapter);
        // Grid taps go to onItemClick, which tells the add-photo cell apart from existing photos.
        photoGrid.setOnItemClickListener(this);

        submitButton = (Button) view.findViewById(R.id.btn_submit_comment);
        submitButton.setOnClickListener(clickListener);
        // The goods card shares the submit button's listener, so CommentClickListener has to tell
        // them apart by view.
        view.findViewById(R.id.goods_ly).setOnClickListener(clickListener);

    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // The loading view stays up until something calls hideLoading; this class never calls it
        // itself.
        showLoading();

        CommentInfoTask commentInfoTask = new CommentInfoTask(url);
        commentInfoTask.setListener(new CommentInfoCallback(this));
        commentInfoTask.start();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancel();
        }
    }

    /**
     * Takes a fastjson response with integer "code" and string "msg"; only 200 counts as success,
     * and any other code just shows msg as a toast and leaves the form as it is.
     */
    final void handleCommentResult(String commentResult) {

        JSONObject jsonObject = JSON.parseObject(commentResult);
        int code = jsonObject.getInteger("code");
        String msg = jsonObject.getString("msg");

        if (code == 200) {
            notifyOrderRefresh();

            showSuccessPage();
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is created once and reused. The isVisible check stops a second show call while it
     * is already on screen.
     */
    private void showTakePhotoDialog() {
        if (takePhotoDialog == null) {
            takePhotoDialog = TakePhotoDialog.newInstance();
            takePhotoDialog.setListener(new PhotoSelectCallback(this));
        }
        if (!takePhotoDialog.isVisible()) {
            takePhotoDialog.show(getFragmentManager(), "take_photo_fragment");
        }
    }

    /**
     * The photo upload runs as a separate service and is only started here, so the comment submit
     * never waits for it or learns whether it worked.
     */
    final void submitComment() {
        showLoading();

        // 上传评论照片
        uploadPhotos(photoAdapter.getImagePaths());

        int star1 = satisfactionBar.getCount();
        int star2 = logisticsBar.getCount();
        int star3 = serviceBar.getCount();
        String content = commentEdit.getText().toString().trim();
        CommentSubmitTask commentSubmitTask = new CommentSubmitTask(orderNum, star1, star2, star3, content);
        commentSubmitTask.setListener(new SubmitCallback(this));
        commentSubmitTask.start();
    }

    /**
     * An empty path list starts no service; otherwise the service gets the order number and every
     * path so it can tie the uploads to this order.
     */
    private void uploadPhotos(ArrayList<String> selectedImages) {
        if (selectedImages.size() != 0) {

            Intent intent = new Intent(getActivity(), UploadPhotoService.class);
            intent.putExtra("orderNum", orderNum);
            intent.putStringArrayListExtra("files", selectedImages);
            getActivity().startService(intent);
        }
    }

    /**
     * The viewer gets every current path as an array plus the tapped index as its start position.
     */
    private void showPhotoAlbum(int index, ArrayList<String> files) {
        Bundle args = new Bundle();
        args.putStringArray("images", files.toArray(new String[files.size()]));
        args.putInt("position", index);
        ActivityLauncher.start(getActivity(), PhotoAlbumActivity.class, args);
    }

    /**
     * A null orderInfo leaves the views and the submit button as they were.
     */
    void bindOrderInfo(CommentOrderInfo orderInfo) {
        if (orderInfo != null) {
            ImageLoader.getInstance().display(goodsImage, orderInfo.getGoodsImgUrl());
            mGoodsName.setText(orderInfo.getGoodsName());
            priceText.setText(String.format(getResources().getString(R.string.money_format), orderInfo.getGoodsPrice()));

            goodsUrl = orderInfo.getGoodsUrl();
            orderNum = orderInfo.getOrderNum();
            submitButton.setEnabled(true);
        }
    }

    /**
     * Looks up the "_data" column of the content uri. A null cursor gives null, and the cursor is
     * expected to have at least one row.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String fileUrl = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            fileUrl = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
        }
        return fileUrl;
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 200x200 with return-data set, so the result
     * comes back as a Bitmap under the "data" extra that request 1024 reads.
     */
    public void startPhotoZoom3(Uri uri, String path) {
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
        // 裁剪请求
        startActivityForResult(intent, 1024);
    }

    /**
     * Replaces any file at tempFilePath with the bitmap as PNG; the quality value has no effect
     * for PNG. Write errors are only logged, and the caller still adds tempFilePath to the grid.
     */
    public void saveBitmap2(Bitmap mBitmap) {

        //文件路径
        File file = new File(tempFilePath);
        //保存图片
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Logger.d("saveBitmap() : FileNotFoundException.e = " + e);
            e.printStackTrace();
        } catch (IOException e) {
            Logger.d("saveBitmap() : IOException.e = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Pulls tid and payNo out of url by position. For "a?tid=12&payNo=34", start is 2+4=6 and end
     * is 8, so tid is "12", and payNo runs from 9+6=15 to the end, giving "34".
     */
    private void notifyOrderRefresh() {
        Logger.d("getUrlParameters() : url = " + url);
        if (null == url || url.isEmpty()) {
            return;
        } else {
            int start = url.indexOf("tid") + 4;
            int end = url.indexOf("&payNo");
            int end2 = url.length();
            // A start below 4 means "tid" was not found, and end < start means "&payNo" is missing
            // or comes before tid; in both cases nothing is posted.
            if (start < 4 || end < start || url.indexOf("payNo") + 6 > end2) {
                return;
            }
            String tid = url.substring(start, end);
            String payNo = url.substring(url.indexOf("payNo") + 6, end2);
            Logger.d("getUrlParameters() : tid = " + tid + ", payNo = " + payNo);
            Bundle bd = new Bundle();
            JSCommon common = new JSCommon();
            bd.putString("name", "orderRefresh");
            org.json.JSONObject jsonObject;
            jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("name", "orderRefresh");
                jsonObject.put("tid", tid);
                jsonObject.put("orderNo", payNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bd.putString("args", jsonObject.toString());
            Logger.d("getUrlParameters() : bundle = " + bd.toString());
            // JSCommon receives the event name plus a JSON args string carrying tid and payNo (as
            // orderNo).
            common.postNotification(bd);
        }
    }

    /*
    * 跳转至评论成功页面
    * */
    private void showSuccessPage() {
        uiManager.showFragment(new CommentSuccessFragment());
    }

    private TakePhotoDialog takePhotoDialog;

    /**
     * A resultCode of -1 is Activity.RESULT_OK; cancelled or failed results for any code are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("ReqCode = " + requestCode + " --- ResCode = " + resultCode);
        // 256: 相册, 512: 拍照, 1024: 裁剪
        if (requestCode == 256 && resultCode == -1) {
            String file = getPathFromUri(getActivity(), data.getData());
            photoAdapter.addImage(file);
        } else if (requestCode == 512 && resultCode == -1) {
            Logger.d("onActivityResult() : tempFilePath = " + tempFilePath);
            // After the camera writes to tempFilePath, that file is sent to cropping, and the
            // image reaches the grid only when the crop returns.
            startPhotoZoom3(Uri.parse("file:///" + tempFilePath), "");
        } else if (requestCode == 1024 && resultCode == -1) {
            Bundle bd = data.getExtras();
            Bitmap bm = (Bitmap) bd.get("data");
            saveBitmap2(bm);
            // The cropped bitmap overwrites the camera file, so the grid gets the same path the
            // camera used.
            photoAdapter.addImage(tempFilePath);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last grid position opens the photo dialog, and any other position opens the viewer
        // at that index.
        if (position == photoAdapter.getCount() - 1) {
            showTakePhotoDialog();
        } else {
            showPhotoAlbum(position, photoAdapter.getImagePaths());
        }
    }
}
