/*
 * Holds one shared base web address, as a static field that is not final.
 */
package com.pelnevo.pressmart.constant;

public class Constant {

    public static String TEST = "http://www.publisher.example/mobile/";

}
