/*
 * Renders audio search results, items of type 3, with a name, a description and an icon whose
 * visibility follows the free flag. The adapter itself is the click listener for every row: it
 * reads the bound item from the row's tag and opens AudioPlayUI for that audio id.
 */
package com.elsanix.renaiedu.adapter.search;

import android.view.View;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.ui.classify.audio.AudioPlayUI;

public class SearchAudioAdapter implements ItemViewDelegate<SearchBean.DataBean.SearchResultBean> ,View.OnClickListener{
    @Override
    public boolean isForViewType(SearchBean.DataBean.SearchResultBean item, int position) {
        return item.getType()==3;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean.DataBean.SearchResultBean o, int position) {
        holder.setText(R.id.tv_audio_name,o.getAudioDownloadsBean().getAudioName());
        holder.setText(R.id.tv_audio_summary,o.getAudioDownloadsBean().getDescription());
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(o);
        // The icon shows only when isFree is exactly 1; 2 and every other value hide it, even
        // though onClick treats 2 the same as 1.
        if (o.getAudioDownloadsBean().getIsFree()==1) {
            holder.setVisible(R.id.iv_audio_pic, true);
        } else {
            holder.setVisible(R.id.iv_audio_pic, false);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_audio_listitem;
    }

    @Override
    public void onClick(View v) {
        SearchBean.DataBean.SearchResultBean resultBean = (SearchBean.DataBean.SearchResultBean) v.getTag();
        SearchBean.DataBean.TAudioDownloadsBean bean = resultBean.getAudioDownloadsBean();
        // Flag 1 or 2 starts playback with true, and any other value with false; the audio id is
        // passed as a string, so id 42 becomes "42".
        if (bean.getIsFree()== 1) {
            AudioPlayUI.start(v.getContext(), bean.getAudioId()+"",true);
        } else if (bean.getIsFree() == 2) {
            AudioPlayUI.start(v.getContext(),bean.getAudioId()+"",true);
        } else {
            AudioPlayUI.start(v.getContext(), bean.getAudioId()+"",false);
        }
    }
}
