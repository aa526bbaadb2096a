/* 阅读器页面脚本：EPUB 阅读时注入章节页面，供 Android 端调用。 */

/* 锚点（id 或 name）在分栏排版后的水平位置（像素），找不到时为 0 */
function getAnchorPos(anchorName) {
    var el = document.getElementById(anchorName);
    if (!el) {
        var named = document.getElementsByName(anchorName);
        if (named.length > 0) {
            el = named[0];
        }
    }
    if (!el) {
        return 0;
    }
    var box = el.getBoundingClientRect();
    var scrollLeft = window.pageXOffset || document.documentElement.scrollLeft || document.body.scrollLeft || 0;
    return Math.floor(box.left + scrollLeft);
}
