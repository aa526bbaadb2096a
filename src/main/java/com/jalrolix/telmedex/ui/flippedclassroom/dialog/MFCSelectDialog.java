/*
 * Shows a filter panel as a DialogFragment with five rows of choices laid out as grids. The rows
 * are backed by static adapters and lists, so a caller can prepare them through newInstance or
 * setPhaseObjList before the fragment instance exists. onCreateView inflates a phone or pad layout
 * according to the static type, then setClick wires each row's RecyclerView to its adapter with
 * spacing and a click listener that records the chosen item as that adapter's selectDictObj.
 * Picking a phase in the third row rebuilds the grade and subject rows from the matching entry of
 * phaseObjList, which a chain of sequential network requests can fill one phase at a time, grades
 * first and subjects after. Finish and reset both post an MFlippedClassroomEvent on the default
 * EventBus carrying the five selections and the lists.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.MFlippedClassroomEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFCSelectDialogNewAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.KeepPhaseObjListEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.GradeSubjectDictObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Everything the rows render comes from static fields shared by every instance. An instance holds
 * only its views, the progress dialog, the request counters, the last phase position and its
 * subscriptions.
 */
public class MFCSelectDialog extends DialogFragment implements IEventBus, View.OnClickListener {

    private LinearLayout ll_select1;
    private LinearLayout ll_select2;
    private LinearLayout ll_select3;
    private LinearLayout ll_select4;
    private LinearLayout ll_select5;
    private RecyclerView rv_select1;
    private RecyclerView rv_select2;
    private RecyclerView rv_select3;
    private RecyclerView rv_select4;
    private RecyclerView rv_select5;
    private CompositeDisposable compositeDisposable;
    private TextView btn_finish;
    private TextView btn_reset;
    /**
     * Static so that newInstance and setPhaseObjList can build them before a fragment exists.
     * Adapter n drives row n, and its selectDictObj is the current choice for that row, with null
     * meaning nothing is chosen.
     */
    public static MFCSelectDialogNewAdapter adapter1;
    public static MFCSelectDialogNewAdapter adapter2;
    public static MFCSelectDialogNewAdapter adapter3;
    public static MFCSelectDialogNewAdapter adapter4;
    public static MFCSelectDialogNewAdapter adapter5;
    /**
     * Set only by newInstance. The dp conversion and GridLayoutManager setup in every setSelect
     * method read it, so newInstance must have run before onCreateView.
     */
    private static Context mContext;
    private String targetClassId = "";
    private ProgressDialog progressDialog;
    public String[] selectStr1 = {"全部", "未分发", "已分发"};
    public String[] selectStr2 = {"全部", "同步课程", "专题课程"};
    /**
     * Backing lists for the five rows. Rows 1 to 3 come from the caller, rows 4 and 5 are rebuilt
     * from the chosen phase's grades and subjects, and setPhaseObjList can replace all five.
     */
    public static List<DictObj> selectList1 = new ArrayList<>();
    public static List<DictObj> selectList2 = new ArrayList<>();
    public static List<DictObj> selectList3 = new ArrayList<>();
    public static List<DictObj> selectList4 = new ArrayList<>();
    public static List<DictObj> selectList5 = new ArrayList<>();
    /**
     * Phases in the same order as the entries of selectList3. A click at position p in the phase
     * row reads grades and subjects from entry p of this list.
     */
    private static List<PhaseObj> phaseObjList = new ArrayList<>();
    private static List<PhaseObj> objs = new ArrayList<>();
    /**
     * Index of the next phase whose subjects reqPhaseSubjectList will request. It only moves
     * forward after a successful, non-empty response.
     */
    private int i = 0;
    /**
     * Index of the next phase whose grades requestGradeList will request, advanced after each
     * successful, non-empty response.
     */
    private int j = 0;
    /**
     * "1" selects the phone layouts, and any other value selects the pad ones. "2" also pins the
     * window to the top in onStart. It stays "1" until newInstance sets it.
     */
    private static String type = "1";
    private static boolean isFirst = true;
    /**
     * Selections handed to setPhaseObjList, kept so that the adapters it rebuilds can be seeded
     * with them.
     */
    private static DictObj statusObj;
    private static DictObj typeObj;
    private static DictObj phaseObj;
    private static DictObj gradeObj;
    private static DictObj subjectObj;


