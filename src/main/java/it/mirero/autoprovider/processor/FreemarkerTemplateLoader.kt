/*
 * Builds one FreeMarker configuration that reads UTF-8 templates as class-path resources next to
 * the given class, and hands out parsed templates by name.
 */
package it.mirero.autoprovider.processor

import freemarker.template.Configuration
import freemarker.template.DefaultObjectWrapperBuilder
import freemarker.template.Template
import freemarker.template.Version

public class FreemarkerTemplateLoader(resourcesClass: Class<*>) {

    private val version: Version = Configuration.VERSION_2_3_23
    private val configuration: Configuration = Configuration(version)

    init {
        configuration.setDefaultEncoding("UTF-8")
        configuration.setObjectWrapper(DefaultObjectWrapperBuilder(version).build())
        // The empty base path resolves template names against the package of resourcesClass.
        configuration.setClassForTemplateLoading(resourcesClass, "")
    }

    public fun load(templateName: String): Template {
        try {
            return configuration.getTemplate(templateName)
        } catch (e: Throwable) {
            // Every failure, including a missing template, is rethrown unchecked, so callers need
            // no checked-exception handling.
            throw RuntimeException(e)
        }
    }

}
