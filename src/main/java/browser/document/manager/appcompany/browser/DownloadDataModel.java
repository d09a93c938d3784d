/*
 * Holds the id, name, total size and downloaded size of one download. The Parcel constructor and
 * writeToParcel write and read these four fields in one fixed order, so lists of them can be
 * passed between screens.
 */
package browser.document.manager.appcompany.browser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the DOWNLOADINFO table. Parcelable so lists of it can travel in an intent.
 */
public class DownloadDataModel implements Parcelable {
    private int id;
    private String name;
    private int totalSize;
    private int downloadingSize;

    public DownloadDataModel(int id, String name, int totalSize, int downloadingSize) {
        this.id = id;
        this.name = name;
        this.totalSize = totalSize;
        this.downloadingSize = downloadingSize;
    }

    protected DownloadDataModel(Parcel in) {
        // Reads in the order writeToParcel writes: id, name, totalSize, then downloadingSize.
        // Changing one order without the other mixes up the fields.
        this(in.readInt(), in.readString(), in.readInt(), in.readInt());
    }

    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        @Override
        public DownloadDataModel createFromParcel(Parcel in) {
            return new DownloadDataModel(in);
        }

        @Override
        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    /**
     * The downloaded size is the only field that can change after construction.
     */
    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(totalSize);
        dest.writeInt(downloadingSize);
    }
}
