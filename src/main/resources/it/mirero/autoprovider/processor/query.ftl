package ${generatedPackageName};

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public final class ${generatedClassName} {
    public static final String QUERY = "${query?j_string}";

    public static final List<Uri> OBSERVED_URIS = Arrays.asList(<#list observedUris as observedUri>Uri.parse("content://${observedUri}")<#sep>, </#list>);

    private ${generatedClassName}() {
    }
}
