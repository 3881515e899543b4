/*
 * Shows the user's invite count and invite gold, and shares an invite image. onCreate binds four
 * views, starts an asynchronous request for the invite figures, and attaches the click handlers.
 * bindViews must run before the other two steps, since both use the bound fields. On a response,
 * the two figures are stored and displayed. The share button downloads an image from the shared
 * URL plus the user id on a worker thread and passes it to WxShareHelper on the UI thread.
 */
package com.selrinia.aprilIdiom.module.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentDTO;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentInfo;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ThreadUtil;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.util.image.BitmapLoader;
import com.selrinia.aprilIdiom.wechat.WxShareHelper;
import com.selrinia.xiaomoIdiom.R;

import org.json.JSONException;

/**
 * 分享界面
 */
public class ShareActivity extends AppCompatActivity {
    private Button shareButton;
    private TextView inviteGoldView;
    private TextView inviteCountView;
    private ImageView backButton;
    /**
     * Last known figures; they stay at 0 until a response with non-null data arrives.
     */
    private int inviteCount;
    private int inviteGold;

    /**
     * 加载邀请赚钱相关信息
     */
    private void loadInviteInfo() {
        // The stored user id string is parsed to an int for the request.
        IdiomCommonApi.inviterAndStudent(Integer.parseInt(UserPrefs.getUserId()), new ApiCallback<InviterGoldAndStudentDTO>() {
            @Override
            public void onRequestSuccess(InviterGoldAndStudentDTO resp) throws JSONException {
                InviterGoldAndStudentInfo data = resp.data;
                if (data != null) {
                    inviteCount = data.getInviteCnt();
                    inviteGold = resp.data.getInviteGoldVal();
                }
                // The text is set even when data is null, showing 0 or the previously received
                // values.
                inviteCountView.setText(String.valueOf(inviteCount));
                inviteGoldView.setText(String.valueOf(inviteGold));
            }
        });
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time, so the latest shared URL (written to Prefs by
                // SplashActivity from the audit config) and the current user id are used.
                final String imageUrl = Prefs.getSharedUrl() + UserPrefs.getUserId();
                // The image is loaded off the main thread; the share goes out on it once loaded.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = BitmapLoader.load(imageUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // null when the image could not be loaded: nothing to share
                                if (bitmap != null) {
                                    new WxShareHelper().shareImage(bitmap);
                                }
                            }
                        });
                    }
                });
            }
        });
        // The back icon only closes this screen; no result is returned.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        shareButton = findViewById(R.id.btn_share_invite);
        inviteGoldView = findViewById(R.id.tv_share_invite_gold_value);
        inviteCountView = findViewById(R.id.tv_share_invite_user_number);
        backButton = findViewById(R.id.iv_share_return);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        setContentView(rootView);

        // Views must be bound first, because the response handler and the click listeners both
        // dereference them.
        bindViews();
        loadInviteInfo();
        bindClickListeners();
    }
}
