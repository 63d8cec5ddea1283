/*
 * Walks the user through choosing a school in an area, then a grade in that school, then a class
 * in that grade, with one screen per step. Each step relaunches this same activity with a
 * different type extra. The lists come from the static beans on CityManager: initSchool and
 * initClasses fill them and report back through the InitListener callbacks, and the grade step
 * reuses the school bean loaded in the step before. Picking a class sends a join or claim request
 * through NetworkUtils.joinClasses. On success a SelectClassesEvent is posted on EventBus, and
 * each screen still registered finishes itself, which closes the whole chain.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.NetClassesBean.DataBean.ClassesBean;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.SchoolBean.DataBean.SchoolsBean;
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.pop.JoinPop;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.select_city_ui)
public class SelectCityUI extends BaseUI implements CityManager.InitListener {
    /**
     * The intent extra keys and step codes. The type code selects the title, the adapter, the data
     * loader and the click handling in every switch below.
     */
    public static final String EXTRA_TYPE = "TYPE";
    public static final int SCHOOL = 3;
    public static final int GRADE = 4;
    public static final int CLASSES = 5;
    public static final String SCHOOL_ID = "SCHOOL_ID";
    public static final String GRADE_ID = "GRADE_ID";
    public static final String AREA_ID = "AREA_ID";

    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.view_search)
    View view_search;

    /**
     * One of three adapters, chosen in initRv by type. The search filter and initView swap its
     * data through setDataArray.
     */
    private CommonAdapter mAdapter;
    private int type;
    /**
     * Read from the intent. schoolId and gradeId are overwritten when the user taps a row, and are
     * then passed to the next step.
     */
    private String schoolId, gradeId, areaId;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        // Registers before anything can post the finishing event. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // If the extra is missing, the screen behaves as the school step.
        type = getIntent().getIntExtra(EXTRA_TYPE, SCHOOL);
        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        gradeId = getIntent().getStringExtra(GRADE_ID);
        areaId = getIntent().getStringExtra(AREA_ID);

        // The watcher is attached for every step but filters only on the school step. The grade
        // and class steps hide the search view instead.
        et_search.addTextChangedListener(searcherWathcer);
        switch (type) {
            case SCHOOL:
                setTitle("选择学校");
                et_search.setHint("请输入搜索的学校");
                break;
            case GRADE:
                setTitle("选择年级");
                view_search.setVisibility(View.GONE);
                break;
            case CLASSES:
                setTitle("选择班级");
                view_search.setVisibility(View.GONE);
                break;
        }
        // initRv must run after type is read, because it picks the adapter by type. initView,
        // reached from prepareData and the load callbacks, dereferences mAdapter, so the adapter
        // must exist before those run.
        initRv();
    }


    /**
     * Filters the school list as the user types, and only when type is SCHOOL.
     */
    private TextWatcher searcherWathcer = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("s", s + "");
            if (type == SCHOOL) {
                // An emptied box restores the full school list from CityManager.schoolBean.
                if (s.length() <= 0) {
                    mAdapter.setDataArray(CityManager.schoolBean.getSchools());
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                List<SchoolsBean> schools = CityManager.schoolBean.getSchools();

                List<SchoolsBean> s1 = new ArrayList<>();

                // String.contains makes a case-sensitive substring match. Typing "Hill" keeps
                // "North Hill School" but drops "hill school".
                for (SchoolsBean schoolsBean : schools) {
                    if (schoolsBean.getSchoolName().contains(s.toString()))
                        s1.add(schoolsBean);
                }
                // The matches go into a new list, so the full list in schoolBean stays whole and
                // can be restored when the box is cleared.
                mAdapter.setDataArray(s1);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initRv() {
        // Items stack vertically without reversal.
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        switch (type) {
            case SCHOOL:
                mAdapter = new SchoolAdapter(SelectCityUI.this, R.layout.item_city);
                break;
            case GRADE:
                mAdapter = new GradeAdapter(SelectCityUI.this, R.layout.item_city);
                break;
            case CLASSES:
                mAdapter = new ClassesAdapter(SelectCityUI.this, R.layout.item_city);
                break;
        }
        rv_city.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a fixed bottom gap of the dm002 dimension, which acts as a
                // divider.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (type) {
                    case SCHOOL: {
                        // The id is read from the adapter's current data, not from schoolBean, so
                        // the position matches the filtered list. If a search leaves two rows,
                        // position 1 is the second match.
                        schoolId = ((SchoolAdapter) mAdapter).getDatas().get(position).getSchoolId();
                        startGrade(SelectCityUI.this, schoolId);
                        break;
                    }
                    case GRADE: {
                        // The grade list is the same list that initView handed to the adapter, so
                        // the positions line up. Concatenating with an empty string turns the
                        // grade id into the string extra that the class step expects.
                        gradeId = "" + CityManager.schoolBean.getGrade().get(position).getGradeId();
                        startClasses(SelectCityUI.this, schoolId, gradeId);
                        break;
                    }
                    case CLASSES: {
                        // For user type 0, a class with status 1 asks for confirmation and then
                        // claims it with empty content. Status 2 ignores the tap; ClassesAdapter
                        // greys those rows. Every other case opens a popup that asks for request
                        // text.
                        if (UserManager.getInstance().getUserType() == 0 && CityManager.classesBean.getClasses()
                                .get(position).getStatus() == 1) {
                            new PopSignOut(view, SelectCityUI.this, "是否认领该班级", new PopSignOut.OnSignOutListener() {
                                @Override
                                public void submit() {
                                    createOrApplyClass(CityManager.classesBean.getClasses().get(position), "");
                                }
                            }).show();
                        } else if (UserManager.getInstance().getUserType() == 0 && CityManager.classesBean.getClasses()
                                .get(position).getStatus() == 2) {
                            return;
                        } else{//输入申请内容后加入班级
                            JoinPop joinPop = new JoinPop(SelectCityUI.this);
                            joinPop.setJoinPopListener(new JoinPop.JoinPopListener() {
                                @Override
                                public void onEntry(String content, PopupWindow popWindow) {
                                    // The popup is dismissed before the check, so a blank entry
                                    // closes it without sending anything.
                                    popWindow.dismiss();
                                    if(TextUtils.isEmpty(content))return;
                                    createOrApplyClass(CityManager.classesBean.getClasses().get(position), content);
                                }
                            });
                            joinPop.show();
                        }
                        break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_city.setAdapter(mAdapter);
    }

    /**
     * Builds the form for joinClasses from the logged-in user's id and the chosen class's id. The
     * result is reported as a toast.
     */
    private void createOrApplyClass(final NetClassesBean.DataBean.ClassesBean classBean, String content) {
        int userType = UserManager.getInstance().getUserType();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getUserBean().getUserId());
        map.put("classId", classBean.getClassId() + "");
        // The request text goes with every application. User type 1 sends type "0"; every other
        // user type sends type "1".
        map.put("content", content);
        if (userType == 1) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        // On success, CityManager.destroy() runs before the event is posted. Every subscribed step
        // then finishes, and the event carries the chosen class bean.
        NetworkUtils.getNetworkUtils().joinClasses(map, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data, int position) {
                makeText("申请成功,等待审核");
                SelectClassesEvent event = new SelectClassesEvent(classBean);
                CityManager.destroy();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onStatusError(String result, String msg) {
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int position) {
                makeText(e.getMessage());
            }
        });
    }

    @Override
    protected void prepareData() {
        switch (type) {
            case SCHOOL:
                Utils.getUtils().showProgressDialog(SelectCityUI.this);
                CityManager.initSchool(SelectCityUI.this, areaId);
                break;
            case GRADE:
                initView();
                break;
            case CLASSES:
                Utils.getUtils().showProgressDialog(SelectCityUI.this);
                CityManager.initClasses(SelectCityUI.this, schoolId, gradeId);
                break;
        }
    }

    @Override
    public void initSuccess() {
        Utils.getUtils().dismissDialog();
    }

    @Override
    public void initError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void initSchoolSuccess() {
        Utils.getUtils().dismissDialog();
        initView();
    }

    @Override
    public void initClassesSuccess() {
        Utils.getUtils().dismissDialog();
        initView();
    }

    /**
     * Loads the current step's list into the adapter. A null bean leaves the adapter's data as it
     * was. An empty list shows a toast and clears the adapter with null. Both branches fall
     * through to the notify at the end.
     */
    private void initView() {
        switch (type) {
            case SCHOOL: {
                if (CityManager.schoolBean == null) break;
                if (EmptyUtils.isEmpty(CityManager.schoolBean.getSchools())) {
                    makeText("该地区没有学校");
                    mAdapter.setDataArray(null);
                } else {
                    mAdapter.setDataArray(CityManager.schoolBean.getSchools());
                }
                break;
            }
            case GRADE: {
                if (CityManager.schoolBean == null) break;
                if (EmptyUtils.isEmpty(CityManager.schoolBean.getGrade())) {
                    makeText("该学校没有年级");
                    mAdapter.setDataArray(null);
                } else {
                    mAdapter.setDataArray(CityManager.schoolBean.getGrade());
                }
                break;
            }
            case CLASSES: {
                if (CityManager.classesBean == null) break;
                if (EmptyUtils.isEmpty(CityManager.classesBean.getClasses())) {
                    makeText("该年级没有班级");
                    mAdapter.setDataArray(null);
                } else {
                    mAdapter.setDataArray(CityManager.classesBean.getClasses());
                }
                break;
            }
        }
        // Runs on every path, including the null-bean break.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each adapter binds one name into R.id.tv of item_city, and rows are handled by the shared
     * click listener in initRv.
     */
    class SchoolAdapter extends CommonAdapter<SchoolsBean> {
        public SchoolAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SchoolsBean schoolsBean, int position) {
            holder.setText(R.id.tv, schoolsBean.getSchoolName());
        }
    }

    class GradeAdapter extends CommonAdapter<SchoolBean.DataBean.GradeBean> {
        public GradeAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SchoolBean.DataBean.GradeBean gradeBean, int position) {
            holder.setText(R.id.tv, gradeBean.getGradeName());
        }
    }

    class ClassesAdapter extends CommonAdapter<ClassesBean> {
        public ClassesAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassesBean classesBean, int position) {
            holder.setText(R.id.tv, classesBean.getClassName());
            // Greys out status-2 classes for user type 0, matching the taps that initRv ignores
            // for those rows.
            if (UserManager.getInstance().getUserType() == 0 && classesBean.getStatus() == 2) {
                holder.setTextColorRes(R.id.tv,R.color.hint_text2);
            } else {
                holder.setTextColorRes(R.id.tv,R.color.text_black);
            }
        }
    }


    /**
     * Entry point for the first step. The area id decides which schools initSchool loads.
     */
    public static void startSchool(Context context, String areaId) {
        Intent intent = new Intent(context, SelectCityUI.class);
        intent.putExtra(EXTRA_TYPE, SCHOOL);
        intent.putExtra(AREA_ID, areaId);
        context.startActivity(intent);
    }

    /**
     * Used from the school step. The grade list comes from the cached schoolBean, so only the
     * school id is carried forward.
     */
    public static void startGrade(Context context, String schoolId) {
        Intent intent = new Intent(context, SelectCityUI.class);
        intent.putExtra(EXTRA_TYPE, GRADE);
        intent.putExtra(SCHOOL_ID, schoolId);
        context.startActivity(intent);
    }

    /**
     * Used from the grade step. Both ids are passed because initClasses needs the school and the
     * grade.
     */
    public static void startClasses(Context context, String schoolId, String gradeId) {
        Intent intent = new Intent(context, SelectCityUI.class);
        intent.putExtra(EXTRA_TYPE, CLASSES);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(GRADE_ID, gradeId);
        context.startActivity(intent);
    }

    /**
     * Finishes this step once a class request succeeds. Every registered screen in the chain
     * receives it, so all of them close together.
     */
    @Subscribe
    public void onSelectClassesEvent(SelectClassesEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadOver() {

    }
}
