/*
 * Mutable, parcelable bean for the planNew entry that ProductPlanListModel carries: image, name
 * and uri strings plus three longs named from, modifyDate and createDate. It is filled through the
 * public no-argument constructor and setters, or rebuilt from a Parcel by CREATOR through the
 * protected constructor.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class ProductPlanNewModel extends Model<ProductPlanNewModel> {

	private String image;
	private long from;
	private String name;
	private long modifyDate;
	private long createDate;
	private String uri;

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public long getFrom() {
		return from;
	}

	public void setFrom(final long from) {
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public long getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(final long modifyDate) {
		this.modifyDate = modifyDate;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(final long createDate) {
		this.createDate = createDate;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(final String uri) {
		this.uri = uri;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.image);
		dest.writeLong(this.from);
		dest.writeString(this.name);
		dest.writeLong(this.modifyDate);
		dest.writeLong(this.createDate);
		dest.writeString(this.uri);
	}

	public ProductPlanNewModel() {
	}

	/**
	 * Reads strings and longs in exactly the order writeToParcel writes them (image, from, name,
	 * modifyDate, createDate, uri). Swapping two longs or two strings would not fail; it would
	 * silently load values into the wrong fields.
	 */
	protected ProductPlanNewModel(final Parcel in) {
		this.image = in.readString();
		this.from = in.readLong();
		this.name = in.readString();
		this.modifyDate = in.readLong();
		this.createDate = in.readLong();
		this.uri = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ProductPlanNewModel> CREATOR = new Parcelable.Creator<ProductPlanNewModel>() {
		@Override
		public ProductPlanNewModel createFromParcel(final Parcel source) {
			return new ProductPlanNewModel(source);
		}

		@Override
		public ProductPlanNewModel[] newArray(final int size) {
			return new ProductPlanNewModel[size];
		}
	};
}
