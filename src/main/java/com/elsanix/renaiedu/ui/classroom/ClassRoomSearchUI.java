/*
 * Micro-classroom search screen with a search history stored in shared preferences under
 * "ClassRoomSearch" as a JSON array of strings. On open it shows the history list, read from that
 * key, with a footer row. A search action with non-empty text rereads the stored array, appends
 * the term, saves it back, hides the history list and shows the search_null view. Tapping a
 * history row hides the history and the empty view and shows the result list.
 */
package com.elsanix.renaiedu.ui.classroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课堂搜索
 */

@ContentView(R.layout.activity_classroom_search_ui)
public class ClassRoomSearchUI extends BaseUI{

    @ViewInject(R.id.search_list)
    RecyclerView mSearchList;
    @ViewInject(R.id.search_history_form)
    LinearLayout mSearchHistoryForm;
    @ViewInject(R.id.search_history_list)
    ListView mSearchHistory;
    @ViewInject(R.id.et_home_search)
    EditText mEditText;
    @ViewInject(R.id.search_null)
    TextView mSearchNull;

    List<String> mClassRoomData;

    CommonAdapter mHistoryAdapter;

    /**
     * History terms, parsed from the stored JSON array or empty when nothing is stored.
     */
    List<String> mData;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        // The history form is visible on open and hidden when a history row is tapped.
        mSearchHistoryForm.setVisibility(View.VISIBLE);

        // The footer is added before setAdapter, which older ListView versions require.
        mSearchHistory.addFooterView(View.inflate(this, R.layout.item_search_history_footview, null));
        // An empty string means no history has been saved; a non-null string is expected here,
        // since isEmpty is called on it.
        String string = MUtils.getMUtils().getShared("ClassRoomSearch");
        if (!string.isEmpty()) {
            mData = JSON.parseArray(string, String.class);
        } else {
            mData = new ArrayList<>();
        }
        // The history adapter is built over the mData list that exists at this point.
        mHistoryAdapter = new CommonAdapter<String>(this, R.layout.ui_search_history_listitem, mData) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_search_item, s);
            }
        };

        mSearchHistory.setAdapter(mHistoryAdapter);
        mSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the tapped row's position as a short toast, then switches from the history
                // view to the result list.
                Toast.makeText(ClassRoomSearchUI.this, position + "", Toast.LENGTH_SHORT).show();
                mSearchList.setVisibility(View.VISIBLE);
                mSearchHistoryForm.setVisibility(View.GONE);
                mSearchNull.setVisibility(View.GONE);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty text saves nothing, but the search action is still consumed.
                    if (!v.getText().toString().isEmpty()) {
                        // The stored array is read again, so the new term is added to the latest
                        // saved history.
                        String string = MUtils.getMUtils().getShared("ClassRoomSearch");
                        if (!string.isEmpty()) {
                            mData = JSON.parseArray(string, String.class);
                        } else {
                            mData = new ArrayList<>();
                        }
                        // There is no duplicate check, so searching the same term twice stores it
                        // twice, at the end.
                        mData.add(v.getText().toString());
                        // Saved as a JSON array string, for example ["math","art"].
                        MUtils.getMUtils().setShared("ClassRoomSearch", JSON.toJSON(mData).toString());
                        mSearchHistory.setVisibility(View.GONE);
                        mSearchNull.setVisibility(View.VISIBLE);
                    }

                    // Returning true consumes the search action; any other action returns false
                    // and gets the default handling.
                    return true;
                }
                return false;
            }
        });

        mClassRoomData = new ArrayList<>();
        mClassRoomData.add("");
        mClassRoomData.add("");
        mClassRoomData.add("");
        mClassRoomData.add("");

        mSearchList.setLayoutManager(new LinearLayoutManager(this));

        com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter mAdapter = new com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter(this, R.layout.ui_video_listitem, mClassRoomData) {
            @Override
            protected void convert(com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder holder, Object item, int position) {

            }
        };
        mSearchList.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}
