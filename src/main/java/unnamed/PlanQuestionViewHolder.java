/*
 * Binds one question-and-answer row. The constructor finds the two text views and makes the whole
 * row its own click target. bindData fills both views, and each tap toggles the answer's
 * visibility.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_nb.content.PlanQuestion;
import com.solmero.lender.ui.loan.PlansQuestionFragment;

/**
 * One common question about a plan and its answer; a tap shows or hides the answer.
 */
public class PlanQuestionViewHolder implements View.OnClickListener {

    private final TextView question;
    private final TextView answer;

    public PlanQuestionViewHolder(PlansQuestionFragment fragment, View view) {
        question = (TextView) view.findViewById(R.id.tvTitle);
        answer = (TextView) view.findViewById(R.id.tvContent);
        view.setOnClickListener(this);
    }

    public void bindData(PlanQuestion.Question item) {
        question.setText(item.getQuestion());
        answer.setText(item.getAnswer());
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE turns to GONE; GONE and INVISIBLE both become VISIBLE, so a tap on a hidden
        // answer always shows it.
        answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
