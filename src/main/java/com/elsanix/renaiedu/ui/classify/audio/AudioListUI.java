/*
 * Shows an audio catalogue screen with two tabs, all audio and purchased audio, each backed by a
 * fragment, plus a search box with a history popup. setControlBasis wires the views, registers
 * with EventBus and adds the all-audio fragment. prepareData then builds the presenters and
 * requests search history. Searches go out as SearchAudioEvent posts, and incoming SearchEvent
 * posts refresh the popup. The public goPay and downloadAudio methods start purchase and download
 * flows whose results come back through the pay and download listener callbacks, which share the
 * progress dialog and both fragments.
 */
package com.elsanix.renaiedu.ui.classify.audio;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.audio.AudioBean;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.event.DownLoadAudioEvent;
import com.elsanix.renaiedu.event.SearchAudioEvent;
import com.elsanix.renaiedu.event.SearchEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.impl.PerCallback;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.pop.SearchHistoryPop;
import com.elsanix.renaiedu.presenter.DownLoadP;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.presenter.audio.AudioP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.FragmentUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for clicks, editor actions, focus, payment, download and popup
 * callbacks, so the presenters and popup are all handed this activity.
 */
@ContentView(R.layout.ui_audio_list)
public class AudioListUI extends BaseUI implements View.OnClickListener, TextView.OnEditorActionListener, PaymentLoadP.OnPayListener, DownLoadP.DownLoadListener, BaseNetLoadListener<AudioBean.DataBean>, View.OnFocusChangeListener, SearchHistoryPop.SearchHistoryProvider {


    @ViewInject(R.id.rl_all_audio)
    RelativeLayout rl_all_audio;
    @ViewInject(R.id.rl_paid_audio)
    RelativeLayout rl_paid_audio;
    @ViewInject(R.id.line_all_audio)
    View line_all_audio;
    @ViewInject(R.id.line_paid_audio)
    View line_paid_audio;
    @ViewInject(R.id.tv_all_audio)
    TextView tv_all_audio;
    @ViewInject(R.id.tv_paid_audio)
    TextView tv_paid_audio;
    @ViewInject(R.id.et_audio_list_search)
    EditText et_search;
    private AllAudioFragment mAllFragment;
    private PayFragment mPayFragment;
    private AudioP mP;
    private PaymentLoadP mPayP;
    /**
     * Created on the first download progress callback and reused for later downloads.
     */
    private ProgressDialog mDialog;
    private DownLoadP mDownLoadP;
    /**
     * Built in setControlBasis, so every later callback that touches it can assume it exists.
     */
    private SearchHistoryPop mPop;

    @Override
    protected void netWork() {

    }

    /**
     * The two tab rows switch both the highlight and the visible fragment, while tapping the
     * search field opens the history popup anchored to that field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_audio:
                //全部课程fragment
                changeTab(0);
                // Only mAllFragment is added at startup, so the purchased fragment reaches the
                // container only through this helper when its tab is first chosen.
                FragmentUtils.showFragment(R.id.rl_content, getSupportFragmentManager(), mAllFragment);
                break;
            case R.id.rl_paid_audio:
                //已买视频
                changeTab(1);
                FragmentUtils.showFragment(R.id.rl_content, getSupportFragmentManager(), mPayFragment);
                break;
            case R.id.et_audio_list_search:
                mPop.show(et_search);
                break;
        }
    }


    /**
     * Position 0 highlights the all-audio tab and any other value highlights the purchased tab.
     * The active tab gets the accent colour and its underline, and the other gets the dark text
     * colour with its underline hidden.
     */
    private void changeTab(int position) {
        if (position == 0) {
            tv_paid_audio.setTextColor(Color.parseColor("#333333"));
            tv_all_audio.setTextColor(Color.parseColor("#0083c8"));
            line_all_audio.setVisibility(View.VISIBLE);
            line_paid_audio.setVisibility(View.GONE);
        } else {
            tv_paid_audio.setTextColor(Color.parseColor("#0083c8"));
            tv_all_audio.setTextColor(Color.parseColor("#333333"));
            line_all_audio.setVisibility(View.GONE);
            line_paid_audio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A back press first closes an open history popup and finishes the activity only when no popup
     * is showing.
     */
    @Override
    protected void back() {
        if (mPop.isShowing()) {
            mPop.dissMiss();
        } else {
            finish();
        }
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.boutiquevideo));
        rl_all_audio.setOnClickListener(this);
        rl_paid_audio.setOnClickListener(this);
        EventBus.getDefault().register(this);
        mAllFragment = new AllAudioFragment();
        mPayFragment = new PayFragment();
        // commitAllowingStateLoss lets this initial add go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mAllFragment).commitAllowingStateLoss();
        et_search.setOnEditorActionListener(this);
        et_search.setOnClickListener(this);
        // The popup must exist before the focus listener is attached, because losing focus calls
        // mPop.dissMiss.
        mPop = new SearchHistoryPop(this);
        mPop.setProvider(this);
        et_search.setOnFocusChangeListener(this);
        et_search.clearFocus();
    }

