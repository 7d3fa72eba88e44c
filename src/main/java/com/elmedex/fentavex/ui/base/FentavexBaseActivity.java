/*
 * Base activity that registers each instance with BaseAppExitUtils when it is created and removes
 * it when it is destroyed. It stores context and activity for subclasses and their anonymous
 * listeners. In onResume it wires the title bar's left view to onClick, which calls onBackPressed.
 * It also creates one LoadingDialog on first use and reuses it. The permission flow runs from
 * requestPermission through onRequestPermissionsResult and ends in the onPermissionAllow or
 * onPermissionDeny hook.
 */
package com.elmedex.fentavex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.fentavex.app.utils.BaseAppExitUtils;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.widget.LoadingDialog;

/*
 * 描述：基类activity，做一些通用的操作
 */

public class FentavexBaseActivity extends FragmentActivity implements View.OnClickListener
{

    protected static final int CLICK_DURATION = 3000;
    protected long lastClickTime = 0;
    protected Context context;
    private ImmersionBar mImmersionBar;
    protected TitleBar titleBar;
    protected Activity activity;
    protected static final String LOG_TAG = "liangpingyy";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This call is paired with removeActivity in onDestroy.
        BaseAppExitUtils.getInstance().addActivity(this);
        // context and activity both point at this instance, so code inside anonymous classes can
        // reach the activity without a qualified this.
        context = this;
        activity = this;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Subclasses set titleBar, and doing the wiring in onResume picks up a title bar they
        // assign during their own onCreate. When no title bar is set, nothing is wired.
        if (titleBar != null)
        {
            titleBar.getLeftView().setOnClickListener(this);
        }
    }


    /**
     * 弹出Loading对话框
     */
    protected void showDialog(String hintStr)
    {
        // A single dialog is created on first use and reused after that; showLoadingDialog shares
        // it but sets no text.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.setPressText(hintStr);
        loadingDialog.show();
    }

    protected void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 关闭Loading对话框
     */
    public void dismissDialog()
    {
        // Calling this before any dialog has been shown does nothing.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Only the title bar's left view id is handled; other clicks do nothing unless a
            // subclass overrides onClick.
            case R.id.ll_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 显示短时间提示信息
     */
    protected void showToast(String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0x6D reaches the hooks. requestPermission must be called with that
        // code, or the result is ignored here.
        switch (requestCode)
        {
            case 0x6D:
                // Only the first result is checked, because requestPermission asks for one
                // permission at a time. An empty result array counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(context, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    onPermissionDeny();
                }
                else
                {
                    onPermissionAllow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请权限
     */

    protected void requestPermission(@RequiresPermission String permission, int requestCode)
    {
        // Below API 23, permissions are granted at install time, so the allow hook runs at once
        // without a request.
        if (Build.VERSION.SDK_INT < 23)
        {
            onPermissionAllow();
            return;
        }
        if (checkPermission(permission))
        {
            onPermissionAllow();
        }
        else
        {
            // The rationale toast comes just before the system request; it does not replace the
            // request.
            if (shouldShowRationale(permission))
            {
                Toast.makeText(context, "权限才能正常使用哦", Toast.LENGTH_SHORT).show();
            }
            // The outcome arrives later in onRequestPermissionsResult, which is what calls
            // onPermissionAllow or onPermissionDeny.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 某权限已经申请通过
     */
    protected void onPermissionAllow()
    {
    }

    /**
     * 某权限已经申请失败
     */
    protected void onPermissionDeny()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This mirrors addActivity in onCreate.
        BaseAppExitUtils.getInstance().removeActivity(this);
        //不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
        if (mImmersionBar != null)
        {
            mImmersionBar.destroy();  //在BaseActivity里销毁
        }
    }

    /**
     * 检查授权
     */
    protected boolean checkPermission(String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 授权失败，再次请求时调用
     */
    protected boolean shouldShowRationale(String permission)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

}
