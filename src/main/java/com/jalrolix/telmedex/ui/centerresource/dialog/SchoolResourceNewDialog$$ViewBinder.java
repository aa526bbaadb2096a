/*
 * Connects SchoolResourceNewDialog's annotated view fields and its one click handler to the
 * inflated layout. bind looks up each id in the source view through the finder, casts the view to
 * the field's declared type and stores it on the target. For clickable ids it also installs a
 * listener that passes the clicked view to target.myClick, which then switches on the view id.
 * unbind undoes only the field assignments, so bind must run after inflation and before any field
 * is read, and the fields are null again after unbind.
 */
package com.jalrolix.telmedex.ui.centerresource.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * Generic over T so the same binder serves the dialog or any subclass of it; finder and target are
 * final because the anonymous listeners below capture target.
 */
public class SchoolResourceNewDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.dialog.SchoolResourceNewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed at once by its cast and,
    // where needed, its listener, so the pairs do not depend on one another's order.
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed or removed layout id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    // castView raises an error naming the field when the view is not of the field's type, so a
    // change of widget type in the layout must be matched by the field declaration.
    target.llFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = (RecyclerView) finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = (RecyclerView) finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = (RecyclerView) finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_chapter_tab, "field 'tvChapterTab' and method 'myClick'");
    target.tvChapterTab = (TextView) finder.castView(view, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the re-enable
    // step posted by the previously accepted click has run on the main thread, so a fast double
    // tap runs myClick once; all twelve clickable ids go to the same myClick, which tells them
    // apart by view.getId().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab' and method 'myClick'");
    target.tvKnowledgePointTab = (TextView) finder.castView(view, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_book, "field 'llBook'");
    target.llBook = (LinearLayout) finder.castView(view, R.id.ll_book, "field 'llBook'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'myClick'");
    target.tvBook = (TextView) finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = (LinearLayout) finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter' and method 'myClick'");
    target.tvChapter = (TextView) finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_book_list, "field 'llBookList'");
    target.llBookList = (LinearLayout) finder.castView(view, R.id.ll_book_list, "field 'llBookList'");
    view = finder.findRequiredView(source, R.id.ll_book_list_head, "field 'llBookListHead' and method 'myClick'");
    target.llBookListHead = (LinearLayout) finder.castView(view, R.id.ll_book_list_head, "field 'llBookListHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    target.bookRecyclerView = (RecyclerView) finder.castView(view, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list, "field 'llChapterList'");
    target.llChapterList = (LinearLayout) finder.castView(view, R.id.ll_chapter_list, "field 'llChapterList'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list_head, "field 'llChapterListHead' and method 'myClick'");
    target.llChapterListHead = (LinearLayout) finder.castView(view, R.id.ll_chapter_list_head, "field 'llChapterListHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    target.chapterRecyclerView = (RecyclerView) finder.castView(view, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    view = finder.findRequiredView(source, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
    target.knowledgePointRecyclerView = (RecyclerView) finder.castView(view, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_chapter, "field 'btnChapter' and method 'myClick'");
    target.btnChapter = (Button) finder.castView(view, R.id.btn_chapter, "field 'btnChapter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    target.llKnowledgePoint = (LinearLayout) finder.castView(view, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint' and method 'myClick'");
    target.tvKnowledgePoint = (TextView) finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    target.llKnowledgePointList = (LinearLayout) finder.castView(view, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myClick'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myClick'");
    target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    // btn_knowledge_point and ll_knowledge_point_list_head have no field in the dialog, so only a
    // listener is attached, and a missing view is reported against method 'myClick'.
    view = finder.findRequiredView(source, R.id.btn_knowledge_point, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list_head, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.myClick(p0);
        }
      });
  }

  /**
   * Sets the 23 bound fields back to null so the dialog holds no references into the discarded
   * view hierarchy; the click listeners set in bind stay on those views, and any use of these
   * fields before the next bind throws a NullPointerException.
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
