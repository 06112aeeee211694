/*
 * Exercises the entity classes generated from the Library contract against the real provider
 * through a Robolectric content resolver. The first test writes Book entities through
 * ProviderClient. It reads them back field by field and filters them with the typed Field
 * selections, combining filters with and. It then updates and deletes through selections. The
 * second test reads the AuthorBook join through its query-only client and checks that an enum
 * survives the join.
 */
package example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import it.mirero.autoprovider.ProviderClient;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under the contract's authority before each test, so the resolver
        // can route example.library URIs to it.
        Robolectric.setupContentProvider(LibraryProvider.class, "example.library");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The cover bytes include pages cast to byte, so each book's blob differs. 150 wraps to a
     * negative byte, which the assertion builds the same way.
     */
    private static Book book(String title, boolean available, long published, Library.Genre genre, int pages) {
        Book book = new Book();
        book.title = title;
        book.available = available;
        book.published = new Date(published);
        book.genre = genre;
        book.pages = pages;
        book.cover = new byte[] {1, 2, (byte) pages};
        return book;
    }

    private static List<String> titles(List<Book> books) {
        return books.stream().map(b -> b.title).collect(Collectors.toList());
    }

    @Test
    public void providerClientWritesReadsAndSelectsEntities() {
        ProviderClient<Book> client = Book.client(resolver);
        client.insert(book("Ficciones", true, 1000L, Library.Genre.NOVEL, 200));
        client.insert(book("Aleph", false, 2000L, Library.Genre.POETRY, 150));

        // A null selection and a null sort return every row, and the test expects them in
        // insertion order.
        List<Book> books = client.query(null, null);
        assertEquals(List.of("Ficciones", "Aleph"), titles(books));
        Book aleph = books.get(1);
        // The second insert gets id 2. year was never set and reads back null rather than 0.
        assertEquals(Long.valueOf(2), aleph.id);
        assertEquals(false, aleph.available);
        assertEquals(new Date(2000L), aleph.published);
        assertEquals(Library.Genre.POETRY, aleph.genre);
        assertArrayEquals(new byte[] {1, 2, (byte) 150}, aleph.cover);
        assertEquals(null, aleph.year);

        // eq(true) binds the stored form 1, so only the available book matches.
        assertEquals(List.of("Ficciones"), titles(client.query(Book.AVAILABLE.eq(true), null)));
        assertEquals(List.of("Aleph"), titles(client.query(Book.GENRE.eq(Library.Genre.POETRY), null)));
        // Ficciones fails the date test (1000 is not > 1500). Aleph passes both, with 2000 > 1500
        // and 150 < 160.
        assertEquals(List.of("Aleph"), titles(client.query(
                Book.PUBLISHED.gt(new Date(1500L)).and(Book.PAGES.lt(160)), null)));
        // The column name used as sortOrder sorts ascending, putting Aleph before Ficciones.
        assertEquals(List.of("Aleph", "Ficciones"), titles(client.query(null, Book.TITLE.getName())));

        aleph.pages = 170;
        // Filtering by the entity's own id makes exactly one row change.
        assertEquals(1, client.update(aleph, Book._ID.eq(aleph.id)));
        // With pages raised to 170, no book is under 160.
        assertEquals(List.of(), titles(client.query(Book.PAGES.lt(160), null)));
        assertEquals(1, client.delete(Book.TITLE.eq("Ficciones")));
        assertEquals(List.of("Aleph"), titles(client.query(null, null)));
    }

    @Test
    public void queryProviderClientReadsTheJoinWithItsMirroredEnum() {
        ContentValues author = new ContentValues();
        author.put("name", "Borges");
        // The author goes in through its table URI with plain ContentValues and gets id 1, which
        // the book's author_id then names.
        resolver.insert(Uri.parse("content://example.library/Author"), author);
        Book book = book("Ficciones", true, 1000L, Library.Genre.ESSAY, 200);
        book.author_id = 1L;
        Book.client(resolver).insert(book);

        // The filter applies to the join's author column, which mirrors Author's name.
        List<AuthorBook> rows = AuthorBook.client(resolver).query(AuthorBook.AUTHOR.eq("Borges"), null);
        assertEquals(1, rows.size());
        // The join's id is the book's id, which is 1 here.
        assertEquals(Long.valueOf(1), rows.get(0)._id);
        assertEquals(List.of("Borges", "Ficciones"), List.of(rows.get(0).author, rows.get(0).title));
        // genre comes back as the enum constant, read from its stored name.
        assertEquals(Library.Genre.ESSAY, rows.get(0).genre);
    }
}
