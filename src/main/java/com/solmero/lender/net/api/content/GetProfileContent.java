/*
 * Fills a user-profile record from a JSON object. Scalar keys go through the JsonValues helpers,
 * the "boundSocialAccounts" array is copied element by element into a String array, and "aid" is
 * read with org.json's own optLong. The getters return the stored values unchanged, and
 * deserialize is the only method that writes them.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class GetProfileContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String[] boundSocialAccounts;
	private String email;
	private String idCard;
	private boolean isEmailVerified;
	private boolean isLandingPwdSet;
	private boolean isMobilePhoneVerified;
	private boolean isPaymentPwdSet;
	private boolean isUserNameSet;
	private String mobilePhone;
	private String profilePictureURL;
	private String realName;
	private String userName;
	/**
	 * aid is a long and is the only field read without JsonValues. optLong yields 0 when the key
	 * is absent or its value cannot be converted to a number, so a 0 here cannot be told apart
	 * from a missing id.
	 */
	private long aid;
	
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		userName = JsonValues.string(object, "userName", null);
		isEmailVerified = JsonValues.bool(object, "isEmailVerified");
		mobilePhone = JsonValues.string(object, "mobilePhone", null);
		isMobilePhoneVerified = JsonValues.bool(object, "isMobilePhoneVerified");
		
		// parse social accounts
		final JSONArray sa = JsonValues.array(object, 
				"boundSocialAccounts");
		// A missing array becomes a zero-length array, so getBoundSocialAccounts returns a
		// non-null value once deserialize has passed this step.
		if(sa == null) {
			boundSocialAccounts = new String[0];
		} else {
			this.boundSocialAccounts = new String[sa.length()];
			for(int i = 0; i < this.boundSocialAccounts.length; i++) {
				// If element i cannot be read as a string, getString throws JSONException. The
				// array is then left partly filled, and every field assigned after this loop,
				// including email and aid, keeps its previous value.
				this.boundSocialAccounts[i] = sa.getString(i);
			}
		}
		
		// end parse
		email = JsonValues.string(object, "email", null);
		isLandingPwdSet = JsonValues.bool(object, "isLandingPwdSet");
		isPaymentPwdSet = JsonValues.bool(object, "isPaymentPwdSet");
		realName = JsonValues.string(object, "realName", null);
		profilePictureURL = JsonValues.string(object, "profilePictureURL", null);
		isUserNameSet = JsonValues.bool(object, "isUserNameSet");
		idCard = JsonValues.string(object, "idCard", null);
		aid = object.optLong("aid");
	}

	/**
	 * @return the boundSocialAccounts
	 */
	public final String[] getBoundSocialAccounts() {
		// Returns the array built in deserialize itself, not a copy, so changes a caller makes to
		// its elements are visible in later calls.
		return boundSocialAccounts;
	}

	/**
	 * @return the email
	 */
	public final String getEmail() {
		return email;
	}

	/**
	 * @return the idCard
	 */
	public final String getIdCard() {
		return idCard;
	}

	/**
	 * @return the isEmailVerified
	 */
	public final boolean getIsEmailVerified() {
		return isEmailVerified;
	}

	/**
	 * @return the isLandingPwdSet
	 */
	public final boolean getIsLandingPwdSet() {
		return isLandingPwdSet;
	}

	/**
	 * @return the isMobilePhoneVerified
	 */
	public final boolean getIsMobilePhoneVerified() {
		return isMobilePhoneVerified;
	}

	/**
	 * @return the isPaymentPwdSet
	 */
	public final boolean getIsPaymentPwdSet() {
		return isPaymentPwdSet;
	}

	/**
	 * @return the isUserNameSet
	 */
	public final boolean getIsUserNameSet() {
		return isUserNameSet;
	}

	/**
	 * @return the mobilePhone
	 */
	public final String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @return the profilePictureURL
	 */
	public final String getProfilePictureURL() {
		return profilePictureURL;
	}

	/**
	 * @return the realName
	 */
	public final String getRealName() {
		return realName;
	}

	/**
	 * @return the userName
	 */
	public final String getUserName() {
		return userName;
	}

	/**
	 * @return the user's account id
	 */
	public final long getAid() {
		// Returns 0 both before deserialize has run and when the response carried no usable "aid".
		return aid;
	}
}
