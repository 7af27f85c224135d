/*
 * Holds a router reply made of action, status, message and nested content. Jackson writes it to
 * JSON through the annotated private fields, and it can also travel in an Intent or Bundle as a
 * Parcelable. The setters return this, so a reply is built in one chained expression.
 */
package com.solmero.android.drprotection.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RouterResponse implements Parcelable {
  public RouterResponse() {
  }

  @JsonProperty
  private String action;

  @JsonProperty
  private String status;

  @JsonProperty
  private String message;

  @JsonProperty
  private RouterResponseContent content;

  public RouterResponse setAction(String action) {
    this.action = action;
    return this;
  }

  public RouterResponse setStatus(String status) {
    this.status = status;
    return this;
  }

  public RouterResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  public RouterResponse setContent(RouterResponseContent content) {
    this.content = content;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is action, status, message, content. The Parcel constructor must read them
    // back in exactly this order, or the fields shift.
    dest.writeString(this.action);
    dest.writeString(this.status);
    dest.writeString(this.message);
    // content may be null; writeParcelable records a null marker, which readParcelable turns back
    // into null.
    dest.writeParcelable(this.content, flags);
  }

  protected RouterResponse(Parcel in) {
    this.action = in.readString();
    this.status = in.readString();
    this.message = in.readString();
    // The content class's loader is passed so the nested Parcelable can be found and rebuilt.
    this.content = in.readParcelable(RouterResponseContent.class.getClassLoader());
  }

  /**
   * Required by the Parcelable contract to rebuild single instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<RouterResponse> CREATOR =
      new Parcelable.Creator<RouterResponse>() {
        @Override
        public RouterResponse createFromParcel(Parcel source) {
          return new RouterResponse(source);
        }

        @Override
        public RouterResponse[] newArray(int size) {
          return new RouterResponse[size];
        }
      };
}
