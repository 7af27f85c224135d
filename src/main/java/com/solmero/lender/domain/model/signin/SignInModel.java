/*
 * Pairs a sign-in check entity with an award-tips entity and carries both across Parcels using
 * Java serialization. Both are set once through a constructor and only read afterwards.
 */
package com.solmero.lender.domain.model.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.SignInCheckEntity;
import com.solmero.lender.data.entity.SignInJumpEntity;
import com.solmero.lender.domain.model.Model;

public class SignInModel extends Model<SignInModel> {

    private SignInCheckEntity signInCheckEntity;
    private SignInJumpEntity signInAwardTips;

    public SignInModel(SignInCheckEntity signInCheckEntity, SignInJumpEntity signInAwardTips) {
        this.signInCheckEntity = signInCheckEntity;
        this.signInAwardTips = signInAwardTips;
    }

    public SignInCheckEntity getSignInCheckEntity() {
        return signInCheckEntity;
    }

    public SignInJumpEntity getSignInAwardTips() {
        return signInAwardTips;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Award tips are written before the check entity, the reverse of the constructor's
        // argument order. The Parcel constructor reads them in this same order; reading in another
        // order would hand each cast the other entity.
        dest.writeSerializable(this.signInAwardTips);
        dest.writeSerializable(this.signInCheckEntity);
    }

    public SignInModel(Parcel in) {
        // readSerializable returns Object, hence the casts. A null written by writeSerializable
        // comes back as null.
        this.signInAwardTips = (SignInJumpEntity)in.readSerializable();
        this.signInCheckEntity = (SignInCheckEntity)in.readSerializable();
    }

    public static final Parcelable.Creator<SignInModel> CREATOR = new Parcelable.Creator<SignInModel>() {
        @Override
        public SignInModel createFromParcel(Parcel source) {
            return new SignInModel(source);
        }

        @Override
        public SignInModel[] newArray(int size) {
            return new SignInModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
