/*
 * Binds the views of a SchoolResourceNewDialog layout to that dialog's fields and sends their
 * clicks to its myClick handler, using ButterKnife's Finder to look up each id in the source view.
 * bind has to run before the dialog touches any of these fields, and unbind clears them again.
 * Each clickable view gets its own DebouncingOnClickListener, so a quick second tap right after
 * the first is dropped rather than reaching myClick twice. btn_knowledge_point and
 * ll_knowledge_point_list_head only get a listener and are never stored in a field.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is the dialog itself, so the same binder serves SchoolResourceNewDialog and any subclass of
 * it.
 */
public class SchoolResourceNewDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.phone.dialog.SchoolResourceNewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each step finds a view, stores it and may attach a
    // listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that failure message; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    // This view is both stored in a field and wired to myClick, which is why the description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_chapter_tab, "field 'tvChapterTab' and method 'myClick'");
    target.tvChapterTab = finder.castView(view, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    // The listener passes the clicked view on, so myClick can tell the source apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Only a click listener is attached here; the dialog has no field for this view, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_knowledge_point, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Like btn_knowledge_point, this header is only wired for clicks and is not kept in a field.
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list_head, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only sets the field references to null; the click listeners set in bind stay on the
    // views themselves.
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
