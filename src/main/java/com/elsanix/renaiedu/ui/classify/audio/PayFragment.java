/*
 * Shows a refreshable list of audio items for the hosting AudioListUI and marks which ones are
 * already on the device. prepareData builds the AudioP presenter and starts a refresh. onRefresh
 * and onLoadMore send list requests through it, and onLoadSuccess stores the result in mBean.
 * Local mp3 files named by audio id, and DownLoadAudioEvent posts, both set the download flag on
 * mBean's items in place. SearchAudioEvent posts can restart the list with a key. Taps either open
 * AudioPlayUI or ask AudioListUI to download, looking the item up in mBean by row position.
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
import android.widget.TextView;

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
import com.elsanix.renaiedu.presenter.audio.AudioP;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayFragment extends BaseFragment implements BaseNetLoadListener<AudioBean.DataBean>, MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener {
    @ViewInject(R.id.rv_audio)
    RecyclerView rvAudio;
    @ViewInject(R.id.refresh_audio)
    MyRefreshLayout mMyRefreshLayout;
    /**
     * Presenter for the list requests, created in prepareData; onRefresh, onLoadMore and
     * onSearchAudioEvent all depend on it existing.
     */
    private AudioP mAudioP;
    private PayAdapter payAdapter;
    /**
     * Key from the last event that started a search; when empty or null, no key is sent with the
     * request.
     */
    private String searchKey;
    /**
     * Last successful load result. Adapter positions and both click handlers index into its audio
     * list, and download flags are set directly on its items.
     */
    private AudioBean.DataBean mBean;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.all_audio_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        // Registered here and unregistered in onDestroy, so search and download events reach this
        // fragment only between those two calls.
        EventBus.getDefault().register(this);
        initRv();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRv() {
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        rvAudio.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves dm002 of space under each row.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });
        payAdapter = new PayAdapter(getContext(), R.layout.ui_audio_item);
        // Runs only on whole-set change notifications, such as notifyDataSetChanged. It shows the
        // empty view when the adapter holds no items and hides it otherwise.
        payAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (EmptyUtils.isEmpty(payAdapter.getDatas())) {
                    findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_empty).setVisibility(View.GONE);
                }
            }
        });
        rvAudio.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(this);


    }

    @Override

    protected void prepareData() {
        // The presenter is created before the refresh starts because the refresh request goes
        // through it.
        mAudioP = new AudioP(this);
        mMyRefreshLayout.beginRefreshing();
    }


    @Subscribe
    public void onDownloadEvent(DownLoadAudioEvent event) {
        // Download events that arrive before any list has loaded are ignored.
        if (mBean == null) {
            return;
        }
        // Flags every item whose id equals the event's id, then redraws the whole list so those
        // rows switch to the downloaded label.
        for (AudioBean.DataBean.AudioListBean audioListBean : mBean.getAudioList()) {
            if (audioListBean.getAudioId() == event.getDownLoadId()) {
                audioListBean.setDownload(true);
            }
        }
        payAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(AudioBean.DataBean t) {
        // Both the refresh and load-more indicators are closed, because this callback serves both
        // kinds of request.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        // The new result replaces the previous one, and the file scan is requested before the list
        // is handed to the adapter.
        mBean = t;
        //扫描对应的目录列表，如果已经存在该文件，则显示已经下载
        scanFile();
        notifyView(mBean.getAudioList());
    }

    @Override
    public void onLoadErrorMsg(String errorMsg) {
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        makeText(errorMsg);
    }

    private void notifyView(List<AudioBean.DataBean.AudioListBean> list) {
        payAdapter.setDataArray(list);
        payAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onSearchAudioEvent(SearchAudioEvent event) {
        String key = event.getKey();
        // Every event saves its key to history; only events marked as starting a search store the
        // key and reload the list.
        mAudioP.saveSearHistory(MyApplication.getUserBean().getUserId(), key);
        if (event.isStartSearch()) {
            searchKey = key;
            mMyRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onRefresh(View v) {
        // Stays null for guests. For logged-in users it is isUserType as text, so 1 becomes "1".
        String userType = null;
        if (MyApplication.isLogin) {
            userType = MyApplication.isUserType + "";
        }
        Map<String, String> params = NetParamsUtils.getVideoListParams(UserManager.getInstance()
                .getC(), "2", TextUtils.isEmpty(searchKey) ? null : searchKey, userType);
        // true marks this as a refresh rather than a page append; onLoadMore passes false.
        mAudioP.load(params, true);

    }

    @Override
    public void onLoadMore(View v) {
        // When the presenter reports no further pages, no request is sent. Instead, after 2000 ms
        // the footer is closed and load-more is switched off.
        if (mAudioP.isLodeMore()) {
            String userType = null;
            if (MyApplication.isLogin) {
                userType = MyApplication.isUserType + "";
            }
            Map<String, String> params = NetParamsUtils.getVideoListParams(UserManager.getInstance()
                    .getC(), "2", TextUtils.isEmpty(searchKey) ? null : searchKey, userType);
            mAudioP.load(params, false);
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Without a connection, the tap only shows a toast and nothing opens.
        if (!Utils.getUtils().isNetworkConnected()) {
            makeText("请检查网络连接");
            return;
        }
        // The row tap and the downloaded-button path both pass the audio id as a string.
        AudioPlayUI.start(getContext(), mBean.getAudioList().get(position).getAudioId() + "", true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    /**
     * Binds each audio item to a row and handles taps on the row's state view, finding the item in
     * mBean's list through the position stored in the view's tag.
     */
    private class PayAdapter extends CommonAdapter<AudioBean.DataBean.AudioListBean> implements View.OnClickListener {
        public PayAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, AudioBean.DataBean.AudioListBean dataBean, int position) {
            holder.setText(R.id.tv_audio_name, dataBean.getAudioName());
            holder.setText(R.id.tv_audio_summary, dataBean.getDescription());

            // Downloaded rows show the text label; other rows show the download icon. Every row
            // gets the click listener.
            if (dataBean.isDownload()) {
                // A colour of 0 is fully transparent, which removes the download icon so only the
                // label shows.
                holder.setBackgroundColor(R.id.tv_audio_state, 0);
                holder.setText(R.id.tv_audio_state, getString(R.string.already_down));
                holder.setTextColorRes(R.id.tv_audio_state, R.color.hint_text);
            } else {
                ((TextView) holder.getView(R.id.tv_audio_state)).setText("");
                holder.setBackgroundRes(R.id.tv_audio_state, R.mipmap.video_down);
            }
            holder.setOnClickListener(R.id.tv_audio_state, this);
            // onClick reads this tag to find the item. It is reset on every bind because recycled
            // rows change position.
            holder.setTag(R.id.tv_audio_state, position);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position set in convert. It indexes mBean's list, which is the same
            // list that notifyView handed to the adapter.
            int position = (int) v.getTag();
            final AudioBean.DataBean.AudioListBean dataBean = mBean.getAudioList().get(position);
            if (v.getId() == R.id.tv_audio_state) {
                if (!Utils.getUtils().isNetworkConnected()) {
                    makeText("请检查网络连接");
                    return;
                }
                // A downloaded item opens the player. Any other item is passed, with its id, to
                // the hosting AudioListUI's downloadAudio.
                if (dataBean.isDownload()) {
                    AudioPlayUI.start(mContext, dataBean.getAudioId() + "", true);
                } else {
                    ((AudioListUI) getActivity()).downloadAudio(dataBean, dataBean.getAudioId());
                }
            }
        }
    }

    //扫描指定的路径
    private void scanFile() {
        ((AudioListUI) getActivity()).requestPer(new Runnable() {
            @Override
            public void run() {
                // Runs inside requestPer of the host, which the cast requires to be an
                // AudioListUI. A null directory ends the scan without flagging anything.
                File fileDir = FileUtils.getVideoFile(getContext());
                if (fileDir == null) {
                    return;
                }

                File[] files = FileUtils.getFileForName(fileDir, new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {

                        // Only this extension check ignores case. For audio id 42, the later exact
                        // match accepts 42.mp3, but 42.MP3 passes this filter and is never
                        // matched.
                        if ((name.toLowerCase().endsWith(".mp3"))) {
                            return true;
                        }
                        return false;
                    }
                });
                // With no mp3 files, or an empty audio list, there is nothing to flag.
                if (files == null || files.length <= 0) {
                    return;
                }

                if (EmptyUtils.isEmpty(mBean.getAudioList())) {
                    return;
                }

                // Compares each item with every file name, so the cost is items times files. A
                // match only ever sets the flag and never clears it.
                for (AudioBean.DataBean.AudioListBean audioListBean : mBean.getAudioList()) {
                    for (File file : files) {
                        if (TextUtils.equals(audioListBean.getAudioId() + ".mp3", file.getName())) {
                            audioListBean.setDownload(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the path name.mp3 inside the video directory without creating anything on disk;
     * returns null when the directory is unavailable.
     */
    private File createVideoFile(String name) {
        File fileDir = FileUtils.getVideoFile(getContext());
        File file = null;
        if (fileDir != null) {
            file = new File(fileDir, name + ".mp3");
        }

        return file;
    }
}
