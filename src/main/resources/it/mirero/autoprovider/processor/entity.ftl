package ${generatedPackageName};

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import it.mirero.autoprovider.Cursors;
import it.mirero.autoprovider.Field;
import it.mirero.autoprovider.NumericField;
import it.mirero.autoprovider.${providerClient};

public class ${generatedClassName} {
    public static final Uri CONTENT_URI = Uri.parse("content://${authority}/${path}");

<#list columns as column>
    public static final ${column.fieldType}<${column.javaType}> ${column.originFieldName} = new ${column.fieldType}<>("${column.originFieldValue}");
</#list>

<#list columns as column>
    public ${column.javaType} ${column.generatedFieldName};
</#list>

    public static ${generatedClassName} fromCursor(Cursor cursor) {
        ${generatedClassName} entity = new ${generatedClassName}();
<#list columns as column>
        entity.${column.generatedFieldName} = Cursors.get${column.cursorsFunction}(cursor, ${column.originFieldName}.getName()<#if column.enum>, ${column.javaType}.class</#if>);
</#list>
        return entity;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
<#list columns as column>
        Cursors.put(values, ${column.originFieldName}.getName(), ${column.generatedFieldName});
</#list>
        return values;
    }

    public static ${providerClient}<${generatedClassName}> client(ContentResolver resolver) {
        return new ${providerClient}<>(resolver, CONTENT_URI, ${generatedClassName}::fromCursor<#if providerClient == "ProviderClient">, ${generatedClassName}::toContentValues</#if>);
    }
}
