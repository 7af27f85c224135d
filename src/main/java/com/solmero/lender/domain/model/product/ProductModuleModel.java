/*
 * Immutable, parcelable group of plans: a title, description, icon URL and name, plus the
 * ProductPlanModel entries it holds. Values are fixed either by the public constructor or by
 * CREATOR rebuilding them from a Parcel, so writeToParcel and the private Parcel constructor must
 * use the same field order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

public class ProductModuleModel extends Model<ProductModuleModel> {

	private final String title;
	private final String description;
	private final String iconUrl;
	private final String name;
	/**
	 * The constructor stores the caller's list rather than a copy, so changes made through
	 * getPlanList show up in this model. A null list stays null after a parcel round trip.
	 */
	private final ArrayList<ProductPlanModel> planList;

	public ProductModuleModel(String title, String description, String iconUrl, String name, ArrayList<ProductPlanModel> planList) {
		this.title = title;
		this.description = description;
		this.iconUrl = iconUrl;
		this.name = name;
		this.planList = planList;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public ArrayList<ProductPlanModel> getPlanList() {
		return planList;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.iconUrl);
		dest.writeString(this.name);
		dest.writeTypedList(this.planList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ProductModuleModel> CREATOR = new Parcelable.Creator<ProductModuleModel>() {
		@Override
		public ProductModuleModel createFromParcel(final Parcel in) {
			return new ProductModuleModel(in);
		}

		@Override
		public ProductModuleModel[] newArray(final int size) {
			return new ProductModuleModel[size];
		}
	};

	private ProductModuleModel(final Parcel in) {
		this.title = in.readString();
		this.description = in.readString();
		this.iconUrl = in.readString();
		this.name = in.readString();
		this.planList = in.createTypedArrayList(ProductPlanModel.CREATOR);
	}
}
