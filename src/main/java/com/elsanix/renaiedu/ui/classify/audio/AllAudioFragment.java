/*
 * Lists audio items in a refreshable RecyclerView, fetches them through AudioP and reacts to
 * EventBus search and download events. A refresh or load-more builds request parameters from the
 * login state, the stored search key and UserManager, and AudioP answers through onLoadSuccess or
 * onLoadErrorMsg. On success the fetched list replaces allDatas, local .mp3 files are matched to
 * mark downloaded items, and the adapter is rebound. Each row's state label depends on the item's
 * isFree value (0, 1 or 2) and can start a payment or a download through the hosting AudioListUI,
 * so the fragment relies on that activity as its host.
 */
package com.elsanix.renaiedu.ui.classify.audio;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.audio.AudioBean;
import com.elsanix.renaiedu.event.DownLoadAudioEvent;
import com.elsanix.renaiedu.event.SearchAudioEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.presenter.audio.AudioP;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllAudioFragment extends BaseFragment implements BaseNetLoadListener<AudioBean.DataBean>, MyRefreshLayoutListener, PaymentLoadP.OnPayListener {
    @ViewInject(R.id.rv_audio)
    RecyclerView rvAudio;

    @ViewInject(R.id.refresh_audio)
    MyRefreshLayout mMyRefreshLayout;

    private VideoAdapter allAdapter;
    /**
     * Items from the last successful load; item clicks read from it by position, so it has to
     * match what the adapter shows.
     */
    private List<AudioBean.DataBean.AudioListBean> allDatas = new ArrayList<>();
    private AudioP mAudioP;
    private PaymentLoadP mPayP;
    /**
     * Key of the last search that was started; null or empty means no search filter is sent.
     */
    private String searchKey;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.all_audio_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        // Registered here and unregistered in onDestroy, so the two subscriber methods below only
        // receive events between those points.
        EventBus.getDefault().register(this);
        initRv();
    }

    private void initRv() {
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        rvAudio.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, including the last, gets a bottom gap of the dm002 dimension.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });

        allAdapter = new VideoAdapter(getContext(), R.layout.ui_audio_item);

        // onChanged fires on notifyDataSetChanged, which is how this fragment rebinds, so the
        // empty view is toggled after each load and after each download mark.
        allAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (EmptyUtils.isEmpty(allAdapter.getDatas())) {
                    findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_empty).setVisibility(View.GONE);
                }
            }
        });

        rvAudio.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without a connection the player is not opened at all.
                if (!Utils.getUtils().isNetworkConnected()) {
                    makeText("请检查网络连接");
                } else {
                    // isFree 2 (bought, per the row label) or 1 (free) opens the player as
                    // playable; 0 (priced) passes false.
                    boolean isBuyOrFree = allDatas.get(position).getIsFree() == 2 || allDatas.get(position).getIsFree() == 1;
                    AudioPlayUI.start(getContext(), allDatas.get(position).getAudioId() + "", isBuyOrFree);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 扫描文件 设置是否已下载
     */
    private void scanFile() {
        ((AudioListUI) getActivity()).requestPer(new Runnable() {
            @Override
            public void run() {
                // Runs inside the host's requestPer callback; if no download directory is
                // returned, every download flag stays as it was.
                File file = FileUtils.getVideoFile(getContext());
                if (file == null) return;
                File[] files = FileUtils.getFileForName(file, new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The filter ignores case, but the match below compares exact names: for
                        // audioId 42, "42.mp3" marks the item while "42.MP3" passes the filter and
                        // marks nothing.
                        if (name.toLowerCase().endsWith(".mp3")) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    // With no items loaded there is nothing to mark.
                    if (EmptyUtils.isEmpty(allDatas)) { // 不为空才去判断
                        return;
                    }
                    for (AudioBean.DataBean.AudioListBean ext : allDatas) {
                        for (File ff : files) {
                            if (TextUtils.equals(ext.getAudioId() + ".mp3", ff.getName())) {
                                // Only the flag is set here; the rows show it on the next adapter
                                // rebind.
                                ext.setDownload(true);
                            }
                        }
                    }
                }
            }
        });

    }

    @Subscribe
    public void onSearchAudioEvent(SearchAudioEvent event) {
        String key = event.getKey();
        // Search history is saved for every event, including ones that do not start a search.
        mAudioP.saveSearHistory(MyApplication.getUserBean().getUserId(), key);
        // Only a start-search event changes searchKey and begins a refresh, so later refresh and
        // load-more requests carry the new key.
        if (event.isStartSearch()) {
            searchKey = key;
            mMyRefreshLayout.beginRefreshing();
        }
    }

    @Subscribe
    public void onDownloadEvent(DownLoadAudioEvent event) {
        // Before the first load there is nothing to mark.
        if (allAdapter.getDatas() == null) {
            return;
        }

        for (AudioBean.DataBean.AudioListBean audio : allAdapter.getDatas()) {
            // Stops at the first item with the downloaded id and rebinds the whole list so that
            // row's label switches to already-downloaded.
            if (audio.getAudioId() == event.getDownLoadId()) {
                audio.setDownload(true);
                allAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onLoadSuccess(AudioBean.DataBean dataBean) {
        // Both indicators are closed because either a refresh or a load-more may have sent this
        // request.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        // The returned list replaces allDatas instead of being appended, so after a load-more the
        // adapter shows exactly the list the presenter returned.
        allDatas = dataBean.getAudioList();
        //判断文件是否保存
        scanFile();
        notifyView(allDatas);
    }

    private void notifyView(List<AudioBean.DataBean.AudioListBean> dataBeans) {
        // Swapping the data and calling notifyDataSetChanged also runs the empty-view observer.
        allAdapter.setDataArray(dataBeans);
        allAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadErrorMsg(String msg) {
        // Same indicator reset as on success; the previously shown list stays on screen.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        // Logged-out users send a null user type; logged-in users send isUserType as text, e.g. 0
        // becomes "0".
        String isUserType = MyApplication.isLogin ? MyApplication.isUserType + "" : null;
        // An empty search key is sent as null, so clearing the key removes the filter; the literal
        // "1" is passed identically for refresh and load-more.
        Map<String, String> videoListParams = NetParamsUtils.getVideoListParams(UserManager.getInstance().getC(), "1",
                TextUtils.isEmpty(searchKey) ? null : searchKey, isUserType);
        // true marks this as a refresh request; onLoadMore passes false.
        mAudioP.load(videoListParams,true);
    }

    @Override
    public void onLoadMore(View view) {
        // When AudioP reports no further data, the load-more footer is closed after 2000 ms and
        // load-more is switched off.
        if (mAudioP.isLodeMore()) {
            String isUserType = MyApplication.isLogin ? MyApplication.isUserType + "" : null;
            Map<String, String> videoListParams = NetParamsUtils.getVideoListParams(UserManager.getInstance().getC(), "1",
                    TextUtils.isEmpty(searchKey) ? null : searchKey, isUserType);
            mAudioP.load(videoListParams,false);
        } else {
            rvAudio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayError(String msg) {
        makeText(msg);
    }

    private class VideoAdapter extends CommonAdapter<AudioBean.DataBean.AudioListBean> implements View.OnClickListener {

        public VideoAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, AudioBean.DataBean.AudioListBean ext, int index) {
            viewHolder.setText(R.id.tv_audio_name, ext.getAudioName());
            viewHolder.setText(R.id.tv_audio_summary, ext.getDescription());
            // isFree 2 shows the bought label in grey with no click action; a downloaded item
            // shows the already-downloaded text instead.
            if (ext.getIsFree() == 2) {
                viewHolder.setText(R.id.tv_audio_state, getString(R.string.already_buy));
                viewHolder.setTextColorRes(R.id.tv_audio_state, R.color.hint_text);
                // Rows are recycled, so the listener is cleared here or one set while binding
                // another item would stay on this view.
                viewHolder.setOnClickListener(R.id.tv_audio_state, null);
                if (ext.isDownload()) {
                    viewHolder.setText(R.id.tv_audio_state, getString(R.string.already_down));
                }
            } else if (ext.getIsFree() == 0) {
                // isFree 0 shows the price in red, and the row index is stored as the tag so
                // onClick can find the item.
                viewHolder.setPrice(R.id.tv_audio_state, ext.getPrice());
                viewHolder.setTag(R.id.tv_audio_state, index);
                viewHolder.setTextColorRes(R.id.tv_audio_state, R.color.text_red);
                viewHolder.setOnClickListener(R.id.tv_audio_state, this);
                viewHolder.setTag(R.id.tv_audio_state, index);
            } else if (ext.getIsFree() == 1) {
                viewHolder.setTag(R.id.tv_audio_state, index);
                viewHolder.setPrice(R.id.tv_audio_state, getString(R.string.free));
                viewHolder.setTextColorRes(R.id.tv_audio_state, R.color.hint_blue);
                if (ext.isDownload()) {
                    viewHolder.setTextColorRes(R.id.tv_audio_state, R.color.hint_text);
                    viewHolder.setText(R.id.tv_audio_state, getString(R.string.already_down));
                } else {
                    viewHolder.setOnClickListener(R.id.tv_audio_state, this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the index stored in convert and is used to fetch the item from the
            // adapter's data.
            int tag = (int) v.getTag();
            AudioBean.DataBean.AudioListBean ext = allAdapter.getDatas().get(tag);
            if (v.getId() == R.id.tv_audio_state) {
                // A priced item asks the host to pay with code 3 and the price parsed as a float,
                // e.g. "9.9" becomes 9.9f; a non-numeric price makes parseFloat throw
                // NumberFormatException.
                if (ext.getIsFree() == 0) {
                    ((AudioListUI) getContext()).goPay(ext.getAudioId(), 3, Float.parseFloat(ext.getPrice()));
                } else if (ext.getIsFree() == 1) {
                    // A free item is downloaded only if it is not already marked as downloaded.
                    if (!ext.isDownload()) {
                        ((AudioListUI) getActivity()).downloadAudio(ext, ext.getAudioId());
                    }
                }
            }
        }
    }

    @Override
    protected void prepareData() {
        // AudioP has to exist before any refresh or search event is handled, since onRefresh,
        // onLoadMore and onSearchAudioEvent all call it.
        mAudioP = new AudioP(this);
        // Starts the first load as soon as the presenter is ready.
        mMyRefreshLayout.beginRefreshing();
    }
}
