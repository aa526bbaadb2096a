/*
 * Connects the views of a PersonalResourceDialog's layout to the dialog's fields and sends their
 * clicks to its myClick method. bind looks up each id in the source, casts the view into the
 * matching field and, for clickable ids, attaches a DebouncingOnClickListener that forwards the
 * clicked view. unbind later nulls the same fields. bind must run before the dialog reads any of
 * these fields, and after unbind they stay null until bind runs again.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is bounded to the dialog type, so every field and myClick can be reached on target without a
 * cast.
 */
public class PersonalResourceDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.resourcecenter.dialog.PersonalResourceDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView and before view is reassigned, or the listener would land on the wrong
    // view.
    View view;
    // The description string names the field (and method, where there is one) that the id feeds,
    // and is used when the required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    // For clickable ids the same view is both stored in the field and given a listener, so one
    // lookup serves both needs.
    view = finder.findRequiredView(source, R.id.tv_chapter_tab, "field 'tvChapterTab' and method 'myClick'");
    target.tvChapterTab = finder.castView(view, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the bind argument captured by the anonymous class; myClick tells the sources
        // apart by view id, so one handler serves every clickable id here.
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab' and method 'myClick'");
    target.tvKnowledgePointTab = finder.castView(view, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book, "field 'llBook'");
    target.llBook = finder.castView(view, R.id.ll_book, "field 'llBook'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'myClick'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter' and method 'myClick'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_list, "field 'llBookList'");
    target.llBookList = finder.castView(view, R.id.ll_book_list, "field 'llBookList'");
    view = finder.findRequiredView(source, R.id.ll_book_list_head, "field 'llBookListHead' and method 'myClick'");
    target.llBookListHead = finder.castView(view, R.id.ll_book_list_head, "field 'llBookListHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    target.bookRecyclerView = finder.castView(view, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list, "field 'llChapterList'");
    target.llChapterList = finder.castView(view, R.id.ll_chapter_list, "field 'llChapterList'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list_head, "field 'llChapterListHead' and method 'myClick'");
    target.llChapterListHead = finder.castView(view, R.id.ll_chapter_list_head, "field 'llChapterListHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    target.chapterRecyclerView = finder.castView(view, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    view = finder.findRequiredView(source, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
    target.knowledgePointRecyclerView = finder.castView(view, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_chapter, "field 'btnChapter' and method 'myClick'");
    target.btnChapter = finder.castView(view, R.id.btn_chapter, "field 'btnChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    target.llKnowledgePoint = finder.castView(view, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint' and method 'myClick'");
    target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    target.llKnowledgePointList = finder.castView(view, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_knowledge_point and ll_knowledge_point_list_head get only a click listener and are
    // stored in no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_knowledge_point, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list_head, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Nulls the same 23 fields that bind assigned, so the dialog stops holding the old views; the
   * click listeners stay on those views.
   */
  @Override
  public void unbind(T target) {
    target.llFilter = null;
    target.phaseRecyclerView = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.tvChapterTab = null;
    target.tvKnowledgePointTab = null;
    target.llBook = null;
    target.tvBook = null;
    target.llChapter = null;
    target.tvChapter = null;
    target.llBookList = null;
    target.llBookListHead = null;
    target.bookRecyclerView = null;
    target.llChapterList = null;
    target.llChapterListHead = null;
    target.chapterRecyclerView = null;
    target.knowledgePointRecyclerView = null;
    target.btnChapter = null;
    target.llKnowledgePoint = null;
    target.tvKnowledgePoint = null;
    target.llKnowledgePointList = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
