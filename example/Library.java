/*
 * Declares, through source-only annotations, a content provider contract named LibraryProvider
 * with authority example.library and database file library.db. It has four models. Author is a
 * table with a unique name and an ascending index on name. Book is an entity table with column
 * constraints, plus a year column and a partial unique index that both arrive in version 2.
 * Available is a read-only SQL view of available books that follows changes to Book. AuthorBook is
 * a join of Author and Book that exposes chosen fields of each.
 */
package example;

import it.mirero.autoprovider.ColumnType;
import it.mirero.autoprovider.ConflictPolicy;
import it.mirero.autoprovider.Sort;
import it.mirero.autoprovider.annotation.Check;
import it.mirero.autoprovider.annotation.Column;
import it.mirero.autoprovider.annotation.ColumnEnum;
import it.mirero.autoprovider.annotation.ColumnId;
import it.mirero.autoprovider.annotation.Default;
import it.mirero.autoprovider.annotation.Entity;
import it.mirero.autoprovider.annotation.From;
import it.mirero.autoprovider.annotation.Index;
import it.mirero.autoprovider.annotation.IndexField;
import it.mirero.autoprovider.annotation.Join;
import it.mirero.autoprovider.annotation.JoinColumn;
import it.mirero.autoprovider.annotation.NotNull;
import it.mirero.autoprovider.annotation.Provider;
import it.mirero.autoprovider.annotation.Query;
import it.mirero.autoprovider.annotation.Select;
import it.mirero.autoprovider.annotation.Table;
import it.mirero.autoprovider.annotation.Unique;

@Provider(className = "LibraryProvider", authority = "example.library", database = "library.db")
public interface Library {

    enum Genre { NOVEL, POETRY, ESSAY }

    @Table(indexes = @Index(fields = @IndexField(value = "name", sort = Sort.ASC)))
    interface Author {
        @ColumnId String _ID = "_id";
        // With REPLACE, a second insert of an existing name replaces the old row, so the tests
        // keep only the later country, 2.
        @Column(type = ColumnType.STRING) @NotNull @Unique(policy = ConflictPolicy.REPLACE) String NAME = "name";
        @Column(type = ColumnType.SHORT) String COUNTRY = "country";
    }

    /**
     * The index covers author_id and year only where year > 0. Two books by author 1 with year 0
     * both insert, while a second 1962 book by author 1 is rejected.
     */
    @Entity
    @Table(indexes = @Index(name = "book_year", unique = true, where = "year > 0", sinceVersion = 2,
            fields = {@IndexField(value = "author_id"), @IndexField(value = "year", sort = Sort.DESC)}))
    interface Book {
        @ColumnId String _ID = "_id";
        @Column(type = ColumnType.LONG) String AUTHOR_ID = "author_id";
        @Column(type = ColumnType.STRING) @NotNull String TITLE = "title";
        // An insert that omits available reads back 0, which also keeps the book out of Available.
        @Column(type = ColumnType.BOOLEAN) @Default("0") String AVAILABLE = "available";
        @Column(type = ColumnType.INTEGER) @Check("pages > 0") String PAGES = "pages";
        @Column(type = ColumnType.FLOAT) String RATING = "rating";
        @Column(type = ColumnType.DOUBLE) String PRICE = "price";
        @Column(type = ColumnType.DATE) String PUBLISHED = "published";
        @Column(type = ColumnType.BLOB) String COVER = "cover";
        // The genre column stores the constant's name, such as ESSAY.
        @ColumnEnum(enumClass = Genre.class) String GENRE = "genre";
        @Column(type = ColumnType.INTEGER, sinceVersion = 2) String YEAR = "year";
    }

    /**
     * Because Available observes Book, a cursor on it is notified when Book changes. Inserting
     * through Available throws UnsupportedOperationException.
     */
    @Query(path = "Available", query = "SELECT _id, title FROM Book WHERE available = 1", observes = Book.class)
    interface Available {
        @ColumnId String _ID = "_id";
        @Column(type = ColumnType.STRING) String TITLE = "title";
    }

    /**
     * Each row pairs a book with the author matched through its author_id. In the tests, book 2
     * with author_id 2 joins the second author.
     */
    @Entity(path = "AuthorBooks")
    @From(model = Author.class, path = "AuthorBooks")
    @Join(model = Book.class, columns = @JoinColumn(column = "author_id"))
    interface AuthorBook {
        /**
         * The row id is the book's _id, so AuthorBooks/2 finds book 2.
         */
        @Select(model = Book.class, field = "_id") String _ID = "_id";
        @Select(model = Author.class, field = "name") String AUTHOR = "author";
        @Select(model = Book.class, field = "title") String TITLE = "title";
        @Select(model = Book.class, field = "genre") String GENRE = "genre";
    }
}
