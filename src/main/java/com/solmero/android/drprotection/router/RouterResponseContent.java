/*
 * Wraps the single integer result of a router reply, for Jackson JSON output and for Parcel
 * transfer inside RouterResponse.
 */
package com.solmero.android.drprotection.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RouterResponseContent implements Parcelable {

  public RouterResponseContent() {
  }

  /**
   * Stays 0 unless setResult is called.
   */
  @JsonProperty
  private int result;

  public RouterResponseContent setResult(int result) {
    this.result = result;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel form is just this one int, read back by the protected constructor.
    dest.writeInt(this.result);
  }

  protected RouterResponseContent(Parcel in) {
    this.result = in.readInt();
  }

  public static final Parcelable.Creator<RouterResponseContent> CREATOR =
      new Parcelable.Creator<RouterResponseContent>() {
        @Override
        public RouterResponseContent createFromParcel(Parcel source) {
          return new RouterResponseContent(source);
        }

        @Override
        public RouterResponseContent[] newArray(int size) {
          return new RouterResponseContent[size];
        }
      };
}
