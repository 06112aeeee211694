<#macro createIndex index>CREATE <#if index.unique>UNIQUE </#if>INDEX [${index.name}] ON ${tableName} (<#list index.columns as column>[${column.name}]<#if column.sort??> ${column.sort}</#if><#sep>, </#list>)<#if index.where?has_content> WHERE ${index.where?j_string}</#if></#macro>
package ${generatedPackageName};

import android.database.sqlite.SQLiteDatabase;

public final class ${generatedClassName} {
    public static final String TABLE = "${tableName}";

    private ${generatedClassName}() {
    }

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ${tableName} (<#list columns as column>${column.create?j_string}<#sep>, </#list>)");
<#list indexes as index>
        db.execSQL("<@createIndex index/>");
</#list>
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < ${sinceVersion?c}) {
            create(db);
            return;
        }
<#list (sinceVersion + 1)..<(currentVersion + 1) as version>
        if (oldVersion < ${version?c}) {
<#list getColumnsForVersion(version) as column>
            db.execSQL("ALTER TABLE ${tableName} ADD COLUMN ${column.create?j_string}");
</#list>
<#list getIndexesForVersion(version) as index>
            db.execSQL("<@createIndex index/>");
</#list>
        }
</#list>
    }
}
