/*
 * Parcelable creator for ForumSigninContent: each object is rebuilt by the class's Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.net.social.content.ForumSigninContent;

/**
 * Rebuilds ForumSigninContent from a parcel.
 */
public final class ForumSigninContentCreator implements Parcelable.Creator<ForumSigninContent> {

    @Override
    public ForumSigninContent createFromParcel(Parcel source) {
        return new ForumSigninContent(source);
    }

    @Override
    public ForumSigninContent[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new ForumSigninContent[size];
    }
}
