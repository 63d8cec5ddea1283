/*
 * Shows the self-uploaded questions as a six-column grid. mTabIds holds tab ids and ends in a 0
 * that draws as the add cell. Tapping a filled cell opens UploadSubjectUI for that tab; tapping
 * the add cell opens it with the question id, up to 20 real entries. A result of 200 brings back
 * the work id, the question id and a new tab id, which is inserted before the add cell. submit
 * returns the ids and the list to the caller.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

@ContentView(R.layout.activity_own_upload_ui)
public class OwnUploadUI extends BaseUI {

    @ViewInject(R.id.uplioad_list)
    private RecyclerView mUplioadList;
    private CommonAdapter mAdapter;
    private final int REQUEST_CODE = 100;
    /**
     * Hides Activity.RESULT_CANCELED with the value 102, which AssignWorkUI checks to recognise
     * this screen's result.
     */
    public static final int RESULT_CANCELED = 102;
    private ArrayList<Integer> mTabIds;
    private int mQuestionId;
    private int mWorkId;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.own_upload));
    }

    @Override
    protected void prepareData() {
        mQuestionId = getIntent().getIntExtra("questionId", 0);
        mWorkId = getIntent().getIntExtra("workId", 0);
        mTabIds = getIntent().getIntegerArrayListExtra("tabIds");
        // A missing or empty list gets a single 0, so the grid shows at least the add cell.
        if (mTabIds == null) {
            mTabIds = new ArrayList<>();
            mTabIds.add(0);
        }else if (mTabIds.size() == 0){
            mTabIds.add(0);
        }
        mUplioadList.setLayoutManager(new GridLayoutManager(this, 6));
        mAdapter = new CommonAdapter<Integer>(this, R.layout.item_upload_list, mTabIds) {
            @Override
            protected void convert(ViewHolder holder, Integer tabId, int position) {
                holder.setOnClickListener(R.id.upliad_delete, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured when the cell was bound. The delete
                        // button is visible only after a long-press on a filled cell.
                        mTabIds.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Each bind resets the delete button and the number styling, so a long-press
                // highlight is cleared by the next notifyDataSetChanged.
                holder.setVisible(R.id.upliad_delete, false);
                holder.setBackgroundRes(R.id.upliad_number, R.drawable.login_text_from_bg);
                holder.setTextColorRes(R.id.upliad_number, R.color.text_black);
                if (tabId == 0) {
                    holder.setText(R.id.upliad_number, "");
                    holder.setVisible(R.id.upliad_btn, true);
                }else {
                    // The number is position + 1, so entries renumber after a deletion.
                    holder.setText(R.id.upliad_number, Integer.toString(position + 1));
                    holder.setVisible(R.id.upliad_btn, false);
                }

            }
        };
        mUplioadList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OwnUploadUI.this, UploadSubjectUI.class);
                if (mTabIds.get(position) != 0) {
                    intent.putExtra("tabId", (Serializable) mTabIds.get(position));
                }else {
                    // A size of 21 means 20 real entries plus the add cell.
                    if (mTabIds.size() >= 21) {
                        makeText("最多20题");
                        return;
                    }
                    intent.putExtra("questionId", mQuestionId);
                }
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mTabIds.get(position) != 0) {
                    view.findViewById(R.id.upliad_delete).setVisibility(View.VISIBLE);
                    TextView upliad_number = (TextView) view.findViewById(R.id.upliad_number);
                    upliad_number.setBackgroundResource(R.drawable.student_work);
                    upliad_number.setTextColor(getResources().getColor(R.color.orange_edge));
                }
                return true;
            }
        });
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && requestCode == REQUEST_CODE) {
            // workId and questionId are overwritten even when no new tab id comes back.
            mWorkId = data.getIntExtra("workId", 0);
            mQuestionId = data.getIntExtra("questionId", 0);
            int tabId = data.getIntExtra("tabId", 0);
            // Duplicate ids are skipped. Inserting at size - 1 keeps the 0 last; for example, [5,
            // 0] plus 7 gives [5, 7, 0].
            if (tabId != 0 && !isHaveTabId(tabId)) {
                mTabIds.add(mTabIds.size() - 1, tabId);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    private boolean isHaveTabId(int id) {
        for (Integer tabId : mTabIds) {
            if (id == tabId) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.submit_upload)
    public void submit(View view) {
        Intent intent = new Intent();
        intent.putExtra("workId", mWorkId);
        intent.putExtra("questionId", mQuestionId);
        // The list is returned with its trailing 0. When it is passed back in, it is non-empty, so
        // prepareData adds no second 0.
        intent.putIntegerArrayListExtra("tabIds", mTabIds);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onLoadOver() {

    }
}
