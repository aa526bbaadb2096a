/*
 * Side-docked filter dialog in which the user picks a phase, a grade and a subject, then either a
 * textbook and a chapter or a knowledge point, and on finish posts a
 * SelfLearningMaterialLibraryEvent on EventBus and closes. onCreateView inflates the layout once,
 * keeps it in rootView and runs initPhase only that first time. initPhase builds the fixed phase
 * grid, the empty grade, subject and textbook adapters and two tree adapters, and requests grades
 * and subjects for the default phase. Phase and subject taps clear the choices below them, while
 * textbook, chapter and knowledge-point lists are fetched on demand and shown by hiding llFilter
 * behind one list panel; a button, a header tap or the back key reverses this. Every request is an
 * Rx subscription held in compositeDisposable and cleared in onDestroyView.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.support.events.SelfLearningMaterialLibraryEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectPhaseAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectSubjectAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectTextbookAttributeAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.model.response.TextbookAttributeResponse;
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

/**
 * The dialog is its own key listener, so the back key closes an open list panel before it can
 * dismiss the dialog.
 */
public class MaterialLibraryDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Filter panel. Every path that shows one of the three list panels hides it, and every path
     * that hides a list panel shows it again.
     */
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    /**
     * The selected state of these two tabs is the mode flag; btnFinish reads it to choose between
     * chapter and knowledge-point results.
     */
    @Bind(R.id.tv_chapter_tab)
    TextView tvChapterTab;
    @Bind(R.id.tv_knowledge_point_tab)
    TextView tvKnowledgePointTab;
    @Bind(R.id.ll_book)
    LinearLayout llBook;
    @Bind(R.id.tv_book)
    TextView tvBook;
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    /**
     * List panels; each is filled and made visible only after its request returns a non-empty
     * list.
     */
    @Bind(R.id.ll_book_list)
    LinearLayout llBookList;
    @Bind(R.id.ll_book_list_head)
    LinearLayout llBookListHead;
    @Bind(R.id.bookRecyclerView)
    RecyclerView bookRecyclerView;
    @Bind(R.id.ll_chapter_list)
    LinearLayout llChapterList;
    @Bind(R.id.ll_chapter_list_head)
    LinearLayout llChapterListHead;
    @Bind(R.id.chapterRecyclerView)
    RecyclerView chapterRecyclerView;
    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;
    @Bind(R.id.btn_chapter)
    Button btnChapter;
    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * The adapters double as selection holders. Their public select fields carry the current
     * phase, grade and subject, which myClick validates and which the requests and btnFinish read.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;
    /**
     * Inflated on the first onCreateView and reused afterwards, so selections and loaded lists
     * outlive a destroyed view.
     */
    private View rootView;
    /**
     * Picked textbook. It must be set before chapters can be requested, and it is cleared whenever
     * the phase or subject changes.
     */
    private TextbookAttribute bookBean;
    /**
     * Picked chapter and knowledge-point nodes, rebuilt from whichever tree row was tapped; the
     * active tab decides which one goes into the finish event.
     */
    private PointNodeObj chapterPointNodeObj;
    private PointNodeObj knowledgPointNodeObj;
    /**
     * The three fixed phases built in initPhase. reset searches this list for the default phase,
     * so it must exist before reset runs.
     */
    private List<PhaseObj> phaseObjList;
    private TreeRecyclerAdapter chapterAdapter;
    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Created lazily by addSubscription and cleared in onDestroyView, which cancels requests still
     * in flight.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static MaterialLibraryDialog newInstance() {
        return new MaterialLibraryDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the dialog is created so its window has no title area; 0 keeps the default
        // theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation: inflate without a parent, bind, then perform a click on the chapter tab
        // so the dialog starts in chapter mode, then build the lists. That tab click only touches
        // views, so running it before initPhase creates the adapters is fine.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_material_library, null);
            ButterKnife.bind(this, rootView);
            tvChapterTab.performClick();
            initPhase();
        } else {
            // Later creations reuse rootView. If it is still attached to the old container it is
            // removed first, because adding a view that already has a parent throws. initPhase is
            // not rerun, so adapters and selections are kept.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            ButterKnife.bind(this, rootView);
        }
        // DialogFragment creates the dialog before asking for the view, so getDialog() is
        // available here; setting the listener on every call keeps back handling on the current
        // dialog.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    /**
     * The default phase comes from the first class whose administrative-class value is "0". With
     * no class list, or no match, phaseId stays "" and the first entry is used.
     */
    private void initPhase() {
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        // The three fixed phases go into a three-column grid, filling one row.
        GridLayoutManager layoutManager0 = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(layoutManager0);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj = new PhaseObj();
        phaseObj.setPhaseId("2");
        phaseObj.setPhaseName("小学");
        phaseObjList.add(phaseObj);
        phaseObj = new PhaseObj();
        phaseObj.setPhaseId("3");
        phaseObj.setPhaseName("初中");
        phaseObjList.add(phaseObj);
        phaseObj = new PhaseObj();
        phaseObj.setPhaseId("4");
        phaseObj.setPhaseName("高中");
        phaseObjList.add(phaseObj);
        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Only "3" and "4" pick the second and third entries; "2", "" and any other id fall to the
        // first. For example, a class with phase id "4" preselects the third entry.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        // 10dp in pixels. At a density of 2.0 this is 20, so column 0 gets right 20, column 1 gets
        // left 10 and right 10, column 2 gets left 20, and every cell gets top 20.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // The modulus assumes the three-column span set above, so changing the span needs
                // the same change here. A position of -1 (view not in the adapter) gives -1 % 3 ==
                // -1 in Java and falls to the last branch.
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // A phase tap resets everything that depends on the phase. Grade and subject selections
        // and lists are emptied at once, book, chapter and knowledge point are cleared, and both
        // lists are requested again for the new phase. The two replies may arrive in either order,
        // since each fills only its own adapter.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();

                // Emptying the lists here means a failed or empty reply leaves them empty rather
                // than showing the previous phase's entries.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;

                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });
        //年级适配器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Grades start empty and are filled by requestGradeList.
        gradeRecyclerView.setLayoutManager(layoutManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
        // Same spacing rule as the phase grid, reusing space and the three-column assumption.
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        // A grade tap changes only the grade selection; book, chapter and knowledge point stay as
        // they are.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });
        //学科适配器
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(layoutManager1);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        // A subject tap keeps phase and grade but clears book, chapter and knowledge point,
        // because the textbook, chapter and knowledge-point requests are all made per subject.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
            }
        });

        // Single-column textbook list, filled by requestBookList.
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<TextbookAttribute> bookAttributeList = new ArrayList<>();
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(bookAttributeList);
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        // Picking a textbook stores it and clears the chapter, since the chapter request is made
        // per book, then returns to the filter panel. The knowledge-point choice is left alone.
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute textbookAttribute = (TextbookAttribute) adapter.getItem(position);
                bookBean = textbookAttribute;
                tvBook.setText(textbookAttribute.getAttributeName());
                chapterPointNodeObj = null;
                tvChapter.setText("");
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        // BaseQuickAdapter animates rows as they first appear.
        mSelectTextbookAttributeAdapter.openLoadAnimation();

        chapterAdapter = new TreeRecyclerAdapter();
        // The tapped row is read from getSelectTreeItem rather than from position. Group and leaf
        // nodes both become a PointNodeObj with the same id, title, leaf id and end flag, so
        // either level can be chosen. Data of any other type keeps the previous choice. The list
        // panel stays open until the button, the header or back closes it.
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem item = chapterAdapter.getSelectTreeItem();
                if (item.getData() != null && item.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) item.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                } else if (item.getData() != null && item.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) item.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                }
            }
        });
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        knowledgPointAdapter = new TreeRecyclerAdapter();
        // Same rule as the chapter tree, but writing knowledgPointNodeObj and tvKnowledgePoint.
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem item = knowledgPointAdapter.getSelectTreeItem();
                if (item.getData() != null && item.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) item.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                } else if (item.getData() != null && item.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) item.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                }
            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        // Initial load for the preselected phase; phase taps and reset repeat these two calls.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * One handler serves every clickable view, branching on id. The three list openers check
     * prerequisites in a fixed order and toast the first one missing. The textbook needs phase,
     * grade and subject; chapters need phase, subject and a textbook but no grade; knowledge
     * points need phase and subject.
     */
    @OnClick({R.id.tv_book, R.id.ll_book_list_head, R.id.tv_chapter, R.id.tv_chapter_tab, R.id.btn_chapter, R.id.btn_knowledge_point, R.id.tv_knowledge_point,
            R.id.tv_knowledge_point_tab, R.id.ll_knowledge_point_list_head, R.id.ll_chapter_list_head, R.id.btn_reset, R.id.btn_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_book:
                // The null-adapter checks matter only before initPhase has run; after it, the
                // phase adapter always holds a selection.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else {
                    requestBookList();
                }
                break;
            // Closing a list panel without choosing leaves earlier selections as they were.
            case R.id.ll_book_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.tv_chapter:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else if (bookBean == null) {
                    Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                } else {
                    requestChapterList();
                }
                break;
            case R.id.btn_chapter:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.ll_chapter_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_knowledge_point:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            // The chapter tab shows the textbook and chapter rows and hides the knowledge-point
            // row; btnFinish later reads the tab's selected state. Switching tabs clears neither
            // mode's selection.
            case R.id.tv_chapter_tab:
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);
                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                } else if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                } else {
                    requestKnowledgePointList();
                }
                break;
            case R.id.ll_knowledge_point_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab:
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);
                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            // reset leaves the active tab unchanged.
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求年级列表
     */
    private void requestGradeList(final PhaseObj phaseObj) {
        // Sends the org id and the phase id under the request code exactly as written.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", FastData.getOrgId());
        map.put("phaseId", phaseObj.getPhaseId());
        Disposable mSubscription = RequestCompat.getInstance().setupParams("FUNCM0154", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A reply replaces the grade list only when its body is present,
                        // successful and non-empty. Otherwise, and on any error, the list keeps
                        // whatever it had, which after a phase tap or reset is empty.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                            if (response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, with no message and no retry.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Registered so onDestroyView can cancel it while it is pending.
        addSubscription(mSubscription);
    }

    /**
     * 请求所有学科
     */
    private void requestSubjectList(final PhaseObj phaseObj) {
        // Unlike the grade request, only the phase id is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("phaseId", phaseObj.getPhaseId());
        Disposable mSubscription = RequestCompat.getInstance().setupParams("FUNCM0167", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Same acceptance rule as the grade reply: a present, successful,
                        // non-empty body, or else the subject list is left unchanged.
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                            if (response.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(mSubscription);
    }

    /**
     * 请求教材列表
     */
    private void requestBookList() {
        // Relies on phase, grade and subject being selected, which myClick checks before calling.
        // The phase id goes under the "sectionId" key.
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019013", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    // A missing reply or body becomes an empty response with status "0", so the
                    // subscriber always receives a non-null object.
                    Type type = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    ApiResponse<TextbookAttributeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        return httpResponse.getSvcCont();
                    } else {
                        TextbookAttributeResponse response = new TextbookAttributeResponse();
                        response.status = "0";
                        return response;
                    }
                })
                .subscribe(new Consumer<TextbookAttributeResponse>() {
                    @Override
                    public void accept(TextbookAttributeResponse response) throws Exception {
                        // Only a successful, non-empty list swaps the filter for the textbook
                        // list. Anything else, and any error below, shows the same toast and keeps
                        // the filter panel.
                        if (response.success() && response.getData() != null && response.getData().size() != 0) {
                            mSelectTextbookAttributeAdapter.setNewData(response.getData());
                            llFilter.setVisibility(View.GONE);
                            llBookList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 请求章节列表
     */
    private void requestChapterList() {
        // Chapters use the same request code as knowledge points, told apart by type "1" versus
        // "2". bookId is the picked textbook and parentId is fixed at "-1".
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");
        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        return httpResponse.getSvcCont();
                    } else {
                        NodeListResponse response = new NodeListResponse();
                        response.status = "0";
                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        if (response.success() && response.getData().size() != 0) {
                            List beanList = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : response.getData()) {
                                // Nodes with end flag 0 become GroupNodeBean entries that also
                                // carry type "1", the subject id and the book id as a string; any
                                // other flag gives an ItemNodeBean. For example, flags 0, 1, 0
                                // yield group, item, group in that order.
                                if (pointNodeObj.getIsEnd() == 0) {
                                    GroupNodeBean node = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(), "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), String.valueOf(bookBean.getAttributeId()));
                                    beanList.add(node);
                                } else {
                                    ItemNodeBean node = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                    beanList.add(node);
                                }
                            }
                            // replaceAllItem swaps the whole tree, so a second request never
                            // appends to the first. The current chapter choice is kept until a row
                            // is tapped.
                            chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(beanList, null));
                            llFilter.setVisibility(View.GONE);
                            llChapterList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 请求知识点列表
     */
    private void requestKnowledgePointList() {
        // No textbook is needed here: bookId is sent as "-1" and type as "2", with the picked
        // subject.
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", "-1");
        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        return httpResponse.getSvcCont();
                    } else {
                        NodeListResponse response = new NodeListResponse();
                        response.status = "0";
                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        if (response.success() && response.getData().size() != 0) {
                            List beanList = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : response.getData()) {
                                if (pointNodeObj.getIsEnd() == 0) {
                                    // Group nodes carry type "2" and "-1" in place of the book id;
                                    // otherwise the tree is built as for chapters.
                                    GroupNodeBean node = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(), "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), "-1");
                                    beanList.add(node);
                                } else {
                                    ItemNodeBean node = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                    beanList.add(node);
                                }
                            }
                            knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(beanList, null));
                            llFilter.setVisibility(View.GONE);
                            llKnowledgePointList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Only a back-key down event is handled. It closes the first visible list panel, checking
     * book, chapter and knowledge point in that order, and dismisses the dialog only when none is
     * open. Returning true consumes the event; other keys and the up event return false and get
     * default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (llBookList.getVisibility() == View.VISIBLE) {
                llBookList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llChapterList.getVisibility() == View.VISIBLE) {
                llChapterList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llKnowledgePointList.getVisibility() == View.VISIBLE) {
                llKnowledgePointList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else {
                MaterialLibraryDialog.this.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a phase is required; grade and subject are passed as they stand, null if never picked.
     * Chapter mode adds type "1" with the textbook and chapter node, and knowledge-point mode adds
     * type "2" with the knowledge-point node only, so the other mode's choice is never sent.
     * onCreateView starts with the chapter tab clicked, so one tab is selected when this runs. The
     * event is posted before the dialog is dismissed.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        } else {
            SelfLearningMaterialLibraryEvent event = new SelfLearningMaterialLibraryEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            if (tvChapterTab.isSelected()) {
                event.setSysType("1");
                event.setTextbookAttribute(bookBean);
                event.setPointNodeObj(chapterPointNodeObj);
            } else if (tvKnowledgePointTab.isSelected()) {
                event.setSysType("2");
                event.setPointNodeObj(knowledgPointNodeObj);
            }
            EventBus.getDefault().post(event);
            MaterialLibraryDialog.this.dismiss();
        }
    }

    /**
     * Restores the default phase using the same class lookup as initPhase, but matched against
     * phaseObjList, so ids "2", "3" and "4" map to their entries and anything else, "" included,
     * falls back to the first. It then clears all dependent selections and lists and requests
     * grades and subjects again.
     */
    private void reset() {
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        PhaseObj phaseObj = null;
        for (PhaseObj obj : phaseObjList) {
            if (phaseId.equals(obj.getPhaseId())) {
                phaseObj = obj;
                break;
            }
        }
        // phaseObjList always holds three entries once initPhase has run, so get(0) is the first
        // fixed phase.
        if (phaseObj == null) {
            phaseObj = phaseObjList.get(0);
        }
        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }

        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }

        tvBook.setText("");
        bookBean = null;
        tvChapter.setText("");
        chapterPointNodeObj = null;
        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;

        requestGradeList(phaseObj);
        requestSubjectList(phaseObj);
    }

    /**
     * 常规重写函数
     */
    @Override
    public void onStart() {
        // The window is sized on each start: 85% of the screen's shorter side wide, full height,
        // docked right on white, with the right_dialog_animation window style. For a 1080 by 1920
        // screen, len is 1080 and the width becomes 918 pixels.
        super.onStart();

        Point point = new Point();
        int screenWidth = 0, screenHeight = 0;
        // Display.getSize needs API 13; older versions read the deprecated width and height
        // getters instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // Using the shorter side keeps the width the same in portrait and landscape.
        int len = screenWidth > screenHeight ? screenHeight : screenWidth;
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(Color.WHITE);
            window.setBackgroundDrawable(dw);
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cleared, and bound views are nulled here while rootView is kept,
        // which is why onCreateView binds again.
        if (compositeDisposable != null) {
            // clear, unlike dispose, leaves the composite usable, so requests made after the view
            // is recreated can still be added and later cancelled.
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Created on first use so all requests share one container.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(s);
    }

    /**
     * dispose, unlike clear, is final. The composite stays non-null, so addSubscription keeps
     * using it, and RxJava disposes anything added afterwards at once.
     */
    public void destroyDisposable() {
        if (this.compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed)
                this.compositeDisposable.dispose();
        }
    }

}
