/*
 * Shows a side panel where the user picks a phase, grade and subject, then either a textbook and
 * chapter or a knowledge point, and posts the result on EventBus. initPhase seeds three fixed
 * phases and requests the grade and subject lists; a pick in one grid clears the choices that
 * depend on it. Book, chapter and knowledge-point lists are fetched on demand and shown in panels
 * that take the place of llFilter. A panel is closed by its head row, its button or the back key.
 * Every request is registered through addSubscription so onDestroyView can cancel it, and
 * btnFinish builds the event from the selections held in the adapters and fields.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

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
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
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
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalResourceNewDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * The filter form holding the grids and the book/chapter/knowledge rows; it is hidden while
     * any list panel is visible and shown again when that panel closes.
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
     * The selected state of these two tabs decides in btnFinish whether the result carries a book
     * and chapter or a knowledge point.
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
     * Book list panel, shown by requestBookList on a non-empty answer and hidden by a book pick,
     * its head row or back.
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
    @Bind(R.id.btn_chapter)
    Button btnChapter;

    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;

    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;
    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;


    /**
     * Kept across view destruction, so a recreated view reuses the same tree with its selections
     * and loaded lists instead of inflating a new one.
     */
    private View rootView;
    /**
     * Created lazily by addSubscription and shared by all network requests, so they can be
     * cancelled together.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Takes no arguments; every starting state comes from FastData and the fixed phase list in
     * initPhase.
     */
    public static PersonalResourceNewDialog newInstance() {
        return new PersonalResourceNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style only affects the Dialog that DialogFragment builds later, so it is set here
        // before that happens, dropping the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first creation inflates, binds and sets up the lists; later creations only reattach
        // and rebind the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_personal_resource_new, null);
            ButterKnife.bind(this, rootView);

            // Must follow bind, because the click reaches myClick through the listener the
            // ViewBinder attached; it selects the chapter tab and shows the book and chapter rows.
            tvChapterTab.performClick();
            initPhase();

        } else {
            // A view can have only one parent, so the cached tree is detached from the container
            // it had before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbinds, which nulls every bound field
            // while the views themselves still exist.
            ButterKnife.bind(this, rootView);
        }

        // Set on each creation so the back key reaches onKey on whichever Dialog instance is
        // showing.
        getDialog().setOnKeyListener(this);

        return rootView;
    }

    /*学段*/
    private List<PhaseObj> phaseObjList;
    /**
     * Each adapter's public select field holds the current choice; the click listeners, reset and
     * btnFinish read and write those fields directly.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;

    /*课本*/
    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;
    /**
     * The chosen textbook; null until a book is picked, and cleared whenever the phase or subject
     * changes. requestChapterList needs it.
     */
    private TextbookAttribute bookBean;
    /*章节*/
    private TreeRecyclerAdapter chapterAdapter;
    /**
     * The chosen chapter node, rebuilt from whichever tree node was tapped; cleared when the book,
     * subject or phase changes.
     */
    private PointNodeObj chapterPointNodeObj;
    /*知识点*/
    private TreeRecyclerAdapter knowledgPointAdapter;
    private PointNodeObj knowledgPointNodeObj;

    /**
     * Sets up all five lists and their click handling once per inflated view, then loads grades
     * and subjects for the preselected phase.
     */
    private void initPhase() {
        // The starting phase is taken from the first class whose administrative flag is "0". With
        // no such class, or no class list, it stays empty and the first phase is used.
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

        /*学段*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(gridLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        // The phase list is fixed in code with ids "2", "3" and "4", and reset later matches the
        // stored phase id against these ids.
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj = new PhaseObj();
        phaseObj.setPhaseId("2");
        phaseObj.setPhaseName("小学");
        phaseObjList.add(phaseObj);
        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("3");
        phaseObj2.setPhaseName("初中");
        phaseObjList.add(phaseObj2);
        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("4");
        phaseObj3.setPhaseName("高中");
        phaseObjList.add(phaseObj3);

        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the stored id to a list index: "3" gives the second entry and "4" the third. "2",
        // an empty id or any other value falls back to the first entry.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        // 10 dp converted to pixels for the screen, for example 30 px at density 3.0; the same
        // value spaces all three grids.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;

                // Column is position % 3 in the three-column grid. With space 30, position 4 is in
                // the middle column and gets 15 px on each side, position 3 gets 30 px on the
                // right, and position 5 gets 30 px on the left; each item gets 30 px on top.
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

        // Reacts to a click on a child view inside a phase item, not on the item as a whole.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                // The grid is redrawn so the highlight follows the new selection field.
                adapter.notifyDataSetChanged();

                // Grades and subjects depend on the phase, so both lists and their selections are
                // emptied until the new requests answer.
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


                // Book, chapter and knowledge point belong to the old phase, so their labels and
                // stored objects are cleared.
                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;

                // Both requests use the new phase and fill the emptied grids when they return.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

            }
        });

        /*年级*/
        GridLayoutManager gridLayoutManag = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gridLayoutManag);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        // The grade grid starts empty and is filled by requestGradeList.
        final List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);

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

        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                // Only the grade choice is recorded; the book, chapter and knowledge point already
                // picked are kept.
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();

            }
        });


        /*学科*/
        GridLayoutManager gridLayoutManage = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(gridLayoutManage);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        final List<SubjectObj> subjectList = new ArrayList<>();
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

        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                // Records the subject choice, which the book, chapter and knowledge-point requests
                // all send.
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();


                // Textbooks, chapters and knowledge points are requested per subject, so picks
                // made under the old subject are dropped.
                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;

            }
        });


        /*课本*/
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(new ArrayList<TextbookAttribute>());
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute _bookBean = (TextbookAttribute) adapter.getItem(position);
                // The picked textbook replaces any earlier one, and its attribute id becomes the
                // bookId that requestChapterList sends.
                bookBean = _bookBean;
                tvBook.setText(_bookBean.getAttributeName());

                // Chapters belong to a book, so an earlier chapter choice is cleared with the new
                // book.
                chapterPointNodeObj = null;
                tvChapter.setText("");

                // Returns from the book list panel to the filter form once a book is chosen.
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        // Enables the adapter's item animation when data is loaded.
        mSelectTextbookAttributeAdapter.openLoadAnimation();

        /*章节*/
        chapterAdapter = new TreeRecyclerAdapter();
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The tapped node is read from the adapter's selected tree item, not from the
                // position argument. Group and item nodes both become a PointNodeObj with the same
                // four fields; other data is ignored.
                TreeItem treeItem = chapterAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {

                    GroupNodeBean bean = (GroupNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    // The chapter panel stays open after a pick; btn_chapter, the panel head or
                    // back closes it.
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());

                }

            }
        });
        // Chapter and knowledge-point trees use separate adapters, so loading one does not replace
        // the other.
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        /*知识点*/
        knowledgPointAdapter = new TreeRecyclerAdapter();
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = knowledgPointAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {

                    GroupNodeBean bean = (GroupNodeBean) treeItem.getData();
                    // Works like the chapter tree, but stores the pick as the knowledge point
                    // shown in tvKnowledgePoint.
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());

                }

            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        /*默认*/
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        // Together with the grade request just before it, this fills the grids for the preselected
        // phase. The two requests run independently, and either may finish first.
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * The ViewBinder wires these ids plus the two list heads to this method, so every id handled
     * below must have a listener there.
     */
    @OnClick({
            R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab,
            R.id.tv_book, R.id.tv_chapter, R.id.tv_knowledge_point,
            R.id.btn_chapter, R.id.btn_knowledge_point, R.id.btn_reset, R.id.btn_finish,
            R.id.ll_book_list_head, R.id.ll_chapter_list_head,
    })
    public void myClick(View view) {
        // Tabs switch the visible rows; the tv_ rows validate the selections and start a request;
        // buttons and heads close panels or finish.
        switch (view.getId()) {
            case R.id.tv_chapter_tab:
                // The selected state set here is what btnFinish reads to choose between the
                // chapter and knowledge-point result.
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);

                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab:
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);

                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_book:
                // A book list needs phase, grade and subject. The first missing one shows a toast
                // and stops, so requestBookList can read all three selections without null checks.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The book panel opens only when the response carries data, not on this click.
                requestBookList();
                break;
            case R.id.tv_chapter:
                // Chapters need phase, subject and book, checked in that order; the checks guard
                // the fields read by requestChapterList.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bookBean == null) {
                    Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestChapterList();
                break;
            case R.id.tv_knowledge_point:

                // Knowledge points are requested by subject only; phase and subject are checked
                // before the request.
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestKnowledgePointList();
                break;

            case R.id.btn_chapter:

                // btn_chapter and the chapter list head both close the chapter panel in the same
                // way.
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;

            case R.id.btn_knowledge_point:

                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;

            case R.id.ll_book_list_head:

                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;

            case R.id.ll_chapter_list_head:

                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;

            // Reset and finish are delegated so btnFinish can also check its inputs before
            // dismissing.
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;

        }
    }

    // FUNCM0154=查询全部年级列表
    private void requestGradeList(PhaseObj phaseObj) {
        // The school comes from FastData.getOrgId() and the phase from the given object, so
        // phaseObj must not be null; both callers pass a selected or fallback phase.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Gson gson = new Gson();
                                   // The anonymous TypeToken subclass keeps the full generic type
                                   // ApiResponse<GradeObjResponse>, which Gson needs to build the
                                   // nested objects.
                                   Type gradeListType = new TypeToken<ApiResponse<GradeObjResponse>>() {
                                   }.getType();

                                   ApiResponse<GradeObjResponse> httpResponse = gson.fromJson(s, gradeListType);
                                   // The grid changes only when the service reports success and
                                   // returns at least one grade. Otherwise, and on an error, the
                                   // grid keeps what it had, which after a phase change is the
                                   // emptied list.
                                   if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                                       if (httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                                           List<GradeObj> gradeObjObjList = httpResponse.getSvcCont().getData();
                                           // setNewData swaps the whole list, and no grade becomes
                                           // selected by this.
                                           mSelectGradeAdapter.setNewData(gradeObjObjList);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
        // Registered so onDestroyView can cancel the request while it is in flight.
        addSubscription(disposable);
    }

    // FUNCM0167=学科列表
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the grade request, only the phase id is sent.
        params.put("phaseId", phaseObj.getPhaseId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Gson gson = new Gson();
                                   Type subjectListType = new TypeToken<ApiResponse<SubjectObjResponse>>() {
                                   }.getType();

                                   ApiResponse<SubjectObjResponse> httpResponse = gson.fromJson(s, subjectListType);
                                   if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                                       if (httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                                           List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                                           // Replaces the subject list only on success with at
                                           // least one subject, leaving any earlier list
                                           // otherwise.
                                           mSelectSubjectAdapter.setNewData(subjectObjList);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
        addSubscription(disposable);
    }

    // FUNCM2019013 = 获取课本属性列表
    private void requestBookList() {
        Map<String, Object> params = new HashMap<>();
        // The phase id is sent under the key sectionId. All three selections are read directly,
        // relying on the checks in myClick.
        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019013", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, TextbookAttributeResponse>() {
                    @Override
                    public TextbookAttributeResponse apply(String s) throws Exception {
                        TextbookAttributeResponse response = null;
                        Type type = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                        }.getType();
                        // Builds the ApiResponse with GsonUtils and passes on only its inner
                        // response, so the subscriber works with one object type.
                        ApiResponse<TextbookAttributeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            response = httpResponse.getSvcCont();
                        } else {
                            // Returning null from an RxJava map would end the stream with an
                            // error, so a missing response becomes an object with status "0"
                            // instead.
                            response = new TextbookAttributeResponse();
                            response.status = "0";
                        }
                        return response;
                    }
                })
                .subscribe(new Consumer<TextbookAttributeResponse>() {
                               @Override
                               public void accept(TextbookAttributeResponse response) throws Exception {
                                   // The panel opens only for a successful, non-empty list. Other
                                   // answers and request errors show the same toast and leave the
                                   // filter form visible.
                                   if (response.success()) {
                                       if (response.getData() != null && response.getData().size() != 0) {
                                           mSelectTextbookAttributeAdapter.setNewData(response.getData());

                                           // Swaps the filter form for the book list panel; a book
                                           // pick, its head row or back swaps them back.
                                           llFilter.setVisibility(View.GONE);
                                           llBookList.setVisibility(View.VISIBLE);

                                       } else {
                                           Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                                       }
                                   } else {
                                       Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                            }
                        });
        addSubscription(disposable);
    }

    // FUNCM0113 = 获取树形目录节点信息--章节
    private void requestChapterList() {
        Map<String, Object> params = new HashMap<>();
        // Chapters are requested for the chosen book's attribute id, with fixed parentId "-1" and
        // type "1", and with the selected subject.
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");
        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(String s) throws Exception {
                        NodeListResponse response;
                        Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                        }.getType();
                        ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            response = httpResponse.getSvcCont();
                        } else {
                            response = new NodeListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                               @Override
                               public void accept(NodeListResponse response) throws Exception {
                                   // Requires success and at least one node before the tree is
                                   // replaced; otherwise a toast is shown and the earlier tree
                                   // stays.
                                   if (response.success() && response.getData().size() != 0) {

                                       // A raw list, because it holds both GroupNodeBean and
                                       // ItemNodeBean objects for ItemHelperFactory.
                                       List parentNodes = new ArrayList<>();

                                       for (PointNodeObj nodeObj : response.getData()) {

                                           // isEnd 0 makes a group node that also carries the type
                                           // "1", subject id and book id as a string; any other
                                           // isEnd makes a plain item node.
                                           if (nodeObj.getIsEnd() == 0) {//group node

                                               GroupNodeBean bean = new GroupNodeBean(nodeObj.getId(),
                                                       nodeObj.getTitle(),
                                                       nodeObj.getLeafId(), nodeObj.getIsEnd(),
                                                       "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(),
                                                       String.valueOf(bookBean.getAttributeId()));
                                               parentNodes.add(bean);
                                           } else {//item node

                                               ItemNodeBean bean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(),
                                                       nodeObj.getLeafId(), nodeObj.getIsEnd());
                                               parentNodes.add(bean);
                                           }

                                       }

                                       // replaceAllItem swaps the whole tree, so nodes from an
                                       // earlier book do not remain.
                                       chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(parentNodes, null));


                                       llFilter.setVisibility(View.GONE);
                                       llChapterList.setVisibility(View.VISIBLE);

                                   } else {
                                       Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                            }
                        });
        addSubscription(disposable);
    }

    // FUNCM0113 = 获取树形目录节点信息--知识点
    private void requestKnowledgePointList() {
        Map<String, Object> params = new HashMap<>();
        // Knowledge points use the same service as chapters, but with bookId "-1" and type "2",
        // and are not tied to a textbook.
        params.put("bookId", "-1");
        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());


        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(String s) throws Exception {
                        NodeListResponse response;
                        Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                        }.getType();
                        ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            response = httpResponse.getSvcCont();
                        } else {
                            response = new NodeListResponse();
                            response.status = "0";
                        }

                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                               @Override
                               public void accept(NodeListResponse response) throws Exception {
                                   if (response.success() && response.getData().size() != 0) {

                                       List parentNodes = new ArrayList<>();

                                       for (PointNodeObj nodeObj : response.getData()) {

                                           if (nodeObj.getIsEnd() == 0) {//group node

                                               // Group nodes here carry type "2" and book id "-1",
                                               // matching the request parameters.
                                               GroupNodeBean bean = new GroupNodeBean(nodeObj.getId(),
                                                       nodeObj.getTitle(),
                                                       nodeObj.getLeafId(), nodeObj.getIsEnd(),
                                                       "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(),
                                                       "-1");
                                               parentNodes.add(bean);
                                           } else {//item node

                                               ItemNodeBean bean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(),
                                                       nodeObj.getLeafId(), nodeObj.getIsEnd());
                                               parentNodes.add(bean);
                                           }

                                       }

                                       // Replaces the knowledge-point tree as a whole, then shows
                                       // its panel in place of the filter form.
                                       knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(parentNodes, null));

                                       llFilter.setVisibility(View.GONE);
                                       llKnowledgePointList.setVisibility(View.VISIBLE);
                                   } else {
                                       Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                            }
                        });
        addSubscription(disposable);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled, so one press acts once; the up event and
        // all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // The open panel is checked in order (book, chapter, knowledge point), and only the
            // first visible one is closed. The dialog is dismissed only when no panel is open.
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
                dismiss();
            }
            // Returning true marks the back press as used here.
            return true;
        } else {
            return false; // 默认返回 false
        }
    }

    /**
     * Only the phase is required; grade and subject are passed as they are, possibly null.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }

        // The event always carries the phase, grade and subject, and the branch below adds the
        // parts for the selected tab.
        PersonalResourceEvent event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj,
                mSelectGradeAdapter.selectGradeObj,
                mSelectSubjectAdapter.selectSubjectObj);

        // Chapter mode sends sysType "1" with the book and chapter, matching the type "1" chapter
        // request. Knowledge mode sends "2" with the knowledge point. The chapter tab is selected
        // when the view is first created.
        if (tvChapterTab.isSelected()) {
            event.setSysType("1");
            event.setTextbookAttribute(bookBean);
            event.setPointNodeObj(chapterPointNodeObj);
        } else if (tvKnowledgePointTab.isSelected()) {
            event.setSysType("2");
            event.setPointNodeObj(knowledgPointNodeObj);
        }
        // The result goes out on the default EventBus before the dialog closes.
        EventBus.getDefault().post(event);
        dismiss();
    }

    /**
     * Restores the starting phase, clears every later choice and reloads grades and subjects; the
     * active tab and any open panel are left as they are.
     */
    private void reset() {
        // Uses the same lookup as initPhase: the phase id of the first class whose administrative
        // flag is "0", or empty.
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

        PhaseObj _phaseObj = null;

        // Matches by id instead of by fixed index: a stored "4" selects the third entry, and an
        // empty or unknown id falls back to the first.
        for (PhaseObj pObj : phaseObjList) {
            if (phaseId.equals(pObj.getPhaseId())) {
                _phaseObj = pObj;
                break;
            }
        }
        if (_phaseObj == null) {
            _phaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = _phaseObj;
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

        // Book, chapter and knowledge point are cleared like in the phase click handler, since
        // they depend on the selections just reset.
        tvBook.setText("");
        bookBean = null;
        tvChapter.setText("");
        chapterPointNodeObj = null;
        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;

        // Reloads both grids for the restored phase, which were emptied above.
        requestGradeList(_phaseObj);
        requestSubjectList(_phaseObj);
    }

    /**
     * Sizes and places the window here, after super.onStart, when the dialog and its window exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        Display display;
        int width;
        int height;

        // Display.getSize needs API 13 (HONEYCOMB_MR2); older systems use the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }

        // The shorter screen side sets the width, so the panel has the same size in portrait and
        // landscape.
        int len = Math.min(width, height);

        Window window = getDialog().getWindow();
        if (window != null) {
            // 85% of the shorter side at full height: on a 1080 x 2340 screen the panel is (int)
            // (1080 * 0.85) = 918 px wide.
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The window sticks to the right edge and uses the right-side animation style.
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so requests still in flight are cleared first; the cached
        // rootView survives and later requests can still be added.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Creates the container on first use. After destroyDisposable has run, the container is not
     * recreated, because it is not null.
     */
    protected void addSubscription(Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    /**
     * dispose differs from the clear in onDestroyView. A disposed CompositeDisposable disposes
     * anything added later at once, so requests started after this call are cancelled immediately.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean isDisposed = compositeDisposable.isDisposed();
            if (!isDisposed) {
                compositeDisposable.dispose();
            }
        }
    }

}
