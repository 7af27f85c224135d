package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.data.entity.InvitationRefererContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends the user invited who registered: their phone and the day they registered.
 */
public final class RegisteredFriendsAdapter extends RecyclerView.Adapter<RegisteredFriendsAdapter.Holder> {
    private final List<InvitationRefererContent.FriendDetails> friends = new ArrayList<>();

    public RegisteredFriendsAdapter(List<InvitationRefererContent.FriendDetails> friends) {
        setData(friends);
    }

    public void setData(List<InvitationRefererContent.FriendDetails> data) {
        friends.clear();
        if (data != null) {
            friends.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registered_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InvitationRefererContent.FriendDetails friend = friends.get(position);
        holder.phone.setText(friend.getCellPhone());
        holder.date.setText(DateFormatter.format(friend.getRegistDate()));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView phone;
        final TextView date;

        Holder(View view) {
            super(view);
            phone = (TextView) view.findViewById(R.id.txt_friend_phone);
            date = (TextView) view.findViewById(R.id.txt_friend_date);
        }
    }
}
