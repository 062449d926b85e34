/*
 * Holds one post and lets it travel between screens in a Bundle as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order; title and content are
 * flattened to their rendered strings and wrapped again on reading.
 */
package org.ixnotec.ojo.responseDTO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the WordPress posts route. authorName and category are not in the answer: the news
 * list fills them from the authors and categories routes.
 */
public class NewsFeedResponseDto implements Parcelable {
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    private int author;
    private List<Integer> categories;
    private String authorName;
    private List<String> category;

    /**
     * Reads fields in exactly the order writeToParcel writes them: date, link, title, content,
     * author, categories, authorName, category. Changing one side alone shifts every later read.
     */
    protected NewsFeedResponseDto(Parcel in) {
        date = in.readString();
        link = in.readString();
        title = new Rendered(in.readString());
        content = new Rendered(in.readString());
        author = in.readInt();
        // A new list is filled because readList adds to an existing list; the Integer class loader
        // is used when the ids are read back.
        categories = new ArrayList<>();
        in.readList(categories, Integer.class.getClassLoader());
        authorName = in.readString();
        // Matches writeStringList; a null list written there comes back as null.
        category = in.createStringArrayList();
    }

    /**
     * The platform uses this to rebuild posts from a Parcel, for example when SingleNewsFragment
     * reads its arguments.
     */
    public static final Creator<NewsFeedResponseDto> CREATOR = new Creator<NewsFeedResponseDto>() {
        @Override
        public NewsFeedResponseDto createFromParcel(Parcel in) {
            return new NewsFeedResponseDto(in);
        }

        @Override
        public NewsFeedResponseDto[] newArray(int size) {
            return new NewsFeedResponseDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(link);
        // Only the inner strings go into the parcel, and the constructor rewraps them in new
        // Rendered objects.
        dest.writeString(title.getRendered());
        dest.writeString(content.getRendered());
        dest.writeInt(author);
        dest.writeList(categories);
        dest.writeString(authorName);
        dest.writeStringList(category);
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel carries no file descriptors.
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public int getAuthor() {
        return author;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public List<String> getCategory() {
        return category;
    }

    /**
     * Set by the news list after resolving the category ids to names; SingleNewsFragment joins
     * these names for display.
     */
    public void setCategory(List<String> category) {
        this.category = category;
    }

    /**
     * WordPress wraps title and content as {"rendered": "..."}.
     */
    public static class Rendered {
        private String rendered;

        /**
         * Package-private, so outside this package a Rendered is built only from the JSON answer
         * or from a Parcel.
         */
        Rendered(String rendered) {
            this.rendered = rendered;
        }

        public String getRendered() {
            return rendered;
        }
    }
}
