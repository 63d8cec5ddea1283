/*
 * Shows a free-text question: its title, an answer box filled with the stored studentResult, and,
 * for image attachments, a five-column picture grid. Each change to the answer text is passed to
 * answering, which reports it to the provider set on QuestionBaseFragment. The question data mData
 * is fetched by the base class before initView runs.
 */
package com.elsanix.renaiedu.ui.classify.homework.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.pop.PopShowImg;
import com.elsanix.renaiedu.utils.UIUtils;

public class EssayQuestionFragment extends QuestionBaseFragment {


    @ViewInject(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @ViewInject(R.id.et_answer_content)
    EditText et_answer;
    @ViewInject(R.id.rv_attachment)
    RecyclerView attachmentRv;
    private AttachmentPicAdapter attachmentPicAdapter;

    @Override
    public void initView() {

        UIUtils.setText(tvQuestionTitle, mData.getContent());
        // Each keystroke passes the whole current text to answering, which forwards it with this
        // question's position and tab position.
        et_answer.addTextChangedListener(mTextWatcher);
        UIUtils.setText(et_answer, mData.getStudentResult());

        initAttachment();

    }

    private void initAttachment() {

        // Only tab file type 1 builds the attachment grid; any other value leaves attachmentRv
        // without an adapter.
        switch (mData.getTabFileType()) {
            // image attachments
            case 1:
                attachmentPicAdapter = new AttachmentPicAdapter(getContext(), R.layout.item_img_list);
                // Five columns, matching count in AttachmentPicAdapter, which sizes each cell from
                // the screen width.
                attachmentRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
                attachmentRv.setAdapter(attachmentPicAdapter);
                attachmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Each cell gets dm020 of space on its left.
                        outRect.left = Utils.getUtils().getDimen(R.dimen.dm020);
                    }
                });
                attachmentPicAdapter.setDataArray(mData.getAttachment());
                attachmentPicAdapter.notifyDataSetChanged();
                attachmentPicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

                // Tapping a picture opens PopShowImg over the whole picture list, starting at the
                // tapped index.
                attachmentPicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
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


    @Override
    protected void prepareData() {
        super.prepareData();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public int getViewId() {

        return R.layout.essqy_question_fragment;
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            answering(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Binds attachment image URLs or paths into square cells sized so that count cells fit across
     * the screen.
     */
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
            // The cast applies to the dimension before it is multiplied, and integer division
            // drops the remainder. For example, a 1080 px screen with dm032 at 32 px gives (1080 −
            // 160 + 1) / 5 = 921 / 5 = 184.
            int w = (getResources().getDisplayMetrics().widthPixels
                    - (int) getResources().getDimension(R.dimen.dm032) * count + 1) / count;
            // Makes each cell a w by w square.
            view.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        }
    }

}
