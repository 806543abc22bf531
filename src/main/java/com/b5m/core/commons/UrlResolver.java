/*
 * Holds the URL routing tables and resolves a URL in two steps. The first isContains finds the
 * object name of the first url_handler_list entry whose fragment the URL contains. The second
 * finds the object_list entry with that name, whose action names the screen. The whole set, both
 * entity types included, is Parcelable, and each class writes and reads its fields in the same
 * order.
 */
package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * URL routing rules (assets/url_resolver.json or the server's): url_handler_list maps a URL
 * fragment to an object name, object_list maps the object name to the action of the activity that
 * shows it.
 */
public class UrlResolver implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UrlResolverCreator();

	public List<UrlHandlerListEntity> url_handler_list;

	// An ArrayList, so the two isContains overloads erase to different signatures.
	public ArrayList<ObjectListEntity> object_list;

	public UrlResolver() {
	}

	@SuppressWarnings("unchecked")
	UrlResolver(Parcel in) {
		// Must read in the order writeToParcel writes: handlers first, then objects.
		url_handler_list = in.createTypedArrayList(UrlHandlerListEntity.CREATOR);
		object_list = in.createTypedArrayList(ObjectListEntity.CREATOR);
	}

	/**
	 * The object name of the first entry whose url the given url contains, or null.
	 */
	public static String isContains(String url, List<UrlHandlerListEntity> handlers) {
		if (url != null && handlers != null) {
			// List order decides ties: with fragments "shop.example/item" and "shop.example" in
			// that order, an item URL maps to the first; reversed, it would map to the second.
			for (UrlHandlerListEntity handler : handlers) {
				if (handler.url != null && url.contains(handler.url)) {
					return handler.object;
				}
			}
		}
		return null;
	}

	/**
	 * The entry named by the object name, or null.
	 */
	public static ObjectListEntity isContains(String object, ArrayList<ObjectListEntity> objects) {
		if (object != null && objects != null) {
			for (ObjectListEntity entity : objects) {
				// Names are compared exactly and case-sensitively; a null name from the first
				// lookup returns null here.
				if (object.equals(entity.object)) {
					return entity;
				}
			}
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(url_handler_list);
		dest.writeTypedList(object_list);
	}

	public static class UrlHandlerListEntity implements Parcelable {

		public static final Parcelable.Creator CREATOR = new UrlHandlerListEntityCreator();

		public String url;
		public String object;

		public UrlHandlerListEntity() {
		}

		UrlHandlerListEntity(Parcel in) {
			url = in.readString();
			object = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order of these writes is the order the Parcel constructor reads them back.
			dest.writeString(url);
			dest.writeString(object);
		}
	}

	public static class ObjectListEntity implements Parcelable {

		public static final Parcelable.Creator CREATOR = new ObjectListEntityCreator();

		public String object;
		public String action;

		public ObjectListEntity() {
		}

		ObjectListEntity(Parcel in) {
			object = in.readString();
			action = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Written as object then action, matching the reads in the Parcel constructor.
			dest.writeString(object);
			dest.writeString(action);
		}
	}
}
