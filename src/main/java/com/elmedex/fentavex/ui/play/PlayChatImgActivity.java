/*
 * Shows one chat image sized to the screen from the dimensions passed in the launching intent, and
 * closes on a tap anywhere on the root view. initView reads the URL plus a width and height that
 * each default to 200, starts the image load, then lets setDisplayHeight fix the ImageView's size.
 */
package com.elmedex.fentavex.ui.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentavex.app.utils.DisplayUtil;
import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

public class PlayChatImgActivity extends FentavexBaseActivity {

    private String imgUrl;
    private ImageView ivImg;
    private int height;
    private View rootView;
    private int width;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_img);
        initView();
    }

    private void initView() {
        // Without the URL extra the activity is finished; the size extras are read only when the
        // URL is present.
        if (getIntent().hasExtra("intent_chat_img")) {
            imgUrl = getIntent().getStringExtra("intent_chat_img");
            height = getIntent().getIntExtra("intent_chat_img_height", 200);
            width = getIntent().getIntExtra("intent_chat_img_width", 200);
        } else {
            finish();
        }

        ivImg = (ImageView) findViewById(R.id.iv_chat_img_detail);
        rootView = findViewById(R.id.iv_chat_img_root);
        ImageLoadUtil.loadIv(imgUrl, ivImg);
        setDisplayHeight();
        rootView.setOnClickListener(this);
    }

    private void setDisplayHeight() {
        //获取当前屏幕高度
        int screenHeight = DisplayUtil.getDisplayPxHeight(context);
        int screenWidth = DisplayUtil.getDisplayPxWidth(context);
        // Example: on a 1080x1920 screen an image given as 200x400 scales by 5.4 to 1080x2160;
        // that height exceeds 1920, so the box becomes 960x1920.
        float rate = (float) screenWidth / width;
        int displayHeight = (int) (height * rate);
        int displayWidth = screenWidth;
        // A scaled height over the screen's is capped, and the width shrinks with it.
        if (displayHeight > screenHeight){
            displayWidth = (int) ((float) screenWidth * screenHeight / displayHeight);
            displayHeight = screenHeight;
        }
        ViewGroup.LayoutParams para = ivImg.getLayoutParams();
        para.width = displayWidth;
        para.height = displayHeight;
        // FIT_XY stretches the bitmap to exactly this box, whose ratio already matches the width
        // and height given in the intent.
        ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ivImg.setLayoutParams(para);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_chat_img_root:
                finish();
                break;
        }
    }
}
