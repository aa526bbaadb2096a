package com.velbelia.smarthomews.common;

import java.util.ArrayList;

/**
 * Collects the server names of the homework pictures uploaded in one capture round, until the
 * round is submitted or dropped.
 */
public class FileContainer {
    private static FileContainer s_instance;

    private ArrayList<String> m_list = new ArrayList<String>();

    /**
     * Created on first use; synchronized so two threads asking at once get the same container.
     */
    public static synchronized FileContainer instance() {
        if (s_instance == null) {
            s_instance = new FileContainer();
        }
        return s_instance;
    }

    public void add(String name) {
        m_list.add(name);
    }

    public void clear() {
        m_list.clear();
    }

    /**
     * Returns the list itself, so whatever a caller does to it changes the container.
     */
    public ArrayList<String> getList() {
        return m_list;
    }

    public int getSize() {
        return m_list.size();
    }
}
