/*
 * Holds a list of tags, each with an id, a name, a remarks string and a local selected flag.
 * TagListBean implements Parcelable: writeToParcel writes id, name, remarks and the flag, and the
 * protected constructor, called through CREATOR, reads them back in the same order.
 */
package com.telvoro.fitness.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TagModel {
    /**
     * An ArrayList rather than List, so the list can be passed where the concrete type is
     * required.
     */
    private ArrayList<TagListBean> list;

    public ArrayList<TagListBean> getList() {
        return list;
    }

    /**
     * Parcelable so a selection can be passed in a Bundle.
     */
    public static class TagListBean implements Parcelable {
        private int id;
        private String name;
        private String remarks;//图标地址
        private boolean isSelect;//本地选中状态

        /**
         * The read order must match writeToParcel exactly. A new field has to be added at the same
         * position in both methods, or every later field reads the wrong value.
         */
        protected TagListBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            remarks = in.readString();
            // The flag travels as a single byte written as 1 or 0, so any non-zero byte reads back
            // as true.
            isSelect = in.readByte() != 0;
        }

        /**
         * Android builds instances from a parcel through this static CREATOR field, and newArray
         * sizes the arrays for parcelled lists.
         */
        public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
            @Override
            public TagListBean createFromParcel(Parcel in) {
                return new TagListBean(in);
            }

            @Override
            public TagListBean[] newArray(int size) {
                return new TagListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because none of the written fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(remarks);
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemarks() {
            return remarks;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
