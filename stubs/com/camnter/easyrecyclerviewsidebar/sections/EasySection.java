// Stand-in for easyrecyclerviewsidebar (com.camnter.easyrecyclerviewsidebar): one letter of the sidebar.
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasySection {
    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
