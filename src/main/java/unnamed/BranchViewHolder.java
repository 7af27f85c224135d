package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.ui.bank.BankBranchFragment;

/**
 * A row of the branch list: the branch name; choosing it returns it ("branchName") to the screen
 * that asked for a branch.
 */
public final class BranchViewHolder implements View.OnClickListener {
    private final BankBranchFragment fragment;
    private final TextView name;
    private String branch;

    public BranchViewHolder(BankBranchFragment fragment, View view) {
        this.fragment = fragment;
        this.name = (TextView) view.findViewById(R.id.txt_bank_name);
        view.setOnClickListener(this);
    }

    public void bind(String item) {
        branch = item;
        name.setText(item);
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity == null || branch == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("branchName", branch);
        activity.setResult(Activity.RESULT_OK, data);
        activity.onBackPressed();
    }
}