    @Override
    protected void prepareData() {
        mP = new AudioP(this);
        // The popup list is filled later by searchEvent, which handles the SearchEvent posts.
        mP.getSearchHistory(MyApplication.getUserBean().getUserId());
        mPayP = new PaymentLoadP(this, this);
        mDownLoadP = new DownLoadP(this);
        // Asks for write-storage permission up front with an empty action, so this call only
        // prompts the user.
        requestPer(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                return false;
            }
            EventBus.getDefault().post(new SearchAudioEvent(trim, true));
            return true;
        }
        return false;
    }

    /**
     * 权限请求
     *
     * @param runnable
     */
    public void requestPer(final Runnable runnable) {
        requestPermission(12, new PerCallback() {
            @Override
            public void onPerSuccess(int requestCode, String[] perms) {
                runnable.run();
            }

            @Override
            public void onPerError(int requestCode, String[] deniedPers) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioListUI.class);
        context.startActivity(intent);
    }

    /**
     * Payment takes two steps. The popup submit creates an order for the goods id, type and price,
     * and only then requests a payment key using the order's user id, trace number and the chosen
     * payment option. The final outcome arrives through onPaySuccess or onPayError. If order
     * creation fails, the progress dialog is dismissed here.
     */
    public void goPay(final int goodsId, final int goodsType, final float price) {
        new PopPurchase(getWindow().getDecorView(), this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int purchaseSelected) {
                Utils.getUtils().showProgressDialog(AudioListUI.this);
                mPayP.productionOrder(UserManager.getInstance().getC(), goodsId, goodsType, price, new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(ProductionOrderBean.DataBean dataBean) {
                        mPayP.getPaymentKey(dataBean.getUserId(), dataBean.getTraceNo(), purchaseSelected);
                    }

                    @Override
                    public void onLoadErrorMsg(String msg) {
                        Utils.getUtils().dismissDialog();
                        makeText(msg);
                    }
                });
            }
        }).show();
    }

    @Override
    public void onLoadSuccess(AudioBean.DataBean bean) {

    }

    @Override
    public void onLoadErrorMsg(String msg) {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPaySuccess() {
        // Both lists are refreshed so the newly bought item shows up. The purchased fragment's
        // refresh layout is null-checked because that fragment may never have been shown.
        mAllFragment.mMyRefreshLayout.beginRefreshing();
        if (mPayFragment != null && mPayFragment.mMyRefreshLayout != null)
            mPayFragment.mMyRefreshLayout.beginRefreshing();
        new PopPurchaseSuccess(getActivity().getWindow().getDecorView(), this).show();
    }

    @Override
    public void onPayError(String msg) {
        makeText(msg);
    }

    /**
     * The tag is the audio id, so this deletes the partial <id>.mp3. Otherwise
     * AudioPlayUI.readyData, which treats any existing file with that name as a local copy, would
     * play the broken file.
     */
    @Override
    public void onDownLoadError(String message, int tag) {
        if (mDialog != null)
            mDialog.dismiss();
        makeText(getString(R.string.download_error));
        final File videoFile = createVideoFile(tag + "");
        if (videoFile.exists()) {
            videoFile.delete();
        }
    }

    @Override
    public void onDownLoadSuccess(File downLoadFile, int tag) {
        mDialog.dismiss();
        // The tag passed on is the audio id given to downLoadFile in downloadAudio.
        EventBus.getDefault().post(new DownLoadAudioEvent(tag));
        makeText(getString(R.string.download_success));
    }

    @Override
    public void onDownLoadProgress(float progress, long total, int tag) {
        // progress is a fraction from 0 to 1 scaled to the dialog's 0–100 range, so 0.42 becomes
        // 42. The message is always fixed at "0/1".
        showDialog(0, 1, (int) (progress * 100));
    }

    /**
     * The first call creates and shows a non-cancelable horizontal dialog starting at 0, and later
     * calls only update the message and progress. For example, callbacks of 42 then 50 show 0
     * first and then 50.
     */
    private void showDialog(int currentPosition, int maxProgress, int progress) {
        if (mDialog == null)
            mDialog = new ProgressDialog(this);
        if (!mDialog.isShowing()) {
            mDialog.setTitle(getString(R.string.download_ing));
            mDialog.setMessage("0/" + maxProgress);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMax(100);
            mDialog.setCancelable(false);
            mDialog.setIndeterminate(false);
            mDialog.show();
            mDialog.setProgress(0);
        } else {
            mDialog.setMessage(currentPosition + "/" + maxProgress);
            mDialog.setProgress(progress);
        }

    }

    /**
     * 搜索历史
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(SearchEvent event) {
        if (mPop != null) {
            mPop.notifyChanged(event.getSearchHistoryBeen());
        }
        if (EmptyUtils.isEmpty(event.getSearchHistoryBeen())) {
            mPop.dissMiss();
        }
    }

    /**
     * 下载
     *
     * @param data
     */
    public void downloadAudio(final AudioBean.DataBean.AudioListBean data, int position) {
        final File videoFile = createVideoFile(data.getAudioId() + "");
        if (videoFile != null) {
            requestPer(new Runnable() {
                @Override
                public void run() {
                    mDownLoadP.downLoadFile(videoFile, NetworkUtils.getNetworkUtils().getUrl(data.getAudioUrl()), data.getAudioId());
                }
            });
        }
    }

    /**
     * 创建下载路径
     */
    private File createVideoFile(String videoName) {
        File videoFile = FileUtils.getVideoFile(ContextUtil.getContext());
        if (videoFile != null) {
            videoFile = new File(videoFile, videoName + ".mp3");
            return videoFile;
        }
        return null;
    }

    /**
     * Losing focus closes the popup. Gaining focus leaves it as it is, since the popup opens only
     * on click.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mPop.isShowing()) {
                return;
            }
        } else {
            mPop.dissMiss();
        }
    }

    /**
     * 热词
     *
     * @param position 点击的索引
     * @param data     数据
     * @param hotWord  关键字
     */
    @Override
    public void onItemClick(int position, SearchHistoryBean data, String hotWord) {
        et_search.setText(hotWord);
        EventBus.getDefault().post(new SearchAudioEvent(hotWord, true));
        mPop.dissMiss();
    }

    /**
     * 清除历史记录
     *
     * @param popupWindow
     */
    @Override
    public void onCleanClick(PopupWindow popupWindow) {
        mP.cleanHistory(MyApplication.getUserBean().getUserId());
    }

}
