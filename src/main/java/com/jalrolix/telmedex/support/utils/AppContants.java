/*
 * Holds app-wide integer constants for user roles, page size and homework page modes, plus a
 * helper that wraps an HTML fragment in a full page. Role values and mode values overlap (4 and 5
 * appear in both groups), so each value only has meaning within its own group.
 */
package com.jalrolix.telmedex.support.utils;

/**
 * 全局常量
 */
 public interface AppContants {

    /*****************用户身份**********************/

    /**
     * 用户为学生身份类型
     */
    int USER_TYPE_CHILD = 3;
    /**
     * 用户为老师身份类型
     */
    int USER_TYPE_TEACHER = 4;
    /**
     * 用户为家长身份类型
     */
    int USER_TYPE_PARENTS = 5;
    /**
     * 分页请求数据条数
     */
    int PAGE_SIZE = 10;

    /*****************作业要求**********************/
    /**
     * 作业发布页面为修改作业要求
     */
    int EDIT_HOMEWORK = 4;
    /**
     * 作业发布页面为发布作业要求
     */
    int PUBLISH_HOMEWORK = 5;

    static String getHtml(String data) {
        // The viewport turns off zoom, and the style shrinks images to the screen width while
        // keeping their aspect ratio.
        String head = "<head lang=\"en\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}<"
                + "/style></head>";

        String body = data;
        String html;
        // data goes into the body as is, after two MathJax script tags (one remote, one at a
        // relative path), so any MathML in data can be rendered.
        html = "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
                + head
                + "<body>"
                + "<script src=\"https://static.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +  "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>"
                + body
                + "</body></html>";

        return html;
    }

}
