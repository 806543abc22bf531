/*
 * Holds one goods record whose fields are all strings, including prices, counts, scores and flags,
 * and carries it across Android Parcels. The Parcel constructor first lets B5MBaseItem read its
 * own data and then reads every field, and writeToParcel mirrors both steps in the same order.
 * Because Parcel values have no names, the read and write sequences must stay aligned one for one,
 * or each later field gets its neighbour's value.
 */
package com.b5m.korea.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

public class GoodsList extends B5MBaseItem {
	/**
	 * Java names are case-sensitive, so pairs such as price and Price, itemcount and ItemCount,
	 * and DocId and DOCID are separate fields that are stored and parcelled independently.
	 */
	public String Brand;
	public String isLowPrice;
	public String ImgMatchId;
	public String isFreeDelivery;
	public String MarketTime;

	public String id;
	public String mobile;
	public String store;
	public String OriginalPicture;
	public String SalesAmount;
	public String Url;
	public String _id;
	public String isCOD;
	public String Attribute;
	public String SubDocsCount;
	public String Content;
	public String Score;
	public String _rank;
	public String Keywords;
	public String CommentCount;
	public String OriginalCategory;
	public String Picture;
	public String itemcount;
	public String isGenuine;
	public String DocId;
	public String ItemCount;
	public String SubProp;
	public String PicPrpt;
	public String Title;
	public String Source;
	public String Tags;
	public String EquiCount;
	public String Category;
	public String price;
	public String RecentCommentCount;
	public String Price;
	public String SourceCount;
	public String DATE;
	public String DOCID;
	public String SubSource;
	public String uuid;

	public GoodsList() {
	}

	/**
	 * super(in) must run first, so it consumes the base-class values that super.writeToParcel puts
	 * at the front of the Parcel.
	 */
	protected GoodsList(Parcel in) {
		super(in);
		Brand = in.readString();
		isLowPrice = in.readString();
		ImgMatchId = in.readString();
		isFreeDelivery = in.readString();
		MarketTime = in.readString();
		id = in.readString();
		OriginalPicture = in.readString();
		SalesAmount = in.readString();
		Url = in.readString();
		_id = in.readString();
		isCOD = in.readString();
		Attribute = in.readString();
		SubDocsCount = in.readString();
		Content = in.readString();
		Score = in.readString();
		_rank = in.readString();
		Keywords = in.readString();
		CommentCount = in.readString();
		OriginalCategory = in.readString();
		Picture = in.readString();
		itemcount = in.readString();
		isGenuine = in.readString();
		DocId = in.readString();
		ItemCount = in.readString();
		SubProp = in.readString();
		PicPrpt = in.readString();
		Title = in.readString();
		Source = in.readString();
		Tags = in.readString();
		EquiCount = in.readString();
		Category = in.readString();
		price = in.readString();
		RecentCommentCount = in.readString();
		Price = in.readString();
		SourceCount = in.readString();
		DATE = in.readString();
		DOCID = in.readString();
		SubSource = in.readString();
		uuid = in.readString();
		// mobile and store are declared just after id but come last in both the read and write
		// sequences, so their place here must match the end of writeToParcel.
		mobile = in.readString();
		store = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the parcelled fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the base-class data before any of this class's fields, which is the order the
		// Parcel constructor expects when it calls super(in).
		super.writeToParcel(dest, flags);
		dest.writeString(Brand);
		dest.writeString(isLowPrice);
		dest.writeString(ImgMatchId);
		dest.writeString(isFreeDelivery);
		dest.writeString(MarketTime);
		dest.writeString(id);
		dest.writeString(OriginalPicture);
		dest.writeString(SalesAmount);
		dest.writeString(Url);
		dest.writeString(_id);
		dest.writeString(isCOD);
		dest.writeString(Attribute);
		dest.writeString(SubDocsCount);
		dest.writeString(Content);
		dest.writeString(Score);
		dest.writeString(_rank);
		dest.writeString(Keywords);
		dest.writeString(CommentCount);
		dest.writeString(OriginalCategory);
		dest.writeString(Picture);
		dest.writeString(itemcount);
		dest.writeString(isGenuine);
		dest.writeString(DocId);
		dest.writeString(ItemCount);
		dest.writeString(SubProp);
		dest.writeString(PicPrpt);
		dest.writeString(Title);
		dest.writeString(Source);
		dest.writeString(Tags);
		dest.writeString(EquiCount);
		dest.writeString(Category);
		dest.writeString(price);
		dest.writeString(RecentCommentCount);
		dest.writeString(Price);
		dest.writeString(SourceCount);
		dest.writeString(DATE);
		dest.writeString(DOCID);
		dest.writeString(SubSource);
		dest.writeString(uuid);
		// A new field has to be added at the same position in this sequence and in the Parcel
		// constructor.
		dest.writeString(mobile);
		dest.writeString(store);
	}

	public static final Parcelable.Creator<GoodsList> CREATOR = new Parcelable.Creator<GoodsList>() {
		@Override
		public GoodsList createFromParcel(Parcel in) {
			return new GoodsList(in);
		}

		@Override
		public GoodsList[] newArray(int size) {
			return new GoodsList[size];
		}
	};
}
