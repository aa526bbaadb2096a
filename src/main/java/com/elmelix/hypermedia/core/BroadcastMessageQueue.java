/*
 * A process-wide FIFO of string messages in one static LinkedList: offer appends at the tail, poll
 * removes the head or returns null when empty, and init empties it.
 */
package com.elmelix.hypermedia.core;

import java.util.LinkedList;
import java.util.Queue;

public class BroadcastMessageQueue {
    private static Queue<String> messageQueue = new LinkedList<String>();

    public static void init() {
        messageQueue.clear();
    }

    public static int size() {
        return messageQueue.size();
    }

    public static boolean offer(String message) {
        return messageQueue.offer(message);
    }

    public static String poll() {
        return messageQueue.poll();
    }
}
