/*
 * Base fragment that captures context, activity and the root view in onViewCreated. Its view
 * lookup, its single reused LoadingDialog and its toast helpers all depend on those fields, so
 * they work only after the view exists.
 */
package com.elmedex.fentavex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.widget.LoadingDialog;

public class FentavexBaseFragment extends Fragment implements View.OnClickListener
{

    protected Activity activity;
    protected Context context;
    protected TitleBar titleBar;
    private View rootView;
    private LoadingDialog loadingDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // These fields stay null until onViewCreated runs, so the helpers below must not be called
        // before then.
        context = getContext();
        activity = getActivity();
        rootView = view;

    }


    protected <T extends View> T findViewById(@IdRes int id)
    {
        // The search covers only this fragment's own view tree. rootView is null before
        // onViewCreated, so a call at that point throws NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * 弹出Loading对话框
     */
    protected void showDialog(String hintStr)
    {
        if (loadingDialog == null)
        {
            // The dialog is built with the context captured in onViewCreated and then reused by
            // both show methods.
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.setPressText(hintStr);
        loadingDialog.show();
    }

    /**
     * 弹出Loading对话框
     */
    protected void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.show();
    }

    /**
     * 关闭Loading对话框
     */
    protected void dismissDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * This is empty, so a subclass that registers the fragment as a click listener has to override
     * it.
     */
    @Override
    public void onClick(View v)
    {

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

}
