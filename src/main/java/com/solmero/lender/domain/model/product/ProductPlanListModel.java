/*
 * Parcelable pair of one ProductPlanNewModel and a list of ProductModuleModel groups, set once
 * through the constructor and read back through getters.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

public class ProductPlanListModel extends Model<ProductPlanListModel> {


	private ProductPlanNewModel planNew;
	private ArrayList<ProductModuleModel> moduleList;

	/**
	 * @param planNew 新plan
	 * @param moduleList Module列表
	 */
	public ProductPlanListModel(ProductPlanNewModel planNew, ArrayList<ProductModuleModel> moduleList) {
		this.planNew = planNew;
		this.moduleList = moduleList;
	}

	public ProductPlanNewModel getPlanNew() {
		return planNew;
	}

	public ArrayList<ProductModuleModel> getModuleList() {
		return moduleList;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// writeParcelable records the class name before the fields, so the reader needs
		// ProductPlanNewModel's class loader; a null planNew is written as a null marker and comes
		// back null.
		dest.writeParcelable(this.planNew, flags);
		dest.writeTypedList(this.moduleList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ProductPlanListModel> CREATOR = new Parcelable.Creator<ProductPlanListModel>() {
		@Override
		public ProductPlanListModel createFromParcel(final Parcel in) {
			return new ProductPlanListModel(in);
		}

		@Override
		public ProductPlanListModel[] newArray(final int size) {
			return new ProductPlanListModel[size];
		}
	};

	/**
	 * Must read in the order writeToParcel writes: planNew first, then the module list, whose
	 * elements ProductModuleModel.CREATOR rebuilds.
	 */
	private ProductPlanListModel(final Parcel in) {
		this.planNew = in.readParcelable(ProductPlanNewModel.class.getClassLoader());
		this.moduleList = in.createTypedArrayList(ProductModuleModel.CREATOR);
	}
}
