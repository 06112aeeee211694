/*
 * Annotation processor that builds a ProviderModel for each element annotated with Provider and
 * renders Java sources from three FreeMarker templates: one file per table or query adapter, then
 * one file for the provider itself. The templates are loaded when the processor is constructed, so
 * a missing template fails construction. Template errors are reported, and the partly written file
 * is deleted. Model errors point at their own element, and any other exception points at the
 * annotated element.
 */
package it.mirero.autoprovider.processor

import freemarker.template.Template
import freemarker.template.TemplateException
import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.processor.interfaces.IProvider
import it.mirero.autoprovider.processor.interfaces.IQuery
import it.mirero.autoprovider.processor.interfaces.ITable
import it.mirero.autoprovider.processor.model.ProviderModel
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement
import javax.tools.Diagnostic

@SupportedSourceVersion(SourceVersion.RELEASE_7)
@SupportedAnnotationTypes("it.mirero.autoprovider.annotation.Provider")
public class ProviderProcessor : AbstractProcessor() {

    private val loader = FreemarkerTemplateLoader(javaClass)

    private val providerTemplate: Template = loader.load("provider.ftl")

    private val queryTemplate: Template = loader.load("query.ftl")

    private val tableTemplate: Template = loader.load("table.ftl")

    override fun process(annotations: Set<TypeElement>, roundEnv: RoundEnvironment): Boolean {

        for (element in roundEnv.getElementsAnnotatedWith(Provider::class.java)) {
            try {
                // The cast assumes only types carry Provider; any other element throws
                // ClassCastException, which the generic catch reports.
                val model: IProvider = ProviderModel(element as TypeElement)
                for (item in model.adapters) {
                    // Passing element as the originating element ties each generated file to its
                    // annotated source.
                    val sourceFile = processingEnv.filer.createSourceFile(item.generatedQualifier, element)
                    try {
                        // An item that is neither ITable nor IQuery gets a file created with
                        // nothing written into it.
                        sourceFile.openWriter().use { writer ->
                            when (item) {
                                is ITable -> tableTemplate.process(item, writer)
                                is IQuery -> queryTemplate.process(item, writer)
                            }
                        }
                    } catch (e: TemplateException) {
                        processingEnv.messager.printMessage(Diagnostic.Kind.ERROR, e.getSafeMessage(), item.originTypeElement)
                        // Removes the incomplete source, and the loop goes on with the remaining
                        // adapters and the provider.
                        sourceFile.delete()
                    }
                }
                // This file is created after the adapter loop, so it is written even when some
                // adapter templates failed.
                val sourceFile = processingEnv.filer.createSourceFile(model.generatedQualifier, element)
                try {
                    sourceFile.openWriter().use { writer -> providerTemplate.process(model, writer) }
                } catch (e: TemplateException) {
                    // No element is passed here, so this error carries no source position.
                    processingEnv.messager.printMessage(Diagnostic.Kind.ERROR, e.getSafeMessage())
                    sourceFile.delete()
                }

            } catch (e: InvalidModelException) {
                processingEnv.messager.printMessage(Diagnostic.Kind.ERROR, e.getSafeMessage(), e.element)
            } catch (e: Exception) {
                processingEnv.messager.printMessage(Diagnostic.Kind.ERROR, e.getSafeMessage(), element)
            }

        }

        // Claims the Provider annotation, so no later processor is asked to handle it.
        return true
    }
}
