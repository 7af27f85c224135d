/*
 * Holds the borrower's personal details from a personalData object shaped like the sample above:
 * username, gender and marital status as strings and age as an int, read in that order through
 * JsonHelper.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

//"personalData":
//{
//	"username": "u**1",
//	"gender": "male",
//	"age": 30,
//	"marital": "Single"
//}
public final class LoanContentBorrowerDataPersonalData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String username;
	private String gender;
	private int age;
	private String marital;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		username = JsonHelper.getString(jo, "username");
		gender = JsonHelper.getString(jo, "gender");
		// age is an int; for the sample payload above it becomes 30.
		age = JsonHelper.getInt(jo, "age");
		marital = JsonHelper.getString(jo, "marital");
	}
	
	public final int getAge() {
		return age;
	}
	
	public final String getGender() {
		return gender;
	}
	
	public final String getMarital() {
		return marital;
	}
	
	public final String getUsername() {
		return username;
	}
}
