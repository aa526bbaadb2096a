/*
 * Binds a list of TestObj multiple-choice questions to RecyclerView rows. Each row shows the
 * question HTML in an AdvancedWebView above four option views, A to D. Before submission, tapping
 * an option writes its letter into that item's stuAnswerText and selects only that option. Once
 * isSubmit is true, taps are ignored and each row instead marks the student's answer against
 * rightAnswer: a wrong pick gets a red background, and when there is no key the pick is greyed and
 * tvNoAnswer appears. setNewData swaps the list, and optionally the flag, then triggers a full
 * rebind. getData returns the same list, so callers can read the chosen answers from it.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.telmedex.support.widget.AdvancedWebView;
import com.jalrolix.telmedex.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TestTopicAdapter extends RecyclerView.Adapter<TestTopicAdapter.ViewHolder> {

    /**
     * This stays false unless it is set by the constructor that takes it or by setNewData(list,
     * flag). When true, rows switch from answering to review display and the option click handlers
     * do nothing.
     */
    private boolean isSubmit;
    private Context context;
    private Fragment fragment;
    /**
     * The caller's list is kept as is rather than copied. Option taps mutate its items in place,
     * and getData returns this same reference.
     */
    private List<TestObj> testObjs;
    private TestTopicItemClick testTopicItemClick;

    public TestTopicAdapter(Context context, List<TestObj> testObjs) {
        this.context = context;
        this.testObjs = testObjs;
    }

    public TestTopicAdapter(Context context, List<TestObj> testObjs, boolean isSubmit) {
        this.context = context;
        this.testObjs = testObjs;
        this.isSubmit = isSubmit;
    }

    public TestTopicAdapter(Context context, Fragment fragment, List<TestObj> testObjs) {
        this.context = context;
        this.fragment = fragment;
        this.testObjs = testObjs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params be resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TestObj testObj = testObjs.get(position);

        // Every bind first resets the row from the raw saved answer and restores the original
        // backgrounds, because a recycled holder may still carry red or grey backgrounds,
        // selection or a visible tvNoAnswer from another item.
        String saved = testObj.getStuAnswerText();
        holder.tvA.setSelected("A".equals(saved));
        holder.tvB.setSelected("B".equals(saved));
        holder.tvC.setSelected("C".equals(saved));
        holder.tvD.setSelected("D".equals(saved));
        holder.tvA.setBackgroundDrawable(holder.bgA);
        holder.tvB.setBackgroundDrawable(holder.bgB);
        holder.tvC.setBackgroundDrawable(holder.bgC);
        holder.tvD.setBackgroundDrawable(holder.bgD);
        holder.tvNoAnswer.setVisibility(View.GONE);

        // Review mode example: if the key is "C" and the saved answer is "A", A is selected with a
        // red background and C is also selected. If both are "C", only C is selected and nothing
        // is red.
        if (isSubmit) {
            // stuAnswerTemp is the right answer and answer is the student's, both with every
            // whitespace character removed. A null on either side becomes "".
            String stuAnswerTemp = testObj.getRightAnswer() == null ? "" : testObj.getRightAnswer().replaceAll("\\s*", "");
            String answer = testObj.getStuAnswerText() == null ? "" : testObj.getStuAnswerText().replaceAll("\\s*", "");
            if (stuAnswerTemp != null && stuAnswerTemp.length() > 0) {
                // This is the wrong-pick branch. An answer outside "A" to "D", such as "" or "AB",
                // matches none of the four cases, so no option turns red, but the key below is
                // still selected.
                if (!stuAnswerTemp.equals(answer)) {
                    if (answer.equals("A")) {
                        holder.tvA.setSelected(true);
                        holder.tvA.setBackgroundResource(R.drawable.tv_select_circle_state_red);
                    } else if (answer.equals("B")) {
                        holder.tvB.setSelected(true);
                        holder.tvB.setBackgroundResource(R.drawable.tv_select_circle_state_red);
                    } else if (answer.equals("C")) {
                        holder.tvC.setSelected(true);
                        holder.tvC.setBackgroundResource(R.drawable.tv_select_circle_state_red);
                    } else if (answer.equals("D")) {
                        holder.tvD.setSelected(true);
                        holder.tvD.setBackgroundResource(R.drawable.tv_select_circle_state_red);
                    }
                    // The correct option is selected but keeps its normal background, so both the
                    // wrong pick and the key appear highlighted.
                    if (stuAnswerTemp.equals("A")) {
                        holder.tvA.setSelected(true);
                    } else if (stuAnswerTemp.equals("B")) {
                        holder.tvB.setSelected(true);
                    } else if (stuAnswerTemp.equals("C")) {
                        holder.tvC.setSelected(true);
                    } else if (stuAnswerTemp.equals("D")) {
                        holder.tvD.setSelected(true);
                    }
                } else {
                    // This branch is reached when the key matches the answer. Selecting again
                    // matters when the raw saved text had whitespace: for " B", the reset above
                    // selected nothing, but the stripped "B" is selected here.
                    if (!TextUtils.isEmpty(answer) || answer.length() > 0) {
                        if (answer.equals("A")) {
                            holder.tvA.setSelected(true);
                        } else if (answer.equals("B")) {
                            holder.tvB.setSelected(true);
                        } else if (answer.equals("C")) {
                            holder.tvC.setSelected(true);
                        } else if (answer.equals("D")) {
                            holder.tvD.setSelected(true);
                        }
                    }
                }
            } else {
                // With no key, the student's pick is selected with a grey background and
                // tvNoAnswer is shown. A pick outside "A" to "D" leaves every option in its reset
                // state.
                if (answer.equals("A")) {
                    holder.tvA.setSelected(true);
                    holder.tvA.setBackgroundResource(R.drawable.tv_select_circle_state_gray);
                } else if (answer.equals("B")) {
                    holder.tvB.setSelected(true);
                    holder.tvB.setBackgroundResource(R.drawable.tv_select_circle_state_gray);
                } else if (answer.equals("C")) {
                    holder.tvC.setSelected(true);
                    holder.tvC.setBackgroundResource(R.drawable.tv_select_circle_state_gray);
                } else if (answer.equals("D")) {
                    holder.tvD.setSelected(true);
                    holder.tvD.setBackgroundResource(R.drawable.tv_select_circle_state_gray);
                }
                holder.tvNoAnswer.setVisibility(View.VISIBLE);
            }
        }

        // Each listener captures the position of this bind. It writes the letter into that list
        // element so the choice is re-applied by the reset above on the next bind. Listeners are
        // replaced on every bind, so a recycled holder never keeps a stale position. The four
        // setSelected calls keep exactly one option selected.
        holder.tvA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSubmit) {
                    testObjs.get(position).setStuAnswerText("A");
                    holder.tvA.setSelected(true);
                    holder.tvB.setSelected(false);
                    holder.tvC.setSelected(false);
                    holder.tvD.setSelected(false);
                }
            }
        });

        holder.tvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSubmit) {
                    testObjs.get(position).setStuAnswerText("B");
                    holder.tvA.setSelected(false);
                    holder.tvB.setSelected(true);
                    holder.tvC.setSelected(false);
                    holder.tvD.setSelected(false);
                }
            }
        });

        holder.tvC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSubmit) {
                    testObjs.get(position).setStuAnswerText("C");
                    holder.tvA.setSelected(false);
                    holder.tvB.setSelected(false);
                    holder.tvC.setSelected(true);
                    holder.tvD.setSelected(false);
                }
            }
        });

        holder.tvD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSubmit) {
                    testObjs.get(position).setStuAnswerText("D");
                    holder.tvA.setSelected(false);
                    holder.tvB.setSelected(false);
                    holder.tvC.setSelected(false);
                    holder.tvD.setSelected(true);
                }
            }
        });

        // The non-greedy match removes each <OOXML>…</OOXML> block separately, rather than
        // everything from the first opening tag to the last closing tag. This pass runs before
        // newlines are removed, and '.' does not cross line breaks, so only blocks that lie on one
        // line are stripped.
        String result = testObjs.get(position).getWorkContent().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "");
        // The question number is position + 1, so the third row reads "3. …". The text goes in as
        // a UTF-8 HTML string wrapped by getHtml.
        holder.webView.loadDataWithBaseURL(null, getHtml((position + 1) + ". " + result), "text/html", "UTF-8", null);
    }

    @Override
    public int getItemCount() {
        return testObjs.size();
    }

    /**
     * A null list becomes an empty one, so getItemCount does not fail after this call. isSubmit
     * keeps its current value.
     */
    public void setNewData(List<TestObj> list) {
        this.testObjs = list == null ? new ArrayList<TestObj>() : list;
        notifyDataSetChanged();
    }

    public void setNewData(List<TestObj> list, boolean isSubmit) {
        this.testObjs = list == null ? new ArrayList<TestObj>() : list;
        this.isSubmit = isSubmit;
        notifyDataSetChanged();
    }

    /**
     * Wraps the body in a full page. The page has a viewport fixed to the device width with user
     * zoom turned off, a style that scales images down to fit the row, and MathJax loaded through
     * two script tags so MathML in the question can be typeset. The html element declares MathML
     * and several XML namespace prefixes used by word-processing markup.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=MML_HTMLorMML-full\" id=\"\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
                + head + "<body>" + bodyHTML + "</body></html>";
    }

    public void setTestTopicItemClick(TestTopicAdapter.TestTopicItemClick testTopicItemClick) {
        this.testTopicItemClick = testTopicItemClick;
    }

    /**
     * This is the live list, including letters written by option taps, so reading it after the
     * user finishes yields their selections.
     */
    public List<TestObj> getData() {
        return this.testObjs;
    }

    private interface TestTopicItemClick {
        void onItemClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvA;
        private TextView tvB;
        private TextView tvC;
        private TextView tvD;
        private AdvancedWebView webView;
        private TextView tvNoAnswer;
        private Drawable bgA;
        private Drawable bgB;
        private Drawable bgC;
        private Drawable bgD;

        /**
         * Views are looked up once per holder and reused across every bind of that holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            webView = (AdvancedWebView) itemView.findViewById(R.id.advancedWebView);
            tvA = (TextView) itemView.findViewById(R.id.tv_a);
            tvB = (TextView) itemView.findViewById(R.id.tv_b);
            tvC = (TextView) itemView.findViewById(R.id.tv_c);
            tvD = (TextView) itemView.findViewById(R.id.tv_d);
            tvNoAnswer = (TextView) itemView.findViewById(R.id.tv_no_answer);
            // These are the option backgrounds as inflated. onBindViewHolder restores them to undo
            // the red or grey backgrounds applied for an earlier item.
            bgA = tvA.getBackground();
            bgB = tvB.getBackground();
            bgC = tvC.getBackground();
            bgD = tvD.getBackground();
        }

    }

}
