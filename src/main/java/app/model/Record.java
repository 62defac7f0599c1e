/*
 * Holds one record's text, number and date values and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every value in one fixed sequence. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence with matching int,
 * string or long reads, so the two lists have to be edited together. Dates travel through the
 * writeDate and readDate pair. Equality and hashing look at recordId alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Record implements Parcelable {
    /**
     * The only field that equals and hashCode compare; it is also the first int in the parcel.
     */
    private int recordId;
    private String name;

    private String description;
    /**
     * Read back through getColor and carried in the parcel right after the start date.
     */
    private String region;
    int priority;
    String phone;
    String email;
    private Date createdDate;
    String address;
    String nickname;
    String icon;


    private int kind;
    private int rank;
    String iconUrl;
    String imageUrl;
    private String extra;
    String host;
    String path;
    String query;
    String fragment;
    String scheme;
    String tag;
    String reference;
    private String source;
    private String url;


    private int version;
    int revision;
    private String code;
    private String label;
    private String alias;
    private String token;
    private String note;
    private Date startDate;
    private Date endDate;
    int sequence;
    String language;
    private String mark;
    private String link;
    private Date reviewDate;
    private String summary;
    private String title;
    private String subtitle;
    private String author;
    private Date openedDate;
    private Date closedDate;
    private Date expiry;
    int level;


    /**
     * Returns the region field; the class holds no separate color value.
     */
    public String getColor() {
        return region;
    }

    //region Instance Methods
    public Date getEndDate() {
        return endDate;
    }

    public int getPriority() {
        return priority;
    }

    public String getPhone() {
        return phone;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Date getClosedDate() {
        return closedDate;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getFragment() {
        return fragment;
    }

    public String getTag() {
        return tag;
    }

    public String getQuery() {
        return query;
    }

    public String getIcon() {
        return icon;
    }

    public String getScheme() {
        return scheme;
    }

    public String getMark() { return mark; }

    public Date getReviewDate() {
        return reviewDate;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReference() {
        return reference;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public Date getOpenedDate() {
        return openedDate;
    }

    public String getExtra() {
        return extra;
    }

    public int getKind() {
        return kind;
    }

    public String getLink() {
        return link;
    }

    public int getSequence() {
        return sequence;
    }

    public String getNote() {
        return note;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getRank() {
        return rank;
    }

    public Date getExpiry() {
        return expiry;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getLanguage() {
        return language;
    }

    public int getRevision() {
        return revision;
    }

    public int getVersion() {
        return version;
    }

    public Date getStartDate() {
        return startDate;
    }


    //endregion

    //region Override Methods
    @Override
    public boolean equals(Object object) {
        // A record compared with itself returns true here without further checks.
        if (this == object) return true;
        if (object == null) return false;
        // The runtime class must be exactly Record, so an instance of a subclass is never equal to
        // a plain Record, even with the same id.
        Class classType = object.getClass();
        if (Record.class != classType) return false;

        Record aRecord = (Record) object;
        // Only the id is compared: two records with id 7 but different names are equal, while
        // records 7 and 8 with identical text are not.
        return recordId == aRecord.recordId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Adds the id to 31, so id 5 gives 36; equal ids therefore give equal hashes, as equals
        // needs, and very large ids simply wrap within the int range.
        return prime + recordId;
    }

    /**
     * Leaves every int at 0 and every String and Date at null; within this class only the Parcel
     * constructor assigns the fields.
     */
    public Record() {
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The constructor mirrors this exact order. Swapping two adjacent strings on one side
        // would silently trade their values, while putting a string where an int is read would
        // misalign every later field.
        parcel.writeInt(getRecordId());
        parcel.writeInt(getKind());
        parcel.writeInt(getRank());
        parcel.writeInt(getVersion());
        parcel.writeInt(getRevision());
        parcel.writeInt(getSequence());
        parcel.writeString(getName());
        parcel.writeString(getDescription());
        parcel.writeString(getCode());
        parcel.writeString(getLabel());
        parcel.writeString(getToken());
        parcel.writeString(getAlias());
        parcel.writeString(getNote());
        // Dates go out as epoch milliseconds, and a date that is not set as -1.
        writeDate(parcel, getStartDate());
        // The region value, fetched through getColor, sits between the two date longs.
        parcel.writeString(getColor());
        writeDate(parcel, getEndDate());
        parcel.writeString(getUrl());
        parcel.writeString(getSummary());
        parcel.writeString(getAuthor());
        parcel.writeString(getExtra());
        parcel.writeString(getSource());
        parcel.writeString(getLink());
        parcel.writeString(getLanguage());
        parcel.writeString(getMark());
        writeDate(parcel, getOpenedDate());
        writeDate(parcel, getClosedDate());
        parcel.writeString(getTitle());
        parcel.writeString(getSubtitle());
        // level is the one int in this run of strings, and the constructor reads it as an int at
        // the same point.
        parcel.writeInt(getLevel());
        parcel.writeString(getIconUrl());
        parcel.writeString(getImageUrl());
        parcel.writeString(getTag());
        parcel.writeString(getFragment());
        parcel.writeString(getPath());
        parcel.writeString(getQuery());
        parcel.writeString(getScheme());
        parcel.writeString(getHost());
        parcel.writeString(getIcon());
        writeDate(parcel, getReviewDate());
        parcel.writeString(getNickname());
        parcel.writeString(getReference());
        // priority is likewise written as an int among the strings.
        parcel.writeInt(getPriority());
        parcel.writeString(getPhone());
        parcel.writeString(getAddress());
        parcel.writeString(getEmail());
        parcel.writeString(getImageUrl());
        writeDate(parcel, getCreatedDate());
        writeDate(parcel, getExpiry());

    }

    private static void writeDate(Parcel parcel, Date date) {
        // A null date becomes -1; any other date becomes its milliseconds since the epoch, so a
        // date at 1000 ms writes 1000.
        parcel.writeLong(date == null ? -1 : date.getTime());
    }

    private static Date readDate(Parcel in) {
        // Always consumes one long, so even an unset date keeps the later reads aligned.
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    /**
     * Private, so only CREATOR builds a record from a parcel; each read must match the type and
     * position used in writeToParcel, or every following field is shifted.
     */
    private Record(Parcel in) {
        recordId=in.readInt();
        kind=in.readInt();
        rank=in.readInt();
        version=in.readInt();
        revision=in.readInt();
        sequence=in.readInt();
        name=in.readString();
        description=in.readString();
        code=in.readString();
        label=in.readString();
        token=in.readString();
        alias = in.readString();
        note = in.readString();
        // Rebuilds a Date from epoch milliseconds; -1 gives back a date that was not set (null).
        startDate = readDate(in);
        region = in.readString();
        endDate = readDate(in);
        url = in.readString();
        summary = in.readString();
        author = in.readString();
        extra = in.readString();
        source = in.readString();
        link = in.readString();
        language = in.readString();
        mark = in.readString();
        openedDate=readDate(in);
        closedDate=readDate(in);

        title = in.readString();
        subtitle = in.readString();
        // Read as an int because writeToParcel writes level with writeInt at this same position.
        level=in.readInt();
        iconUrl=in.readString();
        imageUrl=in.readString();
        tag=in.readString();
        fragment=in.readString();
        path=in.readString();
        query=in.readString();
         scheme=in.readString();
        host=in.readString();
        icon=in.readString();
        this.reviewDate =readDate(in);
        nickname=in.readString();
        reference=in.readString();
        // priority is read as an int for the same reason.
        priority= in.readInt();
        phone= in.readString();
        address=in.readString();
        email=in.readString();
        // The image URL is written twice; this second copy is read only to move past it.
        in.readString();
        createdDate =readDate(in);
        expiry=readDate(in);
        }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a Record.
     */
    public static final Parcelable.Creator<Record> CREATOR
            = new Parcelable.Creator<Record>() {
        public Record createFromParcel(Parcel in) {
            // Delegates to the private constructor, which consumes the values in write order.
            return new Record(in);
        }

        public Record[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Record[size];
        }
    };


    //endregion
}
