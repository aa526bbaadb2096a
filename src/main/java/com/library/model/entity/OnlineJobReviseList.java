/*
 * Wraps the list of OnlineJobReviseBean under the key questinList, as the sample below shows. The
 * sample's textAnswer values can contain HTML tags and carriage-return line breaks, and imgAnswer
 * can be an empty string, so views must handle both. The class is not Parcelable.
 */
package com.library.model.entity;

import java.util.List;

/**
 * The field name is spelled exactly like the key in the sample, questinList.
 */
public class OnlineJobReviseList {

/**
 * questinList : [{"answerId":"40281b8157390bcc015739154d8a014f","paperAnswer":"","paperJiexi":"解析：","paperTitle":"已知函数f(x)=sinx-1（0≤x≤2π），若函数g(x)=f(x)-a有零点，求a的取值范围。","paperType":"1","questionId":"40281b85571b6518015723cb39983805","questionLibId":"77","testType":"5","textAnswer":"比较图形的2条直径的长短，即求函数y=sinx-1的零点个数，通过画其图象可得结论。","imgAnswer":"6f4375fdd34718f6e6400687e277b952.jpg ,a11eedacf601d4d3a1ef103e4f678cf7.jpg","questionTypeCount":"2","userJobId":"40281b8157390495015739143a580162","rightStatus":"2"},{"answerId":"40281b8157390bcc01573914d41c0148","paperAnswer":"","paperJiexi":"解析：","paperTitle":"已知函数f(x)=sinx-1（0≤x≤2π），若函数g(x)=f(x)-a有零点，求a的取值范围。","paperType":"1","questionId":"40281b85571b652101571b9652ca009a","questionLibId":"30","testType":"4","textAnswer":"已知函数f(x)=sinx-1（0≤x≤2π），若函数g(x)=f(x)-a有零点，求a的取值范围。","imgAnswer":"test.jpg","questionTypeCount":"2","userJobId":"40281b81573909d00157391387690027","rightStatus":"2"},{"answerId":"40281b8157390bcc0157391553d40151","paperAnswer":"","paperJiexi":"解析：","paperTitle":"已知函数：y=sinx，将其图象上所有点的横坐标缩短为原来的，再将其沿着横轴向右平移个单位，得到函数y=f(x)的部分图象如图，A为原函数图象的最高点，B，C为图象与x轴的交点，D为图象与y轴的交点，DE为点D在y轴右侧的第一横坐标，EF为f(x)的一条对称轴，且△DEF与△ABC的面积相等，又AC(6，0)，则f（1）的值为","paperType":"1","questionId":"4028b88157280d1e0157281a511d0072","questionLibId":"62","testType":"5","textAnswer":"3","imgAnswer":"","questionTypeCount":"2","userJobId":"40281b8157390495015739155358014b","rightStatus":"2"},{"answerId":"40281b8157390bcc015739199bfc01af","paperAnswer":"","paperJiexi":"解析：","paperTitle":"已知函数：y=sinx，将其图象上所有点的横坐标缩短为原来的，再将其沿着横轴向右平移个单位，得到函数y=f(x)的部分图象如图，A为原函数图象的最高点，B，C为图象与x轴的交点，D为图象与y轴的交点，DE为点D在y轴右侧的第一横坐标，EF为f(x)的一条对称轴，且△DEF与△ABC的面积相等，又AC(6，0)，则f（1）的值为","paperType":"1","questionId":"4028b88157280d1e0157281a511d0072","questionLibId":"62","testType":"5","textAnswer":"3.0<sup>n</sup>","imgAnswer":"","questionTypeCount":"2","userJobId":"40281b81573909d0015739199af1012f","rightStatus":"2"},{"answerId":"40281b8157390bcc015739494cdb0269","paperAnswer":"","paperJiexi":"解析：","paperTitle":"方式水电费发啥的啥地方阿斯蒂芬阿斯蒂芬是","paperType":"1","questionId":"40281b81571201160157120240b604d5","questionLibId":"38","testType":"5","textAnswer":" \r\n<var>X</var><sub>Y</sub>\r\n<sup>Z</sup>\r\n","imgAnswer":"","questionTypeCount":"2","userJobId":"40281b81573946450157394927f20222","rightStatus":"2"}]
 */

    private List<OnlineJobReviseBean> questinList;

    /**
     * Returns the stored list reference itself, which is null until set.
     */
    public List<OnlineJobReviseBean> getQuestinList() {
        return questinList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setQuestinList(List<OnlineJobReviseBean> questinList) {
        this.questinList = questinList;
    }


}
