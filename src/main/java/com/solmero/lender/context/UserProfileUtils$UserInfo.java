package com.solmero.lender.context;

import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;

import java.io.Serializable;

/**
 * Written and read through StorageUtils object storage. The fields are package-private so that
 * UserProfileUtils can set them directly.
 */
public class UserProfileUtils$UserInfo implements Serializable {
	/**
	 * Keep this fixed; an incompatible change makes objects that are already stored unreadable.
	 */
	private static final long serialVersionUID = 1L;

	ServiceContext.LoginType loginType;
	GetProfileContent profileContent;
	String loginId;

	/**
	 * @return the loginType
	 */
	public ServiceContext.LoginType getLoginType() {
		return loginType;
	}

	/**
	 * @return the profileContent
	 */
	public GetProfileContent getProfileContent() {
		return profileContent;
	}
}
