/*
 * Shows a multiple-choice question: its title, one row per option taken from getInterfereResult,
 * and an image grid when the tab's file type is 1. The chosen option is kept in mData as the
 * option's index in string form. A tap stores the index, reports it through answering, and redraws
 * so that only that row is highlighted. mData is fetched by the base class before initView, and
 * prepareData fills the option list afterwards.
 */
package com.elsanix.renaiedu.ui.classify.homework.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.pop.PopShowImg;
import com.elsanix.renaiedu.utils.MathUtils;
import com.elsanix.renaiedu.utils.UIUtils;

public class SelectQuestionFragment extends QuestionBaseFragment implements MultiItemTypeAdapter.OnItemClickListener {


    @ViewInject(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @ViewInject(R.id.rv_question_select)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.rv_attachment)
    RecyclerView attachmentRv;
    /**
     * Option list adapter, created in initRecycleView; prepareData depends on it already existing.
     */
    private SelectRvAdapter mAdapter;
    private AttachmentPicAdapter attachmentPicAdapter;


    @Override
    public void initView() {

        UIUtils.setText(tvQuestionTitle, mData.getContent());

        initRecycleView();
        initAttachment();

    }

    private void initAttachment() {

        // Only tab file type 1 builds the attachment grid; any other value leaves attachmentRv
        // empty.
        switch (mData.getTabFileType()) {
            // image attachments
            case 1:
                attachmentPicAdapter = new AttachmentPicAdapter(getContext(), R.layout.item_img_list);
                attachmentRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
                attachmentRv.setAdapter(attachmentPicAdapter);
                attachmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.left = Utils.getUtils().getDimen(R.dimen.dm020);
                    }
                });
                attachmentPicAdapter.setDataArray(mData.getAttachment());
                attachmentPicAdapter.notifyDataSetChanged();
                attachmentPicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Tapping a picture opens PopShowImg over the whole picture list, starting
                        // at the tapped index.
                        new PopShowImg(attachmentPicAdapter.getDatas(), view.getContext(), position).show();

                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

                break;
            default:
                break;
        }

    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectRvAdapter(getContext(), R.layout.select_question_item);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        // Uses mAdapter, which initRecycleView creates, so initView must have run before this.
        mAdapter.setDataArray(mData.getInterfereResult());

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Stores the option index as a string, so tapping the third option stores "2". The same
        // string goes to the provider, and the redraw moves the highlight.
        mData.setStudentResult(position + "");
        answering(position + "");
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public int getViewId() {

        return R.layout.select_question_fragment;
    }

    class SelectRvAdapter extends CommonAdapter<String> {

        public SelectRvAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            // Each row's label is MathUtils.intForMatABC of its index.
            holder.setText(R.id.tv_answer_position, MathUtils.intForMatABC(position));
            // An empty studentResult highlights nothing. Otherwise it is parsed back to an int,
            // and only the row at that index is selected, with white label text instead of blue.
            if (!TextUtils.isEmpty(mData.getStudentResult()) && position == Integer.valueOf(mData.getStudentResult())) {
                holder.setSelected(R.id.question_top, true);
                holder.setTextColor(R.id.tv_answer_position, getResources().getColor(R.color.white));
            } else {
                holder.setSelected(R.id.question_top, false);
                holder.setTextColor(R.id.tv_answer_position, getResources().getColor(R.color.blue));
            }
            holder.setText(R.id.tv_question_des, s);


        }
    }

    class AttachmentPicAdapter extends CommonAdapter<String> {

        private int count = 5;

        public AttachmentPicAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {

            handleView(holder.itemView);
            holder.loadImg(R.id.iv, item);

        }

        private void handleView(View view) {
            // Same sizing as the essay page's cells: the screen width, minus count times dm032,
            // plus 1, divided into count integer parts.
            int w = (getResources().getDisplayMetrics().widthPixels
                    - (int) getResources().getDimension(R.dimen.dm032) * count + 1) / count;
            view.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        }
    }

    /**
     * Item delegate that claims question tabs whose tabFileType is 2; it supplies layout id 0 and
     * its convert binds nothing.
     */
    class AttachmentAudioAdapter implements ItemViewDelegate<WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean> {

        @Override
        public int getItemViewLayoutId() {
            return 0;
        }

        @Override
        public boolean isForViewType(WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean workDetailBean, int position) {
            return workDetailBean.getTabFileType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean workDetailBean, int position) {

        }
    }
}
