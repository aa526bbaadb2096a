// Stand-in for easyrecyclerviewsidebar (com.camnter.easyrecyclerviewsidebar): a sidebar entry shown as a
// picture; the sidebar draws its letter.
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasyImageSection extends EasySection {
    public String imageUrl;

    public EasyImageSection(String imageUrl, String letter) {
        super(letter);
        this.imageUrl = imageUrl;
    }
}
