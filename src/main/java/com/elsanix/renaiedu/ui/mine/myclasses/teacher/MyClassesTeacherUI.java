/*
 * Activity that shows one class's administrators and students and lets a teacher delete either
 * kind of member. start packs the admin list, class id, name and student count into Intent extras.
 * prepareData reads those extras back, builds the classId request map, shows the header and sets
 * up both lists. The admin RecyclerView is built directly on mTeacherTypes, so changes to that
 * list appear after initAdminListView. Student rows load asynchronously: initListView clears mData
 * and calls MyClassThcP, which was given this activity as its listener. initListView needs
 * mMyClassThcP, so setControlBasis must have run before prepareData; the EventBus registration
 * made there lets MyClassesEvent reload the screen until onDestroy unregisters it.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.MyClassBean;
import com.elsanix.renaiedu.beans.mine.MyClassStuBean;
import com.elsanix.renaiedu.event.MyClassesEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.utils.UserUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The xUtils annotations bind the layout and the view fields below by resource id, so those fields
 * stay null until that injection has run.
 */
@ContentView(R.layout.activity_my_class_ui)
public class MyClassesTeacherUI extends BaseUI implements BaseNetLoadListener<MyClassStuBean.DataBean> {
    @ViewInject(R.id.thc_class_text)
    private TextView mThcClassText;
    @ViewInject(R.id.admin_list)
    private RecyclerView mAdminList;
    @ViewInject(R.id.student_list)
    private SwipeMenuListView mStudentList;
    /**
     * Backing list of the student adapter. It is cleared and refilled in place, never replaced,
     * because the adapter keeps this same list reference.
     */
    private List<MyClassStuBean.DataBean.StudentsBean> mData;
    private CommonAdapter<MyClassStuBean.DataBean.StudentsBean> mAdapter;
    private MyClassThcP mMyClassThcP;
    private Map<String, String> mParams;
    /**
     * Admin entries read from the intent. The admin adapter is built on this list, so adds and
     * removes here show once notifyDataSetChanged runs. The list is null when the extra is
     * missing.
     */
    private List<MyClassBean.DataBean.SchoolsBean.TeacherTypesBean> mTeacherTypes;
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int mClassId;
    private String mClassName;
    /**
     * Used only for the first header text; after each load the header shows mData.size() instead.
     */
    private int mCount;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // 设置标题内容
        setTitle(getString(R.string.my_classes));
        // 实例化P
        mMyClassThcP = new MyClassThcP(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * @param context
     * @param mTeacherTypes   管理管集合
     * @param classId         班级id
     * @param className       班级名称
     * @param studentAmountOf 班级人数
     */
    public static void start(Context context, List<MyClassBean.DataBean.SchoolsBean.TeacherTypesBean> mTeacherTypes, int classId, String className, int studentAmountOf) {
        Intent intent = new Intent(context, MyClassesTeacherUI.class);
        // The cast requires the list implementation itself to be Serializable, as ArrayList is;
        // otherwise it throws ClassCastException.
        intent.putExtra("teacherTypes", (Serializable) mTeacherTypes);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("count", studentAmountOf);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // 获取数据
        mTeacherTypes = (List<MyClassBean.DataBean.SchoolsBean.TeacherTypesBean>) getIntent().getSerializableExtra("teacherTypes");
        mClassId = getIntent().getIntExtra("classId", 0);
        mClassName = getIntent().getStringExtra("className");
        mCount = getIntent().getIntExtra("count", 0);
        // 设置参数
        mParams = new HashMap<>();
        // The same map is reused for every student reload, e.g. class id 42 is sent as "42".
        mParams.put("classId", Integer.toString(mClassId));
        // 设置班级名称数量
        String thcText = mClassName + "(" + mCount + "人)";
        UIUtils.setText(mThcClassText, thcText);

        initAdminList();
        initStuList();
    }

    /**
     * 初始化管理员列表
     */
    private void initAdminList() {
        mAdminList.setLayoutManager(new LinearLayoutManager(this));
        // The fully qualified name is needed because the imported abslistview CommonAdapter has
        // the same simple name.
        mAdminList.setAdapter(new com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter<MyClassBean.DataBean.SchoolsBean.TeacherTypesBean>(this, R.layout.item_admin_item_ui, mTeacherTypes) {
            @Override
            protected void convert(ViewHolder holder, MyClassBean.DataBean.SchoolsBean.TeacherTypesBean teacherTypesBean, int position) {
                // 管理员名称
                holder.setText(R.id.admin_name, teacherTypesBean.getTeacherTypeName());
                // 删除按钮设置监听
                holder.setOnClickListener(R.id.delete_admin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PopSignOut(view, MyClassesTeacherUI.this, "确定删除管理员", new PopSignOut.OnSignOutListener() {
                            @Override
                            public void submit() {
                                Map<String, String> stringStringMap = new HashMap<>();
                                // Uses the position bound in convert to look up the admin id, and
                                // sends it with the class id.
                                stringStringMap.put("adminId", String.valueOf(mTeacherTypes.get(position).getTeacherTypeId()));
                                stringStringMap.put("classId", Integer.toString(mClassId));
                                // An anonymous BaseLoadP subclass whose executeUrl gives the
                                // request URL as a string resource id; load sends the map.
                                new BaseLoadP<Object>(new BaseNetLoadListener<Object>() {
                                    @Override
                                    public void onLoadSuccess(Object o) {
                                        makeText("删除成功");
                                        // Removes the entry locally and refreshes, with no reload
                                        // from the server.
                                        mTeacherTypes.remove(position);
                                        initAdminListView();
                                    }

                                    @Override
                                    public void onLoadErrorMsg(String msg) {
                                        makeText(msg);
                                    }
                                }) {
                                    @Override
                                    protected int executeUrl() {
                                        return R.string.del_admin;
                                    }
                                }.load(stringStringMap);
                            }
                        }).show();
                    }
                });
            }
        });
    }

    /**
     * 初始化学生列表
     */
    private void initStuList() {
        // 创建左侧菜单场景
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 删除菜单设置
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // 设置背景
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                // 设置宽度
                deleteItem.setWidth(UserUtils.dp2px(MyClassesTeacherUI.this, 90));
                // 设置标题
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // 设置颜色
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // 设置字体大小
                deleteItem.setTitleSize((int) (mThcClassText.getTextSize() / 2));
                // 添加进去
                menu.addMenuItem(deleteItem);
            }
        };

        //设置创建器
        mStudentList.setMenuCreator(creator);

        // 设置滑动方向
        mStudentList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // 设置适配器
        mData = new ArrayList<>();
        mAdapter = new CommonAdapter<MyClassStuBean.DataBean.StudentsBean>(this, R.layout.item_my_class_ui, mData) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, MyClassStuBean.DataBean.StudentsBean list, int position) {
                // 加载头像
                UIUtils.loadCommentImg((ImageView) viewHolder.getView(R.id.head_content), list.getUserIcon());
                // 姓名
                viewHolder.setText(R.id.name_content, list.getStudentName());
                // 性别
                viewHolder.setText(R.id.completion_number_content, list.getSex());
            }
        };
        mStudentList.setAdapter(mAdapter);
        mStudentList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item added by the creator above.
                switch (index) {
                    case 0:
                        new PopSignOut(mStudentList, MyClassesTeacherUI.this, "确定删除学生", new PopSignOut.OnSignOutListener() {
                            @Override
                            public void submit() {
                                Map<String, String> stringStringMap = new HashMap<>();
                                // Only the student's userId at the swiped position is sent; no
                                // class id goes with it.
                                stringStringMap.put("userId", String.valueOf(mData.get(position).getUserId()));
                                new BaseLoadP<Object>(new BaseNetLoadListener<Object>() {
                                    @Override
                                    public void onLoadSuccess(Object o) {
                                        makeText("删除成功");
                                        // On success the whole student list is fetched again,
                                        // which also updates the header count.
                                        initListView();
                                    }

                                    @Override
                                    public void onLoadErrorMsg(String msg) {
                                        makeText(msg);
                                    }
                                }) {
                                    @Override
                                    protected int executeUrl() {
                                        return R.string.del_student;
                                    }
                                }.load(stringStringMap);
                            }
                        }).show();
                        break;
                }
                // Returning false lets the swipe library close the menu after the click.
                return false;
            }
        });

        //初始化数据
        initListView();
    }

    /**
     * 刷新管理员列表
     */
    private void initAdminListView() {
        // This adapter wraps mTeacherTypes, so notifying it shows the list's current contents.
        mAdminList.getAdapter().notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    private void initListView() {
        // 清空数据
        mData.clear();
        // 刷新列表
        mAdapter.notifyDataSetChanged();
        // The dialog is dismissed in onLoadSuccess or onLoadErrorMsg.
        Utils.getUtils().showProgressDialog(this);
        mMyClassThcP.load(mParams);
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(MyClassStuBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        // If the data or its student list is null, no rows are added and the header shows 0人.
        if (data != null && data.getStudents() != null) {
            mData.addAll(data.getStudents());
        }
        mAdapter.notifyDataSetChanged();
        // The count comes from the loaded rows, e.g. 28 students give "A(28人)".
        String thcText = mClassName + "(" + mData.size() + "人)";
        UIUtils.setText(mThcClassText, thcText);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Subscribe
    public void onEvent(MyClassesEvent event) {
        // Only refresh events act. The student list reloads before the admin state is checked.
        if (event.isRefresh()) {
            initListView();
            // Admin state 11 closes the activity; the reload started above has already been sent.
            if (event.getAdmin().getAdminState() == 11) {
                finish();
            }
            // Admin state 9 appends a new admin entry built from the event's id and name, then
            // refreshes the admin list.
            if (event.getAdmin().getAdminState() == 9) {
                if (mTeacherTypes == null) {
                    mTeacherTypes = new ArrayList<>();
                }
                MyClassBean.DataBean.SchoolsBean.TeacherTypesBean adminDatas = new MyClassBean.DataBean.SchoolsBean.TeacherTypesBean();
                adminDatas.setTeacherTypeId(event.getAdmin().getAdminId());
                adminDatas.setTeacherTypeName(event.getAdmin().getAdminName());
                mTeacherTypes.add(adminDatas);
                initAdminListView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
