/*
 * Sets up a vertical RecyclerView with a fixed gap under each item; the fragment sets only the
 * list's layout and spacing and loads no data.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseFragment;

public class ClassesSelectFragment extends BaseFragment {

    @ViewInject(R.id.rv_city_select)
    RecyclerView rvSelect;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against the container.
        view = inflater.inflate(R.layout.classes_select_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        initRv();
    }

    private void initRv() {
        rvSelect.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Only the bottom offset is set, so every item, the last one included, gets dm002 of space
        // below it and none on its other sides.
        rvSelect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });
    }

    @Override
    protected void prepareData() {

    }
}
