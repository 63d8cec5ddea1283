/*
 * Plays one classroom's video above a list that holds the course header and its comments. The
 * intent supplies the course id and the pay flag. prepareData starts a refresh, which calls
 * ClassRoomP.load, and onLoadSuccess then sets up the player and fills the list. While the user
 * has not paid, a Handler loop checks the playback position every second. Once the free time is
 * used up, it stops playback, disables the player controls and opens a popup that leads to
 * PaymentLoadP's order and payment calls. Likes, comments and collection actions go through
 * ClassRoomP, and each success reloads the whole page.
 */
package com.elsanix.renaiedu.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.enums.ClassRoomEnums;
import com.elsanix.renaiedu.event.ClassRoomEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.ContainsEmojiEditText;
import com.elsanix.renaiedu.views.FoldTextView;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 课堂播放
 */
@ContentView(R.layout.activity_class_room_ui)
public class ClassRoomUI extends BaseUI implements MyRefreshLayoutListener, PaymentLoadP.OnPayListener,
        ClassRoomP.OnClassRoomListener, JZUserAction, BaseNetLoadListener<ClassRoomBean.DataBean> {
    @ViewInject(R.id.videoplayer)
    private JZVideoPlayerStandard mVideoPlay;//控件
    @ViewInject(R.id.comment_form)
    private RelativeLayout mCommentForm;//评论布局
    @ViewInject(R.id.comment_purchase)
    private TextView mCommentPurchase;//立即购买
    @ViewInject(R.id.class_room_refresh)
    private MyRefreshLayout mRefresh;//刷新控件
    @ViewInject(R.id.class_room_list)
    private RecyclerView mListView;//列表
    @ViewInject(R.id.comment_text)
    private ContainsEmojiEditText mCommentTextView;//评论输入框
    /**
     * Created in initJudgeTime from setControlBasis, so it exists before any player event or load
     * result can call startClocking.
     */
    private Handler mHandler;//计时
    private Runnable mRunnable;//任务
    /**
     * Set to 0 when the intent carries no "classroomId" extra.
     */
    private int mClassRoomId;//课程ID
    //课程数据
    private ClassRoomBean.DataBean.ClassroomBean mClassData;
    private PaymentLoadP mPaymentLoadP;//支付
    private ClassRoomP mClassRoomP;
    private PopSignOut mPopSignOut;//免费课程结束弹窗
    private PopPurchase mPopPurchase;//购买支付方式
    /**
     * Built once in prepareData; the same map goes to every refresh and load-more request.
     */
    private Map<String, String> mParams;//参数
    private MultiItemTypeAdapter mAdapter;//适配器
    private ClassRoomEnums mClassRoomEnums;//当前播放状态
    /**
     * Only 1 counts as paid; 0 and 2 both run the free-time clock and show the purchase button
     * instead of the comment form.
     */
    private int isPay;//是否购买
    private int mTotalRecord;//评论总条数
    /**
     * When classroom data arrives, index 0 holds a synthetic head item, so adapter positions and
     * indexes here match.
     */
    private List<ClassRoomBean.DataBean.CommentListBean> mCommentData;//评论数据
    private UserBaseBean.DataBean.UserBean mUserBean;//用户
    /**
     * Both drawables are shared by every comment row.
     */
    private Drawable mLike, mLikeIng;//赞状态图标

    /**
     * Without an "isPay" extra, setControlBasis reads 0 and the page behaves as unpaid.
     */
    public static void start(Context context, int classRoomId) {
        Intent intent = new Intent(context, ClassRoomUI.class);
        intent.putExtra("classroomId", classRoomId);
        context.startActivity(intent);
    }

    /**
     * 开启
     *
     * @param context     上下文
     * @param classRoomId 课程ID
     * @param isPay       是否支付 （1 已支付 2 没有支付） 0 旧版本
     */
    public static void start(Context context, int classRoomId, int isPay) {
        Intent intent = new Intent(context, ClassRoomUI.class);
        intent.putExtra("classroomId", classRoomId);
        intent.putExtra("isPay", isPay);
        context.startActivity(intent);
    }

    /**
     * 关闭
     */
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        // Both values must be read before initView, which chooses the bottom layout from isPay.
        mClassRoomId = getIntent().getIntExtra("classroomId", 0);
        isPay = getIntent().getIntExtra("isPay", 0);//0 旧版本 1 已支付 2 没有支付
        mClassRoomEnums = ClassRoomEnums.INIT_PLAY;//默认初始化
        mLikeIng = getResources().getDrawable(R.mipmap.cr_z_ing);//赞之前
        mLike = getResources().getDrawable(R.mipmap.cr_z);//赞之后
        // setCompoundDrawables draws nothing for a drawable without bounds, so both get their
        // intrinsic minimum size here.
        mLikeIng.setBounds(0, 0, mLikeIng.getMinimumWidth(), mLikeIng.getMinimumHeight());
        mLike.setBounds(0, 0, mLike.getMinimumWidth(), mLike.getMinimumHeight());
        // Must exist before prepareData, whose beginRefreshing leads to onRefresh calling
        // mClassRoomP.load.
        mClassRoomP = new ClassRoomP(this, this);
        mUserBean = MyApplication.getUserBean();//当前用户
        getTitleView().setVisibility(View.GONE);
        RelativeLayout classBack = (RelativeLayout) findViewById(R.id.class_back);
        if (null != classBack)
            classBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        mCommentData = new ArrayList<>();
        mRefresh.setMyRefreshLayoutListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // initView needs isPay, which is read above.
        initView();
    }

    @Override
    protected void prepareData() {
        mParams = new HashMap<>();
        mParams.put("classroomId", String.valueOf(mClassRoomId));
        // Relies on MyApplication.getUserBean having returned a user in setControlBasis.
        mParams.put("userId", mUserBean.getUserId());
        mParams.put("studentId", mUserBean.getId());
        mParams.put("userType", Integer.toString(mUserBean.getUserType()));//0 :游客 1：注册用户 2：付费学员
        // Page size sent with each request.
        mParams.put("limit", "10");
        Utils.getUtils().showProgressDialog(this);
        // Fires onRefresh, which loads page data; the progress dialog is dismissed in
        // onLoadSuccess, onLoadErrorMsg or onLoadOver.
        mRefresh.beginRefreshing();
        // Only the purchase flow uses it.
        mPaymentLoadP = new PaymentLoadP(this, this);
    }

    /**
     * 设置布局与状态
     */
    private void initView() {
        // Paid users get the comment input; everyone else gets the buy button in the same place.
        if (isPay == 1) {//已经支付
            mCommentForm.setVisibility(View.VISIBLE);
            mCommentPurchase.setVisibility(View.GONE);
        } else {
            mCommentPurchase.setVisibility(View.VISIBLE);
            mCommentForm.setVisibility(View.GONE);
        }
        //以下代码禁止播放器全屏下的标题
        mVideoPlay.ACTION_BAR_EXIST = false;
        mVideoPlay.TOOL_BAR_EXIST = false;
        // The listener is static in the player library, so events from every player reach onEvent;
        // onDestroy clears it.
        JZVideoPlayer.setJzUserAction(this);
        // Only prepares the loop; nothing is posted until startClocking runs.
        initJudgeTime();//判断播放时间
    }

    /**
     * 播放时间监听
     */
    private void initJudgeTime() {
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before checking, so the loop keeps running unless judgeTime
                // removes the callback it just queued.
                mHandler.postDelayed(this, 1000);
                judgeTime();
            }
        };

    }

    /**
     * 判断播放时间
     */
    private void judgeTime() {
        //全屏时播放器库在它自己的播放器上播: 读正在播的那个
        JZVideoPlayer player = JZVideoPlayerManager.getSecondFloor() != null ? JZVideoPlayerManager.getSecondFloor() : mVideoPlay;
        // Checks when the page's state is PLAY or the active player reports playing, so a pause
        // event alone does not skip a still-running player.
        if (mClassRoomEnums == ClassRoomEnums.PLAY || player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            // Whole seconds by integer division: 65432 ms gives 65, which with a free time of 60
            // (or 65) triggers the cut-off.
            if ((player.getCurrentPositionWhenPlaying() / 1000) >= mClassData.getFreeTime()) {//跳转费免付款弹窗界面
                // Leaves fullscreen, then taps the start button before the controls are disabled.
                mVideoPlay.backPress();
                mVideoPlay.startButton.setVisibility(View.VISIBLE);
                mVideoPlay.startButton.performClick();
                // Disabling the start button also makes startClocking refuse to restart the loop
                // later.
                checkVideoState(false);
                // The popup waits until the loading spinner is hidden; until then the loop keeps
                // re-checking every second.
                if (mVideoPlay.loadingProgressBar.getVisibility() == View.INVISIBLE) {
                    mHandler.removeCallbacks(mRunnable);
                    showPopup();
                }
            }
        }
    }

    /**
     * 显示免费结束提示框
     */
    private void showPopup() {
        // Built once and reused on later cut-offs.
        if (null == mPopSignOut) {
            mPopSignOut = new PopSignOut(mListView, this, getResources().getString(R.string.preview),
                    new PopSignOut.OnSignOutListener() {
                        @Override
                        public void submit() {
                            showPurchase();
                        }
                    });
        }
        mPopSignOut.show();
    }

    /**
     * 显示支付方式
     */
    private void showPurchase() {
        // Built once; each submit passes the chosen payment method into the order callback.
        if (null == mPopPurchase) {
            mPopPurchase = new PopPurchase(mListView, this, new PopPurchase.PurchaseListener() {
                @Override
                public void submit(final int purchaseSelected) {
                    Utils.getUtils().showProgressDialog(ClassRoomUI.this);
                    // First creates an order for this course at the course price. Its trace number
                    // and user id then request the payment key for the selected method, and the
                    // outcome arrives in onPaySuccess or onPayError.
                    mPaymentLoadP.productionOrder(MyApplication.getUserBean().getUserId(), mClassRoomId,
                            2, mClassData.getPrice(),
                            new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                                @Override
                                public void onLoadSuccess(ProductionOrderBean.DataBean result) {
                                    mPaymentLoadP.getPaymentKey(result.getUserId(), result.getTraceNo(), purchaseSelected);
                                }

                                @Override
                                public void onLoadErrorMsg(String errMsg) {
                                    Utils.getUtils().dismissDialog();
                                    makeText(errMsg);
                                }
                            });
                }
            });
        }
        mPopPurchase.show();
    }

    @Override
    public void onLoadOver() {
        Utils.getUtils().dismissDialog();
    }

    @Override
    public void onLoadSuccess(ClassRoomBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();
        // Shown in the header as the comment count.
        mTotalRecord = dataBean.getTotalRecord();
        //课程数据
        mClassData = dataBean.getClassroom();
        // The list is taken as given from the result and replaces the previous one, for refreshes
        // and load-more alike.
        mCommentData = dataBean.getCommentList();
        if (null != mClassData) {
            mVideoPlay.titleTextView.setText(mClassData.getClassroomName());
            mVideoPlay.seekToInAdvance = -1;//初始值播放位置
            mVideoPlay.setUp(getVideoUrl(mClassData.getVideoUrl()) , 1, "");
            //移动网络下确认播放时播放器先报事件再开播, 事件传不到这里: 计时从载入起, 也看播放器是否在播
            startClocking();
            ClassRoomBean.DataBean.CommentListBean c = new ClassRoomBean.DataBean.CommentListBean();
            c.setHead(true);
            c.setClassroom(mClassData);
            // The head row carries the classroom so HeadAdapter can render the title, description
            // and collection button above the comments.
            mCommentData.add(0, c);
        }
        fillClassView();
        // Both are ended because this callback serves refresh and load-more.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
        makeText(msg);
    }

    /**
     * Relative paths get the host prefix: "/v/a.mp4" becomes host + "/v/a.mp4", while "http..."
     * and "https..." URLs pass unchanged.
     */
    public String getVideoUrl(String url){
        if(url.startsWith("http")){
            return url;
        }
        return getString(R.string.service_host_address).concat(url);
    }
    private void fillClassView() {
        // The adapter and its two delegates are created once; later loads only swap the data.
        if (mAdapter == null) {
            mAdapter = new MultiItemTypeAdapter(this);
            // The user type is captured here, so the header keeps the type from the first fill.
            mAdapter.addItemViewDelegate(new HeadAdapter(mUserBean.getUserType()));
            mAdapter.addItemViewDelegate(new MainAdapter());
            mListView.setAdapter(mAdapter);
        }
        // Each row goes to the delegate whose isForViewType accepts it: head items to HeadAdapter,
        // all others to MainAdapter.
        mAdapter.setDataArray(mCommentData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 评论适配器
     */
    class MainAdapter implements ItemViewDelegate<ClassRoomBean.DataBean.CommentListBean> {

        @Override
        public boolean isForViewType(ClassRoomBean.DataBean.CommentListBean item, int position) {
            return !item.isHead();
        }

        @Override
        public void convert(ViewHolder holder, final ClassRoomBean.DataBean.CommentListBean dataBeans, final int position) {
            holder.setText(R.id.cr_name, dataBeans.getNickName());
            holder.setText(R.id.cr_content, dataBeans.getContent());
            holder.setText(R.id.cr_number, String.valueOf(dataBeans.getLikeNum()));
            TextView textView = holder.getView(R.id.cr_number);
            // An isLike of 0 shows mLikeIng; any other value shows mLike.
            if (dataBeans.getIsLike() == 0) {
                textView.setCompoundDrawables(null, null, mLikeIng, null);
            } else {
                textView.setCompoundDrawables(null, null, mLike, null);
            }
            holder.setText(R.id.cr_time, TimeUtils.getStandardDate(String.valueOf(dataBeans.getCreateTime())));
            holder.setOnClickListener(R.id.cr_number, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This position indexes mCommentData directly, since the head item occupies
                    // index 0 in both.
                    likes(position);
                }
            });
            UIUtils.loadHeadImg((ImageView) holder.getView(R.id.cr_name_img), dataBeans.getUserIcon());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_classroom_list;
        }
    }

    /**
     * 课程头部适配器
     */
    class HeadAdapter implements ItemViewDelegate<ClassRoomBean.DataBean.CommentListBean> {
        private int userType;

        HeadAdapter(int userType) {
            this.userType = userType;
        }

        @Override
        public boolean isForViewType(ClassRoomBean.DataBean.CommentListBean item, int position) {
            return item.isHead();
        }

        @Override
        public void convert(ViewHolder holder, ClassRoomBean.DataBean.CommentListBean t, int position) {
            ClassRoomBean.DataBean.ClassroomBean dataBean = t.getClassroom();
            holder.setText(R.id.cr_time, dataBean.getClassroomName());
            FoldTextView foldTextView = (FoldTextView) holder.getView(R.id.ranking_hand);
            foldTextView.setText(dataBean.getDescription());
            // With 12 comments this shows "评论12".
            holder.setText(R.id.comment_total, "评论" + mTotalRecord);
            // Guests (type 0) get no collection button.
            if (userType == 0) {
                holder.setVisible(R.id.cr_collection, false);
            } else {
                holder.setVisible(R.id.cr_collection, true);
                // An isCollection of 0 shows gksc_in; any other value shows gksc.
                if (dataBean.getIsCollection() == 0) {
                    holder.setImageResource(R.id.cr_collection, R.mipmap.gksc_in);
                } else {
                    holder.setImageResource(R.id.cr_collection, R.mipmap.gksc);
                }
                holder.setOnClickListener(R.id.cr_collection, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collection();
                    }
                });
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.include_classromm_head;
        }
    }

    @Override
    public void onBackPressed() {
        // The player consumes the back press when it can leave fullscreen; only otherwise does the
        // activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page releases every player, so playback does not resume on return.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        // Codes 0, 101, 2 and 4 mark playing and restart the clock; 5 marks playing without
        // touching it; 3 only marks pause and leaves the loop running for judgeTime to check; 6
        // stops the loop.
        switch (type) {
            case 0:
            case 101:
                startClocking();
                mClassRoomEnums = ClassRoomEnums.PLAY;
                break;
            case 2:
                mClassRoomEnums = ClassRoomEnums.PLAY;
                startClocking();
                break;
            case 3:
                mClassRoomEnums = ClassRoomEnums.PAUSE;
                break;
            case 4:
                mClassRoomEnums = ClassRoomEnums.PLAY;
                startClocking();
                break;
            case 5:
                mClassRoomEnums = ClassRoomEnums.PLAY;
                break;
            case 6:
                mClassRoomEnums = ClassRoomEnums.STOP;
                mHandler.removeCallbacks(mRunnable);
                break;
        }
    }

    /**
     * 恢复计时器
     */
    private void startClocking() {
        //isPay : 0 旧版本 1 已支付 2 没有支付
        //试看结束后(开始键已禁用)重新载入也不再计时
        if ((isPay == 2 || isPay == 0) && mVideoPlay.startButton.isEnabled()) {//没有支付
            // Removing first keeps a single loop from being queued twice.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
            mVideoPlay.progressBar.setEnabled(true);
        }
    }


    /**
     * 评论
     *
     * @param view 隐藏键盘用的当前View
     */
    @OnClick(R.id.comment_submit)
    public void comment(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Whitespace-only input is ignored; otherwise the untrimmed text is sent.
        if (mCommentTextView.getText().toString().trim().isEmpty()) {
            return;
        }
        Utils.getUtils().showProgressDialog(this);
        mClassRoomP.comment(mUserBean.getUserId(), mCommentTextView.getText().toString(), String.valueOf(mClassRoomId));
    }

    /**
     * 支付
     */
    @OnClick(R.id.comment_purchase)
    private void purchase(View view) {
        // Opens the same payment-method popup as the free-time cut-off.
        showPurchase();
    }

    /**
     * 收藏
     */
    public void collection() {
        mClassRoomP.collection(String.valueOf(mClassRoomId), String.valueOf(mUserBean.getId()));
    }

    /**
     * 赞
     *
     * @param position 当前点击第几个赞
     */
    public void likes(int position) {
        // Likes from unpaid users are ignored without feedback.
        if (isPay == 1) {
            mClassRoomP.likes(mUserBean.getUserId(), String.valueOf(mCommentData.get(position).getContentId()));
        }
    }

    @Override
    public void onLikeSuccess() {
        // A like reloads the whole page so counts and icons come from the server.
        Utils.getUtils().showProgressDialog(this);
        mRefresh.beginRefreshing();
    }

    @Override
    public void onLikeError(String message) {
        Utils.getUtils().dismissDialog();
        makeText(message);
    }

    @Override
    public void onCommentSuccess(ClassRoomBean.DataBean.CommentListBean commentListBean) {
        Utils.getUtils().dismissDialog();
        // Clears the input, then reloads the page so the new comment appears.
        mCommentTextView.setText("");
        mRefresh.beginRefreshing();
        makeText("评论成功");
    }

    @Override
    public void onCollectionSuccess() {
        Utils.getUtils().dismissDialog();
        // mClassData still holds the state from before this action, so 0 means the course was just
        // collected.
        if (mClassData.getIsCollection() == 0) {
            makeText("收藏成功");
        }
        mRefresh.beginRefreshing();
    }

    /**
     * 销毁时停止计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the free-time loop and clears the static player listener so it no longer points at
        // this activity.
        mHandler.removeCallbacks(mRunnable);
        JZVideoPlayer.setJzUserAction(null);
    }

    @Override
    public void onPaySuccess() {
        // With isPay at 1, startClocking no longer starts the loop and likes are accepted.
        isPay = 1;
        mCommentForm.setVisibility(View.VISIBLE);
        mCommentPurchase.setVisibility(View.GONE);
        // Re-enables the controls that the cut-off disabled.
        checkVideoState(true);
        // Tells other subscribers that this course is now paid.
        EventBus.getDefault().post(new ClassRoomEvent(true));
        new PopPurchaseSuccess(mListView, this).show();
    }

    private void checkVideoState(boolean state) {
        // Toggles seeking, the start button and fullscreen together.
        mVideoPlay.progressBar.setEnabled(state);
        mVideoPlay.startButton.setEnabled(state);
        mVideoPlay.fullscreenButton.setEnabled(state);
    }

    @Override
    public void onPayError(String errMsg) {
        Utils.getUtils().dismissDialog();
        makeText(errMsg);
    }

    /**
     * 刷新
     *
     * @param baseRefreshLayout 刷新控件
     */
    @Override
    public void onRefresh(View baseRefreshLayout) {
        // true asks the presenter for a fresh first page.
        mClassRoomP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View baseRefreshLayout) {
        // When the presenter reports more pages, it loads the next one. Otherwise, after one
        // second, it ends the spinner and turns off load-more.
        if (mClassRoomP.isLodeMore()) {
            mClassRoomP.load(mParams, false);
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.loadMoreComplete();
                    mRefresh.setIsLoadingMoreEnabled(false);
                }
            }, 1000);
        }
    }

    private void fillCommentView() {

    }
}
