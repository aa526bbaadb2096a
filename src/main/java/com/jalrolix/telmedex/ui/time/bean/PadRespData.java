/*
 * Groups the data part of a book response as Gson parses it: a shelf flag, a numeric bookType, two
 * separate PadBookBean details, and lists of books and of comments. Each field is filled only from
 * its matching JSON key. Missing keys leave the objects and lists null, ifAddShelf false and
 * bookType 0.
 */
package com.jalrolix.telmedex.ui.time.bean;

import java.util.List;

public class PadRespData {

    private boolean ifAddShelf;

    public boolean getIfAddShelf() {
        return ifAddShelf;
    }

    public void setIfAddShelf(boolean ifAddShelf) {
        this.ifAddShelf = ifAddShelf;
    }

    private int bookType;
    /**
     * digitalBookDetail and electronicBookDetail are independent beans read from different keys,
     * so either can be null while the other is set.
     */
    private PadBookBean digitalBookDetail;
    private PadBookBean electronicBookDetail;
    private List<PadBookBean> content;
    private List<PadBookBean> recommend;
    private List<PadCommentBean> comment;

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public PadBookBean getDigitalBookDetail() {
        return digitalBookDetail;
    }

    public void setDigitalBookDetail(PadBookBean digitalBookDetail) {
        this.digitalBookDetail = digitalBookDetail;
    }

    public PadBookBean getElectronicBookDetail() {
        return electronicBookDetail;
    }

    public void setElectronicBookDetail(PadBookBean electronicBookDetail) {
        this.electronicBookDetail = electronicBookDetail;
    }

    public List<PadBookBean> getContent() {
        return content;
    }

    public void setContent(List<PadBookBean> content) {
        this.content = content;
    }

    public List<PadBookBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<PadBookBean> recommend) {
        this.recommend = recommend;
    }

    public List<PadCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<PadCommentBean> comment) {
        this.comment = comment;
    }

}