    /**
     * Position in the phase row of the last clicked phase. It is used as the index into
     * phaseObjList when the grade and subject rows are filled.
     */
    private int phasePosition = 0;

    /**
     * Empty constructor: what the dialog shows is prepared beforehand in static state by
     * newInstance or setPhaseObjList.
     */
    public MFCSelectDialog() {

    }

    /**
     * Stores the context, type, phases and first three lists in static fields, then builds fresh
     * adapters for all five rows before returning a bare instance. The status, type, phase, grade
     * and subject parameters shadow the static fields of the same names, so they only seed each
     * adapter's selectDictObj and leave those fields untouched. selectList4 and selectList5 are
     * not assigned here, so rows 4 and 5 start with whatever an earlier setPhaseObjList call or
     * phase click left in them.
     */
    public static MFCSelectDialog newInstance(Context context, String dialogType, List<PhaseObj> phaseObjs, DictObj statusObj,
                                              DictObj typeObj, DictObj phaseObj, DictObj gradeObj, DictObj subjectObj,List<DictObj> objList1,List<DictObj> objList2,List<DictObj> objList3) {
        mContext = context;
        type = dialogType;
        Log.e("@@##", "++++++newInstance" + phaseObjs);
        phaseObjList = phaseObjs;

        selectList1 = objList1;
        selectList2 = objList2;
        selectList3 = objList3;
        // Type "1" uses the phone item layout and every other type uses the pad item layout,
        // matching the choice onCreateView makes for the dialog layout.
        if ("1".equals(type)) {
            adapter1 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList1, type);
            adapter2 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList2, type);
            adapter3 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList3, type);
            adapter4 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList4, type);
            adapter5 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList5, type);
        } else {
            adapter1 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList1, type);
            adapter2 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList2, type);
            adapter3 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList3, type);
            adapter4 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList4, type);
            adapter5 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList5, type);
        }
        // Pre-selects the incoming choices in each row; a null argument leaves that row with
        // nothing selected.
        adapter1.selectDictObj = statusObj;
        adapter2.selectDictObj = typeObj;
        adapter3.selectDictObj = phaseObj;
        adapter4.selectDictObj = gradeObj;
        adapter5.selectDictObj = subjectObj;
        return new MFCSelectDialog();
    }

    public void setClassId(String classId) {
        this.targetClassId = classId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only affects a dialog that has not been created yet, so it is called here.
        // STYLE_NO_TITLE removes the title bar, and theme 0 keeps the default theme.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Type "1" inflates the phone layout. All other types get the pad layout, which adds a
        // close icon that dismisses without posting any event.
        if ("1".equals(type)) {
            view = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
            ButterKnife.bind(MFCSelectDialog.this, view);
        } else {
            view = inflater.inflate(R.layout.layout_ipad_select_dialog, container, false);
            ButterKnife.bind(MFCSelectDialog.this, view);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // Both buttons route to this fragment's onClick, which switches on the view id.
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_finish = view.findViewById(R.id.btn_finish);


        rv_select1 = view.findViewById(R.id.rv_select1);
        rv_select2 = view.findViewById(R.id.rv_select2);
        rv_select3 = view.findViewById(R.id.rv_select3);
        rv_select4 = view.findViewById(R.id.rv_select4);
        rv_select5 = view.findViewById(R.id.rv_select5);

        ll_select1 = view.findViewById(R.id.ll_select1);
        ll_select2 = view.findViewById(R.id.ll_select2);
        ll_select3 = view.findViewById(R.id.ll_select3);
        ll_select4 = view.findViewById(R.id.ll_select4);
        ll_select5 = view.findViewById(R.id.ll_select5);


        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        Log.e("@@##", "++++++onCreateView");
        // Rows 3 to 5 are made visible only when their static lists already hold entries;
        // otherwise they keep the visibility the layout gives them. Rows 1 and 2 are not changed
        // here.
        if (selectList3 != null && selectList3.size() != 0) {
            ll_select3.setVisibility(View.VISIBLE);
        }
        if (selectList4 != null && selectList4.size() != 0) {
            ll_select4.setVisibility(View.VISIBLE);
        }
        if (selectList5 != null && selectList5.size() != 0) {
            ll_select5.setVisibility(View.VISIBLE);
        }
        // Runs only after the views are found, because every setSelect method uses the
        // RecyclerView and row fields assigned above.
        setClick();
        return view;
    }

    // Phone layout uses setSelect6..10, pad layout uses setSelect1..5
    private void setClick() {
        Log.e("@@##", "++++++setClick");
        if ("1".equals(type)) {
            setSelect6();
            setSelect7();
            setSelect8();
            setSelect9();
            setSelect10();
        } else {
            setSelect1();
            setSelect2();
            setSelect3();
            setSelect4();
            setSelect5();
        }

    }


    /**
     * Phone version of row 1: a three-column grid with single-choice clicks.
     */
    private void setSelect6() {
        // applyDimension converts 15dp to pixels for the current display, and the cast truncates.
        // For example, density 2.625 gives 39.375, which becomes 39.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        rv_select1.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        // Gives every cell a bottom gap of space and splits the horizontal gaps by column, taken
        // as adapter position mod 3. With space 30 and integer division, column 0 gets left 30 and
        // right 20, column 1 gets left 10 and right 20, and column 2 gets left 10 and right 30.
        rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;

                }
            }
        });
        rv_select1.setAdapter(adapter1);
        // Uses the BaseQuickAdapter item-touch listener. The tapped item replaces any earlier
        // selection in adapter1, and the whole row re-binds so every cell is drawn against the new
        // selection.
        rv_select1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++1111position" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);

                adapter1.selectDictObj = dictObj;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same grid, spacing and single-choice behaviour as row 1, applied to row 2 and adapter2.
     */
    private void setSelect7() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        rv_select2.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;

                }
            }
        });
        rv_select2.setAdapter(adapter2);
        rv_select2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++2222position" + position);
                Log.e("@@##", "+++++++position" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);

                adapter2.selectDictObj = dictObj;
                adapter2.notifyDataSetChanged();


            }
        });
    }

    /**
     * Row 3 holds phases. Besides recording the choice, a click resets rows 4 and 5 and refills
     * them from the clicked phase.
     */
    private void setSelect8() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        rv_select3.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;

                }
            }
        });
        rv_select3.setAdapter(adapter3);
        rv_select3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.e("@@##", "+++++++position+++adapter3" + position);
                // Stored before any lookup. The index must match the same phase in phaseObjList,
                // which holds when selectList3 was built from phaseObjList in order, as
                // reqTeacherPhaseList does.
                phasePosition = position;
                DictObj dictObj = (DictObj) adapter.getItem(position);

                adapter3.selectDictObj = dictObj;
                Log.e("@@##", "+++++++++111");
                // A new phase invalidates the grade and subject choices, so both are cleared. The
                // subject row is also emptied at once, before it is refilled below.
                if (adapter4 != null && adapter4.selectDictObj != null) {
                    adapter4.selectDictObj = null;
                }
                if (adapter5 != null) {
                    if (adapter5.selectDictObj != null) {
                        adapter5.selectDictObj = null;
                    }
                    adapter5.replaceData(new ArrayList<>());
                }
                Log.e("@@##", "+++++++++222");
                // Position 0 hides grade and subject rows; other phases fill them from phaseObjList
                if (position == 0) {
                    ll_select4.setVisibility(View.GONE);
                    ll_select5.setVisibility(View.GONE);
                    adapter3.notifyDataSetChanged();
                } else {
                    ll_select4.setVisibility(View.VISIBLE);
                    // selectList4 is cleared and refilled in place rather than replaced, so the
                    // static field keeps pointing at the same list object.
                    if (selectList4.size() > 0) {
                        selectList4.clear();
                    }
                    // Maps each grade of the chosen phase to a DictObj, with gradeName as name and
                    // gradeId as code. The loop variable i shadows the field i, so this does not
                    // disturb the subject-request counter. The phase entry must already carry a
                    // grade list, which the requestGradeList chain or the caller supplies.
                    for (int i = 0; i < phaseObjList.get(phasePosition).getGradeObjs().size(); ) {
                        Log.e("@@##", "+++++++++i" + i);
                        DictObj dictObjGrade = new DictObj();
                        dictObjGrade.setName(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeName());
                        dictObjGrade.setCode(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeId());
                        selectList4.add(dictObjGrade);
                        i++;
                    }
                    Log.e("@@##", "+++++++++333");
                    // Redraws the phase row for the new selection, then hands the rebuilt grade
                    // list to adapter4.
                    adapter3.notifyDataSetChanged();
                    adapter4.replaceData(selectList4);
                    Log.e("@@##", "+++++++++444");
                    ll_select5.setVisibility(View.VISIBLE);
                    if (selectList5.size() > 0) {
                        selectList5.clear();
                    }
                    // Same mapping for subjects, with subjectName as name and subjectId as code.
                    // For example, a phase holding two subjects yields two entries in that order.
                    for (int i = 0; i < phaseObjList.get(phasePosition).getSubjects().size(); ) {
                        Log.e("@@##", "+++++++++i" + i);
                        DictObj dictObjSubject = new DictObj();
                        Log.e("@@##", "+++++++++name" + phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                        dictObjSubject.setName(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                        dictObjSubject.setCode(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectId());
                        selectList5.add(dictObjSubject);
                        i++;
                    }
                    adapter5.replaceData(selectList5);
                }
            }
        });

        Log.e("@@##", "+++++++++555");
        // Loads selectList3 into adapter3 once the listener is attached, so the row reflects the
        // phase list as it stands when the view is created.
        adapter3.replaceData(selectList3);
    }

    /**
     * Phone grade row: a plain single choice that affects no other row. Its contents come from the
     * phase click.
     */
    private void setSelect9() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        rv_select4.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select4.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;

                }
            }
        });
        rv_select4.setAdapter(adapter4);
        rv_select4.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position+++rv_select4" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);

                adapter4.selectDictObj = dictObj;
                adapter4.notifyDataSetChanged();

            }
        });
    }

    /**
     * Phone subject row: single choice like the grade row, with contents supplied by the phase
     * click.
     */
    private void setSelect10() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        rv_select5.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select5.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;

                }
            }
        });
        rv_select5.setAdapter(adapter5);
        rv_select5.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);

                adapter5.selectDictObj = dictObj;
                adapter5.notifyDataSetChanged();


            }
        });
    }


    /**
     * Pad version of row 1, applied only when Utils.isPad2 reports a pad; otherwise the
     * RecyclerView gets no layout manager or adapter. It uses four columns and a 30dp base
     * spacing.
     */
    private void setSelect1() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

            rv_select1.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            // The bottom gap is half the spacing, and the horizontal split follows position mod 4.
            // At density 2, space is 60px: column 0 gets left 60 and right 40, columns 1 and 2 get
            // left 20 and right 40, and column 3 gets left 20 and right 60.
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;

                    }
                }
            });
            rv_select1.setAdapter(adapter1);
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++1111position" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);

                    adapter1.selectDictObj = dictObj;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pad version of row 2, with the same isPad2 guard, four-column grid and spacing as the pad
     * row 1.
     */
    private void setSelect2() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

            rv_select2.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;

                    }
                }
            });
            rv_select2.setAdapter(adapter2);
            rv_select2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++2222position" + position);
                    Log.e("@@##", "+++++++position" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);

                    adapter2.selectDictObj = dictObj;
                    adapter2.notifyDataSetChanged();


                }
            });
        }
    }

    /**
     * Pad version of the phase row. Like the phone version, it clears the grade and subject
     * selections, but it does not empty the subject row before refilling it. With position 0, the
     * old subjects therefore stay in adapter5 while the row is hidden.
     */
    private void setSelect3() {
        Log.e("@@##", "++++++++setSelect3");
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

            rv_select3.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;

                    }
                }
            });
            rv_select3.setAdapter(adapter3);
            rv_select3.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Log.e("@@##", "+++++++position+++adapter3" + position);
                    phasePosition = position;
                    DictObj dictObj = (DictObj) adapter.getItem(position);

                    adapter3.selectDictObj = dictObj;
                    Log.e("@@##", "+++++++++111");
                    if (adapter4 != null && adapter4.selectDictObj != null) {
                        adapter4.selectDictObj = null;
                    }
                    if (adapter5 != null && adapter5.selectDictObj != null) {
                        adapter5.selectDictObj = null;
                    }
                    Log.e("@@##", "+++++++++222");
                    // Position 0 hides rows 4 and 5 and only redraws the phase row, leaving
                    // selectList4 and selectList5 as they were.
                    if (position == 0) {
                        ll_select4.setVisibility(View.GONE);
                        ll_select5.setVisibility(View.GONE);
                        adapter3.notifyDataSetChanged();
                    } else {

                        ll_select4.setVisibility(View.VISIBLE);
                        if (selectList4.size() > 0) {
                            selectList4.clear();
                        }
                        // Rebuilds selectList4 from the chosen phase's grades in the same way as
                        // the phone version; the local i again shadows the field.
                        for (int i = 0; i < phaseObjList.get(phasePosition).getGradeObjs().size(); ) {
                            Log.e("@@##", "+++++++++i" + i);

                            DictObj dictObjGrade = new DictObj();
                            dictObjGrade.setName(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeName());
                            dictObjGrade.setCode(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeId());
                            selectList4.add(dictObjGrade);
                            i++;

                        }

                        Log.e("@@##", "+++++++++333");
                        adapter3.notifyDataSetChanged();
                        adapter4.replaceData(selectList4);
                        Log.e("@@##", "+++++++++444");
                        ll_select5.setVisibility(View.VISIBLE);
                        if (selectList5.size() > 0) {
                            selectList5.clear();
                        }
                        // Rebuilds selectList5 from the chosen phase's subjects, with the same
                        // name and code mapping as the phone version.
                        for (int i = 0; i < phaseObjList.get(phasePosition).getSubjects().size(); ) {
                            Log.e("@@##", "+++++++++i" + i);
                            DictObj dictObjSubject = new DictObj();
                            Log.e("@@##", "+++++++++name" + phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                            dictObjSubject.setName(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                            dictObjSubject.setCode(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectId());
                            selectList5.add(dictObjSubject);
                            i++;
                        }
                        adapter5.replaceData(selectList5);

                    }
                }
            });

            Log.e("@@##", "+++++++++555");
            // Reloads adapter3 from selectList3, but only inside the isPad2 branch.
            adapter3.replaceData(selectList3);
        }
    }

    /**
     * Pad grade row: a four-column single-choice grid guarded by isPad2.
     */
    private void setSelect4() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

            rv_select4.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select4.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;

                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;

                    }
                }
            });

            rv_select4.setAdapter(adapter4);
            rv_select4.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position+++rv_select4" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);

                    adapter4.selectDictObj = dictObj;
                    adapter4.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Pad subject row: the same four-column single-choice pattern, guarded by isPad2.
     */
    private void setSelect5() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

            rv_select5.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select5.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;

                    }
                }
            });
            rv_select5.setAdapter(adapter5);
            rv_select5.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);

                    adapter5.selectDictObj = dictObj;
                    adapter.notifyDataSetChanged();


                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings below apply in every lifecycle pass through onStart, so they also
        // apply when the dialog returns to the foreground.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Type "2" makes a full-width panel hugging the top, with an animation style taken
            // from another module's R class. Every other type makes a full-height panel on the
            // right edge with the right-slide animation. Both get a white background.
            if ("2".equals(type)) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            } else {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                window.setWindowAnimations(R.style.right_dialog_animation);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("@@##", "+++++++++onActivityCreated");
        // Only logs whether phaseObjList was populated by the time the activity finished creating;
        // nothing is loaded here.
        if (phaseObjList != null && phaseObjList.size() != 0) {
            Log.e("@@##", "+++++++++onActivityCreated222");
        } else {
            Log.e("@@##", "+++++++++onActivityCreated111");
        }
    }

    /**
     * Fetches the user's phases, replaces phaseObjList with them, starts the grade chain and
     * rebuilds the phase row. The progress shown here is closed by the end of that chain, or
     * directly here when the response is empty, unsuccessful or fails.
     */
    private void reqTeacherPhaseList() {
        showProgress("正在加载中...");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", FastData.getUserId());
        Disposable d = RequestCompat.getInstance().setupParams("FUNCM0144", maps)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response" + response);
                    // The TypeToken subclass keeps the generic PhaseObjResponse type inside
                    // BaseHttpResponse, so Gson can parse the nested data.
                    Type classType = new com.google.gson.reflect.TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<PhaseObjResponse> phaseResponse = GsonUtils.jsonTobean(response, classType);


                    // Only a parsed, successful response with at least one phase is used. Anything
                    // else just closes the progress dialog and keeps the old phaseObjList.
                    if (phaseResponse != null && phaseResponse.getSvcCont() != null && phaseResponse.getSvcCont().success() && phaseResponse.getSvcCont().getData() != null && phaseResponse.getSvcCont().getData().size() != 0) {
                        phaseObjList = phaseResponse.getSvcCont().getData();

                        if (phaseObjList != null && phaseObjList.size() > 0) {
                            // The grade chain is started before the phase row below is rebuilt. It
                            // reads phaseObjList from the current value of j.
                            requestGradeList();
                        }

                        Log.e("@@##", "+++++++++phaseObjList" + phaseObjList.toString());
                        Log.e("@@##", "+++++++++phaseObjList.size()" + phaseObjList.size());

                        if (phaseObjList != null && phaseObjList.size() > 0) {


                            ll_select3.setVisibility(View.VISIBLE);
                            if (selectList3.size() > 0) {
                                selectList3.clear();
                            }
                            // Each phase becomes a DictObj with phaseName as name and phaseId as
                            // code, in list order. This keeps position p of the phase row lined up
                            // with phaseObjList entry p, as the click handlers require.
                            for (int i = 0; i < phaseObjList.size(); ) {
                                Log.e("@@##", "+++++++++i" + i);
                                DictObj dictObjPhase = new DictObj();
                                dictObjPhase.setName(phaseObjList.get(i).getPhaseName());
                                dictObjPhase.setCode(phaseObjList.get(i).getPhaseId());
                                selectList3.add(dictObjPhase);
                                Log.e("@@##", "+++++++++selectList3" + selectList3.get(i).toString());
                                i++;
                            }
                            adapter3.replaceData(selectList3);
                        } else {
                            Log.e("@@##", "+++++++++gone");
                            ll_select3.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        dismissProgress();
                    }



                }, throwable -> {
                        dismissProgress();

                });

        addSubscription(d);
    }

    // Loads the grades of each phase in turn (index j), then the subjects
    private void requestGradeList() {


        // Posts the school id and the id of phase j. A successful response with grades attaches
        // them to that phase and advances j. The next request is issued only from inside this
        // callback, so one grade request is in flight at a time. With three phases, the order is
        // phase 0, 1 and 2, after which j equals 3 and the subject chain starts.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", FastData.getOrgId());
        map.put("phaseId", phaseObjList.get(j).getPhaseId());
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0154", map).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                }.getType());
                Log.e("@@##", "+++++++++response+++requestGradeList" + response);
                // A null, unsuccessful or empty response ends the chain here. j stays put, no
                // further grade request or subject chain is issued, and the error consumer below
                // takes no action.
                if (response.getSvcCont() != null && response.getSvcCont().success() && (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0)) {
                    List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                    if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                        phaseObjList.get(j).setGradeObjs(gradeObjObjList);
                    }
                    j++;
                    if (j < phaseObjList.size()) {
                        Log.e("@@##", "+++++++++j" + j);
                        requestGradeList();
                    } else {
                        Log.e("@@##", "+++++++++reqPhaseSubjectList");
                        // The subject chain starts from the current field i. Progress is dismissed
                        // now, while the subject requests are still running.
                        reqPhaseSubjectList();
                        dismissProgress();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        addSubscription(subscribe);

    }


    // Loads the subjects of each phase in turn (index i)
    private void reqPhaseSubjectList() {

        // Posts the id of phase i and the user id. A successful response with subjects attaches
        // them to that phase and advances i, and the next request goes out only from this
        // callback.
        Map<String, Object> maps = new HashMap<>();
        maps.put("phaseId", phaseObjList.get(i).getPhaseId());
        maps.put("userId", FastData.getUserId());
        Disposable s = RequestCompat.getInstance().setupParams("FUNCM0145", maps)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {


                    Log.e("@@##", "+++++++++response+++reqPhaseSubjectList" + response);

                    Type classType = new com.google.gson.reflect.TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> subjectResponse = GsonUtils.jsonTobean(response, classType);

                    // On a null, unsuccessful or empty response, or on an error, the progress
                    // dialog is closed and i is not advanced, so the remaining phases get no
                    // subjects.
                    if (subjectResponse != null && subjectResponse.getSvcCont() != null && subjectResponse.getSvcCont().success() && subjectResponse.getSvcCont().getData() != null && subjectResponse.getSvcCont().getData().size() != 0) {
                        List<SubjectObj> subjectObjList = subjectResponse.getSvcCont().getData();
                        if (subjectObjList != null && subjectObjList.size() > 0) {
                            phaseObjList.get(i).setSubjects(subjectObjList);
                        }
                        i++;
                        if (i < phaseObjList.size()) {
                            reqPhaseSubjectList();

                        } else {
                            dismissProgress();
                        }
                        // Runs after every successful response, including those that issue a
                        // further request.
                        dismissProgress();

                    } else {
                        dismissProgress();
                    }

                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(s);
    }


    /**
     * Fetches grade and subject lists for a section code taken from the given DictObj's code, and
     * puts them straight into rows 4 and 5 without going through phaseObjList. The rows are shown
     * only when the response succeeds with data, and progress is dismissed on every outcome.
     */
    private void requestGradeSubjectList(DictObj dictObj) {

        showProgress("正在加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("sectionCode", dictObj.getCode());
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM2019010", map).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

                Log.e("@@##", "+++++++++ssssss" + s);
                ApiResponse<GradeSubjectDictObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeSubjectDictObjResponse>>() {
                }.getType());
                if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                    List<DictObj> gradeList = response.getSvcCont().getData().getGradeList();
                    List<DictObj> subjectList = response.getSvcCont().getData().getSubjectList();
                    adapter4.replaceData(gradeList);
                    adapter5.replaceData(subjectList);

                    ll_select4.setVisibility(View.VISIBLE);
                    ll_select5.setVisibility(View.VISIBLE);
                }

                dismissProgress();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
            }
        });
        addSubscription(subscribe);

    }


    private void insertAllItem() {
    }




    /**
     * Receives a KeepPhaseObjListEvent from greenrobot EventBus while this object is registered on
     * the bus. It replaces the static phaseObjList, which later phase clicks then read, and
     * refreshes no row.
     */
    @Subscribe
    public void mKeepPhaseObjListEvent(KeepPhaseObjListEvent event) {
        Log.e("@@##", "++++++mKeepPhaseObjListEvent???");
        if (event != null) {
            phaseObjList = event.getPhaseObjList();

        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Finish hands the five current selections, phaseObjList and all five lists to
                // EventBus subscribers in one MFlippedClassroomEvent, then closes the dialog.
                EventBus.getDefault().post(new MFlippedClassroomEvent(adapter1.selectDictObj, adapter2.selectDictObj, adapter3.selectDictObj, adapter4.selectDictObj, adapter5.selectDictObj, phaseObjList, selectList1, selectList2, selectList3, selectList4, selectList5));
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset clears every selection and redraws rows 1 to 3. Rows 4 and 5 are emptied
                // and hidden, because their contents depend on a chosen phase.
                if (adapter1 != null) {
                    if (adapter1.selectDictObj != null) {
                        adapter1.selectDictObj = null;
                    }
                    adapter1.notifyDataSetChanged();
                }
                if (adapter2 != null) {
                    if (adapter2.selectDictObj != null) {
                        adapter2.selectDictObj = null;
                    }
                    adapter2.notifyDataSetChanged();
                }
                if (adapter3 != null) {
                    if (adapter3.selectDictObj != null) {
                        adapter3.selectDictObj = null;
                    }
                    adapter3.notifyDataSetChanged();

                }
                if (adapter4 != null) {
                    if (adapter4.selectDictObj != null) {
                        adapter4.selectDictObj = null;
                    }
                    adapter4.replaceData(new ArrayList<>());
                    ll_select4.setVisibility(View.GONE);

                }
                if (adapter5 != null) {
                    if (adapter5.selectDictObj != null) {
                        adapter5.selectDictObj = null;
                    }
                    adapter5.replaceData(new ArrayList<>());
                    ll_select5.setVisibility(View.GONE);
                }
                // Posts the cleared state, with null selections, while the dialog stays open, so
                // subscribers see the reset straight away.
                EventBus.getDefault().post(new MFlippedClassroomEvent(adapter1.selectDictObj, adapter2.selectDictObj, adapter3.selectDictObj, adapter4.selectDictObj, adapter5.selectDictObj, phaseObjList, selectList1, selectList2, selectList3, selectList4, selectList5));

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding that onCreateView made for this view.
        ButterKnife.unbind(this);
    }

    /**
     * Creates the container lazily on the first request. After destroyDisposable has run, the
     * container stays disposed, and RxJava disposes anything added to a disposed
     * CompositeDisposable immediately.
     */
    protected void addSubscription(Disposable s) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(s);
    }

    /**
     * None of this class's lifecycle methods call this, so cancelling pending requests is up to
     * code that holds the dialog.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }

    /**
     * Creates the ProgressDialog once, against the activity current at that moment, and updates
     * its message on every call. The dialog is shown only while this fragment is visible; a call
     * made earlier sets the message without showing anything.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        if (isVisible()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no progress dialog has been created yet. Several request callbacks call
     * this more than once per chain, and Dialog.dismiss on a dialog that is not showing simply
     * returns.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Restores a previous filter state into the static fields and rebuilds all five adapters over
     * it, reading type as last set by newInstance ("1" by default). Unlike newInstance, it also
     * assigns selectList4, selectList5 and the stored selection fields, and sets isFirst to false.
     */
    public static void setPhaseObjList(List<PhaseObj> phaseObjList1, DictObj mStatusObj, DictObj mTypeObj, DictObj mPhaseObj, DictObj mGradeObj, DictObj mSubjectObj,List<DictObj> objList1,List<DictObj> objList2,List<DictObj> objList3,List<DictObj> objList4,List<DictObj> objList5) {
        Log.e("@@##", "++++++++setPhaseObjList");
        phaseObjList = phaseObjList1;
        isFirst=false;
        statusObj = mStatusObj;
        typeObj = mTypeObj;
        phaseObj = mPhaseObj;
        gradeObj = mGradeObj;
        subjectObj = mSubjectObj;
        selectList1= objList1;
        selectList2= objList2;
        selectList3= objList3;
        selectList4= objList4;
        selectList5= objList5;
        // The adapters are created over the restored lists just assigned.
        if ("1".equals(type)) {
            adapter1 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList1, type);
            adapter2 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList2, type);
            adapter3 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList3, type);
            adapter4 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList4, type);
            adapter5 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList5, type);
        } else {
            adapter1 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList1, type);
            adapter2 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList2, type);
            adapter3 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList3, type);
            adapter4 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList4, type);
            adapter5 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList5, type);
        }

        // Seeds each new adapter with the restored selection; a null selection leaves that row
        // with nothing chosen.
        adapter1.selectDictObj = statusObj;
        adapter2.selectDictObj = typeObj;
        adapter3.selectDictObj = phaseObj;
        adapter4.selectDictObj = gradeObj;
        adapter5.selectDictObj = subjectObj;

        // These notifications go to the freshly built adapters, which reach a RecyclerView only
        // once setClick attaches them. A view created earlier keeps its previous adapter objects.
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
    }
}
