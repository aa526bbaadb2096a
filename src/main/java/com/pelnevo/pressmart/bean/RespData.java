/*
 * One reply shape reused by several endpoints. Each endpoint fills only its own fields, so
 * unfilled lists and books are null and ifAddShelf is false. The digital detail page reads
 * ifAddShelf, digitalBookDetail, recommend and comment.
 */
package com.pelnevo.pressmart.bean;

import java.util.List;

/**
 * 详情、列表等接口返回的数据体
 */
public class RespData {
    private boolean ifAddShelf;
    private BookBean digitalBookDetail;
    private BookBean electronicBookDetail;
    private List<BookBean> content;
    private List<BookBean> recommend;
    private List<CommentBean> comment;

    public boolean getIfAddShelf() {
        return ifAddShelf;
    }

    public BookBean getDigitalBookDetail() {
        return digitalBookDetail;
    }

    public BookBean getElectronicBookDetail() {
        return electronicBookDetail;
    }

    public List<BookBean> getContent() {
        return content;
    }

    public List<BookBean> getRecommend() {
        return recommend;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}
