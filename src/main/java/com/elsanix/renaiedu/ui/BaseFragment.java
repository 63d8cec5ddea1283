/*
 * Base for fragments. onCreateView asks the subclass to build the root view and detaches it from
 * any earlier parent. It then injects annotated fields against that view and runs setControlBasis,
 * then prepareData, before returning it.
 */
package com.elsanix.renaiedu.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

/**
 * 碎片基类: 子类在 loadViewLayout 中给 view 赋值, 注入控件后依次调用 setControlBasis、prepareData
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass must assign view here; if it stays null, the getParent call below throws.
        loadViewLayout(inflater, container);
        // A root view kept in the field can still be attached to an old container, and Android
        // refuses to add a child that already has a parent, so it is removed first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewUtils.inject(this, view);
        setControlBasis();
        prepareData();
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void makeText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setControlBasis();

    protected abstract void prepareData();
}
