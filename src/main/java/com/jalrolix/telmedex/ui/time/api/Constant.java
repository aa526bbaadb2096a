/*
 * Declares TEST, a public static string holding a server URL path.
 */
package com.jalrolix.telmedex.ui.time.api;

public class Constant {
    /*pad端提供的接口*/
    public static String TEST = "http://www.bookserver.example/mobile/";

}
