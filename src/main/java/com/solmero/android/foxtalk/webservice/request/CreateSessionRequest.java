/*
 * Holds the fields sent when a session is created, each under the JSON key in its @SerializedName
 * rather than the Java field name. It is Serializable, so it can also travel through Java
 * serialization. Both constructors set the platform from the fixed PLATFORM value, so callers
 * never choose it.
 */
package com.solmero.android.foxtalk.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于创建会话
 */
public class CreateSessionRequest implements Serializable {

    static final String PLATFORM = "Android";

    @Expose
    @SerializedName("pageEnter")
    private String mPageEnter;

    @Expose
    @SerializedName("application")
    private String mAppName;

    @Expose
    @SerializedName("phoneSystem")
    private String mPlatform;

    @Expose
    @SerializedName("phoneModel")
    private String mModel;

    @Expose
    @SerializedName("groupId")
    private long mGroupId;

    @Expose
    @SerializedName("ip")
    private String mIp;

    @Expose
    @SerializedName("moduleId")
    private String mModuleId;

    @Expose
    @SerializedName("deviceId")
    private String mDeviceId;

    /**
     * 用groupId创建会话
     *
     * @param groupid 组ID
     */
    public CreateSessionRequest(long groupid) {
        // Only the group and the platform are set here, so page, app, model, ip, module and device
        // all stay null.
        mGroupId = groupid;
        mPlatform = PLATFORM;
    }

    /**
     * 创建会话
     *
     * @param groupid    组ID
     * @param pageEnter  来源页
     * @param appName    app名字
     * @param model      手机型号
     * @param ip         ip地址
     * @param moduleId   模块id
     * @param deviceCode 设备ID
     */
    public CreateSessionRequest(long groupid, String pageEnter, String appName, String model, String ip, String moduleId,
                                String deviceCode) {
        // Each argument is stored as given, with no null or format check; deviceCode is sent under
        // the "deviceId" key.
        mGroupId = groupid;
        mPageEnter = pageEnter;
        mAppName = appName;
        mPlatform = PLATFORM;
        mModel = model;
        mIp = ip;
        mModuleId = moduleId;
        mDeviceId = deviceCode;
    }
}
