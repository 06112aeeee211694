/*
 * Checks that invalid contracts are rejected while annotations are processed. Each case appends a
 * body to a fixed Provider contract that already holds a valid Author table. It compiles the
 * source in memory with only annotation processing enabled. It then expects exactly one error,
 * whose text ends with the model's message and whose line is the one marked with // here. The
 * cases cover a missing id, duplicate column names, duplicate index names (explicit and
 * generated), a join with no columns, and a Select of a field its model lacks.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Test;

public class ModelErrorTest {
    /**
     * HEADER is five lines and leaves the Contract interface open. assertModelError closes it
     * after the body.
     */
    private static final String HEADER = "package bad;\n"
            + "import it.mirero.autoprovider.*;\n"
            + "import it.mirero.autoprovider.annotation.*;\n"
            + "@Provider public interface Contract {\n"
            + "    @Table interface Author { @ColumnId String _ID = \"_id\"; @Column(type = ColumnType.STRING) String NAME = \"name\"; }\n";

    // compiles the contract with the processors and expects one error, on the line marked "here"
    private static void assertModelError(String body, String message) {
        String source = HEADER + body + "}\n";
        // Serves the assembled source from memory under a URI whose path mirrors the package bad,
        // so no file is written.
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///bad/Contract.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // -proc:only runs annotation processing without producing class files, and -s sets where
        // generated sources go. With no processor list given, the compiler discovers processors on
        // the classpath.
        boolean compiled = ToolProvider.getSystemJavaCompiler()
                .getTask(null, null, diagnostics, List.of("-proc:only", "-s", "target"), null, List.of(file)).call();
        // Only ERROR diagnostics count, so warnings do not change the expected count of one.
        List<Diagnostic<? extends JavaFileObject>> errors = diagnostics.getDiagnostics().stream()
                .filter(d -> d.getKind() == Diagnostic.Kind.ERROR).toList();
        assertEquals(false, compiled);
        // The diagnostics list is the failure message, so an unexpected extra error shows its
        // text.
        assertEquals(errors.toString(), 1, errors.size());
        // endsWith allows a prefix ahead of the model's message.
        assertTrue(errors.get(0).getMessage(null), errors.get(0).getMessage(null).endsWith(message));
        // The lines before the marker plus one give its 1-based line. In the first case the five
        // header lines give 6, the body's first line.
        assertEquals(source.lines().takeWhile(l -> !l.contains("// here")).count() + 1, errors.get(0).getLineNumber());
    }

    @Test
    public void invalidContractsFailWithTheModelsMessageOnTheElement() {
        // Book has a column but no ColumnId.
        assertModelError("    @Table interface Book { // here\n"
                + "        @Column(type = ColumnType.STRING) String TITLE = \"title\"; }\n", "Missing id field");
        // NAME maps to "title", the same column name as TITLE.
        assertModelError("    @Table interface Book { @ColumnId String _ID = \"_id\";\n"
                + "        @Column(type = ColumnType.STRING) String TITLE = \"title\";\n"
                + "        @Column(type = ColumnType.STRING) String NAME = \"title\"; // here\n"
                + "    }\n", "Duplicate column name");
        // Both indexes are explicitly named i, and the message starts with that name.
        assertModelError("    @Table(indexes = {@Index(name = \"i\", fields = @IndexField(\"_id\")),\n"
                + "            @Index(name = \"i\", fields = @IndexField(\"_id\"))})\n"
                + "    interface Book { @ColumnId String _ID = \"_id\"; } // here\n", "i - Duplicate index name");
        // Two unnamed indexes on _id still collide, so generated names must differ too.
        assertModelError("    @Table(indexes = {@Index(fields = @IndexField(\"_id\")), @Index(fields = @IndexField(\"_id\"))})\n"
                + "    interface Book { @ColumnId String _ID = \"_id\"; } // here\n", "Duplicate index name");
        // A Join with an empty columns array.
        assertModelError("    @From(model = Author.class) @Join(model = Author.class, columns = {})\n"
                + "    interface Names { @Select(model = Author.class, field = \"name\") String NAME = \"name\"; } // here\n",
                "No JoinColumns found!");
        // Author has no title field for the Select to copy.
        assertModelError("    @From(model = Author.class) interface Names {\n"
                + "        @Select(model = Author.class, field = \"title\") String TITLE = \"title\"; // here\n"
                + "    }\n", "Field title not found!");
    }
}
