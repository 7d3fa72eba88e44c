/*
 * A reusable single-line text editor screen that reads its optional hint, maximum length, title
 * and starting text from the launching intent's extras. It shows these in the title bar and in an
 * input field limited by a length filter. Confirming returns the trimmed text as RESULT_OK under
 * the same "intent_edit_result" key the caller used to pass the starting text. Cancelling finishes
 * without setting a result. Text that is empty after trimming shows a toast and keeps the screen
 * open.
 */
package com.elmedex.fentavex.ui.mine.editusrinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

public class EditTextInputActivity extends FentavexBaseActivity {

    //最大长度
    private int maxLen = 16;
    //输入框提示
    private String hint;
    //标题
    private String title;
    //输入框内容
    private String preText = "";
    private EditText etInput;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_input);
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(this);
        etInput = findViewById(R.id.et_edit_input);

        Intent intent = getIntent();
        if (intent.hasExtra("intent_edit_hint")) {
            hint = intent.getStringExtra("intent_edit_hint");
        }
        // The key spelling "intent_edit_lengh" must match the callers exactly, as
        // EditUserInfoActivity does, or the default of 16 stays in force.
        if (intent.hasExtra("intent_edit_lengh")) {
            maxLen = intent.getIntExtra("intent_edit_lengh", 16);
        }
        if (intent.hasExtra("intent_edit_title")) {
            title = intent.getStringExtra("intent_edit_title");
        }
        if (intent.hasExtra("intent_edit_result")) {
            preText = intent.getStringExtra("intent_edit_result");
        }

        titleBar.setTitle(title);
        titleBar.setLeftText("取消", View.GONE);
        titleBar.setRightText("确定");

        // The text is set before the filters, and filters only act on later edits, so a starting
        // text longer than maxLen is shown in full.
        etInput.setText(preText);

        //设置输入最大长度
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        etInput.setFilters(filters);
        etInput.setHint(hint);

        // Both title bar views send their clicks to onClick below, which tells them apart by the
        // ids ll_title_left and ll_title_right.
        titleBar.getLeftView().setOnClickListener(this);
        titleBar.getRightView().setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.ll_title_right:
                // Trimming makes whitespace-only input count as empty, so "   " triggers the
                // toast, and the returned text never has outer spaces.
                String input = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(context, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("intent_edit_result", input);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }

    }

}
