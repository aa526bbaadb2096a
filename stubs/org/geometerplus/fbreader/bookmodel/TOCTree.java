// Stand-in for the FBReader library (org.geometerplus): the table of contents. Each node names the
// paragraph its chapter starts at; nodes are numbered in reading order from 1.
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

public class TOCTree {
    public static final class Reference {
        public final int ParagraphIndex;

        public Reference(int paragraphIndex) {
            ParagraphIndex = paragraphIndex;
        }
    }

    private final List<TOCTree> mySubtrees = new ArrayList<TOCTree>();
    private final String myText;
    private Reference myReference;

    public TOCTree() {
        myText = null;
    }

    private TOCTree(String text) {
        myText = text;
    }

    public TOCTree addChild(String text, int paragraphIndex) {
        TOCTree child = new TOCTree(text);
        child.myReference = new Reference(paragraphIndex);
        mySubtrees.add(child);
        return child;
    }

    public String getText() {
        return myText;
    }

    public Reference getReference() {
        return myReference;
    }

    public List<TOCTree> subtrees() {
        return mySubtrees;
    }

    /** The node with the given number in reading order (1 = first chapter), or null. */
    public TOCTree getTreeByParagraphNumber(int number) {
        List<TOCTree> all = new ArrayList<TOCTree>();
        collect(this, all);
        return number >= 1 && number <= all.size() ? all.get(number - 1) : null;
    }

    private static void collect(TOCTree tree, List<TOCTree> out) {
        for (TOCTree child : tree.mySubtrees) {
            out.add(child);
            collect(child, out);
        }
    }
}
